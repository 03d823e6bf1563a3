/*
 * Shows a tabbed pager of five topic-list child fragments. Each child is created with its own
 * argument. When the server reports zero topics for the member over the last seven days, it also
 * shows a dismissable notice asking the user to publish one. initComponent must run before
 * loadData, because it sets the views and the activity that the request callback uses.
 * currentPosition is updated by the pager's page listener and decides which child onHiddenChanged,
 * canBack and onStart act on.
 */
package com.obsalia.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.NmrLoveHomeQueryTopicNum;
import com.obsalia.fragment.home.circle.HomeCircleFragment3;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

/**
 * 恋爱页面的主类
 */
public class HomeTownCircleFragment extends HomeBaseFragment {

    /**
     * Five children, at indices 0 to 4, one per tab. The adapter's instantiateItem overwrites each
     * entry with the instance the FragmentManager actually attached, so a reused fragment replaces
     * the newly created one.
     */
    private HomeCircleFragment3[] fragments;

    /**
     * Filled from R.array.love_home_title. getPageTitle indexes it by pager position, so the array
     * needs at least five entries.
     */
    private String[] values;
    private View mView;

    /**
     * Starts at 0, the first tab, and only onPageSelected changes it.
     */
    private int currentPosition;
    private FragmentActivity activity;

    // 恋爱总数量的提示栏
    private TextView tvToPublishATopic;
    private RelativeLayout rlNotification;
    private ImageView imgDelete;

    public interface ToStartATopicListener {
        void startATopic();
    }
    /**
     * Set by the host. While it is null, tapping the prompt text neither starts a topic nor hides
     * the notice.
     */
    private ToStartATopicListener toStartATopicListener;

    public ToStartATopicListener getToStartATopicListener() {
        return toStartATopicListener;
    }

    public void setToStartATopicListener(ToStartATopicListener toStartATopicListener) {
        this.toStartATopicListener = toStartATopicListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_love_home, container, false);
        AppLog.w("===LoveHomeFragment====onCreateView");
        initComponent();

        // The topic-count request is sent only when a member id is present.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            loadData();
        }

        return mView;
    }

    private void loadData() {

        // activity is set in initComponent from getActivity(). If it is null, no request is sent
        // and the notice keeps the visibility it has in the layout.
        if (activity != null) {

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);
            // Asks the server to count over a window of 7 days.
            map.put("days", "7");
            AsyncInstance.getInstance().sendData2(activity, UrlUtil.LOVE_HOME_TOPIC_NUM_QUERY, NmrLoveHomeQueryTopicNum.class, UrlUtil.getUrl(UrlUtil.LOVE_HOME_TOPIC_NUM_QUERY), map, feed -> {
                NmrLoveHomeQueryTopicNum queryTopicNum = (NmrLoveHomeQueryTopicNum) feed;

                // Only a count of exactly zero shows the notice. Any other count leaves the notice
                // as it is.
                if (queryTopicNum.getCount() == 0) {
                    rlNotification.setVisibility(View.VISIBLE);

                    // 10秒后自动隐藏提示栏
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The worker thread sleeps for 10000 ms, which is 10 seconds. It
                                // then posts the hide to the view's message queue, because the
                                // view must be changed on the UI thread. An interrupt skips the
                                // hide, and the notice stays until the user closes it.
                                Thread.sleep(10000);
                                rlNotification.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        rlNotification.setVisibility(View.GONE);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    // This click handler is attached only when the count is zero.
                    tvToPublishATopic.setOnClickListener(v -> {

                        if (toStartATopicListener != null) {
                            toStartATopicListener.startATopic();
                            rlNotification.setVisibility(View.GONE);
                        }
                    });
                }

            });
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The host's hide or show is passed on only to the child on the current tab.
            getChildFragmentManager().beginTransaction().hide(fragments[currentPosition]).commit();
        } else {
            getChildFragmentManager().beginTransaction().show(fragments[currentPosition]).commit();
        }
    }

    @Override
    public boolean canBack() {
        // If the current child's popup is showing, a back press closes it and returns false, which
        // keeps the user on the page. Otherwise it returns true.
        if (fragments[currentPosition].getPpw() != null && fragments[currentPosition].getPpw().isShowing()) {
            fragments[currentPosition].getPpw().dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A stored "refreshTopicList" flag makes the current tab reload its list each time this
        // fragment starts. The flag is read here but not cleared.
        boolean refreshTopicList = SharedUtil.getPreferBool("refreshTopicList");
        if (refreshTopicList) {
            fragments[currentPosition].notifyData();
        }
    }

    private void initComponent() {
        activity = getActivity();
        TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) mView.findViewById(R.id.pager);

        tvToPublishATopic = (TextView) mView.findViewById(R.id.tv_to_publish_a_topic);
        rlNotification = (RelativeLayout) mView.findViewById(R.id.rl_notification);
        imgDelete = (ImageView) mView.findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(v -> rlNotification.setVisibility(View.GONE));

        // Screens wider than 400 dp show all tabs at a fixed width. Narrower screens let the tab
        // strip scroll.
        if (DensityUtil.px2dip(ScreenUtil.getScreenWidth()) > 400) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        values = getResources().getStringArray(R.array.love_home_title);
        fragments = new HomeCircleFragment3[5];
        // Each tab's child gets its own argument: an empty string, "10", "11", "12" and
        // "original", in tab order.
        fragments[0] = HomeCircleFragment3.newInstance("");
        fragments[1] = HomeCircleFragment3.newInstance("10");
        fragments[2] = HomeCircleFragment3.newInstance("11");
        fragments[3] = HomeCircleFragment3.newInstance("12");
        fragments[4] = HomeCircleFragment3.newInstance("original");

        viewPager.setAdapter(new SectionPagerAdapter(getChildFragmentManager()));
        // A limit of 5 with five pages keeps every other page attached, so swiping does not
        // destroy any child view.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves pages from the fragments array and titles from values. The page count equals the
     * array length, which is 5.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Stores the instance that was actually attached, so the array matches the live
            // children that currentPosition indexes.
            fragments[position] = (HomeCircleFragment3) item;
            return item;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return values[position];
        }
    }

}
