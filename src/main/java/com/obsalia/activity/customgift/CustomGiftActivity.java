/*
 * Shows a gift-goods screen: a banner request fills a background, a banner image and a swipeable
 * pager of mark tiles with dot indicators, while a paged goods request fills a two-column grid
 * inside a pull-to-refresh scroll view. Both requests reply through update(), which keys on the
 * request code and casts the feed to the matching bean. Paging state lives in pnum,
 * isLoadingFinish and refreshGen: pull-down resets them and reloads page 1, pull-up advances pnum,
 * and each goods reply decides whether pull-up stays enabled. The page-change listener made in
 * initPager is kept so onDestroy can detach it.
 */
package com.obsalia.activity.customgift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.SpacesItemDecorationEntrust;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyGridLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView3;

import java.util.ArrayList;
import java.util.List;

public class CustomGiftActivity extends HomeBaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.recycler_view_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private CustomGiftGoodsAdapter goodsAdapter;
    private List<GiftGoods.ListBean> goodsList = new ArrayList<>();
    private boolean isLoadingFinish;
    private Integer pnum = 1;
    /** Counts pull-downs; a goods reply sent before the latest one is dropped. */
    private int refreshGen;
    @BindView(R.id.pull_to_refresh_scroll_view)
    NmrPullToRefreshScrollView3 pullToRefreshScrollView;
    @BindView(R.id.ll_root1)
    LinearLayout llRoot1;
    @BindView(R.id.ll_root2)
    LinearLayout llRoot2;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private PagerAdapter pagerAdapter;
    private List<Fragment> views = new ArrayList<>();
    private ViewPager.OnPageChangeListener onPageChangeListener1;
    private TitleBean bean;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.ll_view_pager)
    RelativeLayout llViewPager;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, CustomGiftActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.img_back})
    public void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initData, which reads the bound views; the two loads run last
        // so their replies find the adapters and pager already built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gift);
        ButterKnife.bind(this);
        initData();
        loadBannerData();
        loadGoodsData();
    }

    private void loadBannerData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Sends an empty parameter map; the reply lands in update() under the banner request code.
        AsyncInstance.getInstance().sendData2(
                this, UrlUtil.POST_MAIN_PAGE_MARKLIST_WHAT, TitleBean.class, UrlUtil.getUrl(UrlUtil.POST_MAIN_PAGE_MARKLIST_WHAT), map, feed -> update(UrlUtil.POST_MAIN_PAGE_MARKLIST_WHAT, feed));
    }

    private void loadGoodsData() {
        // Once a short page has marked the list finished, further calls send nothing until
        // pull-down clears the flag.
        if (!isLoadingFinish) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("pnum", "" + pnum);
            // The page size of 12 matches the full-page threshold in update(), so the two must
            // change together.
            map.put("psize", "12");
            // The generation is captured when the request is sent; a reply is applied only if no
            // pull-down has bumped refreshGen since.
            int gen = refreshGen;
            AsyncInstance.getInstance().sendData2(
                    this, UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_WHAT, GiftGoods.class, UrlUtil.getUrl(UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_WHAT), map, feed -> {
                        if (gen == refreshGen) {
                            update(UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_WHAT, feed);
                        }
                    });
        }
    }

    private void initData() {
        tvCenterTitle.setText("礼品街");
        tvRightTitle.setVisibility(View.GONE);
        // The content root stays hidden until the first reply of either request arrives in
        // update().
        llRoot.setVisibility(View.GONE);
        // The adapter wraps the shared views list, which initPager clears and refills with
        // fragments later.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), views);
        // Nested scrolling is off so the grid scrolls with the enclosing pull-to-refresh scroll
        // view rather than on its own.
        recyclerViewGoods.setNestedScrollingEnabled(false);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2);
        recyclerViewGoods.setLayoutManager(gridLayoutManager);
        goodsAdapter = new CustomGiftGoodsAdapter(this, goodsList);
        recyclerViewGoods.setAdapter(goodsAdapter);
        recyclerViewGoods.addItemDecoration(new SpacesItemDecorationEntrust(
                DensityUtil.dip2px(10),
                DensityUtil.dip2px(10),
                getResources().getColor(R.color.White_FFFFFF)));
        // Called last because it registers a click listener on goodsAdapter, which must already
        // exist.
        initListener();
    }

    private void initListener() {
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed after a fixed 1500 ms, whether or not the reply
                // has come back.
                pullToRefreshScrollView.postDelayed(() -> {
                    pullToRefreshScrollView.onRefreshComplete();
                }, 1500);
                // Resetting pnum makes the reply clear the list, clearing isLoadingFinish lets
                // loadGoodsData send again, and bumping refreshGen drops replies to older
                // requests.
                pnum = 1;
                isLoadingFinish = false;
                refreshGen++;
                loadGoodsData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullToRefreshScrollView.postDelayed(() -> {
                    pullToRefreshScrollView.onRefreshComplete();
                }, 1500);
                // The page number is advanced before the request so it asks for the next page.
                pnum++;
                loadGoodsData();
            }
        });
        goodsAdapter.setOnItemClickListener(goodsId -> {
            ProductInfoActivity.actionStart(goodsId);
        });
    }

    public void update(int what, BaseFeed feed) {
        // Null feeds and replies arriving while the activity is finishing are ignored.
        if (feed != null && !isFinishing()) {
            if (llRoot.getVisibility() == View.GONE) {
                llRoot.setVisibility(View.VISIBLE);
            }
            switch (what) {
                case UrlUtil.POST_MAIN_PAGE_MARKLIST_WHAT:
                    bean = (TitleBean) feed;
                    CommonUtil.loadImageAsBackground(this, llRoot2, bean.getBackground_b());
                    CommonUtil.loadImageAsBackground(this, ivBanner, bean.getBanner_b());
                    // The returned listener is kept so onDestroy can remove it from the pager.
                    onPageChangeListener1 = initPager(viewPager, radioGroup, views, pagerAdapter);
                    break;
                case UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_WHAT:
                    GiftGoods giftGoods = (GiftGoods) feed;
                    List<GiftGoods.ListBean> list = giftGoods.getList();
                    // Page 1 replaces the list, as after a pull-down; later pages append.
                    if (pnum == 1) {
                        goodsList.clear();
                    }
                    if (CommonUtil.isNotEmpty(list)) {
                        goodsList.addAll(list);
                    }
                    // A full page suggests more may follow: a page of 12 keeps pull-up on, a shorter
                    // or empty page turns it off.
                    if (CommonUtil.isNotEmpty(list) && list.size() >= 12) {
                        isLoadingFinish = false;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        isLoadingFinish = true;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The goods section is hidden while the list is empty and shown again once it
                    // has items.
                    if (goodsList.size() == 0) {
                        llRoot1.setVisibility(View.GONE);
                    } else {
                        if (llRoot1.getVisibility() == View.GONE) {
                            llRoot1.setVisibility(View.VISIBLE);
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    private ViewPager.OnPageChangeListener initPager(
            ViewPager viewPager, RadioGroup radioGroup, List<Fragment> views, PagerAdapter pagerAdapter) {
        // Clearing the pager and fragment list first lets a later banner reply rebuild the pages.
        viewPager.removeAllViews();
        views.clear();
        List<TitleBean.MarkBean> mark = bean.getMark();

        ViewPager.OnPageChangeListener onPageChangeListener = null;
        if (!CommonUtil.isEmpty(mark)) {
            int i;
            // Rounds up to whole pages of six marks: 12 marks give 2 pages, 13 give 3.
            if ((mark.size() % 6) == 0) {
                i = mark.size() / 6;
            } else {
                i = mark.size() / 6 + 1;
            }
            for (int j = 0; j < i; j++) {
                List<TitleBean.MarkBean> markBeen = new ArrayList<>();
                // Takes indexes j*6 through j*6+5; addItem skips indexes past the end, so with 13
                // marks the third page holds only index 12.
                addItem(markBeen, j * 6, j * 6 + 5, mark);

                TitleBean.TitleList titleList = new TitleBean.TitleList();
                titleList.setList(markBeen);

                TitleFragment titleFragment = TitleFragment.newInstance(titleList);
                views.add(titleFragment);

                // Dots are added only when there is more than one page, one radio button per page.
                if (i > 1) {
                    radioGroup.setVisibility(View.VISIBLE);
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radio_button, null, false);
                    radioGroup.addView(radioButton);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                    params.leftMargin = DensityUtil.dip2px(10);
                    params.width = DensityUtil.dip2px(5);
                    params.height = DensityUtil.dip2px(5);
                    radioButton.setLayoutParams(params);
                }
            }
            if (i > 1) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                // The first dot is checked to match the pager's initial page.
                radioButton.setChecked(true);
            }
            // Keeping every page offscreen means no mark fragment is destroyed while swiping.
            viewPager.setOffscreenPageLimit(i);//设置缓存页面数量
            viewPager.setAdapter(pagerAdapter);
            int finalI = i;
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A single page has no dots, so selection is only mirrored into the radio
                    // group when there are several.
                    if (finalI != 1) {
                        RadioButton childAt = (RadioButton) radioGroup.getChildAt(position);
                        childAt.setChecked(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(onPageChangeListener);//设置页面切换时的监听器
        }
        // Returns null when there are no marks, which onDestroy checks before removing.
        return onPageChangeListener;
    }

    private void addItem(List<TitleBean.MarkBean> destionList, int startIndex, int endIndex,
                         List<TitleBean.MarkBean> sourceList) {
        // The end index is inclusive; the bounds check skips indexes outside the source list.
        for (int i = startIndex; i < endIndex + 1; i++) {
            if (sourceList.size() > i && i >= 0) {
                destionList.add(sourceList.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initPager; it stays null if no marks were loaded.
        if (onPageChangeListener1 != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener1);
        }
        super.onDestroy();
    }
}
