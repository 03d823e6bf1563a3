/*
 * Shows one circle's topic feed as a pull-to-refresh list. Pages load from the server only after
 * the fragment is both laid out and visible to the user. The "type" argument picks the filter: -1
 * sends no filter, 0 asks for level "11", and any other value filters by hct_type. Every nonzero
 * type also fetches a three-item essence list for the adapter. Paging uses mId as a cursor holding
 * the last loaded topic id, where 0 means start over, and the response callback resets or extends
 * mList, decides whether loading is finished and manages the footer. Item callbacks open profiles,
 * menus, likes, maps, videos or topic details.
 */
package com.obsalia.fragment.home.circle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.home.HomeMyCircleActivity;
import com.obsalia.activity.home.HomeReportTypeActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.map.BaiduMapActivity;
import com.obsalia.adapter.home.HomeMyCircleAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment2;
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

public class HomeMyCircleFragment extends BaseRefreshRecyclerFragment2 {

    /**
     * Read from the arguments in initComponent rather than onCreate, so it is still 0 if onVisible
     * runs before the view is built.
     */
    private int mType;
    /**
     * Kept as a field so onRequestPermissionsResult can start the same download once storage
     * permission is granted.
     */
    private DownloadFileInstance instance;
    private HomeMyCircleActivity activity;
    /** 圈子的头条置顶 */
    private List<Nmr_HomeTopic> mEssenceList;
    /**
     * The same list object is handed to the adapter, so the load callbacks mutate it in place and
     * then notify mWrapAdapter to redraw.
     */
    private List<Nmr_HomeTopic> mList;
    private String circleId;
    /**
     * The topic last tapped in onImageItemClick, read again by onRequestPermissionsResult to
     * resume its download.
     */
    private Nmr_HomeTopic topic;
    /**
     * Set after the first successful page, so swiping back to this fragment does not reload it.
     */
    private boolean mHasLoadedOnce;
    // 标志位，标志已经初始化完成
    private boolean isPrepared;
    protected boolean isVisible;
    // 底部更多按钮
    public CommonBottomPpw ppw;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeMyCircleActivity, otherwise this cast throws ClassCastException.
        activity = (HomeMyCircleActivity) getActivity();
        // Needs the arguments Bundle set by newInstance; getArguments() returns null for a
        // fragment built without one.
        circleId = getArguments().getString("circleId");
        mList = new ArrayList<>();
    }

    /**
     * Arguments are used instead of constructor parameters because the framework keeps them across
     * fragment recreation.
     */
    public static HomeMyCircleFragment newInstance(int type, String circleId) {
        HomeMyCircleFragment fragment = new HomeMyCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This hint can arrive before onCreateView, and onVisible then does nothing until isPrepared
     * is set in initComponent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible(activity);
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(FragmentActivity activity) {
        // All three conditions must hold, so the first page is requested at most once, on
        // whichever call comes last: visibility or view setup.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            if (mType != 0) {
                loadTopicEssenceData();
            }
            loadTopicData(activity);
        }
    }

    protected void onInvisible() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLog.e("---HomeMyCircleFragment---");
        mRootView = inflater.inflate(R.layout.common_recycler_view, container, false);
        initComponent();
        return mRootView;
    }

    private void initComponent() {
        mType = getArguments().getInt("type");
        // Starts the cursor at the first page.
        mId = 0;
        // mEssenceList is still null here; loadTopicEssenceData hands the real list to the adapter
        // later through setEssenceList.
        super.initComponent(new LinearLayoutManager(activity), new HomeMyCircleAdapter(activity, mList,
                mEssenceList, new OnCircleItemClickListener() {

            @Override
            public void onImageHeadViewClick(int position) {
                Intent intent = new Intent(HomeMyCircleFragment.this.activity, HomeCirclePersonalDetailActivity.class);
                // The author's member id is passed as a string extra named "focus".
                intent.putExtra("focus", Long.toString(mList.get(position).getHct_member_id()));
                startActivity(intent);
            }

            @Override
            public void onItemMoreClick(final int position) {
                // Menu entry 0 shares the topic and entry 1 reports it, and both need a logged-in
                // member, otherwise the login screen opens instead.
                ppw = new CommonBottomPpw(activity, mRootView,
                        getResources().getStringArray(R.array.my_circle_more),
                        (int menuPosition) -> {
                            if (StrUtil.isBlank(Constant.MEMBERID)) {
                                startActivity(new Intent(activity, LoginActivity.class));
                            } else {
                                Nmr_HomeTopic topic;
                                switch (menuPosition) {
                                    case 0:
                                        topic = mList.get(position);
                                        // The first image, if any, is the share thumbnail, and
                                        // null is passed when the topic has no images.
                                        UMShareInstance.getInstance().share(activity, topic.getShareTitle(), topic.getShareContent(),
                                                CommonUtil.isNotEmpty(topic.getImgList()) ? topic.getImgList().get(0) : null,
                                                topic.getShareUrl());
                                        break;
                                    case 1:
                                        HomeReportTypeActivity.actionStart(mList.get(position).getHct_id() + "");
                                        break;
                                }
                            }
                        });
                ppw.showBottom();
            }

            @Override
            public void onItemZanClick(final CheckBox checkBox, final int position) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("hct_id", Long.toString(mList.get(position).getHct_id()));
                map.put("memberId", Constant.MEMBERID);

                final Nmr_HomeTopic topic = mList.get(position);
                // Agree state 10 means already liked, so the request asks for 20 (unlike), and any
                // other or null state asks for 10.
                if ((topic.getAgreeState() != null) && (topic.getAgreeState() == 10)) {
                    map.put("agree_status", Integer.toString(20));
                } else {
                    map.put("agree_status", Integer.toString(10));
                }
                // The local state changes only after the server replies. For example, a liked
                // topic with 5 likes becomes state 20 with 4 likes, and the box is unchecked and
                // shows "4". The text reads topic, which is the same object updated through
                // mList.get(position).
                AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_ZAN_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_ZAN_WHAT), map, (BaseFeed feed) -> {
                            if ((topic.getAgreeState() != null) && (topic.getAgreeState() == 10)) {
                                mList.get(position).setAgreeState(20);
                                mList.get(position).setHct_agree_num(topic.getHct_agree_num() - 1);
                                checkBox.setChecked(false);
                            } else {
                                mList.get(position).setAgreeState(10);
                                mList.get(position).setHct_agree_num(topic.getHct_agree_num() + 1);
                                checkBox.setChecked(true);
                            }
                            checkBox.setText(Integer.toString(topic.getHct_agree_num()));
                        });

            }

            @Override
            public void onItemClick(int position, int type) {
                // Type 0 marks a row from the essence list, so the position indexes mEssenceList
                // rather than mList.
                if (type == 0) {
                    HomeTopicInfoActivity.actionStart(mEssenceList.get(position).getHct_id().toString());
                } else {
                    HomeTopicInfoActivity.actionStart(mList.get(position).getHct_id().toString());
                }
            }

            @Override
            public void onImageItemClick(int position, int imageId) {
                topic = mList.get(position);
                // Material type "20" is treated as video. A cached file named from the topic id
                // plays directly, and otherwise the first imgList entry is downloaded.
                if ("20".equals(topic.getHct_material_type())) {
                    String videoPath = String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id()));
                    if (SDUtil.checkFileExists(videoPath)) {
                        CommonUtil.toPlayVideo(activity, videoPath);
                    } else {
                        instance = new DownloadFileInstance(activity);
                        // Request code 9 links to onRequestPermissionsResult. If permission is
                        // already held the download starts now, otherwise it waits for that
                        // callback.
                        if (CommonUtil.checkPermission(HomeMyCircleFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
                            instance.execute(topic.getImgList().get(0), String.valueOf(topic.getHct_id()));
                        }
                    }
                } else {
                    HomeTopicInfoActivity.actionStart(topic.getHct_id().toString());
                }
            }

            @Override
            public void onLocationClick(int position) {
                Intent intent = new Intent(activity, BaiduMapActivity.class);
                intent.putExtra("latitude", mList.get(position).getHct_position_latitude());
                intent.putExtra("longitude", mList.get(position).getHct_position_longitude());
                startActivity(intent);
            }

            @Override
            public void onItemAnnouncement(int position) {
                // The announcement opens only when the circle info has a non-blank announcement
                // URL.
                if (StrUtil.isNotBlank(activity.getmCircleInfo().getAnnouncementUrl())) {
                    CommonWebViewActivity.actionStart(activity.getString(R.string.circle_announcement),
                            CommonUtil.getUrlValue(activity, 77, activity.getmCircleInfo().getAnnouncementUrl()));
                }
            }
        }));
        // mList survives view recreation because it is created in onCreate, so a rebuilt view may
        // already have rows and need its footer restored.
        if (CommonUtil.isNotEmpty(mList)) {
            addFootView();
            if (isLoadFinish) {
                updateFootView();
            }
        }
        // Marks the view ready before retrying onVisible, which covers a visibility hint that
        // arrived earlier.
        isPrepared = true;
        onVisible(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A stored "refreshTopicList" flag forces a reload from the first page on every start,
        // until a successful load clears it.
        if (SharedUtil.getPreferBool("refreshTopicList")) {
            mId = 0;
            loadTopicData(activity);
        }
    }

    /**
     * Fetches at most three level-"11" topics for the circle, adding the type filter unless the
     * type is -1.
     */
    private void loadTopicEssenceData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (StrUtil.isNotBlank(circleId)) {
            map.put("homeId", circleId);
        }
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("selfMid", Constant.MEMBERID);
        }
        if (mType != -1) {
            map.put("hct_type", Integer.toString(mType));
        }
        map.put("hct_leverl", "11");
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", "3");
        // No activity is passed here, and the result replaces the adapter's essence list outright.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_TOPIC_PAGE_WHAT, Nmr_HomeTopicList.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT), map, (BaseFeed feed) -> {
                    Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                    mEssenceList = nmr_homeTopicList.getRowList();
                    ((HomeMyCircleAdapter) mAdapter).setEssenceList(mEssenceList);
                });
    }

    private void loadTopicData(final FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (StrUtil.isNotBlank(circleId)) {
            map.put("homeId", circleId);
        }
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("selfMid", Constant.MEMBERID);
        }
        // Unlike the essence request, type 0 is sent as a level filter, and only other nonzero
        // types are sent as hct_type.
        switch (mType) {
            case -1:
                break;
            case 0:
                map.put("hct_leverl", "11");
                break;
            default:
                map.put("hct_type", Integer.toString(mType));
                break;
        }
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        // Captured before the request, so the callback knows whether this was a first-page load
        // even if mId has changed since.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_PAGE_WHAT, Nmr_HomeTopicList.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT), map, (BaseFeed feed) -> {
                    Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                    // A first-page response replaces the list instead of appending to it.
                    if (requestId == 0) {
                        mList.clear();
                    }
                    SharedUtil.setPreferBool("refreshTopicList", false);
                    mHasLoadedOnce = true;
                    if (CommonUtil.isNotEmpty(nmr_homeTopicList.getRowList())) {
                        // A page is skipped when every row in it is already present by the
                        // entities' equals, which avoids doubling a page that arrives twice.
                        if (!mList.containsAll(nmr_homeTopicList.getRowList())) {
                            mList.addAll(nmr_homeTopicList.getRowList());
                        }
                        // A total that is not a multiple of PAGE_SIZE means the last page came
                        // back short. For example, with a page size of 10, 23 items ends paging,
                        // while 20 does not.
                        if (mList.size() % PAGE_SIZE != 0) {
                            isLoadFinish = true;
                        }
                    } else {
                        isLoadFinish = true;
                    }
                    mWrapAdapter.notifyDataSetChanged();
                    // The footer is added once, on the first non-empty result, and isAddFootView
                    // guards against adding it again.
                    if (CommonUtil.isNotEmpty(mList) && !isAddFootView) {
                        addFootView();
                    }
                    // When loading is finished, the footer shows its end state if there are rows
                    // and is hidden if the list is empty.
                    if (isAddFootView && isLoadFinish) {
                        if (CommonUtil.isNotEmpty(mList)) {
                            updateFootView();
                        } else {
                            mFootView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Does nothing before initComponent has created the adapter.
     */
    public void setMine(boolean isMine) {
        if (mAdapter != null) {
            ((HomeMyCircleAdapter) mAdapter).setMine(isMine);
        }
    }

    /**
     * Reloads from the start but asks for as many rows as are shown. For example, 30 loaded items
     * give one request with psize 30, so the list does not shrink back to one page.
     */
    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadTopicData(activity);
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            // Restores the normal page size, which onPullDown may have enlarged, and uses the last
            // row's id as the cursor.
            mSize = PAGE_SIZE;
            mId = mList.get(mList.size() - 1).getHct_id().intValue();
            // Passes no activity, unlike the first load.
            loadTopicData(null);
        }
    }

    /**
     * Left empty because row clicks go through the OnCircleItemClickListener given to the adapter.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 9 matches the request in onImageItemClick. On grant it resumes the download for the
        // stored topic, otherwise it shows a toast asking for storage permission.
        if (requestCode == 9) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                instance.execute(topic.getImgList().get(0), String.valueOf(topic.getHct_id()));
            } else {
                AppToast.showToast("请开启存储权限");
            }
        }
    }
}
