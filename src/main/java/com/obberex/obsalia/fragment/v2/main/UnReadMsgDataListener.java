package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Sends successful unread-message replies to onUnReadMsgLoaded and holds the fragment
 * strongly until the request drops this listener.
 */
final class UnReadMsgDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private UnReadMsgDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new UnReadMsgDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onUnReadMsgLoaded(data);
    }
}
