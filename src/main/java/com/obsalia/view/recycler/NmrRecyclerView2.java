/*
 * A vertical list that grows to its full content height so it can sit inside another scrolling
 * view. The constructor always installs a vertical LinearLayoutManager and a
 * ContractItemDecoration2, so every instance inflated from XML gets the same layout.
 */
package com.obsalia.view.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.obberex.obsalia.R;
import com.obsalia.decoration.ContractItemDecoration2;

public class NmrRecyclerView2 extends RecyclerView {

    private Context mContext;

    public NmrRecyclerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addItemDecoration(new ContractItemDecoration2(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure方法，设置NestedScrollView嵌套RecyclerView或者ListView的时候，只显示了一条数据。
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setFocusable(false);
    }
}
