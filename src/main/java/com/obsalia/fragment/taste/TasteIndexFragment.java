/*
 * Shows a tab pager of three child report lists and, above it, a banner pager that advances on a
 * timer. onCreateView requests the banner list, builds both pagers and then creates the timer. The
 * request's callback rebuilds the images list from the response and notifies the banner adapter.
 * The timer is started in onResume and cancelled in onPause. Each tick is routed through
 * mWeakHandler to handlerMessage, which shows page currentIndex and steps it on. Swipes also write
 * currentIndex, so the timer continues from whatever page the user left showing.
 */
package com.obsalia.fragment.taste;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrTasteBanner;
import com.obsalia.fragment.recycler.v4.BaseViewPagerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.NmrTimerTask;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class TasteIndexFragment extends BaseViewPagerFragment implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Tab titles from the taste_status array, passed with fragments to the section pager adapter.
     */
    private String[] values;
    private Fragment[] fragments;

    private ViewPager advViewPager;
    private ViewPagerAdapter myPagerAdapter;
    /**
     * Banner page views, rebuilt on each banner response; handlerMessage wraps its index against
     * this list's size.
     */
    private List<View> images = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Index of the next banner page to show; advanced by handlerMessage and overwritten by
     * onPageSelected.
     */
    private int currentIndex;
    private long currentTimeMillis;
    private NmrTimerTask nmrTimerTask;
    private HandlerUtils.WeakHandler mWeakHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_index, container, false);
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        isPrepared = true;
        loadImages();
        initComponent(view);
        initVariable();
        return view;
    }

    private void initVariable() {
        // Each timer tick sends an empty message through the weak handler, and that message
        // arrives in handlerMessage.
        nmrTimerTask = new NmrTimerTask(() -> mWeakHandler.obtainMessage().sendToTarget());
    }

    private void loadImages() {
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.TASTE_BANNER,
                NmrTasteBanner.class, UrlUtil.getUrl(UrlUtil.TASTE_BANNER), null,
                (BaseFeed feed) -> {
                    NmrTasteBanner nmrTasteBanner = (NmrTasteBanner) feed;
                    if (nmrTasteBanner != null) {

                        // An empty banner list hides the banner pager entirely; any non-empty list
                        // makes it visible again.
                        if(nmrTasteBanner.getList().size()==0){
                            advViewPager.setVisibility(View.GONE);
                        }else{
                            advViewPager.setVisibility(View.VISIBLE);
                        }

                        // Both lists are cleared first, so a repeated response replaces the banner
                        // pages instead of appending to them.
                        imageUrls.clear();
                        images.clear();
                        for (int i = 0; i < nmrTasteBanner.getList().size(); i++) {
                            // Each entry's getAdvTitle value is used as the address of its image.
                            imageUrls.add(nmrTasteBanner.getList().get(i).getAdvTitle());
                        }

                        for (String url : imageUrls) {
                            ImageView imageView = new ImageView(getContext());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            RequestOptions options = new RequestOptions();
                            // The default page drawable is shown while Glide loads the image.
                            options.placeholder(R.drawable.img_default_page);
                            Glide.with(getActivity()).load(url).apply(options).into(imageView);
                            images.add(imageView);
                        }
                        myPagerAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    private void initComponent(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        values = getResources().getStringArray(R.array.taste_status);
        // Each child list is built with its own status string, one per tab.
        fragments = new Fragment[]{TasteIndexChildFragment.newInstance("0"),
                TasteIndexChildFragment.newInstance("20"),
                TasteIndexChildFragment.newInstance("30")};
        SectionPagerAdapter adapter = new SectionPagerAdapter(getChildFragmentManager(), values, fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count, so all three child fragments are kept when switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);

        advViewPager = (ViewPager) view.findViewById(R.id.adv_view_pager);
        myPagerAdapter = new ViewPagerAdapter(images);
        advViewPager.setAdapter(myPagerAdapter);
        advViewPager.setOffscreenPageLimit(images.size());
        advViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData(FragmentActivity activity) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer runs only while the fragment is resumed, so the banner does not advance while
        // hidden.
        nmrTimerTask.startTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        nmrTimerTask.cancelTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Messages still queued from the timer are dropped, so handlerMessage is not reached after
        // destruction.
        mWeakHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handlerMessage(Message msg) {
        // With 3 images and currentIndex 0, ticks show pages 0, 1, 2; on the fourth tick
        // currentIndex is 3, is reset to 0, and page 0 is shown again.
        if (!images.isEmpty()) {
            if (currentIndex == images.size()) {
                currentIndex = 0;
            }
            if (advViewPager != null) {
                // setCurrentItem can fire onPageSelected, which sets currentIndex to this position
                // before the increment below.
                advViewPager.setCurrentItem(currentIndex);
                currentIndex++;
            }
        }
    }

    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
