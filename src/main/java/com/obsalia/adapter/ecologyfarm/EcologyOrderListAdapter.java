/*
 * Shows one row per ecology-farm order, each with a status label, up to three action buttons, the
 * order number, the total price and a nested list of the goods in that order. A caller supplies
 * the list with setNmrOrderItems, which triggers a redraw, and registers an
 * EcologyOrderItemListener. getView then binds each row and parses the order's JSON custom content
 * into goods rows for a GoodItemAdapter. Clicks on the buttons and on the row body go through one
 * MyClickListsner per bound row, which turns the clicked view id and the order's status code into
 * a call on the listener.
 */
package com.obsalia.adapter.ecologyfarm;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.EcologyGoodsItemBean;
import com.obsalia.entity.ecologyfarm.EcologyOrderBean;
import com.obsalia.entity.ecologyfarm.EcologyOrderTempBean;
import com.obsalia.view.NmrListView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

//订单全部列表
public class EcologyOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setNmrOrderItems is first called; getCount treats null as an empty list, so the
     * ListView shows no rows.
     */
    private List<EcologyOrderBean.AllListBean> nmrOrderItems = null;
    /**
     * Optional; every callback site checks it for null, so clicks do nothing until a listener is
     * set.
     */
    private EcologyOrderItemListener mEcologyOrderItemListener;

    public void setEcologyOrderItemListener(EcologyOrderItemListener mEcologyOrderItemListener) {
        this.mEcologyOrderItemListener = mEcologyOrderItemListener;
    }

    public EcologyOrderListAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Stores the given list itself rather than a copy, then calls notifyDataSetChanged so the
     * ListView asks for its rows again.
     */
    public void setNmrOrderItems(List<EcologyOrderBean.AllListBean> mNmrOrderItems) {
        nmrOrderItems = mNmrOrderItems;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list instance the adapter renders; the adapter does not notify itself when
     * that list is changed through this reference.
     */
    public List<EcologyOrderBean.AllListBean> getData() {
        return nmrOrderItems;
    }

    @Override
    public int getCount() {
        return nmrOrderItems == null ? 0 : nmrOrderItems.size();
    }

    @Override
    public EcologyOrderBean.AllListBean getItem(int position) {
        return nmrOrderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the parent layout and caches its views in a ViewHolder stored as the
        // view's tag; a recycled row reuses that holder, so its views may still show another
        // order's state.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.ecology_all_order_item_parent, null);
            viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.nmrListView = (NmrListView) convertView.findViewById(R.id.list_view);
            viewHolder.tvOrderTotalCount = (TextView) convertView.findViewById(R.id.tv_activity_all_order_pieces_products);
            viewHolder.tvOrderTotalPrice = (TextView) convertView.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_currency_symbol);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.imgComplete = (ImageView) convertView.findViewById(R.id.img_complete);
            viewHolder.mParent = (AutoRelativeLayout) convertView.findViewById(R.id.ecology_all_order_item_parent_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EcologyOrderBean.AllListBean nAllListBean = nmrOrderItems.get(position);
        if (nAllListBean != null) {
            // Resets the row to its default state of two buttons visible, with the third button
            // and the completed image hidden, because a recycled row keeps whatever the previous
            // order set; each status branch below changes only what differs from this default.
            viewHolder.imgComplete.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.VISIBLE);
            viewHolder.tv2.setVisibility(View.VISIBLE);
            viewHolder.tv3.setVisibility(View.GONE);
            viewHolder.imgComplete.setVisibility(View.GONE);
            String status = nAllListBean.getEfpo_order_state();
            // One listener is created per bind and captures this order and its status, so all four
            // click targets of the row report the same order.
            MyClickListsner mMyClickListsner = new MyClickListsner(nAllListBean);
            // 10 待付款 11 待收货 12 已收货（交易成功） 13 已取消 14 商家备货
            if ("10".equals(status)) { //待付款
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#E0615F"));
                viewHolder.tvOrderStatus.setText("待付款");


                viewHolder.tv1.setText(context.getString(R.string.cancel_order));
                viewHolder.tv2.setText(context.getString(R.string.to_check_out));

            } else if ("11".equals(status)) { //待收货
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#CC00A653"));
                viewHolder.tvOrderStatus.setText("待收货");
                viewHolder.tv1.setText(context.getString(R.string.check_express));
                viewHolder.tv2.setText(context.getString(R.string.confirm_receive));
            } else if ("12".equals(status)) { //已成功
                // For a completed order the status text is replaced by the completed image, and
                // only the third button remains.
                viewHolder.tvOrderStatus.setVisibility(View.GONE);
                viewHolder.imgComplete.setVisibility(View.VISIBLE);
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
                viewHolder.tv3.setVisibility(View.VISIBLE);
            } else if ("13".equals(status)) { //已取消
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setText("已取消");
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#8F8F8F"));
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
                viewHolder.tv3.setVisibility(View.VISIBLE);
            } else if ("14".equals(status)) {
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setTextColor(Color.parseColor("#CC00A653"));
                viewHolder.tvOrderStatus.setText("商家备货中");
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.VISIBLE);
                viewHolder.tv2.setText("查看详情");

            }
            // Set on every bind, replacing the listener left from the previous order when the row
            // is recycled.
            viewHolder.tv1.setOnClickListener(mMyClickListsner);
            viewHolder.tv2.setOnClickListener(mMyClickListsner);
            viewHolder.tv3.setOnClickListener(mMyClickListsner);
            viewHolder.mParent.setOnClickListener(mMyClickListsner);


            // 根据json的内容 获取具体的商品条目 条目由生态农场的商品自定条目BEAN表示
            EcologyOrderTempBean mEcologyOrderTempBean = JSON.parseObject(nAllListBean.getEfpo_custom_content(), EcologyOrderTempBean.class);
            // A null parse result falls through to the else branch, which clears the count and
            // gives the inner list an empty adapter so a recycled row shows no stale goods.
            if (mEcologyOrderTempBean != null) {
                String type = mEcologyOrderTempBean.getEfpc_custom_type();
                List<EcologyGoodsItemBean> mList = new ArrayList<>();
                // Type 2 yields one goods row per entry of getGoodsList and sums their quantities.
                // For entries with quantities 2 and 3, the loop builds two rows and totalCount
                // becomes 5, which is formatted as "5" into the order_total_title string.
                if ("2".equals(type)) {
                    int totalCount = 0;
                    for (EcologyOrderTempBean.GoodsListBean item : mEcologyOrderTempBean.getGoodsList()) {
                        EcologyGoodsItemBean mBean = new EcologyGoodsItemBean();
                        mBean.setImgUrl(item.getEfpcg_goods_img());
                        mBean.setName(item.getEfpcg_goods_name());
                        mBean.setPrice(item.getEfpcg_goods_price());
                        mBean.setNum(item.getGoodsNum() + "");
                        mList.add(mBean);
                        totalCount += item.getGoodsNum();
                    }
                    viewHolder.tvOrderTotalCount.setText(String.format(context.getString(R.string.order_total_title), "" + totalCount));
                }
                // Type 1 yields a single row built from the top-level fields, with its buy number
                // used as both the row quantity and the total; any other type leaves mList empty
                // and the total text unchanged from the previous bind.
                if ("1".equals(type)) {
                    EcologyGoodsItemBean mBean = new EcologyGoodsItemBean();
                    mBean.setImgUrl(mEcologyOrderTempBean.getEfpc_logo_img());
                    mBean.setName(mEcologyOrderTempBean.getEfpc_name());
                    mBean.setPrice(mEcologyOrderTempBean.getEfpc_limit_price());
                    mBean.setNum(mEcologyOrderTempBean.getBuyNum() + "");
                    mList.add(mBean);
                    viewHolder.tvOrderTotalCount.setText(String.format(context.getString(R.string.order_total_title), mEcologyOrderTempBean.getBuyNum() + ""));
                }
                viewHolder.tvStoreName.setText("订单编号: " + nAllListBean.getEfpo_order_sn());
                // A fresh GoodItemAdapter is created on every bind, so the inner list always
                // matches this order.
                GoodItemAdapter goodsListAdapter = new GoodItemAdapter(mList);
                viewHolder.nmrListView.setAdapter(goodsListAdapter);
                // Tapping any goods row reports the whole order, not the tapped item; itemPosition
                // is not used.
                viewHolder.nmrListView.setOnItemClickListener((parent, view, itemPosition, id) -> {
                    if (mEcologyOrderItemListener != null) {
                        mEcologyOrderItemListener.orderItemInfo(nAllListBean);
                    }
                });
            } else {
                viewHolder.tvStoreName.setText("订单编号: " + nAllListBean.getEfpo_order_sn());
                viewHolder.tvOrderTotalCount.setText("");
                viewHolder.nmrListView.setAdapter(new GoodItemAdapter(new ArrayList<>()));
            }

            // The price is concatenated exactly as returned, with no number formatting.
            viewHolder.tvOrderTotalPrice.setText("￥" + nAllListBean.getEfpo_order_price()); // 总价格
        }
        return convertView;
    }


    /**
     * Holds the row's views, found once at inflation, so that rebinding skips findViewById.
     */
    class ViewHolder {
        TextView tvStoreName;
        NmrListView nmrListView;
        TextView tvOrderTotalCount;
        TextView tvOrderTotalPrice;
        TextView tvOrderStatus;
        ImageView imgComplete;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        AutoRelativeLayout mParent;
    }

    /**
     * Callbacks for order actions; each one receives the full order bean of the row that was
     * clicked.
     */
    public interface EcologyOrderItemListener {
        void orderCancel(EcologyOrderBean.AllListBean allListBean);

        void orderPay(EcologyOrderBean.AllListBean allListBean);

        void orderBuyAgain(EcologyOrderBean.AllListBean allListBean);

        void orderlogistics(EcologyOrderBean.AllListBean allListBean);

        void orderConfirm(EcologyOrderBean.AllListBean allListBean);

        void orderItemInfo(EcologyOrderBean.AllListBean allListBean);
    }


    /**
     * Dispatches a click to one listener method, chosen by the view id and by the order status
     * captured at construction.
     */
    public class MyClickListsner implements View.OnClickListener {

        EcologyOrderBean.AllListBean mBean;
        String status = "";

        public MyClickListsner(EcologyOrderBean.AllListBean mBean) {
            this.mBean = mBean;
            // The status is read once here; because getView creates a new listener on each bind,
            // it matches the row's current order.
            status = mBean.getEfpo_order_state();
        }

        @Override
        public void onClick(View view) {
            if (mEcologyOrderItemListener != null) {
                // Mapping by status: tv_1 cancels for 10 and opens logistics for 11 and 14; tv_2
                // pays for 10, confirms for 11 and opens details for 14; tv_3 buys again for 12
                // and 13; the row body opens details for any status. Any other combination does
                // nothing.
                switch (view.getId()) {
                    case R.id.tv_1:
                        if ("10".equals(status)) {
                            mEcologyOrderItemListener.orderCancel(mBean);
                        } else if ("11".equals(status) || "14".equals(status)) {
                            mEcologyOrderItemListener.orderlogistics(mBean);
                        }
                        break;
                    case R.id.tv_2:
                        if ("10".equals(status)) {
                            mEcologyOrderItemListener.orderPay(mBean);
                        } else if ("11".equals(status)) {
                            mEcologyOrderItemListener.orderConfirm(mBean);
                        } else if ("14".equals(status)) {
                            mEcologyOrderItemListener.orderItemInfo(mBean);
                        }
                        break;
                    case R.id.tv_3:
                        if ("12".equals(status) || "13".equals(status)) {
                            mEcologyOrderItemListener.orderBuyAgain(mBean);
                        }

                        break;
                    case R.id.ecology_all_order_item_parent_layout:
                        mEcologyOrderItemListener.orderItemInfo(mBean);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
