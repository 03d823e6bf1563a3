/*
 * Shows a paged list of gift vouchers with an advert banner above it, inside a scroll view that
 * supports pulling down and pulling up. initView sets up the list and the refresh listeners, then
 * calls loadData. loadData posts the current page number, and each response comes back through
 * update. update stores the response in bean, rebuilds the banner, and adds the items to mList,
 * which the adapter shares. When pnum is 1 it first clears mList. The size of mList then decides
 * whether pulling up may load another page and whether the empty-state layout shows. The
 * right-title dialog can only open once a response holding guide entries has arrived.
 */
package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Context;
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
import com.obsalia.activity.liquan.LiQuanDetailActivity;
import com.obsalia.adapter.mystore.GiftListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.GiftAgencyDialagFragment;
import com.obsalia.entity.GiftAgentListItem;
import com.obsalia.entity.GiftListBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView2;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAgentListActivity extends BaseActivity {
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.iv_banner)
    Banner ivBanner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_loading_finish)
    LinearLayout llLoadingFinish;
    @BindView(R.id.scroll_view)
    NmrPullToRefreshScrollView2 scrollView;
    @BindView(R.id.layout_default_page)
    LinearLayout layoutDefaultPage;
    @BindView(R.id.img_back)
    ImageView ivBack;
    private GiftListAdapter adapter;
    private List<GiftAgentListItem> mList = new ArrayList<>();
    /**
     * Page number sent as "pnum". A pull down resets it to 1 and a pull up adds one. update clears
     * mList only when it is 1, so each later page is appended to the list.
     */
    private int pnum = 1;
    private GiftAgencyDialagFragment giftAgencyDialagFragment;

    /**
     * Most recent list response. It stays null until the first successful load, and showDialog1
     * returns early until then.
     */
    private GiftListBean bean;

    /**
     * Opens this screen with fade in and fade out transitions instead of the default activity
     * animation.
     */
    public static void startAction(Activity context) {
        Intent intent = new Intent(context, GiftAgentListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_agent_list);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.img_back, R.id.tv_right_title})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right_title:
                showDialog1();
                break;
        }
    }

    /**
     * 显示兑换指南
     */
    private void showDialog1() {
        // Nothing is shown until a response has been stored and its guide list is non-empty.
        if (bean == null || CommonUtil.isEmpty(bean.getDhznList())) {
            return;
        }
        // The tag check keeps repeated taps from stacking a second copy of the dialog on top of
        // one already showing.
        if (!CommonUtil.checkFragmentExist("GiftAgencyDialagFragment", this)) {
            giftAgencyDialagFragment = GiftAgencyDialagFragment.newInstance(bean);
            CommonUtil.initDialogFragment(giftAgencyDialagFragment, "GiftAgencyDialagFragment", this);
        }
    }

    private void initView() {
        tvRightTitle.setText("兑换指南");
        tvCenterTitle.setText("礼券代理");
        tvMsg.setText(getResources().getString(R.string.loading_finish));
        // Both pull directions start enabled. update narrows this to pull-down only once the list
        // looks complete.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        // Nested scrolling is turned off so the enclosing pull-to-refresh scroll view handles
        // scrolling for the whole page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        // The adapter holds the same mList instance that update mutates, so notifyDataSetChanged
        // is enough to refresh the rows.
        adapter = new GiftListAdapter(this, mList);
        recyclerView.setAdapter(adapter);
        initListener();
        loadData();
    }

    private void initBanner(List<GiftListBean.AgvList> list) {
        List<String> img = new ArrayList<>();
        if (CommonUtil.isEmpty(list)) {
            return;
        }
        // Each entry's advTitle is what GlideImageLoader later receives as the image path. A null
        // entry returns before the banner is started.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                return;
            }
            String advTitle = list.get(i).getAdvTitle();
            img.add(advTitle);
        }
        ivBanner.setImages(img).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-play runs only while the activity is in the foreground. It starts here and
        // stops in onPause.
        ivBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ivBanner.stopAutoPlay();
    }

    /**
     * 请求列表数据
     */
    public void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pnum", String.valueOf(pnum));
        // The response is parsed as GiftListBean and passed to update under the E_GIFT_LIST code,
        // the same code update switches on.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.E_GIFT_LIST, GiftListBean.class,
                UrlUtil.getUrl(UrlUtil.E_GIFT_LIST), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.E_GIFT_LIST, feed);
                    }
                });
    }

    /**
     * 设置监听
     */
    private void initListener() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed on a fixed 2 second timer, whether or not the
                // request has finished.
                scrollView.postDelayed(() -> scrollView.onRefreshComplete(), 2000);
                // Pull-up is re-enabled because update may have limited the view to pull-down
                // after an earlier short page.
                scrollView.setMode(PullToRefreshBase.Mode.BOTH);
                pnum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollView.postDelayed(() -> scrollView.onRefreshComplete(), 1000);
                // The page is advanced before the request, so the server is asked for the next
                // page. The indicator closes after 1 second.
                pnum += 1;
                loadData();
            }
        });
        adapter.setOnClickListener((int position) -> {
            Intent intent = new Intent(this, LiQuanDetailActivity.class);
            // The position indexes mList directly, which is the same list the adapter shows. The
            // detail screen gets the item's egc_id and a flag of 1.
            intent.putExtra("id", mList.get(position).getEgc_id());
            intent.putExtra("flag", 1);
            startActivity(intent);
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Responses that arrive after the activity has started finishing are dropped, so views are
        // not touched during teardown.
        if (feed == null || isFinishing()) {
            return;
        }
        switch (what) {
            case UrlUtil.E_GIFT_LIST:
                bean = (GiftListBean) feed;
                // The banner is rebuilt from every response, including later pages.
                initBanner(bean.getAdvList());
                List<GiftAgentListItem> list = bean.getList();
                if (pnum == 1) {
                    mList.clear();
                }
                if (CommonUtil.isNotEmpty(list)) {
                    mList.addAll(list);
                }
                // A size that is not a multiple of 12 is taken to mean the last page has arrived.
                // For example, 12 then 7 items gives 19, and 19 % 12 = 7, so pull-up is disabled
                // and the finished footer shows. Exactly 24 items keeps pull-up on. An empty list
                // gives 0 % 12 = 0, which hides the footer.
                if (mList.size() % 12 != 0) {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (mList.size() != 0) {
                        llLoadingFinish.setVisibility(View.VISIBLE);
                    }
                } else {
                    llLoadingFinish.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // An empty list swaps the RecyclerView for the default page. Any items bring the
                // list back.
                setDeFault(mList.size() == 0);
                break;
            default:
                break;
        }
    }

    /**
     * 是否开启默认布局
     */
    private void setDeFault(boolean isVistity) {
        if (isVistity) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layoutDefaultPage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 轮播图
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner passes the strings collected in initBanner, so the path is cast to String
            // before it is loaded into the view.
            CommonUtil.loadImage(imageView, (String) path);
        }
    }

}
