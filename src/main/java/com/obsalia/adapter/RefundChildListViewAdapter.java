/*
 * Binds one order's goods into child rows showing image, name, quantity and an action button whose
 * label depends on a refund code from 1296 to 1299. The parent sets a default code through
 * setType, and each row replaces it with its own refundState when that maps to a code. Clicks
 * leave through OnRefundListener: the action button reports the goods id with the row's code, and
 * the reason button reports the seller message. Every setter calls notifyDataSetChanged, so
 * setting the list, listener and code in any order redraws the rows. The click handlers call the
 * listener directly, so it is expected to be set before rows are tapped.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class RefundChildListViewAdapter extends BaseAdapter {
    /**
     * Read when a button is clicked, not when the row is bound, so swapping the listener also
     * redirects rows already on screen.
     */
    OnRefundListener listener;
    /**
     * Null means no rows; getView indexes it directly and is only asked for positions below
     * getCount.
     */
    List<Nmr_Order_GoodsList> list;
    /**
     * Holds a code from 1296 to 1299. The parent sets it, and a row uses it unless the row's own
     * refundState maps to a code.
     */
    int type;

    /**
     * Redraws every row so that rows whose refundState maps to no code pick up the new default.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
    public void setList(List<Nmr_Order_GoodsList> list) {
        this.list = list;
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
        // The position doubles as the id, so ids follow list order rather than identifying a goods
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are found only once, on first inflation, and kept in the tag; a recycled view
        // reuses that holder and is then rebound below.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.exchange_or_refund_management_list_view_item_children, null);

            viewHolder.ivProductImageFragmentShoppingCarConfirmOrderItemChildren = (ImageView) convertView.findViewById(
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
            viewHolder.btnCheckReason = (Button) convertView.findViewById(
                    R.id.btn_check_reason
            );

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row would keep the previous goods' image,
        // text and buttons.
        final Nmr_Order_GoodsList item = list.get(position);
        if (item != null) {
            CommonUtil.loadImage2(viewHolder.ivProductImageFragmentShoppingCarConfirmOrderItemChildren,item.getGoodsImage());
            viewHolder.tvProductName.setText(item.getGoodsName());
            viewHolder.tvAmount.setText("数量：" + item.getGoodsNum());
            // Refund state -1, 0, 1 and 2 map to 1296, 1297, 1298 and 1299, the same codes the
            // parent adapter uses. A null or other state keeps the parent's value.
            int rowType = type;
            if (item.getRefundState() != null){
                switch (item.getRefundState()){
                    case -1:
                        rowType = 1296;
                        break;
                    case 0:
                        rowType = 1297;
                        break;
                    case 1:
                        rowType = 1298;
                        break;
                    case 2:
                        rowType = 1299;
                        break;
                }
            }

            // Only 1296 shows the reason button and gives it a handler; the other codes hide it.
            // Example: refundState 1 gives 1298 and the status_query label. A code outside 1296 to
            // 1299 changes neither button, leaving what the recycled row showed.
            switch (rowType) {
                case 1296:
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getString(R.string.issue_complaints));
                    viewHolder.btnCheckReason.setVisibility(View.VISIBLE);
                    // A null seller message is sent as an empty string, so onReason never receives
                    // null from here.
                    viewHolder.btnCheckReason.setOnClickListener(view -> listener.onReason(item.getSeller_message() == null ? "" : item.getSeller_message()));
                    break;
                case 1297:
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getString(R.string.apply_for_exchange_or_refund));
                    viewHolder.btnCheckReason.setVisibility(View.GONE);
                    break;
                case 1298:
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getString(R.string.status_query));
                    viewHolder.btnCheckReason.setVisibility(View.GONE);

                    break;
                case 1299:
                    viewHolder.btnButton.setText(StaticContext.CONTEXT.getString(R.string.status_query));
                    viewHolder.btnCheckReason.setVisibility(View.GONE);
                    break;
            }

            // Copied to a local so the click reports this row's code. Reading the field at click
            // time would give the parent's code rather than this row's.
            int mtype = rowType;

            // For refundState -1 this reports the goods id with 1296; for a null state it reports
            // the parent's code.
            viewHolder.btnButton.setOnClickListener(view -> listener.onProduct(item.getGoodsId(),mtype));
        }
        return convertView;
    }


    /**
     * Caches the five views found at inflation so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {
        private ImageView ivProductImageFragmentShoppingCarConfirmOrderItemChildren;
        private TextView tvProductName;
        private TextView tvAmount;
        private Button btnButton;
        private Button btnCheckReason;


    }

    /**
     * RefundListViewAdapter implements this; onProduct gets the goods id and row code, onReason
     * gets the seller message or an empty string.
     */
    public interface OnRefundListener {
        void onProduct(String productId,int type);

        void onReason(String reason);
    }
}
