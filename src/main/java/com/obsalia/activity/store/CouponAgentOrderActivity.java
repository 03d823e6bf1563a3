/*
 * Loads the member's orders page by page into a pull-to-refresh list and wires each row's actions
 * to server calls or other screens. pnum and isLoadAll are the paging state shared by
 * getDataFromServer and setDataToViews. Pulling down and onStart reset to page 1 and reload.
 * Reaching the last visible row asks for the next page until an empty page sets isLoadAll. Cancel,
 * pay and confirm-receipt call onPullDown once the server answers, so the list reloads from page
 * 1.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.activity.liquan.PaperLiQuanDetailActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.mystore.CouponAgentOrderListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.NmrPaperLiQuanToPay;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.coupon_agent.CouponAgentOrderBean;
import com.obsalia.entity.coupon_agent.CouponAgentOrderBean.CouponOrderBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.listener.OnProductRefreshListener;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAgentOrderActivity extends BaseNoLoadingActivity implements OnProductRefreshListener {

    private PullToRefreshListView mPullToRefreshView;
    private CouponAgentOrderListAdapter mCouponAgentOrderListAdapter;
    private LinearLayout layoutDefaultPage;
    private TextView tvDefaultText;

    /**
     * Next page number to request. It starts at 1 and is only incremented after a non-empty page
     * is shown, so a null or empty response leaves it pointing at the same page.
     */
    private int pnum = 1;
    /**
     * Set when a page after the first comes back empty. It stops the last-item listener from
     * requesting more until onPullDown clears it.
     */
    private boolean isLoadAll = false;

    /**
     * Static entry point with no extras, so all displayed data comes from the server once onStart
     * runs.
     */
    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, CouponAgentOrderActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shared order-list layout. initComponent then hides the right icon and the
        // shopping button and sets this screen's title and empty text.
        setContentView(R.layout.activity_all_order);
        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.img_right).setVisibility(View.GONE);
        layoutDefaultPage = (LinearLayout) findViewById(R.id.layout_default_page);
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);
        tvDefaultText.setText(R.string.no_order_yet);
        // The empty-state page starts hidden and is only shown by setDataToViews when page 1 has
        // no rows.
        layoutDefaultPage.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_center_title)).setText("礼券订单");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshView.setOnRefreshListener(refreshView -> {
            // The spinner is closed after a fixed 1500 ms, whether or not the reload has finished.
            mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
            onPullDown();
        });
        mPullToRefreshView.setOnLastItemVisibleListener(() -> {
            // Without this guard, every scroll to the bottom after the last page would send
            // another request for an empty page.
            if (!isLoadAll)
                onPullUp();
        });
        mCouponAgentOrderListAdapter = new CouponAgentOrderListAdapter(this);
        mCouponAgentOrderListAdapter.setCouponAgentOrderItemListener(new CouponAgentOrderListAdapter.CouponAgentOrderItemListener() {

            @Override
            public void orderItemInfo(CouponOrderBean bean) {
                //跳进礼券详情
                PaperLiQuanDetailActivity.actionStart(0,  bean.getOrder_id());
            }

            @Override
            public void orderCancel(final CouponOrderBean bean) {
                AppLog.e("--------取消订单--------");
                // The tag check stops repeated taps from stacking a second dialog. The same tag
                // string must be passed to initDialogFragment for the check to find it.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", CouponAgentOrderActivity.this)) {
                    Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                    entity1.setTitle(getString(R.string.confirm_cancel_order));
                    entity1.setContent(getString(R.string.after_cancel_order));
                    entity1.setBtnText1(getString(R.string.cancel));
                    entity1.setBtnText2(getString(R.string.confirm));
                    CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            // The delete request is only sent from onSure, after the user
                            // confirms. Its callback reloads from page 1 rather than removing the
                            // row locally.
                            ArrayMap<String, String> mapDel = new ArrayMap<>();
                            mapDel.put("orderSn", bean.getOrder_sn());
                            AsyncInstance.getInstance().sendData2(CouponAgentOrderActivity.this,
                                    UrlUtil.DELETE_ORDER, BaseFeed.class, UrlUtil.getUrl(UrlUtil.DELETE_ORDER),
                                    mapDel, feedResult -> onPullDown());
                        }
                    }, entity1), "CommonDialogFragment3", CouponAgentOrderActivity.this);
                }
            }

            @Override
            public void orderPay(final CouponOrderBean bean) {
                AppLog.e("--------去支付--------");
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("orderSn", bean.getOrder_sn());
                AsyncInstance.getInstance().sendData2(CouponAgentOrderActivity.this,
                        UrlUtil.PAPER_ORDER_PAY, NmrPaperLiQuanToPay.class, UrlUtil.getUrl(UrlUtil.PAPER_ORDER_PAY),
                        map, feedResult -> {
                            NmrPaperLiQuanToPay pay = (NmrPaperLiQuanToPay) feedResult;
                            // A null result skips both the payment screen and the reload.
                            if (pay != null) {
                                // Copies the amount, account balance and tr_code into the response
                                // SelectPayTypeActivity reads. from 9 and order type "14" are
                                // fixed values for this order kind.
                                Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                                response.setTotalPrice(pay.getEgcpo_order_amount());
                                response.setZhye(pay.getMember_account());
                                response.setOrderParentSn(pay.getTr_code());
                                response.setFrom(9);
                                response.setOrderType("14");
                                SelectPayTypeActivity.actionStart(response);
                                // Reloads right after launching payment. onStart reloads again
                                // when the user comes back.
                                onPullDown();
                            }
                        });
            }

            @Override
            public void orderlogistics(CouponOrderBean bean) {
                // If the bean or any of express code, e_name or e_code is null, a message dialog
                // is shown instead of opening the logistics screen.
                if (bean == null || bean.getEgcpo_express_code() == null
                        || bean.getE_name() == null || bean.getE_code() == null) {
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", CouponAgentOrderActivity.this)) {
                        CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)),
                                "CommonDialogFragment6", CouponAgentOrderActivity.this);
                    }
                } else {
                    Nmr_Logistics logistics = new Nmr_Logistics();
                    logistics.seteName(bean.getE_name());
                    logistics.setShippingCode(bean.getEgcpo_express_code());
                    logistics.seteCode(bean.getE_code());
                    // Passes the order_sn and the fixed "9" alongside the logistics data.
                    LogisiticsActivity.actionStart(logistics, bean.getOrder_sn(), "9");
                }
            }

            @Override
            public void orderConfirm(final CouponOrderBean bean) {
                AppLog.e("--------确认收货--------");
                // Same tag guard as cancel, here for the confirm-receipt dialog.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", CouponAgentOrderActivity.this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("orderSn", bean.getOrder_sn());
                            AsyncInstance.getInstance().sendData2(CouponAgentOrderActivity.this,
                                    UrlUtil.CONFIRM_PAPER_ORDER, BaseFeed.class, UrlUtil.getUrl(UrlUtil.CONFIRM_PAPER_ORDER),
                                    map, feedResult -> onPullDown());
                        }
                    }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", CouponAgentOrderActivity.this);
                }
            }
        });
        mPullToRefreshView.setAdapter(mCouponAgentOrderListAdapter);
    }


    /*******************************************************数据操作***************************************************************/
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start, not only in onCreate, refreshes order states after returning
        // from the pay, detail or logistics screens.
        onPullDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullUp() {
        // Requests whatever page pnum currently holds, so it depends on the previous successful
        // load having advanced it.
        getDataFromServer();
    }

    @Override
    public void onPullDown() {
        // Both fields are reset before the request, so setDataToViews treats the answer as page 1
        // and replaces the list instead of appending.
        isLoadAll = false;
        pnum = 1;
        getDataFromServer();
    }

    private void getDataFromServer() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id", Constant.MEMBERID);
        // The page number is sent as a string, built by concatenating with "".
        map.put("p_num", pnum + "");
        AsyncInstance.getInstance().sendData2(CouponAgentOrderActivity.this,
                UrlUtil.GET_MY_PROXY_ORDERS, CouponAgentOrderBean.class, UrlUtil.getUrl(UrlUtil.GET_MY_PROXY_ORDERS),
                map, feedResult -> {
                    // The result is cast to the requested class and passed on even when null.
                    // setDataToViews ignores a null result.
                    CouponAgentOrderBean mCouponAgentOrderBean = (CouponAgentOrderBean) feedResult;
                    setDataToViews(mCouponAgentOrderBean);
                });
    }

    private void setDataToViews(CouponAgentOrderBean mCouponAgentOrderBean) {
        // A null result changes nothing: the list, the empty page, pnum and isLoadAll all stay as
        // they were.
        if (mCouponAgentOrderBean != null) {
            List<CouponOrderBean> mList = mCouponAgentOrderBean.getList();
            // Page 1 replaces the adapter data. For example, from pnum 1 a non-empty reply is
            // shown and pnum becomes 2, so the next pull-up asks for p_num 2.
            if (pnum == 1) {
                if (mList != null && mList.size() > 0) {
                    layoutDefaultPage.setVisibility(View.GONE);
                    mCouponAgentOrderListAdapter.setNmrOrderItems(mList);
                    pnum++;
                } else {
                    // An empty first page clears any old rows, hides the go-shopping button and
                    // shows the default text.
                    mCouponAgentOrderListAdapter.setNmrOrderItems(new ArrayList<>());
                    findViewById(R.id.btn_go_shopping).setVisibility(View.INVISIBLE);
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                }
            } else {
                if (mList != null && mList.size() > 0) {
                    // Later pages are appended to the adapter's own list, then the adapter is
                    // notified to redraw.
                    mCouponAgentOrderListAdapter.getData().addAll(mList);
                    mCouponAgentOrderListAdapter.notifyDataSetChanged();
                    pnum++;
                } else {
                    // For example, if p_num 3 comes back empty, pnum stays 3 and isLoadAll blocks
                    // pull-up until the next pull-down.
                    isLoadAll = true;
                }
            }
        }
    }
}
