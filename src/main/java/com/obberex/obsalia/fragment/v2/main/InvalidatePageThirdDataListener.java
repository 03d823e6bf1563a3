package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Calls onNewPersonCouponLoaded, the third invalidatePage handler. Handing it to a different
 * request would route that reply here.
 */
final class InvalidatePageThirdDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private InvalidatePageThirdDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new InvalidatePageThirdDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onNewPersonCouponLoaded(data);
    }
}
