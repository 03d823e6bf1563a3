package com.obsalia.fragment.recycler.v4;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * A pull-to-refresh list (BaseRefreshRecyclerFragment) used as a ViewPager page, with the same
 * lazy loading as BaseViewPagerFragment: the first page loads when the page is prepared and shown,
 * and pull-down/pull-up reload it afterwards.
 */
public abstract class BaseViewPagerRefreshRecyclerFragment extends BaseRefreshRecyclerFragment {

    protected FragmentActivity activity;

    /**
     * 视图已初始化
     */
    protected boolean isPrepared;

    /**
     * 数据已加载过一次，之后不再随可见性自动加载
     */
    protected boolean mHasLoadedOnce;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible(activity != null ? activity : getActivity());
        }
    }

    /**
     * 页面可见时加载数据（只在视图就绪且还没加载过时）
     */
    protected void onVisible(FragmentActivity activity) {
        if (isPrepared && getUserVisibleHint() && !mHasLoadedOnce) {
            loadData(activity);
        }
    }

    /**
     * 加载数据
     *
     * @param activity 显示加载框的Activity，为null时不显示
     */
    public abstract void loadData(FragmentActivity activity);
}
