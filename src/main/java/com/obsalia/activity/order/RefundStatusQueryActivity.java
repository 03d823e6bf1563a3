/*
 * Shows one refund application and, for a goods-return refund that is waiting on the buyer, lets
 * the user pick a courier and enter a tracking number; otherwise it shows the already-submitted
 * courier and number read-only and links to the tracking screen. On creation it fires two
 * requests, refund details and the courier list, whose replies both come back through update()
 * keyed by request code, in either order. Shared fields refundInfo, expressCompanies and companyId
 * connect those replies to the click handlers. After a shipment is confirmed, the timeline views
 * and entries are cleared and both requests are sent again.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Express_Company;
import com.obsalia.entity.Nmr_Express_List;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_Refund_Info;
import com.obsalia.entity.Nmr_logisticListItem;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.WheelPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.LogisticsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 退款申请带填写物流的界面和状态查询界面
 */
public class RefundStatusQueryActivity extends BaseActivity {
    private TextView tvDescription;
    private ImageView ivProductImage;
    private TextView tvCheckExpressState;
    private LinearLayout llLogistic;
    private TextView tvExpressCompany;
    private EditText etExpressNumber;
    private LinearLayout layoutProgress;
    private LinearLayout layoutItem;
    private Button btnBottom;
    private TextView tvNoExpressCompanyNote;

    /**
     * Order number from the launching intent; loadRefundInfoData sends it to the server as
     * "orderSn".
     */
    private String orderId;
    private String goodId;
    /**
     * Null until the refund-details reply reaches update(); setValue and every click handler read
     * it from here.
     */
    private Nmr_Refund_Info refundInfo;
    /**
     * Timeline entries taken from the refund details, in server order; emptied after a successful
     * shipment submit so the reload starts fresh.
     */
    private ArrayList<Nmr_logisticListItem> list = new ArrayList<>();
    /**
     * Stays null until a non-empty courier list arrives, so name lookups and the courier picker
     * depend on that reply.
     */
    private List<Nmr_Express_Company> expressCompanies;
    private Nmr_Express_List expressList;
    /**
     * Vertical offsets of the timeline rows, one per row, written by layout callbacks after the
     * array has already been handed to LogisticsView.
     */
    private float[] floatCoord;
    /**
     * Measured height of the row most recently laid out, added to the previous offset to get the
     * next one.
     */
    private int lastHeight = 0;

    /***去往快递物流输入界面*/
    public static void actionStart(String orderId, String goodsId) {
        Intent intent = new Intent(StaticContext.CONTEXT, RefundStatusQueryActivity.class);
        intent.putExtra("goodId", goodsId);
        intent.putExtra("orderId", orderId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_status_query);
        initComponent();
    }

    private void initComponent() {
        Intent intent = getIntent();
        goodId = intent.getStringExtra("goodId");
        orderId = intent.getStringExtra("orderId");
        tvDescription = (TextView) findViewById(R.id.tv_description);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvCheckExpressState = (TextView) findViewById(R.id.tv_check_express_state);
        llLogistic = (LinearLayout) findViewById(R.id.ll_logistic);
        tvExpressCompany = (TextView) findViewById(R.id.tv_express_company);
        etExpressNumber = (EditText) findViewById(R.id.et_express_number);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        layoutItem = (LinearLayout) findViewById(R.id.layout_item);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        // Both stay hidden until setValue decides from the refund state whether the logistics
        // block and the submit button apply.
        llLogistic.setVisibility(View.GONE);
        btnBottom.setVisibility(View.GONE);

        /***无快递公司的时候显示的文字*/
        tvNoExpressCompanyNote = (TextView) findViewById(R.id.tv_no_express_company_note);
        // Shows a contact-customer-service dialog when no suitable courier is listed; the tag
        // check keeps a second copy from stacking if the note is tapped again while one is open.
        tvNoExpressCompanyNote.setOnClickListener(v -> {
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
                Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                entity1.setTitle(getString(R.string.delivery_notification));
                entity1.setContent(getString(R.string.no_express_company_contact_cs));
                entity1.setBtnText1(getString(R.string.not_now));
                entity1.setBtnText2(getString(R.string.contact_cs));
                CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        // Confirming dials the customer service number from resources; cancelling
                        // only dismisses.
                        CommonUtil.callPhone(StaticContext.CONTEXT.getString(R.string.customer_service_phone_number));
                    }
                }, entity1), "CommonDialogFragment3", RefundStatusQueryActivity.this);
            }
        });

        /***从网络上加载数据*/
        loadRefundInfoData();
        // The two requests are independent, so their replies can reach update() in either order.
        loadExpressData();
    }

    /***将数据填入组建中*/
    private void setValue() {
        // refundType is parsed as an integer: 1 gives the money-only label, 2 the goods-return
        // label, and any other value leaves the label empty and skips the logistics setup.
        String type = "";
        switch (Integer.valueOf(refundInfo.getRefundType())) {
            case 1:
                type = getString(R.string.money_claim_back);
                break;
            case 2:
                type = getString(R.string.refund);
                // Refund state 2 with goods state "1" means waiting for the buyer to ship, so the
                // editable form and submit button are shown; any other goods state shows the
                // submitted data read-only.
                if (refundInfo.getRefundState() == 2) {
                    if (refundInfo.getGoodsState().equals("1")) {//等待买家退货
                        llLogistic.setVisibility(View.VISIBLE);
                        btnBottom.setVisibility(View.VISIBLE);
                        btnBottom.setOnClickListener(v -> {
                            // goodsState is checked again at click time because refundInfo is
                            // replaced when the details are reloaded.
                            if (refundInfo.getGoodsState().equals("1")) {
                                if (checkData()) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("refundId", refundInfo.getRefundId());
                                    // companyId comes only from a picker selection; checkData has
                                    // already rejected a blank one.
                                    map.put("expressId", companyId);
                                    map.put("invoiceNo", etExpressNumber.getText().toString());
                                    // 提交退货物流信息
                                    CoreManager.sendJsonPost(UrlUtil.POST_CONFIRM_SEND_WHAT,
                                            RefundStatusQueryActivity.this,
                                            UrlUtil.getUrl(UrlUtil.POST_CONFIRM_SEND_WHAT), map);
                                }
                            }
                        });
                    } else {//查询已填写的物流信息
                        llLogistic.setVisibility(View.VISIBLE);
                        // Read-only case: no submit button, and the number field is filled and
                        // locked below.
                        btnBottom.setVisibility(View.GONE);
                        // Responses POST_EXPRESS_LIST_WHAT and POST_REFUND_INFO_WHAT can arrive in
                        // either order. The company name is filled here when the list came first,
                        // and in update() when the details came first.
                        if (expressCompanies != null && StrUtil.isNotBlank(refundInfo.getExpressId())) {
                            tvExpressCompany.setText(getCompanyName(refundInfo.getExpressId()));
                        }
                        etExpressNumber.setText(refundInfo.getInvoiceNo());
                        etExpressNumber.setClickable(false);
                        etExpressNumber.setFocusable(false);

                        // Opens the tracking screen with the submitted number and courier code;
                        // the courier name is only set if the courier list has arrived.
                        tvCheckExpressState.setOnClickListener(v -> {
                            if (!refundInfo.getGoodsState().equals("1")) {
                                Nmr_Logistics logistics = new Nmr_Logistics();
                                logistics.setShippingCode(refundInfo.getInvoiceNo());
                                if (expressCompanies != null) {
                                    logistics.seteName(getCompanyName(refundInfo.getExpressId()));
                                }
                                logistics.seteCode(refundInfo.getE_code());
                                LogisiticsActivity.actionStart(logistics);
                            } else {
                                // Reached when refundInfo was reloaded into the waiting state
                                // after this listener was attached.
                                AppToast.showToast(getString(R.string.please_submit_delivery_info_first));
                            }
                        });
                    }
                }
                break;
        }
        // A blank reason is shown as an empty string instead of the raw value.
        String reasonInfo = StrUtil.isBlank(refundInfo.getReasonInfo()) ? "" : refundInfo.getReasonInfo();
        // The text reads, for example, order number, then refund type, quantity, amount formatted
        // by DataFormatter and the reason, all in one sentence.
        tvDescription.setText("订单编号：" + refundInfo.getOrderSn() + "，发起了" + type + "申请，申请数量为" + refundInfo.getGoodsNum()
                + "，申请金额为￥" + DataFormatter.formatString(refundInfo.getRefundAmount()) + "，说明：" + reasonInfo);
        CommonUtil.loadImage2(ivProductImage, refundInfo.getGoodsImg());
        List<Nmr_Refund_Info.InfoBean> infoList = refundInfo.getInfoList();
        // Entries go through addItem in server order, so the first one becomes the highlighted top
        // row of the timeline.
        if (infoList != null && infoList.size() > 0) {
            for (Nmr_Refund_Info.InfoBean item : infoList) {
                addItem(item.getTime(), item.getInfo());
            }
        }
        // Rows are built only after the list is filled, so one LogisticsView matches all entries.
        prepareStatusView();
    }

    /**
     * 检查数据合法性
     * @return true代表合法，false代表不合法
     */
    private boolean checkData() {
        // Courier is checked before the number, so at most one toast appears per tap.
        if (StrUtil.isBlank(companyId)) {
            AppToast.showToast(getString(R.string.please_input_express_company));
            return false;
        } else if (StrUtil.isBlank(etExpressNumber.getText().toString())) {
            AppToast.showToast(getString(R.string.please_input_delivery_number));
            return false;
        }
        return true;
    }

    /***
     * 添加物流追踪信息
     */
    private void addItem(String time, String content) {
        Nmr_logisticListItem item = new Nmr_logisticListItem();
        // Null or empty time and text become "" so the row views never receive null.
        item.setFtime(TextUtils.isEmpty(time) ? "" : time);
        item.setContext(TextUtils.isEmpty(content) ? "" : content);
        // An entry already in the list, as judged by the item class's equals, is not added twice.
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /***
     * 加载物流追踪信息
     */
    private void prepareStatusView() {
        // Builds one inflated row per entry in layoutItem plus one LogisticsView in
        // layoutProgress; with an empty list neither container gets anything.
        if (list != null && list.size() > 0) {
            floatCoord = new float[list.size()];
            for (int i = 0; i < list.size(); i++) {
                final Nmr_logisticListItem item = list.get(i);
                final int floatItem = i;
                final View itemView = getLayoutInflater().inflate(R.layout
                        .logistic_listview_item, null);
                TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                // Only the first, newest-positioned row is green; every other row is gray.
                if (i == 0) {
                    tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R
                            .color.Green_00A653));
                    tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R
                            .color.Green_00A653));
                } else {
                    tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R
                            .color.Gray_999999));
                    tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R
                            .color.Gray_999999));
                }
                if (StrUtil.isNotBlank(item.getContext())) {
                    tvContent.setText(item.getContext());
                }
                if (StrUtil.isNotBlank(item.getFtime())) {
                    tvTime.setText(item.getFtime());
                }
                // Offsets are computed once each row is laid out: row 0 gets 10dp in pixels, and
                // row i gets the previous row's measured height plus offset i-1. With rows 60px
                // and 80px tall and 10dp as 30px, offsets come out 30, 90, 170. The sum holds only
                // when callbacks run in row order, since lastHeight keeps whichever row was
                // measured last.
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregistered at once so each row adds its height a single time even if
                        // layout runs again.
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (floatItem != 0) {
                            floatCoord[floatItem] = lastHeight + floatCoord[floatItem - 1];
                            lastHeight = itemView.getMeasuredHeight();
                        } else {
                            floatCoord[floatItem] = DensityUtil.dip2px(10);
                            lastHeight = itemView.getMeasuredHeight();
                        }
                    }
                });
                layoutItem.addView(itemView);
            }
            LogisticsView logisticsView = new LogisticsView(this, floatCoord);
            layoutProgress.addView(logisticsView);
        }
    }

    /***
     * 加载快递数据
     */
    private void loadExpressData() {
        // The courier-list request carries no parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        // Request code POST_EXPRESS_LIST_WHAT sends its response to update() under the same code.
        // POST_REFUND_INFO_WHAT and POST_CONFIRM_SEND_WHAT do the same.
        CoreManager.sendJsonPost(UrlUtil.POST_EXPRESS_LIST_WHAT, RefundStatusQueryActivity.this,
                UrlUtil.getUrl(UrlUtil.POST_EXPRESS_LIST_WHAT), map);
    }

    /***
     * 加载退单详情数据
     */
    private void loadRefundInfoData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderSn", orderId);
        map.put("goodsId", goodId);
        // The buyer is identified by the member id stored in Constant.
        map.put("buyerId", Constant.MEMBERID);
        CoreManager.sendJsonPost(UrlUtil.POST_REFUND_INFO_WHAT, RefundStatusQueryActivity.this,
                UrlUtil.getUrl(UrlUtil.POST_REFUND_INFO_WHAT), map);
    }

    /**
     * Set only by a courier picker selection; otherwise it stays null, and checkData blocks the
     * submit.
     */
    private String companyId;

    /**
     * Linear search of the courier list by id; returns null when the list has not arrived, the id
     * is null, or no courier matches.
     */
    private String getCompanyName(String expressId) {
        if (expressCompanies != null && expressId != null) {
            for (Nmr_Express_Company company : expressCompanies) {
                if (expressId.equals(company.geteId())) {
                    return company.geteName();
                }
            }
        }
        return null;
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Replies that are null or flagged unsuccessful are dropped without any UI change.
        if (feed != null && feed.isFlag()) {
            if (what == UrlUtil.POST_EXPRESS_LIST_WHAT) {// 快递公司列表
                expressList = ((Nmr_Express_List) feed);
                // With an empty list, expressCompanies stays null and the courier field gets no
                // picker, leaving only the no-courier note.
                if (expressList.getExpressList() != null && expressList.getExpressList().size() > 0) {
                    expressCompanies = expressList.getExpressList();
                    // Names are collected in the same order as expressCompanies, so a picker
                    // position indexes straight back into that list.
                    final ArrayList<String> stringList = new ArrayList<String>();
                    for (Nmr_Express_Company expressCompany : expressCompanies) {
                        stringList.add(expressCompany.geteName());
                    }
                    // Covers the case where the refund details came first, so setValue could not
                    // resolve the courier name then.
                    if (refundInfo != null && StrUtil.isNotBlank(refundInfo.getExpressId())) {
                        tvExpressCompany.setText(getCompanyName(refundInfo.getExpressId()));
                    }
                    tvExpressCompany.setOnClickListener(v -> {//填写物流信息，选择快递公司
                        // The picker opens only while the refund is waiting for shipment; in the
                        // read-only state a tap does nothing.
                        if (refundInfo.getGoodsState().equals("1")) {
                            WheelPpw wheelPpw = new WheelPpw(RefundStatusQueryActivity.this, tvExpressCompany, stringList, new WheelPpw.OnItemSelectedListener() {
                                @Override
                                public void onSelected(int position) {
                                    companyId = expressCompanies.get(position).geteId();
                                    tvExpressCompany.setText(expressCompanies.get(position).geteName());
                                }
                            });
                            wheelPpw.show();
                        }
                    });
                }
            } else if (what == UrlUtil.POST_REFUND_INFO_WHAT) {// 退单详情
                refundInfo = (Nmr_Refund_Info) feed;
                // Each details reply rebuilds the text, image, logistics state and timeline
                // through setValue.
                setValue();
            } else if (what == UrlUtil.POST_CONFIRM_SEND_WHAT) {// 物流信息提交完成后刷新界面
                if (feed.isFlag()) {
                    loadRefundInfoData();
                    loadExpressData();
                    // Old rows, the progress view and the entry list are cleared so that setValue,
                    // run again for the reloaded details, does not add a second set of timeline
                    // rows.
                    layoutItem.removeAllViews();
                    layoutProgress.removeAllViews();
                    list.clear();
                }
            }
        }
    }
}
