/*
 * Renders each order as a parent row with store name, status text and a nested ListView of its
 * goods. Each bind maps the order's refundState string to a status label and a code from 1296 to
 * 1299 kept in the shared field type. It then builds a new RefundChildListViewAdapter and gives it
 * the goods, a forwarding listener and that code. Child clicks reach onPositionListener with the
 * order's sub number added. Only the first entry of getOrder_store is read, so each order is
 * expected to have at least one.
 */
package com.obsalia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_OrderItem;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 退换货列表父项listview的适配器
 */
public class RefundListViewAdapter extends BaseAdapter {
    List<Nmr_OrderItem> list;
    /**
     * Shared by all rows: a row whose refundState is empty or unmapped passes on whatever code the
     * previously bound row left, starting at 0.
     */
    int type;
    /**
     * Receives the child callbacks forwarded from every row.
     */
    onPositionListener listener;

    public void setList(List<Nmr_OrderItem> list) {
        this.list = list;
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

            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.exchange_or_refund_management_list_view_item_parent, null);

            viewHolder.tvShoppingCarConfirmOrderLinearlayoutItemParentStoreName = (TextView) convertView.findViewById(
                    R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name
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
        final Nmr_OrderItem item = list.get(position);
        if (item != null) {
            // A new child adapter is made on every bind, replacing the one left on a recycled
            // row's list.
            RefundChildListViewAdapter adapter = new RefundChildListViewAdapter();
            // Goods and store name come only from store index 0.
            List<Nmr_Order_GoodsList> childList = item.getOrder_store().get(0).getGoodsList();
            viewHolder.tvShoppingCarConfirmOrderLinearlayoutItemParentStoreName.setText(item.getOrder_store().get(0).getStoreName());
            // An empty or null state skips the switch, so the status text stays as the recycled
            // row had it and type keeps its previous value.
            if (!TextUtils.isEmpty(item.getRefundState())) {
                switch (item.getRefundState()){
                    case "-1":
                        // refundType 1 picks refund_fail and 2 picks exchange_fail; any other
                        // value leaves the status text unchanged, though the code is still set to
                        // 1296.
                        if (item.getOrder_store().get(0).getRefundType() == 1) {
                            viewHolder.tvStatus.setText(StaticContext.CONTEXT.getText(R.string.refund_fail));
                        }else if (item.getOrder_store().get(0).getRefundType() == 2) {
                            viewHolder.tvStatus.setText(StaticContext.CONTEXT.getText(R.string.exchange_fail));
                        }
                        type = 1296;
                        break;
                    // Example: "1" shows under_apply and sets 1298, which child rows use unless
                    // their own refundState maps.
                    case "0":
                        viewHolder.tvStatus.setText(StaticContext.CONTEXT.getText(R.string.trading_completed));
                        type = 1297;
                        break;
                    case "1":
                        viewHolder.tvStatus.setText(StaticContext.CONTEXT.getText(R.string.under_apply));
                        type = 1298;
                        break;
                    case "2":
                        if (item.getOrder_store().get(0).getRefundType() == 1) {
                            viewHolder.tvStatus.setText(StaticContext.CONTEXT.getText(R.string.refund_success));
                        }else if (item.getOrder_store().get(0).getRefundType() == 2) {
                            viewHolder.tvStatus.setText(StaticContext.CONTEXT.getText(R.string.exchange_success));
                        }
                        type = 1299;
                        break;
                }
            }
            adapter.setList(childList);
            // The anonymous listener captures this row's item, so the sub number sent belongs to
            // the tapped order; the type parameter is the child row's code and shadows the field.
            adapter.setListener(new RefundChildListViewAdapter.OnRefundListener() {
                @Override
                public void onProduct(String productInfo,int type) {
                    //productInfo为商品id
                    listener.onPosition(productInfo, item.getOrderSubSn(),type);
                }

                @Override
                public void onReason(String reason) {
                    listener.onReason(reason);
                }
            });
            //传入子列表是那个item的title
            adapter.setType(type);
            // Attached last, after list, listener and code are set, so the nested list draws with
            // all three.
            viewHolder.listView.setAdapter(adapter);
        }
        return convertView;
    }


    class ViewHolder {
        private TextView tvShoppingCarConfirmOrderLinearlayoutItemParentStoreName;
        private TextView tvStatus;
        private ListView listView;
    }

    /**
     * onPosition gets the goods id, the order sub number and the child row's code; onReason gets
     * the seller message.
     */
    public interface onPositionListener {
        void onPosition(String productInfo, String orderNum,int type);

        void onReason(String reason);
    }
}
