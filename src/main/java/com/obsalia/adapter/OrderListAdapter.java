/*
 * Renders a list of orders, one row per order, showing the first store's name, pay total, freight,
 * discount, a goods sub-list, a status label and two action buttons. Callers hand in the data
 * through setNmrOrderItems, which makes the list redraw. getView then binds each row in two passes
 * over the same order-state code. The first pass sets labels, colours and visibility, and the
 * second attaches click handlers that route to OnOrderOperateListener callbacks. Because both
 * passes test the state, order type and flags separately, a change to one pass must be mirrored in
 * the other, or a button's label and action will disagree.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_OrderItem;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.entity.Nmr_Order_Store;
import com.obsalia.listener.OnOrderOperateListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.view.NmrListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * 所有订单适配器
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Orders backing the rows, stored as the caller's list reference. It stays null until
     * setNmrOrderItems is first called, and while null the adapter reports no rows.
     */
    private List<Nmr_OrderItem> nmrOrderItems;
    /**
     * Receives every user action from the rows. The click lambdas call it without a null check, so
     * it must be non-null before any row can be tapped.
     */
    private OnOrderOperateListener onOrderOperateListener;
    /**
     * Used for strings and colours. It is read from StaticContext.CONTEXT once at construction, so
     * that static has to be set before the adapter is built.
     */
    private Context context;

    public OrderListAdapter(OnOrderOperateListener onOrderOperateListener) {
        this.onOrderOperateListener = onOrderOperateListener;
        this.context = StaticContext.CONTEXT;
    }

    /**
     * Replaces the whole data set and calls notifyDataSetChanged, so the list view re-reads the
     * count and rebinds its visible rows. Passing null empties the list.
     */
    public void setNmrOrderItems(List<Nmr_OrderItem> nmrOrderItems) {
        this.nmrOrderItems = nmrOrderItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row before data arrives.
        return nmrOrderItems != null ? nmrOrderItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set. For an out-of-range position, the list's own get
        // decides the outcome.
        return nmrOrderItems != null ? nmrOrderItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay attached to an order when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated once and its child views are looked up into a ViewHolder, so
        // recycled rows skip every findViewById call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.all_order_linearlayout_item_parent, null);
            viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tvFreight = (TextView) convertView.findViewById(R.id.tv_freight);
            viewHolder.nmrListView = (NmrListView) convertView.findViewById(R.id.list_view);
            viewHolder.tvOrderFavorable = (TextView) convertView.findViewById(R.id.tv_order_favorable);
            viewHolder.tvGroupbuyRebackMoney = (TextView) convertView.findViewById(R.id.tv_groupbuy_reback_money);
            viewHolder.tvGroupbuyPrice = (TextView) convertView.findViewById(R.id.tv_groupbuy_price);
            viewHolder.allGroupbuyWarn = (AutoLinearLayout) convertView.findViewById(R.id.all_warn);
            viewHolder.arlGroupbuy = (AutoRelativeLayout) convertView.findViewById(R.id.arl_groupbuy);
            viewHolder.tvOrderFavorableDiscount = (TextView) convertView.findViewById(R.id.tv_activity_all_order_discount);
            viewHolder.tvOrderTotalPrice = (TextView) convertView.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_currency_symbol);
            viewHolder.tvOrderTotalCount = (TextView) convertView.findViewById(R.id.tv_activity_all_order_pieces_products);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_all_order_item_1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_all_order_linearlayout_item_parent_cancel_order);
            viewHolder.imgComplete = (ImageView) convertView.findViewById(R.id.img_complete);
            viewHolder.layoutStore = (AutoRelativeLayout)convertView.findViewById(R.id.layout_store);
            viewHolder.llProductWarn = (LinearLayout)convertView.findViewById(R.id.ll_product_warn);
            viewHolder.tvWarn = (TextView)convertView.findViewById(R.id.tv_warn);
            // The holder is stored as the view's tag so that the recycled-view branch below can
            // recover it with getTag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getView is only reached when getCount is positive, so the list is non-null here. A null
        // entry skips all binding and listener setup.
        final Nmr_OrderItem nmrOrderItem = nmrOrderItems.get(position);
        if (nmrOrderItem != null) {
            // The state is a string code compared with equals, so a null or unknown code falls
            // through to the final else branch.
            final String status = nmrOrderItem.getOrderState();//订单总状态
            // Per-bind defaults: the completion stamp is hidden and both buttons are visible. Each
            // state branch below then hides or relabels what it needs.
            viewHolder.imgComplete.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.VISIBLE);
            viewHolder.tv2.setVisibility(View.VISIBLE);
            // Codes "0" and "9" are both treated as cancelled. tv1 deletes the order through
            // onRemoveOrder and tv2 buys again, matching the tv1 and tv2 handlers below.
            if ("0".equals(status) || "9".equals(status)) {//已取消
                viewHolder.tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.cancel_order2));
                viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Red_F02B2B_80));
                viewHolder.tv1.setVisibility(View.VISIBLE);
                viewHolder.tv2.setText(context.getString(R.string.buy_once_more));
                viewHolder.tv1.setText(context.getString(R.string.delete_order));
                //收货时间提示
                viewHolder.llProductWarn.setVisibility(View.GONE);
            } else if ("10".equals(status)) {//待付款
                // Awaiting payment. tv1 is labelled cancel, but its handler calls onDelete, and
                // tv2 leads to onPay.
                viewHolder.tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.wait_pay));
                viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Red_F02B2B_80));
                viewHolder.tv1.setVisibility(View.VISIBLE);
                viewHolder.tv1.setText(context.getString(R.string.cancel_order));
                viewHolder.tv2.setText(context.getString(R.string.to_check_out));
                viewHolder.llProductWarn.setVisibility(View.GONE);
            } else if ("20".equals(status)) {
                // State "20" starts from green, an empty label and a hidden tv1. The tv1 handler
                // also has no action for this state.
                viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Green_00A653));
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.llProductWarn.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setText("");
                // Order types "11" and "12" are handled as gift orders. The same pair check is
                // repeated in every state branch and in both click handlers.
                if("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType())){
                    //礼品订单状态
                    if (!TextUtils.isEmpty(nmrOrderItem.getGiftOrderState())){
                        // With a gift state set, the group-send flag picks the label set. When the
                        // flag is "1" it shows the sending labels, any other non-null value shows
                        // the receive labels, and null shows the stocking label. Gift states other
                        // than 100, 101 and 102 leave the text empty.
                        if(nmrOrderItem.getGg_is_wx_gift_group_send() != null){
                            if("1".equals(nmrOrderItem.getGg_is_wx_gift_group_send())){
                                switch (nmrOrderItem.getGiftOrderState()){
                                    case "100":
                                    case "102":
                                        viewHolder.tvOrderStatus.setText("送礼中");
                                        break;
                                    case "101":
                                        viewHolder.tvOrderStatus.setText("送礼完成");
                                        break;
                                }
                            }else{
                                switch (nmrOrderItem.getGiftOrderState()){
                                    case "100":
                                    case "102":
                                        viewHolder.tvOrderStatus.setText("待领取");
                                        break;
                                    case "101":
                                        viewHolder.tvOrderStatus.setText("商家备货中");
                                        break;
                                }
                            }
                        }else{
                            viewHolder.tvOrderStatus.setText("商家备货中");
                        }
                    }
                    // The same flag is tested again in the tv2 handler, so "1" both labels tv2 as
                    // the WeChat gift action and routes it to onWeChatShareGift. Any other value
                    // opens the order details.
                    if("1".equals(nmrOrderItem.getShowWxSendGifts())){
                        //如果有订单分享礼物按钮，则显示微信送礼分享
                        viewHolder.tv2.setText("去微信送礼");
                    }else{
                        viewHolder.tv2.setText(context.getString(R.string.query_entry));
                    }
                }else{
                    // For non-gift orders in this state, tv2 opens the details and the refund
                    // state may replace the empty label.
                    viewHolder.tv2.setText(context.getString(R.string.find_more_info));
                    // Refund states "10" and "20" override the status text and colour. Other
                    // values leave the status text empty.
                    if("10".equals(nmrOrderItem.getRefundApplyState())){
                        viewHolder.tvOrderStatus.setText("退款中");
                        viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Red_F02B2B_80));
                    }else if("20".equals(nmrOrderItem.getRefundApplyState())){
                        viewHolder.tvOrderStatus.setText("已退款");
                        viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Green_00A653));
                    }
                }
            } else if ("30".equals(status)) {//待收货
                // Awaiting receipt. The wait label is the default and is overwritten for gift
                // orders just below.
                viewHolder.tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.wait_order));
                viewHolder.arlGroupbuy.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.wait_order));
                //收货时间提示
                if("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType())){
                    //礼品订单收货时间提示
                    viewHolder.llProductWarn.setVisibility(View.GONE);
                    // For gift orders, a group-send flag of "1" means the gift has already gone
                    // out, so the label reads as sending complete instead of awaiting receipt.
                    if("1".equals(nmrOrderItem.getGg_is_wx_gift_group_send())){
                        viewHolder.tvOrderStatus.setText("送礼完成");
                    }else{
                        viewHolder.tvOrderStatus.setText("待收货");
                    }
                }else{
                    // Only non-gift orders in this state show the warning row. Each other named
                    // state hides it explicitly.
                    viewHolder.llProductWarn.setVisibility(View.VISIBLE);
                    viewHolder.tvWarn.setText(context.getString(R.string.warn_torefund_after_confirm_order));
                }
                viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Green_00A653));
                viewHolder.tv1.setVisibility(View.VISIBLE);
                viewHolder.tv2.setVisibility(View.VISIBLE);
                viewHolder.tv1.setText(context.getString(R.string.query_Logistics));
                if("2".equals(nmrOrderItem.getGetGoodsMethod())){
                    viewHolder.tv1.setVisibility(View.GONE);
                }else{
                    viewHolder.tv1.setVisibility(View.VISIBLE);
                }
                // Gift orders get a details button and no logistics button. Other orders keep tv1
                // for logistics, and tv2 confirms receipt through onConfirmReceived.
                if("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType())){
                    viewHolder.tv2.setText(context.getString(R.string.query_entry));
                    viewHolder.tv1.setVisibility(View.GONE);
                }else{
                    viewHolder.tv1.setVisibility(View.VISIBLE);
                    viewHolder.tv2.setText(context.getString(R.string.confirm_receive));
                }

            } else if ("40".equals(status)) {//已完成
                // Completed. The status text is cleared and the stamp image carries the meaning
                // instead.
                viewHolder.llProductWarn.setVisibility(View.GONE);
                // The completed state shows the stamp image instead of text. Gift orders show
                // the plain completion stamp.
                viewHolder.tvOrderStatus.setText("");
                if("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType())){
                    viewHolder.tv1.setVisibility(View.GONE);
                    viewHolder.tv2.setText(context.getString(R.string.query_entry));
                    viewHolder.imgComplete.setVisibility(View.VISIBLE);
                    viewHolder.imgComplete.setImageResource(R.mipmap.img_complete_3);
                    viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Green_00A653));
                    viewHolder.arlGroupbuy.setVisibility(View.GONE);
                }else{
                    viewHolder.imgComplete.setVisibility(View.VISIBLE);
                    // Evaluated orders ("1") show the evaluated stamp, with tv1 deleting and tv2
                    // buying again. Otherwise the plain stamp is shown, with tv1 buying again and
                    // tv2 opening the rating screen. The tv1 and tv2 handlers test the same flag.
                    if ("1".equals(nmrOrderItem.getEvalState())) {  //已评价
                        viewHolder.tv1.setVisibility(View.VISIBLE);
                        viewHolder.tv1.setText(context.getString(R.string.delete_order));
                        viewHolder.imgComplete.setImageResource(R.mipmap.yipingjia_icon);
                        viewHolder.tv2.setText(context.getString(R.string.buy_once_more));
                    } else {
                        viewHolder.tv1.setVisibility(View.VISIBLE);
                        viewHolder.tv1.setText(context.getString(R.string.buy_once_more));
                        viewHolder.imgComplete.setImageResource(R.mipmap.img_complete_3);
                        viewHolder.tv2.setText(context.getString(R.string.go_to_rate));
                    }
                }

            } else if ("101".equals(status)) {//退款中
                // Refund in progress. Only tv2 stays visible, and its handler sends this state to
                // onQueryInfo.
                viewHolder.llProductWarn.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Red_F02B2B_80));
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setText("退款中");
                viewHolder.tv2.setText(context.getString(R.string.find_more_info));
            } else if ("100".equals(status)) {//退款完成
                // Refund complete. This is handled like refund in progress, except for the green
                // colour and its label.
                viewHolder.llProductWarn.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.Green_00A653));
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setText("退款完成");
                viewHolder.tv2.setText(context.getString(R.string.find_more_info));
            } else {
                // Any other state hides both buttons and clears the label. Neither click handler
                // has a branch for such codes either.
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setText("");
            }

            if (!"0".equals(nmrOrderItem.getLockState())) {}

            // Clearing the old handlers matters for recycled rows: if this order has no store, the
            // handlers below are not set, and the row must not keep handlers bound to a different
            // order.
            viewHolder.tv1.setOnClickListener(null);
            viewHolder.tv2.setOnClickListener(null);
            viewHolder.layoutStore.setOnClickListener(null);
            viewHolder.nmrListView.setOnItemClickListener(null);
            // Only the first store of an order is displayed, and its listeners are attached. Any
            // further stores are not shown.
            List<Nmr_Order_Store> orderStores = nmrOrderItem.getOrder_store();
            if (orderStores != null && orderStores.size() > 0) {
                final Nmr_Order_Store nmrOrderStore = orderStores.get(0);
                if (nmrOrderStore != null) {

                    /**
                     * 监听底部操作
                     */
                    viewHolder.tv1.setOnClickListener(v -> {
                        // The state was captured into a final local at bind time, so a click acts
                        // on the state the row was drawn with. Re-reading the order here could
                        // pick a different branch from the label shown.
                        if ("0".equals(status) || "9".equals(status)) {
                            onOrderOperateListener.onRemoveOrder(nmrOrderItem);
                        } else if ("10".equals(status)) {
                            onOrderOperateListener.onDelete(nmrOrderItem);
                        } else if ("20".equals(status)) {

                        } else if ("30".equals(status)) {
                            if(!"11".equals(nmrOrderItem.getOrderType()) && !"12".equals(nmrOrderItem.getOrderType())){
                                // Logistics lookup receives the order's sub-number rather than the
                                // whole order object. For gift orders tv1 is hidden and this guard
                                // also skips the call.
                                onOrderOperateListener.onQueryLogistics(nmrOrderItem.getOrderSubSn());
                            }
                        } else if ("40".equals(status)) {
                           if("1".equals(nmrOrderItem.getEvalState())){
                               onOrderOperateListener.onDelete(nmrOrderItem);
                           }else{
                               onOrderOperateListener.onBuyonceMore(nmrOrderItem);
                           }
                        }
                    });
                    // In states 20, 100 and 101, tv2 shares the gift only when it shows the WeChat
                    // gift label, and opens the order details otherwise.
                    viewHolder.tv2.setOnClickListener(v -> {
                        // Each branch mirrors the tv2 label set above: cancelled buys again,
                        // awaiting payment pays, awaiting receipt confirms receipt (or opens
                        // details for gifts), and completed opens details or rating.
                        if ("0".equals(status) || "9".equals(status)) {
                            onOrderOperateListener.onBuyonceMore(nmrOrderItem);
                        } else if ("10".equals(status)) {
                            onOrderOperateListener.onPay(nmrOrderItem);
                        } else if ("20".equals(status) || "100".equals(status) || "101".equals(status)) {
                            if ("20".equals(status) && ("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType()))
                                    && "1".equals(nmrOrderItem.getShowWxSendGifts())) {
                                onOrderOperateListener.onWeChatShareGift(nmrOrderItem);
                            } else {
                                onOrderOperateListener.onQueryInfo(nmrOrderItem);
                            }
                        } else if ("30".equals(status)) {
                            if("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType())){
                                onOrderOperateListener.onQueryInfo(nmrOrderItem);
                            }else{
                                onOrderOperateListener.onConfirmReceived(nmrOrderItem);
                            }
                        } else if ("40".equals(status)) {
                            if("11".equals(nmrOrderItem.getOrderType()) || "12".equals(nmrOrderItem.getOrderType())){
                                onOrderOperateListener.onQueryInfo(nmrOrderItem);
                            }else{
                                // Evaluation opens unless the evaluation state is exactly "1",
                                // matching the labels set above. "1" buys again.
                                if (!"1".equals(nmrOrderItem.getEvalState())) {
                                    onOrderOperateListener.onEvaluate(nmrOrderItem);
                                } else {
                                    onOrderOperateListener.onBuyonceMore(nmrOrderItem);
                                }
                            }
                        }
                    });
                    //点击查看订单详情
                    viewHolder.layoutStore.setOnClickListener(v -> {
                        // Tapping the store header opens the same order details as tapping the
                        // row.
                        onOrderOperateListener.onQueryInfo(nmrOrderItem);
                    });
                    // Name, pay total and freight come from the first store only.
                    viewHolder.tvStoreName.setText(nmrOrderStore.getStoreName());
                    // The pay amount is formatted by CommonUtil and prefixed with the yuan sign.
                    viewHolder.tvOrderTotalPrice.setText("￥"+ CommonUtil.toFormatString(nmrOrderStore.getPayMoney()));
                    // The formatted freight value is inserted into the freight_fee format string.
                    viewHolder.tvFreight.setText(String.format(StaticContext.CONTEXT.getString(R.string.freight_fee), DataFormatter.formatString(nmrOrderStore.getFreight())));
                    //优惠活动总额
                    if (!"0.00".equals(nmrOrderStore.getPrivilege()) && !"0.0".equals(nmrOrderStore.getPrivilege())) {
                        viewHolder.tvOrderFavorable.setText("￥"+ CommonUtil.toFormatString(nmrOrderStore.getPrivilege()));
                        viewHolder.tvOrderFavorable.setVisibility(View.VISIBLE);
                        viewHolder.tvOrderFavorableDiscount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvOrderFavorable.setVisibility(View.GONE);
                        viewHolder.tvOrderFavorableDiscount.setVisibility(View.GONE);
                    }
                    List<Nmr_Order_GoodsList> goodsList = nmrOrderStore.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        // Goods quantities are summed as BigDecimal. For example, entries with
                        // counts 2 and 3 give 5, which fills the order_total_title format.
                        BigDecimal totalCount = new BigDecimal("0");
                        for(Nmr_Order_GoodsList nmrOrderGoodsList : goodsList){
                            //商品总数
                            totalCount = totalCount.add(new BigDecimal(nmrOrderGoodsList.getGoodsNum()));
                            // Each goods entry is changed in place to carry its parent order's
                            // type and class before the list is passed to the child adapter.
                            nmrOrderGoodsList.setOrderType(nmrOrderItem.getOrderType());
                            nmrOrderGoodsList.setOrderClass(nmrOrderItem.getOrderClass());
                        }

                        viewHolder.tvOrderTotalCount.setText(String.format(StaticContext.CONTEXT.getString(R.string.order_total_title), totalCount));
                        // A new GoodsListAdapter is built on every bind. Tapping a goods line
                        // opens the parent order's details, like the rest of the row.
                        GoodsListAdapter goodsListAdapter = new GoodsListAdapter(goodsList);
                        viewHolder.nmrListView.setAdapter(goodsListAdapter);
                        viewHolder.nmrListView.setOnItemClickListener((parent1, view, position1, id) -> {
                            onOrderOperateListener.onQueryInfo(nmrOrderItem);
                        });
                    }

                }
            }


            // The whole row opens the order details. This is attached even when the order has no
            // store, so every non-null order stays tappable.
            convertView.setOnClickListener(v -> {
                onOrderOperateListener.onQueryInfo(nmrOrderItem);
            });

        }
        // Returns the bound row, or the recycled row unchanged when the order entry was null.
        return convertView;
    }

    /**
     * Caches one row's child views so that rebinding a recycled row only changes values, with no
     * view lookups.
     */
    class ViewHolder {
        TextView tvStoreName;
        TextView tvOrderStatus;
        TextView tvFreight;
        NmrListView nmrListView;
        TextView tvOrderFavorable;//已优惠
        TextView tvGroupbuyRebackMoney;//拼团还返利
        TextView tvGroupbuyPrice;//达到指定价格才能拼团
        AutoLinearLayout allGroupbuyWarn;//拼团提示
        AutoRelativeLayout arlGroupbuy;//拼团提示
        /**
         * 已优惠___所有订单
         */
        TextView tvOrderFavorableDiscount;
        TextView tvOrderTotalPrice;
        /**
         * 共___件商品
         */
        TextView tvOrderTotalCount;
        /**
         * These are the two action buttons. Their labels, visibility and click routing all depend
         * on the order state and order type decided in getView.
         */
        TextView tv1;
        TextView tv2;
        /**
         * Completion stamp, shown only in the completed state. Its image depends on the evaluation
         * state and gift type.
         */
        ImageView imgComplete;
        AutoRelativeLayout layoutStore;
        /**
         * Warning row, made visible only for non-gift orders awaiting receipt. tvWarn holds its
         * text.
         */
        LinearLayout llProductWarn;
        TextView tvWarn;
    }

}
