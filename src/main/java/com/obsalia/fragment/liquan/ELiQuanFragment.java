/*
 * Shows the member's vouchers in one of four states in a pull-to-refresh list, paging 12 at a
 * time, and handles giving and exchanging them. A tab change, a refresh or onStart loads page 1,
 * and reaching the last row loads the next page only when the list holds a whole number of pages.
 * update receives every server reply by its what code: list pages merge into list without
 * duplicates, a detail reply opens the exchange screen, and a successful giving reply shows a
 * toast and reloads. Giving happens in two steps: the dialog's sure button stores the card id and
 * rcode and starts the share, and the local broadcast later posts them.
 */
package com.obsalia.fragment.liquan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.liquan.LiQuanConvertActivity;
import com.obsalia.adapter.liquan.MyLiQuanListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.entity.Nmr_Egif_My_Detail;
import com.obsalia.entity.Nmr_LiQuan_list;
import com.obsalia.entity.Nmr_LiQuan_list_Item;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的电子礼券
 * <p>
 * Four tabs, one list mode of MyLiQuanListViewAdapter each: 1 unused, 2 expired, 3 exchanged,
 * 4 given away. Lists come from POST_EGIF_GET (POST_EGIF_GET_WHAT) 12 at a time. An unused voucher
 * can be given to a WeChat friend (the share link carries its rcode; once WeChat reports the share,
 * POST_EGIF_GIVING marks it given) or exchanged for its goods (the voucher detail from
 * POST_EGIF_MY_DETAIL opens LiQuanConvertActivity).
 */
public class ELiQuanFragment extends BaseNoLoadingFragment {

    /**
     * The next-page check assumes that a full page holds exactly this many rows.
     */
    private static final int PAGE_SIZE = 12;

    private View mRootView;
    private RadioGroup radioGroup;
    private PullToRefreshListView lvLiQuan;
    private NmrDefaultNullView layoutDefaultPage;
    private MyLiQuanListViewAdapter adapter;

    /**
     * 1 未使用 2 已过期 3 已兑换 4 已转赠
     */
    private int type = 1;
    /**
     * Holds the page of the request sent most recently. update resets list only when this is 1 at
     * the time a reply arrives, so a reply that comes back after a newer request is read against
     * the newer page.
     */
    private int page = 1;
    /**
     * On a tab change and on a page-1 reply this list is replaced, not cleared, so the adapter
     * receives a fresh list through setList.
     */
    private List<Nmr_LiQuan_list_Item> list = new ArrayList<>();

    // 转赠中的礼券，微信分享成功后提交
    private String givingCardId, givingRcode;
    private LocalBroadcastManager localBroadcastManager;
    private ShareReceiver shareReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_e_li_quan, container, false);
        initView();
        // Pairs with the unregister call in onDestroyView, so each created view registers one
        // receiver.
        registerReceiver();
        return mRootView;
    }

    private void initView() {
        layoutDefaultPage = (NmrDefaultNullView) mRootView.findViewById(R.id.layout_default_page);
        radioGroup = (RadioGroup) mRootView.findViewById(R.id.rg_e_liquan);
        lvLiQuan = (PullToRefreshListView) mRootView.findViewById(R.id.pull_refresh_list);
        adapter = new MyLiQuanListViewAdapter(getActivity());
        adapter.setOnButtonClick(new MyLiQuanListViewAdapter.IonButtonClick() {
            @Override
            public void transfer(int position, String cardId, String rcode, String shareTitle, String shareContent,
                                 String shareImage, String shareUrl) {
                giveAway(cardId, rcode, shareTitle, shareContent, shareImage, shareUrl);
            }

            @Override
            public void exchange(int position, String cardNum) {
                // An exchange first fetches the voucher detail by card number; the reply in update
                // then opens the exchange screen.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("memberId", Constant.MEMBERID);
                params.put("egck_card_num", cardNum);
                CoreManager.sendStringPost(UrlUtil.POST_EGIF_MY_DETAIL_WHAT, ELiQuanFragment.this, UrlUtil.getUrl(UrlUtil.POST_EGIF_MY_DETAIL_WHAT), params);
            }
        });
        lvLiQuan.setAdapter(adapter);
        lvLiQuan.setOnRefreshListener(refreshView -> {
            // The spinner closes after a fixed delay, not when the reply arrives.
            lvLiQuan.postDelayed(() -> lvLiQuan.onRefreshComplete(), 1500);
            loadData(1);
        });
        // 满一页才加载下一页
        lvLiQuan.setOnLastItemVisibleListener(() -> {
            // Example: 24 rows request page 3, while 20 rows (a short last page) or 0 rows request
            // nothing. If duplicates are dropped on merging, the row count stops being a multiple
            // of 12 and paging ends.
            if (list.size() > 0 && list.size() % PAGE_SIZE == 0) {
                loadData(list.size() / PAGE_SIZE + 1);
            }
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_not_used) {
                type = 1;
            } else if (checkedId == R.id.rb_expired) {
                type = 2;
            } else if (checkedId == R.id.rb_exchanged) {
                type = 3;
            } else if (checkedId == R.id.rb_given) {
                type = 4;
            }
            // Shows a new empty list at once, so rows from the old tab do not stay on screen while
            // the new tab loads.
            list = new ArrayList<>();
            adapter.setList(list, type);
            loadData(1);
        });
    }

    /**
     * Also runs when the fragment is first shown, so the initial load of tab 1 happens here and
     * not in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Coming back from the exchange or the share reloads the current tab.
        loadData(1);
    }

    private void loadData(int page) {
        // Recorded before the request is sent, so that update knows whether the reply starts a
        // fresh list.
        this.page = page;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", Constant.MEMBERID);
        params.put("type", String.valueOf(type));
        // The page number is sent in the "id" parameter.
        params.put("id", String.valueOf(page));
        CoreManager.sendStringPost(UrlUtil.POST_EGIF_GET_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_EGIF_GET_WHAT), params);
    }

    private void giveAway(String cardId, String rcode, String shareTitle, String shareContent, String shareImage,
                          String shareUrl) {
        // If a dialog is already shown under that tag, a second one is not opened, so a double tap
        // gives only one dialog.
        if (CommonUtil.checkFragmentExist("CommonDialogFragment1", getActivity())) {
            return;
        }
        CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(new OnDoubleButtonClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                // These are saved only on sure; cancelling leaves any earlier pending gift
                // untouched.
                givingCardId = cardId;
                givingRcode = rcode;
                UMShareInstance.getInstance().shareWeixin(getActivity(), shareTitle, shareContent, shareImage, shareUrl);
            }
        }, getString(R.string.open_weichat_tip), getString(R.string.cancel), getString(R.string.open)), "CommonDialogFragment1", getActivity());
    }

    private void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        shareReceiver = new ShareReceiver();
        // The intent's extras are never read, so any broadcast with this action counts as a
        // successful share.
        localBroadcastManager.registerReceiver(shareReceiver, new IntentFilter("com.obberex.obsalia.WX_SHARE"));
    }

    /**
     * WeChat reported the share of the voucher being given: the server marks it as given.
     */
    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no pending gift the broadcast is ignored, so a share started elsewhere posts
            // nothing.
            if (givingCardId == null) {
                return;
            }
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("memberId", Constant.MEMBERID);
            params.put("egck_id", givingCardId);
            params.put("rcode", givingRcode);
            CoreManager.sendStringPost(UrlUtil.POST_EGIF_GIVING_WHAT, ELiQuanFragment.this, UrlUtil.getUrl(UrlUtil.POST_EGIF_GIVING_WHAT), params);
            // Cleared right after posting, so a repeated broadcast does not mark the same voucher
            // twice.
            givingCardId = null;
            givingRcode = null;
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A reply that arrives after the fragment has detached is dropped.
        if (feed == null || getActivity() == null) {
            return;
        }
        switch (what) {
            case UrlUtil.POST_EGIF_GET_WHAT:
                Nmr_LiQuan_list liQuanList = (Nmr_LiQuan_list) feed;
                if (page == 1) {
                    list = new ArrayList<>();
                }
                if (liQuanList.getList() != null) {
                    for (Nmr_LiQuan_list_Item item : liQuanList.getList()) {
                        // contains relies on Nmr_LiQuan_list_Item's equals, so rows already
                        // present from an earlier page are skipped.
                        if (!list.contains(item)) {
                            list.add(item);
                        }
                    }
                }
                // The adapter is set again with the current type after every page, so its mode
                // matches the selected tab.
                adapter.setList(list, type);
                setVisibility();
                break;
            case UrlUtil.POST_EGIF_MY_DETAIL_WHAT:
                if (feed.isFlag()) {
                    LiQuanConvertActivity.actionStart((Nmr_Egif_My_Detail) feed);
                }
                break;
            case UrlUtil.POST_EGIF_GIVING_WHAT:
                if (feed.isFlag()) {
                    AppToast.showToast(getString(R.string.transfer_successfully));
                    // Starts over at page 1, which drops any later pages already loaded.
                    loadData(1);
                }
                break;
        }
    }

    private void setVisibility() {
        // An empty list hides the list view, so the default view also covers a tab whose first
        // page came back empty.
        if (list.size() == 0) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            lvLiQuan.setVisibility(View.GONE);
        } else {
            layoutDefaultPage.setVisibility(View.GONE);
            lvLiQuan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the manager is set only once onCreateView has run.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(shareReceiver);
        }
    }
}
