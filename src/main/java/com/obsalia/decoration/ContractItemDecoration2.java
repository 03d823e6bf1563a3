/*
 * Narrows the parent's dividers to the gaps between items by overriding hasDivider, which both
 * reserved space and drawing use.
 */
package com.obsalia.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 同ContractItemDecoration，但只画在相邻两项之间：整个列表（含WrapAdapter的header和footer）的
 * 最后一项后面不画
 */
public class ContractItemDecoration2 extends ContractItemDecoration {

    public ContractItemDecoration2(Context context, int orientation, int drawableRes, int leftPadding) {
        super(context, orientation, drawableRes, leftPadding);
    }

    @Override
    protected boolean hasDivider(RecyclerView parent, View child) {
        // Positions count over the whole adapter, so with 5 items positions 0 to 3 get a divider
        // and 4 does not; a child with NO_POSITION gets none.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }
}
