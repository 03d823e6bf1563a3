package com.obberex.obsalia.fragment.v2.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obberex.obsalia.fragment.v2.MainBaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.CommonSearchActivity3;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.CommonWebViewMainPageActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.MessageCenterActivity;
import com.obsalia.activity.NmrWeiChatShopActivity;
import com.obsalia.activity.customgift.CustomGiftActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.liquan.LiQuanDetailActivity;
import com.obsalia.activity.lxb.ProjectInfoActivity;
import com.obsalia.activity.newpersongift.NewPersonGiftActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.product.ProductListActivity3;
import com.obsalia.activity.product.ProductSecKillActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.activity.taste.TryEatDetailActivity;
import com.obsalia.activity.travel.TravelDetailActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.entity.Nmr_Distribute_Info_Item;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.Nmr_MainIndex;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_Store;
import com.obsalia.entity.Nmr_Unread;
import com.obsalia.entity.main_page.NewPersonCoupon;
import com.obsalia.fragment.CommonRecGoodsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.BannerGlideImageLoader;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页 (MainActivity slot 0): search bar with the hot search word, unread message badge, advert
 * banner, new-person gift, recommended advert, seckill and open-shop entries, the goods grid, the
 * recommended stores with up to three goods each, and the recommended goods at the bottom.
 * The listeners of this page are the classes beside it in this package. Each one calls one of the
 * package-visible handler methods below.
 */
public class MainPageFragment extends MainBaseFragment {

    private static final int SCAN_PERMISSION_CODE = 333;
    /**
     * Pages hide the "back to top" button again this long after it scrolled them up.
     */
    private static final long BACK_TOP_HIDE_DELAY = 300L;

    private View view;
    private TextView tvSearchHint;
    private TextView tvUnreadNum;
    private NmrPullToRefreshScrollView pullToRefresh;
    private Banner banner;
    private RelativeLayout rlNewPersonGift;
    private ImageView ivNewPersonGift;
    private ImageView ivNewPersonGiftClose;
    private TextView tvNewPersonGift;
    private RelativeLayout rlCommendAdv;
    private ImageView ivCommendAdv;
    private TextView tvCommendAdv;
    private RelativeLayout rlSeckill;
    private ImageView ivSeckill;
    private TextView tvGoodsTitle;
    private MainGoodsAdapter goodsAdapter;
    private TextView tvStoresTitle;
    private LinearLayout llStores;
    private ImageView ivBackTop;
    private LinearLayout layoutDefaultPage;

    /**
     * Element 0 is the hot search word shown in the search bar. The hot-search reply writes it and
     * the search button's listener holds this same array, so it always searches the word on
     * screen.
     */
    private final String[] hotWords = new String[1];

    private Nmr_MainIndex mainIndex;
    /**
     * What the new-person coupons take off together (NEW_PERSON_COUPON_WHAT), once known.
     */
    private String newPersonTotalReduce;
    private final List<Nmr_Adv> bannerList = new ArrayList<>();
    private final List<Nmr_Adv> goodsList = new ArrayList<>();

    /**
     * Member id the page data was last requested for. notifyData reloads the member-dependent
     * parts when it differs from Constant.MEMBERID (login or logout in another screen).
     */
    private String loadedMemberId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.w("MainPageFragment onCreateView");
        view = inflater.inflate(R.layout.fragment_main_page, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
        // The index ObsaliaService cached at start is shown at once; the request below replaces
        // it.
        Nmr_MainIndex cached = SharedUtil.getObj("MainIndex", Nmr_MainIndex.class);
        if (cached != null) {
            mainIndex = cached;
            invalidateMainIndex();
        }
        loadHotSearch();
        loadMainData();
        invalidatePage();
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
        loadUnReadMsg();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Called by MainActivity when this tab is shown and when the cart count changes, the first
     * time before the view exists. The member-dependent parts are loaded again only after a login
     * or logout; the unread count every time.
     */
    @Override
    public void notifyData() {
        if (view == null || pullToRefresh == null) {
            return;
        }
        if (!Objects.equals(loadedMemberId, Constant.MEMBERID)) {
            loadMainData();
            invalidatePage();
        }
        loadUnReadMsg();
    }

    /**
     * MainBaseActivity routes POST_SELECT_NEW_MSG_WHAT here whichever tab is shown; loadUnReadMsg
     * hands its reply to the same case.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null || view == null) {
            return;
        }
        switch (what) {
            case UrlUtil.POST_SELECT_NEW_MSG_WHAT:
                if (feed instanceof Nmr_Unread) {
                    Nmr_Unread item = (Nmr_Unread) feed;
                    // Only a positive count shows the badge; 100 and more show "99+".
                    if (item.getUnRead() != null && item.getUnRead() > 0) {
                        tvUnreadNum.setText(item.getUnRead() < 100 ? String.valueOf(item.getUnRead()) : "99+");
                        tvUnreadNum.setVisibility(View.VISIBLE);
                    } else {
                        tvUnreadNum.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 热搜词: the adverts of position "search", the same list CommonSearchActivity3 shows.
     */
    private void loadHotSearch() {
        AsyncInstance.getInstance().sendData2(null, UrlUtil.COMMON_GET_ADV_WHAT, Nmr_AdvList.class,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "search"), null,
                HotSearchDataListener.create(this));
    }

    /**
     * The first hot word is searched by the search button. The bar shows its backup text, or the
     * word itself when that is blank, as CommonSearchActivity3 labels its chips.
     */
    void onHotSearchLoaded(BaseFeed data) {
        if (view == null || !isAdded()) {
            return;
        }
        List<Nmr_Adv> advs = data instanceof Nmr_AdvList ? ((Nmr_AdvList) data).getAdv_list() : null;
        if (CommonUtil.isNotEmpty(advs) && StrUtil.isNotBlank(advs.get(0).getAdvTitle())) {
            Nmr_Adv adv = advs.get(0);
            hotWords[0] = adv.getAdvTitle();
            tvSearchHint.setText(StrUtil.isNotBlank(adv.getAdvBackup()) ? adv.getAdvBackup() : adv.getAdvTitle());
        } else {
            hotWords[0] = null;
            tvSearchHint.setText(getString(R.string.main_page_search_hint));
        }
    }

    /**
     * The count is requested only when member id and name are both set, as MineFragment does.
     */
    private void loadUnReadMsg() {
        if (StrUtil.isNotBlank(Constant.MEMBERID) && StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);
            map.put("memberName", Constant.MEMBERNAME);
            map.put("mmMemberId", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_SELECT_NEW_MSG_WHAT, Nmr_Unread.class, UrlUtil.getUrl(UrlUtil.POST_SELECT_NEW_MSG_WHAT), map,
                    UnReadMsgDataListener.create(this));
        } else if (tvUnreadNum != null) {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }

    void onUnReadMsgLoaded(BaseFeed data) {
        update(UrlUtil.POST_SELECT_NEW_MSG_WHAT, data);
    }

    private void initComponent() {
        View statusBar = view.findViewById(R.id.view_green_status_bar);
        // Same spacer as the other tabs: the real status bar height where the bar is translucent,
        // 5 px elsewhere.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= 23) {
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    StatusBarUtil.getStatusBarHeight(getActivity())));
        } else {
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
        }
        tvSearchHint = (TextView) view.findViewById(R.id.tv_main_page_search_hint);
        tvUnreadNum = (TextView) view.findViewById(R.id.tv_main_page_unread_num);
        banner = (Banner) view.findViewById(R.id.banner_main_page);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (position < bannerList.size()) {
                    goOther(bannerList.get(position));
                }
            }
        });
        rlNewPersonGift = (RelativeLayout) view.findViewById(R.id.rl_main_page_new_person_gift);
        ivNewPersonGift = (ImageView) view.findViewById(R.id.iv_main_page_new_person_gift);
        ivNewPersonGiftClose = (ImageView) view.findViewById(R.id.iv_main_page_new_person_gift_close);
        tvNewPersonGift = (TextView) view.findViewById(R.id.tv_main_page_new_person_gift);
        rlCommendAdv = (RelativeLayout) view.findViewById(R.id.rl_main_page_commend_adv);
        ivCommendAdv = (ImageView) view.findViewById(R.id.iv_main_page_commend_adv);
        tvCommendAdv = (TextView) view.findViewById(R.id.tv_main_page_commend_adv);
        rlSeckill = (RelativeLayout) view.findViewById(R.id.rl_main_page_seckill);
        ivSeckill = (ImageView) view.findViewById(R.id.iv_main_page_seckill);
        tvGoodsTitle = (TextView) view.findViewById(R.id.tv_main_page_goods_title);
        tvStoresTitle = (TextView) view.findViewById(R.id.tv_main_page_stores_title);
        llStores = (LinearLayout) view.findViewById(R.id.ll_main_page_stores);
        ivBackTop = (ImageView) view.findViewById(R.id.iv_main_page_back_top);
        layoutDefaultPage = (LinearLayout) view.findViewById(R.id.layout_main_page_default);

        CategoryGridView gvGoods = (CategoryGridView) view.findViewById(R.id.gv_main_page_goods);
        // The grid sits inside the scroll view and must not take the focus from it.
        gvGoods.setFocusable(false);
        goodsAdapter = new MainGoodsAdapter();
        gvGoods.setAdapter(goodsAdapter);
        gvGoods.setOnItemClickListener(GoodsItemClickListener.create(this));

        view.findViewById(R.id.tv_main_page_search).setOnClickListener(SearchClickListener.create(this, hotWords));
        ivBackTop.setOnClickListener(BackTopClickListener.create(this));

        pullToRefresh = (NmrPullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh_main_page);
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefresh.setOnRefreshListener(PageRefreshListener.create(this));
        pullToRefresh.getRefreshableView().setOnTouchListener(ScrollTouchListener.create(this));

        view.findViewById(R.id.rl_main_page_message).setOnClickListener(MessageClickListener.create(this));
        view.findViewById(R.id.iv_main_page_scan).setOnClickListener(ScanClickListener.create(this));
        rlSeckill.setOnClickListener(SeckillClickListener.create(this));
        view.findViewById(R.id.rl_main_page_open_shop).setOnClickListener(OpenShopClickListener.create(this));
        view.findViewById(R.id.rl_main_page_search).setOnClickListener(SearchBarClickListener.create(this));
        view.findViewById(R.id.btn_main_page_reload).setOnClickListener(ReloadClickListener.create(this));
    }

    /**
     * 商品 grid: each item is an advert, opened by its type.
     */
    void onGoodsItemClick(AdapterView parent, View v, int position, long id) {
        if (position < goodsList.size()) {
            goOther(goodsList.get(position));
        }
    }

    /**
     * 搜索 button: searches the hot word on screen, saved to the search history as
     * CommonSearchActivity3 saves a search. Without a hot word it opens the search screen.
     */
    void onSearchClick(String[] words, View v) {
        String word = words[0];
        if (StrUtil.isBlank(word)) {
            startActivity(new Intent(baseActivity, CommonSearchActivity3.class));
            return;
        }
        SharedUtil.setPreferStr("goodsName", word);
        List<String> history = SharedUtil.getObj("SEARCH_LIST", List.class);
        if (history == null) {
            history = new ArrayList<>();
        }
        // The history is oldest-first: a repeated word moves to the newest end.
        history.remove(word);
        history.add(word);
        SharedUtil.setObj("SEARCH_LIST", history);
        Intent intent = new Intent(baseActivity, ProductListActivity3.class);
        intent.putExtra("goodName", word);
        startActivity(intent);
    }

    /**
     * Back to top. The button is hidden once the scroll has had time to run.
     */
    void onBackTopClick(View v) {
        pullToRefresh.getRefreshableView().smoothScrollTo(0, 0);
        ivBackTop.postDelayed(HideBackTopRunnable.create(this), BACK_TOP_HIDE_DELAY);
    }

    void hideBackTop() {
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * Pull to refresh reloads every part of the page. The spinner closes after 1500 ms whether or
     * not the replies have come, as on the other tabs.
     */
    void onPullToRefresh(PullToRefreshBase refreshView) {
        pullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefresh != null) {
                    pullToRefresh.onRefreshComplete();
                }
            }
        }, 1500);
        loadHotSearch();
        loadMainData();
        invalidatePage();
        loadUnReadMsg();
    }

    /**
     * Shows "back to top" once the page is scrolled further than one screen. Returns false so the
     * scroll view still handles the touch.
     */
    boolean onScrollTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            ivBackTop.setVisibility(v.getScrollY() > ScreenUtil.getScreenHeight() ? View.VISIBLE : View.GONE);
        }
        return false;
    }

    /**
     * 消息: the message centre, or login when logged out (judged by the member name, as in
     * MineFragment).
     */
    void onMessageClick(View v) {
        if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            startActivity(new Intent(baseActivity, MessageCenterActivity.class));
        } else {
            startActivity(new Intent(baseActivity, LoginActivity.class));
        }
    }

    /**
     * 扫一扫: the code scanner tab of ScanCameraActivity, after camera and storage permissions.
     */
    void onScanClick(View v) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (CommonUtil.checkPermissions(this, permissions, SCAN_PERMISSION_CODE)) {
            startActivity(new Intent(baseActivity, ScanCameraActivity.class));
        }
    }

    /**
     * 限时秒杀, shown only while the index reports seckill goods.
     */
    void onSeckillClick(View v) {
        startActivity(new Intent(baseActivity, ProductSecKillActivity.class));
    }

    /**
     * 开店赚钱: the micro-store entry, as MineFragment's banner opens it.
     */
    void onOpenShopClick(View v) {
        CommonUtil.controlView(v);
        checkXKState();
    }

    /**
     * Search bar: the search screen with the hot words and the history.
     */
    void onSearchBarClick(View v) {
        startActivity(new Intent(baseActivity, CommonSearchActivity3.class));
    }

    /**
     * 重新加载 on the empty page shown when the first load found no network.
     */
    void onReloadClick(View v) {
        CommonUtil.controlView(v);
        loadHotSearch();
        AsyncInstance.getInstance().sendData2(baseActivity, UrlUtil.GET_INDEX_WHAT, Nmr_MainIndex.class, UrlUtil.getUrl(UrlUtil.GET_INDEX_WHAT), null,
                ReloadDataListener.create(this));
    }

    void onReloadDataLoaded(BaseFeed data) {
        showMainData(data);
        invalidatePage();
        loadUnReadMsg();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SCAN_PERMISSION_CODE) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                startActivity(new Intent(baseActivity, ScanCameraActivity.class));
            } else {
                AppToast.showToast(getString(R.string.need_permission));
            }
        }
    }

    /**
     * 查询是否开通微店. Logged out, or not certified (hcmm_pass_certification other than 2), opens
     * the shop web page; certified members enter their store manager.
     */
    private void checkXKState() {
        if (StrUtil.isBlank(Constant.MEMBERID)) {
            NmrWeiChatShopActivity.actionStart(getString(R.string.open_shop_main),
                    CommonUtil.getUrlValue(baseActivity, 116, UrlUtil.CHINA_GREAT_GOODS));
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(baseActivity, UrlUtil.POST_DISTRIBUTION_INFO_WHAT, Nmr_Distribute_Info.class,
                UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), map, CheckXKStateDataListener.create(this));
    }

    void onXKStateLoaded(BaseFeed data) {
        if (!(data instanceof Nmr_Distribute_Info) || !isAdded()) {
            return;
        }
        Nmr_Distribute_Info_Item infoItem = ((Nmr_Distribute_Info) data).getAuthState();
        Integer certification = infoItem == null ? null : infoItem.getHcmm_pass_certification();
        if (certification == null || certification != 2) {
            NmrWeiChatShopActivity.actionStart(getString(R.string.open_shop_main),
                    CommonUtil.getUrlValue(baseActivity, 116, UrlUtil.CHINA_GREAT_GOODS));
        } else {
            enterMyStore();
        }
    }

    /**
     * Loads the member's store (POST_ENTER_MY_STORE_WHAT) and opens the store manager, caching the
     * store the way MineFragment does: the cache is cleared first and refilled only for a type
     * other than "900".
     */
    private void enterMyStore() {
        SharedUtil.setPreferStr("my_store_member_id", Constant.MEMBERID);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ds_shop_owner", Constant.MEMBERID);
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(baseActivity, UrlUtil.POST_ENTER_MY_STORE_WHAT, Nmr_MyStoreDetail.class,
                UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        if (!isAdded()) {
                            return;
                        }
                        Intent intent = new Intent(baseActivity, MyStoreManageActivity.class);
                        SharedUtil.remove("my_store_detail");
                        if (feed instanceof Nmr_MyStoreDetail && feed.getType() != null && !feed.getType().equals("900")) {
                            intent.putExtra("type", MyStoreManageActivity.FOR_MINE_HAS_STORE);
                            SharedUtil.setPreferStr("my_store_title", getString(R.string.my_store));
                            intent.putExtra("detail", (Parcelable) feed);
                            Nmr_MyStoreDetail storeDetail = (Nmr_MyStoreDetail) feed;
                            if (CommonUtil.isNotEmpty(storeDetail.getMyStore())) {
                                SharedUtil.setObj("my_store_detail", storeDetail.getMyStore().get(0));
                            }
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * 首页数据 (GET_INDEX_WHAT): adverts, goods, recommended stores, new-person gift, seckill flag
     * and the bottom navigation icons. The member goes as common_member_id, so hasGotGift follows
     * the login. Without network and nothing shown yet, the reload page appears.
     */
    private void loadMainData() {
        loadedMemberId = Constant.MEMBERID;
        if (!NetWorkUtil.isAvailable() && mainIndex == null) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
        }
        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_INDEX_WHAT, Nmr_MainIndex.class, UrlUtil.getUrl(UrlUtil.GET_INDEX_WHAT), null,
                MainDataListener.create(this));
    }

    void onMainDataLoaded(BaseFeed data) {
        showMainData(data);
    }

    private void showMainData(BaseFeed data) {
        if (!(data instanceof Nmr_MainIndex) || view == null) {
            return;
        }
        mainIndex = (Nmr_MainIndex) data;
        SharedUtil.setObj("MainIndex", mainIndex);
        layoutDefaultPage.setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);
        invalidateMainIndex();
    }

    /**
     * Draws every part that comes with the index.
     */
    private void invalidateMainIndex() {
        bannerList.clear();
        List<String> images = new ArrayList<>();
        if (CommonUtil.isNotEmpty(mainIndex.getAdv_list())) {
            for (Nmr_Adv adv : mainIndex.getAdv_list()) {
                bannerList.add(adv);
                images.add(adv.getAdvTitle());
            }
        }
        if (images.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(images).start();
        }

        initNewPersonGift(mainIndex);

        // 推荐广告: the picture, with the advert's backup text over it.
        Nmr_Adv commendAdv = mainIndex.getNmr_commendAdv();
        if (commendAdv != null) {
            rlCommendAdv.setVisibility(View.VISIBLE);
            tvCommendAdv.setText(commendAdv.getAdvBackup());
            advSkip(ivCommendAdv, commendAdv);
        } else {
            rlCommendAdv.setVisibility(View.GONE);
        }

        rlSeckill.setVisibility(mainIndex.getHasSecondKillGoods() != 0 ? View.VISIBLE : View.GONE);

        goodsList.clear();
        if (CommonUtil.isNotEmpty(mainIndex.getGoods_list())) {
            goodsList.addAll(mainIndex.getGoods_list());
        }
        tvGoodsTitle.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
        goodsAdapter.notifyDataSetChanged();

        loadStore(mainIndex.getStore_list());

        // The bottom navigation icons come with the index; MainActivity keeps its own icons for
        // a tab whose two urls are not both given.
        if (mainActivity != null && CommonUtil.isNotEmpty(mainIndex.getMenu())) {
            mainActivity.changeBottomRadioButtonIcons(mainIndex.getMenu());
        }
    }

    /**
     * The gift advert shows until the member has got the gift (hasGotGift 1) or closes it.
     */
    private void initNewPersonGift(Nmr_MainIndex index) {
        Nmr_Adv gift = index.getAdv_newUserGift();
        if (gift != null && index.getHasGotGift() == 0) {
            rlNewPersonGift.setVisibility(View.VISIBLE);
            CommonUtil.loadImage(ivNewPersonGift, gift.getAdvTitle());
            // The coupon total, once known, names the gift; the advert's backup text before that.
            if (StrUtil.isNotBlank(newPersonTotalReduce)) {
                tvNewPersonGift.setText(getString(R.string.main_page_new_person_gift_reduce, newPersonTotalReduce));
            } else if (StrUtil.isNotBlank(gift.getAdvBackup())) {
                tvNewPersonGift.setText(gift.getAdvBackup());
            }
            ivNewPersonGift.setOnClickListener(NewPersonGiftClickListener.create(this));
            ivNewPersonGiftClose.setOnClickListener(NewPersonGiftCloseClickListener.create(this));
        } else {
            rlNewPersonGift.setVisibility(View.GONE);
        }
    }

    /**
     * The gift screen needs a member to claim the coupons; logged out, login opens instead.
     */
    void onNewPersonGiftClick(View v) {
        if (CommonUtil.checkLogin2()) {
            NewPersonGiftActivity.actionStart(getActivity(), NewPersonGiftActivity.RESULT_CODE);
        }
    }

    void onNewPersonGiftCloseClick(View v) {
        rlNewPersonGift.setVisibility(View.GONE);
    }

    /**
     * The parts that come from their own requests: the recommended goods at the bottom
     * (GET_INDEX_BOTTOM_WHAT), the seckill entry's picture (adverts of position "jrms") and the
     * new-person coupon total.
     */
    private void invalidatePage() {
        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_INDEX_BOTTOM_WHAT, Nmr_GoodBottomList.class, UrlUtil.getUrl(UrlUtil.GET_INDEX_BOTTOM_WHAT), null,
                BottomGoodsDataListener.create(this));
        AsyncInstance.getInstance().sendData2(null, UrlUtil.COMMON_GET_ADV_WHAT, Nmr_AdvList.class,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT), "jrms"), null,
                SeckillAdvDataListener.create(this));
        AsyncInstance.getInstance().sendData2(null, UrlUtil.NEW_PERSON_COUPON_WHAT, NewPersonCoupon.class, UrlUtil.getUrl(UrlUtil.NEW_PERSON_COUPON_WHAT),
                new ArrayMap<>(), NewPersonCouponDataListener.create(this));
    }

    void onBottomGoodsLoaded(BaseFeed data) {
        if (!(data instanceof Nmr_GoodBottomList) || view == null || !isAdded()) {
            return;
        }
        Nmr_GoodBottomList bottomList = (Nmr_GoodBottomList) data;
        if (bottomList.getIndex_bottom_goods() == null) {
            bottomList.setIndex_bottom_goods(new ArrayList<>());
        }
        FragmentManagerUtil.replaceFragment(fragmentChildManager,
                CommonRecGoodsFragment.newInstance(bottomList, UrlUtil.GET_INDEX_BOTTOM_WHAT), R.id.frame_main_page_rec_goods, false);
    }

    /**
     * The seckill advert is the one whose position code contains "jrms", as on the seckill
     * screen; the first advert otherwise.
     */
    void onSeckillAdvLoaded(BaseFeed data) {
        if (!(data instanceof Nmr_AdvList) || view == null) {
            return;
        }
        List<Nmr_Adv> advs = ((Nmr_AdvList) data).getAdv_list();
        if (CommonUtil.isEmpty(advs)) {
            return;
        }
        Nmr_Adv seckillAdv = advs.get(0);
        for (Nmr_Adv adv : advs) {
            if (StrUtil.isNotBlank(adv.getApGradeno()) && adv.getApGradeno().contains("jrms")) {
                seckillAdv = adv;
                break;
            }
        }
        CommonUtil.loadImage(ivSeckill, seckillAdv.getAdvTitle());
    }

    /**
     * Puts the total of the new-person coupons on the gift advert.
     */
    void onNewPersonCouponLoaded(BaseFeed data) {
        if (!(data instanceof NewPersonCoupon) || view == null || !isAdded()) {
            return;
        }
        newPersonTotalReduce = ((NewPersonCoupon) data).getTotalReduce();
        if (StrUtil.isNotBlank(newPersonTotalReduce)) {
            tvNewPersonGift.setText(getString(R.string.main_page_new_person_gift_reduce, newPersonTotalReduce));
        }
    }

    /**
     * Shows an advert picture that opens the advert's target when tapped.
     */
    private void advSkip(ImageView imageView, Nmr_Adv adv) {
        CommonUtil.loadImage(imageView, adv.getAdvTitle());
        imageView.setOnClickListener(AdvSkipClickListener.create(this, adv));
    }

    void onAdvClick(Nmr_Adv adv, View v) {
        CommonUtil.controlView(v);
        goOther(adv);
    }

    /**
     * Opens an advert's target by advType, with advContent as the page url or the target id:
     * 1 H5 page with share (share code from "index_adv_share_code" in the url, "168,169" without
     * it), 2 goods, 3 store, 4 travel note, 5 try-eat, 6 other web page, 7 li-quan detail,
     * 8 project, 9 topic, 10 new-person gift, 11 custom gifts. No type, or no content where one is
     * needed, opens nothing.
     */
    private void goOther(Nmr_Adv adv) {
        if (adv == null || adv.getAdvType() == null) {
            return;
        }
        String content = adv.getAdvContent();
        int type = adv.getAdvType();
        if (type != 10 && type != 11 && StrUtil.isBlank(content)) {
            AppLog.e(getClass().getSimpleName() + " goOther() advContent is blank, advType = " + type);
            return;
        }
        Intent intent;
        switch (type) {
            case 1: // h5
                String shareCode = getShareCode(content);
                CommonWebViewMainPageActivity.actionStart("", content, "1", shareCode == null ? "168,169" : shareCode);
                break;
            case 2: // 商品详情
                ProductInfoActivity.actionStart(content);
                break;
            case 3: // 店铺
                StoreInfoActivity.actionStart(content);
                break;
            case 4: // 游记
                intent = new Intent(baseActivity, TravelDetailActivity.class);
                intent.putExtra("ot_id", content);
                startActivity(intent);
                break;
            case 5: // 吃货天下
                intent = new Intent(baseActivity, TryEatDetailActivity.class);
                intent.putExtra("fea_id", content);
                startActivity(intent);
                break;
            case 6: // 其他网页
                CommonWebViewActivity.actionStart("", content);
                break;
            case 7: // 礼券详情
                intent = new Intent(baseActivity, LiQuanDetailActivity.class);
                intent.putExtra("id", content);
                startActivity(intent);
                break;
            case 8: // 项目详情
                ProjectInfoActivity.actionStart(content);
                break;
            case 9: // 专题详情
                HomeTopicInfoActivity.actionStart(content);
                break;
            case 10: // 新人礼
                if (CommonUtil.checkLogin2()) {
                    NewPersonGiftActivity.actionStart(getActivity(), NewPersonGiftActivity.RESULT_CODE);
                }
                break;
            case 11: // 定制礼品
                startActivity(new Intent(baseActivity, CustomGiftActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The value of "index_adv_share_code" in the url's query, or null when there is none.
     * "page?a=1&index_adv_share_code=ab" gives "ab".
     */
    private String getShareCode(String url) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        for (String param : url.substring(start + 1).split("&")) {
            String[] pair = param.split("=");
            if (pair.length == 2 && "index_adv_share_code".equals(pair[0])) {
                return pair[1];
            }
        }
        return null;
    }

    /**
     * 推荐店铺: the store's logo and name open the store, and up to three of its goods open
     * their product pages.
     */
    private void loadStore(List<Nmr_Store> stores) {
        llStores.removeAllViews();
        if (CommonUtil.isEmpty(stores)) {
            tvStoresTitle.setVisibility(View.GONE);
            return;
        }
        tvStoresTitle.setVisibility(View.VISIBLE);
        for (Nmr_Store store : stores) {
            View storeView = mInflater.inflate(R.layout.item_main_page_store, llStores, false);
            CommonUtil.loadImage((ImageView) storeView.findViewById(R.id.iv_main_store_logo), store.getStoreLabel());
            ((TextView) storeView.findViewById(R.id.tv_main_store_name)).setText(store.getStoreName());
            storeView.findViewById(R.id.ll_main_store_head).setOnClickListener(StoreClickListener.create(store));

            List<Nmr_Goods> goods = store.getGoodsList() == null ? new ArrayList<>() : store.getGoodsList();
            bindStoreGoods(storeView, R.id.ll_main_store_goods_1, R.id.iv_main_store_goods_1,
                    R.id.tv_main_store_goods_name_1, R.id.tv_main_store_goods_price_1,
                    goods.size() > 0 ? goods.get(0) : null,
                    goods.size() > 0 ? StoreGoodsClickListener.create(this, goods.get(0)) : null);
            bindStoreGoods(storeView, R.id.ll_main_store_goods_2, R.id.iv_main_store_goods_2,
                    R.id.tv_main_store_goods_name_2, R.id.tv_main_store_goods_price_2,
                    goods.size() > 1 ? goods.get(1) : null,
                    goods.size() > 1 ? StoreGoodsSecondClickListener.create(this, goods.get(1)) : null);
            bindStoreGoods(storeView, R.id.ll_main_store_goods_3, R.id.iv_main_store_goods_3,
                    R.id.tv_main_store_goods_name_3, R.id.tv_main_store_goods_price_3,
                    goods.size() > 2 ? goods.get(2) : null,
                    goods.size() > 2 ? StoreGoodsThirdClickListener.create(this, goods.get(2)) : null);
            llStores.addView(storeView);
        }
    }

    /**
     * A slot without goods stays INVISIBLE, so the other slots keep their width.
     */
    private void bindStoreGoods(View storeView, int layoutId, int imageId, int nameId, int priceId,
                                Nmr_Goods goods, View.OnClickListener listener) {
        View layout = storeView.findViewById(layoutId);
        if (goods == null) {
            layout.setVisibility(View.INVISIBLE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        CommonUtil.loadImage((ImageView) storeView.findViewById(imageId), goods.getGoodsImage());
        ((TextView) storeView.findViewById(nameId)).setText(goods.getGoodsName());
        ((TextView) storeView.findViewById(priceId)).setText(goods.getGoodsPrice() == null ? ""
                : "\uffe5" + DataFormatter.formatBigDecimal(goods.getGoodsPrice()));
        layout.setOnClickListener(listener);
    }

    static void onStoreClick(Nmr_Store store, View v) {
        if (store.getStoreId() != null) {
            StoreInfoActivity.actionStart(String.valueOf(store.getStoreId()));
        }
    }

    void onStoreGoodsClick(Nmr_Goods goods, View v) {
        toProductInfo(goods);
    }

    void onStoreGoodsSecondClick(Nmr_Goods goods, View v) {
        toProductInfo(goods);
    }

    void onStoreGoodsThirdClick(Nmr_Goods goods, View v) {
        toProductInfo(goods);
    }

    private void toProductInfo(Nmr_Goods goods) {
        if (goods.getGoodsId() == null || baseActivity == null) {
            return;
        }
        Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
        intent.putExtra("goodId", String.valueOf(goods.getGoodsId()));
        startActivity(intent);
    }

    /**
     * The goods grid: the advert picture with its backup text as the caption.
     */
    private class MainGoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_page_goods, parent, false);
            }
            Nmr_Adv adv = goodsList.get(position);
            CommonUtil.loadImage((ImageView) convertView.findViewById(R.id.iv_main_page_goods_item), adv.getAdvTitle());
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_main_page_goods_item);
            tvName.setText(adv.getAdvBackup());
            tvName.setVisibility(StrUtil.isNotBlank(adv.getAdvBackup()) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
