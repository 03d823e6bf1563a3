package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Passes each successful server reply to the fragment's onHotSearchLoaded and keeps the
 * fragment strongly reachable while registered.
 */
final class HotSearchDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private HotSearchDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new HotSearchDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onHotSearchLoaded(data);
    }
}
