/*
 * Lists programs of one type (flag) in a pull-to-refresh, paged list, and lets the user set
 * reminders or open a program. newInstance stores the type, and initComponent builds the adapter
 * over mList, clears the delete_program preference and calls onVisible. loadData sends flag, page
 * mId and the member id, then clears the program_remind and delete_program preferences and merges
 * the page into mList. onStart reloads from page 1 whenever either preference is true. Taps on a
 * Button send a remind request; other taps pass a READ_PHONE_STATE permission gate before the
 * detail screen opens.
 */
package com.obsalia.fragment.program;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obberex.obsalia.R;
import com.obsalia.activity.program.ProgramInfoPortActivity;
import com.obsalia.adapter.program.ProgramIndexAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.BaseProgramIndexList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgramIndexFragment extends BaseViewPagerRefreshRecyclerFragment {
    private List<BaseProgramIndex> mList;
    private String mType;
    /**
     * Cached permission state, set both from checkPermission's return value and from
     * onRequestPermissionsResult.
     */
    private boolean bPermission = false;
    /**
     * Request code used for the READ_PHONE_STATE request and matched again in
     * onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    public static ProgramIndexFragment newInstance(String type) {
        ProgramIndexFragment fragment = new ProgramIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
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
        // If either flag is true, the list reloads from page 1. loadData's callback sets both
        // flags back to false, so a later onStart reloads only after one of them is set again.
        if(SharedUtil.getPreferBool("program_remind") || SharedUtil.getPreferBool("delete_program")) {
            onPullDown();
        }
    }

    private void initComponent() {
        mList = new ArrayList<>();
        mType = getArguments().getString("type");
        super.initComponent(new LinearLayoutManager(activity), new ProgramIndexAdapter(activity, mList));
        isPrepared = true;
        if(SharedUtil.getPreferBool("delete_program")) {
            SharedUtil.setPreferBool("delete_program", false);
        }
        onVisible(activity);
    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("flag", mType);
        map.put("pnum", String.valueOf(mId));
        // A blank member id is sent as "0", so member_id is present in every request.
        if (!StrUtil.isBlank(Constant.MEMBERID))
            map.put("member_id", Constant.MEMBERID);
        else
            map.put("member_id", "0");
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.PROGRAM_INDEX_CODE, BaseProgramIndexList.class, UrlUtil.getUrl(UrlUtil.PROGRAM_INDEX_CODE), map, feed -> {
            BaseProgramIndexList baseProgramList = (BaseProgramIndexList) feed;
            SharedUtil.setPreferBool("program_remind", false);
            SharedUtil.setPreferBool("delete_program", false);
            // Page 1 replaces the list and later pages append, so pulling down drops the old rows
            // before the fresh page is added.
            if (mId == 1)
                mList.clear();
            mHasLoadedOnce = true;
            if (CommonUtil.isNotEmpty(baseProgramList.getData())) {
                // A page is appended only when mList doesn't already hold all its items, so a page
                // that repeats in full is skipped, while a page that only partly overlaps is
                // appended whole.
                if (!mList.containsAll(baseProgramList.getData())) mList.addAll(baseProgramList.getData());
                // A total that isn't a multiple of PAGE_SIZE means the last page came back short,
                // so loading stops. Otherwise isLoadFinish keeps its current value.
                if (mList.size() % PAGE_SIZE != 0) isLoadFinish = true;
            } else {
                isLoadFinish = true;
            }
            mWrapAdapter.notifyDataSetChanged();
            if (CommonUtil.isNotEmpty(mList)) {
                if (!isAddFootView) addFootView2();
                mDefaultPage.setVisibility(View.GONE);
            } else {
                // With no items, the footer is reported removed and the empty page is shown
                // instead.
                if (isAddFootView) mWrapAdapter.notifyItemRemoved(1);
                mDefaultPage.setVisibility(View.VISIBLE);
            }
            if (isLoadFinish) {
                updateFootView();
            }
        });
    }

    @Override
    protected void onPullDown() {
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // Pages forward only once something is listed, so an empty list never requests page 2.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mList directly, so adapter positions must follow list order.
        BaseProgramIndex baseProgramIndex = mList.get(position);
        // A tap on a Button sends a remind request for the row's lvl_id, and only when checkLogin2
        // returns true. On success the item gets has_remind "1" and only that row is redrawn.
        if (view instanceof Button) {
            if (CommonUtil.checkLogin2()) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("member_id", Constant.MEMBERID);
                map.put("live_id", baseProgramIndex.getLvl_id());
                AsyncInstance.getInstance().sendData2(activity, UrlUtil.PROGRAM_REMIND_ME_CODE, BaseFeed.class, UrlUtil.getUrl(UrlUtil.PROGRAM_REMIND_ME_CODE), map, baseFeed -> {
                    baseProgramIndex.setHas_remind("1");
                    mWrapAdapter.notifyItemChanged(position);
                });
            }
        } else {
            // A tap without the cached permission only asks for it. A later tap opens
            // ProgramInfoPortActivity once bPermission is true, whether it was set by
            // checkPermission's return value or by the grant callback.
            if (!bPermission) {
                bPermission = CommonUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE, WRITE_PERMISSION_REQ_CODE);
            } else {
                ProgramInfoPortActivity.actionStart(activity, baseProgramIndex);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:
                // A single denied entry leaves bPermission false and returns. bPermission becomes
                // true only when no entry is denied.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        bPermission = false;
                        return;
                    }
                }
                bPermission = true;
                break;
            default:
                break;
        }
    }
}
