/*
 * Shows the member's favourite products in a list, opens a product on tap and removes a favourite
 * after a confirmed long press. Page 1 is requested through CoreManager in onStart and after each
 * successful removal. update() then stores the returned Nmr_ColList in list and hands its items to
 * the adapter. Later pages are fetched by an AsyncTask when scrolling nears the end and are
 * appended to the same list that the click handlers index by position. The isLoading flag keeps
 * only one page fetch running at a time.
 */
package com.obsalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.ProductCollectionListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_ColList;
import com.obsalia.entity.Nmr_Product_Col;
import com.obsalia.net.CoreManager;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.NmrDefaultNullView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品收藏页面
 *
 */

public class ProductCollectionActivity extends BaseNoLoadingActivity {

    /**
     * Latest server result. After initGoodCategory its item list backs the adapter, both click
     * handlers index it by row position, and it grows in place as further pages arrive.
     */
    private Nmr_ColList list;
    private ListView lvProductCollection;
    private ProductCollectionListViewAdapter adapter;
    /**
     * Set before a page fetch starts and cleared in onPostExecute, so repeated idle scroll events
     * while a page is pending start no extra tasks.
     */
    private boolean isLoading = false;
    private NmrDefaultNullView layoutDefaultPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_collection);

        initComponent();
    }

    /**
     * 初始化布局文件
     */
    public void initComponent() {

        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.favorite_product));

        // The empty-state view starts visible and is hidden by update() only once a list response
        // holds at least one item.
        layoutDefaultPage=(NmrDefaultNullView)findViewById(R.id.layout_default_page);
        layoutDefaultPage.setVisibility(View.VISIBLE);

        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter gets an empty listener implementation and no data yet; items reach it later
        // through setList in initGoodCategory.
        adapter = new ProductCollectionListViewAdapter(ProductCollectionActivity.this, new ProductCollectionListViewAdapter.onClickListener() {
        });
        ((ListView) findViewById(R.id.lv_product_collection)).setAdapter(adapter);


        ((ListView) findViewById(R.id.lv_product_collection)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductCollectionActivity.this,ProductInfoActivity.class);
                intent.putExtra("goodId",String.valueOf(list.getColList().get(position).getGoodsId()));
                startActivity(intent);
            }
        });
        ((ListView) findViewById(R.id.lv_product_collection)).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CustomDialog.Builder builder = new CustomDialog.Builder(ProductCollectionActivity.this);
                builder.setTitle(getResources().getString(R.string.confirm_to_cancel_subscription));
                // Nothing is removed locally here: the reply to this request arrives in update()
                // under the delete code, which reloads page 1 from the server.
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //cancel your Collection.
                        Map<String, String> map = new HashMap<>();
                        map.put("memberId", Constant.MEMBERID);
                        map.put("goodsId", list.getColList().get(position).getGoodsId());
                        CoreManager.sendJsonPost(UrlUtil.GET_DEL_CONCERN_WHAT, ProductCollectionActivity.this, UrlUtil.getUrl(UrlUtil.GET_DEL_CONCERN_WHAT), map);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //取消
                        dialog.dismiss();
                    }
                });
                builder.create().show();

                // Returning true consumes the long press, so the same touch does not also fire the
                // item click and open the product page.
                return true;
            }
        });
        ((ListView) findViewById(R.id.lv_product_collection)).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                 // A page is requested only when scrolling stops within the last three rows and
                 // the row count is a positive multiple of 12, the page size this check assumes. A
                 // count such as 30 means the last page came back short, so no further request is
                 // made.
                 if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() >= absListView.getCount() - 3
                            && (absListView.getCount()) % 12 == 0 && absListView.getCount() > 0){
                     BigDecimal count = BigDecimal.valueOf(absListView.getCount());
                     // The division is exact because the count is a multiple of 12. With 24 rows,
                     // count becomes 2 and the request asks for id=3, the next page.
                     count = count.divide(new BigDecimal(12));
                     String data = "memberId=" + Constant.MEMBERID + "&id=" + count.add(new BigDecimal(1)).toString();
                     if(!isLoading){
                         isLoading = true;
                         ProductCollectionAsynTask asy = new ProductCollectionAsynTask();
                         asy.execute(UrlUtil.getUrl(UrlUtil.GET_CONCERN_LIST_WHAT), data);
                     }
                 }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * 初始化data
     */
    private void initVariable(){
        // Always asks for page 1 (id=1). update() replaces list wholesale with the answer, so rows
        // appended by scrolling are dropped and paging restarts from the first page.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("id", "1");
        CoreManager.sendJsonPost(UrlUtil.GET_CONCERN_LIST_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_CONCERN_LIST_WHAT), map);

    }

    /**
     * 监听回调
     */
    @Override
    public void update(int what, BaseFeed mFeed) {
        // A null feed is ignored, leaving the current list and the empty view unchanged.
        if (mFeed != null) {
            switch (what){
                case UrlUtil.GET_CONCERN_LIST_WHAT:
                    list = (Nmr_ColList) mFeed;
                    if(list.getColList().size()!=0) {
                        layoutDefaultPage.setVisibility(View.GONE);
                    }else{
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }
                    initGoodCategory();
                    break;
                case  UrlUtil.GET_DEL_CONCERN_WHAT:
                    //refrence page.
                    initVariable();
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * 加载商品信息
     */
    private void initGoodCategory() {
        if (list != null) {
            adapter.setList(list.getColList());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart performs the first load after onCreate and refreshes the list each
        // time the page becomes visible again, for example on return from a product page.
        initVariable();
    }


    class ProductCollectionAsynTask extends AsyncTask<String, Void, Nmr_ColList> {

        @Override
        protected Nmr_ColList doInBackground(String... strings) {
            // strings[0] is the URL and strings[1] is the form-encoded body built in the scroll
            // listener.
            JSONObject json = ConnUtil.postConn(strings[0], strings[1]);
            Nmr_ColList colList = null;
            try {
                // A parse failure, including a reply without a data field, is swallowed and leaves
                // colList null, which onPostExecute treats as nothing to add.
                colList = JSON.parseObject(json.getString("data"), Nmr_ColList.class);
            }catch (Exception e){

            }
             return  colList;
        }
        @Override
        protected void onPostExecute(Nmr_ColList colList) {
            super.onPostExecute(colList);
            // Any answer ends the request, so a later scroll can ask again.
            isLoading = false;
            // The page is appended only when containsAll finds at least one item not already in
            // the list, so a repeat of rows already shown is dropped. The adapter is then told to
            // redraw the shared list in place.
            if(colList != null && !list.getColList().containsAll(colList.getColList())){

                list.getColList().addAll(colList.getColList());
                adapter.notifyDataSetChanged();
            }
        }
    }
  }
