/*
 * Shows the member's own support entries in a paged, pull-to-refresh list and lets each row act on
 * its entry according to its join state: cancel, pay, track shipping, confirm receipt or open the
 * detail screen. The first load is lazy and runs once both initComponent has finished and the
 * fragment is visible to the user, whichever of the two comes last. onPullDown and onPullUp set
 * the paging fields mId and mSize, and loadData reads them. loadData then merges each response
 * into mList, which the adapter shares. onStart also reloads when either of two shared-preference
 * flags is set, and then clears both flags.
 */
package com.obsalia.fragment.lxb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.lxb.SupportDetailActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.lxb.LxbSupportAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.entity.Nmr_LxbSupportList;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class MySupportProjectFragment extends BaseRefreshRecyclerFragment {

    /**
     * The adapter holds this same list object, so rows are changed in place and the adapter is
     * notified; swapping in a new list after initComponent would leave the adapter showing the old
     * one.
     */
    List<Nmr_LxbSupportInfo> mList;
    /**
     * Set in initComponent and null until then; the click handlers and loadData pass it to the
     * helpers that send requests, show dialogs and start screens.
     */
    AppCompatActivity activity;
    /**
     * Set as the last step of initComponent, so a visibility change that comes before the views
     * exist does not start a load.
     */
    private boolean isPrepared;
    protected boolean isVisible;
    /**
     * Set only inside the response callback, so a second visibility change before the first
     * response arrives can send another first-page request.
     */
    private boolean mHasLoadedOnce;

    /**
     * May be called before or after onActivityCreated; onVisible checks both conditions, so the
     * load waits for whichever happens last.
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
     * All three flags must hold; for example, being visible before setup is done sends nothing,
     * and then initComponent's own call to this method sends the request.
     */
    protected void onVisible(FragmentActivity activity) {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadData(activity);
        }
    }

    protected void onInvisible() {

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

    /**
     * Reloads the list from the start when either flag is set, then resets both flags so the
     * reload happens only once per setting.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (SharedUtil.getPreferBool("refresh_lxb_list") ||
                SharedUtil.getPreferBool("lxb_pay_success")) {
            onPullDown();
            SharedUtil.setPreferBool("refresh_lxb_list", false);
            SharedUtil.setPreferBool("lxb_pay_success", false);
        }
    }

    /**
     * mList must exist before the adapter is built around it, and isPrepared is set only after the
     * recycler is configured, just before the deferred first load is tried.
     */
    private void initComponent() {
        mId = 0;
        mList = new ArrayList<>();
        activity = (AppCompatActivity) getActivity();
        super.initComponent(new LinearLayoutManager(activity), new LxbSupportAdapter(activity,
                mList, new LxbSupportAdapter.OnLxbOrderListener() {
            @Override
            public void onLeftClick(final int position) {
                // position indexes mList directly, so it must match the adapter's row order.
                final Nmr_LxbSupportInfo info = mList.get(position);
                String state = info.getVhj_join_state();
                // State "10" asks for confirmation before cancelling; state "40" shows shipping;
                // any other state opens the detail screen.
                if ("10".equals(state)) {
                    // The dialog opens only when no fragment is found under the
                    // "CommonDialogFragment3" tag, which keeps repeated taps from stacking
                    // dialogs.
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", activity)) {
                        Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                        entity1.setTitle(getString(R.string.confirm_cancel_order));
                        entity1.setContent(getString(R.string.after_cancel_order));
                        entity1.setBtnText1(getString(R.string.cancel));
                        entity1.setBtnText2(getString(R.string.confirm));
                        CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(
                                new OnDoubleButtonClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSure() {
                                        ArrayMap<String, String> map = new ArrayMap<>();
                                        map.put("vhj_id", info.getVhj_id());
                                        map.put("member_id", Constant.MEMBERID);
                                        // After a cancel, the list is reloaded from the first
                                        // page rather than edited locally.
                                        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_CANCEL_LXB_ORDER_WHAT,
                                                BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_CANCEL_LXB_ORDER_WHAT), map,
                                                feed -> onPullDown());
                                    }
                                },
                                entity1), "CommonDialogFragment3", activity);
                    }
                } else if ("40".equals(state)) {
                    // With no carrier code there is nothing to look up, so a message dialog is
                    // shown instead of the tracking screen.
                    if (StrUtil.isBlank(info.getE_code())) {
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", activity)) {
                            CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)),
                                    "CommonDialogFragment6", activity);
                        }
                    } else {
                        // The tracking request is built from the entry's carrier code and name and
                        // its express number.
                        Nmr_Logistics nmrLogistics = new Nmr_Logistics();
                        nmrLogistics.seteCode(info.getE_code());
                        nmrLogistics.seteName(info.getE_name());
                        nmrLogistics.setShippingCode(info.getVhj_express_num());
                        LogisiticsActivity.actionStart(nmrLogistics, info.getVhj_support_code(), "3");
                    }
                } else {
                    SupportDetailActivity.actionStart(activity, mList.get(position).getVhj_id(), SupportDetailActivity.FROM_MY_SUPPORT_PROJECT);
                }
            }

            @Override
            public void onRightClick(final int position) {
                final Nmr_LxbSupportInfo info = mList.get(position);
                String state = info.getVhj_join_state();
                // In state "10" the right button asks the server for payment data for this support
                // code, then opens the payment screen with it.
                if ("10".equals(state)) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("joinCode", info.getVhj_support_code());
                    map.put("memberId", Constant.MEMBERID);
                    AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_LXB_GO_PAY_WHAT,
                            Nmr_RewardPayData.class, UrlUtil.getUrl(UrlUtil.POST_LXB_GO_PAY_WHAT), map, feed -> {
                                Nmr_RewardPayData data = (Nmr_RewardPayData) feed;
                                Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                                // The trade code becomes the parent order number, the amount
                                // becomes the total price, and the balance goes into zhye.
                                response.setOrderParentSn(data.getTrCode());
                                response.setTotalPrice(data.getAmount());
                                response.setZhye(data.getBalance());
                                response.setFrom(2);
                                response.setOrderType("8");
                                SelectPayTypeActivity.actionStart(response);
                            });
                } else if ("20".equals(state) || "40".equals(state)) {
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", activity)) {
                        CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(
                                new OnDoubleButtonClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSure() {
                                        ArrayMap<String, String> map = new ArrayMap<>();
                                        map.put("vhj_id", info.getVhj_id());
                                        map.put("member_id", Constant.MEMBERID);
                                        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_LXB_CONFIRM_RECEIVED_WHAT,
                                                BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_LXB_CONFIRM_RECEIVED_WHAT), map, feed -> {
                                                    // After a successful confirmation the row's state is
                                                    // set to "50" locally, and only that row is redrawn
                                                    // instead of reloading the list.
                                                    info.setVhj_join_state("50");
                                                    mWrapAdapter.notifyItemChanged(position);
                                                });
                                    }
                                }, getString(R.string.confirm_receive2)),
                                "CommonDialogFragment1", activity);
                    }
                }
            }
        }));

        // Adds a vertical divider between rows.
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity,
                LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));

        isPrepared = true;
        // Tries the first load in case the visible hint arrived before setup finished.
        onVisible(activity);
    }

    /**
     * vhj_id works as a cursor: 0 asks for the first page, and any other value asks for entries
     * after that id. psize is how many rows to return.
     */
    final void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("vhj_id", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));

        // Captures the cursor at send time, so the callback still knows this was a first-page
        // request even if mId changes before the response arrives.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_MY_SUPPORT_PROJECT_WHAT,
                Nmr_LxbSupportList.class, UrlUtil.getUrl(UrlUtil.POST_MY_SUPPORT_PROJECT_WHAT), map, feed -> {
                    Nmr_LxbSupportList list = (Nmr_LxbSupportList) feed;
                    // A first-page response replaces the list, while a later page is appended.
                    if (requestId == 0)
                        mList.clear();
                    mHasLoadedOnce = true;

                    if (CommonUtil.isNotEmpty(list.getList())) {
                        // The page is skipped only if every item is already in mList; a page that
                        // only partly overlaps is appended whole.
                        if (!mList.containsAll(list.getList()))
                            mList.addAll(list.getList());
                        // A list size that is not a multiple of the page size means the last page
                        // came back short. For example, with a page size of 10, 23 rows ends
                        // loading and 20 rows does not.
                        if (mList.size() % PAGE_SIZE != 0) {
                            isLoadFinish = true;
                        }
                    } else {
                        isLoadFinish = true;
                    }

                    mWrapAdapter.notifyDataSetChanged();

                    // Shows the footer and hides the empty page when there are rows; otherwise the
                    // empty page is shown.
                    if (CommonUtil.isNotEmpty(mList)) {
                        if (!isAddFootView) {
                            addFootView2();
                        }
                        mDefaultPage.setVisibility(View.GONE);
                    } else {
                        if (isAddFootView) {
                            mWrapAdapter.notifyItemRemoved(1);
                        }
                        mDefaultPage.setVisibility(View.VISIBLE);
                    }

                    if (isLoadFinish) {
                        updateFootView();
                    }
                });
    }

    /**
     * Reloads as many rows as are now shown, so the list keeps its length. For example, with 23
     * rows it asks for psize 23 starting at vhj_id 0.
     */
    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadData(activity);
    }

    /**
     * Does nothing on an empty list. Otherwise it asks for one page after the last row's vhj_id,
     * which must parse as a decimal int or parseInt throws NumberFormatException.
     */
    @Override
    protected void onPullUp() {

        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            mId = Integer.parseInt(mList.get(mList.size() - 1).getVhj_id());
            loadData(null);
        }
    }

    /**
     * Opens the detail screen for the tapped row, whatever its state.
     */
    @Override
    public void onItemClick(View view, int position) {
        SupportDetailActivity.actionStart(activity, mList.get(position).getVhj_id(), SupportDetailActivity.FROM_MY_SUPPORT_PROJECT);
    }
}
