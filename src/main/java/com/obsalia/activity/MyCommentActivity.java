/*
 * Lists the member's reviews, 12 per page. loadData records the requested page and posts it, and
 * update either replaces the list (page 1) or appends to it (later pages). The next page number
 * comes from how many rows are loaded, checked when the last row scrolls into view; pulling down
 * starts over from page 1. The adapter and the photo viewer both use the same evaList.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.adapter.MyCommentsListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_My_Comments;
import com.obsalia.entity.Nmr_My_Comments_Item;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评价
 * <p>
 * The member's goods reviews from POST_YOUR_COMMENTS (POST_YOUR_COMMENTS_WHAT), 12 a page, with
 * their photos and the seller's reply. Tapping a photo opens MyCommentPictureViewPagerActivity on
 * it.
 */
public class MyCommentActivity extends BaseActivity {

    /**
     * The paging math assumes full pages of 12; a load whose count is not a multiple of 12 is
     * taken to mean the last page has arrived.
     */
    private static final int PAGE_SIZE = 12;

    private PullToRefreshListView lvComments;
    private NmrDefaultNullView layoutDefaultPage;
    private MyCommentsListViewAdapter adapter;
    private List<Nmr_My_Comments_Item> evaList = new ArrayList<>();
    /**
     * The page last requested, used to avoid asking for the same next page twice and to decide
     * whether a reply replaces or extends the list.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        initComponent();
        loadData(1);
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.my_comment_title));

        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        lvComments = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // i: the comment's row, s: the tapped photo, 1 to 3
        adapter = new MyCommentsListViewAdapter(this, (i, s) -> {
            // The whole loaded list is wrapped and passed on, so the viewer can move across every
            // comment loaded so far.
            Nmr_My_Comments comments = new Nmr_My_Comments();
            comments.setEvaList(evaList);
            Intent intent = new Intent(this, MyCommentPictureViewPagerActivity.class);
            intent.putExtra("data", comments);
            intent.putExtra("position", i);
            intent.putExtra("id", s);
            startActivity(intent);
        });
        lvComments.setAdapter(adapter);
        lvComments.setOnRefreshListener(refreshView -> {
            // The refresh spinner is closed after 1500 ms whether or not the reply has arrived.
            lvComments.postDelayed(() -> lvComments.onRefreshComplete(), 1500);
            loadData(1);
        });
        lvComments.setOnLastItemVisibleListener(() -> {
            // With 24 rows, 24 % 12 is 0 and page 3 is requested, unless page already equals 3
            // because that request is pending. With 30 rows, 30 % 12 is 6, so nothing more is
            // loaded.
            if (evaList.size() > 0 && evaList.size() % PAGE_SIZE == 0
                    && page != evaList.size() / PAGE_SIZE + 1) {
                loadData(evaList.size() / PAGE_SIZE + 1);
            }
        });
    }

    private void loadData(int page) {
        this.page = page;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("memberName", Constant.MEMBERNAME);
        // "id" carries the page number, starting at 1
        map.put("id", String.valueOf(page));
        CoreManager.sendStringPost(UrlUtil.POST_YOUR_COMMENTS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_YOUR_COMMENTS_WHAT), map);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A next page that comes back null or failed is asked for again when the last row next
        // shows (a transport error gets no reply, so only a pull-down retries it).
        if (what == UrlUtil.POST_YOUR_COMMENTS_WHAT && (feed == null || !feed.isFlag()) && page > 1) {
            // Example: the page-3 request fails with 24 rows loaded, so page drops to 2; then 2 is
            // not 3, and the next scroll to the end asks for page 3 again.
            page = evaList.size() / PAGE_SIZE;
        }
        if (what == UrlUtil.POST_YOUR_COMMENTS_WHAT && feed != null && feed.isFlag()) {
            Nmr_My_Comments comments = (Nmr_My_Comments) feed;
            // Page 1 starts a fresh list, so a pull-down replaces what was loaded instead of
            // adding to it.
            if (page == 1) {
                evaList = new ArrayList<>();
            }
            // A reply with no list adds nothing, but the adapter and the empty view are still
            // updated below.
            if (comments.getEvaList() != null) {
                evaList.addAll(comments.getEvaList());
            }
            adapter.setList(evaList);
            // The placeholder replaces the list only when no review is loaded at all.
            if (evaList.size() == 0) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
                lvComments.setVisibility(View.GONE);
            } else {
                layoutDefaultPage.setVisibility(View.GONE);
                lvComments.setVisibility(View.VISIBLE);
            }
        }
    }
}
