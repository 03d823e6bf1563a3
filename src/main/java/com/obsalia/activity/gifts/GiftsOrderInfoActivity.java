/*
 * Shows one gift order's details and sends the user's actions on it to server requests and other
 * screens. The order arrives as a serialized extra and is cached in mGift. initVariable copies its
 * fields into the views that initComponent looks up, and picks which fragment fills frame_layout.
 * Button handlers post requests through onStringPost or AsyncInstance, and update dispatches the
 * replies on the request id. A reply can reload the order, which runs initVariable again. OK
 * results from the refund and review screens (request codes 33 and 34) also trigger a reload.
 */
package com.obsalia.activity.gifts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.SingleProductCommentActivity;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.order.WeChatApplyRefundActivity;
import com.obsalia.activity.order.WeChatRefundingQueryActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.NmrGift;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrGiftReceiver;
import com.obsalia.entity.NmrWeiChatGiftToPay;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.im.GoodsMessage;
import com.obsalia.fragment.gift.GiftAllOrderFragment;
import com.obsalia.fragment.gift.GiftNoPayFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.popupwindow.GiftShareDisplayPpw;
import com.obsalia.popupwindow.GiftSharePpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DateUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row handlers below (onLeftClick, onRightClick, onShareClick) each receive the tapped
 * TextView and a position. The position is used as an index into gift.getRecList().
 */
public class GiftsOrderInfoActivity extends BaseActivity implements GiftAllOrderFragment.OnGiftAllOrderListener {
    private NmrPullToRefreshScrollView mPullToRefreshView;
    /**
     * The whole order reply, holding the gift, goods, store and share settings. It is replaced by
     * each POST_GIFT_ORDER_INFO_WHAT reply.
     */
    private NmrGiftOrderInfo mGift;
    /**
     * Shortcut to mGift.getGift(), reassigned at the top of initVariable. Right after each reload
     * it matches the new mGift, so handlers use it and mGift.getGift() interchangeably.
     */
    private NmrGift gift;
    /**
     * The number last dialed by onCallPhone. It is kept so that a granted permission with request
     * code 7 can dial it again.
     */
    private String phone;
    private TextView tvReceipt;
    private TextView tvFreight;
    private TextView tvBenefit;
    private TextView tvProductTotalPrice;
    private TextView tvActualPrice;
    private TextView tvOrderNumber;
    private TextView tvPayType;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private TextView tvClearTime;
    private TextView tvExtraGifts;
    /**
     * These rows are hidden while the gift state is "10" and shown for every other state.
     */
    private TableRow trPayType, trPayTime, trClearTime;
    private TextView tvBuyerMsg;
    /**
     * Bottom bar, visible only in the state "10" branch of initVariable.
     */
    private AutoRelativeLayout rlBottom;

    /**
     * Swapped by initVariable when the order type is "12": llNormal is hidden and llReceiveGift is
     * shown.
     */
    private LinearLayout llNormal, llReceiveGift;
    private TextView tvGiftPresenter, tvGiftMessage;

    /**
     * Returns the current order. update replaces it after each reload, so a caller holding the
     * result across a refresh sees stale data.
     */
    public NmrGiftOrderInfo getGift() {
        return mGift;
    }

    /**
     * Puts the order under extra key "gift", which onCreate reads back with getSerializableExtra.
     * The screen is started from the shared StaticContext.CONTEXT, not from a caller's activity.
     */
    public static void actionStart(NmrGiftOrderInfo gift) {
        Intent intent = new Intent(StaticContext.CONTEXT, GiftsOrderInfoActivity.class);
        intent.putExtra("gift", gift);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_order_info);
        // initVariable dereferences mGift without a null check, so this extra must be present.
        mGift = (NmrGiftOrderInfo) getIntent().getSerializableExtra("gift");

        // initVariable writes into the views that initComponent finds, so these two calls must run
        // in this order.
        initComponent();
        initVariable();
    }

    private void initComponent() {
        rlBottom = (AutoRelativeLayout) findViewById(R.id.rl_fragment_shopping_car_bottom);
        tvReceipt = (TextView) findViewById(R.id.tv_receipt);
        tvFreight = (TextView) findViewById(R.id.tv_order_detail_express_fee_number);
        tvBenefit = (TextView) findViewById(R.id.tv_order_detail_discount_amount_number);
        tvProductTotalPrice = (TextView) findViewById(R.id.tv_goods_total_price);
        tvActualPrice = (TextView) findViewById(R.id.order_detail_actually_pay_amount);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvPayType = (TextView) findViewById(R.id.tv_actual_pay_type);
        tvCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        tvPayTime = (TextView) findViewById(R.id.tv_order_pay_time);
        tvClearTime = (TextView) findViewById(R.id.tv_order_clear_time);
        tvExtraGifts = (TextView) findViewById(R.id.tv_extra_gifts);
        trPayType = (TableRow) findViewById(R.id.tr_pay_type);
        trPayTime = (TableRow) findViewById(R.id.tr_pay_time);
        tvBuyerMsg = (TextView) findViewById(R.id.tv_buyer_msg);
        trClearTime = (TableRow) findViewById(R.id.tr_clear_time);

        llNormal = (LinearLayout) findViewById(R.id.ll_normal);
        llReceiveGift = (LinearLayout) findViewById(R.id.ll_receive_gift);
        tvGiftPresenter = (TextView) findViewById(R.id.tv_gift_presenter);
        tvGiftMessage = (TextView) findViewById(R.id.tv_gift_message);
    }

    /**
     * Runs on create and again after each reload reply (id POST_GIFT_ORDER_INFO_WHAT). Views set
     * only under a condition keep their earlier text when the fresh data leaves that field blank.
     * Each call also replaces the fragment in frame_layout.
     */
    private void initVariable() {
        gift = mGift.getGift();
        if (gift != null) {
            // Order type "12" shows the presenter name and message in the received-gift panel. No
            // branch here restores llNormal, so the swap lasts as long as the screen does.
            if ("12".equals(mGift.getOrderType())) {
                llNormal.setVisibility(View.GONE);
                llReceiveGift.setVisibility(View.VISIBLE);
                tvGiftPresenter.setText(gift.getGg_name());
                tvGiftMessage.setText(gift.getGg_buyer_msg());
            }
            // A blank invoice field shows the no-invoice text. Otherwise the field is parsed as a
            // JSON object.
            if (StrUtil.isBlank(gift.getGg_invoice_info())) {
                tvReceipt.setText(getString(R.string.no_need_invoice));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(gift.getGg_invoice_info());
                    // invTitle "1" shows invCompany, and "0" fills the invoice_detail template
                    // with the personal label. Any other value, or a missing key, leaves the
                    // earlier text. Malformed JSON is only logged.
                    if (jsonObject.has("invTitle")) {
                        if (jsonObject.getString("invTitle").equals("1")) {
                            tvReceipt.setText(jsonObject.getString("invCompany"));
                        } else if (jsonObject.getString("invTitle").equals("0")) {
                            tvReceipt.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Freight "8" is formatted and shown as "+" followed by the currency template. A blank
            // value, or one containing "-" such as "-5", leaves the view's earlier text.
            if (StrUtil.isNotBlank(gift.getGg_freight()) && !gift.getGg_freight().contains("-")) {
                tvFreight.setText("+" + String.format(getString(R.string.currency), DataFormatter.formatString(gift.getGg_freight())));
            }
            // A non-blank discount is shown with a leading "-" in the same currency template.
            if (StrUtil.isNotBlank(gift.getGg_discount())) {
                tvBenefit.setText("-" + String.format(getString(R.string.currency), DataFormatter.formatString(gift.getGg_discount())));
            }
            // The loop stops at the first entry whose activityWay is "2", and shows that entry's
            // otherGoods if it is non-blank. For
            // [{activityWay:"1"},{activityWay:"2",otherGoods:"X"}] the view shows "X", and later
            // entries are never read.
            if (StrUtil.isNotBlank(gift.getGg_store_active_info())) {
                try {
                    JSONArray jsonArray = new JSONArray(gift.getGg_store_active_info());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("activityWay")){
                                if ("2".equals(jsonObject.getString("activityWay"))){
                                    if (jsonObject.has("otherGoods") && StrUtil.isNotBlank(jsonObject.getString("otherGoods"))) {
                                        tvExtraGifts.setText(jsonObject.getString("otherGoods"));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A blank buyer message keeps whatever the view already shows.
            if (StrUtil.isNotBlank(gift.getGg_buyer_msg())) {
                tvBuyerMsg.setText(gift.getGg_buyer_msg());
            }

            // The product total is unit price times quantity in BigDecimal. For example,
            // goodsPrice 12.50 with gg_goods_num 3 gives 37.50 before formatting. goodsPrice must
            // be non-null for the multiply.
            Nmr_Goods goods = mGift.getGoods();
            if (goods != null) {
                tvProductTotalPrice.setText(String.format(getString(R.string.currency), DataFormatter.formatBigDecimal(goods.getGoodsPrice().multiply(new BigDecimal(gift.getGg_goods_num())))));
            }
            // The actual price is only number-formatted and does not go through the currency
            // template used for the total.
            if (StrUtil.isNotBlank(gift.getGg_goods_total_price())){
                tvActualPrice.setText(DataFormatter.formatString(gift.getGg_goods_total_price()));
            }

            // The order number is set without a blank check, so an empty code empties the view.
            tvOrderNumber.setText(gift.getGg_code());
            // Each timestamp field must hold a decimal integer that Long.parseLong accepts. These
            // parses are outside any try block.
            if (StrUtil.isNotBlank(gift.getGg_create_time())) {
                tvCreateTime.setText(DateUtil.formatLong2Tate(Long.parseLong(gift.getGg_create_time()), "yyyy-MM-dd HH:mm:ss"));
            }

            if (StrUtil.isNotBlank(gift.getGg_pay_time())){
                tvPayTime.setText(DateUtil.formatLong2Tate(Long.parseLong(gift.getGg_pay_time()), "yyyy-MM-dd HH:mm:ss"));
            }
            // A blank finish time shows the nothing_now text. A blank pay time, by contrast,
            // leaves the earlier text.
            if (StrUtil.isNotBlank(gift.getGg_finish_time())) {
                tvClearTime.setText(DateUtil.formatLong2Tate(Long.parseLong(gift.getGg_finish_time()), "yyyy-MM-dd HH:mm:ss"));
            } else {
                tvClearTime.setText(getString(R.string.nothing_now));
            }

            // Codes 0, 1, 3, 4 and 5 get fixed labels. Code 2 and any other number fall to the
            // default online-payment label. A non-numeric value makes Integer.parseInt throw. A
            // blank value leaves the earlier text.
            if (StrUtil.isNotBlank(gift.getGg_pay_type())) {
                switch (Integer.parseInt(gift.getGg_pay_type())) {
                    case 0:
                        tvPayType.setText("支付宝支付");
                        break;
                    case 1:
                        tvPayType.setText("微信支付");
                        break;
                    case 3:
                        tvPayType.setText("余额支付");
                        break;
                    case 4:
                        tvPayType.setText("余额支付+微信支付");
                        break;
                    case 5:
                        tvPayType.setText("余额支付+支付宝支付");
                        break;
                    default:
                        tvPayType.setText("在线支付");
                        break;
                }
            }

            // The listener is registered again on every initVariable call, replacing the earlier
            // one. The spinner closes after a fixed 1500 ms whether or not the reply has arrived.
            // The lambda reads the gift field when it runs, so it reloads the current id.
            mPullToRefreshView = (NmrPullToRefreshScrollView) findViewById(R.id.pull_to_refresh_view);
            mPullToRefreshView.setOnRefreshListener(refreshView -> {
                mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
                loadOrderInfo(gift.getGg_id());
            });

            // State "10" gets the unpaid layout: pay rows hidden, bottom bar shown and
            // GiftNoPayFragment. Every other state, null included, gets the pay rows and
            // GiftAllOrderFragment. A new fragment instance is created on each reload.
            if (!"10".equals(gift.getGg_gift_state())) {
                trPayType.setVisibility(View.VISIBLE);
                trPayTime.setVisibility(View.VISIBLE);
                trClearTime.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.GONE);
                FragmentManagerUtil.replaceFragment(fragmentManager, new GiftAllOrderFragment(), R.id.frame_layout, false);
            } else {
                trPayType.setVisibility(View.GONE);
                trPayTime.setVisibility(View.GONE);
                trClearTime.setVisibility(View.GONE);
                rlBottom.setVisibility(View.VISIBLE);
                FragmentManagerUtil.replaceFragment(fragmentManager, new GiftNoPayFragment(), R.id.frame_layout, false);
            }
        }
    }

    /**
     * Reply POST_GIFT_ORDER_INFO_WHAT replaces mGift and re-runs initVariable.
     */
    private void loadOrderInfo(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The only parameter is orderId. Callers pass gift.getGg_id().
        onStringPost(UrlUtil.POST_GIFT_ORDER_INFO_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map);
    }

    public void onContactService(View view) {
        // Builds the chat's goods card from the store id, goods name, price string, gr_value and
        // image. Both getStore() and getGoods() must be non-null here.
        GoodsMessage goodsMessage = new GoodsMessage(String.valueOf(mGift.getStore().getStoreId()), mGift.getGoods().getGoodsName(), mGift.getGoods().getGoodsPrice().toString(), mGift.getGoods().getGr_value(), mGift.getGoods().getGoodsImage());
        // The card is serialized with fastjson. The chat screen receives that JSON together with
        // the store id.
        String goodsJson = com.alibaba.fastjson.JSONObject.toJSONString(goodsMessage);

        IMChatActivity.actionStart(this, goodsJson, mGift.getStore().getStoreId());
    }

    public void onCallPhone(View view) {
        // Nothing happens when the order has no store. The number is saved after the call so the
        // permission callback can reuse it.
        if (mGift.getStore() != null) {
            CommonUtil.callPhone(mGift.getStore().getStorePhone());
            phone = mGift.getStore().getStorePhone();
        }
    }

    private GiftSharePpw giftSharePpw;
    private GiftShareDisplayPpw giftShareDisplayPpw;

    @Override
    public void onBackPressed() {
        // Back closes giftSharePpw first if it is showing. giftShareDisplayPpw is not checked, so
        // back leaves the screen while it is up.
        if (giftSharePpw != null && giftSharePpw.isShowing()) {
            giftSharePpw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public void onCancelOrder(View view) {
        //取消订单
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.confirm_cancel_order));
            entity1.setContent(getString(R.string.after_cancel_order));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));

            // The dialog's cancel button takes no action. Only onSure sends the request.
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    // Reply POST_CANCEL_GIFT_ORDER_WHAT closes this screen on success.
                    mapData.put("orderId", mGift.getGift().getGg_id());
                    onStringPost(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT, UrlUtil.getUrl(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT), mapData);
                }
            }, entity1), "CommonDialogFragment3", this);
        }
    }

    public void onPay(View view) {
        Map<String, String> mapData = new HashMap<>();
        // The gift id is sent as orderSn. Reply POST_GIFT_TO_PAY_WHAT opens payment.
        mapData.put("orderSn", mGift.getGift().getGg_id());
        mapData.put("flag", "11");
        mapData.put("buyerId", Constant.MEMBERID);
        mapData.put("buyerName", Constant.MEMBERNAME);
        onStringPost(UrlUtil.POST_GIFT_TO_PAY_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_TO_PAY_WHAT), mapData);
    }

    @Override
    public void onLeftClick(View view, int position) {
        // Each branch matches the exact label text of the tapped TextView, so changing a label
        // elsewhere silently moves taps into the final else branch. Refund and review screens are
        // started for a result so that onActivityResult can reload the order.
        if ("申请退款".equals(((TextView) view).getText().toString())) {
            //申请退款
            Intent intent = new Intent(this, WeChatApplyRefundActivity.class);
            intent.putExtra("ggcode", mGift.getGift().getGg_code());
            intent.putExtra("grId", mGift.getGift().getRecList().get(position).getGr_id());
            intent.putExtra("imgUrl", mGift.getGoods().getGoodsImage());
            intent.putExtra("goodsName", mGift.getGoods().getGoodsName());
            // The refund amount, not the unit price, is passed under the key goodsPrice.
            intent.putExtra("goodsPrice", mGift.getGoods().getRefundAmount());
            startActivityForResult(intent, 33);
        } else if ("进度查询".equals(((TextView) view).getText().toString())) {
            //进度查询
            Intent intent = new Intent(this, WeChatRefundingQueryActivity.class);
            intent.putExtra("grId", mGift.getGift().getRecList().get(position).getGr_id());
            startActivity(intent);
        } else if ("去评价".equals(((TextView) view).getText().toString())) {
            //去评价
            Intent intent = new Intent(this, SingleProductCommentActivity.class);
            Nmr_Wait_Eva_Goods goods = new Nmr_Wait_Eva_Goods();
            // The review uses the receiver's gr_id as the goods id and gg_code as the order
            // number. isWxGift "1" goes with it.
            goods.setGoodsId(mGift.getGift().getRecList().get(position).getGr_id());
            goods.setGoodsImage(mGift.getGoods().getGoodsImage());
            goods.setGoodsName(mGift.getGoods().getGoodsName());
            goods.setOrderSn(mGift.getGift().getGg_code());
            intent.putExtra("data", goods);
            intent.putExtra("isWxGift", "1");
            startActivityForResult(intent, 34);
        } else if ("退款已完成".equals(((TextView) view).getText().toString())) {
            //退款完成
            Intent intent = new Intent(this, WeChatRefundingQueryActivity.class);
            intent.putExtra("grId", mGift.getGift().getRecList().get(position).getGr_id());
            startActivity(intent);
        } else if ("退款失败".equals(((TextView) view).getText().toString())) {
            //退款失败
            Intent intent = new Intent(this, WeChatRefundingQueryActivity.class);
            intent.putExtra("grId", mGift.getGift().getRecList().get(position).getGr_id());
            startActivity(intent);
        } else if ("已评价".equals(((TextView) view).getText().toString())) {
            //已评价
        } else {
            // Every unmatched label is treated as a logistics query. A blank tracking number shows
            // the no-logistics dialog. Otherwise the tracking number, express name and express
            // code are copied from the receiver at this position and opened with its gr_id and
            // "1".
            if (StrUtil.isBlank(gift.getRecList().get(position).getGr_track_num())) {
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)), "CommonDialogFragment6", this);
                }
            } else {
                Nmr_Logistics logistics = new Nmr_Logistics();
                NmrGiftReceiver receiver = gift.getRecList().get(position);
                logistics.setShippingCode(receiver.getGr_track_num());
                logistics.seteName(receiver.getE_name());
                logistics.seteCode(receiver.getE_code());

                LogisiticsActivity.actionStart(logistics, gift.getRecList().get(position).getGr_id(), "1");
            }
        }
    }

    @Override
    public void onRightClick(View view, int position) {
        // The buy-again label sends the request through AsyncInstance, whose callback feeds
        // update.
        if ("再次购买".equals(((TextView) view).getText().toString())) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("member_id", Constant.MEMBERID);
            // When the order type is non-null, order_id carries the goods id (not an order id) and
            // orderType is "2". When it is null, only member_id is sent.
            if (mGift.getOrderType() != null) {
                map.put("order_id", String.valueOf(mGift.getGoods().getGoodsId()));
                map.put("orderType", "2");
            }
            // The reply is routed to update(GET_AGAIN_ORDER_WHAT). A success there fetches the cart
            // (id GET_SHOPPING_CAR_WHAT), which then opens CartActivity.
            AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_AGAIN_ORDER_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.GET_AGAIN_ORDER_WHAT), map, (BaseFeed feed) -> {
                update(UrlUtil.GET_AGAIN_ORDER_WHAT, feed);
            });
        } else {
            // Every other right-hand label asks the user to confirm receipt in a single
            // CommonDialogFragment1.
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
                CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        // A receiver with no gr_id gets a toast instead of a request. A successful
                        // confirmation reaches update, which reloads the order.
                        if (gift.getRecList().get(position).getGr_id() != null) {
                            //确认收货
                            Map<String, String> mapData = new HashMap<>();
                            mapData.put("grId", gift.getRecList().get(position).getGr_id());
                            onStringPost(UrlUtil.POST_GIFT_CONFIRM_RECEIVER_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_CONFIRM_RECEIVER_WHAT), mapData);
                        } else {
                            AppToast.showToast("暂未发货，不能确认收货！");
                        }
                    }
                }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", this);
            }
        }
    }

    @Override
    public void onShareClick(View view, int position) {
        if (mGift != null) {
            // The WeChat gifting path needs both showWxSendGifts "1" and this exact label. If the
            // share data is null, or the dialog already exists, nothing happens and the else
            // branch is not reached.
            if ("1".equals(mGift.getShowWxSendGifts()) && "去微信送礼".equals(((TextView) view).getText().toString())) {
                if (mGift.getWxSendGiftsShare() != null && !CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            // The share image is loaded from the URL in the share settings. Title,
                            // text, image and target URL all come from getWxSendGiftsShare().
                            UMImage umImage = new UMImage(GiftsOrderInfoActivity.this, mGift.getWxSendGiftsShare().getShareImg());//网络图片
                            new ShareAction(GiftsOrderInfoActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(mGift.getWxSendGiftsShare().getShareTitle())
                                    .withText(mGift.getWxSendGiftsShare().getShareContent())
                                    .withMedia(umImage)
                                    .withTargetUrl(mGift.getWxSendGiftsShare().getShareUrl())
                                    .share();
                        }
                    }, getString(R.string.open_weichat_tip), getString(R.string.cancel), getString(R.string.open)), "CommonDialogFragment1", GiftsOrderInfoActivity.this);
                }
            } else {
                Nmr_Goods good = mGift.getGoods();
                // A non-blank gr_value from the gift is copied onto the goods object before it
                // goes to either popup.
                if (StrUtil.isNotBlank(mGift.getGift().getGr_value())) {
                    good.setGr_value(mGift.getGift().getGr_value());
                }
                // "Show off" opens the display popup with the receiver's share message, body and
                // URL, each replaced by "" when blank.
                if ("炫耀一下".equals(((TextView) view).getText()
                        .toString())) {
                    giftShareDisplayPpw = new GiftShareDisplayPpw(this, view, good,
                            StrUtil.isNotBlank(gift.getRecList().get(position).getShareMsg()) ? gift.getRecList().get(position).getShareMsg() : "",
                            StrUtil.isNotBlank(gift.getRecList().get(position).getShareBody()) ? gift.getRecList().get(position).getShareBody() : "",
                            StrUtil.isNotBlank(gift.getRecList().get(position).getShareUrl()) ? gift.getRecList().get(position).getShareUrl() : "");
                    giftShareDisplayPpw.show();
                }else {
                    // Any other share label opens the share popup with the message only. It is
                    // kept in giftSharePpw so that back can dismiss it.
                    giftSharePpw = new GiftSharePpw(this, view, good, StrUtil.isNotBlank(gift.getRecList().get(position).getShareMsg()) ? gift.getRecList().get(position).getShareMsg() : "");
                    giftSharePpw.show();
                }
            }
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every request id.
        if (feed != null) {
            if (what == UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT) {
                //取消订单
                if (feed.isFlag()) {
                    AppToast.showToast(feed.getInfo());
                    finish();
                }
            } else if (what == UrlUtil.POST_GIFT_TO_PAY_WHAT) {
                //去支付
                if (feed.isFlag()) {
                    // The reply to POST_GIFT_TO_PAY_WHAT is assumed to be an order-confirm
                    // response. The cast throws otherwise.
                    Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
                    if (response != null) {
                        // With showWxSendGifts "1", the response is marked from 4 with orderType
                        // "6", and the six share fields are copied into a ShareDataBean for the
                        // payment screen. This requires getWxSendGiftsShare() to be non-null.
                        // Otherwise only orderType "6" is set.
                        if ("1".equals(mGift.getShowWxSendGifts())) {
                            response.setFrom(4);
                            response.setOrderType("6");
                            Intent intent = new Intent(this, SelectPayTypeActivity.class);
                            NmrWeiChatGiftToPay.ShareDataBean shareDataBean = new NmrWeiChatGiftToPay.ShareDataBean();
                            shareDataBean.setShareUrl(mGift.getWxSendGiftsShare().getShareUrl());
                            shareDataBean.setShareImg(mGift.getWxSendGiftsShare().getShareImg());
                            shareDataBean.setShareTitle(mGift.getWxSendGiftsShare().getShareTitle());
                            shareDataBean.setShareContent(mGift.getWxSendGiftsShare().getShareContent());
                            shareDataBean.setShareNDDesc(mGift.getWxSendGiftsShare().getShareNDDesc());
                            shareDataBean.setShareNDTip(mGift.getWxSendGiftsShare().getShareNDTip());
                            intent.putExtra("response", response);
                            intent.putExtra("share", shareDataBean);
                            startActivity(intent);
                        } else {
                            response.setOrderType("6");
                            SelectPayTypeActivity.actionStart(response);
                        }
                    }
                }
            } else if (what == UrlUtil.POST_GIFT_ORDER_INFO_WHAT) {
                //订单详情
                mGift = (NmrGiftOrderInfo) feed;
                initVariable();
            } else if (what == UrlUtil.POST_GIFT_CONFIRM_RECEIVER_WHAT) {
                // A successful confirmation reloads the order so the row buttons reflect the new
                // receiver state.
                if (feed.isFlag()) {
                    AppToast.showToast(feed.getInfo());
                    loadOrderInfo(gift.getGg_id());
                }
            } else if (what == UrlUtil.GET_AGAIN_ORDER_WHAT) {
                // Success is detected by exact text equality on the reply's info. On a match the
                // cart is fetched with no context and no parameters, and MEMBERNAME is formatted
                // into the URL.
                if ("加入成功".equals(feed.getInfo())) {
                    AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class,
                            String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME), null, (BaseFeed cartFeed) -> {
                        update(UrlUtil.GET_SHOPPING_CAR_WHAT, cartFeed);
                    });
                }
            } else if (what == UrlUtil.GET_SHOPPING_CAR_WHAT) {
                // The cart is stored in the CartInstance singleton before CartActivity opens, so
                // that screen can read it.
                Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                CartInstance.getInstance().setCarList(nmrCarList);
                Intent intent = new Intent(this, CartActivity.class);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 7 with its first permission granted dials again, using the number that
        // onCallPhone saved.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.callPhone(phone);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. Both a finished refund request (33) and a posted review (34)
        // reload the order.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 33:
                    //退款申请成功
                    loadOrderInfo(gift.getGg_id());
                    break;
                case 34:
                    //评价成功
                    loadOrderInfo(gift.getGg_id());
                    break;
            }
        }
    }
}
