/*
 * Shows the details of one gift voucher and starts buying it. Each resume calls loadData, which
 * fetches the detail into mDetail. The callback then fills the image pager, the name, the
 * subtitle, the price and the web page. The share icon and the buy button use mDetail only once it
 * has loaded. The buy button opens LiQuanDialogFragment, which calls back onBuy(int, String). That
 * sends one of three purchase requests and opens the payment screen or the order-confirm screen.
 * The flag extra switches the screen between regular and agent pricing.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.LiQuanDialogFragment;
import com.obsalia.entity.LiQuanDetail;
import com.obsalia.entity.LiQuanImageBase;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_PaperOrderConfirm;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼券详情页面
 */

public class LiQuanDetailActivity extends BaseActivity implements LiQuanDialogFragment.OnBuyLiQuanListener {

    /**
     * Null until the first detail response arrives, and replaced on every later load. The share
     * click and onBuy(View) both check it before use.
     */
    private LiQuanDetail mDetail;
    /**
     * Read from the "flag" extra, with -1 when it is absent. -1 shows the regular price. 1 shows
     * the agent price, sets agent_type to 1 and adds isAgent=1 to the share URL. Any other value
     * leaves the price text as the layout has it.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_quan_detail);
        // Only sets up the title bar here. Content is filled later, from onResume through
        // loadData.
        initComponent();
    }

    private void initComponent() {
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.liquan_detail));
        tvCenterTitle.setTextColor(ContextCompat.getColor(this, R.color.Black_333333));
        ImageView imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        imgRightIcon.setVisibility(View.VISIBLE);
        imgRightIcon.setImageResource(R.mipmap.btn_fenxiang_press);
        // Sharing only works after the detail has loaded and has non-blank share content. The
        // share image is the first card image, or none when the detail has no card image.
        imgRightIcon.setOnClickListener(v -> {
            if (mDetail != null && StrUtil.isNotBlank(mDetail.getShareContent())) {
                String url = mDetail.getShareUrl();
                if (flag == 1) {
                    url = mDetail.getShareUrl() + "&isAgent=1";
                }
                UMShareInstance.getInstance().share(LiQuanDetailActivity.this,
                        mDetail.getShareTitle(), mDetail.getShareContent(),
                        CommonUtil.isNotEmpty(mDetail.getCardImgs()) ? mDetail.getCardImgs().get(0).getEgci_img_path() : null,
                        url);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    private void loadData() {
        // The "id" extra is sent as egck_id. Request code POST_LIQUAN_DETAIL_WHAT also picks the
        // URL.
        String id = getIntent().getStringExtra("id");
        // The flag is read again on each load, before the request is sent. That way
        // setComponentValue sees the current value when the callback runs.
        flag = getIntent().getIntExtra("flag", -1);
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("egck_id", id);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_LIQUAN_DETAIL_WHAT, LiQuanDetail.class,
                UrlUtil.getUrl(UrlUtil.POST_LIQUAN_DETAIL_WHAT), mapData, feed -> {
                    mDetail = (LiQuanDetail) feed;
                    setComponentValue();
                });
    }

    private void setComponentValue() {
        if (mDetail != null) {
            // The pager gets a new adapter only when there are card images. With none, any adapter
            // from an earlier load stays in place.
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            List<View> listViews = new ArrayList<>();
            if (CommonUtil.isNotEmpty(mDetail.getCardImgs())) {
                for (LiQuanImageBase lqib : mDetail.getCardImgs()) {
                    // Each card image gets its own inflated ImageView, with img_default_page as
                    // the placeholder. For example, three images give a three-page pager.
                    ImageView imgLiQuan = (ImageView) getLayoutInflater().inflate(R.layout.common_item_imageview_4, null);
                    CommonUtil.loadImage2(LiQuanDetailActivity.this,imgLiQuan, lqib.getEgci_img_path(), R.drawable.img_default_page);
                    listViews.add(imgLiQuan);
                }
                ViewPagerAdapter vpAdapter = new ViewPagerAdapter(listViews);
                viewPager.setAdapter(vpAdapter);
            }

            TextView tvName = (TextView) findViewById(R.id.tv_name);
            // Blank fields are skipped, so the view keeps whatever text it already had.
            if (StrUtil.isNotBlank(mDetail.getEgc_name())) {
                tvName.setText(mDetail.getEgc_name());
            }
            TextView tvDescription = (TextView) findViewById(R.id.tv_description);
            if (StrUtil.isNotBlank(mDetail.getEgc_sub_title())) {
                tvDescription.setText(mDetail.getEgc_sub_title());
            }
            TextView tvPrice = (TextView) findViewById(R.id.tv_price);
            if (flag == -1) {
                if (StrUtil.isNotBlank(mDetail.getEgc_price())) {
                    tvPrice.setText(CommonUtil.toFormatDouble(mDetail.getEgc_price()));
                }
            } else if (flag == 1) {
                if (StrUtil.isNotBlank(mDetail.getEgc_agent_price())) {
                    tvPrice.setText(CommonUtil.toFormatDouble(mDetail.getEgc_agent_price()));
                }
                // This changes the loaded detail itself. The copy later passed to
                // LiQuanDialogFragment.newInstance therefore carries agent_type 1.
                mDetail.setAgent_type(1);
            }
            WebView webView = (WebView) findViewById(R.id.webView);
            if (StrUtil.isNotBlank(mDetail.getUrl())) {
                webView.loadUrl(mDetail.getUrl());
            }
        }
    }

    // 实现购买
    @Override
    public void onBuy(int index, String num) {
        // A blank member id means nobody is logged in. In that case no request is sent and
        // LoginActivity opens.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            // 电子礼券
            if (index == 0) {
                // The electronic voucher is bought by egck_id. Before the payment choice opens,
                // its response is tagged with from 1 and order type "7".
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("egck_id", mDetail.getEgck_id());
                mapData.put("memberId", Constant.MEMBERID);
                mapData.put("num", num);
                AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_LI_QUAN_BUY_WHAT, Nmr_OrderConfirmResponse.class,
                        UrlUtil.getUrl(UrlUtil.POST_LI_QUAN_BUY_WHAT), mapData, feed -> {
                            Nmr_OrderConfirmResponse orderConfirmResponse = (Nmr_OrderConfirmResponse) feed;
                            orderConfirmResponse.setFrom(1);
                            orderConfirmResponse.setOrderType("7");
                            SelectPayTypeActivity.actionStart(orderConfirmResponse);
                        });
            }
            // 纸质礼券
            else if (index == 1) {
                // The paper voucher is bought by egc_id, not egck_id. Its response goes to the
                // confirm-order screen, not straight to payment.
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("egc_id", mDetail.getEgc_id());
                mapData.put("memberId", Constant.MEMBERID);
                mapData.put("num", num);
                AsyncInstance.getInstance().sendData2(this,
                        UrlUtil.PAPER_GIFT_CONFIRM_BUY, Nmr_PaperOrderConfirm.class, UrlUtil.getUrl(UrlUtil.PAPER_GIFT_CONFIRM_BUY),
                        mapData, feed -> {
                            Nmr_PaperOrderConfirm orderConfirm = (Nmr_PaperOrderConfirm) feed;
                            LiQuanConfirmOrderActivity.actionStart(orderConfirm);
                        });
            }
            else if (index == 2) {
                // Index 2 sends the same fields as the paper case to AGENT_TO_BUY. It opens the
                // confirm screen with the extra argument 1. Indices other than 0, 1 and 2 do
                // nothing.
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("egc_id", mDetail.getEgc_id());
                mapData.put("memberId", Constant.MEMBERID);
                mapData.put("num", num);
                AsyncInstance.getInstance().sendData2(this,
                        UrlUtil.AGENT_TO_BUY, Nmr_PaperOrderConfirm.class, UrlUtil.getUrl(UrlUtil.AGENT_TO_BUY),
                        mapData, feed -> {
                            Nmr_PaperOrderConfirm orderConfirm = (Nmr_PaperOrderConfirm) feed;
                            LiQuanConfirmOrderActivity.actionStart(orderConfirm, 1);
                        });
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void onBuy(View view) {
        // The tag check stops a second dialog from stacking on an open one. Before the detail has
        // loaded, a tap does nothing.
        if (!CommonUtil.checkFragmentExist("LiQuanDialogFragment", this)) {
            if (mDetail != null) {
                LiQuanDialogFragment liQuanDialogFragment = LiQuanDialogFragment.newInstance(mDetail);
                CommonUtil.initDialogFragment(liQuanDialogFragment,
                        "LiQuanDialogFragment", LiQuanDetailActivity.this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the detail after returning from login, payment or confirm
        // screens. Each refresh also rebuilds the image pager.
        loadData();
    }
}
