package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Calls onNewPersonCouponLoaded, the third invalidatePage handler. Handing it to a different
 * request would route that reply here.
 */
final class NewPersonCouponDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private NewPersonCouponDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new NewPersonCouponDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onNewPersonCouponLoaded(data);
    }
}
