/*
 * Shows one circle's topics as a paged, pull-to-refresh list and lets the member flag or unflag a
 * topic's level or delete a topic. The host must be a HomeCircleTopicManageActivity, which
 * supplies the circle id and the empty page this fragment switches on and off. loadTopicData
 * fetches a page using the inherited mId cursor and mSize, and the pull handlers set both values
 * before calling it. Each row action posts to the server. On success it edits mList, notifies
 * mWrapAdapter and sets the "refreshTopicList" preference.
 */
package com.obsalia.fragment.home.circle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.home.HomeCircleTopicManageActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.adapter.home.HomeCircleTopicManageAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog1;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子管理——>话题管理
 */

public class HomeCircleTopicManageFragment extends BaseRefreshRecyclerFragment {

    /**
     * Host activity captured in initComponent; the load callback casts this field, not its own
     * parameter.
     */
    private FragmentActivity activity;
    /**
     * Shared by reference with the adapter, so each change here must be followed by a notify on
     * mWrapAdapter.
     */
    private List<Nmr_HomeTopic> mList;
    /**
     * Circle id read from the host; when blank, homeId is left out of the page request.
     */
    private String circleId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.e("---HomeCircleTopicManageFragment----");
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here because initComponent reads the circle id from the activity and casts it
        // to the host type.
        initComponent();
    }

    private void initComponent() {
        // A cursor of 0 requests the first page, and the response then replaces the list instead
        // of appending.
        mId = 0;
        activity = getActivity();
        mList = new ArrayList<>();
        circleId = ((HomeCircleTopicManageActivity) activity).getCircleId();

        super.initComponent(new LinearLayoutManager(activity),
                new HomeCircleTopicManageAdapter(activity, mList, position -> {
                    // The menu array is chosen per row, so item 0 offers flag or unflag depending
                    // on the row's current level.
                    String[] array = getResources().getStringArray(R.array.my_circle_more4);
                    // 如果已经加精 就显示取消加精  否则显示加精
                    if ("11".equals(mList.get(position).getHct_leverl())) {
                        array = getResources().getStringArray(R.array.my_circle_more5);
                    }
                    CommonBottomPpw ppw = new CommonBottomPpw(activity, mRootView, array, item -> {
                        switch (item) {
                            case 0:
                                // 加精 / 取消加精
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("hct_id", String.valueOf(mList.get(position).getHct_id()));
                                map.put("memberId", Constant.MEMBERID);
                                // Level "11" toggles to "10" and anything else to "11"; for
                                // example, a row at "10" is sent "11".
                                map.put("hct_leverl", "11".equals(mList.get(position).getHct_leverl()) ? "10" : "11");
                                AsyncInstance.getInstance().sendData2(activity,
                                        UrlUtil.POST_HOME_CIRCLE_TOPIC_RECOMMAND_WHAT,
                                        BaseFeed.class,
                                        UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_TOPIC_RECOMMAND_WHAT),
                                        map,
                                        feed -> {
                                            // The local row changes only after the server accepts,
                                            // using the same toggle rule as the request.
                                            mList.get(position).setHct_leverl("11".equals(mList.get(position).getHct_leverl()) ? "10" : "11");
                                            // Persisted flag marking that the topic list has
                                            // changed.
                                            SharedUtil.setPreferBool("refreshTopicList", true);
                                            mWrapAdapter.notifyItemChanged(position);
                                        });
                                break;
                            case 1:
                                // 删除
                                CustomDialog1.Builder builder = new CustomDialog1.Builder(activity);
                                builder.setTitle(getResources().getString(R.string.delete));
                                builder.setContent(getResources().getString(R.string.assure_to_delete));
                                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ArrayMap<String, String> map1 = new ArrayMap<>();
                                        // The id is captured now so the callback can find the row
                                        // by id even if positions shift before the response.
                                        final Object topicId = mList.get(position).getHct_id();
                                        map1.put("hct_id", String.valueOf(topicId));
                                        map1.put("memberId", Constant.MEMBERID);
                                        map1.put("hct_is_del", "1");
                                        AsyncInstance.getInstance().sendData2(activity,
                                                UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE_WHAT,
                                                BaseFeed.class,
                                                UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE_WHAT),
                                                map1,
                                                feed -> {
                                                    // The topic id was captured when the menu opened,
                                                    // and the row currently holding that id is removed.
                                                    int index = indexOfTopic(topicId);
                                                    if (index >= 0) {
                                                        mList.remove(index);
                                                        mWrapAdapter.notifyItemRemoved(index);
                                                    }
                                                    SharedUtil.setPreferBool("refreshTopicList", true);
                                                    // Deleting the last row switches the screen to the
                                                    // host's empty page.
                                                    if (mList.isEmpty()) {
                                                        mWrapAdapter.notifyItemRemoved(0);
                                                        ((HomeCircleTopicManageActivity) activity).defaultPageShow(View.VISIBLE);
                                                        mRootView.setVisibility(View.GONE);
                                                    }
                                                });
                                    }
                                });
                                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                                break;
                        }
                    });
                    ppw.showBottom();
                }));

        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity,
                LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        // First load, with cursor 0 and the inherited page size.
        loadTopicData(activity);
    }

    private void loadTopicData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (StrUtil.isNotBlank(circleId)) {
            map.put("homeId", circleId);
        }
        // Server cursor: the id of the last topic already shown, or 0 for the first page.
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("selfMid", Constant.MEMBERID);
        }
        // Copies are taken so that a later pull that changes mId or mSize does not alter how this
        // response is handled.
        final int requestId = mId;
        final int requestSize = mSize;
        AsyncInstance.getInstance().sendData2(activity,
                UrlUtil.POST_TOPIC_PAGE_WHAT,
                Nmr_HomeTopicList.class,
                UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT),
                map,
                feed -> {
                    Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                    // A response to a cursor-0 request replaces the list; any other response
                    // appends to it.
                    if (requestId == 0) {
                        mList.clear();
                    }
                    if (CommonUtil.isNotEmpty(nmr_homeTopicList.getRowList())) {
                        // A page whose rows are all already present is skipped, so a page
                        // delivered twice is not duplicated; matching uses Nmr_HomeTopic equality.
                        if (!mList.containsAll(nmr_homeTopicList.getRowList())) {
                            mList.addAll(nmr_homeTopicList.getRowList());
                        }

                        // 返回条数少于请求条数 说明已经没有更多数据
                        if (nmr_homeTopicList.getRowList().size() < requestSize) {
                            isLoadFinish = true;
                        }
                    } else {
                        // 没有返回数据 说明已经是最后一页了
                        isLoadFinish = true;
                    }
                    // Full refresh, because a reload may have replaced every row.
                    mWrapAdapter.notifyDataSetChanged();


                    // The footer is added once, when the first non-empty result arrives.
                    if (CommonUtil.isNotEmpty(mList)) {
                        if (!isAddFootView) {
                            addFootView2();
                        }
                        ((HomeCircleTopicManageActivity) this.activity).defaultPageShow(View.GONE);
                        mRootView.setVisibility(View.VISIBLE);
                    } else {
                        // 如果之前已经添加过尾部视图 就先移除
                        if (isAddFootView) {
                            mWrapAdapter.notifyItemRemoved(1);
                        }
                        ((HomeCircleTopicManageActivity) this.activity).defaultPageShow(View.VISIBLE);
                        mRootView.setVisibility(View.GONE);
                    }

                    if (isLoadFinish) {
                        updateFootView();
                    }
                });

    }

    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            // A refresh requests as many rows as are shown. For example, 35 loaded rows give psize
            // 35, so the visible range reloads in one call, and a result under 35 marks the end.
            mSize = mList.size();
        }
        // Cursor 0 makes the response clear the list before adding rows.
        mId = 0;
        loadTopicData(activity);
    }

    @Override
    protected void onPullUp() {
        // With no rows there is no last id to page from, so nothing is requested.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // The next page starts after the last loaded topic's id and asks for PAGE_SIZE rows.
            mId = mList.get(mList.size() - 1).getHct_id().intValue();
            loadTopicData(null);
        }
    }

    private int indexOfTopic(Object topicId) {
        for (int i = 0; i < mList.size(); i++) {
            // Matching uses equals on the id object; a null id never matches, so -1 is returned.
            if (topicId != null && topicId.equals(mList.get(i).getHct_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the topic detail screen, passing the row's id as a string.
        HomeTopicInfoActivity.actionStart(mList.get(position).getHct_id().toString());
    }
}
