/*
 * Shows one gift category's goods in a two-column grid that loads more on pull-up and starts over
 * on pull-down. initData reads the MarkBean that actionStart put under "data", sets the title and
 * category id, wires the adapter and listeners, then asks for page 1. Each load posts gm_id, pnum
 * and a page size of 12, and the reply goes to update. update clears or appends to goodsList
 * according to pnum, uses the page size to decide whether more pages exist, and switches between
 * the grid and the empty page. pnum, isLoadingFinish and refreshGen are shared by the pull
 * listeners and the reply callback, so they are changed before a load is sent.
 */
package com.obsalia.activity.customgift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.SpacesItemDecorationEntrust;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyGridLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CustomGiftChildActivity extends BaseActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.tv_center_title) TextView tvCenterTitle;
    @BindView(R.id.tv_right_title) TextView tvRightTitle;
    @BindView(R.id.recycler_view_goods) RecyclerView recyclerViewGoods;
    @BindView(R.id.pull_to_refresh_scroll_view) NmrPullToRefreshScrollView pullToRefreshScrollView;

    @BindView(R.id.image_default_view) ImageView imageDefaultView;
    @BindView(R.id.tv_default_text) TextView tvDefaultText;
    @BindView(R.id.layout_default_page) LinearLayout layoutDefaultPage;

    /**
     * The adapter is given this list object once in initData, and update changes it in place and
     * then notifies; assigning a new list to the field would leave the adapter showing the old
     * one.
     */
    private List<GiftGoods.ListBean> goodsList = new ArrayList<>();
    private CustomGiftGoodsAdapter goodsAdapter;

    /**
     * Stays null until initData copies it from the extra; while null the request carries no gm_id.
     */
    private Long gm_id = null;
    /**
     * Set to true once a page shorter than 12 arrives, and loadGoodsData then sends nothing; only
     * a pull-down or a full page sets it back to false.
     */
    private boolean isLoadingFinish;
    /**
     * 1-based page number sent as pnum: pull-up adds one before loading, pull-down resets it to 1,
     * and update clears the list only when it is 1.
     */
    private int pnum = 1;
    /** Counts pull-downs; a goods reply sent before the latest one is dropped. */
    private int refreshGen;

    /**
     * initData reads the bean back with getSerializableExtra under the same "data" key, so both
     * sides must keep that key.
     */
    public static void actionStart(Activity activity, TitleBean.MarkBean bean){
        Intent intent = new Intent(activity, CustomGiftChildActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    /**
     * ButterKnife routes only the back button here, through the debouncing listener set up in the
     * view binding.
     */
    @OnClick(R.id.img_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gift_child);

        // Binding must come after setContentView, which creates the views, and before initData,
        // which uses them.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        TitleBean.MarkBean data = (TitleBean.MarkBean) getIntent().getSerializableExtra("data");
        // With no extra the screen logs, closes and sends no request.
        if(data == null){
            AppLog.e("getSerializableExtra(\"data\") == null");
            finish();
            return;
        }

        tvCenterTitle.setText(data.getGm_name());
        gm_id = data.getGm_id();

        tvRightTitle.setVisibility(View.GONE);

        // Nested scrolling is off so scroll gestures go to the enclosing pull-to-refresh scroll
        // view instead of the grid.
        recyclerViewGoods.setNestedScrollingEnabled(false);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2);
        recyclerViewGoods.setLayoutManager(gridLayoutManager);
        goodsAdapter = new CustomGiftGoodsAdapter(this, goodsList);
        recyclerViewGoods.setAdapter(goodsAdapter);
        // Adds 10 dp of spacing in both directions, converted to pixels, drawn in the gray colour
        // resource.
        recyclerViewGoods.addItemDecoration(new SpacesItemDecorationEntrust(DensityUtil.dip2px(10), DensityUtil.dip2px(10), getResources().getColor(R.color.Gray_F5F5F5)));

        // initListener sets the item click listener on goodsAdapter, so the adapter has to exist
        // first.
        initListener();

        loadGoodsData();
    }

    private void initListener() {
        // Both directions are allowed at start; update narrows this to pull-down only once the
        // last page has arrived.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator closes after a fixed 1500 ms, whether or not the reply has
                // come back.
                pullToRefreshScrollView.postDelayed(() -> pullToRefreshScrollView.onRefreshComplete(), 1500);

                pnum = 1;
                isLoadingFinish = false;
                // Example: page 2 is in flight with generation 0, and the user pulls down, making
                // it 1. When the page 2 reply arrives, 0 no longer equals 1, so it is dropped
                // instead of being appended to the fresh page 1.
                refreshGen++;

                loadGoodsData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullToRefreshScrollView.postDelayed(() -> pullToRefreshScrollView.onRefreshComplete(), 1500);

                // Example: after page 1, pnum goes to 2 and the next request asks for the second
                // page of 12.
                pnum++;

                loadGoodsData();
            }
        });

        goodsAdapter.setOnItemClickListener(goodsId -> ProductInfoActivity.actionStart(goodsId));
    }

    private void loadGoodsData() {
        // Once the last page has been seen, no more requests are sent until a pull-down clears the
        // flag.
        if(!isLoadingFinish){
            ArrayMap<String, String> map = new ArrayMap<>();
            if (gm_id != null) {
                map.put("gm_id", gm_id + "");
            }
            map.put("pnum", pnum + "");
            // The same 12 is the threshold in update, so the two must change together.
            map.put("psize", "12");
            int recode = UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_WHAT;
            // The callback compares this captured generation with the field when the reply
            // arrives.
            int gen = refreshGen;
            AsyncInstance.getInstance().sendData2(this, recode, GiftGoods.class, UrlUtil.getUrl(recode), map,
                    baseFeed -> {
                        if (gen == refreshGen) {
                            update(recode, baseFeed);
                        }
                    });
        }
    }

    @Override
    public void update(int what, BaseFeed baseFeed) {
        // Null replies and replies that arrive while the activity is finishing are ignored.
        if(baseFeed != null && !isFinishing()){
            switch (what){
                case UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_WHAT:
                    GiftGoods giftGoods = (GiftGoods) baseFeed;
                    List<GiftGoods.ListBean> list = giftGoods.getList();
                    // Page 1 replaces the list, both on the first load and after a pull-down;
                    // later pages append to it.
                    if(pnum == 1){
                        goodsList.clear();
                    }
                    if(CommonUtil.isNotEmpty(list)){
                        goodsList.addAll(list);
                    }
                    // A full page of 12 means more may follow; a shorter or empty page turns
                    // pull-up off.
                    if(CommonUtil.isNotEmpty(list) && list.size() >= 12){//可能还有下一页
                        isLoadingFinish = false;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    }else {//已全部加载
                        isLoadingFinish = true;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // With no goods at all the scroll view is hidden, so pull-down is unavailable
                    // while the empty page shows.
                    if(goodsList.size() == 0){//显示默认页面
                        pullToRefreshScrollView.setVisibility(View.GONE);
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }else {
                        if(pullToRefreshScrollView.getVisibility() == View.GONE){
                            pullToRefreshScrollView.setVisibility(View.VISIBLE);
                        }
                        layoutDefaultPage.setVisibility(View.GONE);
                    }
                    goodsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
