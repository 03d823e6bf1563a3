/*
 * Shows a member's orders split into three status tabs, each with its own cached item list, saved
 * scroll position and first-load flag. loadData sends one request for a page of items of a given
 * status and a second request for per-status counts. The first request's callback merges the items
 * into that status's list and shows whichever tab is checked. The second writes the counts into
 * the tab labels. Tab switches fetch page 1 only until a status has loaded data and otherwise
 * redisplay the cache at the saved position, while pull-down reloads page 1 and reaching the last
 * row asks for the next page.
 */
package com.obsalia.fragment.liquan;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.adapter.liquan.PaperLiQuanListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.entity.Nmr_CouponsList;
import com.obsalia.entity.Nmr_PaperLiQuanList;
import com.obsalia.entity.Nmr_PaperLiQuanList_item;
import com.obsalia.entity.Nmr_PaperLiQuan_Num;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaperLiQuanFragment extends BaseNoLoadingFragment {

    private View mRootView;
    Nmr_CouponsList list;
    PaperLiQuanListViewAdapter adapter;
    PullToRefreshListView lvMyCoupons;
    private RadioGroup radioGroup;
    private NmrDefaultNullView layoutDefaultPage;
    RadioButton rb1, rb2, rb3;

    /**
     * First visible row of each tab's list, saved by that radio button's own listener when it is
     * unchecked and restored when the tab is selected again.
     */
    int notPosition;
    int overPosition;
    int usedPosition;
    /**
     * Cached items per status; the list callback appends to whichever list object the field holds
     * when the response arrives, so replacing a list before then discards its old contents.
     */
    List<Nmr_PaperLiQuanList_item> notlist = new ArrayList<>();
    List<Nmr_PaperLiQuanList_item> overlist = new ArrayList<>();
    List<Nmr_PaperLiQuanList_item> usedlist = new ArrayList<>();

    String TYPE_NOT = "10";     //待付款
    String TYPE_USED = "40";    //已完成
    String TYPE_OVER = "30";    //待收货
    /**
     * Status of the current tab; it is only ever assigned from the three TYPE_ fields, which the
     * == comparisons in onStart rely on.
     */
    String type = TYPE_NOT;

    /**
     * True until a non-empty response for that status has been merged; while true, selecting the
     * tab sends a page-1 request instead of showing the cache.
     */
    boolean firstNot = true;
    boolean firstOver = true;
    boolean firstUsed = true;
    /**
     * Stays false until the first list response, which then checks the initial tab once.
     */
    boolean firstLogin;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_paper_li_quan,container,false);
        initView();
        clickEvent();
        return mRootView;
    }

    private void clickEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        type = TYPE_NOT;
                        // Checks made in code, such as the one after the first response, also
                        // arrive here.
                        if (firstNot)
                            loadData("1", type);
                        else {
                            adapter.setList(notlist);
                            setvisibility(notlist);
                            // Restores the row saved when this tab was last unchecked.
                            lvMyCoupons.getRefreshableView().setSelection(notPosition);
                        }
                        break;
                    case R.id.rb_2:
                        type = TYPE_OVER;
                        if (firstOver)
                            loadData("1", type);
                        else {
                            adapter.setList(overlist);
                            setvisibility(overlist);
                            lvMyCoupons.getRefreshableView().setSelection(overPosition);
                        }
                        break;
                    case R.id.rb_3:
                        type = TYPE_USED;
                        if (firstUsed)
                            loadData("1", type);
                        else {
                            adapter.setList(usedlist);
                            setvisibility(usedlist);
                            lvMyCoupons.getRefreshableView().setSelection(usedPosition);
                        }
                        break;
                }
            }
        });
    }

    private void initView() {
        radioGroup = (RadioGroup) mRootView.findViewById(R.id.rg_paper_liquan);
        layoutDefaultPage = (NmrDefaultNullView) mRootView.findViewById(R.id.layout_default_page);
        // Visible from the start; setvisibility hides it once a non-empty list is shown.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        rb1 = (RadioButton) mRootView.findViewById(R.id.rb_1);
        rb2 = (RadioButton) mRootView.findViewById(R.id.rb_2);
        rb3 = (RadioButton) mRootView.findViewById(R.id.rb_3);
        adapter = new PaperLiQuanListViewAdapter(getActivity());
        lvMyCoupons = (PullToRefreshListView) mRootView.findViewById(R.id.pull_refresh_list);
        lvMyCoupons.setAdapter(adapter);
        lvMyCoupons.setOnRefreshListener(refreshView -> {
            // The refresh indicator is hidden after 1500 ms, whatever happens to the request
            // started by onPullDown.
            lvMyCoupons.postDelayed(() -> lvMyCoupons.onRefreshComplete(),1500);
            onPullDown();
        });
        lvMyCoupons.setOnLastItemVisibleListener(()->onPullUp());
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the uncheck event is used, so the saved row is the one visible when the
                // user leaves this tab.
                if (!isChecked) {
                    notPosition = lvMyCoupons.getRefreshableView().getFirstVisiblePosition();
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    overPosition = lvMyCoupons.getRefreshableView().getFirstVisiblePosition();
                }
            }
        });
        rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    usedPosition = lvMyCoupons.getRefreshableView().getFirstVisiblePosition();
                }
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Requests page 1 for the current tab on every start, then replaces that tab's list so the
        // callback rebuilds it from page 1 and drops rows kept from later pages.
        loadData("1", type);
        if(type == TYPE_NOT){
            notlist = new ArrayList<>();
        }
        else if(type == TYPE_OVER){
            overlist = new ArrayList<>();
        }
        else if(type == TYPE_USED){
            usedlist = new ArrayList<>();
        }

    }

    private void onPullDown()
    {
        switch (radioGroup.getCheckedRadioButtonId())
        {
            case R.id.rb_1:
                // As in onStart, page 1 is requested and the cache emptied; this relies on the
                // callback running after this method returns, so it fills the new empty list.
                refreshdata("" + notlist.size(), type);
                notlist = new ArrayList<>();
                break;
            case R.id.rb_2:
                refreshdata("" + overlist.size(), type);
                overlist = new ArrayList<>();
                break;
            case R.id.rb_3:
                refreshdata(""+usedlist.size(),type);
                usedlist = new ArrayList<>();
                break;
        }
    }

    private void refreshdata(String size, String mtype) {
        // Always reloads from the first page for the given status.
        loadData("1",mtype);
    }

    private void onPullUp() {
        switch (radioGroup.getCheckedRadioButtonId())
        {
            case R.id.rb_1:
                // Runs when the last row becomes visible and passes the current tab's cache so its
                // size decides the next page.
                loadmore(notlist,type);
                break;
            case R.id.rb_2:
                loadmore(overlist,type);
                break;
            case R.id.rb_3:
                loadmore(usedlist,type);
                break;
        }
    }

    // Pages hold 12 items; only request the next page when the loaded ones are all full
    private void loadmore( List<Nmr_PaperLiQuanList_item> mList, String mtype) {
        // Example: 24 cached items give 24 / 12 = 2, so page "3" is requested; 13 or 0 items send
        // nothing. The division is exact because the size is a multiple of 12.
        if (mList.size() > 0 & mList.size() % 12 == 0) {
            BigDecimal bd = BigDecimal.valueOf(mList.size());
            bd = bd.divide(new BigDecimal(12));
            loadData(bd.add(new BigDecimal(1)).toString(),mtype);
        }
    }

    /**
     * id is a 1-based page number sent as "pnum"; mtype is the status code sent as "status" and
     * also chooses which cache the callback fills.
     */
    private void loadData(String id, String mtype ) {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("member_id", Constant.MEMBERID);
        mapData.put("status",mtype);
        mapData.put("pnum",id);
        AsyncInstance.getInstance().sendData2(getActivity(),
                UrlUtil.GET_ZCARD_ORDER,
                Nmr_PaperLiQuanList.class, UrlUtil.getUrl(UrlUtil.GET_ZCARD_ORDER),
                mapData, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        if (feed != null) {
                            Nmr_PaperLiQuanList list = (Nmr_PaperLiQuanList) feed;
                            // Empty or missing data leaves the lists and first-load flags
                            // untouched, but the checked tab is still redisplayed below.
                            if (list.getData() != null && list.getData().size() > 0) {
                                // Items are filed by the mtype the request was sent with, not by
                                // the tab selected when the response arrives.
                                if (mtype.equals(TYPE_NOT)) {
                                    firstNot = false;
                                    for (Nmr_PaperLiQuanList_item item : list.getData()) {
                                        // contains relies on the item type's equals, so items
                                        // already cached from repeated or overlapping responses
                                        // are not added twice.
                                        if (!notlist.contains(item))
                                            notlist.add(item);
                                    }
                                }
                                if (mtype.equals(TYPE_OVER)) {
                                    firstOver = false;
                                    for (Nmr_PaperLiQuanList_item item : list.getData()) {
                                        if (!overlist.contains(item))
                                            overlist.add(item);
                                    }
                                }
                                if (mtype.equals(TYPE_USED)) {
                                    firstUsed = false;
                                    for (Nmr_PaperLiQuanList_item item : list.getData()) {
                                        if (!usedlist.contains(item))
                                            usedlist.add(item);
                                    }
                                }
                            }
                            // The displayed list follows the tab checked now, so a response for
                            // another status only updates that status's cache.
                            switch (radioGroup.getCheckedRadioButtonId()) {
                                case R.id.rb_1:
                                    if (notlist != null) {
                                        adapter.setList(notlist);
                                        setvisibility(notlist);
                                    }
                                    break;
                                case R.id.rb_2:
                                    if (overlist != null) {
                                        adapter.setList(overlist);
                                        setvisibility(overlist);
                                    }

                                    break;
                                case R.id.rb_3:
                                    if (usedlist != null) {
                                        adapter.setList(usedlist);
                                        setvisibility(usedlist);
                                    }
                                    break;
                            }
                            // On the first response only, checks rb2 when the arguments carry
                            // "skip" equal to "ss", else rb1; this fires the group listener, which
                            // requests page 1 for that tab if its flag is still true, and with rb1
                            // already checked the check causes no change.
                            if (!firstLogin) {
                                if(getArguments() != null) {
                                    if (getArguments().getString("skip") != null && getArguments().getString("skip").equals("ss")) {
                                        rb2.setChecked(true);
                                    } else {
                                        rb1.setChecked(true);
                                    }
                                }else {
                                    rb1.setChecked(true);
                                }
                                firstLogin = true;
                            }
                        }
                    }
                });
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id",Constant.MEMBERID);
        // Sent on every loadData call, page loads included, to refresh the counts shown in the
        // three tab labels.
        AsyncInstance.getInstance().sendData2(
                getActivity(),
                UrlUtil.GET_ZCARD_ORDER_NUM,
                Nmr_PaperLiQuan_Num.class,
                UrlUtil.getUrl(UrlUtil.GET_ZCARD_ORDER_NUM),
                map,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_PaperLiQuan_Num num = (Nmr_PaperLiQuan_Num) feed;
                        // Labels read pending payment, awaiting receipt and completed, each
                        // followed by its server count in parentheses.
                        rb1.setText("待付款" + "(" + num.getWaitGoodsNum() + ")");
                        rb2.setText("待收货" + "(" + num.getWaitGotNum() + ")");
                        rb3.setText("已完成" + "(" + num.getFinishNum() + ")");
                    }
                });
    }

    private void setvisibility(List list)
    {
        // An empty list shows the default empty-state view in place of the list; a non-empty one
        // reverses that.
        if(list.size() == 0){
            layoutDefaultPage.setVisibility(View.VISIBLE);
            lvMyCoupons.setVisibility(View.GONE);
        }else {
            layoutDefaultPage.setVisibility(View.GONE);
            lvMyCoupons.setVisibility(View.VISIBLE);
        }
    }
}
