/*
 * Shows the member's wallet transaction flow as a pull-to-refresh list that loads in pages.
 * loadData posts a request carrying the last loaded row's tr_id, and the answer arrives later in
 * update, which appends rows through notifyData into walletInfos, the list the adapter shows.
 * Pull-down swaps in a new empty list before loading, while reaching the last item loads the next
 * page unless the previous answer held no rows. The right title text opens a filter popup that
 * starts MyEarningActivity with a code chosen per option.
 */
package com.obsalia.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.wallet.MyWalletListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.entity.NmrWalletList;
import com.obsalia.listener.OnProductRefreshListener;
import com.obsalia.popupwindow.CommonTopPpw;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletDetailActivity extends BaseActivity implements OnProductRefreshListener {

    public static final String WALLET="wallet";
    private PullToRefreshListView mPullToRefreshView;
    private NmrTitleBar2 titleBar;
    private List<NmrWalletInfo> walletInfos;
    private MyWalletListViewAdapter mAdapter;
    private View defaultPage;

    /**
     * Set when an answer holds no rows and cleared when one holds any; while set, reaching the end
     * requests nothing, though pull-down still reloads.
     */
    private boolean isLoadingFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        initComponent();
    }

    private void initComponent() {


        titleBar = findViewById(R.id.nmr_title_bar);
        titleBar.setRightText(getString(R.string.filter));
        defaultPage=findViewById(R.id.layout_default_page);

        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                // Built anew on each click and anchored to the right title text.
                final CommonTopPpw ppw = new CommonTopPpw(WalletDetailActivity.this, titleBar.getTextViewRight());
                ppw.setListener(new CommonTopPpw.OnClickPositionListener() {
                    @Override
                    public void onClickPosition(View view) {
                        // Each option's tag must be a numeric String or parseInt throws; tags 0, 1
                        // and 2 map to codes 2, 3 and 6, and any other tag starts nothing but
                        // still dismisses the popup.
                        int index = Integer.parseInt((String) view.getTag());
                        switch (index) {
                            case 0:
                                MyEarningActivity.actionStart(2);
                                break;
                            case 1:
                                MyEarningActivity.actionStart(3);
                                break;
                            case 2:
                                MyEarningActivity.actionStart(6);
                                break;
                        }
                        ppw.dismiss();
                    }
                });
                ppw.show();
            }
        });

        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Ends the refresh indicator after 1.5 seconds whether or not the request has
                // answered.
                mPullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullToRefreshView.onRefreshComplete();
                    }
                }, 1500);
                onPullDown();
            }
        });
        mPullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoadingFinish) {
                    onPullUp();
                }
            }
        });
        mPullToRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions here run one ahead of walletInfos indexes, so tapping position 1
                // opens walletInfos.get(0).
                BillInformationActivity.actionStart(walletInfos.get(position-1));
            }
        });
        walletInfos = new ArrayList<NmrWalletInfo>();
        mAdapter = new MyWalletListViewAdapter(WalletDetailActivity.this,1);
        mPullToRefreshView.setAdapter(mAdapter);

        loadData();
    }

    private void loadData(){
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("memberId",Constant.MEMBERID);
        mapData.put("flag", "1");
        // With no rows held the tr_id is sent blank; otherwise it comes from the last row, e.g.
        // with 20 rows held, from walletInfos.get(19).
        if(walletInfos == null || walletInfos.size()==0){
            mapData.put("tr_id", "");
        }else{
            mapData.put("tr_id", walletInfos.get(walletInfos.size()-1).getTr_id());
        }

        // The request id POST_TR_FLOW_WHAT must match the check in update.
        onStringPost(UrlUtil.POST_TR_FLOW_WHAT, UrlUtil.getUrl(UrlUtil.POST_TR_FLOW_WHAT), mapData);

    }
    @Override
    public void update(int what, BaseFeed feed) {
        // Answers to other request ids are ignored; a non-null feed is cast to NmrWalletList, so
        // this id must always yield that type.
        if(what == UrlUtil.POST_TR_FLOW_WHAT){
            if(feed != null){
                NmrWalletList nmrWalletList = (NmrWalletList)feed;
                if(nmrWalletList != null && nmrWalletList.getRowList() != null){
                    if(nmrWalletList.getRowList().size()>0){
                        isLoadingFinish = false;
                        notifyData(nmrWalletList);
                    }
                    // An empty page is drawn only when nothing is held, so a pull-down returning
                    // no rows shows the default page, while an empty later page leaves the shown
                    // rows as they are.
                    if(nmrWalletList.getRowList().size() == 0){
                        isLoadingFinish = true;
                        if(walletInfos.size()==0){
                            notifyData(nmrWalletList);
                        }
                    }

                }
            }
        }
    }

    /**
     * Appends rather than replaces, so a reload relies on onPullDown having swapped in an empty
     * list first.
     */
    private void notifyData(NmrWalletList nmrWalletList) {
        walletInfos.addAll(nmrWalletList.getRowList());
        mAdapter.setList(walletInfos);
        defaultPage.setVisibility(walletInfos.size()>0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPullDown() {
        // The new list makes the reload send a blank tr_id and lets the next answer's rows start
        // from empty.
        walletInfos = new ArrayList<NmrWalletInfo>();
        loadData();
    }

    @Override
    public void onPullUp() {
        loadData();
    }
}
