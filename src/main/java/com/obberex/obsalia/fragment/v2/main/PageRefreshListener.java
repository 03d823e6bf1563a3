package com.obberex.obsalia.fragment.v2.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Every pull-to-refresh gesture calls onPullToRefresh with its view. Nothing here blocks a
 * refresh already in progress.
 */
final class PageRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final MainPageFragment fragment;

    private PageRefreshListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static PullToRefreshBase.OnRefreshListener create(MainPageFragment fragment) {
        return new PageRefreshListener(fragment);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.onPullToRefresh(refreshView);
    }
}
