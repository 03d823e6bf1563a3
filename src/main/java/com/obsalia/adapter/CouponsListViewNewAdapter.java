/*
 * Renders Nmr_NewGoodsBean.CouponsListBean coupons as colored card rows in the same layout as the
 * older coupon list. Each row also shows the coupon title in parentheses, and the extra view is
 * shown only on the last row. setList supplies the data and redraws. setFrom(true) enables the
 * isGet marker and gray card. Rows inflate through StaticContext.CONTEXT and are recycled through
 * a ViewHolder tag.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class CouponsListViewNewAdapter extends BaseAdapter {


    private List<Nmr_NewGoodsBean.CouponsListBean> list;
    boolean fromProductInfo = false;
    Context context;

    public CouponsListViewNewAdapter(Context context) {
        this.context = context;
    }

    public void setFrom(boolean b) {
        fromProductInfo = b;
    }

    public void setList(List<Nmr_NewGoodsBean.CouponsListBean> list) {
        this.list = list;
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
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.list_view_item_dialog_fragment_choose_goods_coupons, null);

            viewHolder.ivGotCoupon = (ImageView) convertView.findViewById(R.id.iv_got_coupon);
            viewHolder.tvDiscountAmount = (TextView) convertView.findViewById(R.id.tv_discount_amount);
            viewHolder.tvMinimumSpend = (TextView) convertView.findViewById(R.id.tv_minimum_spend);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            viewHolder.rlContainer = (AutoRelativeLayout) convertView.findViewById(R.id.rl_container);
            viewHolder.tv_store_use = (TextView) convertView.findViewById(R.id.tv_store_use);
            // The extra view is cached as well, so the last-row check can toggle it on every bind.
            viewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Nmr_NewGoodsBean.CouponsListBean coupons = list.get(position);

        if (coupons != null) {
            // Starts from Blue_5AD0D7, and each of the three style codes picks its own color.
            // Other codes, or blank ones, keep blue. The blank check comes first so equals never
            // runs on a null code.
            int couponsImage = R.color.Blue_5AD0D7;
            if (StrUtil.isNotBlank(coupons.getCouponsExampleImage())) {
                if (coupons.getCouponsExampleImage().equals("YHJ01")) {
                    couponsImage = R.color.Blue_5AD0D7;
                } else if (coupons.getCouponsExampleImage().equals("YHJ02")) {
                    couponsImage = R.color.Red_FF5C74;
                } else if (coupons.getCouponsExampleImage().equals("YHJ03")) {
                    couponsImage = R.color.Orange_FFA95C;
                }
            }
            // Wraps the title in parentheses; for example, a title ABC shows as (ABC).
            viewHolder.tv_store_use.setText("(" + coupons.getCouponsTitle() + ")");
            // Applied on every bind, so a recycled row that was grayed gets its style color back.
            viewHolder.rlContainer.setBackgroundResource(couponsImage);
            if (fromProductInfo) {
                // A value of at least 1 shows the marker on a Gray_D3D3D3 card. Below 1, for
                // example 0, the marker is hidden but keeps its space, and the card keeps its
                // style color.
                if (!(1 <= coupons.getIsGet())) {
                    viewHolder.ivGotCoupon.setVisibility(View.INVISIBLE);
                    viewHolder.rlContainer.setBackgroundResource(couponsImage);
                } else {
                    viewHolder.ivGotCoupon.setVisibility(View.VISIBLE);
                    viewHolder.rlContainer.setBackgroundResource(R.color.Gray_D3D3D3);
                }
            }
            // Concatenating with an empty string turns the price into a String before setText.
            viewHolder.tvDiscountAmount.setText(coupons.getCouponsPrice() + "");

            // A blank title clears the text the recycled row already had.
            if (StrUtil.isNotBlank(coupons.getCouponsTitleShow())) {
                viewHolder.tvMinimumSpend.setText(coupons.getCouponsTitleShow());
            } else {
                viewHolder.tvMinimumSpend.setText("");
            }
            DateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            sf = DateFormat.getDateInstance();
            // The label prefix is followed by the start and end dates, each formatted by
            // DateUtil.formatLong2Tate with yyyy.MM.dd and joined by a hyphen.
            try {
                // Both dates are parsed with Long.valueOf. A null or non-numeric value throws, the
                // exception is caught, and the duration text is cleared.
                viewHolder.tvDuration.setText("有效期:" + DateUtil.formatLong2Tate(Long.valueOf(coupons.getCouponsStartDate()), "yyyy.MM.dd") + "-" + DateUtil.formatLong2Tate(Long.valueOf(coupons.getCouponsEndDate()), "yyyy.MM.dd"));
            } catch (Exception e) {
                viewHolder.tvDuration.setText("");
            }
        }
        // Runs for every row, whether or not the coupon is null, and sets both states, so a
        // recycled row drops the last row's visibility. With 4 coupons, only position 3 shows the
        // view.
        if ((list.size() - 1) == position) {
            viewHolder.view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvDiscountAmount;
        private TextView tvMinimumSpend;
        private TextView tvDuration;
        private ImageView ivGotCoupon;
        private AutoRelativeLayout rlContainer;
        private TextView tv_store_use;
        private View view;
    }
}
