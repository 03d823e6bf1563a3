/*
 * Shows bargain goods in a pull-to-refresh list split over four radio tabs, each tab standing for
 * one request type and owning its own cached list and loaded flag. Switching tabs cancels pending
 * list requests, sets the shared type and either rebinds the cached list or fetches page 1;
 * pull-down clears and refetches, and reaching the last item asks for the next page of 12. Every
 * list request goes through loadData(), and its reply comes back through update(), which merges
 * items into the current type's list, then binds the checked tab's list and toggles the
 * empty-state view. The same update() also fills the header image from an advert reply and opens
 * the cart confirmation screen from an order reply.
 */
package com.obsalia.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.adapter.product.productlist.ProductChsAdapterNew;
import com.obsalia.adapter.product.productlist.ProductZhsAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.Nmr_zhsGood;
import com.obsalia.entity.Nmr_zhsGoodsList;
import com.obsalia.net.CoreManager;
import com.obsalia.net.NetManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passed as the callback to every CoreManager request; each reply arrives in the overridden
 * update() with its request code as what.
 */
public class ProductZhsActivity extends BaseNoLoadingActivity {

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.img_right_icon)
    ImageView imgRight;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView pullToRefreshListView;


    /**
     * Starts as zhs01, the type of rb_3, which clickEvent() checks first, so the onStart() load
     * matches the tab selected at launch.
     */
    private String type = "zhs01";
    /**
     * Page number sent as "id" in list requests; one value shared by all tabs, reset to 1 by
     * refreshdata() and derived from the list size by loadmore().
     */
    private int pageNow = 1;
    private List<Nmr_zhsGood> bargainList = new ArrayList<>();
    /**
     * bargainList1 to bargainList4 cache the goods of tabs rb_1 to rb_4 (types zhs04, zhs02,
     * zhs01, zhs03); they grow page by page and are replaced by new empty lists on pull-down.
     */
    private List<Nmr_zhsGood> bargainList1 = new ArrayList<>();
    private List<Nmr_zhsGood> bargainList2 = new ArrayList<>();
    private List<Nmr_zhsGood> bargainList3 = new ArrayList<>();
    private List<Nmr_zhsGood> bargainList4 = new ArrayList<>();
    boolean reFresh = false;
    //是否是第一次
    private boolean isFirst1 = true;
    /**
     * Each flag stays true until a list reply for its tab's type arrives, even an empty one; while
     * it is true, selecting that tab fetches page 1 instead of showing the cache.
     */
    private boolean isFirst2 = true;
    private boolean isFirst3 = true;
    private boolean isFirst4 = true;
    /**
     * One adapter serves all tabs; switching tabs rebinds it to another cache through
     * setBargainList() instead of creating a new adapter.
     */
    private ProductChsAdapterNew adapter;
    private Nmr_zhsGoodsList nmrSecKillGoodsList;
    private Nmr_zhsGoodsList nmrSecKillGoodsList1;
    private Nmr_zhsGoodsList nmrSecKillGoodsList2;
    private Nmr_zhsGoodsList nmrSecKillGoodsList3;
    private Nmr_zhsGoodsList nmrSecKillGoodsList4;

    @BindView(R.id.tv_remaining_time_seckill_hour)
    TextView tvRemainingTimeSeckillHour;
    @BindView(R.id.tv_remaining_time_seckill_minute)
    TextView tvRemainingTimeSeckillMinute;
    @BindView(R.id.tv_remaining_time_seckill_sec)
    TextView tvRemainingTimeSeckillSec;
    @BindView(R.id.image_default_view)
    ImageView imageDefaultView;
    @BindView(R.id.tv_default_text)
    TextView tvDefaultText;
    @BindView(R.id.layout_default_page)
    LinearLayout layoutDefaultPage;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    private ProductZhsAdapter productZhsAdapter;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.rg_my_coupons)
    RadioGroup rgMyCoupons;
    @BindView(R.id.rl_skill_time)
    RelativeLayout rlSkillTime;
    @BindView(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    /**
     * First visible row of each tab's list, recorded at the moment that tab is unchecked.
     */
    int p1Position, p2Position, p3Position, p4Position;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    /**
     * Last advert reply; the first entry's advTitle is loaded as the header image.
     */
    Nmr_AdvList nmrAdvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_today);
        ButterKnife.bind(this);
        tvCenterTitle.setText("超划算");
        // The default page stays hidden until a reply leaves the checked tab empty.
        layoutDefaultPage.setVisibility(View.GONE);

        adapter = new ProductChsAdapterNew(this);
        pullToRefreshListView.setAdapter(adapter);
        // The refresh indicator is closed after a fixed 1.5 seconds, whether or not the reply has
        // arrived, and the checked tab is reloaded from page 1.
        pullToRefreshListView.setOnRefreshListener(refreshView -> {
            pullToRefreshListView.postDelayed(() -> pullToRefreshListView.onRefreshComplete(), 1500);
            onPullDown();
        });
        // Reaching the last row asks for the next page; loadmore() decides whether another page
        // can exist.
        pullToRefreshListView.setOnLastItemVisibleListener(() -> onPullUp());
        clickEvent();
        // The header advert is requested once at creation. Its reply is handled under code
        // COMMON_GET_ADV_WHAT in update().
        CoreManager.sendStringGet(UrlUtil.COMMON_GET_ADV_WHAT, this, String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "jrhs"));


    }

    @OnClick({R.id.img_back})
    public void click(View view) {
        finish();
    }

    /**
     * Wires the tab and item listeners; it must run after ButterKnife.bind() because it uses the
     * bound views.
     */
    private void clickEvent() {
        // rb3 is checked before any listener is attached, so this first check starts no request;
        // the initial load comes from onStart() with the matching type zhs01.
        rb3.setChecked(true);
        // When the group moves to another tab, the tab being left fires with isChecked false and
        // stores its scroll position.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    p1Position = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    p2Position = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
            }
        });
        rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    p3Position = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
            }
        });
        rb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    p4Position = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
            }
        });
        rgMyCoupons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs map to request types: rb_1 is zhs04, rb_2 is zhs02, rb_3 is zhs01 and rb_4
                // is zhs03. The item click handler and update() rely on the same mapping. A list
                // reply still pending for the tab left is dropped, as update() files it by type.
                NetManager.getInstance().cancelPendingRequests(String.valueOf(UrlUtil.GET_ZHS_LIST_WHAT));
                switch (checkedId) {
                    case R.id.rb_1:
                        type = "zhs04";
                        // A tab already loaded is rebound only if its cache has items; when the
                        // cache is empty, setvisibility() hides the list and shows the default
                        // page instead.
                        if (!isFirst1) {
                            if (CommonUtil.isNotEmpty(bargainList1))
                                adapter.setBargainList(bargainList1);
                            setvisibility(bargainList1);
                        } else {
                            // First visit to this tab: the type is already set above, so
                            // refreshdata() requests page 1 of the new type.
                            refreshdata();
                        }
                        break;
                    case R.id.rb_2:
                        type = "zhs02";
                        if (!isFirst2) {
                            if (CommonUtil.isNotEmpty(bargainList2))
                                adapter.setBargainList(bargainList2);
                            setvisibility(bargainList2);
                        } else {
                            refreshdata();
                        }
                        break;
                    case R.id.rb_3:
                        type = "zhs01";
                        if (!isFirst3) {
                            if (CommonUtil.isNotEmpty(bargainList3))
                                adapter.setBargainList(bargainList3);
                            setvisibility(bargainList3);
                        } else {
                            refreshdata();
                        }
                        break;
                    case R.id.rb_4:
                        type = "zhs03";
                        if (!isFirst4) {
                            if (CommonUtil.isNotEmpty(bargainList4))
                                adapter.setBargainList(bargainList4);
                            setvisibility(bargainList4);
                        } else {
                            refreshdata();
                        }
                        break;
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row the pull-to-refresh list adds, so the goods index
                // is position - 1; e.g. a tap on position 3 opens index 2 of the current type's
                // cache.
                if (position < 1)
                    return;
                // type selects the cache using the same tab mapping as the radio group listener,
                // and a detail page opens only when checkLogin2() returns true.
                switch (type) {
                    case "zhs04":
                        if (CommonUtil.checkLogin2())
                            ProductInfoActivity.actionStart(bargainList1.get(position - 1).getGoodsId(), "z");
                        break;
                    case "zhs02":
                        if (CommonUtil.checkLogin2())
                            ProductInfoActivity.actionStart(bargainList2.get(position - 1).getGoodsId(), "z");
                        break;
                    case "zhs01":
                        if (CommonUtil.checkLogin2())
                            ProductInfoActivity.actionStart(bargainList3.get(position - 1).getGoodsId(), "z");
                        break;
                    case "zhs03":
                        if (CommonUtil.checkLogin2())
                            ProductInfoActivity.actionStart(bargainList4.get(position - 1).getGoodsId(), "z");
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData(type);

    }

    /**
     * Switches between the list and the default page: an empty list shows the rest image and the
     * zhs default text and hides the list view; any items reverse that.
     */
    private void setvisibility(List list) {
        if (CommonUtil.isEmpty(list)) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            imageDefaultView.setImageResource(R.mipmap.img_rest);
            tvDefaultText.setText(R.string.zhs_default_text);
            pullToRefreshListView.setVisibility(View.GONE);
        } else {
            layoutDefaultPage.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉事件
     */
    private void onPullDown() {
        // The request is sent before the cache field is replaced; update() merges into whichever
        // list the field holds when the reply is handled, so page 1 fills the new empty list
        // instead of being skipped as duplicates of old items. Binding the empty list clears the
        // rows at once.
        int i = rgMyCoupons.getCheckedRadioButtonId();
        switch (i) {
            case R.id.rb_1:
                refreshdata();
                bargainList1 = new ArrayList<>();
                adapter.setBargainList(bargainList1);
                break;
            case R.id.rb_2:
                refreshdata();
                bargainList2 = new ArrayList<>();
                adapter.setBargainList(bargainList2);
                break;
            case R.id.rb_3:
                refreshdata();
                bargainList3 = new ArrayList<>();
                adapter.setBargainList(bargainList3);
                break;
            case R.id.rb_4:
                refreshdata();
                bargainList4 = new ArrayList<>();
                adapter.setBargainList(bargainList4);
                break;
        }
    }

    /**
     * Always restarts from page 1 for the current type field; a caller changing tabs must set type
     * first, as the radio group listener does.
     */
    private void refreshdata() {
        pageNow = 1;
        loadData(type);
    }

    //上拉事件，加载下一页
    private void onPullUp() {
        // Passes the checked tab's cache so the page arithmetic in loadmore() uses that tab's item
        // count.
        int id = rgMyCoupons.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_1:
                loadmore(bargainList1, type);
                break;
            case R.id.rb_2:
                loadmore(bargainList2, type);
                break;
            case R.id.rb_3:
                loadmore(bargainList3, type);
                break;
            case R.id.rb_4:
                loadmore(bargainList4, type);
                break;
        }
    }

    // 每页 12 条，只有满页时才请求下一页
    private void loadmore(List<Nmr_zhsGood> mList, String mtype) {
        // Example: 24 cached items gives 24 % 12 == 0, so pageNow becomes 24 / 12 + 1 = 3; 17
        // items means the last page came back partial and nothing is sent; an empty list sends
        // nothing either.
        if (mList.size() > 0 & mList.size() % 12 == 0) {
            pageNow = mList.size() / 12 + 1;
            loadData(mtype);
        }
    }

    //获取数据
    private void loadData(String type) {
        // The parameter shadows the type field, so the request uses the type the caller passes;
        // the reply is delivered to update() under GET_ZHS_LIST_WHAT.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("bargainType", type);
        mapData.put("id", "" + pageNow);

        CoreManager.sendStringPost(UrlUtil.GET_ZHS_LIST_WHAT, this,
                UrlUtil.getUrl(UrlUtil.GET_ZHS_LIST_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every request code, leaving flags, caches and views
        // unchanged.
        if (feed == null)
            return;
        switch (what) {
            case UrlUtil.GET_ZHS_LIST_WHAT:
                // The request code decides the cast, so each code must come back with its own feed
                // class or the cast throws ClassCastException.
                Nmr_zhsGoodsList nmrZhsGoodsListResult = (Nmr_zhsGoodsList) feed;
                // The tab is marked loaded before its content is checked, so a tab whose first
                // reply is empty is not fetched again on later switches, only by pull-down or
                // onStart().
                switch (type) {
                    case "zhs04":
                        isFirst1 = false;
                        break;
                    case "zhs02":
                        isFirst2 = false;
                        break;
                    case "zhs01":
                        isFirst3 = false;
                        break;
                    case "zhs03":
                        isFirst4 = false;
                        break;
                }
                // contains() compares by the item's equals(), so a page fetched twice, for example
                // by onStart() after loadmore(), adds nothing new and keeps the page-size
                // arithmetic in loadmore() intact.
                if (nmrZhsGoodsListResult.getBargainList() != null && nmrZhsGoodsListResult.getBargainList().size() > 0) {
                    switch (type) {
                        case "zhs04":
                            isFirst1 = false;
                            for (Nmr_zhsGood item : nmrZhsGoodsListResult.getBargainList()) {
                                if (!bargainList1.contains(item))
                                    bargainList1.add(item);
                            }
                            break;
                        case "zhs02":
                            isFirst2 = false;
                            for (Nmr_zhsGood item : nmrZhsGoodsListResult.getBargainList()) {
                                if (!bargainList2.contains(item))
                                    bargainList2.add(item);
                            }
                            break;
                        case "zhs01":
                            isFirst3 = false;
                            for (Nmr_zhsGood item : nmrZhsGoodsListResult.getBargainList()) {
                                if (!bargainList3.contains(item))
                                    bargainList3.add(item);
                            }
                            break;
                        case "zhs03":
                            isFirst4 = false;
                            for (Nmr_zhsGood item : nmrZhsGoodsListResult.getBargainList()) {
                                if (!bargainList4.contains(item))
                                    bargainList4.add(item);
                            }
                            break;
                    }
                }

                // The adapter is bound to the list of the tab checked now, the tab whose type was
                // sent with the request (a tab switch drops the replies still pending).
                switch (rgMyCoupons.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        adapter.setBargainList(bargainList1);
                        setvisibility(bargainList1);
                        break;
                    case R.id.rb_2:
                        adapter.setBargainList(bargainList2);
                        setvisibility(bargainList2);
                        break;
                    case R.id.rb_3:
                        adapter.setBargainList(bargainList3);
                        setvisibility(bargainList3);
                        break;
                    case R.id.rb_4:
                        adapter.setBargainList(bargainList4);
                        setvisibility(bargainList4);
                        break;
                }
                break;
            // Only the first advert is used, and its advTitle is passed to loadImage2() as the
            // image for the header view; an empty or missing list leaves the header unchanged.
            case UrlUtil.COMMON_GET_ADV_WHAT:
                nmrAdvList = (Nmr_AdvList) feed;
                if (nmrAdvList != null && nmrAdvList.getAdv_list() != null && nmrAdvList.getAdv_list().size() > 0) {
                    CommonUtil.loadImage2(this, imgTitle, nmrAdvList.getAdv_list().get(0).getAdvTitle());
                }
                break;
            // The order reply is tagged with order type "4" and then handed to the cart
            // confirmation screen.
            case UrlUtil.POST_INSERT_ZHS_WHAT:
                Nmr_OrderConfirm orderConfirm = (Nmr_OrderConfirm) feed;
                orderConfirm.setOrderType("4");
                CartConfirmActivity.actionStart(orderConfirm);
                break;
        }
    }
}
