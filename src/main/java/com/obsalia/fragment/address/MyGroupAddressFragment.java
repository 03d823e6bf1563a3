/*
 * Shows the member's address groups as a list, loaded by a post request once the activity is
 * created and handled in update, which keeps the raw group list and a list of display rows in step
 * by index. A long press asks for confirmation and then posts a delete for that row. The delete
 * reply removes the same index from both lists, then either rebuilds the adapter or swaps in the
 * no-group screen when none remain. Tapping a row either hands the group's addresses to the host
 * activity or opens the group editor, depending on the host's gift flag.
 */
package com.obsalia.fragment.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obberex.obsalia.R;
import com.obsalia.adapter.address.GroupAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.NmrGroupInfo;
import com.obsalia.entity.NmrGroupInfoList;
import com.obsalia.entity.NmrMyGroupBean;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupAddressFragment extends GroupBaseFragment {

    /**
     * Raw groups from the server, index-aligned with nmrMyGroupBeen; null until the first
     * non-empty query reply.
     */
    private List<NmrGroupInfo> groupInfos;
    /**
     * Display rows built from groupInfos by parseData and handed to each GroupAdapter created
     * here.
     */
    private List<NmrMyGroupBean> nmrMyGroupBeen = new ArrayList<>();
    /**
     * Row index of the pending delete, set only when the user confirms; -1 until then.
     */
    private int mPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_recycler_view, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        super.initComponent(new LinearLayoutManager(groupActivity), new GroupAdapter(groupActivity, nmrMyGroupBeen));
        mRecyclerView.addItemDecoration(new ContractItemDecoration(groupActivity,
                LinearLayoutManager.VERTICAL, R.drawable.divider_contract_bg,
                0));
        groupActivity.setTitleBarValue(true, true);
        groupActivity.setTitleBarValue(getString(R.string.my_group),
                getString(R.string.new_add));

        // The footer and long-press listener are attached to this first adapter; resetAdapter
        // attaches both again to each new adapter it builds.
        addFootView();
        ((GroupAdapter)mAdapter).setOnLongClickListener(onLongClickListener);

        // request GET_QUERY_GROUP_WHAT: load the member's groups
        Map<String, String> mapData = new HashMap<>();
        mapData.put("agMemberId", Constant.MEMBERID);
        // The reply comes back through update with GET_QUERY_GROUP_WHAT as what.
        CoreManager.sendStringPost(UrlUtil.GET_QUERY_GROUP_WHAT, this,
                UrlUtil.getUrl(UrlUtil.GET_QUERY_GROUP_WHAT), mapData);

    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for both requests.
        if (feed != null) {
            if (what == UrlUtil.GET_QUERY_GROUP_WHAT) {
                NmrGroupInfoList nmrGroupInfoList = (NmrGroupInfoList) feed;
                // An empty group list leaves groupInfos and the rows as they were.
                if (CommonUtil.isNotEmpty(nmrGroupInfoList.getInfoList())) {
                    groupInfos = nmrGroupInfoList.getInfoList();
                    groupActivity.setGroupInfos(groupInfos);
                    parseData();
                }
            } else if (what == UrlUtil.POST_DELETE_GROUP_WHAT) {
                // Only a reply with its flag set drops the row; the index saved in onSure is
                // removed from both lists so they stay aligned.
                if (feed.isFlag()) {
                    groupInfos.remove(mPosition);
                    nmrMyGroupBeen.remove(mPosition);
                    // When the last group is gone, the empty-group fragment replaces this screen
                    // instead of showing an empty list.
                    if (nmrMyGroupBeen.isEmpty()) {
                        FragmentManagerUtil.replaceFragment(fragmentManager, new AddressNoGroupFragment(),
                                R.id.frame_layout, false);
                    }else {
                        resetAdapter();
                    }
                }
            }
        }
    }

    private GroupAdapter.OnLongClickListener onLongClickListener = position -> {
        // The tag check skips opening a second dialog while one with the same tag already exists.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", groupActivity)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.hint));
            entity1.setContent(getString(R.string.sure_to_delete_this_group));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    // request POST_DELETE_GROUP_WHAT: delete the long-pressed group
                    mPosition = position;
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("agMemberId", Constant.MEMBERID);
                    // The group id comes from groupInfos at the pressed row's index.
                    mapData.put("mgGroupId", groupInfos.get(position).getMgGroupId());
                    CoreManager.sendStringPost(UrlUtil.POST_DELETE_GROUP_WHAT, MyGroupAddressFragment.this,
                            UrlUtil.getUrl(UrlUtil.POST_DELETE_GROUP_WHAT), mapData);
                }
            }, entity1), "CommonDialogFragment3" ,groupActivity);
        }
    };

    /**
     * Rebuilds every display row from groupInfos, copying name and count and joining member
     * usernames with commas, so members A and B give the item name "A,B".
     */
    private void parseData() {
        if (CommonUtil.isNotEmpty(groupInfos)) {
            nmrMyGroupBeen.clear();
            for (NmrGroupInfo nmrGroupInfo : groupInfos) {
                NmrMyGroupBean nmrMyGroupBean = new NmrMyGroupBean();
                nmrMyGroupBean.setGroupName(nmrGroupInfo.getMgGroupName());
                nmrMyGroupBean.setItemCount(nmrGroupInfo.getCountNum());
                // A group with no members gets no item name.
                if (CommonUtil.isNotEmpty(nmrGroupInfo.getUserGroup())) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (NmrGroupAddress nmrGroupAddress : nmrGroupInfo.getUserGroup()) {
                        stringBuffer.append(nmrGroupAddress.getUsername()).append(",");
                    }
                    // Drops the trailing comma the loop leaves, so "A,B," becomes "A,B".
                    if (stringBuffer.length() > 1) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    nmrMyGroupBean.setItemName(stringBuffer.toString());
                }
                nmrMyGroupBeen.add(nmrMyGroupBean);
            }
            resetAdapter();
        }
    }

    /**
     * Builds a fresh adapter over the current rows, then reattaches the long-press listener and
     * footer, since both were set on the adapter being replaced.
     */
    private void resetAdapter() {
        resetAdapter(new GroupAdapter(getActivity(), nmrMyGroupBeen));
        ((GroupAdapter) mAdapter).setOnLongClickListener(onLongClickListener);
        addFootView();
    }

    protected void addFootView() {
        // The footer is a divider one dip high, stretched to the list width.
        View footView = mInflater.inflate(R.layout.common_outerline, null);
        footView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(1f)));
        mWrapAdapter.addFooterView(footView);
    }


    @Override
    public void onItemClick(View view, int position) {
        // In gift mode a group with no addresses shows a warning instead of starting the activity.
        if (groupActivity.isGift()) {
            if (CommonUtil.isEmpty(groupInfos.get(position).getUserGroup())){
                AppToast.showToast(getString(R.string.select_address_warn));
            }else {
                groupActivity.startActivity(groupInfos.get(position).getUserGroup());
            }
        }else {
            // Outside gift mode the group's addresses go to the host and the editor for this group
            // replaces the current screen.
            groupActivity.setContracts(groupInfos.get(position).getUserGroup());
            FragmentManagerUtil.replaceFragment(fragmentManager,
                    AddressNewGroupFragment1.newInstance(groupInfos.get(position)),
                    R.id.frame_layout, true);
        }
    }
}
