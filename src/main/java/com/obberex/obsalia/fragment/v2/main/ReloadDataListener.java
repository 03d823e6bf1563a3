package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Sends successful replies to the fragment's onReloadDataLoaded and keeps the fragment strongly
 * reachable while the request is pending.
 */
final class ReloadDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private ReloadDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new ReloadDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onReloadDataLoaded(data);
    }
}
