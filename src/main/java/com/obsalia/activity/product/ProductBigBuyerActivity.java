/*
 * Lists wholesale products for large buyers and prompts members who are not approved purchasers to
 * apply. onCreate shows the empty-state page and wires the views. Each onStart then rechecks the
 * stored member's purchaser status and sends a GET for the wholesale list. The reply arrives in
 * update, which hides the empty-state page when there are items and hands the items to the
 * adapter. Because both steps run in onStart, they repeat whenever the screen becomes visible
 * again, for example after returning from login or the application form.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalia.activity.ApplyForPurchaserActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.product.productlist.BigBuyerProductListListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.BecomePurchaserDialogFragment;
import com.obsalia.dialogfragment.BigBuyerFilterFragment;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_Whole_Sale_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 大买家商品列表
 */
public class ProductBigBuyerActivity extends BaseNoLoadingActivity {
    /**
     * Holds the latest wholesale response. It is set in update and read by initGoodCategory, so it
     * stays null until the first reply.
     */
    private Nmr_Whole_Sale_List list;
    private ListView listView;
    private BigBuyerProductListListViewAdapter adapter;
    private Button btnApply;
    AutoRelativeLayout layoutDefaultPage;
    BecomePurchaserDialogFragment becomePurchaserDialogFragment;
    BigBuyerFilterFragment bigBuyerFilterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_buyer_product_list);
        setDefaultPage();
        initComponents();
    }

    /**
     * 初始化缺省页
     */
    public void setDefaultPage() {
        layoutDefaultPage = (AutoRelativeLayout) findViewById(R.id.layout_default_page);
        // Stays visible until update receives a non-empty list, so the empty page shows while the
        // first request is pending.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        // Hides the search and filter icons in the title bar.
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
    }

    /**
     * Looks views up by id, so it must run after setContentView.
     */
    public void initComponents() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.big_buy));
        listView = (ListView) findViewById(R.id.lv_big_buyer_listview);
        btnApply = (Button) findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or blank member id counts as logged out, so the user is sent to log in
                // before reaching the purchaser application.
                if (Constant.MEMBERID == null || !StrUtil.isNotBlank(Constant.MEMBERID)) {
                    Intent intent = new Intent(StaticContext.CONTEXT,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    StaticContext.CONTEXT.startActivity(new Intent(StaticContext.CONTEXT, ApplyForPurchaserActivity.class));
                }
            }
        });
        // The adapter starts with no data; rows appear only once update passes the wholesale list
        // to it.
        adapter = new BigBuyerProductListListViewAdapter();
        listView.setAdapter(adapter);

        findViewById(R.id.iv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter dialog only when no fragment with this tag is already present,
                // so repeated taps don't stack copies.
                if (!CommonUtil.checkFragmentExist(
                        "BigBuyerFilterFragment", ProductBigBuyerActivity.this)) {
                    bigBuyerFilterFragment = BigBuyerFilterFragment
                            .newInstance(new BigBuyerFilterFragment.OnConfirmClickListener() {
                                @Override
                                public void onPosition(String gender) {

                                }
                            });
                    CommonUtil.initDialogFragment(
                            bigBuyerFilterFragment,
                            "BigBuyerFilterFragment",
                            ProductBigBuyerActivity.this);
                }
            }
        });
    }

    /**
     * 设置数据
     * 判断是否是采购认证 未认证 显示弹框
     */
    public void setData() {
        Nmr_Member nmr_member = SharedUtil.getObj(
                "NMR_MEMBER", Nmr_Member.class);
        // A member counts as having applied only if isApply is non-null and is neither "0" nor the
        // text "null". A missing member or either of those values falls to the else branch and
        // gets the prompt.
        if (nmr_member != null && nmr_member.getIsApply() != null && !"0".equals(nmr_member.getIsApply()) && !"null".equals(nmr_member.getIsApply())) {
            // Applied but with purchaserState "0" shows the purchaser dialog and the apply button,
            // and any other state hides the button. For example, isApply "1" with state "0" shows
            // the prompt, while isApply "1" with state "2" hides the button.
            if ("0".equals(nmr_member.getPurchaserState())) {
                if (!CommonUtil.checkFragmentExist(
                        "BecomePurchaserDialogFragment", this)) {
                    becomePurchaserDialogFragment = new BecomePurchaserDialogFragment();
                    CommonUtil
                            .initDialogFragment(
                                    becomePurchaserDialogFragment,
                                    "BecomePurchaserDialogFragment",
                                    this);
                    // The button is shown only when the dialog is newly created here. If a dialog
                    // with the tag already exists, the button's visibility is left as it was.
                    btnApply.setVisibility(View.VISIBLE);
                }
            } else {
                btnApply.setVisibility(View.GONE);
            }
        } else {
            if (!CommonUtil.checkFragmentExist(
                    "BecomePurchaserDialogFragment", this)) {
                becomePurchaserDialogFragment = new BecomePurchaserDialogFragment();
                CommonUtil
                        .initDialogFragment(
                                becomePurchaserDialogFragment,
                                "BecomePurchaserDialogFragment",
                                this);
                btnApply.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setData();
        initVariable();
    }

    /**
     * Request id POST_SELECT_WHOLE_SALE_WHAT must match the case handled in update.
     */
    private void initVariable() {
        // 查询批发商品列表
        CoreManager.sendStringGet(UrlUtil.POST_SELECT_WHOLE_SALE_WHAT,
                this, UrlUtil.getUrl(UrlUtil.POST_SELECT_WHOLE_SALE_WHAT));
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed shows the empty-state page and leaves the adapter's current rows in place.
        // Only the wholesale request id is handled, and any other id is ignored.
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_SELECT_WHOLE_SALE_WHAT:
                    list = (Nmr_Whole_Sale_List) feed;
                    // An empty list keeps the empty-state page, but the adapter still receives
                    // that empty list.
                    if (list.getWholesaleList().size() != 0) {
                        layoutDefaultPage.setVisibility(View.GONE);
                    } else {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }
                    initGoodCategory();
                    break;
            }
        } else {
            layoutDefaultPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将批发商品列表设置到适配器
     */
    private void initGoodCategory() {
        adapter.setList(list.getWholesaleList());
    }
}
