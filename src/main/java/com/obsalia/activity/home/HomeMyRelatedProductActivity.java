/*
 * Lets the member pick one product from either of two lists and submit it to the
 * store-distribution add-goods request. The two lists live in two fragments that swap behind a
 * radio group. Each fragment reports back through its own listener the goods id the user chose, a
 * default id, and whether its list is empty. The activity stores these per tab, and switching tabs
 * replays that tab's stored empty state onto the shared empty page and bottom button. Submitting
 * posts the member id with the checked tab's goods id, and a successful reply closes the screen.
 */
package com.obsalia.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.fragment.home.HomeMyHomeTownProductFragment;
import com.obsalia.fragment.home.HomeMyOtherProductFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.HomeTownProductListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.CustomDialog3;
import com.obsalia.view.titlebar.NmrTitleBar2;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeMyRelatedProductActivity extends BaseActivity {
    private NmrTitleBar2 titleBar;
    private Fragment[] fragments;
    /**
     * Goods id the first fragment last reported as chosen. It stays null until that fragment
     * reports one, and until then the submit falls back to defaultProductId1.
     */
    private String id1;
    private String id2;
    private String defaultProductId1;
    private String defaultProductId2;
    private Button btnBottom;
    private AutoRelativeLayout layoutDefaultPage;
    private TextView tv_default_text;
    private Button btn_go_shopping;
    /**
     * Last empty state reported by each fragment. Both start as empty, so a tab whose fragment has
     * not reported yet shows the empty page.
     */
    private boolean show1 = true;
    private boolean show2 = true;
    /**
     * Whether the second list's last empty state came from a search. It is only updated when that
     * list reports empty, so it keeps the last empty reason while the list has items.
     */
    private boolean search2;
    private LinearLayout llSearchRoot;

    /**
     * Starts the screen from the application-wide context held in StaticContext rather than from a
     * calling activity.
     */
    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeMyRelatedProductActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_related_product);
        initComponent();
    }

    public void initComponent() {
        titleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        titleBar.setRightText(getString(R.string.declaration));
        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                CommonWebViewActivity.actionStart("",
                        CommonUtil.getUrlValue(HomeMyRelatedProductActivity.this, 74, UrlUtil.UrlRoot + "/h5store/sm.action"));
            }
        });
        layoutDefaultPage = (AutoRelativeLayout) findViewById(R.id.layout_default_page);
        tv_default_text= (TextView) findViewById(R.id.tv_default_text);
        btn_go_shopping= (Button) findViewById(R.id.btn_go_shopping);
        // The empty page is shown from the start, and the fragments' showDefault callbacks hide it
        // once a list has items.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        llSearchRoot= (LinearLayout) findViewById(R.id.ll_search_root);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("d_member_id", Constant.MEMBERID);
                RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_radio_group);
                // The goods id comes from the checked tab, preferring the user's pick over the
                // fragment's default. With no tab checked, no goodsId is put and only the member
                // id is sent.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        mapData.put("goodsId", (id1 != null) ? id1 : defaultProductId1);
                        break;
                    case R.id.rb_2:
                        mapData.put("goodsId", (id2 != null) ? id2 : defaultProductId2);
                        break;
                    default:
                        break;
                }
                // Sent with no progress view. Success is routed through update, which only
                // finishes when the feed's flag is set. A failure shows the server's info text in
                // a dialog.
                AsyncInstance.getInstance().sendDataNew(null, UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT), mapData, new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT, feed);
                    }

                    @Override
                    public void onFail(BaseFeed feed) {
                        showDialogHint(feed.getInfo());
                    }
                });

            }
        });
        fragments = new Fragment[2];
        fragments[0] = new HomeMyHomeTownProductFragment();
        ((HomeMyHomeTownProductFragment) fragments[0]).setListener(new HomeTownProductListener() {
            @Override
            public void showDefault(boolean show,boolean isSearch) {
                if (show) {
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                    btnBottom.setVisibility(View.GONE);
                    show1 = true;
                }
                else {
                    layoutDefaultPage.setVisibility(View.GONE);
                    btnBottom.setVisibility(View.VISIBLE);
                    show1 = false;
                }
            }

            @Override
            public void setProduct(String goodsId) {
                id1 = goodsId;
            }

            @Override
            public void setDefaultProduct(String defaultProduct) {
                defaultProductId1 = defaultProduct;
            }
        });
        fragments[1] = new HomeMyOtherProductFragment();
        ((HomeMyOtherProductFragment) fragments[1]).setListener(new HomeTownProductListener() {
            @Override
            public void showDefault(boolean show, boolean isSearch) {
                // This list goes through showEmptyPage, so a search with no results gets the
                // search message instead of the hometown one.
                showEmptyPage(show, isSearch);
                if (show) {
                    search2 = isSearch;
                }
                show2 = show;
            }

            @Override
            public void setProduct(String goodsId) {
                id2 = goodsId;
            }

            @Override
            public void setDefaultProduct(String defaultProduct) {
                defaultProductId2 = defaultProduct;
            }
        });
        // The first tab's fragment is shown at start, matching show1's starting value.
        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[0], R.id.fragment_content);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch replaces the content with the chosen fragment, hides the other one,
                // then restores that tab's stored empty state. The first tab is always shown as a
                // non-search empty state and hides the search bar, while the second tab shows it.
                switch (checkedId) {
                    case R.id.rb_1:
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[0], R.id.fragment_content);
                        fragmentManager.beginTransaction().hide(fragments[1]).commit();
                        showEmptyPage(show1, false);
                        llSearchRoot.setVisibility(View.GONE);
                        break;
                    case R.id.rb_2:
                        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[1], R.id.fragment_content);
                        fragmentManager.beginTransaction().hide(fragments[0]).commit();
                        showEmptyPage(show2, search2);
                        llSearchRoot.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
        findViewById(R.id.btn_go_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before dialing the customer-service number, and cancel
                // only closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(HomeMyRelatedProductActivity.this);
                builder.setTitle(getResources().getString(R.string.confirm_to_call_cs));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                CommonUtil.callPhone("400-0000-000");
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
    }

    /**
     * Shows or hides the shared empty page, with the bottom button the other way round. An empty
     * search hides the go-shopping button and shows a search message. A plain empty list restores
     * both.
     */
    private void showEmptyPage(boolean show, boolean search) {
        if (show) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            btnBottom.setVisibility(View.GONE);
            tv_default_text.setText(search ? "搜索结果为空" : getResources().getString(R.string.no_product_for_your_hometown_yet));
            btn_go_shopping.setVisibility(search ? View.GONE : View.VISIBLE);
        }
        else {
            // When hiding, the message text and go-shopping button keep their last state, which is
            // set again the next time the page is shown.
            layoutDefaultPage.setVisibility(View.GONE);
            btnBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-button notice dialog. The button label is read through the application context and
     * the title through this activity.
     */
    private void showDialogHint(String message) {
        CustomDialog3.Builder builder = new CustomDialog3.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setContent(message);
        builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            if (what == UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT) {
                if (feed.isFlag()) {
                    finish();
                }
            }
        }
    }
}
