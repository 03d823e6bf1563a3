/*
 * Replacement for the handmark pull-to-refresh library's PullToRefreshGridView (not served by any
 * registry here): own code written from its callers. A PullToRefreshBase around a GridView made
 * from the same layout attributes (numColumns, spacing and so on).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        gridView.setId(R.id.gridview);
        return gridView;
    }
}
