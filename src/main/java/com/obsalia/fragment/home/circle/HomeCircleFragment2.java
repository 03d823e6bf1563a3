/*
 * Shows a paged, pull-to-refresh list of community topics inside a LoveHomeActivity page, filtered
 * by the "type" argument. initComponent builds the adapter and its item click callbacks, which
 * open profiles, share or report menus, like toggles, image and video viewers and maps, then marks
 * the fragment prepared. loadTopicData is the single loader: pull-down, pull-up, onStart,
 * notifyData and first visibility all reset or advance mId and call it. Its callback fills mList,
 * which the adapter shares, and decides when paging is finished. Results from the topic detail
 * screen patch one row, chosen by mPosition.
 */
package com.obsalia.fragment.home.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.home.HomeReportTypeActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.home.LoveHomeActivity;
import com.obsalia.activity.map.BaiduMapActivity;
import com.obsalia.adapter.home.HomeCircleAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnCircleItemClickListener;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 爱心社区
 * </p>
 */
public class HomeCircleFragment2 extends BaseRefreshRecyclerFragment {
    /**
     * Host activity, cast in initComponent and null before it; every later load and intent uses
     * it.
     */
    private AppCompatActivity activity;
    private HomeCircleBaseInfo mInfo;
    /**
     * Shared with the adapter and only mutated in place, so each notify call on mWrapAdapter
     * reflects the current contents.
     */
    private List<Nmr_HomeTopic> mList = new ArrayList<>();
    private CommonBottomPpw ppw;
    /**
     * Topic from the most recent image click, kept in a field so playOrDownLoadVideo can still
     * read it after the permission dialog returns.
     */
    private Nmr_HomeTopic topic;
    /**
     * Read from the "type" argument; loadTopicData turns it into either the hct_is_original flag
     * or an hct_type filter, and a blank value sends neither.
     */
    private String mTopicType;


    public CommonBottomPpw getPpw() {
        return ppw;
    }

    /**
     * initComponent reads "type" through getArguments(), so a fragment built without this factory
     * has no arguments there and fails on start.
     */
    public static HomeCircleFragment2 newInstance(String type) {
        HomeCircleFragment2 fragment2 = new HomeCircleFragment2();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment2.setArguments(args);
        return fragment2;
    }

    /**
     * Lazy loading for a pager page: the hint can change before the view exists, so the actual
     * load is left to onVisible's checks.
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
     * The first load needs all three conditions, and whichever of setUserVisibleHint or the end of
     * initComponent satisfies them last starts it; mHasLoadedOnce stops later visibility changes
     * from reloading.
     */
    protected void onVisible(Activity activity) {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadTopicData(activity);
        }
    }

    protected void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A shared preference flag forces a first-page reload when the fragment starts again; the
        // load callback sets it back to false.
        if (SharedUtil.getPreferBool("refreshTopicList")) {
            mId = 0;
            loadTopicData(activity);
        }
    }
    private boolean isPrepared;
    protected boolean isVisible;
    private boolean mHasLoadedOnce;
    /**
     * Order matters: the activity, type and info must be set before the adapter is built, and
     * isPrepared is set only after the recycler is ready.
     */
    private void initComponent() {
        mId = 0;
        activity = (AppCompatActivity) getActivity();
        mTopicType = getArguments().getString("type");
        // Casts the host, so this fragment works only inside LoveHomeActivity.
        mInfo = ((LoveHomeActivity) activity).getInfo();
        super.initComponent(new LinearLayoutManager(activity), new HomeCircleAdapter(activity, mList,
                new OnCircleItemClickListener() {
                    @Override
                    public void onImageHeadViewClick(int position) {
                        // 转到其他用户信息界面
                        Intent intent = new Intent(activity, HomeCirclePersonalDetailActivity.class);
                        intent.putExtra("focus", Long.toString(mList.get(position).getHct_member_id()));
                        startActivity(intent);
                    }

                    @Override
                    public void onItemMoreClick(int position) {
                        // Menu entries come from R.array.my_circle_more; the handler treats index
                        // 0 as share and index 1 as report.
                        ppw = new CommonBottomPpw(activity, mRootView,
                                getResources().getStringArray(R.array.my_circle_more),
                                menuPosition -> {
                                    // A blank member id means no login, so any menu choice opens
                                    // the login screen instead.
                                    if (StrUtil.isBlank(Constant.MEMBERID)) {
                                        startActivity(new Intent(activity, LoginActivity.class));
                                    } else {
                                        switch (menuPosition) {
                                            case 0:
                                                // 分享
                                                Nmr_HomeTopic topic = mList.get(position);
                                                // Shares with the first image as the picture, or
                                                // null when the topic has none.
                                                UMShareInstance.getInstance().share(activity, topic.getShareTitle(), topic.getShareContent(), CommonUtil.isNotEmpty(topic.getImgList()) ? topic.getImgList().get(0) : null, topic.getShareUrl());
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
                    public void onItemZanClick(CheckBox checkBox, int position) {
                        if (StrUtil.isBlank(Constant.MEMBERID)) {
                            startActivity(new Intent(activity, LoginActivity.class));
                        } else {
                            // Agree state 10 means liked and any other value means not liked; the
                            // request asks for the opposite state. Example: state 10 with 5 agrees
                            // sends 20.
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("hct_id", Long.toString(mList.get(position).getHct_id()));
                            map.put("memberId", Constant.MEMBERID);

                            final Nmr_HomeTopic topic = mList.get(position);
                            if (topic.getAgreeState() != null && topic.getAgreeState() == 10) {
                                map.put("agree_status", Integer.toString(20));
                            } else {
                                map.put("agree_status", Integer.toString(10));
                            }

                            AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_ZAN_WHAT,
                                    BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_ZAN_WHAT), map,
                                    feed -> {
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
                                    });
                        }
                    }

                    @Override
                    public void onItemClick(int position, int type) {
                    }

                    @Override
                    public void onImageItemClick(int position, int imageId) {
                        SharedUtil.setPreferBool("refreshTopicList2", true);
                        topic = mList.get(position);
                        // Material type "20" is handled as video; request code 9 links the
                        // permission check to onRequestPermissionsResult, which resumes playback.
                        if ("20".equals(topic.getHct_material_type())) {
                            // 视频
                            if (CommonUtil.checkPermission(HomeCircleFragment2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
                                playOrDownLoadVideo();
                            }
                        } else {
                            // 大图
                            CommonZoomPictureViewPagerActivity.actionStart((ArrayList<String>) topic.getImgList(),
                                    topic.getHcmm_nickname(),
                                    topic.getHct_content(),
                                    imageId);
                        }
                    }

                    @Override
                    public void onLocationClick(int position) {
                        // 跳转到百度地图
                        Intent intent = new Intent(activity, BaiduMapActivity.class);
                        // Passes the topic's stored coordinates to the map screen.
                        intent.putExtra("latitude", mList.get(position).getHct_position_latitude());
                        intent.putExtra("longitude", mList.get(position).getHct_position_longitude());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemAnnouncement(int position) {
                    }
                }));
        mRecyclerView.addItemDecoration(new ContractItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_home_circle_bg, 0));
        // When the view is rebuilt while mList still holds rows, the footer is added again and
        // shows the finished state if paging had ended.
        if (CommonUtil.isNotEmpty(mList)) {
            addFootView();
            if (isLoadFinish) {
                updateFootView();
            }
        }
        // From here on onVisible may load, so the first load can start in the next line if the
        // page is already visible.
        isPrepared = true;

        onVisible(activity);
    }

    private void playOrDownLoadVideo() {
        // The local video path is Constant.VIDEO_FULL formatted with the topic id; an existing
        // file opens in an external player as video/mp4.
        if (SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())))) {
            Uri uri = Uri.parse(String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);
        } else {
            // Otherwise the first image list entry is downloaded as the video, named by the topic
            // id.
            DownloadFileInstance instance = new DownloadFileInstance(activity);
            instance.execute(topic.getImgList().get(0), String.valueOf(topic.getHct_id()));
        }
    }


    /**
     * Takes new header info from the host and reloads from the first page.
     */
    public void notifyData(HomeCircleBaseInfo info) {
        mInfo = info;
        mId = 0;
        loadTopicData(activity);
    }

    /**
     * Sends lastTopicId (mId, 0 for the first page) and psize (mSize), an optional type filter,
     * and selfMid when logged in.
     */
    private void loadTopicData(Activity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        if (StrUtil.isNotBlank(mTopicType)) {
            if ("original".endsWith(mTopicType)) {
                // 原创
                map.put("hct_is_original", "1");
            } else {
                map.put("hct_type", mTopicType);
            }
        }
        if (StrUtil.isNotBlank(Constant.MEMBERID)) map.put("selfMid", Constant.MEMBERID);
        // Captures mId when the request is sent, so the callback knows it answered a first-page
        // request even if mId changes before the reply.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2((AppCompatActivity) activity, UrlUtil.POST_TOPIC_PAGE_WHAT,
                Nmr_HomeTopicList.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT), map,
                feed -> {
                    SharedUtil.setPreferBool("refreshTopicList", false);
                    Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                    // A first-page reply replaces the list; a later page appends to it.
                    if (requestId == 0) {
                        mList.clear();
                    }
                    mHasLoadedOnce = true;
                    if (CommonUtil.isNotEmpty(nmr_homeTopicList.getRowList())) {
                        // Skips appending when every returned row is already in the list, which
                        // keeps a repeated page from being added twice; this depends on
                        // Nmr_HomeTopic equality.
                        if (!mList.containsAll(nmr_homeTopicList.getRowList())) {
                            mList.addAll(nmr_homeTopicList.getRowList());
                        }

                        // A total that is not a multiple of PAGE_SIZE means the last page was
                        // short. With PAGE_SIZE 10, 25 rows end paging and 20 rows allow another
                        // pull-up; a full last page ends only when an empty reply arrives.
                        if (mList.size() % PAGE_SIZE != 0) {
                            isLoadFinish = true;
                        }
                    } else {
                        isLoadFinish = true;
                    }
                    mWrapAdapter.notifyDataSetChanged();
                    if (CommonUtil.isNotEmpty(mList)) {
                        if (!isAddFootView) addFootView();
                        mRootView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty list removes the footer row at position 1 and hides the whole
                        // root view.
                        if (isAddFootView) mWrapAdapter.notifyItemRemoved(1);
                        mRootView.setVisibility(View.GONE);
                    }
                    if (isLoadFinish) updateFootView();
                });
    }

    @Override
    protected void onPullDown() {
        // A refresh asks for as many rows as are currently shown, so after scrolling to 30 rows
        // the request is lastTopicId 0 with psize 30.
        if (CommonUtil.isNotEmpty(mList)) mSize = mList.size();
        mId = 0;
        loadTopicData(activity);
    }

    @Override
    protected void onPullUp() {
        // An empty list has no last id to page from, so pull-up does nothing.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // The next page starts after the last shown topic's id, narrowed to int for mId.
            mId = mList.get(mList.size() - 1).getHct_id().intValue();
            loadTopicData(null);
        }
    }

    private int mPosition;

    @Override
    public void onItemClick(View view, int position) {
        // Stored so onActivityResult knows which row the detail screen changed.
        mPosition = position;
        Intent intent = new Intent(activity, HomeTopicInfoActivity.class);
        intent.putExtra("hct_id", mList.get(position).getHct_id().toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppCompatActivity activity = this.activity;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Updates only the row opened last, using the comment count, the agree count
                    // and the like flag returned by HomeTopicInfoActivity.
                    int comment = data.getIntExtra("comment", 0);
                    String likeAmount = data.getStringExtra("likeAmount");
                    boolean likeStatus = data.getBooleanExtra("like", false);
                    // 更新单个数据
                    mList.get(mPosition).setHct_evaluate_num(comment);
                    // The agree count is applied only when the text is all digits.
                    if (TextUtils.isDigitsOnly(likeAmount)) {
                        mList.get(mPosition).setHct_agree_num(Integer.parseInt(likeAmount));
                    }
                    // Maps the returned boolean onto the same 10 and 20 agree states the like
                    // toggle uses.
                    mList.get(mPosition).setAgreeState(likeStatus ? 10 : 20);
                    mWrapAdapter.notifyItemChanged(mPosition);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9:
                // An empty grant array counts as a denial, which shows a toast asking the user to
                // enable storage permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    playOrDownLoadVideo();
                } else {
                    AppToast.showToast("请开启存储权限");
                }
                break;
            default:
                break;
        }
    }
}
