/*
 * Shows a paged, pull-to-refresh list of topics inside a LoveHomeActivity2 host and turns row taps
 * into profile, detail, share, report, like, map and media actions. Paging state lives in the
 * inherited mId (0 for the first page, else the last topic's id) and mSize, which loadTopicData
 * sends to the server and whose callback rebuilds or extends mList. mList is shared by the adapter
 * and every click callback, so an adapter position indexes straight into it. The like toggle and
 * the detail-screen result both write agree state 10 or 20 and counts into the row objects. A
 * video tap may wait for storage permission: topicBean carries the row across to
 * onRequestPermissionsResult.
 */
package com.obsalia.fragment.home.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.obsalia.activity.home.LoveHomeActivity2;
import com.obsalia.activity.map.BaiduMapActivity;
import com.obsalia.adapter.home.HomeCircleAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.entity.Nmr_Share_Url;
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
 * Des:
 * 爱心圈
 */
public class HomeCircleFragment extends BaseRefreshRecyclerFragment {

    /**
     * Host activity, cast once in initComponent; the response callbacks cast it again to
     * LoveHomeActivity2 to toggle the host's default page.
     */
    private AppCompatActivity activity;

    private HomeCircleBaseInfo mInfo;

    /**
     * Backing list for the adapter: a first-page response replaces its contents and later pages
     * are appended, so click positions stay valid only until the next reload.
     */
    private List<Nmr_HomeTopic> mList = new ArrayList<>();

    /**
     * Optional server-side filter; when blank, no hct_type parameter is sent.
     */
    private String mTopicType;

    /**
     * Row opened for result, kept here because onActivityResult arrives later without a position.
     */
    private int mPosition;

    /**
     * Returns the popup built by the most recent more-click, or null if none has been opened yet.
     */
    public CommonBottomPpw getPpw() {
        return ppw;
    }

    private CommonBottomPpw ppw;

    /**
     * Last tapped media row, stored in a field so the permission callback for request code 9 can
     * finish the same play-or-download step.
     */
    private Nmr_HomeTopic topicBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView is hidden later whenever the list comes back empty, so the host's default page
        // can show instead.
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only now because initComponent casts getActivity() to the host and adds a divider
        // to the recycler view.
        initComponent();
    }

    private void initComponent() {

        // Start at the first page: a cursor of 0 makes the load callback clear mList.
        mId = 0;
        activity = (AppCompatActivity) getActivity();
        // Precondition: the host must be a LoveHomeActivity2, or this cast throws
        // ClassCastException.
        mInfo = ((LoveHomeActivity2) activity).getmInfo();

        // The base class gets the layout manager and the adapter with all row callbacks; the
        // divider below is added only after this call.
        super.initComponent(new LinearLayoutManager(activity),
                new HomeCircleAdapter(activity, mList, new OnCircleItemClickListener() {
                    @Override
                    public void onImageHeadViewClick(int position) {
                        //点击头像，跳转到个人详情页
                        Intent intent = new Intent(activity, HomeCirclePersonalDetailActivity.class);
                        // The member id is passed as a decimal string under the key "focus".
                        intent.putExtra("focus", Long.toString(mList.get(position).getHct_member_id()));
                        startActivity(intent);
                    }

                    @Override
                    public void onItemClick(int position, int type) {

                    }

                    @Override
                    public void onItemMoreClick(int position) {
                        // A new popup is built on every tap from R.array.my_circle_more; menu
                        // index 0 shares, 1 reports, and any other index does nothing.
                        ppw = new CommonBottomPpw(activity, mRootView, getResources().getStringArray(R.array.my_circle_more)
                                , new CommonBottomPpw.OnItemPositionListener() {
                            @Override
                            public void onItemPosition(int menuPosition) {
                                // Login gate: with no member id, every menu choice opens the login
                                // screen instead.
                                if (StrUtil.isBlank(Constant.MEMBERID)) {
                                    startActivity(new Intent(activity, LoginActivity.class));
                                } else {
                                    switch (menuPosition) {
                                        case 0:
                                            //转发
                                            ArrayMap<String, String> mapData = new ArrayMap<>();
                                            mapData.put("topicId", "" + mList.get(position).getHct_id());
                                            // The server returns only the share link as an
                                            // Nmr_Share_Url; title, content and image are built
                                            // locally from the row once that link arrives.
                                            AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_HOME_SHARE_WHAT, Nmr_Share_Url.class,
                                                    UrlUtil.getUrl(UrlUtil.POST_HOME_SHARE_WHAT), mapData,
                                                    feed -> {
                                                        // Title is the topic title plus a localized suffix,
                                                        // and content also names the circle through
                                                        // getHc_name().
                                                        String title = "" + mList.get(position).getHct_title() + getString(R.string.what_is_your_opinion);
                                                        String content = "" + mList.get(position).getHct_title() + getString(R.string.what_is_your_opinion_content) + mList.get(position).getHc_name() + getString(R.string.go_to_take_a_look);
                                                        //图片：如果是视频，返回的图片地址需要加.jpg，如果是图片则取第一张图为封面
                                                        String targetUrl = mList.get(position).getImgList().get(0);
                                                        // The material type is compared as the string "20",
                                                        // so a null type falls through to the image case.
                                                        if ("20".equals(mList.get(position).getHct_material_type())) {
                                                            targetUrl += ".jpg";
                                                        }
                                                        UMShareInstance.getInstance().share(activity, title, content, targetUrl,
                                                                ((Nmr_Share_Url) feed).getUrl());
                                                    });

                                            break;
                                        case 1:
                                            //举报
                                            HomeReportTypeActivity.actionStart("" + mList.get(position).getHct_id());
                                            break;
                                    }
                                }
                            }
                        });
                        ppw.showBottom();
                    }

                    @Override
                    public void onItemZanClick(CheckBox checkBox, int position) {
                        // Liking needs a member id; anonymous taps go to login and send nothing.
                        if (StrUtil.isBlank(Constant.MEMBERID)) {
                            startActivity(new Intent(activity, LoginActivity.class));
                        } else {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("hct_id", Long.toString(mList.get(position).getHct_id()));
                            map.put("memberId", Constant.MEMBERID);
                            final Nmr_HomeTopic topic = mList.get(position);
                            // Toggle: state 10 requests 20, while null or any other state requests
                            // 10, so a row never liked before sends 10.
                            if (topic.getAgreeState() != null && topic.getAgreeState() == 10) {
                                map.put("agree_status", Integer.toString(20));
                            } else {
                                map.put("agree_status", Integer.toString(10));
                            }
                            // State, count and checkbox change only in the success callback, so a
                            // failed request leaves the row as it was.
                            AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_ZAN_WHAT, BaseFeed.class,
                                    UrlUtil.getUrl(UrlUtil.POST_TOPIC_ZAN_WHAT), map, feed -> {
                                        // Example: a row in state 10 with 5 likes sent 20, so it
                                        // becomes state 20 with 4 likes and an unchecked box;
                                        // state 20 with 5 likes becomes 10 with 6.
                                        if (topic.getAgreeState() != null && topic.getAgreeState() == 10) {
                                            mList.get(position).setAgreeState(20);
                                            mList.get(position).setHct_agree_num((topic
                                                    .getHct_agree_num() - 1));
                                            checkBox.setChecked(false);
                                        } else {
                                            mList.get(position).setAgreeState(10);
                                            mList.get(position).setHct_agree_num((topic
                                                    .getHct_agree_num() + 1));
                                            checkBox.setChecked(true);
                                        }
                                        // topic is the object that sat at this position when
                                        // tapped, so it already holds the count just written.
                                        checkBox.setText(Integer.toString(topic.getHct_agree_num()));
                                    }
                            );
                        }
                    }

                    @Override
                    public void onImageItemClick(int position, int imageId) {

                        //点击爱心圈item时把刷新爱心圈列表的标记置为true
                        SharedUtil.setPreferBool("refreshTopicList2", true);

                        //type:20--视频
                        topicBean = mList.get(position);
                        if ("20".equals(topicBean.getHct_material_type())) {

                            // Request code 9 links this check to onRequestPermissionsResult; when
                            // it returns false, nothing more happens here and that callback
                            // continues the work.
                            if (CommonUtil.checkPermission(HomeCircleFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {

                                // The local file name comes from the VIDEO_FULL pattern filled
                                // with the topic id, the same id passed to the download below.
                                String videoPath = String.format(Constant.VIDEO_FULL, String.valueOf(topicBean.getHct_id()));

                                //已下载则播放，否则先下载
                                if (SDUtil.checkFileExists(videoPath)) {
                                    CommonUtil.toPlayVideo(getActivity(), videoPath);
                                } else {
                                    DownloadFileInstance instance = new DownloadFileInstance(activity);
                                    // For video rows, the first imgList entry is used as the
                                    // download source.
                                    instance.execute(topicBean.getImgList().get(0), String.valueOf(topicBean.getHct_id()));
                                }
                            }

                        } else {
                            // Non-video rows open the pager with the whole image list, the
                            // poster's nickname, the text and the tapped imageId as the start.
                            CommonZoomPictureViewPagerActivity.actionStart((ArrayList<String>) topicBean.getImgList(), topicBean.getHcmm_nickname(), topicBean.getHct_content(), imageId);
                        }
                    }

                    @Override
                    public void onLocationClick(int position) {
                        Intent intent = new Intent(activity, BaiduMapActivity.class);
                        // Coordinates are passed unchanged under "latitude" and "longitude".
                        intent.putExtra("latitude", mList.get(position).getHct_position_latitude());
                        intent.putExtra("longitude", mList.get(position).getHct_position_longitude());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemAnnouncement(int position) {
                    }
                }));

        // 添加分割线
        mRecyclerView.addItemDecoration(new ContractItemDecoration(activity, LinearLayoutManager.VERTICAL,
                R.drawable.divider_home_circle_bg, 0));
    }

    /**
     * Changing the filter restarts at the first page with a standard page size and replaces the
     * list.
     */
    public void setTopicType(String type) {
        this.mTopicType = type;
        mId = 0;
        mSize = PAGE_SIZE;
        loadTopicData(activity);
    }

    /**
     * Reloads from the first page but keeps mSize, so after onPullDown it asks for as many rows as
     * were shown.
     */
    public void notifyData(HomeCircleBaseInfo info) {
        this.mInfo = info;
        mId = 0;
        loadTopicData(activity);
    }

    private void loadTopicData(final Activity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The cursor goes out as lastTopicId: 0 for the first page, else the id of the last row
        // held.
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        if (StrUtil.isNotBlank(mTopicType)) {
            map.put("hct_type", mTopicType);
        }

        // selfMid is sent only when a member is logged in.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("selfMid", Constant.MEMBERID);
        }

        // The cursor is captured now because onPullUp or a reload can change mId before this
        // response returns.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2((AppCompatActivity) activity, UrlUtil.POST_TOPIC_PAGE_WHAT,
                Nmr_HomeTopicList.class, UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT), map,
                feed -> {
                    SharedUtil.setPreferBool("refreshTopicList", false);

                    Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                    // 直接清光list，避免一直累加数据
                    if (requestId == 0) {
                        // Only a first-page response clears the list; later pages add to it.
                        mList.clear();
                    }
                    if (CommonUtil.isNotEmpty(nmr_homeTopicList.getRowList())) {
                        // A page whose rows are all already held (by Nmr_HomeTopic.equals) is
                        // skipped, while a partial overlap is appended whole.
                        if (!mList.containsAll(nmr_homeTopicList.getRowList()))
                            mList.addAll(nmr_homeTopicList.getRowList());
                        // A partial page marks the end: with a page size of 10, 30 rows leave more
                        // to fetch but 25 do not; an exactly full last page ends only when a later
                        // request returns no rows.
                        if (mList.size() % PAGE_SIZE != 0) {
                            // 加载底部提示图标
                            isLoadFinish = true;
                        }
                    } else {
                        // 加载底部提示图标
                        isLoadFinish = true;
                    }
                    // The whole wrapped adapter is redrawn, since rows may have been cleared as
                    // well as added.
                    mWrapAdapter.notifyDataSetChanged();

                    // 处理自定义缺省页面
                    if (CommonUtil.isNotEmpty(mList)) {
                        // 检查底部view视图添加
                        if (!isAddFootView) {
                            // The footer is added once, when the list first has rows.
                            addFootView();
                        }

                        ((LoveHomeActivity2) HomeCircleFragment.this.activity).defaultPageShow(View.GONE);
                        mRootView.setVisibility(View.VISIBLE);
                    } else {
                        // 检查底部view视图删除
                        if (isAddFootView) {
                            // With no rows, the footer sits at wrapped position 1 and is removed
                            // there.
                            mWrapAdapter.notifyItemRemoved(1);
                        }

                        ((LoveHomeActivity2) HomeCircleFragment.this.activity).defaultPageShow(View.VISIBLE);
                        mRootView.setVisibility(View.GONE);
                    }
                    // The footer switches to its end-of-list state only after isLoadFinish is set.
                    if (isLoadFinish) {
                        updateFootView();
                    }
                });
    }

    @Override
    protected void onPullDown() {
        // 刷新时按当前已加载的条数重新请求
        if (CommonUtil.isNotEmpty(mList)) {
            // With an empty list, mSize keeps its previous value.
            mSize = mList.size();
        }
        mId = 0;
        ((LoveHomeActivity2) activity).notifyData();
    }

    @Override
    protected void onPullUp() {
        // Loading more needs at least one row, since the cursor is taken from the last row.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // intValue keeps only the low 32 bits of the Long topic id used as the cursor.
            mId = mList.get(mList.size() - 1).getHct_id().intValue();
            loadTopicData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Saved for onActivityResult, which updates this row in place.
        mPosition = position;
        Intent intent = new Intent(activity, HomeTopicInfoActivity.class);
        intent.putExtra("hct_id", mList.get(position).getHct_id().toString());
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave the row untouched.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                        // A missing comment extra sets the comment count to 0.
                        int comment = data.getIntExtra("comment",0);
                        String likeAmount = data.getStringExtra("likeAmount");
                        boolean likeStatus = data.getBooleanExtra("like",false);
                        mList.get(mPosition).setHct_evaluate_num(comment);
                        // The like count is replaced only when the returned string is all digits;
                        // otherwise the old count stays.
                        if (TextUtils.isDigitsOnly(likeAmount))
                            mList.get(mPosition).setHct_agree_num(Integer.parseInt(likeAmount));
                        // Maps the boolean onto the same states the like toggle uses: true gives
                        // 10, false gives 20.
                        mList.get(mPosition).setAgreeState(likeStatus ? 10 :20);
                        // Only this row is rebound, so the rest of the list keeps its scroll and
                        // state.
                        mWrapAdapter.notifyItemChanged(mPosition);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9) {
            // An empty grantResults array, such as a cancelled dialog, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Repeats the click path for the stored topicBean, because the original tap
                // stopped at the permission check.
                String videoPath = String.format(Constant.VIDEO_FULL, String.valueOf(topicBean.getHct_id()));

                //已下载则播放，否则先下载
                if (SDUtil.checkFileExists(videoPath)) {
                    CommonUtil.toPlayVideo(getActivity(), videoPath);
                } else {
                    DownloadFileInstance instance = new DownloadFileInstance(activity);
                    instance.execute(topicBean.getImgList().get(0), String.valueOf(topicBean.getHct_id()));
                }
            } else {
                // On denial a toast asks the user to enable storage permission, and nothing is
                // played or downloaded.
                AppToast.showToast("请开启存储权限");
            }
        }
    }
}
