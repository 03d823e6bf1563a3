/*
 * Renders refund apply entries as parent rows showing order time, status and a nested goods list
 * drawn by RefundChildListViewAdapter2. The page type from setPostionType decides whether a status
 * is shown and is also passed to child adapters and to callbacks. On page type 1 each bind derives
 * a refund state of 0, 3, 4 or 5 into the shared field mRefundState, which the child uses to
 * enable or disable buttons. Child clicks are forwarded with the order's order_sn and the page
 * type.
 */
package com.obsalia.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Refund_Apply;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 退款列表父项listview的适配器
 */
public class RefundListViewAdapter2 extends BaseAdapter {
    private List<Nmr_Refund_Apply.DataBean> list;
    private int type;
    private onPositionListener listener;
    /**
     * 1 shows a status on each row; it is also passed down as the child's page type, where 0 means
     * apply mode.
     */
    private int postionType;
    /**
     * Shared by all rows and only assigned on page type 1; on other page types child adapters
     * receive whatever value is already stored, starting at 0.
     */
    private int mRefundState;

    public void setList(List<Nmr_Refund_Apply.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPostionType(int postionType) {
        this.postionType = postionType;
        notifyDataSetChanged();
    }

    public void setListener(onPositionListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.exchange_or_refund_management_list_view_item_parent2, null);

            viewHolder.tvOrderTime = (TextView) convertView.findViewById(
                    R.id.tv_order_time
            );
            viewHolder.tvStatus = (TextView) convertView.findViewById(
                    R.id.tv_status
            );
            viewHolder.listView = (ListView) convertView.findViewById(
                    R.id.list_view
            );

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Nmr_Refund_Apply.DataBean item = list.get(position);
        if (item != null) {
            // A new child adapter is made on every bind, replacing the one left on a recycled row.
            RefundChildListViewAdapter2 adapter = new RefundChildListViewAdapter2();
            //申请退款下单时间
            viewHolder.tvOrderTime.setText("下单时间:" + item.getAdd_time_desc());

            // The first test reads getRefund_state, while the next two read getRefundState.
            // Example: refund_state 3 gives refund_success and 3, refundState 5 gives
            // refund_failed and 5, and anything else gives under_apply in red and 0.
            if (postionType == 1){
                if (item.getRefund_state() == 3){
                    viewHolder.tvStatus.setText(StaticContext.CONTEXT.getString(R.string.refund_success));
                    viewHolder.tvStatus.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Black_000000_65));
                    mRefundState = 3;
                }else if(item.getRefundState() == 4 || item.getRefund_state() == 3 ){
                    viewHolder.tvStatus.setText(StaticContext.CONTEXT.getString(R.string.refund_success));
                    viewHolder.tvStatus.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Black_000000_65));
                    mRefundState = 4;
                }else if (item.getRefundState() == 5){
                    viewHolder.tvStatus.setText(StaticContext.CONTEXT.getString(R.string.refund_failed));
                    viewHolder.tvStatus.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Black_000000_65));
                    mRefundState = 5;
                }else{
                    viewHolder.tvStatus.setText(StaticContext.CONTEXT.getString(R.string.under_apply));
                    viewHolder.tvStatus.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT,R.color.Red_F02B2B_80));
                    mRefundState = 0;
                }
            }else{
                // The status is blanked so recycled rows show no stale text; mRefundState keeps
                // its previous value.
                viewHolder.tvStatus.setText("");
            }

            //子项数据
            List<Nmr_Refund_Apply.DataBean.GoodsListBean>  goodsList = item.getGoodsList();

            // The settlement flag travels with the goods, so every goods row of an order shares
            // the same flag.
            adapter.setList(goodsList,item.getIs_settlement());
            adapter.setListener(new RefundChildListViewAdapter2.OnRefundListener() {
                @Override
                public void onProduct(String productInfo) {
                    //productInfo为商品id
                    listener.onPosition(productInfo, String.valueOf(item.getOrder_sn()),postionType);
                }

                @Override
                public void onReason(String reason) {
                    listener.onReason(reason);
                }
            });

            //传入页面类型
            adapter.setPostionType(postionType);
            //传入子列表是那个item的title
            adapter.setType(type,mRefundState);
            // Attached last, after list, listener, page type and refund state are set on the
            // child.
            viewHolder.listView.setAdapter(adapter);
        }
        return convertView;
    }


    class ViewHolder {
        private TextView tvOrderTime;
        private TextView tvStatus;
        private ListView listView;
    }

    /**
     * onPosition gets the goods id, the order number and the page type.
     */
    public interface onPositionListener {
        void onPosition(String productInfo, String orderNum,int type);

        void onReason(String reason);
    }
}
