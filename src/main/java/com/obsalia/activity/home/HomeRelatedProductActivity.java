/*
 * Shows a pull-to-refresh product list with a bottom button that commits the current choice.
 * initComponent reads fromType once and wires the title bar, the list and the button. loadData
 * sends one page request for the current mode, and update receives every response. update appends
 * the rows to goodsList or distributeList and switches between the list and the empty-state view.
 * The pageLoading flag is set by loadData and cleared by update, so scrolling cannot queue a
 * second page request while one is outstanding. The tapped row is kept in checkedGoods or
 * distributeGoods, and the button falls back to the first row when none was tapped.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeRelatedProductListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Distribute_Goods_List;
import com.obsalia.entity.Nmr_Distribute_Goods_List_Item;
import com.obsalia.entity.Nmr_Get_Home_Goods;
import com.obsalia.entity.Nmr_Get_Home_Goods_Item;
import com.obsalia.net.CoreManager;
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
 * Lets the user pick a product in one of two modes set by fromType. "s" lists distribution goods
 * and binds the chosen one on the server through requests POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT
 * and POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT. Any other value lists home goods and hands the
 * chosen one back as the activity result through request POST_GET_HOME_GOODS_WHAT.
 */
public class HomeRelatedProductActivity extends BaseNoLoadingActivity {
    private NmrTitleBar2 titleBar;
    private NmrDefaultNullView mDefaultNullView;
    private PullToRefreshListView listView;
    private HomeRelatedProductListViewItemAdapter adapter;
    /**
     * Home-goods rows gathered across pages; pull-to-refresh replaces it with a new empty list.
     */
    private List<Nmr_Get_Home_Goods_Item> goodsList=new ArrayList<Nmr_Get_Home_Goods_Item>();
    private List<Nmr_Distribute_Goods_List_Item> distributeList=new ArrayList<Nmr_Distribute_Goods_List_Item>();
    /**
     * Set by a row tap in home-goods mode; while null, the button returns the first row instead.
     */
    private Nmr_Get_Home_Goods_Item checkedGoods;
    private Nmr_Distribute_Goods_List_Item distributeGoods;
    private Button btnBottom;
    private String fromType;
    /**
     * True from the moment a list request is sent until its response reaches update.
     */
    private boolean pageLoading;

    public static void actionStart(String fromType){
        Intent intent = new Intent(StaticContext.CONTEXT, HomeRelatedProductActivity.class);
        intent.putExtra("fromType", fromType);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_product);
        initComponent();
    }

    public void initComponent() {
        fromType = getIntent().getStringExtra("fromType");
        // A missing extra selects mode "n", so the equals calls below never see null.
        if (fromType == null){
            fromType = "n";
        }
        titleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        titleBar.setRightText(getString(R.string.declaration));
        if (fromType.equals("s")){
            titleBar.setText(getString(R.string.add_product_from_hometown));
        }
        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                // Only "n" and "s" open an explanation page; any other fromType leaves the
                // right-hand title button without effect.
                if (fromType.equals("n")){
                    CommonWebViewActivity.actionStart("", CommonUtil.getUrlValue(HomeRelatedProductActivity.this, 88, "http://h5.farmapp.example/static/relate_commission_info.html"));
                }else if (fromType.equals("s")){
                    CommonWebViewActivity.actionStart("", CommonUtil.getUrlValue(HomeRelatedProductActivity.this, 74,UrlUtil.UrlRoot + "/h5store/sm.action"));
                }
            }
        });
        mDefaultNullView = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        adapter=new HomeRelatedProductListViewItemAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while both lists are still empty, so there is a first row to fall
                // back on.
                if((goodsList!=null&&goodsList.size()>0)||(distributeList!=null&&distributeList.size()>0)){
                    if(fromType.equals("s")){
                        Map<String, String> mapData = new HashMap<>();
                        mapData.put("d_member_id", Constant.MEMBERID);
                        // Binding uses the tapped distribution row, or else the first one.
                        mapData.put("goodsId",distributeGoods!=null?(""+distributeGoods.getGoodsId()):(""+distributeList.get(0).getGoodsId()));
                        CoreManager.sendStringPost(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT, HomeRelatedProductActivity.this, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT), mapData);
                    }else{
                        Intent intent = new Intent();
                        // With no tapped row, the result is the first row, which update marked as
                        // checked when the first page arrived.
                        if(checkedGoods!=null){
                            intent.putExtra("result", checkedGoods);
                        }else if(goodsList.size()>0){
                            intent.putExtra("result", goodsList.get(0));
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of the data lists, so tapped position 1 selects index 0.
                // The same index goes to the adapter's check mark and to the current mode's list.
                adapter.setCheckedPosition1(position - 1);
                if(fromType.equals("s")){
                    distributeGoods=distributeList.get(position-1);
                }else{
                    checkedGoods=goodsList.get(position-1);
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if(pageLoading){
                    return;
                }
                if(fromType.equals("s")){
                    // A further page is requested only when the row count is a positive multiple
                    // of the page size 12, meaning the last page came back full. With 24 rows,
                    // page 3 (24/12+1) is requested; with 30 rows nothing is requested, since the
                    // last page held only 6.
                    if(distributeList.size()%12==0&&distributeList.size()>0){
                        loadData(""+(distributeList.size()/12+1));
                    }
                }else{
                    if(goodsList.size()%12==0&&goodsList.size()>0){
                        loadData(""+(goodsList.size()/12+1));
                    }
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ends the refresh indicator after 1.5 seconds, whether or not the request has
                // answered.
                listView.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1500);
                // Refresh restarts at page 1 and swaps in empty lists. The page 1 rows are
                // therefore appended to an empty list, and update checks the first row again.
                loadData("1");
                goodsList = new ArrayList<Nmr_Get_Home_Goods_Item>();
                distributeList = new ArrayList<Nmr_Distribute_Goods_List_Item>();
            }
        });
        loadData("1");
    }

    private void loadData(String id) {
        // Blocks onLastItemVisible from sending another page request until update clears it.
        pageLoading = true;
        if(fromType.equals("s")){
            Map<String, String> mapData = new HashMap<>();
            mapData.put("d_member_id", Constant.MEMBERID);
            mapData.put("pnum",id);
            CoreManager.sendStringPost(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT), mapData);
        }else{
            Map<String, String> mapData = new HashMap<>();
            mapData.put("memberId", Constant.MEMBERID);
            mapData.put("pnum",id);
            CoreManager.sendStringPost(UrlUtil.POST_GET_HOME_GOODS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GET_HOME_GOODS_WHAT), mapData);
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Cleared for any list response, including a null or failed one, so paging can resume
        // after an error.
        if (what == UrlUtil.POST_GET_HOME_GOODS_WHAT || what == UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT) {
            pageLoading = false;
        }
        if (feed != null) {
            if(what==UrlUtil.POST_GET_HOME_GOODS_WHAT){
                if (feed.isFlag()) {
                    Nmr_Get_Home_Goods list=(Nmr_Get_Home_Goods)feed;
                    if(list.getRowList().size()>0){
                        // Only the first page marks row 0 as checked, which matches the button's
                        // fallback to goodsList.get(0).
                        if(goodsList.size()==0) {
                            adapter.setCheckedPosition(0);
                        }
                        goodsList.addAll(list.getRowList());
                        adapter.setList(goodsList);
                        adapter.setVerified(true);
                        btnBottom.setVisibility(View.VISIBLE);
                    }
                    // If the first page is empty, goodsList stays empty: the adapter gets the
                    // empty list and the empty-state view is shown.
                    if(goodsList.size()>0){
                        mDefaultNullView.setVisibility(View.GONE);
                    }else{
                        adapter.setList(goodsList);
                        mDefaultNullView.setVisibility(View.VISIBLE);
                    }
                }
            }else if(what==UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT){ //获取分销商品
                if (feed.isFlag()) {
                    Nmr_Distribute_Goods_List list=(Nmr_Distribute_Goods_List)feed;
                    if(list.getNmr_DistributionList().size()>0){
                        distributeList.addAll(list.getNmr_DistributionList());
                    }
                    // Passed to the adapter on every successful response, even an empty page. The
                    // button is hidden while there is no row to bind.
                    adapter.setDistributeList(distributeList);
                    if(distributeList.size()>0){
                        mDefaultNullView.setVisibility(View.GONE);
                        btnBottom.setVisibility(View.VISIBLE);
                    }else{
                        mDefaultNullView.setVisibility(View.VISIBLE);
                        btnBottom.setVisibility(View.GONE);
                    }
                }
            }else if(what==UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT){ //绑定
                if (feed.isFlag()) {
                    // Success closes the screen without setting a result; a failed flag leaves it
                    // open for another try.
                    finish();
                }
            }
        }
    }
}
