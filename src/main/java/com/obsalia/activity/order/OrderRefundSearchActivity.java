/*
 * Searches a member's refund applications or refund records by keyword and shows the results in a
 * pull-to-refresh list. The tab index passed to actionStart decides which endpoint loadData calls
 * and which list update fills. A new search clears both lists, and a refresh clears the current
 * one; either way the first page is requested again with a null lastId. Reaching the last item
 * asks for the page after the last held order id. Adapter callbacks show a reason dialog, post a
 * request whose reply update turns into opening ApplyForRefundActivity, or open
 * RefundStatusQueryActivity.
 */
package com.obsalia.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.RefundListViewAdapter2;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Refund_Apply;
import com.obsalia.entity.Nmr_ToRetGoods;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderRefundSearchActivity extends BaseActivity {
    /**
     * update matches on this request code to open the apply page with the returned data.
     */
    private static final int RESPONE_CODE_TO_RETGOODS = 341;//提交申请退货退款的前一个接口

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private RefundListViewAdapter2 mAdapter;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mListview;

    private View mLayoutDefaultPage;
    private Nmr_Refund_Apply mNmrAllOrder;//退款的数据实体
    private List<Nmr_Refund_Apply.DataBean> mRefundApplyList = new ArrayList<>();//退款申请集合
    private List<Nmr_Refund_Apply.DataBean> mRefundRecordList = new ArrayList<>();//退款记录集合
    /**
     * Read once from the intent. 0 selects the application endpoint and list, 1 the record ones,
     * and any other value makes loadData send nothing.
     */
    private int mPostion;//页面位置 0：退款申请 1：退款记录
    private Nmr_ToRetGoods mToretgoods;//申请退货退款
    /**
     * Kept across pages, so load-more requests keep filtering by the keyword of the last search.
     */
    private String searchKey;//需要查询的关键字

    /**
     * Launches from the context held in StaticContext rather than from a caller activity; a
     * missing extra later reads as position 0.
     */
    public static void actionStart(int position) {
        Intent intent = new Intent(StaticContext.CONTEXT, OrderRefundSearchActivity.class);
        intent.putExtra("position", position);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_search);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        mPostion = getIntent().getIntExtra("position", 0);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Empty input is rejected with a
                // toast and the event is consumed; otherwise both lists are cleared so the new
                // keyword starts from page one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String s = v.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        AppToast.showToast("搜索关键字不能为空");
                        return true;
                    }
                    mRefundApplyList.clear();
                    mRefundRecordList.clear();
                    searchKey = s;
                    loadData(null);
                }
                // Returning false leaves the action to default handling, even after a search has
                // been started.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text makes the button a grey cancel, other text makes
                // it a green search button; onViewClicked reads that label to choose what a tap
                // does.
                if (s == null || s.length() <= 0 || TextUtils.isEmpty(s.toString().trim())) {
                    setTextValue(true);
                } else {
                    setTextValue(false);
                }
            }
        });


        mListview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The spinner is stopped after a fixed 1.5 s, whether or not the response has
                // arrived.
                mListview.postDelayed(() -> mListview.onRefreshComplete(), 1500);
                //关键字跟随下拉刷新操作 清空集合
                if (mPostion == 0) {
                    mRefundApplyList.clear();
                } else {
                    mRefundRecordList.clear();
                }
                // A null lastId asks for the first page again with the current keyword.
                loadData(null);
            }
        });
        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

                // Load-more passes the last held item's order id as lastId; if the list ends with
                // order 5021 the request sends "5021". An empty list requests nothing.
                if (mPostion == 0) {
                    if (mRefundApplyList != null && mRefundApplyList.size() > 0) {
                        loadData(mRefundApplyList.get(mRefundApplyList.size() - 1).getOrder_id() + "");
                    }
                } else {
                    if (mRefundRecordList != null && mRefundRecordList.size() > 0) {
                        loadData(mRefundRecordList.get(mRefundRecordList.size() - 1).getOrder_id() + "");
                    }
                }
            }
        });

        mLayoutDefaultPage = findViewById(R.id.layout_default_page);
        mAdapter = new RefundListViewAdapter2();

        //理由弹窗、申请退货退款、退款状态查询
        mAdapter.setListener(new RefundListViewAdapter2.onPositionListener() {
            @Override
            public void onReason(String reason) {
                CustomDialog3.Builder builder = new CustomDialog3.Builder(OrderRefundSearchActivity.this);
                builder.setTitle(StaticContext.CONTEXT.getResources().getString(R.string.hint));
                builder.setContent(reason);
                builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onPosition(String productId, String orderId, int type) {
                // Types 0 and 1297 start the return/refund flow by first posting buyer, order and
                // goods ids; 1 and 1298 open the status query page; any other type does nothing.
                switch (type) {
                    case 0:
                    case 1297:
                        //申请退货退款
                        HashMap<String, String> map = new HashMap<>();
                        map.put("buyerId", Constant.MEMBERID);
                        map.put("orderId", orderId);
                        map.put("goodsId", productId);
                        // update handles the feed for RESPONE_CODE_TO_RETGOODS by opening
                        // ApplyForRefundActivity with it.
                        CoreManager.sendJsonPost(RESPONE_CODE_TO_RETGOODS, OrderRefundSearchActivity.this, UrlUtil.getUrl(RESPONE_CODE_TO_RETGOODS), map);
                        break;
                    case 1:
                    case 1298:
                        //退款状态查询
                        RefundStatusQueryActivity.actionStart(orderId, productId);
                        break;
                }
            }
        });
        mListview.setAdapter(mAdapter);
    }

    private void setTextValue(boolean b) {
        if (b) {
            tvCancel.setText("取消");
            tvCancel.setTextColor(getResources().getColor(R.color.Black_666666));
        } else {
            tvCancel.setText("搜索");
            tvCancel.setTextColor(getResources().getColor(R.color.Green_00A653));
        }
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        String s = tvCancel.getText().toString();
        // The label set by setTextValue decides the tap. "搜索" runs a search with the field's text
        // (empty text only gets a toast), and any other label closes the screen.
        if (TextUtils.equals(s, "搜索")) {
            searchKey = etSearch.getText().toString();
            if (TextUtils.isEmpty(searchKey)) {
                AppToast.showToast("搜索关键字不能为空");
            } else {
                mRefundApplyList.clear();
                mRefundRecordList.clear();
                loadData(null);
            }
        } else {
            finish();
        }
    }


    /**
     * The same parameters go to both endpoints, and each callback hands the parsed feed to update
     * with the matching what code so it lands in the right list.
     */
    private void loadData(String id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("lastId", id);
        map.put("searchKey", searchKey);

        if (mPostion == 0) {
            //退款申请
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_REFUND_APPLY_WHAT, Nmr_Refund_Apply.class, UrlUtil.getUrl(UrlUtil.POST_REFUND_APPLY_WHAT), map
                    , feed -> OrderRefundSearchActivity.this.update(UrlUtil.POST_REFUND_APPLY_WHAT, feed));
        } else if (mPostion == 1) {
            //退款记录
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_REFUND_RECORD_WHAT, Nmr_Refund_Apply.class, UrlUtil.getUrl(UrlUtil.POST_REFUND_RECORD_WHAT), map
                    , feed -> OrderRefundSearchActivity.this.update(UrlUtil.POST_REFUND_RECORD_WHAT, feed));
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed changes nothing; the list and the empty-state view stay as they were.
        if (feed != null) {
            if (what == UrlUtil.POST_REFUND_APPLY_WHAT) {
                mNmrAllOrder = (Nmr_Refund_Apply) feed;
                if (mNmrAllOrder.getData().size() > 0) {
                    List<Nmr_Refund_Apply.DataBean> listNew = mNmrAllOrder.getData();
                    for (Nmr_Refund_Apply.DataBean itemNew : listNew) {
                        // Items the list already contains, as judged by the bean's equals, are
                        // skipped, so an overlapping page adds no duplicate rows.
                        if (!mRefundApplyList.contains(itemNew)) {
                            mRefundApplyList.add(itemNew);
                        }
                    }
                }

                // The empty-state page depends on the whole collected list, not on whether this
                // page brought anything.
                if (mRefundApplyList.size() > 0) {
                    mLayoutDefaultPage.setVisibility(View.GONE);
                } else {
                    mLayoutDefaultPage.setVisibility(View.VISIBLE);
                }
                // One adapter serves both tabs; the list and the position type tell it which data
                // and row actions to show.
                mAdapter.setList(mRefundApplyList);
                mAdapter.setPostionType(mPostion);

            } else if (what == UrlUtil.POST_REFUND_RECORD_WHAT) {
                mNmrAllOrder = (Nmr_Refund_Apply) feed;
                if (mNmrAllOrder.getData().size() > 0) {
                    List<Nmr_Refund_Apply.DataBean> listNew = mNmrAllOrder.getData();
                    for (Nmr_Refund_Apply.DataBean itemNew : listNew) {
                        if (!mRefundRecordList.contains(itemNew)) {
                            mRefundRecordList.add(itemNew);
                        }
                    }
                }

                if (mRefundRecordList.size() > 0) {
                    mLayoutDefaultPage.setVisibility(View.GONE);
                } else {
                    mLayoutDefaultPage.setVisibility(View.VISIBLE);
                }
                mAdapter.setList(mRefundRecordList);
                mAdapter.setPostionType(mPostion);
            } else if (what == RESPONE_CODE_TO_RETGOODS) {
                //申请退货退款的前一个接口
                Nmr_ToRetGoods toRetGoods = (Nmr_ToRetGoods) feed;
                // The fetched data is handed straight to the apply page.
                if (toRetGoods != null) {
                    ApplyForRefundActivity.actionStart(toRetGoods);
                }
            }
        }
    }
}
