/*
 * Shows one store earning record, identified by the tr_id extra that startAction sets. onCreate
 * binds the views with ButterKnife, then loadData posts the member id and tr_id. The reply goes to
 * update, which stores it in detail and calls setValue to fill the text fields and choose which
 * rows are visible. setValue also builds logisticsListBean from the record's express entries, and
 * the query-logistics click passes that bean to LogisticsListActivity. The click handler reads
 * detail and logisticsListBean, so it acts only after a reply has filled them.
 */
package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.activity.v2.logisitics.LogisticsListActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.LogisticsListBean;
import com.obsalia.entity.mystore.MySotreOrderDetail;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.ArrayList;
import java.util.List;

public class MyStoreEarningDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    NmrTitleBar1 titleBar;

    @BindView(R.id.line)
    LinearLayout line;
    /** 查询物流 **/
    @BindView(R.id.tv_query_logistics)
    TextView tvQueryLogistics;
    /** 查询物流 **/
    @BindView(R.id.rl_query_logistics)
    RelativeLayout rlQueryLogistics;


    @BindView(R.id.tv_bill_status)
    TextView tvBillStatus;
    @BindView(R.id.tv_bonus_amount)
    TextView tvBonusAmount;
    @BindView(R.id.tv_bill_type)
    TextView tvBillType;
    @BindView(R.id.ll_bill_type)
    LinearLayout llBillType;
    @BindView(R.id.tv_buy_user)
    TextView tvBuyUser;
    @BindView(R.id.ll_buy_user)
    LinearLayout llBuyUser;
    @BindView(R.id.tv_buy_money)
    TextView tvBuyMoney;
    @BindView(R.id.ll_buy_money)
    LinearLayout llBuyMoney;
    @BindView(R.id.tv_linked_good)
    TextView tvLinkedGood;
    @BindView(R.id.ll_linked_good)
    LinearLayout llLinkedGood;

    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.ll_order_create_time)
    LinearLayout llOrderCreateTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;
    @BindView(R.id.tv_order_finish_time)
    TextView tvOrderFinishTime;
    @BindView(R.id.ll_order_finish_time)
    LinearLayout llOrderFinishTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.ll_order_state)
    LinearLayout llOrderState;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tv_part_income)
    TextView tvPartIncome;
    @BindView(R.id.tv1)
    TextView tv1;

    private String tr_id;
    private MySotreOrderDetail detail;
    private LogisticsListBean logisticsListBean;

    /**
     * Starts the screen from an Activity with the given record id, using a fade transition instead
     * of the default one.
     */
    public static void startAction(Activity activity, String tr_id) {
        Intent intent = new Intent(activity, MyStoreEarningDetailActivity.class);
        intent.putExtra("tr_id", tr_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_earing_detail);
        ButterKnife.bind(this);

        // Read before loadData, which puts it into the request.
        tr_id = getIntent().getStringExtra("tr_id");
        loadData();
    }

    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id", Constant.MEMBERID);
        map.put("tr_id", tr_id);

        // Only onSuccess is overridden here, and it routes the reply through update.
        AsyncInstance.getInstance().sendData2(MyStoreEarningDetailActivity.this, UrlUtil.MYSTORE_ORDER_INFO, MySotreOrderDetail.class, UrlUtil.getUrl(UrlUtil.MYSTORE_ORDER_INFO), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                update(UrlUtil.MYSTORE_ORDER_INFO, feed);
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Null replies, and replies that arrive after the screen starts finishing, are dropped so
        // views are not filled on a closing screen.
        if (feed == null || isFinishing()) return;
        switch (what) {
            case UrlUtil.MYSTORE_ORDER_INFO:
                detail = (MySotreOrderDetail)feed;
                setValue();
                break;
        }
    }

    private void setValue() {
        // Each blank field shows an empty string. The order state further down is set without this
        // check.
        tvBillStatus.setText(StrUtil.isBlank(detail.getRecordState()) ? "" : detail.getRecordState());
        tvBonusAmount.setText(StrUtil.isBlank(detail.getRecordAmount()) ? "" : detail.getRecordAmount());
        tvBillType.setText(StrUtil.isBlank(detail.getRecordType()) ? "" : detail.getRecordType());
        tvBuyUser.setText(StrUtil.isBlank(detail.getBuyer()) ? "" : detail.getBuyer());
        tvLinkedGood.setText(StrUtil.isBlank(detail.getGoodsName()) ? "" : detail.getGoodsName());
        tvOrderCreateTime.setText(StrUtil.isBlank(detail.getCreateTime()) ? "" : detail.getCreateTime());
        tvOrderTime.setText(StrUtil.isBlank(detail.getPayTime()) ? "" : detail.getPayTime());
        tvOrderFinishTime.setText(StrUtil.isBlank(detail.getFinishTime()) ? "" : detail.getFinishTime());
        tvOrderState.setText(detail.getOrderState());

        // 快递公司，快递单号
        if (CommonUtil.isEmpty(detail.getExpressInfo())) {
            rlQueryLogistics.setVisibility(View.GONE);
        } else {
            rlQueryLogistics.setVisibility(View.VISIBLE);

            List<MySotreOrderDetail.ExpressInfo> expressInfo = detail.getExpressInfo();
            logisticsListBean = new LogisticsListBean();
            // The list is attached to the bean before it is filled. The loop adds one DataBean per
            // express entry, copying its image, number, name and code.
            List<LogisticsListBean.DataBean> list = new ArrayList<>();
            logisticsListBean.setData(list);
            for (MySotreOrderDetail.ExpressInfo expressItem : expressInfo) {
                LogisticsListBean.DataBean dataBean = new LogisticsListBean.DataBean();
                dataBean.setGoodsImg(expressItem.getGoods_image());
                dataBean.setExpressNo(expressItem.getExpress_code());
                dataBean.setExpressName(expressItem.getE_name());
                dataBean.setECode(expressItem.getE_code());
                list.add(dataBean);
            }
        }

        // 卖家部分收益
        if (StrUtil.isNotBlank(detail.getRefundDesc())) {
            tvPartIncome.setVisibility(View.VISIBLE);
            tvPartIncome.setText(detail.getRefundDesc());
        } else {
            tvPartIncome.setVisibility(View.GONE);
        }

        // 显示支付金额
        String trJylx = detail.getTrJylx();
        // For trade types "1300" and "1301" the time, state, buyer and logistics rows are hidden
        // and the paid amount is shown. This runs after the logistics block, so it overrides the
        // visibility set there.
        if (StrUtil.isNotBlank(trJylx) && ("1300".equals(trJylx) || "1301".equals(trJylx))) {
            llOrderTime.setVisibility(View.GONE);
            llOrderFinishTime.setVisibility(View.GONE);
            llOrderState.setVisibility(View.GONE);
            llBuyUser.setVisibility(View.GONE);
            rlQueryLogistics.setVisibility(View.GONE);
            llBuyMoney.setVisibility(View.VISIBLE);
            tvBuyMoney.setText(StrUtil.isBlank(detail.getPrize()) ? "" : detail.getPrize());
        } else {
            llBuyMoney.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_buy_money, R.id.tv_query_logistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_buy_money:
                if (detail != null) {
                    String trJylx = detail.getTrJylx();
                    if (StrUtil.isNotBlank(trJylx) && ("1300".equals(trJylx) || "1301".equals(trJylx))) {
                        if (StrUtil.isNotBlank(detail.getHis_memberid())) {
                        }
                    }
                }
                break;
            case R.id.tv_query_logistics:
                // Opens LogisticsListActivity with the bean as the "logistics" extra only when
                // setValue built it with at least one entry.
                if (logisticsListBean != null && CommonUtil.isNotEmpty(logisticsListBean.getData())) {
                    Intent intent = new Intent(this, LogisticsListActivity.class);
                    intent.putExtra("logistics", logisticsListBean);
                    startActivity(intent);
                }
                break;
        }
    }
}
