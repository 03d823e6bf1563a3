/*
 * Shows big-buyer products in one tab per top-level purchaser category, with a keyword search bar
 * and a button for applying to become a purchaser. onCreate binds the views and listeners, then
 * loadPurchaserType fetches the categories asynchronously; its callback fills the parallel arrays
 * bigList, values and fragments, attaches the pager adapter and wires the tab listener. The
 * fragments array stays null until that response arrives. Every onStart also requests the
 * purchaser status, and purchaserAction then updates the apply button or shows a guide dialog.
 * Listeners share currentPosition, selectedPosition and the search text to decide which fragment
 * reloads and with what filter.
 */
package com.obsalia.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.ApplyForPurchaserActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.home.FindActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.BecomePurchaserDialogFragment;
import com.obsalia.entity.Nmr_PurchaserType;
import com.obsalia.entity.Nmr_PurchaserTypeList;
import com.obsalia.fragment.ProductList.ProductBigBuyerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.PurchaserCategoryPpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

/**
 * 大买家商品
 */

public class ProductBigBuyerActivity2 extends AppCompatActivity {
    TextView tvCenterTitle;
    TextView tvCancel;
    EditText etSearch;
    ImageView ivFilter;
    ImageView ivSearch;
    TabLayout tabLayout;
    ViewPager viewPager;
    Button btnToApply;

    /**
     * Tab titles, index-aligned with bigList and fragments.
     */
    private String[] values;
    private List<Nmr_PurchaserType> bigList;
    /**
     * One fragment per top-level category. instantiateItem replaces entries with the instances the
     * FragmentManager actually holds.
     */
    private ProductBigBuyerFragment[] fragments;
    private int currentPosition;//当前位置
    /**
     * 0 means the "all" entry; a value n of 1 or more maps to smallTypeList index n-1. It is reset
     * to 0 whenever a tab is unselected.
     */
    private int selectedPosition;//二级菜单选中位置
    /**
     * Stays "-1" until loadPurchaserStatus answers. The code's branches treat "0" as pending, "1"
     * approved, "2" rejected and "3" not applied.
     */
    private String purchaserStatus = "-1";

    public String getPurchaserStatus() {
        return purchaserStatus;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_buyer_product);

        initView();
    }

    private void initView() {
        // The back arrow simply finishes the activity.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getResources().getString(R.string.big_buy));
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        btnToApply = (Button) findViewById(R.id.btn_apply);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        /**
         * 点击搜索图标
         */
        ivSearch.setOnTouchListener((v, event) -> {
            // Reacts on ACTION_DOWN only and returns true for every event, so the view's own click
            // handling never runs. It swaps the centered title for the search field.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tvCancel.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                tvCenterTitle.setVisibility(View.GONE);
            }
            return true;
        });

        /**
         * 点击搜索取消按钮
         */
        tvCancel.setOnTouchListener((v, event) -> {
            // Restores the title bar, clears the text and reloads the current tab with an empty
            // keyword. The null check is needed because fragments only exists after the category
            // response.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ivSearch.setVisibility(View.VISIBLE);
                etSearch.setVisibility(View.GONE);
                tvCenterTitle.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                etSearch.setText(null);
                if (fragments != null) {
                    fragments[currentPosition].notifyData("");
                }
            }
            return true;
        });


        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Fires once per Enter press, on key release. It hides the keyboard using the
                // focused view's token, filters the current fragment only when the text is
                // non-empty, then selects the first tab. Returning false lets the EditText still
                // process the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //执行搜索业务逻辑
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        fragments[currentPosition].notifyData(etSearch.getText().toString());
                    }
                    //切换回第一个分类
                    tabLayout.getTabAt(0).select();
                }
                return false;
            }
        });

        /**
         * 申请成为采购商
         */
        btnToApply.setOnClickListener(v -> {
            // A blank Constant.MEMBERID sends the user to login. For a rejected status ("2") it
            // opens FindActivity with from "0" and a feedback title. For "3" it opens the
            // application form. Any other status makes the click do nothing.
            if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                if ("2".equals(purchaserStatus)) {
                    //审核失败
                    Intent intent = new Intent(ProductBigBuyerActivity2.this, FindActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("title", getString(R.string.feedback));
                    startActivity(intent);
                    AppLog.e("点击申请成为采购商+purchaserStatus:" + purchaserStatus);
                }else if("3".equals(purchaserStatus)){
                    //首次申请
                    startActivity(new Intent(ProductBigBuyerActivity2.this,ApplyForPurchaserActivity.class));
                }
            } else {
                Intent intent = new Intent(ProductBigBuyerActivity2.this, LoginActivity.class);
                startActivity(intent);
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Carries the current search text over to the newly shown tab, so the keyword
                // filter persists while swiping.
                currentPosition = position;
                fragments[currentPosition].notifyData(etSearch.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        //请求分类列表
        loadPurchaserType();

    }

    /**
     * 更新二级分类选中的位置
     */
    public void updatePpwSelectedPosition(int pos) {
        // Applies a popup choice to the current tab. For example, pos 0 filters by the top-level
        // type id, while pos 2 filters by smallTypeList.get(1)'s type id.
        this.selectedPosition = pos;
        switch (pos) {
            case 0:
                //全部
                fragments[currentPosition].notifyData2(bigList.get(currentPosition).getTypeId());
                break;
            default:
                //二级分类
                fragments[currentPosition].notifyData2(
                        bigList.get(currentPosition).getSmallTypeList().get(pos - 1).getTypeId()
                );
                break;

        }
    }

    /**
     * 获取大买家分类列表
     */
    private void loadPurchaserType() {
        // The adapter is created only after both arrays are filled, because getCount and
        // getPageTitle read them directly. An empty bigList yields a pager with no pages.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GET_PURCHASER_TYPE_WHAT, Nmr_PurchaserTypeList.class, UrlUtil.getUrl(UrlUtil.POST_GET_PURCHASER_TYPE_WHAT), null, feed -> {
            Nmr_PurchaserTypeList finFeed = (Nmr_PurchaserTypeList) feed;
            bigList = finFeed.getBigList();

            values = new String[bigList.size()];
            fragments = new ProductBigBuyerFragment[bigList.size()];
            for (int i = 0; i < bigList.size(); i++) {
                Nmr_PurchaserType item = bigList.get(i);
                values[i] = item.getTypeName();
                fragments[i] = ProductBigBuyerFragment.newInstance(item.getTypeId());
            }

            SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            //布局关联tab
            tabLayout.setupWithViewPager(viewPager);

            // Selecting a tab moves the pager. Reselecting the already-current tab opens the
            // subcategory popup, anchored to tabLayout, only when that category has subcategories;
            // it passes selectedPosition so the popup can mark the current choice.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    selectedPosition = 0;
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (CommonUtil.isNotEmpty(bigList.get(currentPosition).getSmallTypeList())) {
                        PurchaserCategoryPpw ppw = new PurchaserCategoryPpw(ProductBigBuyerActivity2.this, tabLayout,
                                bigList.get(currentPosition).getSmallTypeList(),selectedPosition);
                        ppw.show();
                    }
                }
            });

        });
    }

    /**
     * 获取采购商申请状态
     */
    private void loadPurchaserStatus() {
        // Sends the stored member id and name. The callback keeps the response type as the status
        // and immediately refreshes the button and dialog.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("memberId", Constant.MEMBERID);
        params.put("memberName", Constant.MEMBERNAME);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_CHECK_PURCHASER_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_CHECK_PURCHASER_WHAT), params, feed -> {
            purchaserStatus = feed.getType();

            purchaserAction();
        });
    }

    /**
     * Serves the prebuilt fragments instead of creating new ones in getItem.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {

            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment already in the FragmentManager rather than the one from
            // getItem. Writing it back keeps fragments pointing at the attached instances, so
            // notifyData reaches the visible page.
            ProductBigBuyerFragment fragment = (ProductBigBuyerFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the category count from the server.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return values[position];
        }
    }

    public void purchaserAction() {
        // Removes any guide dialog still shown under this tag before reapplying the status.
        // commitAllowingStateLoss lets the removal go through even when this runs from a network
        // callback after state was saved.
        if (CommonUtil.checkFragmentExist("BecomePurchaserDialogFragment", this)) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("BecomePurchaserDialogFragment")).commitAllowingStateLoss();
        }
        // Each status changes only what its branch sets. A "-1" or unknown code leaves the button
        // as it was.
        if ("0".equals(purchaserStatus)) {
            //审核中
            btnToApply.setText(getString(R.string.become_buyer_checking));
            // Pending review turns the button into a grey label showing the checking text.
            btnToApply.setBackgroundColor(ContextCompat.getColor(this, R.color.Black_555555_90));
        } else if ("1".equals(purchaserStatus)) {
            //审核成功
            btnToApply.setVisibility(View.GONE);
        } else if ("2".equals(purchaserStatus)) {
            //审核失败
            btnToApply.setText(getString(R.string.become_buyer_fail_reason));
        } else if ("3".equals(purchaserStatus)) {
            //未申请
            //弹窗引导
            if (!CommonUtil.checkFragmentExist("BecomePurchaserDialogFragment", this)) {
                // The guide dialog is added only when none with the same tag is found, which
                // avoids stacking duplicates.
                CommonUtil.initDialogFragment(new BecomePurchaserDialogFragment(), "BecomePurchaserDialogFragment", this);
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, including on return from the login or
        // application screens, so the button reflects the latest status.
        super.onStart();

        //请求采购商申请状态
        loadPurchaserStatus();
    }

}
