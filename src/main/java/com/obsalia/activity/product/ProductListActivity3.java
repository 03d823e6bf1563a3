/*
 * Shows a paged list of goods filtered by type, brand or name, lets the user switch between a list
 * view and a grid view of the same goods, and queries the server again when a sort or filter
 * option in the top option row is chosen. All query state lives in one ReqProductList. The option
 * row, the filter popup, the pull gestures and the search result all change it before a request is
 * sent. First pages go through CoreManager and arrive in update(), which replaces or appends to
 * goodsList depending on isPullDown, while pull-up pages go through RefreshAsyncTask and are
 * appended. After each response setValue() passes the shared goodsList to the visible fragment,
 * and the option adapter recolors its cells from the same ReqProductList whenever it is notified.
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
import android.view.View;
import android.view.ViewGroup;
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
import com.obsalia.util.AppLog;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.NmrReceiversUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity3 extends BaseActivity implements ProductListBaseFragment.onProductRefreshListener {
    /**
     * Read from the first goods item of the latest response; onPullUp compares it with the number
     * of loaded goods to decide whether another page is requested.
     */
    private int totalPage;
    /**
     * One list shared by both fragments and handed to whichever is visible, so switching views
     * keeps the loaded pages without a new request.
     */
    private List<Nmr_Goods> goodsList;
    private GridView gridOption;
    private GridOptionAdapter mSimpleAdapter;
    private ImageView imgBack, imgRight, imgSearchRight;
    ProductListBaseFragment currentFragment;
    /**
     * Index 0 holds the list view and index 1 the grid view; the right toolbar button swaps
     * currentFragment between these two instances and never creates new ones.
     */
    ProductListBaseFragment[] fragments = new ProductListBaseFragment[2];
    /**
     * When true, the next update() replaces goodsList instead of appending to it. It starts false,
     * so the first load takes the list as is because goodsList is still null.
     */
    private boolean isPullDown;

    private ProductListFilterPpw productListFilterPpw;
    private ReqProductList reqProductlist = new ReqProductList();
    // 每页显示条数
    private int pageNow = 12;
    private TextView mTvCenter;
    /**
     * Kept so loadData can cancel a pending next-page request before it starts a new query.
     */
    private RefreshAsyncTask refreshAsyncTask;

    /**
     * Views are bound and the first request is sent before the receiver is registered; onDestroy
     * unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list3);

        initComponent();
        // 注册广播接收器
        NmrReceiversUtil.registerReceiver(this);
    }

    /**
     * 绑定控件
     */
    private void initComponent() {
        // Runs first because the toggle listener and setValue both use currentFragment, which must
        // not be null.
        initFragment();

        imgBack = findViewById(R.id.img_back);
        imgRight = findViewById(R.id.img_right);
        imgSearchRight=findViewById(R.id.img_right_search);
        mTvCenter = findViewById(R.id.tv_center_title);

        imgBack.setOnClickListener((v) -> finish());
        // Hides the visible fragment, makes the other one current, gives it the already loaded
        // goodsList and puts it in the container, so switching views sends no request.
        imgRight.setOnClickListener((v) -> {
            // 不管点击哪个，先隐藏当前显示的View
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
        // The search screen is started with startActivity and this activity then finishes, so no
        // result from this button returns here.
        imgSearchRight.setOnClickListener((v) -> {
            Intent intent = new Intent(this, CommonSearchActivity3.class);
            intent.putExtra("isFinishWithData", true);
            startActivity(intent);
            finish();
        });
        initOptionGridView();

        // Runs last because it writes mTvCenter and sends the first request.
        initVariable(); // 初始化变量，加载请求
    }

    /**
     * 初始化变量并访问服务器
     */
    private void initVariable() {
        // Only one key is used, checked in the order typeId, brandId, goodName. For a typeId the
        // title still comes from the brandName extra. With no extras the query goes out with the
        // ReqProductList defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("typeId")) {
                reqProductlist.setTypeId(bundle.getString("typeId"));
                mTvCenter.setText(bundle.getString("brandName"));
            } else if (bundle.containsKey("brandId")) {
                reqProductlist.setBrandId(bundle.getString("brandId"));
                mTvCenter.setText(bundle.getString("brandName"));
            } else if (bundle.containsKey("goodName")) {
                reqProductlist.setGoodsName(bundle.getString("goodName"));
                mTvCenter.setText(bundle.getString("goodName"));
            }
        }
        loadData();
    }
    /**
     * 初始化fragment，并显示出第一个fragment
     */
    private void initFragment() {
        // Both fragments get this activity as their refresh listener, so pull gestures in either
        // view call onPullUp and onPullDown here.
        fragments[0] = ProductListFragment.newInstance(this);
        fragments[1] = ProductGridFragment.newInstance(this);
        currentFragment = fragments[0];

        // The grid fragment is placed and hidden first, then the list fragment is placed, so the
        // list is the view shown at start.
        FragmentManagerUtil.replaceFragment(fragmentManager, fragments[1], R.id.frame_product_list_layout);
        fragmentManager.beginTransaction().hide(fragments[1]).commit();

        FragmentManagerUtil.replaceFragment(fragmentManager, currentFragment, R.id.frame_product_list_layout);
    }

    /**
     * 初始化GridView
     */
    private void initOptionGridView() {
        gridOption = findViewById(R.id.grid_option_item);

        gridOption.setOnItemClickListener((parent, view, position, id) -> {
            // Every option click sets this, so the response replaces the current list instead of
            // being appended to it.
            isPullDown = true;
            if (position == 3) {   // 选择了筛选
                // The popup is built once and reused. Its callback keeps the position from the
                // first click, which is always 3 in this branch.
                if (productListFilterPpw == null) {
                    //加载弹出界面视图
                    View contentView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_filter_for_popwindow, null);
                    //调整字体大小
                    AutoUtils.autoSize(contentView);
                    // Options 0 to 2 reset the other sort fields and set one filter flag to "1".
                    // Any other option keeps the current price sort but clears all three flags.
                    // Each branch then restarts at page 1 and redraws the option row.
                    productListFilterPpw = new ProductListFilterPpw(contentView, gridOption, (int option) -> {
                        if (option == 0) { //最新上架
                            updateReqProductList(position);
                            reqProductlist.setNewGoods("1");
                            reqProductlist.setEvaluationCount("0");
                            reqProductlist.setGoodsClick("0");
                        } else if (option == 1) { //好评优先
                            updateReqProductList(position);
                            reqProductlist.setNewGoods("");
                            reqProductlist.setEvaluationCount("1");
                            reqProductlist.setGoodsClick("0");
                        } else if (option == 2) { //人气优先
                            updateReqProductList(position);
                            reqProductlist.setNewGoods("");
                            reqProductlist.setEvaluationCount("0");
                            reqProductlist.setGoodsClick("1");
                        } else {
                            reqProductlist.setNewGoods("");
                            reqProductlist.setEvaluationCount("0");
                            reqProductlist.setGoodsClick("0");
                        }
                        // The server reads the page from id, so it is set from pageNow; for page 1
                        // it is "1".
                        reqProductlist.setPageNow(1);
                        reqProductlist.setId(String.valueOf(reqProductlist.getPageNow()));
                        loadData();
                        mSimpleAdapter.notifyDataSetChanged();
                    });
                }

                //如果筛选界面已经显示，则不处理
                if (!productListFilterPpw.isShowing()) {
                    //初始化选中项
                    if ("1".equals(reqProductlist.getNewGoods())) {
                        // Preselects the popup row from the current flags, checking newGoods,
                        // evaluationCount and goodsClick in that order; if none is "1" no row is
                        // selected.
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
            } else {// 其他
                // For position 2 the current price and sort are kept so the branch below can
                // toggle them; positions 0 and 1 reset to desc with price sorting off.
                updateReqProductList(position);
                if (position == 1) { // 月销售量
                    reqProductlist.setGoodsSalenum("1");
                } else if (position == 2) { //价格
                    // Traced over repeated taps: the first tap sees goodsPrice "0" and sets "1"
                    // with asc, the second sees "1" with asc and switches to desc, and the third
                    // goes back to asc.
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
                // getView reads reqProductlist, so notifying the adapter recolors the options to
                // match the new query.
                mSimpleAdapter.notifyDataSetChanged();
            }
        });

        // One cell is built for each string in product_option_item. Only the first four get an
        // icon, and the click handler treats position 3 as the filter popup.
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
                case 2:// 价格
                    map.put("ItemImage", R.mipmap.goods_sele);
                    break;
                case 3:
                    map.put("ItemImage", R.mipmap.goods_filter);
                    break;
            }
            listItem.add(map);
        }
        mSimpleAdapter = new GridOptionAdapter(this, listItem, R.layout.common_item_textview_imgview_1,
                new String[]{"ItemText", "ItemImage"}, new int[]{R.id.tv_item, R.id.iv_item});
        gridOption.setAdapter(mSimpleAdapter);
    }

    /**
     * 名称筛选之外的筛选，更新排序件
     *
     * @param position 选项位置
     */
    private void updateReqProductList(int position) {
        // For price sorting (position 2), sort and goodsPrice keep their values so a repeated tap
        // can flip the direction; every other position resets sort to desc and turns price sorting
        // off.
        if (position == 2) {
            reqProductlist.setSort(reqProductlist.getSort());
            reqProductlist.setGoodsPrice(reqProductlist.getGoodsPrice());
        } else {
            reqProductlist.setSort("desc");
            reqProductlist.setGoodsPrice("0");
        }
        // Clears all filter flags and monthly sales and restarts at page 1, so callers then set
        // only the field they need. Goods name, type and brand stay as they are.
        reqProductlist.setGoodsClick("0");
        reqProductlist.setNewGoods("");
        reqProductlist.setEvaluationCount("0");
        reqProductlist.setGoodsName(reqProductlist.getGoodsName());
        reqProductlist.setGoodsSalenum("0");
        reqProductlist.setPageNow(1);
        reqProductlist.setId(String.valueOf(reqProductlist.getPageNow()));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (refreshAsyncTask != null) {
            // With cancel(false) a running pull-up request still finishes its network call, but
            // AsyncTask then skips onPostExecute, so an old page is not appended to the results of
            // this new query.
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
        // Normally 12, or the number of loaded goods after a pull-down.
        mapData.put("size", String.valueOf(pageNow));

        // Code GET_PRODUCT_SEARCH_WHAT must match the check in update(); the response arrives
        // there.
        CoreManager.sendStringPost(UrlUtil.GET_PRODUCT_SEARCH_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_PRODUCT_SEARCH_WHAT), mapData);
    }

    /**
     * 接受数据
     *
     * @param what ：GET_PRODUCT_SEARCH_WHAT，代号
     * @param feed Nmr_GoodList
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // Skips null feeds and responses for other request codes. The cast expects every
        // GET_PRODUCT_SEARCH_WHAT feed to be an Nmr_GoodList.
        if (feed != null && what == UrlUtil.GET_PRODUCT_SEARCH_WHAT) {
            Nmr_GoodList goodList = (Nmr_GoodList) feed;
            if (goodList != null) {
                // Option clicks and pull-down set isPullDown, so their first page replaces the
                // list. Otherwise the page is appended, or becomes the list if none is loaded yet.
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
        }
    }

    /**
     * 更新UI
     */
    private void setValue() {
        // A null or empty list leaves totalPage at its last value, and a null first item sets it
        // to 0, which stops further pull-ups.
        if (goodsList != null && goodsList.size() > 0) {
            totalPage = goodsList.get(0) != null ? goodsList.get(0).getTotalPage() : 0;
        }
        currentFragment.setItems(goodsList);
    }

    /**
     * The page number comes from the loaded count. With 24 goods loaded and a size of 12, s is 24
     * / 12 = 2 and is raised to 3, so page and id are both 3. pageNow is set back to 12 before the
     * division, since onPullDown may have set it to the loaded count.
     */
    @Override
    public void onPullUp() {
        // Needs a loaded list and does nothing while totalPage is not above the number of loaded
        // goods.
        if (goodsList != null && totalPage > goodsList.size()) {
            isPullDown = false;
            pageNow = 12;
            int s = goodsList.size() / pageNow;
            reqProductlist.setPageNow(++s);
            reqProductlist.setId(String.valueOf(s));

            // Sent as a form body through ConnUtil instead of CoreManager, so the result comes
            // back in onPostExecute, not in update(). The goods name is URL encoded; the other values
            // are concatenated as they are.
            String data = "goodsSalenum=" + reqProductlist.getGoodsSalenum() +
                    "&goodsPrice=" + reqProductlist.getGoodsPrice() +
                    "&sort=" + reqProductlist.getSort() +
                    "&goodsName=" + encodeValue(reqProductlist.getGoodsName()) +
                    "&newGoods=" + reqProductlist.getNewGoods() +
                    "&evaluationCount=" + reqProductlist.getEvaluationCount() +
                    "&goodsClick=" + reqProductlist.getGoodsClick() +
                    "&id=" + reqProductlist.getId() +
                    "&typeId=" + reqProductlist.getTypeId() +
                    "&brandId=" + reqProductlist.getBrandId() +
                    "&size=" + pageNow;
            refreshAsyncTask = new RefreshAsyncTask();
            refreshAsyncTask.execute(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_SEARCH_WHAT), data);
        }
    }

    /**
     * Encodes as UTF-8. A null name becomes the text "null" through String.valueOf, and if the
     * charset is not supported the value is returned unencoded.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Reloads from page 1 with size set to the number of goods shown. For example, 36 loaded goods
     * are fetched again as one page of 36, so the refreshed list keeps its length. A null or empty
     * list keeps the current size.
     */
    @Override
    public void onPullDown() {
        isPullDown = true;
        if (goodsList != null && !goodsList.isEmpty()) {
            pageNow = goodsList.size();
        }
        reqProductlist.setPageNow(1);
        reqProductlist.setId("1");
        loadData();
    }

    // 下拉菜单选项的Adapter
    class GridOptionAdapter extends SimpleAdapter {
        /**
         * The from and to arrays passed in initOptionGridView bind ItemText to tv_item and
         * ItemImage to iv_item.
         */
        public GridOptionAdapter(Context context, List<? extends Map<String, ?>> data,
                                 int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        /**
         * Color and icon are worked out from reqProductlist on each call and override the icon the
         * parent bound, so a cell turns red when its criterion is active.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //调用父类SimpleAdapter的getView()，进行各种参数的绑定
            View view = super.getView(position, convertView, parent);
            TextView tvItem = view.findViewById(R.id.tv_item);
            ImageView ivItem = view.findViewById(R.id.iv_item);
            AutoUtils.autoSize(view);
            switch (position) {
                case 0:
                    // Position 0 counts as active only when no sort or filter is set, which is the
                    // state updateReqProductList leaves after a tap on position 0.
                    if ("0".equals(reqProductlist.getGoodsSalenum()) && "0".equals(reqProductlist.getGoodsPrice())
                            && "0".equals(reqProductlist.getEvaluationCount()) && "0".equals(reqProductlist.getGoodsClick())
                            && "".equals(reqProductlist.getNewGoods())) {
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
                    // While price sorting is on, desc and asc show different red icons, so the
                    // icon shows the current direction.
                    if ("1".equals(reqProductlist.getGoodsPrice())) {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Red_F02B2B));
                        if ("desc".equals(reqProductlist.getSort())) {//降序
                            ivItem.setImageResource(R.mipmap.goods_sele_xiared);
                        } else {//升序
                            ivItem.setImageResource(R.mipmap.goods_sele_shred);
                        }
                    } else {
                        tvItem.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_666666));
                        ivItem.setImageResource(R.mipmap.goods_sele);
                    }
                    break;
                case 3:
                    // The filter cell is active when any of the three popup flags is "1".
                    if ("1".equals(reqProductlist.getEvaluationCount()) || "1".equals(reqProductlist.getGoodsClick())
                            || "1".equals(reqProductlist.getNewGoods())) {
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

    /**
     * Fetches the next page off the main thread for onPullUp and appends the result to goodsList.
     */
    class RefreshAsyncTask extends AsyncTask<String, Void, Nmr_GoodList> {

        @Override
        protected Nmr_GoodList doInBackground(String... params) {
            Nmr_GoodList goodList = null;
            JSONObject jSon;
            try {
                // params[0] is the URL and params[1] the form body built in onPullUp; the "data"
                // field of the response is parsed with fastjson.
                jSon = ConnUtil.postConn(params[0], params[1]);
                if (jSon != null) {
                    goodList = JSON.parseObject(jSon.getString("data"), Nmr_GoodList.class);
                }
            } catch (JSONException e) {
                // On a JSON error the task returns null and onPostExecute does nothing.
                e.printStackTrace();
            }

            return goodList;
        }

        @Override
        protected void onPostExecute(Nmr_GoodList goodList) {
            // Appends whatever the value of isPullDown; onPullUp starts this task only when
            // goodsList is not null.
            if (goodList != null) {
                if (goodList.getGoodsList() != null) {
                    goodsList.addAll(goodList.getGoodsList());
                    setValue();
                }
            }
        }
    }

    /**
     * onActivityResult结果回调，获得请求结果数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1 with RESULT_OK and no CANCEL extra. A name equal to the
        // current query is ignored, so the same request is not sent again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            boolean cancel = data.getBooleanExtra("CANCEL", false);
            if (!cancel) {
                if (data.hasExtra("SEARCH_NAME")) {
                    String searchName = data.getStringExtra("SEARCH_NAME");
                    if (reqProductlist.getGoodsName().equals(searchName)) {
                        return;
                    }
                    mTvCenter.setText(searchName);
                    reqProductlist.setGoodsName(searchName);
                    reqProductlist.setPageNow(1);
                    reqProductlist.setId(String.valueOf(reqProductlist.getPageNow()));
                    // Clearing first means update() ends with only the new results, whether it
                    // replaces the list or appends to it.
                    goodsList.clear();
                    loadData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without repeat finishes the activity, and the event is still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 经过过滤，只处理返回键事件
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters the receiver registered in onCreate before the superclass tears the activity
     * down.
     */
    @Override
    protected void onDestroy() {
        // 解除注册广播接收器
        NmrReceiversUtil.unregisterReceiver(this);
        super.onDestroy();
        AppLog.e("====ProductListActivity3===onDestroy");
    }
}
