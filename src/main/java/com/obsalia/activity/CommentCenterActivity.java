/*
 * Lists goods awaiting the user's evaluation, twelve per page, for the logged-in member. onResume
 * and pull-to-refresh both reset the list and fetch page 1. Scrolling to the end fetches the next
 * page, and update appends each reply into evaList. That list backs both the adapter and the item
 * click, which opens the single-product comment screen with requestType 1105.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.R;
import com.obsalia.adapter.CommentCenterListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评价活动类.
 */
public class CommentCenterActivity extends BaseActivity {

    /**
     * evaList accumulates every page received since the last reset. The adapter is handed this
     * same list, and the click handler reads from it.
     */
    private PullToRefreshListView listView;
    private NmrDefaultNullView layoutDefaultPage;
    private Nmr_Wait_Eva_Goods_List list;
    private List<Nmr_Wait_Eva_Goods> evaList;
    private CommentCenterListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_center);
        initComponent();
    }


    public void initComponent() {
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.your_opinion));
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        //适配器根据订单内的商品数据来生成订单列表+
        adapter = new CommentCenterListViewAdapter(this, new CommentCenterListViewAdapter.onClickListener() {

            @Override
            public void onPosition(int position) {
                Intent intent = new Intent(CommentCenterActivity.this, SingleProductCommentActivity.class);
                intent.putExtra("requestType", 1105);
                intent.putExtra("data", (Serializable) evaList.get(position));
                startActivity(intent);
            }
        });

        listView = findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // A size that is a non-zero multiple of 12 is read as "every page was full, more
                // may exist". For example, 24 items request page 3, while 30 or 0 items request
                // nothing.
                if (evaList.size() == 0 || evaList.size() % 12 != 0) {
                    return;
                }
                int i = evaList.size() / 12;
                loadData(String.valueOf(i + 1));
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The spinner is dismissed after a fixed 1.5 s, independent of when the reload
                // answers.
                listView.postDelayed(() -> listView.onRefreshComplete(), 1500);
                initVariable();
            }
        });
        layoutDefaultPage = findViewById(R.id.layout_default_page);
        // The empty-state view shows until a reply with at least one item arrives.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * When not logged in nothing is reset or requested, so the list keeps whatever it showed
     * before.
     */
    private void initVariable() {
        if (CommonUtil.checkLogin()) {
            evaList = new ArrayList<>();
            loadData("1");
        }
    }

    private void loadData(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("buyerId", Constant.MEMBERID);
        map.put("id", id);
        // JSON post; its reply arrives in update under the same task id.
        CoreManager.sendJsonPost(UrlUtil.POST_WAIT_EVA_GOODS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_WAIT_EVA_GOODS_WHAT), map);
    }

    //解析数据
    @Override
    public void update(int whichTask, BaseFeed resultInfo) {
        // An empty page leaves evaList untouched. The first non-empty page replaces the list, and
        // later pages are appended to it.
        if (resultInfo != null) {
            switch (whichTask) {
                //代用户评价
                case UrlUtil.POST_WAIT_EVA_GOODS_WHAT:
                    list = (Nmr_Wait_Eva_Goods_List) resultInfo;
                    if (list.getNoEvaList().size() != 0) {
                        if (evaList == null || evaList.size() == 0) {
                            evaList = list.getNoEvaList();
                        } else {
                            evaList.addAll(list.getNoEvaList());
                        }
                    }
                    // Visibility follows the accumulated list, not the latest page, so an empty
                    // later page keeps the items already loaded on screen.
                    if (evaList == null || evaList.size() == 0) {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        layoutDefaultPage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        initGoodCategory();
                    }
                    break;
            }
        }
    }

    /**
     * Skipped while evaList is null, leaving the adapter's previous data in place.
     */
    private void initGoodCategory() {
        if (evaList != null) {
            adapter.setList(evaList);
        }
    }


    /**
     * Reloading here means returning from the comment screen fetches the list again from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initVariable();
    }


}
