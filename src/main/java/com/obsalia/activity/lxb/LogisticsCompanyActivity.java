/*
 * Lists logistics companies copied from KuaidiInstance's shared list and returns the tapped one as
 * the "logistics" extra with RESULT_OK. The side bar jumps to the entry matched by the touched
 * letter. moveToPosition scrolls directly when the target is at or above the visible window, or
 * inside it. For a target below the window it sets move, and the scroll listener then finishes
 * aligning the item to the top.
 */
package com.obsalia.activity.lxb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRecyclerActivity;
import com.obsalia.adapter.lxb.LogisticsCompanyAdapter;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.instance.KuaidiInstance;
import com.obsalia.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class LogisticsCompanyActivity extends BaseRecyclerActivity {

    private SideBar mSideBar;

    private List<KuaidiInfo> mList = new ArrayList<>();
    /**
     * Set only when the target lay below the visible range. Whichever scroll callback sees it
     * first clears it and does the final alignment.
     */
    private boolean move = false;
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_company);
        initComponent();
    }

    private void initComponent() {
        mSideBar = findViewById(R.id.side_bar);
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            // A probe holding only the letter is looked up with contains and indexOf, so the match
            // depends on KuaidiInfo.equals. Without a match nothing scrolls.
            KuaidiInfo info = new KuaidiInfo();
            info.setFirstLetter(s);
            if (mList.contains(info)) {
                mIndex = mList.indexOf(info);
                mRecyclerView.stopScroll();
                moveToPosition(mIndex);
            }
        });
        // Copies the shared list's current contents once. Positions given to onItemClick index
        // this copy.
        mList.addAll(KuaidiInstance.getInstance().getmList());
        super.initComponent(new LinearLayoutManager(this), new LogisticsCompanyAdapter(this, mList));
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
        mRecyclerView.addItemDecoration(new ContractItemDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider_shape1, 0));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("logistics", mList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Example: first visible is 5 and last is 12. For n=3, scrollToPosition puts it on top. For
     * n=8, child 3's top offset is scrolled away. For n=20, the item only comes into view, so the
     * listener is needed to finish.
     */
    private void moveToPosition(int n) {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
            move = true;
        }
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取第一个可见view的位置
                int n = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                // Guards against the target not being among the attached children after the jump,
                // in which case no alignment happens.
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    mRecyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Does the same alignment as the idle callback, but instantly, when a scroll event
            // arrives first after the jump.
            if (move) {
                move = false;
                //获取第一个可见view的位置
                int n = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    mRecyclerView.scrollBy(0, top);
                }
            }
        }
    }
}
