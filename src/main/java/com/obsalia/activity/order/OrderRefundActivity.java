/*
 * Lists the member's orders that are waiting for a refund, in a pull-to-refresh view. loadData
 * posts requestType "waitBackMoney" with an optional page "id" or "size", and update merges each
 * reply into list before handing it to the adapter. The adapter reports taps as type codes, which
 * open a complaint dialog with a phone call, request express-return data, or open the status
 * query. onStart sends a request and then clears list, so the next reply rebuilds it from scratch.
 */
package com.obsalia.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.RefundListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.Nmr_All_Order;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_OrderItem;
import com.obsalia.entity.Nmr_ToRetGoods;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists orders waiting for a refund. Replies arrive in update: POST_ALL_ORDER_WHAT carries the list
 * and POST_TO_RETGOODS_WHAT the return-request data.
 */
public class OrderRefundActivity extends BaseActivity {

    View layoutDefaultPage;
    PullToRefreshListView listView;
    RefundListViewAdapter adapter;
    /**
     * Items are accumulated across replies. Duplicates are skipped with List.contains, which
     * depends on Nmr_OrderItem.equals.
     */
    List<Nmr_OrderItem> list=new ArrayList<>();
    Nmr_All_Order nmrAllOrder;
    Nmr_ToRetGoods toRetGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_or_refund_management);
        initComponent();
    }

    private void initComponent() {

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The spinner closes after 1500 ms whether or not a reply has arrived.
                listView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1500);
                if(list!=null){
                    // A refresh sends the current item count as "size" and no page id.
                    loadData(null,list.size());
                }else{
                    loadData(1,null);
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Pages hold 12 items. The next page is requested only when the count is a
                // positive multiple of 12. For example, 24 items requests page 3, while 25 means
                // the last page was short, so nothing is sent.
                if(list!=null&&list.size()>0&&list.size()%12==0){
                    loadData(list.size()/12+1,null);
                }
            }
        });
        layoutDefaultPage = findViewById(R.id.layout_default_page);

        adapter = new RefundListViewAdapter();
        adapter.setListener(new RefundListViewAdapter.onPositionListener() {
            @Override
            public void onReason(String content) {
                // Shows the refund reason with a single button that only dismisses the dialog.
                CustomDialog3.Builder builder = new CustomDialog3.Builder(OrderRefundActivity.this);
                builder.setTitle(StaticContext.CONTEXT.getResources().getString(R.string.hint));
                builder.setContent(content);
                builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onPosition(String productId, String orderId, int type) {
                // The codes 1296 to 1299 come from the adapter, and any other code is ignored.
                switch (type) {
                    //拨打电话退货
                    case 1296:
                        // The tag check stops a second complaint dialog from stacking on top when
                        // the row is tapped again.
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", OrderRefundActivity.this)) {
                            Nmr_Common_Entity1 nmrCommonEntity1 = new Nmr_Common_Entity1();
                            nmrCommonEntity1.setTitle(getString(R.string.issue_a_complaint));
                            nmrCommonEntity1.setContent(getString(R.string.not_satisified_with_the_result));
                            nmrCommonEntity1.setBtnText1(getString(R.string.issue_complaint_later));
                            nmrCommonEntity1.setBtnText2(getString(R.string.issue_complaint_now));
                            CommonUtil.initDialogFragment(
                                    CommonDialogFragment3.
                                            newInstance(new OnDoubleButtonClickListener() {
                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onSure() {
                                                    //快速退货 拨打电话
                                                    CommonUtil.callPhone(StaticContext.CONTEXT.getString(R.string.customer_service_phone_number));
                                                }
                                            }, nmrCommonEntity1), "CommonDialogFragment3", OrderRefundActivity.this);

                        }
                        break;
                    //快递退货
                    case 1297:
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("buyerId", Constant.MEMBERID);
                        map.put("orderId", orderId);
                        map.put("goodsId", productId);
                        // The reply with code POST_TO_RETGOODS_WHAT is handled in update, which
                        // opens ApplyForRefundActivity.
                        CoreManager.sendJsonPost(UrlUtil.POST_TO_RETGOODS_WHAT, OrderRefundActivity.this, UrlUtil.getUrl(UrlUtil.POST_TO_RETGOODS_WHAT), map);
                        break;
                    //退货查询 待处理
                    case 1298:
                        // The pending and returned query cases both open the same status screen
                        // with the order and product ids.
                        RefundStatusQueryActivity.actionStart(orderId, productId);
                        break;
                    //退货查询 已退货
                    case 1299:
                        RefundStatusQueryActivity.actionStart(orderId, productId);
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        // The first load asks for page 1.
        loadData(1,null);
    }



    private void loadData(Integer page,Integer size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("buyerId", Constant.MEMBERID);
        map.put("requestType","waitBackMoney");
        // Each parameter is added only when it is non-null. For example, loadData(3, null) sends
        // id=3 and no size.
        if(page!=null){
            map.put("id", String.valueOf(page));
        }
        if(size!=null){
            map.put("size", String.valueOf(size));
        }
        // POST_ALL_ORDER_WHAT is both the request code and the URL key, and update checks for it.
        CoreManager.sendJsonPost(UrlUtil.POST_ALL_ORDER_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ALL_ORDER_WHAT), map);
    }

    @Override
    public void update(int funCode, BaseFeed data) {
        if (null != data) {
            if (funCode == UrlUtil.POST_ALL_ORDER_WHAT) {
                // The cast relies on this request code always returning an Nmr_All_Order.
                nmrAllOrder = (Nmr_All_Order) data;
                // An empty reply still hands the current list to the adapter and updates the
                // default-page visibility.
                if (nmrAllOrder.getWaitBackMoneyList() != null) {
                    List<Nmr_OrderItem> listNew=nmrAllOrder.getWaitBackMoneyList();
                    for(Nmr_OrderItem itemNew:listNew){
                        if(!list.contains(itemNew)){
                            list.add(itemNew);
                        }
                    }
                    if (list.size() > 0) {
                        layoutDefaultPage.setVisibility(View.GONE);
                    } else {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }

                    // The adapter receives the same list object that later replies keep adding to.
                    adapter.setList(list);

                }
            } else if (funCode == UrlUtil.POST_TO_RETGOODS_WHAT) {
                // This is the reply to the express-return request sent for code 1297.
                toRetGoods = (Nmr_ToRetGoods) data;
                if (null != toRetGoods) {
                    ApplyForRefundActivity.actionStart(toRetGoods);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The request uses the current count as "size", and then list is replaced with an empty
        // one. On the first start after onCreate the count is 0, so a size-0 request follows the
        // page-1 request. The adapter keeps the old list until the next reply calls setList.
        if(list!=null){
            loadData(null,list.size());
            list=new ArrayList<>();
        }else{
            loadData(1,null);
        }
    }
}
