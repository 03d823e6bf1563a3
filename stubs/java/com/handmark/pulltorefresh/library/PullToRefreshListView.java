/*
 * Replacement for the handmark pull-to-refresh library's PullToRefreshListView (not served by any
 * registry here): own code written from its callers. A PullToRefreshBase around a ListView made
 * from the same layout attributes; like the library it puts one non-selectable header row (the
 * refresh header's place) at position 0, which is why callers subtract 1 from click positions.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
