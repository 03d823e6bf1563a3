/*
 * Adapts the shared coupon list to a grid. getCount and getItem read straight from the list the
 * screen passes in, so changes to that list show once the adapter is notified. getView recycles
 * cells through a ViewHolder kept in the view's tag. It writes each coupon's price, display rule
 * and title, putting an empty string where a value is null or empty.
 */
package com.obsalia.activity.newpersongift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.main_page.NewPersonCoupon;

import java.util.List;

/**
 * 新人礼包：优惠券
 * One cell per coupon of the new member gift: its amount, its rule and its title.
 */
public class NewCouponAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The screen's own list, cleared and refilled in place.
     */
    private List<NewPersonCoupon.CouponsListBean> mList;

    public NewCouponAdapter(Context context, List<NewPersonCoupon.CouponsListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The cell is inflated against the parent with attachToRoot false, so it takes the
            // grid's layout params while the grid still adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_new_person_coupon, parent, false);
            holder.tvCouponPrice = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tvCouponRule = (TextView) convertView.findViewById(R.id.tv_coupon_rule);
            holder.tvCouponTitle = (TextView) convertView.findViewById(R.id.tv_coupon_title);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so its views are not looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        NewPersonCoupon.CouponsListBean bean = mList.get(position);
        // All three fields are written on every call, so a recycled cell never keeps text from an
        // earlier coupon.
        holder.tvCouponPrice.setText(TextUtils.isEmpty(bean.getCoupons_price()) ? "" : bean.getCoupons_price());
        holder.tvCouponRule.setText(TextUtils.isEmpty(bean.getCoupons_title_show()) ? "" : bean.getCoupons_title_show());
        holder.tvCouponTitle.setText(TextUtils.isEmpty(bean.getCoupons_title()) ? "" : bean.getCoupons_title());
        return convertView;
    }

    /**
     * Holds the three text views, looked up once per inflated cell.
     */
    class ViewHolder {
        TextView tvCouponPrice;
        TextView tvCouponRule;
        TextView tvCouponTitle;
    }
}
