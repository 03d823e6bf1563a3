/*
 * Shows one project's comment board as an expandable list, paging comments from the server and
 * posting new ones. The project id comes from the host activity's intent, and requests go through
 * AsyncInstance. Each reply re-enters update with its request code, which merges pages into the
 * shared list and switches the reach-bottom and empty views. pnum and isLoadingFinish hold the
 * paging state: loadMore moves pnum, and update decides from each page's size whether more can
 * load. It also tells the host activity when to allow or stop pull-to-load.
 */
package com.obsalia.fragment.ecologyfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.activity.ecologyfarm.EcologyFarmProjectInfoActivity;
import com.obsalia.adapter.EcologyFarmMessageBoardExpandAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ecologyfarm.Comment;
import com.obsalia.entity.ecologyfarm.CommentReply;
import com.obsalia.fragment.recycler.v4.BaseViewPagerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class EcologyFarmMessageBoardFragment extends BaseViewPagerFragment {

    Unbinder unbinder;

    private List<Comment.CommentListBean> list = new ArrayList<>();
    private EcologyFarmMessageBoardExpandAdapter adapter;
    private int pnum = 1;
    private String efp_id;
    private boolean isLoadingFinish;
    private EcologyFarmProjectInfoActivity mActivty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the fragment can only be hosted by EcologyFarmProjectInfoActivity; any
        // other host throws ClassCastException.
        mActivty = (EcologyFarmProjectInfoActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecology_farm_message_board_layout, container, false);
        // Binding must come before initData, which uses expandListView at once.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        adapter = new EcologyFarmMessageBoardExpandAdapter(getActivity(), list);
        expandListView.setAdapter(adapter);
        // The host intent must carry extras with an efp_id entry. It is read before the first
        // request so that request can include it.
        efp_id = getActivity().getIntent().getExtras().getString("efp_id");
        loadData();

        initListener();
    }

    private void initListener() {
        // Returning true consumes the click, so tapping never collapses a group; the tap only
        // recomputes the list height.
        expandListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            setListViewHeight(parent);
            return true;
        });
    }

    private void loadData() {
        AsyncInstance async = AsyncInstance.getInstance();
        String url = UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECT_COMMENT_LIST);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pnum", "" + pnum);
        map.put("efp_id", efp_id);
        // The reply goes to update with the same request code, so paging and send results share
        // one handler.
        async.sendData2(null, UrlUtil.ECOFARM_GET_PROJECT_COMMENT_LIST, Comment.class, url, map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                update(UrlUtil.ECOFARM_GET_PROJECT_COMMENT_LIST, feed);
            }
        });
    }

    public void update(int what, BaseFeed feed) {
        // Replies that arrive after the fragment is detached, or that carry no feed, are ignored.
        if (getActivity() == null || feed == null) {
            return;
        }
        switch (what) {
            case UrlUtil.ECOFARM_GET_PROJECT_COMMENT_LIST:
                // rlReachBottom is null once unbind has run in onDestroyView. A reply for a
                // destroyed view therefore stops here instead of touching cleared views.
                if (rlReachBottom == null) {
                    break;
                }
                Comment comment = (Comment) feed;
                List<Comment.CommentListBean> commentList = comment.getCommentList();
                // Page 1 replaces the list and re-enables both pull directions on the host,
                // undoing any earlier no-load-more state.
                if (pnum == 1) {
                    list.clear();
                    if (mActivty != null) {
                        mActivty.setPullRefreshScrollViewModeBoth();
                    }
                }
                // a page holds 12 comments; a partial page means the end was reached
                if (!CommonUtil.isNotEmpty(commentList) || commentList.size() % 12 != 0) {
                    rlReachBottom.setVisibility(View.VISIBLE);
                    isLoadingFinish = true;
                    if (mActivty != null) {
                        mActivty.setPullRefreshScrollViewNoLoadMore();
                    }
                } else {
                    // A full page (12, 24, ...) keeps loading open; an empty next page ends it.
                    rlReachBottom.setVisibility(View.GONE);
                    isLoadingFinish = false;
                }
                list.addAll(commentList);

                // Every group is expanded after each page so all replies show. Because the
                // group-click listener consumes taps, they stay open.
                for (int i = 0; i < list.size(); i++) {
                    expandListView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
                // If the merged list is empty, the default view is shown and further loading
                // stops.
                setDefault(list.size() == 0);
                break;
            // ECOFARM_GET_PROJECT_COMMENT_SEND is the posted-comment response; the board reloads
            // from page 1 so the new comment appears.
            case UrlUtil.ECOFARM_GET_PROJECT_COMMENT_SEND:
                // Example: after paging to page 3, a successful post sets pnum to 1, and the
                // reload clears the list and fetches page 1. This path calls loadData directly, so
                // it runs even when isLoadingFinish is true.
                pnum = 1;
                loadData();
                break;
        }
    }

    public boolean isLoadingFinish() {
        return isLoadingFinish;
    }

    public void setIsLoadingFinish(boolean isLoadingFinish) {
        this.isLoadingFinish = isLoadingFinish;
    }

    /**
     * Besides showing the empty view, an empty result hides the reach-bottom marker and blocks
     * loadMore, so an empty board is not paged further.
     */
    private void setDefault(boolean isDefaultVisitity) {
        if (isDefaultVisitity) {
            rlReachBottom.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
            isLoadingFinish = true;
        } else {
            rlDefault.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; loading starts from initData and continues through loadMore.
     */
    @Override
    public void loadData(FragmentActivity context) {

    }

    public void sendComment(String commentStr) {
        // Nothing is sent unless checkLogin2 returns true. The request carries Constant.MEMBERID,
        // the project id and the raw comment text.
        if (CommonUtil.checkLogin2()) {
            AsyncInstance async = AsyncInstance.getInstance();
            String url = UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECT_COMMENT_SEND);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("member_id", Constant.MEMBERID);
            map.put("efp_id", efp_id);
            map.put("content", commentStr);
            async.sendData2(null, UrlUtil.ECOFARM_GET_PROJECT_COMMENT_SEND, CommentReply.class, url,
                    map, new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            update(UrlUtil.ECOFARM_GET_PROJECT_COMMENT_SEND, feed);
                        }
                    });
        }

    }

    @BindView(R.id.expand_list_view)
    NmrExpandableListView expandListView;

    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;

    @BindView(R.id.line)
    LinearLayout line;

    /**
     * Sets the list height to the sum of all group rows plus child rows. The children of every
     * expanded group are counted, since a group click does not toggle the group.
     */
    private void setListViewHeight(ExpandableListView expandableListView) {
        ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at the list's current exact width with unbounded height, so each
        // reports its natural height. Passing a null convertView makes the adapter build fresh
        // views.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY);

        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
            View groupItem = expandableListAdapter.getGroupView(i, false, null, expandableListView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();
            View listItem;
            if (expandableListView.isGroupExpanded(i)) {
                for (int j = 0; j < expandableListAdapter.getChildrenCount(i); j++) {
                    listItem = expandableListAdapter.getChildView(i, j, false, null, expandableListView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }

        }

        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // Only the dividers between groups are added, not those around children. Example: 3 groups
        // of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With no groups the divider term is
        // negative, and any result under 10 falls back to 200.
        int finalHeight = totalHeight
                + (expandableListView.getDividerHeight() * (expandableListAdapter.getGroupCount() - 1));
        if (finalHeight < 10) {
            finalHeight = 200;
        }
        params.height = finalHeight;
        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings here is what leaves rlReachBottom null for the check in update.
        unbinder.unbind();
    }

    @BindView(R.id.rl_reach_bottom)
    RelativeLayout rlReachBottom;

    /**
     * True advances to the next page and false restarts at page 1; for example, pnum 2 becomes 3
     * or 1. Once isLoadingFinish is set, both calls are ignored until something resets it, such as
     * setIsLoadingFinish(false).
     */
    public void loadMore(boolean isloadMore) {
        if (!isLoadingFinish) {
            if (isloadMore) {
                pnum++;
            } else {
                pnum = 1;
            }
            loadData();
        }
    }
}
