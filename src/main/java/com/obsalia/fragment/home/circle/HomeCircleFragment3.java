/*
 * Shows a pull-to-refresh list of topics fetched page by page from the server, optionally filtered
 * by the "type" argument, and handles per-row actions: like, share, report, author page, detail,
 * video playback and map location. Loading is lazy: initComponent marks the view prepared and
 * onVisible loads only once the fragment is prepared, visible and not yet loaded. mId is the
 * paging cursor (last topic id sent), and 0 means a fresh first page that replaces mList. With no
 * type, the first page is cached in shared preferences under "topicList" and restored on start.
 * Opening a detail records mPosition so onActivityResult can patch that row.
 */
package com.obsalia.fragment.home.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.home.HomeReportTypeActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.map.BaiduMapActivity;
import com.obsalia.adapter.home.HomeCircleAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnCircleItemClickListener;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleFragment3 extends BaseRefreshRecyclerFragment {

    /**
     * The list every callback indexes by adapter position; it is handed to HomeCircleAdapter and
     * reshaped only by loadTopicData and the like handlers.
     */
    private List<Nmr_HomeTopic> mList = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Bottom menu built by the last "more" click; null until the first such click.
     */
    private CommonBottomPpw ppw;
    public CommonBottomPpw getPpw() {
        return ppw;
    }

    /**
     * Topic from the last image click, kept as a field because onRequestPermissionsResult needs it
     * after the permission prompt returns.
     */
    private Nmr_HomeTopic topic;
    /**
     * Read from the "type" argument; blank means the unfiltered feed, the only one cached and
     * restored.
     */
    private String mTopicType;
    /**
     * Row opened with startActivityForResult, so the returned counts are written to the right
     * item.
     */
    private int mPosition;

    /**
     * Stores the type in the arguments Bundle so initComponent can read it back with getArguments
     * after the fragment is recreated.
     */
    public static HomeCircleFragment3 newInstance(String type) {
        HomeCircleFragment3 fragment = new HomeCircleFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;
    /**
     * Can run before onActivityCreated; activity is then null and isPrepared false, so onVisible
     * does nothing and initComponent makes the load attempt later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible(activity);
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible(FragmentActivity activity) {

        // Example: a page becomes visible before its view exists, so isPrepared is false and
        // nothing loads; initComponent sets isPrepared and calls onVisible, which loads because
        // isVisible is true. After a successful load mHasLoadedOnce is true, so swiping back does
        // not reload.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadTopicData(activity);
        }
    }

    /**
     * 不可见
     */
    protected void onInvisible() {

    }

    /**
     * 是否加载完成
     */
    private boolean isPrepared;
    /**
     * 是否加载过
     */
    private boolean mHasLoadedOnce;

    /**
     * mRootView is also the anchor view for the bottom menu shown from onItemMoreClick.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.e("---HomeCircleFragment3----");
        mRootView =
                inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Setup waits for onActivityCreated so getActivity is non-null when stored in activity.
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        // Start from cursor 0 so the first load replaces the list rather than appending.
        mId = 0;
        activity = getActivity();
        // Expects arguments set by newInstance.
        mTopicType = getArguments().getString("type");
        // Restore the cached first page only for the unfiltered feed, matching where loadTopicData
        // saves it.
        if (StrUtil.isBlank(mTopicType)) {
            List<Nmr_HomeTopic> list = SharedUtil.getList(
                    "topicList", Nmr_HomeTopic.class);
            if (CommonUtil.isNotEmpty(list)) {
                mList.addAll(list);
            }
        }
        super.initComponent(new LinearLayoutManager(activity),
                new HomeCircleAdapter(activity, mList, new OnCircleItemClickListener() {

                    @Override
                    public void onItemClick(int position, int clickType) {

                    }

                    @Override
                    public void onItemAnnouncement(int position) {

                    }

                    @Override
                    public void onItemMoreClick(final int position) {
                        // Menu indexes follow R.array.my_circle_more: 0 shares the topic, 1 opens
                        // the report screen; either one sends a logged-out user to login instead.
                        ppw = new CommonBottomPpw(activity, mRootView, getResources().getStringArray(R.array.my_circle_more), new CommonBottomPpw.OnItemPositionListener() {
                            @Override
                            public void onItemPosition(int p) {
                                if (StrUtil.isBlank(Constant.MEMBERID)) {
                                    startActivity(new Intent(activity, LoginActivity.class));
                                } else {
                                    switch (p) {
                                        case 0:
                                            Nmr_HomeTopic topic = mList.get(position);
                                            // The first image, when there is one, is used as the
                                            // share image, otherwise null is passed.
                                            UMShareInstance.getInstance().share(activity,topic.getShareTitle(),topic.getShareContent(),CommonUtil.isNotEmpty(topic.getImgList()) ? topic.getImgList().get(0) : null,topic.getShareUrl()
                                            );
                                            break;
                                        case 1:
                                            HomeReportTypeActivity.actionStart(""+mList.get(position).getHct_id());
                                            break;
                                    }
                                }
                            }
                        });
                        ppw.showBottom();
                    }

                    @Override
                    public void onImageHeadViewClick(int position) {
                        Intent intent = new Intent(activity, HomeCirclePersonalDetailActivity.class);
                        intent.putExtra("focus", Long.toString(mList.get(position).getHct_member_id()));
                        startActivity(intent);
                    }

                    @Override
                    public void onItemZanClick(final CheckBox checkBox, final int position) {
                        // Agree state 10 means liked; any other value, including null, counts as
                        // not liked, and the request asks for the opposite. Example: state 10 with
                        // 5 likes sends agree_status 20, and on success the row becomes state 20
                        // with 4 likes, an unchecked box and the text "4".
                        if (StrUtil.isBlank(Constant.MEMBERID)) {
                            startActivity(new Intent(activity, LoginActivity.class));
                        } else {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("hct_id", Long.toString(mList.get(position).getHct_id()));
                            map.put("memberId", Constant.MEMBERID);
                            final Nmr_HomeTopic topic = mList.get(position);
                            if (topic.getAgreeState() != null && topic.getAgreeState() == 10) {
                                map.put("agree_status", Integer.toString(20));
                            } else {
                                map.put("agree_status", Integer.toString(10));
                            }
                            AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_ZAN_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_ZAN_WHAT), map, new AsyncInstance.OnServerDataListener() {
                                @Override
                                public void onSuccess(BaseFeed feed) {
                                    // topic is the same object as mList.get(position), so the
                                    // count read on the next lines and in setText already reflects
                                    // each setter.
                                    if (topic.getAgreeState() != null && topic.getAgreeState() == 10) {
                                        mList.get(position).setAgreeState(20);
                                        mList.get(position).setHct_agree_num(topic.getHct_agree_num() - 1);
                                        checkBox.setChecked(false);
                                    } else {
                                        mList.get(position).setAgreeState(10);
                                        mList.get(position).setHct_agree_num(topic.getHct_agree_num() + 1);
                                        checkBox.setChecked(true);
                                    }
                                    checkBox.setText(Integer.toString(topic.getHct_agree_num()));
                                }
                            });
                        }
                    }

                    @Override
                    public void onImageItemClick(int position, int imageId) {
                        SharedUtil.setPreferBool("refreshTopicList2", true);
                        topic = mList.get(position);
                        // Material type "20" is handled as a video: if a local file named from
                        // Constant.VIDEO_FULL and the topic id exists it is played, else the first
                        // entry of the image list is downloaded under that id. Request code 9 is
                        // the one onRequestPermissionsResult uses to resume this same step.
                        if ("20".equals(topic.getHct_material_type())) {
                            if (CommonUtil.checkPermission(HomeCircleFragment3.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
                                if (SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())))) {
                                    CommonUtil.toPlayVideo(activity, String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())));
                                } else {
                                    DownloadFileInstance instance = new DownloadFileInstance(activity);
                                    instance.execute(topic.getImgList().get(0), String.valueOf(topic.getHct_id()));
                                }
                            }
                        } else {
                            // Any other material opens the detail screen with request code 1, the
                            // same path as onItemClick.
                            mPosition = position;
                            Intent intent = new Intent(activity, HomeTopicInfoActivity.class);
                            intent.putExtra("hct_id", topic.getHct_id().toString());
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void onLocationClick(int position) {
                        Intent intent = new Intent(activity, BaiduMapActivity.class);
                        intent.putExtra("latitude", mList.get(position).getHct_position_latitude());
                        intent.putExtra("longitude", mList.get(position).getHct_position_longitude());
                        startActivity(intent);
                    }

                }));
        mRecyclerView.addItemDecoration(new ContractItemDecoration(activity, LinearLayoutManager.VERTICAL,
                R.drawable.divider_home_circle_bg, 0));
        // When cached rows were restored, the footer is added at once instead of after the first
        // network reply.
        if (CommonUtil.isNotEmpty(mList)) {
            addFootView();
            if (isLoadFinish) {
                updateFootView();
            }
        }
        // Marking prepared and then calling onVisible starts the first load if the page is already
        // visible.
        isPrepared = true;
        onVisible(activity);
    }

    /**
     * Reloads from the first page, keeping the current mSize.
     */
    public void notifyData() {
        mId = 0;
        loadTopicData(activity);
    }

    /**
     * Sends lastTopicId as the cursor and psize as the page size, adds type filters, and adds
     * selfMid only when a member is logged in.
     */
    private void loadTopicData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        if (StrUtil.isNotBlank(mTopicType)) {
            // Type "original" sends hct_type 13 plus an hct_is_original key, "small_video" sends
            // small_video=1, and any other type is sent as hct_type unchanged.
            if ("original".endsWith(mTopicType)) {
                // 原创
                map.put("hct_is_original", null);
                map.put("hct_type", "13");
            } else if ("small_video".equals(mTopicType)) {
                // 小视频
                map.put("small_video", String.valueOf(1));
            } else {
                map.put("hct_type", mTopicType);
            }
        }
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("selfMid", Constant.MEMBERID);
        }
        // Captures the cursor at send time, so the reply decides between replace and append by the
        // request it answers even if mId changes first.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_PAGE_WHAT, Nmr_HomeTopicList.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                SharedUtil.setPreferBool("refreshTopicList", false);
                Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                if (requestId == 0) {
                    mList.clear();
                }
                mHasLoadedOnce = true;
                if (CommonUtil.isNotEmpty(nmr_homeTopicList.getRowList())) {
                    // Rows are appended unless every one is already in mList, as judged by the
                    // entity's equals.
                    if (!mList.containsAll(nmr_homeTopicList.getRowList())) {
                        mList.addAll(nmr_homeTopicList.getRowList());
                    }
                    // A short page ends paging: with a page size of 10, 23 rows sets isLoadFinish
                    // while 20 rows leaves more to load. An empty reply also ends paging.
                    if (mList.size() % PAGE_SIZE != 0) {
                        isLoadFinish = true;
                    }
                }else {
                    isLoadFinish = true;
                }
                // Cache only a fresh first page of the unfiltered feed, the same case
                // initComponent restores.
                if (requestId == 0 && StrUtil.isBlank(mTopicType)) {
                    SharedUtil.setObj("topicList", mList);
                }
                mWrapAdapter.notifyDataSetChanged();
                if (CommonUtil.isNotEmpty(mList)) {
                    // The footer is added once; when the list comes back empty the footer row at
                    // position 1 is removed and the empty placeholder replaces the list.
                    if (!isAddFootView) {
                        addFootView();
                    }
                    mDefaultPage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (isAddFootView) {
                        mWrapAdapter.notifyItemRemoved(1);
                    }
                    mDefaultPage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                if (isLoadFinish){
                    updateFootView();
                }
            }
        });
    }

    /**
     * Asks for as many rows as are shown, so after three pages of 10 a refresh fetches all 30 in
     * one request rather than cutting the list back to one page.
     */
    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadTopicData(activity);
    }

    /**
     * Uses the last row's id as the cursor and one page as the size; does nothing when the list is
     * empty.
     */
    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            mId = mList.get(mList.size() - 1).getHct_id().intValue();
            loadTopicData(null);
        }
    }

    /**
     * Row taps open the detail screen with request code 1 and remember the row.
     */
    @Override
    public void onItemClick(View v, int position) {
        mPosition = position;
        Intent intent = new Intent(activity, HomeTopicInfoActivity.class);
        intent.putExtra("hct_id", mList.get(position).getHct_id().toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the comment count, a digits-only like count and the like flag (true to state 10,
        // false to 20) onto the remembered row, then redraws only that row.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int comment = data.getIntExtra("comment", 0);
            String likeAmount = data.getStringExtra("likeAmount");
            boolean likeStatus = data.getBooleanExtra("like", false);
            mList.get(mPosition).setHct_evaluate_num(comment);
            if (TextUtils.isDigitsOnly(likeAmount)) {
                mList.get(mPosition).setHct_agree_num(Integer.parseInt(likeAmount));
            }
            mList.get(mPosition).setAgreeState(likeStatus ? 10 : 20);
            mWrapAdapter.notifyItemChanged(mPosition);
        }
    }

    /**
     * Code 9 comes from the image click; on grant it repeats the play-or-download step for the
     * saved topic, and on denial it shows a toast asking the user to enable storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())))) {
                    CommonUtil.toPlayVideo(activity, String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())));
                } else {
                    DownloadFileInstance instance = new DownloadFileInstance(activity);
                    instance.execute(topic.getImgList().get(0), String.valueOf(topic.getHct_id()));
                }
            } else {
                AppToast.showToast("请开启存储权限");
            }
        }
    }
}
