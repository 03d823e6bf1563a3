/*
 * Shows one store's home page and keeps it in step with the server. loadData runs on every onStart
 * and asks for the store record by id. Every network reply comes back through update, keyed by
 * request code: store info, follow, coupon claim and share eligibility. A store-info reply is
 * stored in nmrStoreIndex and drawn by setComponentValue, which fills the header and counters, the
 * follow box, a rotating banner of recommended goods, a coupon pager with two coupons per page,
 * and a recommended-goods fragment. Most click handlers read nmrStoreIndex when clicked and do
 * nothing while it is null. The banner turns only between onResume and onPause, when NmrTimerTask
 * posts mRunnable to mHandler.
 */
package com.obsalia.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Coupons;
import com.obsalia.entity.Nmr_CouponsId;
import com.obsalia.entity.Nmr_EaseStoreUser;
import com.obsalia.entity.Nmr_GoodList;
import com.obsalia.entity.Nmr_Share_Item;
import com.obsalia.entity.Nmr_StoreIndex;
import com.obsalia.entity.Nmr_Store_Recgoods;
import com.obsalia.fragment.CommonRecGoodsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.popupwindow.CommonSharePpw;
import com.obsalia.popupwindow.StoreContactServicePpw;
import com.obsalia.popupwindow.StoreGoodsCategoryPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.NmrTimerTask;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page-change callbacks it implements serve only the banner pager vp_store_info, since
 * initViewPager registers this activity on that pager alone.
 */
public class StoreInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Timer
     * ticks post mRunnable through it, so the pager is moved on that thread and not on the
     * timer's.
     */
    Handler mHandler = new Handler();
    ImageView imgStoreBanner;
    ImageView imgStoreLogo;
    TextView tvStoreName;
    CheckBox cbStoreConcern;
    TextView tvGoodsCount, tvNewsGoods, tvHotGoods, tvStoreActivity, tvStoreConcernCount;
    /* ViewPager */
    private List<View> views;
    private ViewPagerAdapter vpAdapter;
    /**
     * Current banner page. mRunnable advances it by one, and onPageSelected overwrites it when the
     * user swipes, so the next tick continues from the page the user chose.
     */
    private int currentIndex;
    StoreGoodsCategoryPpw storeGoodsCategoryPpw;
    /**
     * Stays null until the first GET_STORE_INFO_WHAT reply arrives in update. The click handlers
     * check it before use.
     */
    private Nmr_StoreIndex nmrStoreIndex;
    /**
     * Holds the recommended-goods reply. setComponentValue fetches the list only while this is
     * null, so later store reloads in onStart do not add the fragment again once a reply has
     * arrived.
     */
    private BaseFeed baseFeed;
    private NmrTimerTask nmrTimerTask;
    /**
     * Read from the launch intent in loadData, then used for the follow request, the share item
     * and the customer-service lookup.
     */
    private String storeId;
    private ImageView mIvShare;
    StoreContactServicePpw storeContactServicePpw;
    private AutoLinearLayout llCommandText;
    AutoLinearLayout llBottomBar;
    /**
     * Set just before a call is placed, so that onRequestPermissionsResult can call the same
     * number after the phone permission is granted.
     */
    private String phoneNumber;

    /* 优惠券 */
    ViewPager vpStoreInfoCoupons;
    /**
     * One page per two coupons: coupon i sits on page i / 2, in the left slot when i is even and
     * the right slot when odd.
     */
    private List<View> views1;
    /**
     * Coupons from the latest store reply. update searches it by id when a claim succeeds.
     */
    private List<Nmr_Coupons> coupons_list;
    RadioGroup radioGroup;

    /**
     * Starts the page from the shared application context. loadData later reads the store id back
     * under the same "storeId" key.
     */
    public static void actionStart(String storeId) {
        Intent intent = new Intent(StaticContext.CONTEXT, StoreInfoActivity.class);
        intent.putExtra("storeId", storeId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        // Paired with unRegisterReceiver in onDestroy, so the share receiver lives exactly as long
        // as the activity.
        UMShareInstance.getInstance().registerReceiver(this);
        initComponent();
    }

    /**
     * Looks up the views and wires the click handlers once. Handlers that need store data read
     * nmrStoreIndex when clicked, so they can be set before any data arrives. The banner timer is
     * created here but started only in onResume.
     */
    private void initComponent() {
        // Both lists are created before anything else so that mRunnable and onPageSelected never
        // see null.
        views = new ArrayList<>();
        views1 = new ArrayList<>();
        initViewPager();
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        TextView tvCenter = (TextView) findViewById(R.id.tv_center_title);
        tvCenter.setText(this.getString(R.string.store_info));
        imgStoreBanner = (ImageView) findViewById(R.id.img_store_info_banner);
        imgStoreLogo = (ImageView) findViewById(R.id.iv_store_info_store_logo);
        tvStoreConcernCount = (TextView) findViewById(R.id.tv_store_info_followers_text_view);
        llCommandText = (AutoLinearLayout) findViewById(R.id.ll_command_text);
        llCommandText.setVisibility(View.GONE);
        tvStoreName = (TextView) findViewById(R.id.tv_store_info_name);
        cbStoreConcern = (CheckBox) findViewById(R.id.cb_store_info_concern);
        tvGoodsCount = (TextView) findViewById(R.id.tv_store_info_goods_count);
        tvNewsGoods = (TextView) findViewById(R.id.tv_store_info_new_goods);
        tvHotGoods = (TextView) findViewById(R.id.tv_store_info_hot_goods);
        tvStoreActivity = (TextView) findViewById(R.id.tv_store_info_activity);
        vpStoreInfoCoupons = (ViewPager) findViewById(R.id.vp_store_info_coupons);
        llBottomBar = (AutoLinearLayout) findViewById(R.id.ll_bottom_bar_store_info);
        /* 商品分类 */
        findViewById(R.id.layout_store_info_goods_category).setOnClickListener(view -> {
            if (nmrStoreIndex == null) {
                return;
            }
            // The popup is built once, with the class list of the store record held at the first
            // click. Later clicks reuse it and only refresh the store id.
            if (storeGoodsCategoryPpw == null) {
                View contentView = LayoutInflater.from(StoreInfoActivity.this).inflate(R.layout.common_list_view_for_popwindow, null);
                storeGoodsCategoryPpw = new StoreGoodsCategoryPpw(contentView, llBottomBar, nmrStoreIndex.getStoregoodsClassList());
            }
            storeGoodsCategoryPpw.setStoreID(nmrStoreIndex.getStoreId());
            // Skipping show when the popup is already open avoids showing the same popup twice.
            if (!storeGoodsCategoryPpw.isShowing()) {
                storeGoodsCategoryPpw.show();
            }
        });
        /* 店铺介绍 */
        findViewById(R.id.layout_store_introduction).setOnClickListener(view -> {
            // Opens the introduction page with the current store record, which is still null if
            // clicked before the first reply arrives.
            StoreIntroductionActivity.actionStart(nmrStoreIndex);
        });
        /* 全部商品 */
        findViewById(R.id.layout_all_product).setOnClickListener(view -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null) {
                // The three product-list entries open the same list screen and differ only in the
                // filter string: "all", "new" or "hot".
                StoreProductListActivity2.actionStart(nmrStoreIndex.getStoreId(), "all");
            }
        });
        findViewById(R.id.layout_news_good).setOnClickListener(view -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null) {
                StoreProductListActivity2.actionStart(nmrStoreIndex.getStoreId(), "new");
            }
        });
        findViewById(R.id.layout_hot_good).setOnClickListener(view -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null) {
                StoreProductListActivity2.actionStart(nmrStoreIndex.getStoreId(), "hot");
            }
        });
        findViewById(R.id.layout_store_activity).setOnClickListener(view -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null) {
                // The activity count is passed as a string, with null sent as "0", along with the
                // store id.
                StoreNewsActivity.actionStart(String.valueOf(nmrStoreIndex.getAllActivity() == null ? 0 : nmrStoreIndex
                        .getAllActivity()), nmrStoreIndex.getStoreId());
            }
        });
        mIvShare = (ImageView) findViewById(R.id.img_right_icon);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setImageResource(R.mipmap.share_black);
        // Nothing happens until the store data has loaded. The POST_ZND_GET_NUM_WHAT reply is
        // handled in update, which opens the share popup.
        mIvShare.setOnClickListener(view -> {
            // Asks the server whether sharing is offered for this member, with type "2". The popup
            // itself opens only from update.
            if (nmrStoreIndex != null) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("memberId", Constant.MEMBERID);
                map.put("type", "2");
                CoreManager.sendStringPost(UrlUtil.POST_ZND_GET_NUM_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ZND_GET_NUM_WHAT), map);
            }
        });

        // Each tick only posts mRunnable, so the banner never moves from the timer's own thread.
        nmrTimerTask = new NmrTimerTask(() -> {
            mHandler.post(mRunnable);
        });
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_store_info);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Moves the banner one page forward and wraps to the first page. With 3 pages, index 2 becomes
     * 3, which equals the size, so it goes back to 0.
     */
    private Runnable mRunnable = () -> {
        // 轮播代码
        if (!views.isEmpty()) {// 如果ViewPager有显示内容
            currentIndex++;
            if (currentIndex == views.size()) {// 如果计数到最大时
                currentIndex = 0;
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(currentIndex);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The store is reloaded each time the page becomes visible, for example after returning
        // from login, so follow state and counts are fetched afresh.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rotation runs only while the page is in the foreground; onPause stops it.
        nmrTimerTask.startTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing any posted tick and then cancelling the timer keeps the banner from moving
        // while the page is hidden.
        mHandler.removeCallbacks(mRunnable);
        nmrTimerTask.cancelTask();
    }

    @Override
    public void update(int code, BaseFeed baseFeed) {
        if (baseFeed != null) {
            if (code == UrlUtil.GET_STORE_INFO_WHAT) {
                // Every later branch and click handler reads this record, so it is replaced
                // wholesale on each reload.
                nmrStoreIndex = (Nmr_StoreIndex) baseFeed;
                if (nmrStoreIndex != null) {
                    setComponentValue();
                }
            } else if (code == UrlUtil.GET_STORE_CONCERN_WHAT) {
                // The follow is confirmed, so the box is ticked and locked. The count is raised
                // locally instead of reloading: 41 becomes 42, and a null count becomes 1.
                cbStoreConcern.setChecked(true);
                cbStoreConcern.setClickable(false);
                nmrStoreIndex.setIsConcern(1);
                nmrStoreIndex.setSumConcern((nmrStoreIndex.getSumConcern() != null ?
                        nmrStoreIndex.getSumConcern() + 1 : 1));
                tvStoreConcernCount.setText(nmrStoreIndex.getSumConcern() + getString(R.string.concern));
            } else if (code == UrlUtil.POST_GO_COUPONS_WHAT) {
                // A claim counts only when the reply's info text equals this exact message. Any
                // other reply leaves the coupon display unchanged.
                if (baseFeed.getInfo().equals("领用成功!")) {
                    Nmr_CouponsId nmr_couponsId = (Nmr_CouponsId) baseFeed;
                    if (StrUtil.isNotBlank(nmr_couponsId.getCouponsId())) {
                        for (int i = 0; i < coupons_list.size(); i++) {
                            // The reply carries the id as a string, and it is parsed to compare
                            // with each coupon's numeric id.
                            if (Integer.parseInt(nmr_couponsId.getCouponsId()) == coupons_list.get(i).getCouponsId()) {
                                coupons_list.get(i).setIsGet(1);
                                // Finds the page that holds coupon i. For i = 3, 3 / 2 = 1.5, and
                                // intValue gives page 1, right slot. For i = 4, it gives page 2,
                                // left slot.
                                BigDecimal v_index = new BigDecimal(i);
                                v_index = v_index.divide(new BigDecimal(2));
                                View layout = views1.get(v_index.intValue());
                                if (i % 2 == 0) {
                                    // Even index means the left slot: it turns gray and shows the
                                    // claimed badge, the same look setIsGet gives coupons already
                                    // claimed.
                                    layout.findViewById(R.id.layout_coupons_1).setBackgroundResource(R.color.Gray_D3D3D3);
                                    layout.findViewById(R.id.iv_got_coupon1).setVisibility(View.VISIBLE);
                                } else {
                                    layout.findViewById(R.id.layout_coupons_2).setBackgroundResource(R.color.Gray_D3D3D3);
                                    layout.findViewById(R.id.iv_got_coupon2).setVisibility(View.VISIBLE);
                                }
                                // Only the first coupon with a matching id is updated.
                                break;
                            }
                        }
                    }
                }
            } else if (code == UrlUtil.POST_ZND_GET_NUM_WHAT) {
                // The share popup is shown only when the POST_ZND_GET_NUM_WHAT reply's flag is set.
                // The reply's type decides whether the bean reward is shown.
                if (baseFeed.isFlag()) {
                    // 分享赚魔豆
                    Nmr_Share_Item nmrShare_item = new Nmr_Share_Item();
                    // The share popup is filled from the loaded store record. The store logo is
                    // used as the share image, and the item is tagged with source "2" and this
                    // store's id.
                    nmrShare_item.setShareContent(nmrStoreIndex.getShareContent());
                    nmrShare_item.setShareTitle(nmrStoreIndex.getShareTitle());
                    nmrShare_item.setShareUrl(nmrStoreIndex.getShareAddress());
                    nmrShare_item.setShareNDDesc(nmrStoreIndex.getShareNDDesc());
                    nmrShare_item.setShareNDTip(nmrStoreIndex.getShareNDTip());
                    nmrShare_item.setShareImgUrl(nmrStoreIndex.getStoreLabel());
                    nmrShare_item.setShareGroupTitle(nmrStoreIndex.getShareTitle());
                    nmrShare_item.setMagicBeanShow(baseFeed.getType());
                    nmrShare_item.setShareFrom("2");
                    nmrShare_item.setId(storeId);
                    CommonSharePpw commonSharePpw = new CommonSharePpw(StoreInfoActivity.this, mIvShare, nmrShare_item);
                    commonSharePpw.show();
                }
            }
        }
    }

    /**
     * Runs on every store-info reply and redraws the whole page from nmrStoreIndex. Each null
     * count is shown as 0.
     */
    private void setComponentValue() {
        // bannner
        CommonUtil.loadImage2(imgStoreBanner, nmrStoreIndex.getStoreBanner(), R.drawable.img_default_page);
        // store logo
        CommonUtil.loadImage2(imgStoreLogo, nmrStoreIndex.getStoreLabel(), R.drawable.img_default_page);
        // store name
        tvStoreName.setText(nmrStoreIndex.getStoreName());
        // 关注人数
        tvStoreConcernCount.setText((nmrStoreIndex.getSumConcern() != null ? nmrStoreIndex.getSumConcern() : 0) + getString(R.string.concern));
        // 商品总数
        tvGoodsCount.setText(String.valueOf(nmrStoreIndex.getSumAllGoods() != null ? nmrStoreIndex.getSumAllGoods() : 0));
        // 新品
        tvNewsGoods.setText(String.valueOf(nmrStoreIndex.getSumNewGoods() != null ? nmrStoreIndex.getSumNewGoods() : 0));
        // 热卖
        tvHotGoods.setText(String.valueOf(nmrStoreIndex.getHotGoods() != null ? nmrStoreIndex.getHotGoods() : 0));
        // 店铺活动
        tvStoreActivity.setText(String.valueOf(nmrStoreIndex.getAllActivity() != null ? nmrStoreIndex.getAllActivity() : 0));
        // concern
        if (nmrStoreIndex.getIsConcern() != null && nmrStoreIndex.getIsConcern() == 1) {
            // The member already follows the store, so the box is locked ticked and gets no click
            // handler.
            cbStoreConcern.setChecked(true);
            cbStoreConcern.setClickable(false);
        } else {
            // Set only when the member does not yet follow, so a locked box can never send the
            // follow request.
            cbStoreConcern.setOnClickListener(view -> {
                // A member with no name or id is asked to log in, and the tick the click just made
                // is undone.
                if (StrUtil.isBlank(Constant.MEMBERNAME) || StrUtil.isBlank(Constant.MEMBERID)) {
                    AppToast.showToast(getResources().getString(R.string.please_login));
                    cbStoreConcern.setChecked(false);
                } else {
                    // A CheckBox has already flipped its state before onClick runs, so isChecked()
                    // here means the user has just ticked it. The tick is undone until the server
                    // confirms the follow under code GET_STORE_CONCERN_WHAT, and only then is the
                    // box checked for good.
                    if (cbStoreConcern.isChecked()) {
                        cbStoreConcern.setChecked(false);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("memberId", Constant.MEMBERID);
                        map.put("storeId", storeId);
                        map.put("memberName", Constant.MEMBERNAME);
                        CoreManager.sendJsonPost(UrlUtil.GET_STORE_CONCERN_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_STORE_CONCERN_WHAT), map);
                    }
                }
            });
        }

        // Returning false lets the touch go on to normal handling. This listener only adds a toast
        // when the store is already followed.
        cbStoreConcern.setOnTouchListener((view, motionEvent) -> {
            if (cbStoreConcern.isChecked()) {
                AppToast.showToast(getString(R.string.concerned));
                return false;
            }
            return false;
        });
        List<Nmr_Store_Recgoods> nmr_store_recgoodsList = nmrStoreIndex.getStoreRecgoodsList();
        // With no recommended goods, the whole banner area is hidden and no pages are built.
        if (nmr_store_recgoodsList != null && nmr_store_recgoodsList.size() > 0) {
            views.clear();
            LayoutInflater inflater = LayoutInflater.from(this);
            int size = nmr_store_recgoodsList.size();
            // Indicator buttons are hidden to match the item count: 1 item hides radio_1 and
            // radio_2, 2 items hide only radio_2, and 3 or more hide neither.
            if (size == 1) {
                findViewById(R.id.radio_1).setVisibility(View.GONE);
                findViewById(R.id.radio_2).setVisibility(View.GONE);
            } else if (size == 2) {
                findViewById(R.id.radio_2).setVisibility(View.GONE);
            }
            for (int i = 0; i < size; i++) {
                Nmr_Store_Recgoods nmr_store_recgoods = nmr_store_recgoodsList.get(i);
                View layout = inflater.inflate(R.layout.fragment_view_pager_store_info, null);
                // Each page's lambda captures its own item, so a tap opens the product page for
                // that page's goods id, passed as a string under "goodId".
                layout.setOnClickListener(view -> {
                    Intent intent = new Intent(StoreInfoActivity.this, ProductInfoActivity.class);
                    intent.putExtra("goodId", String.valueOf(nmr_store_recgoods.getGoodsId()));
                    startActivity(intent);
                });
                ImageView imageView = (ImageView) layout.findViewById(R.id.img_view);
                CommonUtil.loadImage2(imageView, nmr_store_recgoods.getRecgoodsImage(), R.drawable.img_default_page);
                views.add(layout);
            }
            // The adapter is built on the first load. Later loads hand it the refilled list
            // instead of setting a new adapter.
            if (vpAdapter == null) {
                vpAdapter = new ViewPagerAdapter(views);
                viewPager.setAdapter(vpAdapter);
            } else {
                vpAdapter.setViews(views);
            }
        } else {
            findViewById(R.id.layout_vp).setVisibility(View.GONE);
        }

        // 优惠券
        coupons_list = nmrStoreIndex.getCoupons_list();
        // The coupon pages are rebuilt from scratch on each reply, with a new list and a new
        // adapter.
        if (coupons_list != null && coupons_list.size() > 0) {
            views1 = new ArrayList<View>();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < coupons_list.size(); i++) {
                // 利用inflater实例化布局
                // 创建好了所有的层级UI对象和布局参数和一些内部属性
                View layout = LayoutInflater.from(this).inflate(R.layout.store_info_coupon_item, null);
                RadioButton rb = (RadioButton)
                        LayoutInflater.from(this).inflate(R.layout.rb_store_info_coupons, null);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) (7 * density),
                        (int) (7 * density));
                int density1 = (int) (4 * density);
                params.setMargins(density1, density1, density1, density1);

                // Scales the freshly inflated coupon page with the autolayout library before its
                // fields are filled.
                AutoUtils.autoSize(layout);
                // 每页显示两张优惠券
                Nmr_Coupons dto1 = coupons_list.get(i);
                if (dto1 != null) {
                    setIsGet(layout, R.id.layout_coupons_1, R.id.iv_got_coupon1, dto1);
                    TextView tvCouponsPrice1 = (TextView) layout.findViewById(R.id.tv_coupons_price1);
                    TextView tvCouponsTitle1 = (TextView) layout.findViewById(R.id.tv_coupons_title1);
                    TextView tvCouponsTitleReal1 = (TextView) layout.findViewById(R.id.tv_coupons_title_real1);
                    TextView tvCouponsDate1 = (TextView) layout.findViewById(R.id.tv_coupons_date1);
                    // Validity is shown only when both dates are present. Each is a numeric string
                    // that is parsed to a long and formatted as yyyy.MM.dd.
                    if (StrUtil.isNotBlank(dto1.getCouponsStartDate()) && StrUtil.isNotBlank(dto1.getCouponsEndDate())) {
                        tvCouponsDate1.setText(getString(R.string.validity) + DateUtil.formatLong2Tate(Long.parseLong(dto1
                                .getCouponsStartDate()), "yyyy.MM.dd") + " - " + DateUtil.formatLong2Tate(Long.parseLong(dto1
                                .getCouponsEndDate()), "yyyy.MM.dd"));
                    }
                    tvCouponsTitle1.setText("(" + dto1.getCouponsTitle() + ")");
                    tvCouponsTitleReal1.setText(dto1.getCouponsTitleShow());
                    // A null price is shown as empty text rather than "null".
                    tvCouponsPrice1.setText(String.valueOf(dto1.getCouponsPrice() == null ? "" : dto1.getCouponsPrice()));
                }
                i += 1;
                if (i < coupons_list.size()) {
                    Nmr_Coupons dto2 = coupons_list.get(i);
                    if (dto2 != null) {
                        setIsGet(layout, R.id.layout_coupons_2, R.id.iv_got_coupon2, dto2);
                        TextView tvCouponsPrice2 = (TextView) layout.findViewById(R.id.tv_coupons_price2);
                        TextView tvCouponsTitle2 = (TextView) layout.findViewById(R.id.tv_coupons_title2);
                        TextView tvCouponsTitleReal2 = (TextView) layout.findViewById(R.id.tv_coupons_title_real2);
                        TextView tvCouponsDate2 = (TextView) layout.findViewById(R.id.tv_coupons_date2);
                        if (StrUtil.isNotBlank(dto2.getCouponsStartDate()) && StrUtil.isNotBlank(dto2.getCouponsEndDate())) {
                            tvCouponsDate2.setText(getString(R.string.validity) + DateUtil.formatLong2Tate(Long.parseLong(dto2
                                    .getCouponsStartDate()), "yyyy.MM.dd") + "-" + DateUtil.formatLong2Tate(Long.parseLong(dto2
                                    .getCouponsEndDate()), "yyyy.MM.dd"));
                        }
                        tvCouponsTitle2.setText("(" + dto2.getCouponsTitle() + ")");
                        tvCouponsTitleReal2.setText(dto2.getCouponsTitleShow());
                        tvCouponsPrice2.setText(String.valueOf(dto2.getCouponsPrice() == null ? "" : dto2.getCouponsPrice()));
                    }
                } else {
                    // With an odd count, the last page has no second coupon. INVISIBLE keeps that
                    // slot's space, so the lone coupon stays in the left half.
                    layout.findViewById(R.id.layout_coupons_2).setVisibility(View.INVISIBLE);
                }

                views1.add(layout);
            }
            vpStoreInfoCoupons.setAdapter(new ViewPagerAdapter(views1));
            vpStoreInfoCoupons.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // With no coupons, the whole coupon area is hidden.
            findViewById(R.id.layout_coupons).setVisibility(View.GONE);
        }

        // 店铺推荐商品
        if (baseFeed == null) {
            // The list is fetched by store id. The callback stores the reply and shows the heading
            // only for a non-empty list. Its fragment is added even when the list is empty.
            AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_STORE_REC_WHAT, Nmr_GoodList
                            .class, String.format(UrlUtil.getUrl(UrlUtil.GET_STORE_REC_WHAT),
                    nmrStoreIndex.getStoreId()), null, baseFeed1 -> {
                        baseFeed = baseFeed1;
                        Nmr_GoodList goodList = (Nmr_GoodList) baseFeed;
                        // If the reply or its list is null, the heading keeps its current
                        // visibility, which is GONE as set in initComponent.
                        if (goodList != null && goodList.getGoodsList() != null && goodList.getGoodsList().size()
                                == 0) {
                            llCommandText.setVisibility(View.GONE);
                        } else if (goodList != null && goodList.getGoodsList() != null && goodList.getGoodsList()
                                .size() > 0) {
                            llCommandText.setVisibility(View.VISIBLE);
                        }
                        FragmentManagerUtil.addFragment(fragmentManager,
                                CommonRecGoodsFragment.newInstance(baseFeed, UrlUtil.GET_STORE_REC_WHAT),
                                R.id.frame_product_list_layout, false);
                    }
            );
        }

        //联系客服
        findViewById(R.id.rl_contact_customer_service).setOnClickListener(view -> {
            // A member with a name gets the bottom menu of service options. Anyone else is sent to
            // the login screen.
            if (StrUtil.isNotBlank(Constant.MEMBERNAME)){
                // 弹出大的ppw
                String[] stringArray = getResources().getStringArray(R.array.product_customer_service);
                CommonBottomPpw mCommonBottomPpw = new CommonBottomPpw(StoreInfoActivity.this, findViewById(R.id.rl_contact_customer_service), stringArray, i -> {
                    switch (i){
                        // Option 0 asks the server for the store's chat service user. Chat opens
                        // only if a user comes back, and the store id is parsed to an int for it.
                        case 0:
                            // 店铺客服
                            // 查询店铺客服是否设置成功,设置成功就打开
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("storeId", storeId);
                            AsyncInstance.getInstance()
                                    .sendData2(StoreInfoActivity.this, UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT, Nmr_EaseStoreUser.class,
                                            UrlUtil.getUrl(UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT), map, baseFeed -> {
                                                Nmr_EaseStoreUser nmr_easeStoreUser = (Nmr_EaseStoreUser) baseFeed;
                                                if (nmr_easeStoreUser.getUser() != null) {
                                                    IMChatActivity.actionStart(StoreInfoActivity.this, null, Integer.parseInt(storeId));
                                                }
                                            });
                            break;
                        // Option 1 asks for confirmation before calling the store's phone number.
                        // The number is kept in phoneNumber so that the permission callback can
                        // call it again.
                        case 1:
                            // 联系客服
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.confirm_to_call_cs));
                            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    phoneNumber = nmrStoreIndex.getStorePhone();
                                    CommonUtil.callPhone(nmrStoreIndex.getStorePhone());
                                }
                            });

                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            break;
                    }
                });
                mCommonBottomPpw.showBottom();
            }else {
                startActivity(new Intent(StoreInfoActivity.this,LoginActivity.class));
            }
        });
    }

    /**
     * 根据领取状态和样式设置优惠券背景及点击领取
     */
    private void setIsGet(View v, int layoutId, int ivId, Nmr_Coupons dto) {
        v.findViewById(layoutId).setBackgroundResource(R.color.Blue_5AD0D7);
        v.findViewById(ivId).setVisibility(View.GONE);
        if (dto.getIsGet() != null && dto.getIsGet() >= 1) {
            v.findViewById(layoutId).setBackgroundResource(R.color.Gray_D3D3D3);
            v.findViewById(ivId).setVisibility(View.VISIBLE);
        } else {
            if (StrUtil.isNotBlank(dto.getCouponsExampleImage())) {
                // Codes YHJ01, YHJ02 and YHJ03 pick a color. Any other code leaves resId at 0, and
                // setBackgroundResource(0) removes the slot's background.
                int resId = 0;
                if (dto.getCouponsExampleImage().equals("YHJ01")) {
                    resId = R.color.Blue_5AD0D7;
                } else if (dto.getCouponsExampleImage().equals("YHJ02")) {
                    resId = R.color.Red_FF5C74;
                } else if (dto.getCouponsExampleImage().equals("YHJ03")) {
                    resId = R.color.Orange_FFA95C;
                }
                v.findViewById(layoutId).setOnClickListener(view -> {
                    // The claim request is sent only when checkLogin2 passes. The reply arrives in
                    // update under code POST_GO_COUPONS_WHAT.
                    if (CommonUtil.checkLogin2()) {
                        Map<String, String> mapData = new HashMap<String, String>();
                        mapData.put("couponsId", String.valueOf(dto.getCouponsId()));
                        mapData.put("memberName", Constant.MEMBERNAME);
                        mapData.put("memberId", Constant.MEMBERID);
                        // 领取优惠券
                        CoreManager.sendStringPost(UrlUtil.POST_GO_COUPONS_WHAT, StoreInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_GO_COUPONS_WHAT), mapData);
                    }
                });
                v.findViewById(layoutId).setBackgroundResource(resId);
            }

        }
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // The store id is read again on each load. The URL is filled with the store id and the
        // member name, and the reply arrives in update under GET_STORE_INFO_WHAT.
        storeId = getIntent().getStringExtra("storeId");
        CoreManager.sendStringGet(UrlUtil.GET_STORE_INFO_WHAT, this, String.format(UrlUtil.getUrl
                (UrlUtil.GET_STORE_INFO_WHAT), storeId, Constant.MEMBERNAME));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share SDK so it can finish share flows that it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 7: 拨打电话权限请求
        if (requestCode == 7 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Calls the number saved when the call was confirmed, once the permission is granted.
            CommonUtil.callPhone(phoneNumber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareInstance.getInstance().unRegisterReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press also closes the category popup if it is open. The key event is still
        // passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (storeGoodsCategoryPpw != null && storeGoodsCategoryPpw.isShowing()) {
                storeGoodsCategoryPpw.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentIndex = i;
        // 完成对当前页的显示动作
        if (currentIndex == views.size()) {// 如果计数到最大时
            currentIndex = 0;
        }
        if (radioGroup != null) {
            ((RadioButton) radioGroup.getChildAt(currentIndex)).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
