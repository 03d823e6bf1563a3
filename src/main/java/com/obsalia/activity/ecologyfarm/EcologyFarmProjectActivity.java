/*
 * Shows an ecology-farm project screen with a banner, a recommendation list and a two-tab pager of
 * in-progress and past projects, all inside one pull-to-refresh scroll view. Data goes from
 * getDataFromServer through the async callback into setDataToViews. On page 1 that method fills
 * the banner, the recommendations and the in-progress fragment; on later pages it appends to that
 * fragment. The scroll mode and the bottom tag depend on shared state: currentPage,
 * fragmentPosition and the two finish flags. A pull-down resets all of that state before reloading
 * page 1.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.ecologyfarm.EcologyRecommendGridViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.fragment.ecologyfarm.EcologyFarmDoingProjectFragment;
import com.obsalia.fragment.ecologyfarm.EcologyFarmPassedProjectFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.BannerGlideImageLoader;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.TabUtils;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.MyPullToRefreshScrollView;
import com.obsalia.view.NmrListView;
import com.obsalia.view.pager.ChildViewPager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class EcologyFarmProjectActivity extends HomeBaseActivity {
    private Banner mBanner;
    /**
     * Banner image paths, cleared and rebuilt each time a page-1 reply brings a non-empty banner
     * list.
     */
    private List<String> viewPagerData = new ArrayList<>();
    private ChildViewPager mViewPager;
    private TabLayout mTabLayout;
    private EcologyFarmDoingProjectFragment mDoingProjectFragment;
    private EcologyFarmPassedProjectFragment mPassedProjectFragment;
    /**
     * Page number sent as "pnum". The value 1 means a full reload of banner, recommendations and
     * in-progress list; any higher value appends to the in-progress list.
     */
    private int currentPage = 1;
    private MyPullToRefreshScrollView mPullRefreshScrollView;
    private NmrListView mListViewRecommendProject;
    private EcologyRecommendGridViewAdapter mRecommendAdapter;
    private Fragment[] mFragments;
    /**
     * Tab titles in the same order as mFragments, because getPageTitle indexes both arrays by the
     * same position.
     */
    private String[] titles = {"进行中项目", "往期项目"};
    private ProjectPagerAdapter mPagerAdapter;
    /**
     * Index of the selected tab: 0 for in-progress, 1 for past projects. It starts at 0 to match
     * the pager's first page.
     */
    private int fragmentPosition;
    private TextView mTvBottomTag;
    /**
     * Set once the past-project list has no more pages. It is cleared only by a pull-down refresh.
     */
    private boolean passedFinish;
    private boolean doingFinish;


    /**
     * Launches the screen through StaticContext.CONTEXT, so callers do not have to pass a context.
     */
    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyFarmProjectActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecology_farm_project);

        initUI();
    }

    private void initUI() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        TextView tvRight = (TextView) findViewById(R.id.tv_right_title);
        tvRight.setText(R.string.my_ecology_farm_project);
        tvTitle.setText(R.string.ecology_farm_project_title);
        tvRight.setOnClickListener(v -> {
            // The "my projects" screen opens only when checkLogin2 returns true.
            if (CommonUtil.checkLogin2()) {
                EcologyMyOrderActivity.actionStart();
            }
        });

        mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.ecology_farm_project_page);
        //设置监听事件
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A fixed 1500 ms timer closes the refresh spinner, not the end of the request, so
                // the spinner can hide before the data arrives.
                mPullRefreshScrollView.postDelayed(() -> {
                    mPullRefreshScrollView.onRefreshComplete();
                }, 1500);
                // A finished list may have left the view in PULL_FROM_START, so both directions
                // are restored. The tag is hidden and both flags and the page counter are reset
                // before page 1 is requested.
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                mTvBottomTag.setVisibility(View.GONE);
                passedFinish = false;
                doingFinish = false;
                currentPage = 1;
                getDataFromServer();
                // The past-project fragment reloads its own list alongside the page-1 request made
                // above.
                mPassedProjectFragment.refreshPassedData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPullRefreshScrollView.postDelayed(() -> {
                    mPullRefreshScrollView.onRefreshComplete();
                }, 500);
                // Each tab keeps its own page counter: this one for the in-progress list, the
                // passed fragment its own. Only the visible tab's counter is advanced.
                if (fragmentPosition == 0) {
                    // Example: after the first load currentPage is 1, and one pull-up sends
                    // pnum=2. If that page comes back empty, setDataToViews marks the in-progress
                    // list finished.
                    currentPage++;
                    getDataFromServer();
                } else {
                    mPassedProjectFragment.loadMorePassedData(currentPage);
                }
            }
        });

        mBanner = (Banner) findViewById(R.id.view_pager);
        mListViewRecommendProject = (NmrListView) findViewById(R.id.list_view_ecology_farm_recommend_project);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout_projects);
        mViewPager = (ChildViewPager) findViewById(R.id.view_pager_projects);
        mTvBottomTag = (TextView) findViewById(R.id.ecology_farm_recommend_common_project_grid_bottom_tag);

        mDoingProjectFragment = new EcologyFarmDoingProjectFragment();
        mPassedProjectFragment = new EcologyFarmPassedProjectFragment();
        // Posted, so the indicator width is set after initUI returns and the tab layout is
        // attached.
        mTabLayout.post(() -> TabUtils.setIndicator(mTabLayout, 35, 35));
        // This order fixes the tab positions: index 0 is in-progress and index 1 is past. These
        // indices must match titles and every fragmentPosition check.
        mFragments = new Fragment[]{
                mDoingProjectFragment,
                mPassedProjectFragment,
        };

        mPagerAdapter = new ProjectPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Builds the tabs from the adapter's page count and titles.
        mTabLayout.setupWithViewPager(mViewPager);

        // The page listener is added after this request. fragmentPosition keeps its default 0
        // until the user changes tab.
        getDataFromServer();
        initViewPagerListener();
    }

    private void getDataFromServer() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // "efp_status" is always "1"; only the page number changes between requests.
        params.put("pnum", "" + currentPage);
        params.put("efp_status", "1");
        AsyncInstance.getInstance().sendData2(this,
                UrlUtil.ECOFARM_GET_PROJECTLIST,
                EcologyFarmProjectBean.class,
                UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECTLIST),
                params, feed -> {
                    EcologyFarmProjectBean mData = (EcologyFarmProjectBean) feed;
                    setDataToViews(mData);
                });
    }

    private void setDataToViews(EcologyFarmProjectBean mData) {
        // A null reply is ignored, and every view keeps its current content.
        if (mData != null) {
            // Only page 1 replaces the banner and recommendations. A missing or empty banner list
            // hides the banner rather than clearing it.
            if (currentPage == 1) {
                //banner
                if (mData.getBannerList() != null && mData.getBannerList().size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    viewPagerData.clear();
                    for (EcologyFarmProjectBean.BannerListBean item : mData.getBannerList()) {
                        viewPagerData.add(item.getEfb_img_path());
                    }
                    initBanner(viewPagerData);
                } else {
                    mBanner.setVisibility(View.GONE);
                }

                //精选推荐
                if (mData.getRecommendList() != null) {
                    initRecommendValue(mData.getRecommendList());
                }
                //进行中往期项目
                mDoingProjectFragment.initDoingData(mData.getProjectList());
            } else {
                // Later pages append when they have items. A missing or empty list is taken to
                // mean there are no more pages.
                if (mData.getProjectList() != null && mData.getProjectList().size() > 0) {
                    mDoingProjectFragment.addMoreDoingData(mData.getProjectList());
                } else {
                    // The finish is recorded only while the in-progress tab is visible. If the
                    // user moved to the past tab before the reply, pull-up stays allowed when the
                    // in-progress tab returns.
                    if (fragmentPosition == 0) {
                        doingFinish = true;
                        mTvBottomTag.setVisibility(View.VISIBLE);
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        }
    }

    private void initRecommendValue(List<EcologyFarmProjectBean.RecommendListBean> recommendList) {
        // The adapter is built from each recommendation list received, then bound and notified.
        mRecommendAdapter = new EcologyRecommendGridViewAdapter(recommendList);
        mListViewRecommendProject.setAdapter(mRecommendAdapter);
        // The click handler reads the item from the adapter current at click time and opens its
        // detail screen by efp_id.
        mListViewRecommendProject.setOnItemClickListener((parent, view, position, id) -> {
            EcologyFarmProjectBean.RecommendListBean item = mRecommendAdapter.getItem(position);
            EcologyFarmProjectInfoActivity.actionStart(item.getEfp_id());
        });
        mRecommendAdapter.notifyDataSetChanged();
    }


    /**
     * Marks the past-project list finished: it shows the tag and disables pull-up whatever tab is
     * currently visible.
     */
    public void showBottomTag() {
        passedFinish = true;
        mTvBottomTag.setVisibility(View.VISIBLE);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored first so the next pull-up targets the newly visible list.
                fragmentPosition = position;
                AppLog.e("==position=" + position + "--doingFinish=" + doingFinish + "--passedFinish=" + passedFinish);
                // This sets the bottom tag and scroll mode for the newly selected tab: a tab whose
                // list is finished shows the tag and allows only PULL_FROM_START. When both lists
                // are finished the mode is already PULL_FROM_START, since each finish sets it.
                boolean finished = position == 0 ? doingFinish : passedFinish;
                mTvBottomTag.setVisibility(finished ? View.VISIBLE : View.GONE);
                mPullRefreshScrollView.setMode(finished ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner autoplays only between onResume and onPause.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    private void initBanner(List<String> viewPagerData) {
        // Each call swaps in the new image list and restarts the banner, loading images through
        // BannerGlideImageLoader.
        mBanner.setImages(viewPagerData).setImageLoader(new BannerGlideImageLoader()).start();
        mBanner.setOnBannerListener(position -> {

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Serves the two fragments created in initUI instead of building new ones.
     * FragmentPagerAdapter keeps them in the FragmentManager and calls getItem only for a position
     * with no attached fragment.
     */
    class ProjectPagerAdapter extends FragmentPagerAdapter {
        public ProjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            // Two pages, taken from the length of mFragments.
            return mFragments.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
