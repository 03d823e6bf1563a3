/*
 * Binds a list of usable coupons to list-view rows and lets the user tick or untick each one.
 * setList stores the caller's list and refreshes the view. getView inflates or reuses a row, fills
 * in the price, titles, validity dates and background colour, then sets the click handlers.
 * Selection lives in each item's hasChecked flag, which every bind seeds from isChecked and which
 * taps on the row or its two icons flip. After each flip the optional CouponClickListener is
 * called with no arguments, so the receiver must read hasChecked back from its own list.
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
import com.obsalia.util.AppToast;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ChooseCouponAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;


    /**
     * Held by reference, not copied. getView writes hasChecked into these same item objects, so
     * the caller sees selection changes in the list it passed in.
     */
    private List<Order_CouponsList.AllCanUseCouponsBean> list;

    /**
     * Optional; when it is null, taps still toggle the item but nothing else is told.
     */
    private ChooseCouponAdapter.CouponClickListener couponClickListener;


    public ChooseCouponAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CouponClickListener getCouponClickListener() {
        return couponClickListener;
    }

    public void setCouponClickListener(CouponClickListener couponClickListener) {
        this.couponClickListener = couponClickListener;
    }

    public void setList(List<Order_CouponsList.AllCanUseCouponsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its item when setList swaps in a
        // reordered list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated once and its child views are cached in a ViewHolder kept as the
        // row's tag. A recycled row takes the holder back from the tag, so the lookups are not
        // repeated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_view_item_dialog_fragment_choose_goods_coupons, parent, false);
            viewHolder.ivGotCoupon = convertView.findViewById(R.id.iv_got_coupon);
            viewHolder.tvDiscountAmount = convertView.findViewById(R.id.tv_discount_amount);
            viewHolder.tvMinimumSpend = convertView.findViewById(R.id.tv_minimum_spend);
            viewHolder.tvDuration = convertView.findViewById(R.id.tv_duration);
            viewHolder.rlContainer = convertView.findViewById(R.id.rl_container);
            viewHolder.tv_store_use = convertView.findViewById(R.id.tv_store_use);
            viewHolder.imgCanChoose = convertView.findViewById(R.id.img_can_choose);
            viewHolder.imgChoosed = convertView.findViewById(R.id.img_choosed);
            convertView.setTag(viewHolder);
            // Scales the row for the screen once, when it is inflated; reused rows are already
            // scaled.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Order_CouponsList.AllCanUseCouponsBean item = list.get(position);

        if (item != null) {

            viewHolder.ivGotCoupon.setVisibility(View.GONE);

            // Blue is the fallback. A blank code, or any code other than the three listed, keeps
            // it: "YHJ02" gives red, while "YHJ04" stays blue.
            int couponsImage = R.color.Blue_5AD0D7;
            if (StrUtil.isNotBlank(item.getCouponsExampleImage())) {
                if (item.getCouponsExampleImage().equals("YHJ01")) {
                    couponsImage = R.color.Blue_5AD0D7;
                } else if (item.getCouponsExampleImage().equals("YHJ02")) {
                    couponsImage = R.color.Red_FF5C74;
                } else if (item.getCouponsExampleImage().equals("YHJ03")) {
                    couponsImage = R.color.Orange_FFA95C;
                }
            }
            viewHolder.rlContainer.setBackgroundResource(couponsImage);
            viewHolder.tvDiscountAmount.setText(item.getCouponsPrice());

            // When this is blank, the text is cleared. The store line below
            // works the same way when the title is null.
            if (StrUtil.isNotBlank(item.getCouponsTitleShow())) {
                viewHolder.tvMinimumSpend.setText(item.getCouponsTitleShow());
            } else {
                viewHolder.tvMinimumSpend.setText("");
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            DateFormat dto = DateFormat.getDateInstance();
            // Both dates must be numeric strings for Long.valueOf. A null date or text such as
            // "abc" throws NumberFormatException, and the catch turns that into an empty label
            // instead of a crash.
            try {
                viewHolder.tvDuration.setText("有效期:" + DateUtil.formatLong2Tate(Long.valueOf(item.getCouponsStartDate()), "yyyy.MM.dd") + "-" + DateUtil.formatLong2Tate(Long.valueOf(item.getCouponsEndDate()), "yyyy.MM.dd"));
            } catch (Exception e) {
                // unparseable dates clear the duration text
                viewHolder.tvDuration.setText("");
            }
            // A title "A" shows as "（A）". The else branch matters because a recycled row would
            // otherwise keep the previous row's text.
            if (item.getCouponsTitle() != null) {
                viewHolder.tv_store_use.setText("（" + item.getCouponsTitle() + "）");
            } else {
                viewHolder.tv_store_use.setText("");
            }

            if (item.getIsDisabled() != null && "1".equals(item.getIsDisabled())) { //isDisabled 0可选，1不可选

                // This runs after the colour choice above, so a disabled item is always gray,
                // whatever its colour code.
                viewHolder.rlContainer.setBackgroundResource(R.color.Gray_D3D3D3);
                viewHolder.imgChoosed.setVisibility(View.GONE);
                viewHolder.imgCanChoose.setVisibility(View.GONE);
                convertView.setClickable(true);
                convertView.setOnClickListener(v -> AppToast.showToast("请先取消已勾选优惠券再进行选择"));
            } else {
                // hasChecked is reset from isChecked on every bind, so a choice made by tapping is
                // replaced the next time this row is drawn unless isChecked was updated too.
                if (item.getIsChecked() != null && "1".equals(item.getIsChecked())) { //isChecked 1选中
                    viewHolder.imgChoosed.setVisibility(View.VISIBLE);
                    viewHolder.imgCanChoose.setVisibility(View.GONE);
                    item.setHasChecked("1");
                } else {
                    viewHolder.imgChoosed.setVisibility(View.GONE);
                    viewHolder.imgCanChoose.setVisibility(View.VISIBLE);
                    item.setHasChecked("0");
                }
            }
            // The listeners are set again on every bind so that they capture this position's item.
            // Without this, a recycled row's old lambdas would change a different coupon.
            viewHolder.imgCanChoose.setOnClickListener(v -> {
                viewHolder.imgChoosed.setVisibility(View.VISIBLE);
                viewHolder.imgCanChoose.setVisibility(View.GONE);
                item.setHasChecked("1");
                if (couponClickListener != null) {
                    couponClickListener.couponIconClickListener();
                }
            });
            viewHolder.imgChoosed.setOnClickListener(v -> {
                viewHolder.imgChoosed.setVisibility(View.GONE);
                viewHolder.imgCanChoose.setVisibility(View.VISIBLE);
                item.setHasChecked("0");
                if (couponClickListener != null) {
                    couponClickListener.couponIconClickListener();
                }
            });
            // This replaces any earlier row listener, including the one set for disabled items
            // above. The toggle direction is read from which icon is showing, so icon visibility
            // and hasChecked must stay in step.
            convertView.setOnClickListener(v -> {
                if (item.getIsDisabled() != null && "1".equals(item.getIsDisabled())) {
                    AppToast.showToast("请先取消已勾选优惠券再进行选择");
                } else {
                    if (viewHolder.imgCanChoose.getVisibility() == View.VISIBLE) {
                        viewHolder.imgCanChoose.setVisibility(View.GONE);
                        viewHolder.imgChoosed.setVisibility(View.VISIBLE);
                        item.setHasChecked("1");
                    } else if (viewHolder.imgChoosed.getVisibility() == View.VISIBLE) {
                        viewHolder.imgCanChoose.setVisibility(View.VISIBLE);
                        viewHolder.imgChoosed.setVisibility(View.GONE);
                        item.setHasChecked("0");
                    }
                    if (couponClickListener != null) {
                        couponClickListener.couponIconClickListener();
                    }
                }
            });
        }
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

    /**
     * Fired after every toggle from an icon or a row tap. It carries no data, so the receiver
     * reads hasChecked from the items.
     */
    public interface CouponClickListener {
        void couponIconClickListener();
    }

}
