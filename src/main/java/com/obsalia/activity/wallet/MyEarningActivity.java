/*
 * Shows a paged, pull-to-refresh list of wallet records, with the title, adapter mode and request
 * chosen by the integer "type" extra. initComponent sets up the views for that type, wires the
 * listeners and asks for the first page through loadData. loadData posts to one of two endpoints
 * and records in mReload whether this is a first-page request. The reply arrives in update under
 * the same request code, where rows are merged into the shared list and pushed to the adapter.
 * Tabs, pull-to-refresh and reaching the last item all feed back into loadData, so list, mReload
 * and mPosition are shared by every path.
 */
package com.obsalia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.charge.CashActivity;
import com.obsalia.activity.store.MyStoreEarningDetailActivity;
import com.obsalia.adapter.wallet.MyWalletListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.entity.NmrWalletList;
import com.obsalia.entity.Nmr_CashEntity;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包收支记录列表
 */
public class MyEarningActivity extends BaseNoLoadingActivity {

    /**
     * Pull-to-refresh list; its refresh and last-item callbacks drive paging.
     */
    private PullToRefreshListView listView;
    private MyWalletListViewAdapter adapter;
    /**
     * Records shown so far; null until the first reply arrives or a refresh replaces it with an
     * empty list, and it grows by one page per paging request.
     */
    private List<NmrWalletInfo> list;
    private LinearLayout bottomLayout;
    private Button bottomBtn;
    private Integer type; // 2=我的收益 3=余额支付记录 4=店铺收益 5=账户充值 6=我的提现
    private NmrTitleBar2 titlebar;
    private TabLayout slindingtablaout;
    /**
     * Selected tab index for type 4, passed to the adapter after each reply.
     */
    private int mPosition;
    private String mTypeFlag;//0：全部，1：销售收入，2：奖励收入
    private NmrDefaultNullView defaultPage;
    private Button btnGoShop;
    /**
     * True when the pending request asked for the first page, so update clears old rows before
     * adding new ones.
     */
    private boolean mReload;

    {
        // Starts on the first tab with the matching type flag "0", so the first type 4 request
        // asks for all records.
        mPosition = 0;
        mTypeFlag = "0";
    }

    /**
     * Starts this screen from the shared static context, passing the record type as the "type"
     * extra.
     */
    public static void actionStart(Integer type) {
        Intent intent = new Intent(StaticContext.CONTEXT, MyEarningActivity.class);
        intent.putExtra("type", type);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning);
        initComponent();
    }

    public void initComponent() {

        // Falls back to -1 when no extra is given, which matches none of the cases below.
        type = getIntent().getIntExtra("type", -1);
        defaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        titlebar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        slindingtablaout = (TabLayout) findViewById(R.id.slindingtablaout);
        titlebar.setRightText("收入说明");
        // The right-hand title text stays hidden unless type 4 turns it on below.
        titlebar.setRightVisible(false);
        bottomLayout = (LinearLayout) findViewById(R.id.btn_bottom_layout);
        btnGoShop = (Button) findViewById(R.id.btn_go_shopping);
        btnGoShop.setVisibility(View.VISIBLE);
        // Opens the shopping screen and closes this one, but only when the login check passes.
        btnGoShop.setOnClickListener(v -> {
            if (CommonUtil.checkLogin2()) {
                SpreadActivity.actionStart1(MyEarningActivity.this, 0);
                finish();
            }
        });
        bottomBtn = (Button) findViewById(R.id.btn_bottom);

        /** 按类型设置标题和适配器 */
        switch (type) {
            // Each case sets the title and an adapter mode; only type 4 adds tabs, a bottom button
            // and the info link.
            case 2:
                titlebar.setText(getString(R.string.my_earning));
                adapter = new MyWalletListViewAdapter(MyEarningActivity.this, 2);
                break;
            case 3:
                titlebar.setText(getString(R.string.pay_with_remaining));
                adapter = new MyWalletListViewAdapter(MyEarningActivity.this, 3);
                break;
            case 4:
                slindingtablaout.setVisibility(View.VISIBLE);
                slindingtablaout.addTab(slindingtablaout.newTab().setText("全部"));
                slindingtablaout.addTab(slindingtablaout.newTab().setText("销售收入"));
                slindingtablaout.addTab(slindingtablaout.newTab().setText("奖励收入"));
                // Selecting a tab turns its index into the type flag, so tab 2 sends "2", and
                // reloads from the first page.
                slindingtablaout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        mPosition = tab.getPosition();
                        mTypeFlag = String.valueOf(mPosition);
                        loadData("");
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                bottomLayout.setVisibility(View.VISIBLE);
                // Asks the server for withdrawal setup data, then opens the cash screen with the
                // returned entity only when getTxcs is above zero, otherwise shows a limit toast.
                bottomBtn.setOnClickListener(view ->
                        {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("memberId", Constant.MEMBERID);
                            AsyncInstance.getInstance().sendData2(MyEarningActivity.this, UrlUtil.POST_CASH_INIT_WHAT, Nmr_CashEntity.class,
                                    UrlUtil.getUrl(UrlUtil.POST_CASH_INIT_WHAT), map, (it) -> {
                                        Nmr_CashEntity cashEntity = (Nmr_CashEntity) it;
                                        if (cashEntity.getTxcs() > 0) {
                                            Intent intent = new Intent(MyEarningActivity.this, CashActivity.class);
                                            intent.putExtra("cash", (Parcelable) cashEntity);
                                            startActivity(intent);
                                        } else {
                                            AppToast.showToast(getString(R.string.cash_limit));
                                        }
                                    });
                        }
                );
                titlebar.setText(getString(R.string.my_bonus));
                adapter = new MyWalletListViewAdapter(MyEarningActivity.this, 4); //设置填充器
                titlebar.setRightVisible(true);
                // The right title action opens the income description page.
                titlebar.setListener2(() ->
                {
                    goToInfo();
                });
                break;
            case 5:
                titlebar.setText(getString(R.string.account_charge));
                adapter = new MyWalletListViewAdapter(MyEarningActivity.this, 5);
                break;
            case 6:
                titlebar.setText("我的提现");
                // Withdrawals reuse adapter mode 3, the same mode as the balance payment list.
                adapter = new MyWalletListViewAdapter(MyEarningActivity.this,3);
                break;
        }
        /** 生成ListView */
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        // Treats a full page as a sign that more may follow: 40 rows loads the page after record
        // 40's tr_id, while 35 rows or an empty list loads nothing.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (list != null && list.size() % 20 == 0 && list.size() > 0) {
                    loadData(list.get(list.size() - 1).getTr_id());  //加载下一页
                }
            }
        });


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The refresh animation is closed after 1500 ms on a timer, whether or not the
                // reply has come back.
                listView.postDelayed(() ->
                {
                    listView.onRefreshComplete();  //拖拽关闭动画
                }, 1500);
                // Replacing the list before loading means update appends the first page to an
                // empty list.
                list = new ArrayList<NmrWalletInfo>();
                loadData("");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 maps to list.get(0), since the click position runs one ahead of the
                // list index; type 4 opens the store detail by record id, other types open the
                // bill screen with the whole record.
                if (type != 4) {
                    BillInformationActivity.actionStart(list.get(position - 1));
                } else {
                    MyStoreEarningDetailActivity.startAction(MyEarningActivity.this, list.get(position - 1).getTr_id());
                }
            }
        });
        // Loads the first page once the listeners are in place.
        loadData("");

    }

    /**
     * Opens the income description document in a web view, selected by the docCode query value.
     */
    private void goToInfo() {
        CommonWebViewActivity.actionStart(getString(R.string.non_disclosure_agreement),
                String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=h5store_income_desc"));
    }

    /** 查询数据 */
    private void loadData(String recordId) {
        // An empty record id means a first-page request; any other id is the cursor of the last
        // row already shown.
        mReload = "".equals(recordId);
        // Types other than 4 go to the flow endpoint keyed by memberId, and type 4 goes to the
        // income endpoint keyed by shopOwner with the tab flag.
        if (type != 4) {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("memberId", Constant.MEMBERID);
            // Withdrawals (type 6) go to endpoint POST_TR_FLOW_WHAT with flag "4", because type 4
            // itself uses endpoint POST_MY_INCOME_WHAT. Other types send their own number, e.g.
            // type 2 sends flag "2".
            if (type == 6) {
                mapData.put("flag", "4");
            } else {
                mapData.put("flag", type + "");
            }
            mapData.put("tr_id", recordId);
            onStringPost(UrlUtil.POST_TR_FLOW_WHAT, UrlUtil.getUrl(UrlUtil.POST_TR_FLOW_WHAT), mapData);
        } else {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("shopOwner", Constant.MEMBERID);
            mapData.put("tr_id", recordId);
            mapData.put("typeFlag", mTypeFlag);
            onStringPost(UrlUtil.POST_MY_INCOME_WHAT, UrlUtil.getUrl(UrlUtil.POST_MY_INCOME_WHAT), mapData);
        }
    }

    /** 通知更新消息 */
    @Override
    public void update(int what, BaseFeed object) {
        // Ignores empty replies, so the list and empty view keep their current state.
        if (object == null)
            return;
        if (what == UrlUtil.POST_TR_FLOW_WHAT || what == UrlUtil.POST_MY_INCOME_WHAT) {
            NmrWalletList nmrWalletList = (NmrWalletList) object;
            // On a first-page reply, old rows are dropped so a tab switch or reload does not mix
            // pages.
            if (mReload && CommonUtil.isNotEmpty(list)) {
                list.clear();
            }
            if (null != nmrWalletList) {

                // Appends when a list exists; otherwise adopts the reply's row list as the list
                // itself.
                if (null != list) {
                    list.addAll(nmrWalletList.getRowList());
                } else {
                    list = nmrWalletList.getRowList();
                }
                adapter.setCount(nmrWalletList.getCount());
                adapter.setTotal(nmrWalletList.getAmount());
            }

            // Type 4 also passes the income summary; both branches show the empty view when no
            // rows remain, and only non-store types set its text and hide its button.
            if (type == 4) {
                adapter.setIncomeGather(nmrWalletList.getIncome_gather());
                if (list.size() > 0) {
                    defaultPage.setVisibility(View.GONE);
                } else {
                    defaultPage.setVisibility(View.VISIBLE);
                }
            } else {
                if (list.size() > 0) {
                    defaultPage.setVisibility(View.GONE);
                } else {
                    defaultPage.setVisibility(View.VISIBLE);
                    defaultPage.setDefaultText(getString(R.string.no_order_yet));
                    defaultPage.setShowButton(false);
                }
            }

            // Hands the merged list and the current tab index to the adapter after every reply.
            adapter.setList(list);
            adapter.setIndex(mPosition);

        }
    }
}
