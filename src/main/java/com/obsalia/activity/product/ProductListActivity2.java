/*
 * Shows a paged product search result in either a list or a grid fragment, with a four-option bar
 * for sorting and filtering and a search box that opens a separate search screen. Every query
 * parameter lives in one ReqProductList. Option taps, the filter popup, intent extras and search
 * results edit it, reset the page to 1 and call loadData, whose response comes back through
 * update. Pull-up paging takes its own path: onPullUp posts the same parameters through
 * RefreshAsyncTask and appends the result, while onPullDown refetches from page 1. isPullDown
 * decides whether update replaces or appends the list, and setValue hands the list to whichever
 * fragment is current.
 */
package com.obsalia.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.CommonSearchActivity3;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_GoodList;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.ReqProductList;
import com.obsalia.fragment.ProductList.ProductGridFragment;
import com.obsalia.fragment.ProductList.ProductListBaseFragment;
import com.obsalia.fragment.ProductList.ProductListFragment;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.ProductListFilterPpw;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both fragments are created with this activity as their refresh listener, so their pull gestures
 * arrive here as onPullUp and onPullDown.
 */
public class ProductListActivity2 extends BaseActivity implements ProductListBaseFragment.onProductRefreshListener {
    private ImageView imgBack;
    private ImageView imgRight;
    private ClearEditText etCenter;
    private GridView gridOption;

    ProductListBaseFragment currentFragment;
    /**
     * Index 0 holds the list fragment and index 1 the grid fragment; currentFragment always points
     * at one of them and is the only one given items.
     */
    ProductListBaseFragment fragments[] = new ProductListBaseFragment[2];

    /**
     * Items loaded so far across all pages; null until the first response, replaced on a refresh
     * and grown on paging.
     */
    private List<Nmr_Goods> goodsList;

    //请求参数
    private ReqProductList reqProductlist = new ReqProductList();

    private GridOptionAdapter mSimpleAdapter;

    private ProductListFilterPpw productListFilterPpw;

    /**
     * When true the next update response replaces goodsList, when false it is appended; option
     * taps and onPullDown set it true, onPullUp sets it false.
     */
    private boolean isPullDown;

    /**
     * Read from the first loaded item's getTotalPage and compared with the number of loaded items
     * to decide whether onPullUp may fetch more.
     */
    private int totalPage;

    /**
     * Sent as the size parameter; it stays 12 except inside onPullDown, where it briefly holds the
     * loaded item count.
     */
    private int pageNow = 12;//每页加载的数目

    /**
     * Most recent pull-up task; loadData cancels it so that a late page is not appended after a
     * fresh query.
     */
    private RefreshAsyncTask refreshAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initComponent();
    }

    private void initComponent() {
        // Fragments are set up before the views and listeners so currentFragment exists before any
        // toggle or response uses it.
        initFragment();
        imgBack = (ImageView) this.findViewById(R.id.img_back);
        imgRight = (ImageView) this.findViewById(R.id.img_right);
        etCenter = (ClearEditText) this.findViewById(R.id.et_center);
        imgBack.setOnClickListener(view -> ProductListActivity2.this.finish());
        imgRight.setOnClickListener(view -> {
            // Toggles list and grid: the shown fragment is hidden, the other becomes current and
            // gets the same goodsList before going into the container, so switching keeps the
            // loaded items without a new request.
            fragmentManager.beginTransaction().hide(currentFragment).commit();
            if (currentFragment instanceof ProductListFragment) {
                imgRight.setImageResource(R.mipmap.btn_fenlei);
                currentFragment = fragments[1];
            } else {
                imgRight.setImageResource(R.mipmap.icon_list_view_style);
                currentFragment = fragments[0];
            }
            currentFragment.setItems(goodsList);
            FragmentManagerUtil.replaceFragment(fragmentManager, currentFragment, R.id.frame_product_list_layout);
        });
        // Touching the search box opens the search screen instead of editing in place; returning
        // true consumes every touch, so the box does not take focus or raise the keyboard from a
        // touch.
        etCenter.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startActivity(new Intent(ProductListActivity2.this, CommonSearchActivity3.class));
            }
            return true;
        });
        initOptionGridView();
        initVariable();
    }

    private void initVariable() {
        // Only one entry criterion is applied, checked in the order typeId, brandId, goodName; a
        // goodName also fills the search box with the cursor at its end. With no extras the query
        // goes out with the request's defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("typeId")) {
                reqProductlist.setTypeId(bundle.getString("typeId"));
            } else if (bundle.containsKey("brandId")) {
                reqProductlist.setBrandId(bundle.getString("brandId"));
            } else if (bundle.containsKey("goodName")) {
                reqProductlist.setGoodsName(bundle.getString("goodName"));
                etCenter.setText(bundle.getString("goodName"));
                etCenter.setSelection(etCenter.getText().length());
            }
        }
        // isPullDown is still false and goodsList null here, so update takes the first page as the
        // list.
        loadData();
    }

    private void initFragment() {
        fragments[0] = ProductListFragment.newInstance(this);
        fragments[1] = ProductGridFragment.newInstance(this);
        currentFragment = fragments[0];
        // The grid fragment goes into the container and is hidden before the list fragment is put
        // in as current, so the list view is the one visible at start.
        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[1], R.id.frame_product_list_layout);
        fragmentManager.beginTransaction().hide(fragments[1]).commit();
        FragmentManagerUtil.replaceFragment(fragmentManager, currentFragment, R.id.frame_product_list_layout);
    }



    private void initOptionGridView() {
        gridOption = (GridView) this.findViewById(R.id.grid_option_item);
        gridOption.setOnItemClickListener((adapterView, view, position, id) -> {
            // Every option tap rebuilds the result from page 1, so the response must replace the
            // list rather than append.
            isPullDown = true;
            if (position == 3) {
                // The filter popup is built once on first use and reused; its callback receives
                // the chosen row.
                if (productListFilterPpw == null) {
                    View contentView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_filter_for_popwindow, null);
                    AutoUtils.autoSize(contentView);
                    productListFilterPpw = new ProductListFilterPpw(contentView, gridOption, selected -> {
                        // Rows 0 to 2 each reset the other options through updateReqProductList
                        // and turn on one of newGoods, evaluationCount or goodsClick; any other
                        // value only clears these three flags and keeps the current sales or price
                        // sort.
                        if (selected == 0) {
                            updateReqProductList(position);
                            reqProductlist.setNewGoods("1");
                            reqProductlist.setEvaluationCount("0");
                            reqProductlist.setGoodsClick("0");
                        } else if (selected == 1) {
                            updateReqProductList(position);
                            reqProductlist.setNewGoods("");
                            reqProductlist.setEvaluationCount("1");
                            reqProductlist.setGoodsClick("0");
                        } else if (selected == 2) {
                            updateReqProductList(position);
                            reqProductlist.setNewGoods("");
                            reqProductlist.setEvaluationCount("0");
                            reqProductlist.setGoodsClick("1");
                        } else {
                            reqProductlist.setNewGoods("");
                            reqProductlist.setEvaluationCount("0");
                            reqProductlist.setGoodsClick("0");
                        }
                        // The page goes back to 1 for every choice, and notifyDataSetChanged lets
                        // GridOptionAdapter recolour the options from the new flags.
                        reqProductlist.setPageNow(1);
                        reqProductlist.setId(String.valueOf(reqProductlist.getPageNow()));
                        loadData();
                        mSimpleAdapter.notifyDataSetChanged();
                    });
                }
                if (!productListFilterPpw.isShowing()) {
                    // Before showing, the popup's selection is synced to the request, checking
                    // newGoods, then evaluationCount, then goodsClick, with no selection when none
                    // is set; nothing happens while it is already open.
                    if ("1".equals(reqProductlist.getNewGoods())) {
                        productListFilterPpw.setItemSelected(0);
                    } else if ("1".equals(reqProductlist.getEvaluationCount())) {
                        productListFilterPpw.setItemSelected(1);
                    } else if ("1".equals(reqProductlist.getGoodsClick())) {
                        productListFilterPpw.setItemSelected(2);
                    } else {
                        productListFilterPpw.setItemNotSelected();
                    }
                    productListFilterPpw.show();
                }
            } else {
                // Position 0 needs nothing beyond this reset, which restores the default ordering.
                updateReqProductList(position);
                if (position == 1) {
                    reqProductlist.setGoodsSalenum("1");
                } else if (position == 2) {
                    // The first price tap turns price sorting on ascending and later taps flip it,
                    // since updateReqProductList keeps goodsPrice and sort for position 2.
                    // Example: tap 1 gives goodsPrice 1 and asc, tap 2 desc, tap 3 asc; tapping
                    // another option sets goodsPrice to 0, so the next price tap starts at asc
                    // again.
                    if ("1".equals(reqProductlist.getGoodsPrice())) {
                        if ("desc".equals(reqProductlist.getSort())) {
                            reqProductlist.setSort("asc");
                        } else {
                            reqProductlist.setSort("desc");
                        }
                    } else {
                        reqProductlist.setGoodsPrice("1");
                        reqProductlist.setSort("asc");
                    }
                }
                loadData();
                mSimpleAdapter.notifyDataSetChanged();
            }
        });

        // One cell per entry of the product_option_item string array, each with its text and a
        // starting icon chosen by index; entries past index 3 get no image.
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<>();
        String[] array = StaticContext.CONTEXT.getResources().getStringArray(R.array.product_option_item);
        for (int i = 0; i < array.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemText", array[i]);
            switch (i) {
                case 0:
                    map.put("ItemImage", R.mipmap.goods_sele_xia);
                    break;
                case 1:
                    map.put("ItemImage", R.mipmap.blank);
                    break;
                case 2:
                    map.put("ItemImage", R.mipmap.goods_sele);
                    break;
                case 3:
                    map.put("ItemImage", R.mipmap.goods_filter);
                    break;
            }
            listItem.add(map);
        }
        // ItemText feeds tv_item and ItemImage feeds iv_item; GridOptionAdapter then sets colour
        // and icon from the request state.
        mSimpleAdapter = new GridOptionAdapter(ProductListActivity2.this, listItem, R.layout.common_item_textview_imgview_1, new String[]{"ItemText", "ItemImage"}, new int[]{R.id.tv_item, R.id.iv_item});
        gridOption.setAdapter(mSimpleAdapter);
    }

    /**
     * Returns the request to its defaults before an option applies its own flag: no sales, filter
     * or new-goods flags and page 1. Other positions also get sort desc and goodsPrice 0, while
     * position 2 keeps both so the price tap can flip them; the search name is kept in all cases.
     */
    private void updateReqProductList(int position) {
        if (position == 2) {
            reqProductlist.setSort(reqProductlist.getSort());
            reqProductlist.setGoodsPrice(reqProductlist.getGoodsPrice());
        } else {
            reqProductlist.setSort("desc");
            reqProductlist.setGoodsPrice("0");
        }
        reqProductlist.setGoodsClick("0");
        reqProductlist.setNewGoods("");
        reqProductlist.setEvaluationCount("0");
        reqProductlist.setGoodsName(reqProductlist.getGoodsName());
        reqProductlist.setGoodsSalenum("0");
        reqProductlist.setPageNow(1);
        reqProductlist.setId(String.valueOf(reqProductlist.getPageNow()));
    }

    /**
     * Cancels any pending pull-up, then posts every request field plus the page size; the id field
     * carries the same number as the request's page, as callers always set both together.
     */
    private void loadData() {
        if (refreshAsyncTask != null) {
            refreshAsyncTask.cancel(false);
        }
        Map<String, String> mapData = new HashMap<>();
        mapData.put("goodsSalenum", reqProductlist.getGoodsSalenum());
        mapData.put("goodsPrice", reqProductlist.getGoodsPrice());
        mapData.put("sort", reqProductlist.getSort());
        mapData.put("goodsName", reqProductlist.getGoodsName());
        mapData.put("newGoods", reqProductlist.getNewGoods());
        mapData.put("evaluationCount", reqProductlist.getEvaluationCount());
        mapData.put("goodsClick", reqProductlist.getGoodsClick());
        mapData.put("id", reqProductlist.getId());
        mapData.put("typeId", reqProductlist.getTypeId());
        mapData.put("brandId", reqProductlist.getBrandId());
        mapData.put("size", String.valueOf(pageNow));
        // Request code GET_PRODUCT_SEARCH_WHAT selects the URL and is matched by case
        // GET_PRODUCT_SEARCH_WHAT in update().
        CoreManager.sendStringPost(UrlUtil.GET_PRODUCT_SEARCH_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_PRODUCT_SEARCH_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored and the list stays as it was.
        if (feed != null) {
            switch (what) {
                case UrlUtil.GET_PRODUCT_SEARCH_WHAT:
                    Nmr_GoodList goodList = (Nmr_GoodList) feed;
                    if (goodList != null) {
                        // Replace or append by isPullDown; appending to a list that is still null
                        // takes the page itself as the list.
                        if (isPullDown) {
                            goodsList = goodList.getGoodsList();
                        } else {
                            if (goodsList == null) {
                                goodsList = goodList.getGoodsList();
                            } else {
                                goodsList.addAll(goodList.getGoodsList());
                            }
                        }
                        setValue();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setValue() {
        if (goodsList != null && goodsList.size() > 0) {
            // totalPage comes from the first item only and is left unchanged when the list is null
            // or empty; the current fragment is given the list in every case, null included.
            totalPage = goodsList.get(0) == null ? 0 : goodsList.get(0).getTotalPage();
        }
        currentFragment.setItems(goodsList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a search result for request code 1 unless the caller marked it cancelled.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                boolean cancel = data.getBooleanExtra("CANCEL", false);
                if (!cancel) {
                    if (data.hasExtra("SEARCH_NAME")) {
                        String searchName = data.getStringExtra("SEARCH_NAME");
                        // The same name as the current query sends no request.
                        if (reqProductlist.getGoodsName().equals(searchName)) {
                            return;
                        } else {
                            etCenter.setText(searchName);
                            etCenter.setSelection(searchName.length());
                            reqProductlist.setGoodsName(searchName);
                            reqProductlist.setPageNow(1);
                            reqProductlist.setId(String.valueOf(reqProductlist.getPageNow()));
                            // Emptying the list first lets append-mode update still show only the
                            // new results, since isPullDown is not changed here; this needs
                            // goodsList to be non-null.
                            goodsList.clear();
                            loadData();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Option-bar adapter that colours each cell and picks its icon from reqProductlist every time
     * the cell is drawn, so notifyDataSetChanged is enough to reflect a new query.
     */
    class GridOptionAdapter extends SimpleAdapter {

        public GridOptionAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
            ImageView ivItem = (ImageView) view.findViewById(R.id.iv_item);
            AutoUtils.autoSize(view);
            switch (position) {
                case 0:
                    // The default option is highlighted only when every sort and filter flag holds
                    // the reset value that updateReqProductList gives it.
                    if ("0".equals(reqProductlist.getGoodsSalenum()) && "0".equals(reqProductlist.getGoodsPrice()) && "0".equals(reqProductlist.getEvaluationCount()) && "0".equals(reqProductlist.getGoodsClick()) && "".equals(reqProductlist.getNewGoods())) {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Red_F02B2B));
                        ivItem.setImageResource(R.mipmap.goods_sele_xia);
                    } else {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_666666));
                        ivItem.setImageResource(R.mipmap.goods_sele_xia_hei);
                    }
                    break;
                case 1:
                    if ("1".equals(reqProductlist.getGoodsSalenum())) {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Red_F02B2B));
                    } else {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_666666));
                    }
                    break;
                case 2:
                    if ("1".equals(reqProductlist.getGoodsPrice())) {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Red_F02B2B));
                        // The arrow icon shows the price direction, one image for desc and another
                        // for asc.
                        if ("desc".equals(reqProductlist.getSort())) {
                            ivItem.setImageResource(R.mipmap.goods_sele_xiared);
                        } else {
                            ivItem.setImageResource(R.mipmap.goods_sele_shred);
                        }
                    } else {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_666666));
                        ivItem.setImageResource(R.mipmap.goods_sele);
                    }
                    break;
                case 3:
                    // Filter is highlighted when any of its three flags is on.
                    if ("1".equals(reqProductlist.getEvaluationCount()) || "1".equals(reqProductlist.getGoodsClick()) || "1".equals(reqProductlist.getNewGoods())) {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Red_F02B2B));
                        ivItem.setImageResource(R.mipmap.goods_filter_red);
                    } else {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_666666));
                        ivItem.setImageResource(R.mipmap.goods_filter);
                    }
                    break;
            }
            return view;
        }
    }

    @Override
    public void onPullUp() {
        // Loads more only while totalPage exceeds the number of items already loaded; with
        // goodsList null no request is made.
        if (goodsList != null && totalPage > goodsList.size()) {
            isPullDown = false;
            // The size is forced back to 12, and the local pageNow shadows the field and holds the
            // request's page number.
            this.pageNow = 12;
            int pageNow = reqProductlist.getPageNow();
            pageNow++;
            reqProductlist.setPageNow(pageNow);
            reqProductlist.setId(String.valueOf(pageNow));

            // Same keys and values as loadData, URL-encoded into a form body for RefreshAsyncTask.
            String data = "goodsSalenum=" + ConnUtil.encodeParam(reqProductlist.getGoodsSalenum()) + "&goodsPrice=" + ConnUtil.encodeParam(reqProductlist.getGoodsPrice()) + "&sort=" + ConnUtil.encodeParam(reqProductlist.getSort()) + "&goodsName=" + ConnUtil.encodeParam(reqProductlist.getGoodsName()) + "&newGoods=" + ConnUtil.encodeParam(reqProductlist.getNewGoods()) + "&evaluationCount=" + ConnUtil.encodeParam(reqProductlist.getEvaluationCount()) + "&goodsClick=" + ConnUtil.encodeParam(reqProductlist.getGoodsClick()) + "&id=" + ConnUtil.encodeParam(reqProductlist.getId()) + "&typeId=" + ConnUtil.encodeParam(reqProductlist.getTypeId()) + "&brandId=" + ConnUtil.encodeParam(reqProductlist.getBrandId()) + "&size=" + this.pageNow;
            refreshAsyncTask = new RefreshAsyncTask();
            refreshAsyncTask.execute(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_SEARCH_WHAT), data);
        }
    }

    @Override
    public void onPullDown() {
        isPullDown = true;
        if (goodsList != null && !goodsList.isEmpty()) {
            // A refresh asks for page 1 with a size equal to the count already loaded, so one
            // response covers everything on screen. Example: 36 loaded items give size 36 at page
            // 1, the page is then set to 36 / 12 = 3, and the next pull-up asks for page 4 with
            // size 12.
            pageNow = goodsList.size();
        }
        reqProductlist.setPageNow(1);
        reqProductlist.setId("1");
        loadData();
        // Later paging continues after the reloaded items, in pages of 12.
        reqProductlist.setPageNow(Math.max(1, pageNow / 12));
        pageNow = 12;
    }

    /**
     * Fetches the next page for onPullUp off the main thread; params[0] is the URL and params[1]
     * the encoded body.
     */
    class RefreshAsyncTask extends AsyncTask<String, Void, Nmr_GoodList> {
        @Override
        protected Nmr_GoodList doInBackground(String... params) {
            JSONObject jsonObject;
            Nmr_GoodList nmrGoodList = null;
            try {
                // A null response or a JSON error yields null, which onPostExecute treats as a failed page.
                jsonObject = ConnUtil.postConn(params[0], params[1]);
                if (jsonObject != null) {
                    // Only the data field of the response is parsed into the list object.
                    nmrGoodList = JSON.parseObject(jsonObject.getString("data"), Nmr_GoodList.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return nmrGoodList;
        }

        @Override
        protected void onPostExecute(Nmr_GoodList goodList) {
            // A page with items is appended and shown; otherwise the page counter moves back by
            // one, never below 1, so the next pull-up asks for the same page again.
            if (goodList != null && goodList.getGoodsList() != null) {
                goodsList.addAll(goodList.getGoodsList());
                ProductListActivity2.this.setValue();
            } else {
                int page = Math.max(1, reqProductlist.getPageNow() - 1);
                reqProductlist.setPageNow(page);
                reqProductlist.setId(String.valueOf(page));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without key repeat finishes the activity, and the event is still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ProductListActivity2.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
