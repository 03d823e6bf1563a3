/*
 * onCreate takes efp_id from the Intent, builds the widgets and starts the detail request. The
 * request's callback stores the response in mCustomConfirmBean and gives a copy of the goods list
 * to the adapter. Count changes come back through the adapter's MinusAndPlusListner, which
 * recomputes the total and toggles the submit button. Submit reads the same adapter list to build
 * a ConfirmPostBean that is posted as JSON. While mCustomConfirmBean is null, the total is not
 * recomputed and submit returns at once.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.R;
import com.obsalia.adapter.ecologyfarm.PrivateContentConfirmAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.ecologyfarm.CommonConfirmSuccessBean;
import com.obsalia.entity.ecologyfarm.ConfirmPostBean;
import com.obsalia.entity.ecologyfarm.CustomConfirmBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirm screen for a custom package. It loads the package and its goods with request
 * ECOFARM_GET_PROJECT_CUSTOM_DETAIL and lets the user set counts. Submit is enabled only once the
 * total reaches the minimum price, and the order is sent with request ECOFARM_CONFIRM_ORDER.
 */
public class PrivateContentConfirmActivity extends BaseActivity {

    private ImageView mImageView;
    private TextView mTitle;
    private TextView customDesc;
    private RecyclerView mRecyclerView;

    private TextView mayPay;
    private TextView mTotal;

    private TextView confimBtn;


    private PrivateContentConfirmAdapter mAdapter;

    //-------------------data start-----------------------
    private String efp_id = "";

    /**
     * Set only by setDataToViews, and only when the response has a non-null custom part, so code
     * that checks this field for null can call getCustom() without a second check.
     */
    private CustomConfirmBean mCustomConfirmBean;

    //-------------------data end-----------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent to the server under the key "efpc_id" by loadDataFromServer.
        efp_id = getIntent().getExtras().getString("efp_id");
        AppLog.e("efp_id---------------->"+efp_id);
        setContentView(R.layout.activity_private_content_confirm_layout);
        initWidget();
    }

    public static void actionStart(String efp_id){
        Intent intent = new Intent(StaticContext.CONTEXT, PrivateContentConfirmActivity.class);
        intent.putExtra("efp_id",efp_id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    private PrivateContentConfirmAdapter.OnItemClickListener mOnItemClickListener = new PrivateContentConfirmAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            List<CustomConfirmBean.GoodsListBean> mListData = mAdapter.getData();
            if(mListData!=null && mListData.size()<=0){
                return;
            }
        }
    };

    private void initWidget() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        mImageView = (ImageView) findViewById(R.id.private_content_confirm_headImg);
        mTitle = (TextView) findViewById(R.id.private_content_confirm_title);
        customDesc = (TextView) findViewById(R.id.private_content_confirm_efpc_custom_desc);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        mayPay = (TextView) findViewById(R.id.ecology_farm_private_content_confirm_may_pay);;
        mTotal = (TextView) findViewById(R.id.ecology_farm_private_content_confirm_price);
        confimBtn = (TextView) findViewById(R.id.ecology_farm_private_content_confirm_btn);
        // The button is enabled from the start; updateTotalPrice first enables or disables it on a
        // count change.
        confimBtn.setOnClickListener(view -> submitDataToServer());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        FullyLinearLayoutManager mFullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        mFullyLinearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mFullyLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PrivateContentConfirmAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // Runs on count changes reported by the adapter; it recomputes from the full list, not
        // from the changed row alone.
        mAdapter.setMinusAndPlusListner(new PrivateContentConfirmAdapter.MinusAndPlusListner() {
            @Override
            public void updateTotalPrice() {
                List<CustomConfirmBean.GoodsListBean> mListData = mAdapter.getData();
                if(mCustomConfirmBean!=null && mListData!=null){
                    double totla = 0;
                    for (CustomConfirmBean.GoodsListBean item : mListData){
                        AppLog.e("item"+item.toString());
                        // Sum of count × unit price over every row, in double arithmetic.
                        totla = totla + item.getCount()*item.getEfpcg_goods_price();
                    }
                    // Reaching the limit exactly counts as enough. Example: 2 × 12.5 + 1 × 3.25 =
                    // 28.25 against a limit of 30 turns the button gray and disables it.
                    if(totla>=mCustomConfirmBean.getCustom().getEfpc_limit_price()){
                        confimBtn.setBackgroundColor(Color.parseColor("#E0494C"));
                        confimBtn.setEnabled(true);
                    } else{
                        confimBtn.setBackgroundColor(Color.parseColor("#9A9A9A"));
                        confimBtn.setEnabled(false);
                    }
                    // Only the displayed text is rounded, to two places half-up; the comparison
                    // above uses the unrounded sum.
                    double f1 = new BigDecimal(totla).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTotal.setText(""+f1);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);


        loadDataFromServer();
    }

    private void submitDataToServer() {
        // Does nothing until setDataToViews has stored mCustomConfirmBean.
        if (mCustomConfirmBean == null) {
            return;
        }
        CustomConfirmBean.CustomBean mCustomBean = mCustomConfirmBean.getCustom();
        List<CustomConfirmBean.GoodsListBean> mListData = mAdapter.getData();

        ConfirmPostBean mdata = new ConfirmPostBean();
        ConfirmPostBean.CustomInfo mCustomInfo = new ConfirmPostBean.CustomInfo();
        // Numeric fields are turned into strings by concatenation because the post bean holds them
        // as strings.
        mCustomInfo.setEfpc_id(mCustomBean.getEfpc_id()+"");
        mCustomInfo.setEfpc_efp_id(mCustomBean.getEfpc_efp_id()+"");
        mCustomInfo.setEfpc_limit_price(mCustomBean.getEfpc_limit_price()+"");
        // The package is always ordered as a single unit; the goods counts carry the quantities.
        mCustomInfo.setBuyNum("1");
        List<ConfirmPostBean.CustomInfo.GoodsBean> list = new ArrayList<>();

        for (CustomConfirmBean.GoodsListBean item : mListData){
            // Rows with count zero or below are left out of the order.
            if(item.getCount()>0){
                ConfirmPostBean.CustomInfo.GoodsBean mGoodsBean = new ConfirmPostBean.CustomInfo.GoodsBean();
                mGoodsBean.setEfpcg_goods_price(Double.toString(item.getEfpcg_goods_price()));
                // The goods id posted as efpcg_id is read from getEfpcd_efpcg_id.
                mGoodsBean.setEfpcg_id(""+item.getEfpcd_efpcg_id());
                mGoodsBean.setGoodsNum(""+item.getCount());
                list.add(mGoodsBean);
            }
        }
        mCustomInfo.setGoodsList(list);
        mdata.setCustomInfo(mCustomInfo);
        // This check stops an order with no goods even while the button is enabled, such as before
        // any count change.
        if(list.size()>0){
            // 提交信息
            String dataJson = JSON.toJSONString(mdata);
            // The whole order goes as one JSON string field alongside the member id.
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("dataJson", dataJson);
            map.put("common_member_id", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_CONFIRM_ORDER, CommonConfirmSuccessBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_CONFIRM_ORDER), map,
                    feed -> {
                        CommonConfirmSuccessBean bean = (CommonConfirmSuccessBean)feed;
                        // On success the response opens the order confirmation screen, and finish
                        // removes this screen from the back stack.
                        EcologyFarmOrderConfirmActivity.actionStart(bean);
                        finish();
                    });
        } else {
            AppToast.showToast("购买的数量不能为0");
        }

    }

    /**
     * The response reaches setDataToViews through the callback; nothing else in this class issues
     * the detail request.
     */
    private void loadDataFromServer() {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("efpc_id", efp_id);
        map.put("member_id", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_DETAIL, CustomConfirmBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_DETAIL), map,
                feed -> {
                    CustomConfirmBean bean = (CustomConfirmBean) feed;
                    setDataToViews(bean);
                });
    }

    private void setDataToViews(CustomConfirmBean bean) {
        // An incomplete response leaves mCustomConfirmBean null, so the screen stays empty and
        // submit stays a no-op.
        if (bean == null || bean.getCustom() == null) {
            return;
        }
        mCustomConfirmBean = bean;
        CommonUtil.loadImage(mImageView, bean.getCustom().getEfpc_logo_img());
        mayPay.setText("起订价格 : ￥"+bean.getCustom().getEfpc_limit_price());
        // A null or empty description or name is shown as empty text.
        customDesc.setText(TextUtils.isEmpty(bean.getCustom().getEfpc_custom_desc()) == true ? "" : bean.getCustom().getEfpc_custom_desc());
        mTitle.setText(TextUtils.isEmpty(bean.getCustom().getEfpc_name()) == true ? "" : bean.getCustom().getEfpc_name());

        // The adapter always receives a new list, empty when the server sends no goods or a null
        // list.
        List<CustomConfirmBean.GoodsListBean> mList = new ArrayList<>();
        if (bean.getGoodsList() != null && bean.getGoodsList().size() > 0) {
            mList.addAll(bean.getGoodsList());
        }
        mAdapter.setDate(mList);
    }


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
