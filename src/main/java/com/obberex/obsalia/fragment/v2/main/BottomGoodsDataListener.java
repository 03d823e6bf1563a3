package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * One of three reply listeners for invalidatePage. This one calls onBottomGoodsLoaded, and
 * the other two call onSeckillAdvLoaded and onNewPersonCouponLoaded.
 */
final class BottomGoodsDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private BottomGoodsDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new BottomGoodsDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onBottomGoodsLoaded(data);
    }
}
