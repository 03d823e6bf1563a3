/*
 * Shows coupons that cannot be used as read-only list-view rows. setList stores the caller's list
 * and refreshes the view. getView inflates or reuses a row, then fills in the price, titles and
 * validity dates on a fixed gray background. No click handlers are set and the check icons are
 * never touched, so these rows carry no selection state.
 */
package com.obsalia.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.cart.Order_CouponsList;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ChooseCouponCanNotAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;


    /**
     * Kept by reference; a null list gives a count of zero.
     */
    private List<Order_CouponsList.AllCannotUseCouponsBean> list;


    public ChooseCouponCanNotAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setList(List<Order_CouponsList.AllCannotUseCouponsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions only, so an id does not stay with its item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Child views are found once, for a new row, and kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_view_item_dialog_fragment_choose_goods_coupons, parent, false);
            viewHolder.ivGotCoupon = convertView.findViewById(R.id.iv_got_coupon);
            viewHolder.tvDiscountAmount = convertView.findViewById(R.id.tv_discount_amount);
            viewHolder.tvMinimumSpend = convertView.findViewById(R.id.tv_minimum_spend);
            viewHolder.tvDuration = convertView.findViewById(R.id.tv_duration);
            viewHolder.rlContainer = convertView.findViewById(R.id.rl_container);
            viewHolder.tv_store_use = convertView.findViewById(R.id.tv_store_use);
            // These icons are found because the layout is shared, but this adapter never sets
            // their visibility or listeners.
            viewHolder.imgCanChoose = convertView.findViewById(R.id.img_can_choose);
            viewHolder.imgChoosed = convertView.findViewById(R.id.img_choosed);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Order_CouponsList.AllCannotUseCouponsBean item = list.get(position);

        if (item != null) {

            viewHolder.ivGotCoupon.setVisibility(View.GONE);
            // Every row is gray, whatever colour code the item carries.
            viewHolder.rlContainer.setBackgroundResource(R.color.Gray_D3D3D3);
            viewHolder.tvDiscountAmount.setText(item.getCouponsPrice());

            // When the title is null, or titleShow below is blank, the text is cleared.
            if (item.getCouponsTitle() != null) {
                viewHolder.tv_store_use.setText("（" + item.getCouponsTitle() + "）");
            } else {
                viewHolder.tv_store_use.setText("");
            }

            if (StrUtil.isNotBlank(item.getCouponsTitleShow())) {
                viewHolder.tvMinimumSpend.setText(item.getCouponsTitleShow());
            } else {
                viewHolder.tvMinimumSpend.setText("");
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            DateFormat dto = DateFormat.getDateInstance();
            try {
                // Both dates go through Long.valueOf. A null or non-numeric value throws, and the
                // catch leaves the label empty rather than crashing the list.
                viewHolder.tvDuration.setText("有效期:" + DateUtil.formatLong2Tate(Long.valueOf(item.getCouponsStartDate()), "yyyy.MM.dd") + "-" + DateUtil.formatLong2Tate(Long.valueOf(item.getCouponsEndDate()), "yyyy.MM.dd"));
            } catch (Exception e) {
                // unparseable dates clear the duration text
                viewHolder.tvDuration.setText("");
            }
        }
        // When the item is null, no field is set, so a recycled row still shows the data it was
        // last bound with.
        return convertView;
    }


    class ViewHolder {
        private ImageView ivGotCoupon;
        private TextView tvDiscountAmount;
        private TextView tvMinimumSpend;
        private TextView tvDuration;

        private AutoRelativeLayout rlContainer;
        private TextView tv_store_use;
        private ImageView imgCanChoose;
        private ImageView imgChoosed;
    }

}
