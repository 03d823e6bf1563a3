/*
 * Binds the goods of one refund apply entry into child rows with image, name, quantity and
 * buttons. The parent passes a page type with setPostionType, a settlement flag along with the
 * list, and a refund state with setType. Page type 0 shows an apply button, which is disabled and
 * paired with a warning when settlement is 1. Any other page type shows a check-refund button plus
 * a transparent button, and disables the main button for refund states 3, 4 and 5. Both buttons
 * report the goods id through onProduct.
 */
package com.obsalia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Refund_Apply;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class RefundChildListViewAdapter2 extends BaseAdapter {
    private OnRefundListener listener;
    private List<Nmr_Refund_Apply.DataBean.GoodsListBean> list;
    private int type;
    /**
     * Only read when the page type is not 0; the values 3, 4 and 5 disable the main button.
     */
    private int refundState;
    /**
     * 0 selects apply mode; any other value selects check mode.
     */
    private int mPostionType;
    /**
     * Only checked in apply mode, where 1 disables the button and shows the warning.
     */
    private int mSettlement;

    public void setPostionType(int postionType) {
        mPostionType = postionType;
        notifyDataSetChanged();
    }

    /**
     * Of the two values, only refundState affects how rows are bound.
     */
    public void setType(int type,int refundState) {

        this.type = type;
        this.refundState = refundState;
        notifyDataSetChanged();
    }

    /**
     * The settlement flag comes with the list, so both change in a single redraw.
     */
    public void setList(List<Nmr_Refund_Apply.DataBean.GoodsListBean> list,int settlement) {
        this.list = list;
        mSettlement = settlement;
        notifyDataSetChanged();
    }

    public void setListener(OnRefundListener listener) {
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.exchange_or_refund_management_list_view_item_children2, null);

            viewHolder.ivItemChildren = (ImageView) convertView.findViewById(
                    R.id.iv_item_children
            );
            viewHolder.tvProductName = (TextView) convertView.findViewById(
                    R.id.tv_product_name
            );
            viewHolder.tvAmount = (TextView) convertView.findViewById(
                    R.id.tv_amount
            );
            viewHolder.btnButton = (Button) convertView.findViewById(
                    R.id.btn_button
            );
            viewHolder.btnButtonTransparent = (Button) convertView.findViewById(
                    R.id.btn_button_transparent
            );
            viewHolder.btnCheckReason = (Button) convertView.findViewById(
                    R.id.btn_check_reason
            );

            viewHolder.llWarn =  (LinearLayout) convertView.findViewById(
                    R.id.ll_product_warn
            );


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Nmr_Refund_Apply.DataBean.GoodsListBean item = list.get(position);
        if (item != null) {
            CommonUtil.loadImage2(viewHolder.ivItemChildren,item.getGoods_image());
            viewHolder.tvProductName.setText(item.getGoods_name());
            viewHolder.tvAmount.setText("数量：" + item.getGoods_num());

            // Set before the branch, so check-mode rows get the GreenButton2 style too; the check
            // branch sets no style of its own.
            viewHolder.btnButton.setTextAppearance(StaticContext.CONTEXT,R.style.GreenButton2);
            //页面类型为0时显示申请按钮，否则显示查看退款按钮
            if (mPostionType == 0){
                viewHolder.btnButton.setText(StaticContext.CONTEXT.getString(R.string.to_refund));
                //设置文字样式
                viewHolder.btnButton.setTextAppearance(StaticContext.CONTEXT,R.style.GreenButton2);
                //隐藏透明查看退款按钮
                viewHolder.btnButtonTransparent.setVisibility(View.GONE);

                // Both the enabled state and the warning are set on each path because rows are
                // recycled. Example: settlement 1 gives a disabled button and a visible warning,
                // while 0 re-enables the button and hides the warning.
                if (mSettlement == 1) {
                    viewHolder.btnButton.setEnabled(false);
                    viewHolder.llWarn.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btnButton.setEnabled(true);
                    viewHolder.llWarn.setVisibility(View.GONE);
                }

            }else{

                // The warning is hidden here because a recycled row may come from apply mode with
                // the warning showing.
                viewHolder.btnButton.setText(StaticContext.CONTEXT.getString(R.string.check_refund));
                viewHolder.llWarn.setVisibility(View.GONE);
                viewHolder.btnButtonTransparent.setVisibility(View.VISIBLE);
                // Example: refundState 4 disables the main button, while 0 enables it; the
                // transparent button is not disabled on any path.
                if (refundState == 3 || refundState == 4 || refundState == 5){
                    viewHolder.btnButton.setEnabled(false);
                }else{
                    viewHolder.btnButton.setEnabled(true);
                }
            }
            // Both buttons send the same goods id as a string; which mode the row is in is not
            // passed on.
            viewHolder.btnButton.setOnClickListener(view -> {
                listener.onProduct(String.valueOf(item.getGoods_id()));
            });
            viewHolder.btnButtonTransparent.setOnClickListener(view -> listener.onProduct(String.valueOf(item.getGoods_id())));
        }
        return convertView;
    }


    /**
     * Holds the views found at inflation, including the warning layout toggled in apply mode.
     */
    class ViewHolder {
        private ImageView ivItemChildren;
        private TextView tvProductName;
        private TextView tvAmount;
        private Button btnButton;
        private Button btnButtonTransparent;
        private Button btnCheckReason;
        private LinearLayout llWarn;

    }

    /**
     * Implemented by RefundListViewAdapter2, which adds the order number and page type before
     * passing the id on.
     */
    public interface OnRefundListener {
        void onProduct(String orderGoodsId);

        void onReason(String reason);
    }


}
