/*
 * Shows the wallet's transactions as a list grouped by month, fetched from the server one page at
 * a time, with pull-down and pull-up loads. The "type" extra picks the title, the adapter mode and
 * the "flag" sent. loadData builds each request from year, month, isDown and the tr_id at one end
 * of list. update turns the reply's month rows into a header entry followed by that month's items,
 * and addList/checkHeader merge them into list. loadFinish lets only one pull-triggered request
 * run at a time, and onChoose restarts from an empty list for the chosen month.
 */
package com.obsalia.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.wallet.WalletListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.DateDialogFragment;
import com.obsalia.dialogfragment.DateTimeDialogFragment;
import com.obsalia.entity.NmrWallet;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonTopPpw;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包(月)
 */

public class NewWalletDetailActivity extends BaseActivity implements DateDialogFragment.OnDateTimeChooseListener {

    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.layout_default_page)
    NmrDefaultNullView layoutDefaultPage;
    @BindView(R.id.tv_outcome)
    TextView tvOutcome;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView pullToRefresh;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * Set from the intent in initData; the cases handled are 1, 2, 3, 5 and 6.
     */
    private int type;
    private ListView listView;
    private LinearLayoutManager manager;
    /**
     * Holds month header entries (header_type 0), each followed by that month's transactions, in
     * display order; the adapter reads this same list.
     */
    private List<NmrWalletInfo> list = new ArrayList<>();
    private WalletListViewAdapter adapter;
    /**
     * Load direction: -1 loads a whole month (first load or after a date is picked), 0 is a
     * pull-up that appends at the end, 1 is a pull-down that prepends at the start. loadData,
     * update and addList all branch on it.
     */
    private int isDown = -1;
    private int year;
    /**
     * Also overwritten by the month under the scroll position, so the date dialog opens on the
     * month being viewed.
     */
    private int month;
    /**
     * Cleared when a pull starts a request and set again in update; pulls made while it is false
     * only show the refresh animation.
     */
    private boolean loadFinish = true;


    /**
     * The filter popup uses this to open further instances of this screen with type 2, 3 or 6.
     */
    public static void startAction(Activity context, int typeFlag) {
        Intent intent = new Intent(context, NewWalletDetailActivity.class);
        intent.putExtra("type", typeFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent only on the listed vendors or on API 23 and above;
        // fitNmrAppStatusBar then pads view_status_bar under it.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setStatusBarTranslucent(this, true);
        }

        setContentView(R.layout.activity_new_wallet_detail);
        // Must come before initData, which reads every bound view.
        ButterKnife.bind(this);
        initData();
        View view = findViewById(R.id.view_status_bar);
        StatusBarUtil.fitNmrAppStatusBar(this, view, false, true);
    }

    private void initData() {

        // Defaults to -1 when no extra was passed. Only type 1 shows the filter action on the
        // right of the title bar.
        type = getIntent().getIntExtra("type", -1);
        if (type != 1) {
            tvRightTitle.setVisibility(View.GONE);
        } else {
            tvRightTitle.setVisibility(View.VISIBLE);
        }

        // Types 1 and 2 share adapter mode 1, and types 3 and 6 share mode 3.
        switch (type) {
            case 1:
                tvTitle.setText(getString(R.string.account_detail));
                adapter = new WalletListViewAdapter(this, list, 1);
                break;
            case 2:
                tvTitle.setText(getString(R.string.my_earning));
                adapter = new WalletListViewAdapter(this, list, 1);
                break;
            case 3:
                tvTitle.setText(getString(R.string.pay_with_remaining));
                adapter = new WalletListViewAdapter(this, list, 3);
                break;
            case 5:
                tvTitle.setText(getString(R.string.account_charge));
                adapter = new WalletListViewAdapter(this, list, 5);
                break;
            case 6:
                tvTitle.setText("我的提现");
                adapter = new WalletListViewAdapter(this, list, 3);
                break;
        }
        iniTitleBar();
        // The screen starts on the current year and month.
        int[] date = DateUtil.getDate();
        year = date[0];
        month = date[1];

        // The month tag stays hidden until the first reply, when update shows it.
        rlTag.setVisibility(View.GONE);
        // The adapter is attached before loadData so the first reply has somewhere to render.
        initRecycleView();
        initListener();
        loadData();
    }

    private void initListener() {
        //返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新、上拉加载的动作
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The indicator closes after 1.5 s whether or not the request has returned.
                pullToRefresh.postDelayed(() -> pullToRefresh.onRefreshComplete(), 1500);
                if (loadFinish) {
                    // isDown must be set before loadData, which reads it to choose "op" and
                    // "tr_id".
                    isDown = 1;
                    loadData();
                    loadFinish = false;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                pullToRefresh.postDelayed(() -> pullToRefresh.onRefreshComplete(), 1500);
                if (loadFinish) {
                    isDown = 0;
                    loadData();
                    loadFinish = false;
                }

            }
        });


        //监听listview的滑动
        pullToRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //显示头部月份信息
                if (scrollState == SCROLL_STATE_IDLE && CommonUtil.isNotEmpty(list)) {
                    rlTag.setVisibility(View.VISIBLE);
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    NmrWalletInfo info = list.get(Math.max(0, firstVisiblePosition - 1));
                    if (info != null) {
                        int month = info.getMonth();
                        tvTag.setText(String.valueOf(month + "月"));
                        NewWalletDetailActivity.this.month = month;
                    }

                } else {
                    rlTag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        // The month tag is hidden while the list is being pulled down.
        pullToRefresh.setOnPullToDownListener(() -> {
            if(rlTag.getVisibility() == View.VISIBLE) {
                rlTag.setVisibility(View.GONE);
            }
        });

        pullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and position - 1 indexes list. Entries with header_type 0
                // are month headers, so only transaction rows open BillInformationActivity.
                if(position != 0 && !CommonUtil.isEmpty(list) && list.get(position-1) != null && list.get(position-1).getHeader_type() != 0) {
                    BillInformationActivity.actionStart(list.get(position-1));
                }
            }
        });

    }


    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The month, as "year/MM", is sent only for a whole-month load; month 3 becomes "03" and
        // month 11 stays "11". Pulls instead page by tr_id and op.
        if (isDown == -1) {
            map.put("year", String.valueOf(year + "/" + (month < 10 ? ("0" + month) : month)));
        }
        map.put("memberId", Constant.MEMBERID);
        // Type 6 is sent as flag 4; every other type is sent as its own value.
        if (type == 6) {
            map.put("flag", "4");
        } else {
            map.put("flag", "" + type);
        }
        map.put("op", isDown == -1 ? "" : String.valueOf(isDown));
        map.put("year2",  String.valueOf(year));
        // An empty list sends an empty tr_id. A pull-down sends the first entry's tr_id, which is
        // a header carrying its month's first transaction id. A pull-up sends the last
        // transaction's id. With isDown -1 and a non-empty list, no tr_id is added.
        if (list == null || list.size() == 0) {
            map.put("tr_id", "");
        } else {
            String lastTr_id = list.get(list.size() - 1).getTr_id();
            String firstTr_id = list.get(0).getTr_id();
            if (isDown == 1) {
                map.put("tr_id", firstTr_id);
            } else if (isDown == 0) {
                map.put("tr_id", lastTr_id);
            }
        }
        // POST_MY_NEW_WALLET_WHAT is both the URL key and the request code that update switches on.
        // sendDataNew also answers an unsuccessful reply, so update can set loadFinish again for
        // it. A transport error or no network gets no reply, so loadFinish stays cleared.
        AsyncInstance.getInstance().sendDataNew(this, UrlUtil.POST_MY_NEW_WALLET_WHAT, NmrWallet.class,
                UrlUtil.getUrl(UrlUtil.POST_MY_NEW_WALLET_WHAT), map, new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.POST_MY_NEW_WALLET_WHAT, feed);
                    }

                    @Override
                    public void onFail(BaseFeed feed) {
                        update(UrlUtil.POST_MY_NEW_WALLET_WHAT, null);
                    }
                });
    }

    private void initRecycleView() {
        // listView is the inner ListView that the scroll and update code query for the first
        // visible position.
        listView = pullToRefresh.getRefreshableView();
        pullToRefresh.setAdapter(adapter);
        // BOTH enables pull-down and pull-up; update narrows this when a direction returns
        // nothing.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void iniTitleBar() {
        tvRightTitle.setText(getString(R.string.filter));
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonTopPpw ppw = new CommonTopPpw(NewWalletDetailActivity.this, tvRightTitle);
                ppw.setListener(new CommonTopPpw.OnClickPositionListener() {
                    @Override
                    public void onClickPosition(View view) {
                        // The popup's item tags are the strings "0" to "2". Each opens a new
                        // instance of this screen on top of the current one.
                        switch (Integer.parseInt((String) view.getTag())) {
                            case 0:
                                NewWalletDetailActivity.startAction(NewWalletDetailActivity.this, 2);
                                break;
                            case 1:
                                NewWalletDetailActivity.startAction(NewWalletDetailActivity.this, 3);
                                break;
                            case 2:
                                NewWalletDetailActivity.startAction(NewWalletDetailActivity.this, 6);
                                break;
                        }
                        ppw.dismiss();
                    }
                });
                ppw.show();
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Allows pulls to trigger loads again, even when the response carries no feed.
        loadFinish = true;
        // Stops a reply from touching views once the activity is finishing.
        if (feed == null || isFinishing()) return;
        switch (what) {
            case UrlUtil.POST_MY_NEW_WALLET_WHAT:
                NmrWallet nmrWallet = (NmrWallet) feed;
                initHeader(nmrWallet);
                List<NmrWallet.MonthBean> rowList = nmrWallet.getRowList();
                // An empty page disables the direction that produced it. After an empty pull-down
                // only PULL_FROM_END remains, after an empty pull-up only PULL_FROM_START remains,
                // and an empty whole-month load disables both. A non-empty page restores BOTH.
                if (CommonUtil.isEmpty(rowList)) {
                    pullToRefresh.onRefreshComplete();
                    if (isDown == 1) {
                        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else if (isDown == 0) {
                        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED); //不能刷新
                    }
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

                    int j = 0;
                    int size = rowList.size();
                    ArrayList<NmrWalletInfo> info = new ArrayList<>(); //存放相同月份数据
                    // On pull-down the rows are walked last to first, because checkHeader inserts
                    // each month at the top. For rows [A, B], B is placed first and A then goes
                    // above it, which keeps the server's order.
                    for (int i = 0; i < size; i++) {
                        switch (isDown) {
                            case -1:
                            case 0:
                                j = i;
                                break;
                            case 1:
                                j = (size - i - 1);
                                break;
                        }
                        NmrWallet.MonthBean monthBean = rowList.get(j);
                        // info is reused for every month. It is cleared here, and addList copies
                        // its contents into list.
                        info.clear();
                        NmrWalletInfo headerInfo = new NmrWalletInfo();
                        if (CommonUtil.isNotEmpty(monthBean.getIncList())) {
                            List<NmrWalletInfo> incList = monthBean.getIncList();
                            headerInfo.setExpand(monthBean.getExpend());
                            headerInfo.setIncome(monthBean.getIncome()); //当前月份的收入、支出
                            headerInfo.setHeader_type(0);
                            // The header takes the month's first transaction id, so a later
                            // pull-down that reads list.get(0) pages from that transaction.
                            headerInfo.setTr_id(incList.get(0).getTr_id()); //绑定当前月份第一条的交易ID
                            headerInfo.setMonth(incList.get(0).getMonth());
                            info.addAll(monthBean.getIncList());
                        }
                        addList(info, headerInfo);
                    }
                }

                if (list.size() > 0) {
                    layoutDefaultPage.setVisibility(View.GONE);
                } else {
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                rlTag.setVisibility(View.VISIBLE);
                // On a whole-month load the tag shows the first entry's month. After a pull it
                // shows the month under the first visible position, using the same minus-one
                // offset.
                if (CommonUtil.isNotEmpty(list) && list.get(0) != null) {
                    month = list.get(0).getMonth();
                    if (isDown != -1) {
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        month = list.get(Math.max(0, firstVisiblePosition - 1)).getMonth();
                    }
                }
                tvTag.setText(String.valueOf(month + "月"));
                break;
        }
    }

    /**
     * A whole-month load appends header plus items at the end. Pulls go through checkHeader, which
     * can merge them into a month already shown.
     */
    private void addList(ArrayList<NmrWalletInfo> info, NmrWalletInfo headerInfo) {
        switch (isDown) {
            case -1:
                //原始状态
                info.add(0, headerInfo);
                list.addAll(info);
                break;
            case 0:
                //上拉加载
                checkHeader(headerInfo, false, info);

                break;
            case 1:
                //下拉刷新
                checkHeader(headerInfo, true, info);

                break;
        }
    }

    /**
     * Merges one month into an end of list and returns true when it joined an existing month
     * (addList ignores the result). On pull-down, if the top header has the same month, the items
     * go under it and the header takes the new first tr_id: [H3, a, b] with [x] becomes [H3, x, a,
     * b]. Otherwise the header and items are prepended. On pull-up, a matching last month gets the
     * items appended with no new header; otherwise the header and items are appended.
     */
    private boolean checkHeader(NmrWalletInfo headerInfo, boolean isFirst, ArrayList<NmrWalletInfo> info) {
        boolean bb = false;
        if (CommonUtil.isEmpty(list)) {
            info.add(0, headerInfo);
            list.addAll(info);
        } else {
            NmrWalletInfo firstInfo = list.get(0);
            NmrWalletInfo lastInfo = list.get(list.size() - 1);
            if (isFirst) {
                if (firstInfo.getHeader_type() == 0 && firstInfo.getMonth() == headerInfo.getMonth()) {
                    list.addAll(1, info);
                    list.get(0).setTr_id(headerInfo.getTr_id());
                    bb = true;
                } else {
                    info.add(0, headerInfo);
                    list.addAll(0, info);
                }
            } else {
                if (lastInfo.getMonth() == headerInfo.getMonth()) {
                    bb = true;
                    list.addAll(list.size(), info);
                } else {
                    info.add(0, headerInfo);
                    list.addAll(info);
                }
            }

        }
        return bb;
    }


    /**
     * Totals are prefixed with the fullwidth yen sign. A blank value shows the sign alone, and a
     * reply without myIe shows 0.0.
     */
    private void initHeader(NmrWallet nmrWallet) {
        tvYear.setText(String.valueOf(year + "年"));
        if (nmrWallet != null && nmrWallet.getMyIe() != null) {
            tvIncome.setText(String.valueOf("\uffe5" + (StrUtil.isNotBlank(nmrWallet.getMyIe().getIncome()) ? nmrWallet.getMyIe().getIncome() : "")));
            tvOutcome.setText(String.valueOf("\uffe5" + (StrUtil.isNotBlank(nmrWallet.getMyIe().getExpend()) ? nmrWallet.getMyIe().getExpend() : "")));
        } else {
            tvIncome.setText(String.valueOf("\uffe50.0"));
            tvOutcome.setText(String.valueOf("\uffe50.0"));
        }
    }


    @Override
    public void onChoose(int year, int month) {
        this.year = year;
        this.month = month;
        tvTag.setText(String.valueOf(month + "月"));
        isDown = -1;
        list.clear();
        loadData();
    }

    @OnClick(R.id.iv_tag)
    public void onViewClicked() {
        // Skips opening the dialog when one with the same tag is already present. The dialog
        // starts at the current year and month.
        if (!CommonUtil.checkFragmentExist(DateDialogFragment.class.getSimpleName(), this)) {
            DateDialogFragment fragment = DateDialogFragment.newInstance(year, month);
            CommonUtil.initDialogFragment(fragment, DateDialogFragment.class.getSimpleName(), this);
        }
    }
}
