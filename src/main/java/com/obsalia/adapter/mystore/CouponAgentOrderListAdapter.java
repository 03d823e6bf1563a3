/*
 * Fills a BaseAdapter list of coupon agent orders and turns taps on each row's buttons into calls
 * on a CouponAgentOrderItemListener. Items come in through setNmrOrderItems, which also refreshes
 * the list. getView maps each order's state code to a status label, a completed badge and the
 * action texts that are visible. Each bind creates a MyClickListsner that holds that row's bean
 * and state, and it picks the listener method from the tapped view's id and that state. The
 * listener can be set before or after binding, because it is read only when a tap happens.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.coupon_agent.CouponAgentOrderBean;
import com.obsalia.util.CommonUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class CouponAgentOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<CouponAgentOrderBean.CouponOrderBean> nmrOrderItems;
    /**
     * Read at click time, and while it is null every tap is ignored.
     */
    private CouponAgentOrderItemListener mCouponAgentOrderItemListener;


    public void setCouponAgentOrderItemListener(CouponAgentOrderItemListener couponAgentOrderItemListener) {
        this.mCouponAgentOrderItemListener = couponAgentOrderItemListener;
    }

    public CouponAgentOrderListAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Stores the caller's list by reference and calls notifyDataSetChanged so that visible rows
     * bind again.
     */
    public void setNmrOrderItems(List<CouponAgentOrderBean.CouponOrderBean> mNmrOrderItems) {
        this.nmrOrderItems = mNmrOrderItems;
        notifyDataSetChanged();
    }

    public List<CouponAgentOrderBean.CouponOrderBean> getData() {
        return nmrOrderItems;
    }

    /**
     * A list that has not been set yet counts as empty, so no rows are shown.
     */
    public int getCount() {
        return nmrOrderItems == null ? 0 : nmrOrderItems.size();
    }


    public CouponAgentOrderBean.CouponOrderBean getItem(int position) {
        return nmrOrderItems.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are cached in a ViewHolder tag. A recycled
        // convertView reuses that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the layout params of the layout's root are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_agent_order_list_item_layout, null);
            viewHolder.tvOrderImg = convertView.findViewById(R.id.tv_order_img);
            viewHolder.tvOrderNum = convertView.findViewById(R.id.tv_order_num);
            viewHolder.tvOrderStatus = convertView.findViewById(R.id.tv_order_status);

            viewHolder.tvOrderCouponName = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tvOrderAgentPrice = convertView.findViewById(R.id.tv_goods_agent_price);

            viewHolder.tv1 = convertView.findViewById(R.id.tv_1);
            // tv2 is bound to the cancel-order id and tv3 to R.id.tv_2, which is why the click
            // switch checks those ids for the second and third actions.
            viewHolder.tv2 = convertView.findViewById(R.id.tv_all_order_linearlayout_item_parent_cancel_order);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_2);
            viewHolder.img_complete = convertView.findViewById(R.id.img_complete);
            viewHolder.mParent = convertView.findViewById(R.id.coupon_agent_all_order_item_parent_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CouponAgentOrderBean.CouponOrderBean mCouponOrderBean = nmrOrderItems.get(position);

        if (mCouponOrderBean != null) {
            CommonUtil.loadImage2(viewHolder.tvOrderImg, mCouponOrderBean.getEgc_img(), R.drawable.img_default_page);
            viewHolder.tvOrderNum.setText("订单编号: " + (TextUtils.isEmpty(mCouponOrderBean.getOrder_sn()) ? "" : mCouponOrderBean.getOrder_sn()));
            viewHolder.tvOrderCouponName.setText(TextUtils.isEmpty(mCouponOrderBean.getEgc_name()) ? "" : mCouponOrderBean.getEgc_name());
            viewHolder.tvOrderAgentPrice.setText("代理价￥ "
                    + (TextUtils.isEmpty(mCouponOrderBean.getAgent_price()) ? "" : mCouponOrderBean.getAgent_price())
                    + " x "
                    + (TextUtils.isEmpty(mCouponOrderBean.getNum()) ? "" : mCouponOrderBean.getNum()));

            // Every view that a state branch toggles is reset to a default first, since a recycled
            // row still carries the previous order's visibility.
            viewHolder.img_complete.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.VISIBLE);
            viewHolder.tv2.setVisibility(View.VISIBLE);
            viewHolder.tv3.setVisibility(View.GONE);
            viewHolder.img_complete.setVisibility(View.GONE);

            String status = mCouponOrderBean.getOrder_state();

            // A new listener on each bind captures this bean and its state, so a recycled row does
            // not report the order it showed before.
            MyClickListsner mMyClickListsner = new MyClickListsner(mCouponOrderBean);
            // For example, state "10" shows 待付款 in red with the cancel and checkout texts. "20"
            // shows the stocking label with no actions. "30" switches to the track-shipment and
            // confirm-receipt texts. "40" hides the label and shows the completed image with only
            // tv3.
            if ("10".equals(status)) {
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#E0615F"));
                viewHolder.tvOrderStatus.setText("待付款");

                viewHolder.tv1.setText(context.getString(R.string.cancel_order));
                viewHolder.tv2.setText(context.getString(R.string.to_check_out));
            } else if ("20".equals(status)) {
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#CC00A653"));
                viewHolder.tvOrderStatus.setText("商家备货中");

                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
            } else if ("30".equals(status)) {
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#CC00A653"));
                viewHolder.tvOrderStatus.setText("待收货");

                viewHolder.tv1.setText(context.getString(R.string.check_express));
                viewHolder.tv2.setText(context.getString(R.string.confirm_receive));
            } else if ("40".equals(status)) {
                viewHolder.tvOrderStatus.setVisibility(View.GONE);
                viewHolder.img_complete.setVisibility(View.VISIBLE);
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
                viewHolder.tv3.setVisibility(View.VISIBLE);
                viewHolder.tv3.setText(context.getString(R.string.check_express));

            } else {
                // State 9 and any other state show no status label and no actions.
                viewHolder.tvOrderStatus.setVisibility(View.GONE);
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
            }
            // All four targets share one listener, which tells them apart by view id.
            viewHolder.tv1.setOnClickListener(mMyClickListsner);
            viewHolder.tv2.setOnClickListener(mMyClickListsner);
            viewHolder.tv3.setOnClickListener(mMyClickListsner);
            viewHolder.mParent.setOnClickListener(mMyClickListsner);
        }

        return convertView;
    }

    /**
     * Caches a row's child views in its tag, so findViewById runs once per inflated row.
     */
    class ViewHolder {

        ImageView tvOrderImg;
        TextView tvOrderNum;
        TextView tvOrderStatus;

        TextView tvOrderCouponName;
        TextView tvOrderAgentPrice;

        TextView tv1;
        TextView tv2;
        TextView tv3;

        ImageView img_complete;
        AutoRelativeLayout mParent;
    }

    /**
     * One callback per row action. MyClickListsner picks which one fires from the view id and the
     * order state.
     */
    public interface CouponAgentOrderItemListener {
        void orderCancel(CouponAgentOrderBean.CouponOrderBean mData);

        void orderPay(CouponAgentOrderBean.CouponOrderBean mData);

        void orderConfirm(CouponAgentOrderBean.CouponOrderBean mData);

        void orderlogistics(CouponAgentOrderBean.CouponOrderBean mData);

        void orderItemInfo(CouponAgentOrderBean.CouponOrderBean mData);
    }

    /**
     * The state is copied from the bean when the listener is built, so a later change to the
     * bean's state does not change which callback fires until the row binds again.
     */
    public class MyClickListsner implements View.OnClickListener {
        CouponAgentOrderBean.CouponOrderBean mBean;
        String status = "";

        public MyClickListsner(CouponAgentOrderBean.CouponOrderBean mBean) {
            this.mBean = mBean;
            this.status = mBean.getOrder_state();
        }

        @Override
        public void onClick(View view) {
            if (mCouponAgentOrderItemListener != null) {
                // For example, in state "30" tv1 calls orderlogistics and tv2 calls orderConfirm,
                // and in "40" tv3 calls orderlogistics. A row tap calls orderItemInfo in every
                // state, while an action tap whose state matches none of its cases does nothing.
                switch (view.getId()) {

                    case R.id.tv_1://取消订单  查看物流
                        if ("10".equals(status)) {
                            mCouponAgentOrderItemListener.orderCancel(mBean);
                        } else if ("30".equals(status)) {
                            mCouponAgentOrderItemListener.orderlogistics(mBean);
                        }
                        break;

                    case R.id.tv_all_order_linearlayout_item_parent_cancel_order://去付款  确认收货
                        if ("10".equals(status)) {
                            mCouponAgentOrderItemListener.orderPay(mBean);
                        } else if ("30".equals(status)) {
                            mCouponAgentOrderItemListener.orderConfirm(mBean);
                        }
                        break;

                    case R.id.tv_2:// 查看物流
                        if ("40".equals(status)) {
                            mCouponAgentOrderItemListener.orderlogistics(mBean);
                        }
                        break;

                    case R.id.coupon_agent_all_order_item_parent_layout:// 进入订单详情
                        mCouponAgentOrderItemListener.orderItemInfo(mBean);
                        break;
                }
            }
        }
    }
}
