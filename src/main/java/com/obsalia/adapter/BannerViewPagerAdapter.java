/*
 * Feeds a ViewPager from a list of page views and loops them endlessly when there are two or more.
 * count caches the list size, so getCount and instantiateItem agree. Pages map back onto the list
 * by modulo.
 */
package com.obsalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.util.CommonUtil;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private int count = 0;

    public BannerViewPagerAdapter(List<View> views) {
        this.views = views;
        if (CommonUtil.isNotEmpty(views)) {
            this.count = views.size();
        }
    }

    public void setViews(List<View> views) {
        this.views = views;
        this.count = CommonUtil.isNotEmpty(views) ? views.size() : 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // a single page is not looped; several pages scroll endlessly
        return count != 1 ? (count == 0 ? 0 : Integer.MAX_VALUE) : 1;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual position onto the list; for example, position 7 with 3 views gives index
        // 1. getCount returns 0 for an empty list, so the pager asks for no page then.
        int newPosition = position % count;
        View iv = views.get(newPosition);
        // Removing the view first lets it be added again when its index comes round, because
        // destroyItem leaves pages in the container.
        container.removeView(iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
