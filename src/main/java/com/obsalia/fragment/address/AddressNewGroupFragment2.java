/*
 * Shows the contact list passed in the arguments, sorted under letter header rows, so the user can
 * pick group members, and keeps the picked contacts in contractSelect. initData builds the flat
 * row list and carries over the contacts the activity already holds. The adapter's click and
 * checkbox callbacks flip a row's selected flag and pass it to notifyData, which updates
 * contractSelect and the title bar. The side bar finds a letter's header row and moveToPosition
 * scrolls it to the top; when the row starts below the screen, RecyclerViewListener finishes the
 * alignment. initView must run in onCreateView before initComponent, because initData may hide the
 * bound views.
 */
package com.obsalia.fragment.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.address.AddressGroupActivity;
import com.obsalia.adapter.address.ContractAdapter;
import com.obsalia.base.BaseFragment;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.PinyinUtil;
import com.obsalia.view.NmrDefaultNullView;
import com.obsalia.view.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 新建群组2
 * 选择联系人
 */
public class AddressNewGroupFragment2 extends BaseFragment {

    private View mView;
    private RecyclerView mRecyclerView;
    private ContractAdapter contractAdapter;
    private SideBar mSideBar;
    private NmrDefaultNullView mDefaultNullView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Picked contacts, returned by getContractSelect; every add checks contains first, so an entry
     * equal to one already held is never added twice.
     */
    private List<NmrGroupAddress> contractSelect = new ArrayList<>();
    /**
     * Flat list of header and contact rows, built by initData and shared by the adapter, the side
     * bar lookup and both selection callbacks, so positions in it are adapter positions.
     */
    private ArrayList<NmrGroupAddress> nmrGroupAddressList;
    /**
     * Set only when the target row lay below the last visible row, so the scroll listener does one
     * final alignment once the jump has laid it out.
     */
    private boolean move = false;
    /**
     * Adapter position of the latest side bar target, read by the scroll listener to find that row
     * after the jump.
     */
    private int mIndex = 0;

    public List<NmrGroupAddress> getContractSelect() {
        return contractSelect;
    }

    /**
     * "group" holds the full contact list and "isEdit" picks the mode; initData reads both back.
     */
    public static AddressNewGroupFragment2 newInstance(boolean isEdit, ArrayList<NmrGroupAddress> addressList) {
        AddressNewGroupFragment2 fragment = new AddressNewGroupFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("group", addressList);
        bundle.putBoolean("isEdit",isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_address_new_group_2, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mSideBar = (SideBar) mView.findViewById(R.id.side_bar);
        mDefaultNullView = (NmrDefaultNullView) mView.findViewById(R.id.layout_default_page);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    /**
     * initData must run before the adapter is built, since the adapter is handed the list it
     * creates. The layout manager must be set before any side bar touch, because moveToPosition
     * reads it.
     */
    private void initComponent() {
        ((AddressGroupActivity) baseActivity).setTitleBarValue(false, true);
        ((AddressGroupActivity) baseActivity).setTitleBarValue(getString(R.string.add_member), getString(R.string.confirm));
        // The probe carries only the letter as its address id, and header rows use the letter as
        // their id, so contains and indexOf find the header through NmrGroupAddress equality. A
        // letter with no contacts finds nothing and the list stays put.
        mSideBar.setOnTouchingLetterChangedListener(addressId -> {
            NmrGroupAddress nmrGroupAddress = new NmrGroupAddress();
            nmrGroupAddress.setAddressId(addressId);
            if (nmrGroupAddressList.contains(nmrGroupAddress)) {
                mIndex = nmrGroupAddressList.indexOf(nmrGroupAddress);
                // Stops any running fling so the visible range read by moveToPosition is not
                // stale.
                mRecyclerView.stopScroll();
                moveToPosition(mIndex);
            }
        });

        initData();
        contractAdapter = new ContractAdapter(getActivity(), nmrGroupAddressList);
        // A row tap toggles the flag itself, so the row is redrawn to show the new checkbox state.
        contractAdapter.setOnItemClickListener((view, position) -> {
            NmrGroupAddress nmrGroupAddress = nmrGroupAddressList.get(position);
            nmrGroupAddress.setSelected(!nmrGroupAddress.isSelected());
            nmrGroupAddressList.set(position, nmrGroupAddress);
            notifyData(nmrGroupAddress);
            contractAdapter.notifyItemChanged(position);
        });

        // The checkbox already shows the new state, so this path only records it and does not
        // redraw the row.
        contractAdapter.setOnItemSelectedListener((isChecked, position) -> {
            NmrGroupAddress nmrGroupAddress = nmrGroupAddressList.get(position);
            nmrGroupAddress.setSelected(isChecked);
            nmrGroupAddressList.set(position, nmrGroupAddress);
            notifyData(nmrGroupAddress);
        });

        mRecyclerView.setAdapter(contractAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
        mLinearLayoutManager = new LinearLayoutManager(baseActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new ContractItemDecoration(baseActivity,
                1, R.drawable.divider_contract_bg, DensityUtil.dip2px(20f)));
    }

    /**
     * Example: names Bob, Ann and 3x give the map A:[A header, Ann], B:[B header, Bob], #:[#
     * header, 3x], and the list A, Ann, B, Bob, #, 3x.
     */
    private void initData() {
        // 所有的通讯录
        ArrayList<NmrGroupAddress> nmrGroupAddressList = getArguments().getParcelableArrayList("group");

        // The comparator is plain String order. "#" sorts before the letters, so it is skipped
        // below and appended at the end.
        Map<String, ArrayList<NmrGroupAddress>> map = new TreeMap<>((lhs, rhs) -> lhs.compareTo(rhs));

        for (NmrGroupAddress nmrGroupAddress : nmrGroupAddressList) {
            char letter = PinyinUtil.getChar(nmrGroupAddress.getUsername());
            // Type 1 marks contact rows and -1 marks header rows, so the two kinds of row can be
            // told apart.
            nmrGroupAddress.setCurrentType(1);
            String letterStr = Character.toString(letter);

            // Any char outside 'A'..'Z', lowercase included, is grouped under "#".
            if (letter < 'A' || letter > 'Z') {
                letterStr = "#";
            }

            ArrayList<NmrGroupAddress> addresses;

            if (map.containsKey(letterStr)) {
                addresses = map.get(letterStr);
            } else {
                addresses = new ArrayList<>();
                // 字母分组的标题项
                NmrGroupAddress nmrGroupAddress1 = new NmrGroupAddress();
                nmrGroupAddress1.setAddressId(letterStr);
                nmrGroupAddress1.setUsername(letterStr);
                nmrGroupAddress1.setCurrentType(-1);
                addresses.add(nmrGroupAddress1);
            }

            addresses.add(nmrGroupAddress);
            // Needed for a new group; for an existing one it stores the same list again.
            map.put(letterStr, addresses);
        }

        this.nmrGroupAddressList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<NmrGroupAddress>> entry : map.entrySet()) {
            if (!entry.getKey().equals("#")) {
                for (NmrGroupAddress nmrGroupAddress : entry.getValue()) {
                    this.nmrGroupAddressList.add(nmrGroupAddress);
                }
            }
        }

        if (map.containsKey("#")) {
            this.nmrGroupAddressList.addAll(map.get("#"));
        }

        // Each held contact equal to a row replaces that row, so its selected flag carries over,
        // and the selected ones seed contractSelect. Contacts with no matching row are ignored.
        List<NmrGroupAddress> contracts = ((AddressGroupActivity)baseActivity).getContracts();
        if (CommonUtil.isNotEmpty(contracts)) {
            boolean isEdit = getArguments().getBoolean("isEdit");
            // In new-group mode, held contacts turn the title bar's first flag on at once, before
            // any tap.
            if (!isEdit) {
                ((AddressGroupActivity) baseActivity).setTitleBarValue(true, true);
            }
            for (NmrGroupAddress nmrGroupAddress : contracts) {
                if (this.nmrGroupAddressList.contains(nmrGroupAddress)) {
                    this.nmrGroupAddressList.set(this.nmrGroupAddressList.indexOf(nmrGroupAddress), nmrGroupAddress);
                    if (nmrGroupAddress.isSelected() && !contractSelect.contains(nmrGroupAddress)) {
                        contractSelect.add(nmrGroupAddress);
                    }
                }
            }
        }

        // With no rows, the empty view shows and the side bar is hidden, as there are no letters
        // to jump to.
        if (CommonUtil.isEmpty(this.nmrGroupAddressList)) {
            mDefaultNullView.setVisibility(View.VISIBLE);
            mSideBar.setVisibility(View.GONE);
        }
    }

    /**
     * 选中联系人列表更新通知
     *
     * @param nmrGroupAddress
     */
    public void notifyData(NmrGroupAddress nmrGroupAddress) {
        // Selecting adds the contact only if absent; deselecting removes it only if present, so
        // repeated calls with the same state change nothing.
        if (nmrGroupAddress.isSelected()) {
            if (!contractSelect.contains(nmrGroupAddress)) {
                contractSelect.add(nmrGroupAddress);
            }
        } else {
            if (contractSelect.contains(nmrGroupAddress)) {
                contractSelect.remove(nmrGroupAddress);
            }
        }

        // The title bar's first flag is true exactly when at least one contact is picked.
        if (!contractSelect.isEmpty()) {
            ((AddressGroupActivity) baseActivity).setTitleBarValue(true, true);
        } else {
            ((AddressGroupActivity) baseActivity).setTitleBarValue(false, true);
        }

    }

    /**
     * Puts row n at the top of the list. Above the screen, scrollToPosition alone pins it at the
     * top. On screen, it scrolls by the child's top offset. Below the screen, scrollToPosition
     * only brings it into view at the bottom, so move defers the rest.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // Example: first visible 5, n 8, so child 3's top is the distance to scroll.
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Both callbacks clear move and align the target row, so only the first to fire after the jump
     * does it. onScrolled jumps with scrollBy, while the idle state uses a smooth scroll.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                // The target may not be laid out yet, so its child index is checked against the
                // child count before getChildAt.
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    mRecyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(n).getTop();
                    mRecyclerView.scrollBy(0, top);
                }
            }
        }
    }

}
