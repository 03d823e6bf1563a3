/*
 * Shows the tracking history of one shipment passed in through the intent. The static starters
 * pack the shipment into extras, plus either an order number and flag or an alternate-mode id.
 * initComponent reads those extras, fills the carrier and tracking number, then posts a signed
 * tracking query. The reply arrives in update. It either inflates one row per tracking step and
 * builds a progress line from their measured heights, or, when the reply is missing, unsuccessful
 * or empty, requests the order's fallback messages and shows them in the reminder block instead.
 */
package com.obberex.obsalia.activity.v2.logisitics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.lxb.DeliversGoodsActivity;
import com.obsalia.activity.pay.wxpayutil.MD5;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.LogisticsEmptyBean;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_logisticList;
import com.obsalia.entity.Nmr_logisticListItem;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.LogisticsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息
 */
public class LogisiticsActivity extends BaseActivity {
    private TextView tvLogisticsCompany;//物流公司
    /**
     * Shipment from the "logistics" extra; its company code and shipping code drive the query, so
     * the query is only sent when it is present.
     */
    private Nmr_Logistics nmrLogistics;
    private LinearLayout layoutProgress;
    private LinearLayout layoutItem;
    /**
     * Vertical offsets, one per tracking row, written by each row's layout listener and handed to
     * LogisticsView.
     */
    private float[] floatCoord;
    /**
     * Height of the most recently measured row, carried from one row's listener to the next.
     */
    private int lastHeight = 0;
    private TextView tvLogisticsNumber;
    private TextView tv1, tv2;
    private TextView tvTime1, tvTime2;
    private String mOrderSn;
    private String mFlag;
    private LinearLayout mLlRemind;
    private LinearLayout mLlLogisitics;
    private String vhj_id;
    /**
     * Value put in the "IS_LXB" extra; initComponent reads that extra with default -1, so only a
     * launch through actionStartByLxb matches 0 and shows the change-transport button.
     */
    public static final int IS_LXB = 0;
    private TextView btnChangeTransport;


    /**
     * Leaves orderSn and flag unset, so mOrderSn and mFlag stay null for any fallback request.
     */
    public static void actionStart(Nmr_Logistics nmrLogistics) {
        Intent intent = new Intent(StaticContext.CONTEXT, LogisiticsActivity.class);
        intent.putExtra("logistics", nmrLogistics);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public static void actionStart(Nmr_Logistics nmrLogistics, String orderSn, String flag) {
        Intent intent = new Intent(StaticContext.CONTEXT, LogisiticsActivity.class);
        intent.putExtra("logistics", nmrLogistics);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("flag", flag);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * Only launch path that sets IS_LXB and vhj_id, which the change-transport button forwards to
     * DeliversGoodsActivity.
     */
    public static void actionStartByLxb(Nmr_Logistics nmrLogistics, String vhj_id) {
        Intent intent = new Intent(StaticContext.CONTEXT, LogisiticsActivity.class);
        intent.putExtra("logistics", nmrLogistics);
        intent.putExtra("vhj_id", vhj_id);
        intent.putExtra("IS_LXB", IS_LXB);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logisitics_message);
        initComponent();
    }


    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener((View v) -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.query_Logistics));
        tvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        mOrderSn = getIntent().getStringExtra("orderSn");
        mFlag = getIntent().getStringExtra("flag");
        btnChangeTransport = (TextView) findViewById(R.id.btn_change_transport);
        int is_lxb = getIntent().getIntExtra("IS_LXB", -1);
        vhj_id = getIntent().getStringExtra("vhj_id");
        if (is_lxb == IS_LXB) {
            btnChangeTransport.setVisibility(View.VISIBLE);
        } else {
            btnChangeTransport.setVisibility(View.GONE);
        }
        tvLogisticsNumber = (TextView) findViewById(R.id.tv_logistics_order_num);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tvTime1 = (TextView) findViewById(R.id.tv_time1);
        tvTime2 = (TextView) findViewById(R.id.tv_time2);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        layoutItem = (LinearLayout) findViewById(R.id.layout_item);
        mLlRemind = (LinearLayout) findViewById(R.id.ll_remind);
        mLlLogisitics = (LinearLayout) findViewById(R.id.ll_logisitics);//物流的父布局
        nmrLogistics = (Nmr_Logistics) getIntent().getSerializableExtra("logistics");
        // Any exception from filling the header or building the query, such as a missing company
        // code, is printed here so the screen still opens and the listener is still attached; with
        // no shipment extra nothing is queried.
        try {
            if (nmrLogistics != null) {
                tvLogisticsCompany.setText(nmrLogistics.geteName());
                tvLogisticsNumber.setText(nmrLogistics.getShippingCode());
                loadLogisticsMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
    }

    private void initListener() {
        btnChangeTransport.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, DeliversGoodsActivity.class);
            intent.putExtra("IS_LXB", IS_LXB);
            intent.putExtra("vhj_id", vhj_id);
            // Request code 20 identifies this launch in any result that comes back.
            startActivityForResult(intent, 20);
        });
    }


    /**
     * Builds the form fields for the tracking query: the customer id, a JSON param holding the
     * lower-cased carrier code and tracking number, and a sign derived from that param.
     */
    private void loadLogisticsMessage() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("customer", "YOUR_KUAIDI100_CUSTOMER");// 分配的公司编号
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("com", nmrLogistics.geteCode().toLowerCase());// 快递公司编号
            jsonObject.put("num", nmrLogistics.getShippingCode());
            mapData.put("param", jsonObject.toString());//用json格式的字符串表示
            StringBuffer sbf = new StringBuffer();
            sbf.append(mapData.get("param")).append("YOUR_KUAIDI100_KEY").append("YOUR_KUAIDI100_CUSTOMER");
            // The sign is the upper-cased MD5 digest of param followed by the key and the customer
            // id, so it covers the exact param string sent and param must not change after this
            // line.
            mapData.put("sign", MD5.getMessageDigest(sbf.toString().getBytes()).toUpperCase());//根据公司业务生成的签名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to UrlUtil.Web_Root when UrlUtil.HOST is set and to a fixed polling host
        // otherwise; the reply comes back through update with QUERY_LOGISTICS_WHAT.
        CoreManager.sendStringPost(UrlUtil.QUERY_LOGISTICS_WHAT, this, (UrlUtil.HOST == null ? "http://poll.kuaidi100.com" : UrlUtil.Web_Root) + "/poll/query.do", mapData);
    }

    /**
     * Fallback request keyed by order number and flag; its callback routes the LogisticsEmptyBean
     * reply into update under GOODS_EXPRESS_CODE_WHAT, so both replies share one handler.
     */
    private void loadEmptyLogisticsData() {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("order_sn", mOrderSn);
        mapData.put("flag", mFlag);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_EXPRESS_CODE_WHAT,
                LogisticsEmptyBean.class, UrlUtil.getUrl(UrlUtil.GOODS_EXPRESS_CODE_WHAT), mapData,
                (BaseFeed feed) -> {
                    update(UrlUtil.GOODS_EXPRESS_CODE_WHAT, feed);
                });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed from either request leaves the screen unchanged and triggers no fallback.
        if (feed == null) {
            return;
        }
        switch (what) {
            case UrlUtil.QUERY_LOGISTICS_WHAT:
                if (!(feed instanceof Nmr_logisticList)) {//没有信息则请求空情况下的数据
                    loadEmptyLogisticsData();
                    break;
                }
                Nmr_logisticList logisticList = (Nmr_logisticList) feed;
                // Only status "200" with a non-empty list draws the timeline; any other status
                // falls back like a missing reply.
                if (logisticList.getStatus().equals("200")) {
                    List<Nmr_logisticListItem> list = logisticList.getData();
                    if (list == null || list.size() <= 0) {//物流信息为空
                        loadEmptyLogisticsData();
                        break;
                    }
                    mLlLogisitics.setVisibility(View.VISIBLE);
                    mLlRemind.setVisibility(View.GONE);
                    floatCoord = new float[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        final Nmr_logisticListItem item = list.get(i);
                        final View itemView = getLayoutInflater().inflate(R.layout.logistic_listview_item, null);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        // The first row in the reply is drawn green and every later row gray.
                        if (i == 0) {
                            tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_00A653));
                            tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_00A653));
                        } else {
                            tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                            tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                        }
                        if (StrUtil.isNotBlank(item.getContext()))
                            tvContent.setText(item.getContext());
                        // Prefers ftime and falls back to time; if both are blank the row keeps
                        // its layout default text.
                        if (StrUtil.isNotBlank(item.getFtime())) {
                            tvTime.setText(item.getFtime());
                        } else if (StrUtil.isNotBlank(item.getTime()))
                            tvTime.setText(item.getTime());
                        final int floatItem = i;
                        // Each row reports its offset only once it has been laid out, because its
                        // height is unknown at inflation time.
                        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed at once so later layout passes do not recompute and
                                // overwrite the offset.
                                itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (floatItem != 0) {
                                    // Row i starts at row i-1's offset plus the height stored by
                                    // the previous listener. For example, with rows 60 and 80
                                    // pixels tall and dip2px(10) giving 30, the offsets are 30,
                                    // 90, 170. This depends on listeners running in row order,
                                    // since lastHeight holds only the last measured row.
                                    floatCoord[floatItem] = lastHeight + floatCoord[floatItem - 1];
                                    lastHeight = itemView.getMeasuredHeight();
                                } else {
                                    // The first row starts 10 dp from the top, converted to
                                    // pixels.
                                    floatCoord[floatItem] = DensityUtil.dip2px(10.0F);
                                    lastHeight = itemView.getMeasuredHeight();
                                }
                            }
                        });
                        layoutItem.addView(itemView);
                    }
                    // Created before any row has been laid out, so the entries of floatCoord are
                    // written by the listeners after this call.
                    LogisticsView logisticsView = new LogisticsView(this, floatCoord);
                    layoutProgress.addView(logisticsView);
                } else {
                    loadEmptyLogisticsData();
                }
                break;
            case UrlUtil.GOODS_EXPRESS_CODE_WHAT:
                LogisticsEmptyBean emptyBean = (LogisticsEmptyBean) feed;
                List<LogisticsEmptyBean.DataBean> dataBeen = emptyBean.getData();
                // The fallback always hides the timeline and shows the reminder block, even when
                // the returned list is empty.
                mLlLogisitics.setVisibility(View.GONE);
                mLlRemind.setVisibility(View.VISIBLE);
                // Fills at most the first two messages; a single message leaves the second text
                // and time at their layout defaults.
                if (CommonUtil.isNotEmpty(dataBeen)) {
                    tv1.setText(dataBeen.get(0).getMsg());
                    tvTime1.setText(dataBeen.get(0).getMsg_time());
                    if (dataBeen.size() > 1) {
                        tv2.setText(dataBeen.get(1).getMsg());
                        tvTime2.setText(dataBeen.get(1).getMsg_time());
                    }
                }

                break;
        }
    }
}
