/*
 * Shows the progress of a gift refund: creation binds the views and requests refund details by the
 * "grId" extra. The success callback fills a description and product image. It then turns the
 * returned receive state into a newest-first list of timestamped status rows. One row is inflated
 * per entry, and a LogisticsView is built from the row y-coordinates that are measured after
 * layout. The two CoreManager request helpers and the update callback are separate from this path.
 */
package com.obsalia.activity.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Express_Company;
import com.obsalia.entity.Nmr_Express_List;
import com.obsalia.entity.Nmr_Refund_Info;
import com.obsalia.entity.Nmr_logisticListItem;
import com.obsalia.entity.cart.WX_Refund_Info;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DateUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.LogisticsView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 微信退，退款查询界面
 */

public class WeChatRefundingQueryActivity extends BaseActivity{

    private TextView tvDescription;

    private ImageView ivProductImage;

    private LinearLayout layoutProgress;

    private LinearLayout layoutItem;

    private Button btnBottom;

    private String orderId;

    private String goodId;

    private String companyId;

    /**
     * 状态列表数据
     */
    private ArrayList<Nmr_logisticListItem> list = new ArrayList<>();

    /**
     * 各状态条目的纵坐标，传给进度视图
     */
    private float[] floatCoord;

    /**
     * 记录上一次布局的高度
     */
    private int lastHeight = 0;

    /**
     * 物流公司列表
     */
    private List<Nmr_Express_Company> expressCompanies;

    /**
     * 物流信息对象
     */
    private Nmr_Express_List expressList;

    /**
     * refund对象
     */
    private Nmr_Refund_Info refundInfo;

    /**
     * Refund details returned by the server; assigned in the loadData success callback and read by
     * setValue.
     */
    private WX_Refund_Info wxRefundInfo;

    /**
     * 物流信息布局
     */
    private LinearLayout llLogistic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_refunding_query);
        // Views must be bound before loadData, because the success callback writes into them.
        initComponent();
        loadData();
    }

    private void loadData() {
        // Without a "grId" extra the request goes out with an empty parameter map.
        ArrayMap<String,String> params=new ArrayMap<>();
        if(getIntent()!=null&&getIntent().hasExtra("grId")){
            params.put("grId",getIntent().getStringExtra("grId"));
        }
        AsyncInstance.getInstance().sendData2(this, UrlUtil.WX_GIFT_REFUND_INFO, WX_Refund_Info.class, UrlUtil.getUrl(UrlUtil.WX_GIFT_REFUND_INFO), params, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                // The feed is cast straight to WX_Refund_Info; setValue runs only when the cast
                // result is non-null.
                wxRefundInfo= (WX_Refund_Info) feed;
                if(wxRefundInfo!=null){
                    setValue();
                }
            }
        });
    }

    private void initComponent() {
        tvDescription = (TextView) findViewById(R.id.tv_description);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        layoutItem = (LinearLayout) findViewById(R.id.layout_item);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        // Nothing in this class shows the bottom button again.
        btnBottom.setVisibility(View.GONE);
    }

    private void setValue() {
        // The quantity in the text is fixed at 1; the price goes through
        // DataFormatter.formatString before it is shown.
        tvDescription.setText("订单编号："+wxRefundInfo.getGg_code()+"，发起了退款申请，申请数量为1，申请金额为￥"+DataFormatter.formatString(wxRefundInfo.getGoodsPrice())+"，说明："+wxRefundInfo.getGr_apply_refund_reason());

        CommonUtil.loadImage2(ivProductImage,wxRefundInfo.getGoodsImage());
        // Entries are added newest first, so the highlighted first row is the latest event. For
        // example, state "4" yields the approval row and then the submission row. A state outside
        // "3" to "7" adds no entries, so prepareStatusView draws nothing.
        switch (wxRefundInfo.getGr_receive_state()){
            case "3":
                 addItem(wxRefundInfo.getGr_apply_refund_time(),"您的申请已提交，正在审核~");
                break;
            case "4":
                   addItem(wxRefundInfo.getGr_seller_agree_refund_time(),"您的申请已通过审核，退款将在1~2个工作日退回到您的账号内。");
                   addItem(wxRefundInfo.getGr_apply_refund_time(),"您的申请已提交，正在审核~");
                break;
            case "5":
                   addItem(wxRefundInfo.getGr_seller_refuse_refund_time(),"您的申请未通过审核，如有异议，请返回退货列表投诉。");
                   addItem(wxRefundInfo.getGr_apply_refund_time(),"您的申请已提交，正在审核~");
                break;
            case "6":
                 addItem(wxRefundInfo.getGr_refund_failure_time(),"您的申请未通过审核，如有异议，请返回退货列表投诉。");
                 addItem(wxRefundInfo.getGr_apply_refund_time(),"您的申请已提交，正在审核~");
                break;
            case "7":
                addItem(wxRefundInfo.getGr_refund_success_time(),"您的退单已审核成功，并已退款完成，请查看账户余额。");
                // The approval time is optional in state "7"; a blank value skips that row, which
                // leaves two rows instead of three.
                if(StrUtil.isNotBlank(wxRefundInfo.getGr_seller_agree_refund_time())){
                    addItem(wxRefundInfo.getGr_seller_agree_refund_time(),"您的申请已通过审核，退款将在1~2个工作日退回到您的账号内。");
                }
                addItem(wxRefundInfo.getGr_apply_refund_time(),"您的申请已提交，正在审核~");
        }
        prepareStatusView();

    }

    private boolean checkData(){
        return true;
    }

    private void addItem(String gr_apply_refund_time, String s) {
        Nmr_logisticListItem item=new Nmr_logisticListItem();
        item.setFtime(gr_apply_refund_time);
        item.setContext(s);
        // The duplicate check relies on Nmr_logisticListItem's own equals, so it decides what
        // counts as the same entry.
        if(!list.contains(item)){
            list.add(item);
        }
    }

    /**
     * 准备状态布局
     */
    private void prepareStatusView() {
        // With an empty list, floatCoord stays unset and no LogisticsView is added.
        if (list != null && list.size() > 0) {
            // One y-coordinate per row, in the same order as list.
            floatCoord = new float[list.size()];
            for (int i = 0; i < list.size(); i++) {
                Nmr_logisticListItem item = list.get(i);
                final View itemView = getLayoutInflater().inflate(R.layout.logistic_listview_item, null);
                final TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                final TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                // 第一条特殊处理
                if (i == 0) {
                    tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_00A653));
                    tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_00A653));
                } else {
                    tvContent.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                    tvTime.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Gray_999999));
                }
                if (StrUtil.isNotBlank(item.getContext())) {
                    tvContent.setText(item.getContext());
                }
                if (StrUtil.isNotBlank(item.getFtime())) {
                    // Ftime must hold epoch milliseconds as digits, because Long.parseLong throws
                    // NumberFormatException on any other text.
                    String dateTime = DateUtil.formatDate2String(new Date(Long.parseLong(item.getFtime())),"yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(dateTime);
                }
                // The loop index is copied to a final local so the anonymous listener can use it.
                final int floatItem = i;
                // parentView的onlayout完毕后回调
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // 获取高度
                        if (floatItem != 0) {
                            // A row's coordinate is the previous row's coordinate plus the
                            // previous row's height, held in the shared lastHeight. For example,
                            // with a first coordinate of 30 px and row heights of 120 and 90, the
                            // coordinates come out as 30, 150 and 240. This works only if the
                            // listeners fire in row order.
                            floatCoord[floatItem] = lastHeight + floatCoord[floatItem - 1];
                            lastHeight = itemView.getMeasuredHeight();
                        } else {
                            // The first row is offset 10 dp from the top.
                            floatCoord[floatItem] = DensityUtil.dip2px(10.0F);
                            lastHeight = itemView.getMeasuredHeight();
                        }
                    }
                });
                layoutItem.addView(itemView);
            }
        // floatCoord is handed over before layout, so its entries are filled in only later, when
        // the layout listeners run.
        LogisticsView logisticsView = new LogisticsView(this, floatCoord);
        layoutProgress.addView(logisticsView);
        }

    }

    private void loadExpressData(){
        // Sends an empty parameter map; the request code POST_EXPRESS_LIST_WHAT identifies this
        // call.
        HashMap<String, String> params = new HashMap<>();
        CoreManager.sendJsonPost(UrlUtil.POST_EXPRESS_LIST_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_EXPRESS_LIST_WHAT), params);
    }

    private void loadRefundInfoData(){
        HashMap<String, String> params = new HashMap<>();
        // orderId and goodId are not assigned anywhere in this class, so they go out as whatever
        // the fields hold. The buyer comes from Constant.MEMBERID.
        params.put("orderSn", orderId);
        params.put("goodsId", goodId);
        params.put("buyerId", Constant.MEMBERID);
        CoreManager.sendJsonPost(UrlUtil.POST_REFUND_INFO_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_REFUND_INFO_WHAT), params);
    }

    /**
     * The body is empty, so a feed passed here with any request code leaves the screen unchanged.
     */
    @Override
    public void update(int what, BaseFeed feed) {


    }
}
