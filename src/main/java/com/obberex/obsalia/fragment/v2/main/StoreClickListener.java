/*
 * Binds one Nmr_Store at creation and passes it, with the clicked view, to the static
 * MainPageFragment.onStoreClick.
 */
package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

import com.obsalia.entity.Nmr_Store;

final class StoreClickListener implements View.OnClickListener {
    private final Nmr_Store store;

    private StoreClickListener(Nmr_Store store) {
        this.store = store;
    }

    public static View.OnClickListener create(Nmr_Store store) {
        return new StoreClickListener(store);
    }

    @Override
    public void onClick(View v) {
        // The handler is static, so no fragment instance is held here.
        MainPageFragment.onStoreClick(store, v);
    }
}
