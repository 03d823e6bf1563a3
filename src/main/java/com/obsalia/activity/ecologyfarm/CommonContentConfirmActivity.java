/*
 * Confirms the purchase of one custom farm item. It is started with an efp_id, loads that item's
 * detail from the server, and shows it as a single row in the adapter. The adapter's plus and
 * minus callback recomputes the price as limit price times count and enables the confirm button
 * only while the count is above zero. Confirming posts the item as JSON and hands the server's
 * reply to the order confirm screen. All of this reads element 0 of the adapter's data, which
 * setDataToViews fills with exactly one bean.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.R;
import com.obsalia.adapter.ecologyfarm.CommonContentConfirmAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ecologyfarm.CommonConfirmSuccessBean;
import com.obsalia.entity.ecologyfarm.ConfirmPostBean;
import com.obsalia.entity.ecologyfarm.CustomConfirmBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommonContentConfirmActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private CommonContentConfirmAdapter mAdapter;
    private TextView mConfirmBtn;
    private TextView mPrice;
    /**
     * Replaced in onCreate from the launch extras, then sent to the server under the key
     * "efpc_id".
     */
    private String efp_id = "";
    private CommonContentConfirmAdapter.OnItemClickListener mOnItemClickListener = new CommonContentConfirmAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            List<CustomConfirmBean.CustomBean> mListData = mAdapter.getData();
            if (mListData != null) {
                if (mListData.size() <= 0) {
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initWidget, because initWidget ends by calling loadDataFromServer,
        // which sends efp_id.
        efp_id = getIntent().getExtras().getString("efp_id");
        AppLog.e("efp_id---------------->"+efp_id);
        setContentView(R.layout.activity_common_content_confirm_layout);
        initWidget();
    }

    /**
     * Starts from the shared StaticContext.CONTEXT, so callers need no Context of their own.
     */
    public static void actionStart(String efp_id){
        Intent intent = new Intent(StaticContext.CONTEXT,CommonContentConfirmActivity.class);
        intent.putExtra("efp_id",efp_id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    private void initWidget() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mPrice = (TextView) findViewById(R.id.ecology_farm_common_content_confirm_price);
        // Shows "0.00" until updateTotalPrice first runs.
        mPrice.setText("0.00");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        FullyLinearLayoutManager mFullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        mFullyLinearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mFullyLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CommonContentConfirmAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setMinusAndPlusListner(new CommonContentConfirmAdapter.MinusAndPlusListner() {

            @Override
            public void updateTotalPrice() {
                List<CustomConfirmBean.CustomBean> mData = mAdapter.getData();
                if (mData != null && mData.size() > 0) {
                    CustomConfirmBean.CustomBean customBean = mData.get(0);
                    if (customBean.getCount() > 0) {
                        mConfirmBtn.setBackgroundColor(Color.parseColor("#E0494C"));
                        mConfirmBtn.setEnabled(true);
                    } else {
                        mConfirmBtn.setBackgroundColor(Color.parseColor("#9A9A9A"));
                        mConfirmBtn.setEnabled(false);
                    }
                    double total = 0;
                    total += customBean.getEfpc_limit_price() * customBean.getCount();
                    // new BigDecimal(double) takes the exact binary value, so for example 0.1 × 3
                    // = 0.30000000000000004 rounds to 0.30 and is shown as "0.3".
                    double f1 = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mPrice.setText("" + f1);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mConfirmBtn = (TextView) findViewById(R.id.ecology_farm_common_content_confirm_btn);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitDataToServer();
            }
        });
        loadDataFromServer();
    }

    private void submitDataToServer() {

        // With no data loaded, a click does nothing at all and shows no toast.
        if (mAdapter.getData() != null && mAdapter.getData().size() != 0 ) {
            CustomConfirmBean.CustomBean mCustomBean = mAdapter.getData().get(0);
            if (mCustomBean.getCount() > 0) {

                ConfirmPostBean  mdata = new ConfirmPostBean ();
                ConfirmPostBean.CustomInfo mCustomInfo = new ConfirmPostBean.CustomInfo();
                // Each value becomes a string by concatenation, so a limit price of 12.5 is sent
                // as "12.5" and a count of 3 as "3".
                mCustomInfo.setEfpc_id(""+mCustomBean.getEfpc_id());
                mCustomInfo.setEfpc_efp_id(""+mCustomBean.getEfpc_efp_id());
                mCustomInfo.setEfpc_limit_price(""+mCustomBean.getEfpc_limit_price());
                mCustomInfo.setBuyNum(""+mCustomBean.getCount());
                mdata.setCustomInfo(mCustomInfo);

                // The whole order goes out as one "dataJson" form field, alongside the member id.
                final String dataJson = JSON.toJSONString(mdata);

                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("dataJson", dataJson);
                map.put("common_member_id", Constant.MEMBERID);
                // ECOFARM_CONFIRM_ORDER both selects the URL and is passed as the request id. On
                // success the order confirm screen opens and this one finishes, so back does not
                // return here.
                AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_CONFIRM_ORDER, CommonConfirmSuccessBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_CONFIRM_ORDER), map, new AsyncInstance.OnServerDataListener() {

                    @Override
                    public void onSuccess(BaseFeed feed) {
                        CommonConfirmSuccessBean bean = (CommonConfirmSuccessBean) feed;
                        //订单提交成功 跳转到订单确认界面
                        EcologyFarmOrderConfirmActivity.actionStart(bean);
                       finish();
                    }
                });

            }else {
                // Reached only when an item is loaded but its count is 0.
                AppToast.showToast("购买的数量不能为0");
            }
        }

    }

    /**
     * Only sends the request here; the views change later, when onSuccess passes the parsed bean
     * to setDataToViews.
     */
    private void loadDataFromServer() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("efpc_id", efp_id);
        map.put("member_id", Constant.MEMBERID );
        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_DETAIL, CustomConfirmBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_DETAIL), map, new AsyncInstance.OnServerDataListener() {

            @Override
            public void onSuccess(BaseFeed feed) {
                CustomConfirmBean bean = (CustomConfirmBean) feed;
                setDataToViews(bean);
            }
        });
    }

    /**
     * Wraps the single custom bean in a one-element list, which is why other methods read index 0.
     * If the bean or its custom part is null, the adapter keeps its current data.
     */
    private void setDataToViews(CustomConfirmBean bean) {
        if (bean != null && bean.getCustom() != null) {
            List<CustomConfirmBean.CustomBean> mList = new ArrayList<>();
            mList.add(bean.getCustom());
            mAdapter.setDate(mList);
        }
    }

    /**
     * This override and the two after it only call through to BaseActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
