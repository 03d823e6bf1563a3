/*
 * Shows a paged list of AR entries in a pull-to-refresh recycler, opens an entry's detail screen
 * on tap, and toggles an entry's like through the server. loadData asks for page mId of the list
 * for the logged-in member and hands the reply to update, which replaces or appends rows and
 * decides whether more pages remain. Pull-down resets mId to 1 and pull-up advances it, so mId is
 * the page state shared by the refresh callbacks and update. A like tap records the row and button
 * in likePosition and reward, disables the button and sends the agree request. Its reply flips the
 * row's like state and count locally and enables the button again.
 */
package com.obberex.obsalia.fragment.v2.ARFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.ar.ArDetailActivity;
import com.obsalia.adapter.ar.ArListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_ARList;
import com.obsalia.entity.Nmr_ArListDetail;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;

public class ArListFragment extends BaseRefreshRecyclerFragment {

    private FragmentActivity mActivity;
    private ArListAdapter adapter;
    private ArrayList<Nmr_ArListDetail> mList;
    private int likePosition;
    private View reward;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
        mActivity = getActivity();

        initView();

        return mRootView;
    }

    private void initView() {
        //列表数据集合
        mList = new ArrayList<>();
        adapter = new ArListAdapter(mActivity, mList);
        //初始化
        super.initComponent(new LinearLayoutManager(mActivity), adapter);

        initListener();
    }

    private void initListener() {
        // Tapping a row opens ArDetailActivity with that row's ar_id passed as a string; nothing
        // happens if the list is empty or the row is null.
        adapter.setOnItemlistener(position -> {
            if (!CommonUtil.isEmpty(mList)){
                if (mList.get(position)!=null){
                    AppLog.e("ar_id  = "+mList.get(position).getAr_id());
                    ArDetailActivity.actionStart(mList.get(position).getAr_id()+"");
                }

            }
        });
        adapter.setOnLikeListener((position,view) -> {
            // The like reply (GET_AR_AGREE_MESSAGE) reads likePosition and reward; each reply sets
            // them back to its own row and view before update runs.
            likePosition = position;
            reward = view;
            // The button stays disabled until the GET_AR_AGREE_MESSAGE reply arrives; it is
            // re-enabled only in update.
            reward.setEnabled(false);
            loadAgreeData(likePosition);
        });
    }

    /**
     * Sends the agree request only when the row exists and a member is logged in; otherwise no
     * request is sent.
     */
    private void loadAgreeData(int position) {
        if (mList!=null){
            ArrayMap<String, String> map = new ArrayMap<>();
            Nmr_ArListDetail detail = mList.get(position);
            if (detail!=null){
                map.put("ar_id",detail.getAr_id()+"");
                if (CommonUtil.checkLogin2()){
                    map.put("member_id", Constant.MEMBERID);
                    // The reply callback restores the row and view captured at send time, so
                    // overlapping taps each update their own row.
                    View rowView = reward;
                    AsyncInstance.getInstance().sendData2(mActivity, UrlUtil.GET_AR_AGREE_MESSAGE, BaseFeed.class, UrlUtil.getUrl(UrlUtil.GET_AR_AGREE_MESSAGE), map, feed -> {
                        likePosition = position;
                        reward = rowView;
                        update(UrlUtil.GET_AR_AGREE_MESSAGE, feed);
                    });
                }
            }
        }

    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * pnum carries the page number in mId, so onStart reloads whichever page was last requested
     * rather than always the first.
     */
    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pnum", mId + "");
        // Without a login the host activity is closed and no request is sent.
        if (!CommonUtil.checkLogin2()){
            mActivity.finish();
        }else {
            map.put("member_id", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(mActivity, UrlUtil.GET_AR_LIST_MESSAGE, Nmr_ARList.class, UrlUtil.getUrl(UrlUtil.GET_AR_LIST_MESSAGE), map, new AsyncInstance.OnServerDataListener() {
                @Override
                public void onSuccess(BaseFeed feed) {
                    update(UrlUtil.GET_AR_LIST_MESSAGE, feed);
                }
            });
        }

    }

    /**
     * 刷新UI
     */
    private void update(int what, BaseFeed feed) {
        if (feed == null || mActivity.isFinishing())
            return;

        switch (what) {
            case UrlUtil.GET_AR_LIST_MESSAGE:
                Nmr_ARList arList = (Nmr_ARList) feed;
                ArrayList<Nmr_ArListDetail> data = arList.getData();
                if (arList == null || data == null)
                    return;
                // Page 1 replaces the list (pull-down or first load); later pages append to it.
                if (mId == 1)
                    mList.clear();
                if (CommonUtil.isNotEmpty(data)) {
                    // Appends only if some incoming item is not already in the list (using the
                    // entity's equals), so reloading a page that is already shown adds no
                    // duplicates.
                    if (!mList.containsAll(data)) {//去重
                        mList.addAll(data);
                    }
                    // Uses the total list size with pages of 12: after pages 1 and 2 return 12
                    // each the size is 24, so more may follow; if page 2 returns 5 the size is 17
                    // and loading stops.
                    if (mList.size() % 12 != 0) {
                        isLoadFinish = true;
                    } else {
                        isLoadFinish = false;
                    }
                } else {
                    isLoadFinish = true;
                }
                //刷新
                mWrapAdapter.notifyDataSetChanged();
                //无数据显示
                if (CommonUtil.isNotEmpty(mList)) {
                    if (!isAddFootView)
                        addFootView2();
                    mDefaultPage.setVisibility(View.GONE);
                } else {
                    if (isAddFootView) {
                        mWrapAdapter.notifyItemRemoved(1);
                    }
                    mDefaultPage.setVisibility(View.VISIBLE);
                }
                //是否加载完毕
                if (isLoadFinish)
                    updateFootView();
                break;
            case UrlUtil.GET_AR_AGREE_MESSAGE:
                // The toggle is local: is_agree "0" becomes "1" and the count goes up, anything
                // else becomes "0" and the count goes down, e.g. "5" with "0" gives "6" with "1".
                // agree_num must be a decimal integer string or Integer.valueOf throws
                // NumberFormatException.
                Nmr_ArListDetail listDetail = mList.get(likePosition);
                String agreeNum = listDetail.getAgree_num();
                Integer integer = Integer.valueOf(agreeNum);
                String isAgree = listDetail.getIs_agree();
                if ("0".equals(isAgree)){
                    isAgree="1";
                    integer++;
                }else {
                    isAgree="0";
                    integer--;
                }
                listDetail.setIs_agree(isAgree);
                listDetail.setAgree_num(integer+"");
                mWrapAdapter.notifyDataSetChanged();
                reward.setEnabled(true);
                break;
        }

    }

    @Override
    protected void onPullDown() {
        // Back to page 1; update then clears the list before adding the reply.
        mId = 1;
        loadData();
    }

    @Override
    protected void onPullUp() {
        // Requests the next page; update appends it.
        mId++;
        loadData();
    }

}
