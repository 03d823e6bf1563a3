package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Hands every successful reply to the fragment's onXKStateLoaded and keeps a strong
 * reference to the fragment meanwhile.
 */
final class CheckXKStateDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private CheckXKStateDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new CheckXKStateDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onXKStateLoaded(data);
    }
}
