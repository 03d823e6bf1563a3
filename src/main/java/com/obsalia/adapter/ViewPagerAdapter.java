/*
 * Shows a caller-owned list of ready-made views as ViewPager pages. instantiateItem attaches the
 * view at a position and returns that view as the page key, isViewFromObject matches keys by
 * identity, and destroyItem detaches the view again. Because getItemPosition answers POSITION_NONE
 * for every page, notifyDataSetChanged drops and recreates all pages.
 */
package com.obsalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个View的ViewPager适配器。列表由调用方持有，修改后调用notifyDataSetChanged
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public ViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    /**
     * 换一组页面，调用方随后调用notifyDataSetChanged
     */
    public void setViews(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key handed out by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view that is still attached from an earlier instantiate must leave its old parent
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 页面列表变化后所有页面都重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
