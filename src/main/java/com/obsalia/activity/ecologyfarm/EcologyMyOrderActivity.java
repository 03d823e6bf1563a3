/*
 * Shows the signed-in member's ecology-farm orders as a paged pull-to-refresh list and turns each
 * row action into a server request or a jump to another screen. Every list load goes through
 * getDataFromServer, which posts the member id and the current page number and hands the parsed
 * result to setDataToViews. The fields pnum and isLoadAll are the shared paging state: onPullDown
 * resets them, and setDataToViews advances them. The adapter's row callbacks cancel an order,
 * confirm receipt, start payment, open logistics or reorder, and cancel and confirm both reload
 * page one in their response callbacks.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.ecologyfarm.EcologyOrderListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.ecologyfarm.EcologyOrderBean;
import com.obsalia.entity.ecologyfarm.EcologylogisticsBean;
import com.obsalia.entity.ecologyfarm.OrderConfirmSuccessBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.listener.OnProductRefreshListener;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.util.List;

/**
 * 描述：我的定制项目的列表----我的订制订单
 */
public class EcologyMyOrderActivity extends BaseNoLoadingActivity implements
        OnProductRefreshListener {

    private PullToRefreshListView mPullToRefreshView;
    private EcologyOrderListAdapter mEcologyOrderListAdapter;

    /**
     * Page number sent with the next list request. It starts at 1, onPullDown resets it to 1, and
     * it is incremented only after a page comes back with at least one row, so a null or empty
     * response leaves it unchanged.
     */
    private int pnum = 1;
    /**
     * Set true once a page after the first comes back empty. The last-item listener checks it and
     * stops asking for more pages until a pull-down clears it.
     */
    private boolean isLoadAll = false;
    /**
     * 订单数据为空时的默认页
     */
    private TextView tvDefaultText;
    private LinearLayout layoutDefaultPage;

    /**
     * Starts this screen from the context held in StaticContext, so a caller needs no activity
     * reference of its own.
     */
    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyMyOrderActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        initComponent();
    }

    private void initComponent() {
        // The default "no orders" page is hidden here and is shown only when page one comes back
        // empty.
        findViewById(R.id.img_right).setVisibility(View.GONE);
        layoutDefaultPage = (LinearLayout) findViewById(R.id.layout_default_page);
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);
        tvDefaultText.setText(R.string.no_order_yet);
        layoutDefaultPage.setVisibility(View.GONE);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText("我的订购");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        //刷新设置
        mPullToRefreshView.setOnRefreshListener(refreshView -> {
            // The refresh spinner is closed on a fixed 1500 ms timer rather than when the request
            // returns, so it can vanish before or after the new data arrives.
            mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
            isLoadAll = false;
            onPullDown();
        });
        // Reaching the last visible row requests the next page, because pnum already points past
        // the last page that loaded.
        mPullToRefreshView.setOnLastItemVisibleListener(() -> {
            if (!isLoadAll) {
                onPullUp();
            }
        });

        mEcologyOrderListAdapter = new EcologyOrderListAdapter(this);
        mEcologyOrderListAdapter.setEcologyOrderItemListener(new EcologyOrderListAdapter.EcologyOrderItemListener() {

            //点击订单信息中跳转
            @Override
            public void orderItemInfo(EcologyOrderBean.AllListBean bean) {
                EcologyOrderInfoActivity.actionStart(bean);
            }

            //取消
            @Override
            public void orderCancel(final EcologyOrderBean.AllListBean bean) {
                //取消订单弹框
                AppLog.e("--------取消订单--------");
                // The fragment tag check stops a second confirmation dialog from opening on a
                // double tap. The same tag is passed to initDialogFragment below, so the two
                // strings must stay equal.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", EcologyMyOrderActivity.this)) {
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
                            // Cancelling sends the order id with the member id under the key
                            // common_member_id_member_id. When the response comes back, the list
                            // reloads from page one so the row shows its new status.
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("efpo_id", bean.getEfpo_id());
                            map.put("common_member_id_member_id", Constant.MEMBERID);
                            AsyncInstance.getInstance().sendData2(EcologyMyOrderActivity.this, UrlUtil.ECOFARM_CANCEL_ORDER, BaseFeed.class,
                                    UrlUtil.getUrl(UrlUtil.ECOFARM_CANCEL_ORDER),
                                    map, feed -> onPullDown());
                        }
                    }, entity1), "CommonDialogFragment3", EcologyMyOrderActivity.this);
                }
            }

            //去支付
            @Override
            public void orderPay(EcologyOrderBean.AllListBean bean) {
                AppLog.e("--------去支付--------");
                // Asks the server for the payment details of this order by its serial number. A
                // null response does nothing. Otherwise the transaction code, total price and zhye
                // are copied into a new Nmr_OrderConfirmResponse, together with the fixed order
                // type "11" and from value 7, and that object is passed to the pay-type screen.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("orderSn", bean.getEfpo_order_sn());
                AsyncInstance.getInstance().sendData2(EcologyMyOrderActivity.this, UrlUtil.ECOFARM_GO_PAY,
                        OrderConfirmSuccessBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_GO_PAY),
                        map, feed -> {
                            OrderConfirmSuccessBean response = (OrderConfirmSuccessBean) feed;
                            if (response != null) {
                                Nmr_OrderConfirmResponse mBean = new Nmr_OrderConfirmResponse();
                                mBean.setOrderType("11");
                                mBean.setFrom(7);
                                mBean.setOrderParentSn(response.getTrCode());
                                mBean.setTotalPrice(response.getTotalPrice());
                                mBean.setZhye(response.getZhye());
                                SelectPayTypeActivity.actionStart(mBean);
                            }
                        });
            }

            //查看物流
            @Override
            public void orderlogistics(EcologyOrderBean.AllListBean bean) {
                AppLog.e("--------查看物流--------");
                // With no eCode on the row, a toast is shown and no request is made.
                if (bean.geteCode() == null) {
                    AppToast.showToast("暂无物流信息");
                    return;
                }
                //物流为农牧人 从定制项目中请求物流
                if ("obsalia".equals(bean.geteCode())) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("orderSn", bean.getEfpo_order_sn());
                    AsyncInstance.getInstance().sendData2(EcologyMyOrderActivity.this, UrlUtil.ECOFARM_GET_ECOFARM_LOGISTICS_INFO, EcologylogisticsBean.class,
                            UrlUtil.getUrl(UrlUtil.ECOFARM_GET_ECOFARM_LOGISTICS_INFO), map,
                            feed -> {
                                EcologylogisticsBean data = (EcologylogisticsBean) feed;
                                if (data == null) {
                                    AppToast.showToast("暂无物流信息");
                                } else {
                                    EcologylogisticsBean.LogisticsBean mLogisticsBean = data.getLogistics();
                                    // The list screen opens only when the logistics object, its
                                    // express number and name, and the detailed express info are
                                    // all present. Each missing piece shows the same toast.
                                    if (mLogisticsBean == null || mLogisticsBean.getExpressNo() == null || mLogisticsBean.getExpressName() == null) { // 物流信息为空
                                        AppToast.showToast("暂无物流信息");
                                    } else if (data.getExpressInfo() == null) { //物流详细信息为空
                                        AppToast.showToast("暂无物流信息");
                                    } else {
                                        EcologyLogisticsListActivity.actionStart(data);
                                    }
                                }
                            });
                } else {//跳转查询物流页面
                    Nmr_Logistics logistics = new Nmr_Logistics();
                    logistics.seteName(bean.getExpressName());
                    logistics.setShippingCode(bean.getEfpo_express_code());
                    logistics.seteCode(bean.geteCode());
                    LogisiticsActivity.actionStart(logistics, bean.getEfpo_order_sn(), "2");
                }
            }

            //确认收货
            @Override
            public void orderConfirm(final EcologyOrderBean.AllListBean bean) {
                AppLog.e("--------确认收货--------");
                // Follows the same single-dialog guard as cancel, this time keyed by the tag
                // "CommonDialogFragment1".
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", EcologyMyOrderActivity.this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            // Unlike cancel, this request sends the member id under the key
                            // efpo_buy_memberid. After the response, the list again reloads from
                            // page one.
                            map.put("efpo_id", bean.getEfpo_id());
                            map.put("efpo_buy_memberid", Constant.MEMBERID);
                            AsyncInstance.getInstance().sendData2(EcologyMyOrderActivity.this, UrlUtil.ECOFARM_CONFIRM_GOODS,
                                    BaseFeed.class, UrlUtil.getUrl(UrlUtil.ECOFARM_CONFIRM_GOODS),
                                    map, feed -> onPullDown());
                        }
                    }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", EcologyMyOrderActivity.this);
                }
            }

            //再次购买
            @Override
            public void orderBuyAgain(EcologyOrderBean.AllListBean bean) {
                AppLog.e("--------再次购买--------");
                //再次购买跳转到定制项目对应的订购界面
                EcologyFarmProjectInfoActivity.actionStart(bean.getEfpo_efp_id());
            }
        });

        mPullToRefreshView.setAdapter(mEcologyOrderListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page one every time the screen becomes visible, so the list is fresh on return
        // from the payment, detail or logistics screens.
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
        // Pages forward without resetting pnum, so it requests whichever page setDataToViews last
        // advanced to.
        getDataFromServer();
    }

    @Override
    public void onPullDown() {
        isLoadAll = false;
        pnum = 1;
        getDataFromServer();
    }

    /**
     * 从服务器获得数据
     */
    private void getDataFromServer() {
        // Every page is requested with RequestType "all" for the member in Constant.MEMBERID. Only
        // pnum changes from one call to the next.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("efpo_buy_memberid", Constant.MEMBERID);
        map.put("RequestType", "all");
        map.put("pnum", pnum + "");
        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_MY_ORDER, EcologyOrderBean.class,
                UrlUtil.getUrl(UrlUtil.ECOFARM_MY_ORDER), map, feed -> {
                    // The cast result may be null, and setDataToViews handles that case.
                    EcologyOrderBean mEcologyOrderBean = (EcologyOrderBean) feed;
                    setDataToViews(mEcologyOrderBean);
                });
    }

    /**
     * Example: page one returns 10 rows, so the adapter data is replaced and pnum becomes 2.
     * Scrolling to the end requests page 2, which returns 5 rows that are appended, and pnum
     * becomes 3. Page 3 returns nothing, so isLoadAll becomes true and scrolling stops loading. A
     * null response is ignored, and the current list stays as it is.
     */
    private void setDataToViews(EcologyOrderBean mEcologyOrderBean) {
        if (mEcologyOrderBean != null) {
            List<EcologyOrderBean.AllListBean> mList = mEcologyOrderBean.getAllList();
            if (pnum == 1) {
                if (mList != null && mList.size() > 0) {
                    mEcologyOrderListAdapter.setNmrOrderItems(mList);
                    layoutDefaultPage.setVisibility(View.GONE);
                    pnum++;
                } else {
                    //没有订单就显示默认页
                    findViewById(R.id.btn_go_shopping).setVisibility(View.INVISIBLE);
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                }
            } else {
                if (mList != null && mList.size() > 0) {
                    // New rows are appended straight to the adapter's own list from getData, so
                    // notifyDataSetChanged is needed for the list view to show them.
                    mEcologyOrderListAdapter.getData().addAll(mList);
                    mEcologyOrderListAdapter.notifyDataSetChanged();
                    pnum++;
                } else {
                    isLoadAll = true;
                }
            }
        }
    }
}
