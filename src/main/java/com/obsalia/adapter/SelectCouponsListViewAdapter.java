/*
 * Lists coupons with a check box each, filled from a list passed to setList. The check state comes
 * from each coupon's getIsChecked value on every bind, so a change in selection shows once the
 * caller updates those values and calls setList or notifies.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Coupons;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 选择优惠券
 * One row per coupon with its title; the coupon whose isChecked is 1 shows as checked. The row
 * itself handles the tap through the list's item click.
 */
public class SelectCouponsListViewAdapter extends BaseAdapter {

    /**
     * Null until setList is called; kept by reference.
     */
    private List<Nmr_Coupons> list;

    public void setList(List<Nmr_Coupons> list) {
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
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.list_view_item_select_coupons, null);
            viewHolder.tvCouponsTitle = (TextView) convertView.findViewById(R.id.tv_coupons_title);
            viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            // The box only shows the state; taps go to the row.
            viewHolder.cbSelect.setClickable(false);
            // A focusable child inside a ListView row keeps the row's item click from firing, so
            // focus is turned off as well.
            viewHolder.cbSelect.setFocusable(false);
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No null check on list is needed: a null list gives zero rows, so no row is built.
        Nmr_Coupons coupons = list.get(position);
        if (coupons != null) {
            viewHolder.tvCouponsTitle.setText(coupons.getCouponsTitleShow());
            // getIsChecked may be null, which counts as unchecked; only the value 1 checks the
            // box, so 0 or 2 leave it clear.
            viewHolder.cbSelect.setChecked(coupons.getIsChecked() != null && coupons.getIsChecked() == 1);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvCouponsTitle;
        CheckBox cbSelect;
    }
}
