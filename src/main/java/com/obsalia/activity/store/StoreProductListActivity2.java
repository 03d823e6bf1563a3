/*
 * Shows a store's goods in a list or grid fragment, fetched either by category or page by page
 * with an optional search name. The first request and pull-down reloads go through CoreManager and
 * come back in update, while pull-up pages use an inner AsyncTask. Both paths merge into
 * goodsList, and setValue records totalPage and hands the list to the fragment being shown.
 * reqStoreProductList holds the store id, request type, category, page number and search name
 * shared by all requests, pageNow holds the page size, and the fragments call back onPullUp and
 * onPullDown.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.CommonSearchActivity3;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_GoodList;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.ReqStoreProductList;
import com.obsalia.fragment.ProductList.ProductGridFragment;
import com.obsalia.fragment.ProductList.ProductListBaseFragment;
import com.obsalia.fragment.ProductList.ProductListFragment;
import com.obsalia.net.CoreManager;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductListActivity2 extends BaseActivity implements ProductListBaseFragment.onProductRefreshListener {

    /**
     * setValue sets this from the first totalPage entry of a response, and onPullUp keeps
     * requesting only while it exceeds the number of items held.
     */
    private int totalPage;
    /**
     * Decides in update whether a response replaces goodsList (true) or is appended to it;
     * onPullDown sets it and onPullUp clears it.
     */
    private boolean isPullDown;

    /**
     * Sent as the "size" field; onPullDown widens it for one reload and then sets it back to 12.
     */
    private int pageNow = 12;//初始化，一页说12条数据

    private ClearEditText etCenter;
    private ImageView imgBack, imgRight;

    ProductListBaseFragment currentFragment;
    /**
     * Index 0 holds the list fragment and index 1 the grid fragment, and the toggle swaps between
     * these same two instances.
     */
    ProductListBaseFragment[] fragments = new ProductListBaseFragment[2];

    /**
     * update and the AsyncTask replace or extend this list, and setValue hands it only to
     * currentFragment.
     */
    private List<Nmr_Goods> goodsList;
    private ReqStoreProductList reqStoreProductList;

    public static void actionStart(String storeId, String requestType) {
        Intent intent = new Intent(StaticContext.CONTEXT, StoreProductListActivity2.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("requestType", requestType);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * A goodsStcid makes loadData send the category request (POST_GO_GOODS_LIST_WHAT) instead of
     * the paged request (GET_STORE_GOODS_BAR_WHAT).
     */
    public static void actionStart(String storeId, Integer goodsStcid) {
        Intent intent = new Intent(StaticContext.CONTEXT, StoreProductListActivity2.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsStcid", goodsStcid);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_product_list);
        initComponent();
    }

    private void initComponent() {
        // The fragments must exist before initVariable sends the first request, because setValue
        // calls currentFragment.setItems.
        initFragment();
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgRight = (ImageView) findViewById(R.id.img_right);
        etCenter = (ClearEditText) findViewById(R.id.et_center);

        imgBack.setOnClickListener(view -> finish());
        imgRight.setOnClickListener(view -> {
            // The hidden fragment has missed any setItems calls made since it was hidden, so the
            // current goodsList is handed to it before it is put in the container. The icon is
            // switched to show the other style.
            fragmentManager.beginTransaction().hide(currentFragment).commit();
            if (currentFragment instanceof ProductListFragment) {
                imgRight.setImageResource(R.mipmap.btn_fenlei);
                currentFragment = fragments[1];
            }
            else {
                imgRight.setImageResource(R.mipmap.icon_list_view_style);
                currentFragment = fragments[0];
            }
            currentFragment.setItems(goodsList);

            FragmentManagerUtil.replaceFragment(fragmentManager, currentFragment, R.id.frame_product_list_layout);
        });
        etCenter.setOnTouchListener((view, event) -> {
            // Returning true consumes every touch, so the field never takes input itself; a press
            // only opens the search screen.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startActivity(new Intent(this, CommonSearchActivity3.class));
            }
            return true;
        });

        initVariable();
    }

    private void initFragment() {
        fragments[0] = ProductListFragment.newInstance(this);
        fragments[1] = ProductGridFragment.newInstance(this);
        currentFragment = fragments[0];
        // The grid fragment is placed and hidden first, then the list fragment takes the
        // container, so the list style is the starting layout.
        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[1], R.id.frame_product_list_layout);
        fragmentManager.beginTransaction().hide(fragments[1]).commit();
        FragmentManagerUtil.replaceFragment(fragmentManager, currentFragment, R.id.frame_product_list_layout);
    }

    private void initVariable() {
        reqStoreProductList = new ReqStoreProductList();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("storeId")) {
                reqStoreProductList.setStoreId(intent.getStringExtra("storeId"));
            }
            if (intent.hasExtra("requestType")) {
                reqStoreProductList.setRequestType(intent.getStringExtra("requestType"));
            }
            if (intent.hasExtra("goodsStcid")) {
                // -1 marks an absent value, and loadData treats -1 and null alike as no category.
                reqStoreProductList.setGoodsStcid(intent.getIntExtra("goodsStcid", -1));
            }
        }
        loadData();
    }

    private void loadData() {
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("storeId", reqStoreProductList.getStoreId());
        // 加载分类的商品列表
        if (reqStoreProductList.getGoodsStcid() != null && reqStoreProductList.getGoodsStcid() != -1) {
            mapData.put("goodsStcids", String.valueOf(reqStoreProductList.getGoodsStcid()));
            CoreManager.sendStringPost(UrlUtil.POST_GO_GOODS_LIST_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_GOODS_LIST_WHAT), mapData);
        }
        // 加载全部的商品列表
        else {
            mapData.put("requestType", reqStoreProductList.getRequestType());
            // Field "id" carries the page number and "size" the page size held in pageNow.
            mapData.put("id", String.valueOf(reqStoreProductList.getPageNow()));
            mapData.put("size", String.valueOf(pageNow));
            mapData.put("goodsName", reqStoreProductList.getGoodsName());
            CoreManager.sendStringPost(UrlUtil.GET_STORE_GOODS_BAR_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_STORE_GOODS_BAR_WHAT), mapData);
        }
    }

    @Override
    public void update(int result, BaseFeed feed) {
        if (feed != null) {
            if (result == UrlUtil.GET_STORE_GOODS_BAR_WHAT || result == UrlUtil.POST_GO_GOODS_LIST_WHAT) {
                Nmr_GoodList goodList = (Nmr_GoodList) feed;
                if (goodList != null) {
                    if (isPullDown) {
                        goodsList = goodList.getGoodsList();
                    } else {
                        // The first response creates the list and later ones are appended, which
                        // is why a new search clears the list instead of setting it to null.
                        if (goodsList == null) {
                            goodsList = goodList.getGoodsList();
                        } else {
                            goodsList.addAll(goodList.getGoodsList());
                        }
                    }
                    setValue(goodList);
                }
            }
        }
    }

    private void setValue(Nmr_GoodList goodList) {
        if (goodList != null) {
            // totalPage keeps its old value when a response has no totalPage entries, and becomes
            // 0 when the first entry is null, which stops further pull-ups.
            if (goodList.getTotalPage() != null && goodList.getTotalPage().size() > 0) {
                totalPage = goodList.getTotalPage().get(0) == null ? 0 : goodList.getTotalPage().get(0).getTotalPage();
            }
        }
        currentFragment.setItems(goodsList);
    }

    @Override
    public void onPullUp() {
        if (goodsList != null) {
            // For example, with totalPage 30 and 24 items held, page number 2 becomes 3 and 12
            // more are asked for; at 30 items nothing is sent.
            if (totalPage > goodsList.size()) {
                isPullDown = false;
                pageNow = 12;//初始化，一页说12条数据
                reqStoreProductList.setPageNow(reqStoreProductList.getPageNow() + 1);
                // Builds the paged request by hand as a form body for the AsyncTask. The goods
                // name is form-encoded, and a null one is sent empty.
                String data = "storeId=" + reqStoreProductList.getStoreId()
                        + "&requestType=" + reqStoreProductList.getRequestType()
                        + "&id=" + reqStoreProductList.getPageNow()
                        + "&size=" + pageNow
                        + "&goodsName=" + ConnUtil.encodeParam(reqStoreProductList.getGoodsName());
                StoreProductListAsyncTask task = new StoreProductListAsyncTask();
                task.execute(UrlUtil.getUrl(UrlUtil.GET_STORE_GOODS_BAR_WHAT), data);
            }
        }
    }

    @Override
    public void onPullDown() {
        isPullDown = true;
        if (goodsList != null && !goodsList.isEmpty()) {
            // Example: with 36 items held, the reload asks for page 1 with size 36. The page
            // number is then set to 36 / 12 = 3, so the next pull-up asks for page 4 with size 12.
            // An empty or null list keeps the current size.
            pageNow = goodsList.size();
        }
        reqStoreProductList.setPageNow(1);
        // loadData copies the page number and size into its map before it returns, so changing
        // them right after does not alter this request.
        loadData();
        // Later paging continues after the reloaded items, in pages of 12.
        reqStoreProductList.setPageNow(Math.max(1, pageNow / 12));
        pageNow = 12;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only a result that is not cancelled and carries SEARCH_NAME restarts the search; any
            // other result leaves the list untouched.
            boolean cancel = data.getBooleanExtra("CANCEL", false);
            if (!cancel) {
                if (data.hasExtra("SEARCH_NAME")) {
                    String searchName = data.getStringExtra("SEARCH_NAME");
                    etCenter.setText(searchName);
                    etCenter.setSelection(searchName.length());
                    // The new name restarts at page 1 and the held items are cleared, so the new
                    // search's results are not appended to the old ones.
                    reqStoreProductList.setPageNow(1);
                    reqStoreProductList.setGoodsName(searchName);
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    loadData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null if the connection gives no JSON or parsing fails; onPostExecute then steps the
     * page back. A successful result is always appended.
     */
    class StoreProductListAsyncTask extends AsyncTask<String, Void, Nmr_GoodList> {
        @Override
        protected Nmr_GoodList doInBackground(String... params) {
            Nmr_GoodList nmrGoodList = null;
            JSONObject jsonObject = null;
            try {
                // Runs off the main thread; params[0] is the URL and params[1] the form body built
                // in onPullUp, and fastjson parses the reply's "data" field.
                jsonObject = ConnUtil.postConn(params[0], params[1]);
                if (jsonObject != null) {
                    nmrGoodList = JSON.parseObject(jsonObject.getString("data"), Nmr_GoodList.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return nmrGoodList;
        }

        @Override
        protected void onPostExecute(Nmr_GoodList nmr_goodList) {
            if (nmr_goodList != null && nmr_goodList.getGoodsList() != null) {
                goodsList.addAll(nmr_goodList.getGoodsList());
                setValue(nmr_goodList);
            } else {
                // A failed page is asked for again by the next pull-up.
                reqStoreProductList.setPageNow(reqStoreProductList.getPageNow() - 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity, and the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
