/*
 * Shows one magic-bean goods item and lets the member start an exchange for it. actionStart passes
 * the goods id under "goodId", and every onStart posts a goods-detail request for it. update
 * routes replies by request code: the detail reply is stored in item and drawn by initValue, and
 * the exchange reply opens the confirm page with the returned order. The bottom button sends the
 * exchange request only when item's whetherCan is 0. Values 1 and 2 gray the button out and label
 * the reason.
 */
package com.obsalia.activity.magicbean;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.adapter.ExchangeTermAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_PointsOrderList;
import com.obsalia.entity.Nmr_Points_goods_det;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.HashMap;
import java.util.Map;

/**
 * Apart from view references, the page keeps only the latest goods details in item and the
 * term-list adapter.
 */
public class MagicBeanExchangeProductInfoActivity extends BaseNoLoadingActivity {
    /*标题栏*/
    NmrTitleBar1 titleBar;
    /*兑换*/
    private Button btnBottom;
    /*商品图片*/
    private ImageView ivProductImage;
    /*商品名称*/
    private TextView tvProductInfoName;
    /*商品列表兑换价格*/
    private LinearLayout llProductInfoCurrentPrice;
    private TextView tvProductInfoPrice;
    private TextView tvProductInfoMarketPrice;
    private TextView tvProductInfoSalesNum;
    /*运费*/
    private TextView tvShippingFee;
    /*兑换须知*/
    private RelativeLayout llNotification;
    private TextView tvNotification;
    private NmrListView nmrListView1;
    /*图文详情*/
    private RelativeLayout layoutImageTextDetails;
    private TextView tvImageAndArticle;
    private WebView webView;

    /**
     * Stays null until the first successful detail reply. initValue and the button handler both
     * dereference it.
     */
    private Nmr_Points_goods_det item;
    private ExchangeTermAdapter exchangeTermAdapter;

    /**
     * Both loadData and goExchange read the "goodId" extra set here, so the detail request and the
     * exchange request always name the same goods.
     */
    public static void actionStart(String string) {
        Intent intent = new Intent(StaticContext.CONTEXT, MagicBeanExchangeProductInfoActivity.class);
        intent.putExtra("goodId", string);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_product_info);
        initComponent();
    }


    public void initComponent() {
        titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar.setText(getString(R.string.product_info));
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductInfoName = (TextView) findViewById(R.id.tv_product_info_name);
        llProductInfoCurrentPrice = (LinearLayout) findViewById(R.id.ll_product_info_current_price);
        tvProductInfoPrice = (TextView) findViewById(R.id.tv_product_info_price);
        tvProductInfoMarketPrice = (TextView) findViewById(R.id.tv_product_info_market_price);
        tvProductInfoSalesNum = (TextView) findViewById(R.id.tv_product_info_sales_num);
        tvShippingFee = (TextView) findViewById(R.id.tv_shipping_fee);
        llNotification = (RelativeLayout) findViewById(R.id.ll_notification);
        tvNotification = (TextView) findViewById(R.id.tv_notification);
        nmrListView1 = (NmrListView) findViewById(R.id.nmr_list_view1);
        layoutImageTextDetails = (RelativeLayout) findViewById(R.id.layout_image_text_details);
        tvImageAndArticle = (TextView) findViewById(R.id.tv_image_and_article);
        webView = (WebView) findViewById(R.id.wv_web_view);

    }

    /**
     * This runs on each successful POST_GO_POINTS_GOODS_DET_WHAT response, so the term adapter and
     * the click listener are rebuilt on every reload.
     */
    protected void initValue() {
        // The exchange terms come from a string-array resource, not from the reply, so every goods
        // item shows the same list.
        String[] strings = getResources().getStringArray(R.array.exchange_term);
        exchangeTermAdapter = new ExchangeTermAdapter(strings);
        nmrListView1.setAdapter(exchangeTermAdapter);
        btnBottom.setOnClickListener(v -> {
            // The null check comes first because comparing a null whetherCan with 0 would unbox
            // null and throw. Since item is read at tap time, the latest reply decides whether a
            // tap sends the exchange.
            if (item.getWhetherCan() != null && (item.getWhetherCan()) == 0) {
                MagicBeanExchangeProductInfoActivity.this.goExchange();
            }
        });
        // 0 gives a green "exchange now" button. 1 gives gray with "not enough magic beans", and 2
        // gives gray with "no stock". A null or any other value leaves the button as it was. Taps
        // on the gray states do nothing, because the handler acts only on 0.
        if (item.getWhetherCan() != null) {
            switch (item.getWhetherCan()) {
                case 0:
                    btnBottom.setBackgroundResource(R.color.Green_00A653);
                    btnBottom.setText(getString(R.string.exchange_now));
                    break;
                case 1:
                    btnBottom.setBackgroundResource(R.color.Gray_A5A5A5);
                    btnBottom.setText(getString(R.string.not_enough_magic_bean));
                    break;
                case 2:
                    btnBottom.setBackgroundResource(R.color.Gray_A5A5A5);
                    btnBottom.setText(getString(R.string.no_more_stack));
                    break;
            }
        }
        CommonUtil.loadImage2(ivProductImage, item.getAbImgAddr(), R.drawable.img_default_page);
        // For example, a bean sum of 300 shows "300" followed by the magic_bean label, while the
        // market price below it gets a "￥" prefix.
        tvProductInfoPrice.setText(item.getAbgBeansSum() + getString(R.string.magic_bean));
        tvProductInfoMarketPrice.setText("￥" + item.getAbgOriginalPrice());
        // Strike-through is added to the paint's existing flags, which are otherwise kept.
        // The struck-through market price sets off the bean price above it.
        tvProductInfoMarketPrice.getPaint().setFlags(tvProductInfoMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvProductInfoName.setText(item.getAbgGoodsName());
        // Built from three pieces: the limit_colon label, the per-member limit sum, and the jian
        // label. A limit of 5 puts "5" between the two labels.
        tvProductInfoSalesNum.setText(getString(R.string.limit_colon) + item.getAbgLimitSum() + getString(R.string.jian));
        /*设置WebView，加载网络的API*/
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(item.getUrl());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart refreshes the whetherCan state each time the page is shown again,
        // such as after returning from the confirm page.
        loadData();
    }

    private void loadData() {
        Map map = new HashMap();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId", Constant.MEMBERID);
        map.put("abgBeansGoodsId", getIntent().getStringExtra("goodId"));
        // The request code is used twice: it selects the URL here, and it picks the matching case
        // in update when the reply returns.
        CoreManager.sendStringPost(UrlUtil.POST_GO_POINTS_GOODS_DET_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_POINTS_GOODS_DET_WHAT), map);
    }

    /**
     * Request POST_GO_EXCHANGE_WHAT creates the exchange. Its response opens the confirm page in
     * update.
     */
    private void goExchange() {
        Map map = new HashMap();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId", Constant.MEMBERID);
        map.put("abgBeansGoodsId", getIntent().getStringExtra("goodId"));
        CoreManager.sendStringPost(UrlUtil.POST_GO_EXCHANGE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_EXCHANGE_WHAT), map);
    }

    @Override
    public void update(int what, BaseFeed data) {
        // Null and unflagged replies are dropped for both requests, so a failed exchange opens
        // nothing.
        if (data != null && data.isFlag()) {
            switch (what) {
                case UrlUtil.POST_GO_POINTS_GOODS_DET_WHAT:
                    item = (Nmr_Points_goods_det) data;
                    if (item != null) {
                        initValue();
                    }
                    break;
                case UrlUtil.POST_GO_EXCHANGE_WHAT:
                    Nmr_PointsOrderList exchange = (Nmr_PointsOrderList) data;
                    if (exchange != null) {
                        // The confirm page receives the order entity returned by the exchange
                        // request, not the goods id.
                        MagicBeanExchangeConfirmActivity.actionStart(exchange);
                    }
                    break;
            }
        }

    }

}
