/*
 * Replacement for the handmark pull-to-refresh library's LoadingLayoutProxy (not served by any
 * registry here): own code written from its callers. Groups the loading layouts that
 * PullToRefreshBase.createLoadingLayoutProxy chose; the app calls no setters on it.
 */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;
import java.util.Set;

public class LoadingLayoutProxy {

    private final Set<LoadingLayout> mLoadingLayouts = new HashSet<>();

    LoadingLayoutProxy() {
    }

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            mLoadingLayouts.add(layout);
        }
    }
}
