package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Routes successful main-data replies to onMainDataLoaded. The fragment given to the
 * factory is not null-checked here.
 */
final class MainDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private MainDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new MainDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onMainDataLoaded(data);
    }
}
