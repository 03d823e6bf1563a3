/*
 * Builds the screen for creating or editing a contact group and, on save, hands off to the next
 * step. Arguments give the group info and the edit flag. The member list comes from the host
 * AddressGroupActivity and is shown in a recycler with one header row. Members can be removed
 * through a confirm dialog, and the removed ones are kept. In share mode members can be picked for
 * sharing. Saving posts request GET_GROUP_ADDRESS_WHAT; update then adds the removed members back
 * into the reply's list and replaces this fragment with AddressNewGroupFragment2. Views are bound
 * in onCreateView before onActivityCreated uses them, and the host must be an AddressGroupActivity
 * because it is cast to one.
 */
package com.obsalia.fragment.address;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.obberex.obsalia.R;
import com.kevin.wraprecyclerview.WrapAdapter;
import com.obsalia.activity.address.AddressGroupActivity;
import com.obsalia.adapter.address.ContractAdapter2;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.NmrGroupAddressList;
import com.obsalia.entity.NmrGroupInfo;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil2;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.SwitchView;
import com.obsalia.view.recycler.NmrRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressNewGroupFragment1 extends BaseFragment {

    public AddressNewGroupFragment1() {

    }

    /**
     * Always creates edit mode with the given group info. The no-argument constructor leaves
     * isEdit false and nmrGroupInfo null, which is the new-group case.
     */
    public static AddressNewGroupFragment1 newInstance(NmrGroupInfo nmrGroupInfo) {
        AddressNewGroupFragment1 addressNewGroupFragment = new AddressNewGroupFragment1();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        bundle.putParcelable("groupInfo", nmrGroupInfo);
        addressNewGroupFragment.setArguments(bundle);
        return addressNewGroupFragment;
    }

    public boolean isShareState() {
        return isShareState;
    }

    /**
     * Needs the group info that newInstance supplies; a fragment built with the no-argument
     * constructor has nmrGroupInfo null here.
     */
    public String getGroupId(){
        return  nmrGroupInfo.getMgGroupId();
    }

    public String getMgIsShare(){
        return nmrGroupInfo.getMgIsShare();
    }

    /** The save button of the layout's binding. */
    public void onAddNewGroup(View view) {
        onAddNewGroup();
    }

    /** The group-name field of the layout's binding. */
    public void afterTextChanged(Editable editable) {
        // Does the same work as the TextWatcher set in onActivityCreated, so mGroupName and the
        // save state stay in step with the field.
        mGroupName = editable.toString();
        showTitle();
    }

    /**
     * A blank name shows a toast and sends nothing. Otherwise request GET_GROUP_ADDRESS_WHAT is
     * sent, and its reply arrives in update.
     */
    private void onAddNewGroup() {
        // Reads the EditText itself rather than mGroupName, so whatever is typed at click time is
        // what gets checked.
        if (StrUtil.isBlank(getGroupName())) {

            AppToast.showToast("亲,分组名不能为空");
        } else {
            Map<String, String> mapData = new HashMap<>();
            // The request id is also passed as the what value, which is how update recognises the
            // reply.
            mapData.put("agMemberId", Constant.MEMBERID);
            CoreManager.sendStringPost(UrlUtil.GET_GROUP_ADDRESS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_GROUP_ADDRESS_WHAT), mapData);
        }
    }

    /**
     * Valid only after onCreateView has bound mEtGroupName.
     */
    public String getGroupName() {
        return mEtGroupName.getText().toString();
    }

    public boolean isEdit() {
        return isEdit;
    }

    private TextView mTvGroupName;
    private EditText mEtGroupName;
    private TextView mTvMemberNumber;
    private TextView mTvAddGroup;
    private SwitchView mSwitchView;
    private LinearLayout mShareSwitchViewParentLayout;
    private NmrRecyclerView mRecyclerViewGroup;
    private TextView mTvShareAll;
    private TextView mTvShareCountTitle;
    private TextView mTvShareConfirmBtn;
    private RelativeLayout mRlBottomShareParentLayout;
    /**
     * Seeded from the group info in onCreate, then replaced on every text change; showTitle reads
     * it.
     */
    private String mGroupName;
    private NmrGroupInfo nmrGroupInfo;
    private boolean isEdit;
    private View rootView;

    /**
     * The list returned by the host's getContracts; removals and selection changes made here are
     * applied to that list.
     */
    private List<NmrGroupAddress> contracts;
    // 记录删除的联系人(添加回去可恢复)
    private List<NmrGroupAddress> deleteContracts = new ArrayList<>();

    /**
     * Stays null until resetAdapter runs, which happens only for a non-empty member list.
     */
    private ContractAdapter2 contractAdapter;
    private WrapAdapter mWrapAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("groupInfo")) {
               nmrGroupInfo = bundle.getParcelable("groupInfo");
                // Seeding the name here lets onActivityCreated write it into the field.
                mGroupName = nmrGroupInfo.getMgGroupName();
            }
            if (bundle.containsKey("isEdit"))
                isEdit = bundle.getBoolean("isEdit");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_address_new_group_1, container, false);
        // Every view field is bound here, before onActivityCreated touches them.
        initView();
        return rootView;
    }

    private void initView() {

        mTvGroupName = (TextView) rootView.findViewById(R.id.tv_group_name);
        mEtGroupName = (EditText) rootView.findViewById(R.id.et_group_name);
        mTvMemberNumber = (TextView) rootView.findViewById(R.id.tv_member_number);
        mTvAddGroup = (TextView) rootView.findViewById(R.id.tv_add_group);
        mSwitchView = (SwitchView) rootView.findViewById(R.id.switch_view_share);
        mShareSwitchViewParentLayout = (LinearLayout) rootView.findViewById(R.id.share_switchView_parent_layout);
        mRecyclerViewGroup = (NmrRecyclerView) rootView.findViewById(R.id.recycler_view_group);
        mTvShareAll = (TextView) rootView.findViewById(R.id.tv_share_all);
        mTvShareCountTitle = (TextView) rootView.findViewById(R.id.tv_share_count_title);
        mTvShareConfirmBtn = (TextView) rootView.findViewById(R.id.tv_share_confirm_btn);
        mRlBottomShareParentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_share_parent_layout);
    }

    // 是否是共享状态  默认false
    private boolean isShareState = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Added before setText below, so the initial setText also fires this watcher and runs
        // showTitle.
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mGroupName = editable.toString();
                showTitle();
            }
        });

        ((AddressGroupActivity)baseActivity).setTitleBarValue(false, true);
        ((AddressGroupActivity)baseActivity).setTitleBarValue(getString(R.string.my_group), getString(R.string.save));

        // Must be assigned before setText, because the watcher's showTitle checks contracts.
        contracts = ((AddressGroupActivity)baseActivity).getContracts();
        mEtGroupName.setText(mGroupName);
        // A new group has no sharing, so both the share switch row and the bottom share bar are
        // hidden.
        if (!isEdit) {
            mRlBottomShareParentLayout.setVisibility(View.GONE);
            mShareSwitchViewParentLayout.setVisibility(View.GONE);
        }

        // nmrGroupInfo is null in the new-group case, so the switch keeps its default there. Share
        // is turned on if the server flag is "1" or if this instance was already in share state.
        if(nmrGroupInfo !=null){
            if("1".equals(nmrGroupInfo.getMgIsShare()) || isShareState){
                mRlBottomShareParentLayout.setVisibility(View.VISIBLE);
                mSwitchView.setOpened(true);
                isShareState = true;
            }else{
                mRlBottomShareParentLayout.setVisibility(View.GONE);
                mSwitchView.setOpened(false);
                isShareState = false;
            }
        }

        // With no members, no adapter or layout manager is set, and the switch listeners skip
        // their adapter refresh.
        if (CommonUtil.isNotEmpty(contracts)) {
            showTitle();
            // A new group without a name gets focus on the name field and a keyboard toggle.
            if (!isEdit && StrUtil.isBlank(mGroupName)) {
                mEtGroupName.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEtGroupName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            // In share state, members whose share flag is "1" start selected, so the count that
            // resetAdapter shows includes them.
            if(isShareState){
                for(NmrGroupAddress item : contracts){
                    if("1".equals(item.getAgIsShare())){
                        item.setSelected(true);
                    }else{
                        item.setChecked(false);
                    }
                }
            }


            resetAdapter();

            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(baseActivity);
            mRecyclerViewGroup.setLayoutManager(linearLayoutManager);
            mRecyclerViewGroup.setNestedScrollingEnabled(false);
            mRecyclerViewGroup.addItemDecoration(new ContractItemDecoration(baseActivity, LinearLayout.VERTICAL, R.drawable.divider_contract_bg, 0));


        }

        // The switch handlers use contractAdapter and mWrapAdapter only if resetAdapter ran, and
        // that needs a non-empty contracts list.
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is moved explicitly, then the bottom bar, the flag and the adapter's
                // share style follow it; notifyDataSetChanged on the wrapper redraws every row.
                view.toggleSwitch(true);
                mRlBottomShareParentLayout.setVisibility(View.VISIBLE);
                isShareState = true;
                if (contractAdapter != null) {
                    contractAdapter.setShareStyle(isShareState);
                    mWrapAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mRlBottomShareParentLayout.setVisibility(View.GONE);
                isShareState = false;
                if (contractAdapter != null) {
                    contractAdapter.setShareStyle(isShareState);
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
        });

        // The debouncing listener drops rapid repeat clicks, so one tap sends one save request.
        mTvAddGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAddNewGroup();
            }
        });

    }

    /**
     * Rebuilds both adapters, the header and the recycler binding on every call, including after
     * each deletion. Recycler positions count the header, so position 1 is contracts index 0, and
     * every handler below subtracts one.
     */
    private void resetAdapter() {
        mTvMemberNumber.setText("分组成员(" + contracts.size() + ")");
        // The current isShareState is passed in, so a rebuilt adapter keeps the style that was on
        // screen.
        contractAdapter = new ContractAdapter2(contracts, isShareState);
        mWrapAdapter = new WrapAdapter<>(contractAdapter);
        contractAdapter.setOnItemClickListener((view, position) -> {
            // 弹出删除Dialog
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", baseActivity)) {
                Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                entity1.setTitle(getString(R.string.hint));
                entity1.setContent(getString(R.string.sure_to_delete_this_member));
                entity1.setBtnText1(getString(R.string.cancel));
                entity1.setBtnText2(getString(R.string.confirm));
                CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        // The member is saved to deleteContracts before removal so update can add
                        // it back. After removing the last member, updateCheckView leaves the
                        // labels unchanged and showTitle turns save off.
                        deleteContracts.add(contracts.get(position - 1));
                        contracts.remove(position - 1);
                        resetAdapter();
                        showTitle();
                    }
                }, entity1), "CommonDialogFragment3", baseActivity);
            }
        });

        contractAdapter.setOnItemSelectedListener((isChecked, position) -> {
            // The header offset gives the index, for example position 3 maps to contracts index 2,
            // and notifyItemChanged takes the inner adapter's index.
            NmrGroupAddress nmrGroupAddress = contracts.get(position - 1);
            nmrGroupAddress.setSelected(isChecked);

            contractAdapter.notifyItemChanged(position - 1);
            updateCheckView();
        });

        // Sets the select-all label and the count for the selection the members already carry.
        updateCheckView();

        mTvShareAll.setOnClickListener(view -> {
            // The label set by updateCheckView decides the action. "全选" selects everyone and "取消"
            // clears everyone; the label is set anew only after both checks.
            if (mTvShareAll.getText().equals("全选")) {
                    for (NmrGroupAddress address : contracts) {
                        address.setSelected(true);
                        mWrapAdapter.notifyDataSetChanged();
                    }
            }

            if(mTvShareAll.getText().equals("取消")){
                for (NmrGroupAddress address : contracts) {
                    address.setSelected(false);
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
            updateCheckView();
        });

        // Applies the wrapper's span handling to this recycler before the header is added.
        mWrapAdapter.adjustSpanSize(mRecyclerViewGroup);

        // The inflated layout's root is used directly as the header, and the cast requires that
        // root to be a TextView.
        View header = baseActivity.getLayoutInflater().inflate(R.layout.item_address_add_member, null);
        ((TextView) header).setText(getString(R.string.already_add_member));
        mWrapAdapter.addHeaderView(header);
        mRecyclerViewGroup.setAdapter(mWrapAdapter);

    }

    /**
     * 更新共享人数
     */
    public void updateCheckView() {
        // An empty list leaves both labels as they were. Example: with 3 members and 3 selected
        // the label becomes "取消" in grey; with 2 selected it becomes "全选" in red and the title
        // reads "已选2人共享".
        if (CommonUtil.isNotEmpty(contracts)) {
            int checkCount = 0;
            for (NmrGroupAddress item : contracts) {
                if (item.isSelected()) {
                    checkCount++;
                }
            }
            if (contracts.size() == checkCount) {
                mTvShareAll.setText("取消");
                mTvShareAll.setTextColor(Color.parseColor("#606060"));
            } else {
                mTvShareAll.setText("全选");
                mTvShareAll.setTextColor(Color.parseColor("#F02B2B"));
            }

            mTvShareCountTitle.setText("已选" + checkCount + "人共享");
        }
    }

    private void showTitle() {
        // The first title-bar argument is true only when there is at least one member and the name
        // is not blank.
        if (CommonUtil.isNotEmpty(contracts) && StrUtil.isNotBlank(mGroupName)) {
            ((AddressGroupActivity)baseActivity).setTitleBarValue(true, true);
        } else {
            ((AddressGroupActivity)baseActivity).setTitleBarValue(false, true);
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {

        // Only replies to request GET_GROUP_ADDRESS_WHAT are handled. A null feed does nothing.
        if (what == UrlUtil.GET_GROUP_ADDRESS_WHAT) {
            if (feed != null) {
                // The reply feed is cast to NmrGroupAddressList for this request id.
                ArrayList<NmrGroupAddress> nmrGroupAddressList = ((NmrGroupAddressList) feed).getList();
                // If any removed member is missing from the reply, going by NmrGroupAddress
                // equality, all removed members are appended. For example, removing two members
                // that are both absent from the reply makes the list two entries longer.
                if (!nmrGroupAddressList.containsAll(deleteContracts)) {
                    nmrGroupAddressList.addAll(deleteContracts);
                }
                // The edit flag and the combined list go to AddressNewGroupFragment2, which takes
                // this fragment's place in frame_layout.
                FragmentManagerUtil2.replaceFragment(fragmentManager, AddressNewGroupFragment2.newInstance(isEdit, nmrGroupAddressList), R.id.frame_layout, true);
            }
        }
    }

}
