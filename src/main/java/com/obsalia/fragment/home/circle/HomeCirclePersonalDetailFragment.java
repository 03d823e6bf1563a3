/*
 * Shows one circle member's topics in a paged, pull-to-refresh list and lets that member delete
 * their own topics. The host calls initComponent with the member, which builds the adapter over
 * the shared mList and requests the first page. onPullDown and onPullUp reset or advance the mId
 * cursor and the mSize page size before calling loadTopicData again. Each response replaces or
 * extends mList, notifies the wrapping adapter and updates the footer once the last page has
 * arrived. Clicks on two special positions open a map of the member's area or the member's circle,
 * and any other click opens a topic.
 */
package com.obsalia.fragment.home.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obberex.obsalia.R;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.home.HomeMyCircleActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.map.BaiduMapActivity;
import com.obsalia.adapter.home.HomeCircleTopicAdapter2;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_HomeCircleMemberInfo;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment2;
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

public class HomeCirclePersonalDetailFragment extends BaseRefreshRecyclerFragment2
{
    /**
     * Host activity, cast in onActivityCreated and used as the context for the adapter, dialogs
     * and requests.
     */
    private HomeCirclePersonalDetailActivity activity;
    /**
     * Member whose topics are shown. It is set by initComponent and read by every later request
     * and click, so initComponent must run before any of them.
     */
    private Nmr_HomeCircleMemberInfo mCircleInfo;
    /**
     * Backing list shared with the adapter, so changes made here show up once the wrapping adapter
     * is notified.
     */
    private List<Nmr_HomeTopic> mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLog.e("---HomeCirclePersonalDetailFragment----");
        mRootView = inflater.inflate(R.layout.common_recycler_view2, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity = (HomeCirclePersonalDetailActivity) getActivity();
        // The list is created here, so initComponent must be called after onActivityCreated for
        // the adapter to receive this same list instance.
        mList = new ArrayList<>();
    }

    public void initComponent(Nmr_HomeCircleMemberInfo member)
    {
        mCircleInfo = member;
        // A zero cursor marks a first-page load, which loadTopicData treats as a refresh and
        // answers by clearing mList.
        mId = 0;
        super.initComponent(new LinearLayoutManager(activity), new HomeCircleTopicAdapter2(activity, member, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        // A long press offers deletion only when the shown member's id equals Constant.MEMBERID;
        // for anyone else it does nothing.
        mAdapter.setOnLongItemClickListener((view, position) ->
        {
            // 本人
            if (mCircleInfo.getHcmm_member_id().equals(Constant.MEMBERID))
            {
                String[] array = {activity.getString(R.string.delete)};
                // The bottom menu has a single entry, so only index 0 is handled, and it asks for
                // confirmation before deleting.
                CommonBottomPpw ppw = new CommonBottomPpw(activity, mRootView, array,
                        (itemPosition) ->
                        {
                            switch (itemPosition)
                            {
                                case 0:
                                    CustomDialog1.Builder builder = new CustomDialog1.Builder(activity);
                                    builder.setTitle(getResources().getString(R.string.delete));
                                    builder.setContent(getResources().getString(R.string.assure_to_delete));
                                    builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) ->
                                    {
                                        dialog.dismiss();
                                        // 删除动态
                                        deleteTopic(position);
                                    });
                                    //设置取消按钮
                                    builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                                    builder.create().show();
                                    break;
                            }
                        });
                ppw.showBottom();
            }
        });
        loadTopicData(activity);
    }

    private void deleteTopic(int position)
    {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Adapter positions count one leading row before the topics, so the list index is position
        // - 1. For example, a long press on position 3 deletes mList.get(2). The topic object is
        // captured so the callback can locate it again.
        final Nmr_HomeTopic topic = mList.get(position - 1);
        map.put("hct_id", String.valueOf(topic.getHct_id()));
        map.put("memberId", Constant.MEMBERID);
        // The request asks the server to set the topic's delete flag to 1.
        map.put("hct_is_del", "1");
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE_WHAT, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE_WHAT), map, (feed) ->
                {
                    // The row now holding the topic is removed, wherever a refresh has moved it.
                    int index = mList.indexOf(topic);
                    if (index >= 0)
                    {
                        mList.remove(index);
                        // Adding 1 converts the list index back to an adapter position, matching
                        // the leading row.
                        mWrapAdapter.notifyItemRemoved(index + 1);
                    }
                    // Sets the "refreshTopicList" preference to true so code that reads it can
                    // tell a topic was removed.
                    SharedUtil.setPreferBool("refreshTopicList", true);
                    if (mList.isEmpty())
                    {
                        // Once no topics remain, the footer is hidden.
                        mFootView.setVisibility(View.GONE);
                    }
                });
    }

    // 加载该成员的动态
    private void loadTopicData(FragmentActivity activity)
    {
        // The memberId parameter is left out when no member has been set.
        ArrayMap<String, String> map = new ArrayMap<>();
        if (mCircleInfo != null)
        {
            map.put("memberId", mCircleInfo.getHcmm_member_id());
        }
        // The selfMid parameter is sent only when Constant.MEMBERID is not blank.
        if (StrUtil.isNotBlank(Constant.MEMBERID))
        {
            map.put("selfMid", Constant.MEMBERID);
        }
        // Paging uses a cursor. lastTopicId is the hct_id of the last loaded topic, or 0 for the
        // first page, and psize is the number of rows requested.
        map.put("lastTopicId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        // The cursor is captured so the callback knows whether this response answers a refresh,
        // even if mId has changed before it arrives.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_TOPIC_PAGE_WHAT, Nmr_HomeTopicList.class,
                UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT), map, (feed) ->
                {
                    Nmr_HomeTopicList nmr_homeTopicList = (Nmr_HomeTopicList) feed;
                    // 刷新
                    if (requestId == 0)
                    {
                        mList.clear();
                    }
                    if (CommonUtil.isNotEmpty(nmr_homeTopicList.getRowList()))
                    {
                        // A page that mList already contains in full, such as the same page
                        // delivered twice, is not appended again. This check relies on
                        // Nmr_HomeTopic equality.
                        if (!mList.containsAll(nmr_homeTopicList.getRowList()))
                        {
                            mList.addAll(nmr_homeTopicList.getRowList());
                        }
                        // A page shorter than the requested size means it was the last page.
                        // A full last page needs one more, empty, response to finish.
                        if (nmr_homeTopicList.getRowList().size() < mSize)
                        {
                            isLoadFinish = true;
                        }
                        // 刷新数据
                        mWrapAdapter.notifyDataSetChanged();
                    } else
                    {
                        // An empty or missing page also ends paging.
                        isLoadFinish = true;
                    }
                    // The footer is added only once, after the first result that leaves the list
                    // non-empty.
                    if (CommonUtil.isNotEmpty(mList) && !isAddFootView)
                    {
                        addFootView();
                    }

                    if (isLoadFinish)
                    {
                        updateFootView();
                    }
                });
    }

    @Override
    protected void onPullDown()
    {
        // A refresh requests as many rows as are currently shown. For example, with 23 rows loaded
        // it sends psize 23 from cursor 0, so the list comes back at the same length.
        if (CommonUtil.isNotEmpty(mList))
        {
            // 刷新时重新加载当前已显示的条数
            mSize = mList.size();
        }
        mId = 0;
        loadTopicData(activity);
    }

    @Override
    protected void onPullUp()
    {
        if (CommonUtil.isNotEmpty(mList))
        {
            // Restores the normal page size, since a refresh may have enlarged mSize.
            mSize = PAGE_SIZE;
            // The cursor becomes the id of the last topic shown. Pull-up does nothing while the
            // list is empty.
            mId = mList.get(mList.size() - 1).getHct_id().intValue();
            loadTopicData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position)
    {
        switch (position)
        {
            case -2:    // 搜索用户位置
                // 初始化搜索模块，注册搜索事件监听
                GeoCoder mSearch = GeoCoder.newInstance();
                OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener()
                {
                    public void onGetGeoCodeResult(GeoCodeResult result)
                    {
                        // The coder is destroyed on its first result, whether it succeeded or
                        // failed, so each click creates a fresh one.
                        mSearch.destroy();
                        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
                        {
                            return;
                        }

                        // 跳到地图
                        Intent intent = new Intent(activity, BaiduMapActivity.class);
                        intent.putExtra("latitude", String.valueOf(result.getLocation().latitude));
                        intent.putExtra("longitude", String.valueOf(result.getLocation().longitude));
                        startActivity(intent);
                    }

                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
                    {
                        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
                        {
                            return;
                        }
                    }
                };
                mSearch.setOnGetGeoCodeResultListener(listener);
                // With an area name, the search looks up the area within its city. Otherwise it
                // falls back to the city within its province.
                if (StrUtil.isNotBlank(mCircleInfo.getAreaName()))
                {
                    mSearch.geocode(new GeoCodeOption().city(mCircleInfo.getCityName()).address(mCircleInfo.getAreaName()));
                } else
                {
                    mSearch.geocode(new GeoCodeOption().city(mCircleInfo.getProvinceName()).address(mCircleInfo.getCityName()));
                }
                break;
            case -1:    // 去圈子
                // 所属圈子
                String circleId = mCircleInfo.getHcmm_hc_id();
                Intent intent = new Intent(getActivity(), HomeMyCircleActivity.class);
                intent.putExtra("circleId", circleId);
                startActivity(intent);
                break;
            default:
                // Every other position is used directly as the index into mList to pick the topic
                // to open.
                HomeTopicInfoActivity.actionStart(mList.get(position).getHct_id().toString());
                break;
        }
    }
}
