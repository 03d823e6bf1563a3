/*
 * Shows the member's browse history as a paged list. onResume asks for page 1 through CoreManager,
 * and the reply arrives in update, which replaces nmrHistoryRecordList and hands its browse list
 * to the adapter. Scrolling near the end of a full page starts FootPrintAsynTask, which fetches
 * the next page and appends it to that same list. Tapping a row opens the product screen, and a
 * long press or the title action posts a delete after confirmation, whose reply reloads page 1.
 * The row click handlers, the delete dialog and the paging task all read nmrHistoryRecordList.
 */
package com.obsalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.FootPrintListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_History_Record_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.NmrDefaultNullView;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description 足迹
 */
public class FootPrintActivity extends BaseActivity {

    private ListView lvHistory;
    /**
     * Holds the last page-1 reply. Paging appends into its browse list in place, and list
     * positions index straight into that browse list.
     */
    private Nmr_History_Record_List nmrHistoryRecordList ;

    private FootPrintListViewAdapter adapter ;
    /**
     * Picks the dialog title and the goodsId that deleteHistory sends.
     */
    private final static int DELETE_ALL = 0 ;
    private final static int DELETE_ONE = 1 ;
    /**
     * Only the scroll listener and onPostExecute touch this flag, and both run on the main thread.
     */
    private boolean isLoading = false ; //防止重复加载
    private NmrDefaultNullView layoutDefaultPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initComponent();
    }

    public void initComponent() {

        //设置缺省页
        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        // The empty-state page shows until a reply with at least one row hides it.
        layoutDefaultPage.setVisibility(View.VISIBLE);

        // Delete all starts hidden because there is nothing to delete until a page-1 reply with
        // rows arrives.
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.my_foot_print));
        ((TextView) findViewById(R.id.tv_right_title)).setText(getResources().getString(R.string.delete_all));
        lvHistory = (ListView) findViewById(R.id.lv_history);

        findViewById(R.id.tv_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteHistory(DELETE_ALL , -1);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts with no data; initGoodCategory gives it the browse list after each page-1 reply.
        adapter = new FootPrintListViewAdapter(this, new FootPrintListViewAdapter.onClickListener() {
        });
        lvHistory.setAdapter(adapter);

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FootPrintActivity.this , ProductInfoActivity.class);
                // Position indexes getAllBrowseList directly, and the goods id is passed as a
                // string under "goodId".
                intent.putExtra("goodId", String.valueOf(nmrHistoryRecordList.getAllBrowseList().get(position).getGoodsId()));
                startActivity(intent);
            }
        });

        lvHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteHistory(DELETE_ONE , position);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        lvHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages hold 12 rows. With 24 rows, it fires once the last visible position is 21
                // or more. A count such as 30 is not a multiple of 12, which means the last page
                // came back short, so no further page is asked for.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() >= view.getCount() - 3 && view.getCount() % 12 == 0 && view.getCount() > 0){
                    BigDecimal bigCount = BigDecimal.valueOf(view.getCount());//得到当前数量
                    BigDecimal bdPageSize = new BigDecimal(12);
                    // The division is exact because the count is a multiple of 12. For 24 rows it
                    // gives 2.
                    BigDecimal bigId = bigCount.divide(bdPageSize);
                    // The id is the 1-based page number, so 24 rows ask for page 3.
                    String params = "memberId="+ Constant.MEMBERID +"&id="+bigId.add(new BigDecimal(1)).toString();
                    // Blocks a second request while one is in flight. It is cleared in
                    // onPostExecute, whatever the page brought.
                    if(!isLoading) {
                        isLoading = true;
                        FootPrintAsynTask task = new FootPrintAsynTask();
                        task.execute(UrlUtil.getUrl(UrlUtil.POST_CHECK_HISTORY_WHAT), params);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Also called after every delete reply, so the list is always rebuilt from the server.
     */
    private void initVariable() {
        HashMap<String , String> map = new HashMap<String, String>();
        map.put("memberId", Constant.MEMBERID);
        map.put("id", "1");
        // Always asks for page 1. The reply reaches update as type POST_CHECK_HISTORY_WHAT and
        // replaces the whole list.
        CoreManager.sendJsonPost(UrlUtil.POST_CHECK_HISTORY_WHAT , this , UrlUtil.getUrl(UrlUtil.POST_CHECK_HISTORY_WHAT) , map);
    }

    @Override
    public void update(int type, BaseFeed object) {
        if(null == object)
            return;
        switch (type){
            case UrlUtil.POST_CHECK_HISTORY_WHAT:
                nmrHistoryRecordList = (Nmr_History_Record_List) object;
                // The empty page and the delete-all action switch together, driven only by whether
                // page 1 has rows.
                if(nmrHistoryRecordList.getAllBrowseList().size() != 0){ //有数据时
                    layoutDefaultPage.setVisibility(View.GONE);
                    findViewById(R.id.tv_right_title).setVisibility(View.VISIBLE);
                } else {
                    layoutDefaultPage.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_right_title).setVisibility(View.GONE);
                }
                initGoodCategory();
                break;
            // A delete reply (POST_DELETE_BROWSE_WHAT) triggers a fresh load of page 1 instead of
            // editing the list locally.
            case UrlUtil.POST_DELETE_BROWSE_WHAT:
                initVariable();
                break;
            default:
                break;
        }
    }

    private void initGoodCategory(){
        if(nmrHistoryRecordList != null){
            // The null check covers a call before any page-1 reply has been stored.
            adapter.AllBrowseList(nmrHistoryRecordList.getAllBrowseList());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, such as coming back from a product page, so paging
        // restarts from page 1.
        initVariable();
    }

    /**
     * 删除历史浏览记录
     */
    private void deleteHistory(final int type , final int position){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The type only picks the title here; the same type is checked again when the user
        // confirms.
        switch (type){
            case DELETE_ALL:
                builder.setTitle(getResources().getString(R.string.confirm_to_delete_all)) ;
                break;
            case DELETE_ONE:
                builder.setTitle(getResources().getString(R.string.confirm_to_delete)) ;
                break;
        }
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HashMap<String,String> map = new HashMap<String, String>();
                        map.put("memberId",Constant.MEMBERID);
                        switch (type){
                            case DELETE_ALL:
                                // Delete-all sends goodsId 0 in place of a row's id.
                                map.put("goodsId",String.valueOf(0));
                                break;
                            case DELETE_ONE:
                                // The position was captured at the long press and is read from the
                                // list as it is when the user confirms.
                                map.put("goodsId",nmrHistoryRecordList.getAllBrowseList().get(position).getGoodsId());
                                break;
                        }
                        // The reply comes back to update as POST_DELETE_BROWSE_WHAT, which reloads
                        // page 1.
                        CoreManager.sendJsonPost(UrlUtil.POST_DELETE_BROWSE_WHAT ,
                                FootPrintActivity.this ,UrlUtil.getUrl(UrlUtil.POST_DELETE_BROWSE_WHAT) , map);
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     *  加载更多的历史浏览记录
     */
    class FootPrintAsynTask extends AsyncTask<String, Void, Nmr_History_Record_List> {

        @Override
        protected Nmr_History_Record_List doInBackground(String... param) {
            // Runs off the main thread. param[0] is the URL and param[1] is the form-encoded
            // string built in the scroll listener.
            JSONObject jsonObject = ConnUtil.postConn(param[0] , param[1]);
            Nmr_History_Record_List list = null;
            try {
                // A parse failure leaves the result null, so onPostExecute appends nothing.
                list = JSON.parseObject(jsonObject.getString("data"), Nmr_History_Record_List.class);
            } catch (Exception e){
            }
            return list;
        }

        @Override
        protected void onPostExecute(Nmr_History_Record_List result) {
            super.onPostExecute(result);
            // Any answer ends the request, so a later scroll can ask again.
            isLoading = false;
            // Appends only if the new page holds a row not already in the list, as judged by the
            // entity's equals. A repeated page is therefore dropped. An empty page is also
            // dropped, because containsAll of an empty list is true.
            if(null != result && !nmrHistoryRecordList.getAllBrowseList().containsAll(result.getAllBrowseList())){
                    nmrHistoryRecordList.getAllBrowseList().addAll(result.getAllBrowseList());
                    // Redraws the list so the appended rows show up.
                    adapter.notifyDataSetChanged();
            }
        }
    }
}
