/*
 * Shows one product's detail page inside ProductInfoActivity and drives buying, gifting, cart,
 * favorite, sharing and customer-service actions from it. onStart calls loadData, whose
 * GOODS_GET_GOODS_DETAIL reply goes through update() to setGoodsValue. setGoodsValue resets the
 * page in setNewCommonValue, then runs the branch for the goods mark: normal, presale, seckill,
 * bargain, appointment or off market. The loaded Nmr_NewGoodsBean and the sub-beans split from it
 * are fields that later clicks read, so showProductSpec, goToBuy, share and the other actions
 * depend on a detail reply having arrived. Many views belong to the host activity and are found
 * through getActivity(), so the fragment needs a host whose layout holds them. Choosing another
 * spec in the cart dialog calls loadData2Refresh, which swaps goodsId and repeats the same update
 * path.
 */
package com.obsalia.fragment.productInfo;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.ar.ArProductInfoActivity;
import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.ZoomPictureViewPagerActivity;
import com.obsalia.activity.cart.SingleGoodsCartConfirmActivity;
import com.obsalia.activity.gifts.GiftsSingleOrMultiActivity;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.activity.store.StoreProductListActivity2;
import com.obsalia.adapter.product.comments.ProductCommentsAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.coreutil.view.SlideDetailsLayout;
import com.obsalia.dialogfragment.AddShoppingCarNewDialogFragment;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.dialogfragment.CouponsListDialogNewFragment;
import com.obsalia.dialogfragment.ProductInfoDetailNewDialogFragment;
import com.obsalia.dialogfragment.PromotionListDialogNewFragment;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.entity.Nmr_Gift_from;
import com.obsalia.entity.Nmr_GoodModelList;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.Nmr_NewGoodsBean;
import com.obsalia.entity.Nmr_Share_Item;
import com.obsalia.entity.cart.Goods_Cart;
import com.obsalia.entity.cart.Nmr_PayNowBean;
import com.obsalia.entity.im.GoodsMessage;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.player.NmrVideoPlayer;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.popupwindow.CommonSharePpw3;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.BannerGlideImageLoader;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DateUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.PriceUtils;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.videoplayer.JZUtils;
import com.obsalia.videoplayer.JZVideoPlayer;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.CustomDialog3;
import com.obsalia.view.FirstPageScrollView;
import com.obsalia.view.ListViewutils;
import com.obsalia.view.TextLineFeed;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Receives open and closed events for the lower detail panel from SlideDetailsLayout and playback
 * callbacks from NmrVideoPlayer. Of the player callbacks, only the two completion callbacks change
 * the page.
 */
public class ProductInfoFragmentNew extends Fragment implements SlideDetailsLayout.OnSlideDetailsListener,NmrVideoPlayer.VideoPlayerListener {
    /**
     * Cached in initView and used for every lookup of views that live in the host activity's
     * layout rather than in mRootView.
     */
    private FragmentActivity activity;

    private static final String TAG = ProductInfoFragmentNew.class.getSimpleName();


    private View mRootView;
    private final int count = 30;

    //往第几页跳转
    private static int JUMP_TYPE_CURRE = -1;
    /**
     * Filled with the product images in loadAdvise. It swaps visibility with rlVideoLayout
     * whenever the video starts or is closed.
     */
    public Banner banner;
    public ImageView ivARGoods;
    /**
     * Total comment count string taken from the first entry of the evaluate count list in
     * setCommentValue.
     */
    private String all;
    /**
     * Both flags are set in setGoodsValue from goods state "0" (off market) and "2" (sold out).
     * showProductSpec returns before any buy, cart or gift action while either is true, and
     * nothing in this class clears them.
     */
    private boolean offMatket = false;
    private boolean outStack = false;

    //控制礼物入口显示隐藏
    boolean isShowGift = true;
    //是否已预约
    private boolean isNotice = false;

    private TextView tvSendImg;
    public RelativeLayout rlVideoLayout;
    private RelativeLayout rlRemindNoWifi;
    private RelativeLayout rlNoWifiPlay;
    public RelativeLayout rlPlayAndTime;
    public NmrVideoPlayer nmrVideoPlayer;
    public TextView tvVideoTime;
    public TextView tvExitVideo;
    private TextView tvDataSize;

    private int aniCount;
    private TextView tvProductOtherInfo;

    private LinearLayout llConmandProduct;
    private TextView tvProductInfoName;
    private TextView tvProductInfoPrice;
    private TextView tvProductInfoPlace;
    private CheckBox cbIsFavorite;

    /**
     * Baseline translation of the activity's tab title, captured once in initView. onStatucChanged
     * animates tv1 and tabTitle 200 px away from or back to this value.
     */
    private float curTranslationY;
    //购物车数字，角标
    private TextView tvShoppingCarCount;
    /**
     * Kept invisible from initView on, then handed to CartInstance.addCartAnimation together with
     * the cart count view after a successful add.
     */
    private TextView tvRedDot;

    private boolean favoriteChecked;
    private TextView tvProductInfoMarketPrice;
    private TextView tvProductInfoSalesNum;
    private TextView tvProductInfoMoods;
    private TextView tvStoreName;
    private ImageView ivStoreIcon;
    private TextLineFeed tlfItem;
    private TextView tvProductInfoEvaluation;
    private TextView tvProductInfoAllSize;
    private TextView tvProductInfoConcernCount;
    private TextView tvNumberProductInfoLastestProduct;
    private ImageView imageRightNext;
    //优惠活动
    private LinearLayout layoutActivity;
    //优惠券
    private RelativeLayout layoutCoupons;
    //秒杀价格
    private TextView tvSeckillQuantity;
    //批发价格
    private TextView tvBigPurchaserQuantity;
    //第一张优惠券
    private TextView tvFirstCoupon;
    //第二张优惠券
    private TextView tvSecondCoupon;
    //安心购买
    private RelativeLayout layoutEnsure;
    private TextView tvProductInfoEr;
    private HorizontalScrollView hsvReboundScrollView;
    private LinearLayout layoutInnerScrollView;
    private SlideDetailsLayout slideDetailsLayout;
    private FirstPageScrollView rootScrollView;
    private RelativeLayout layoutTitleBar;
    //评价
    private ListView listComments;
    private ProductCommentsAdapter productCommentsAdapter;
    private TextView tvProductComments;
    private TextView tvToSeeComments;
    private RelativeLayout rlComments;
    private RelativeLayout layoutComments;
    private LinearLayout llCcomments;

    //商品详情
    private WebView webView;
    private RelativeLayout llProductDetail;
    private View tabTitle;
    private TextView tv1;
    //专场限时购
    private AutoRelativeLayout allShopLimit;
    private TextView tvShopLimit;
    /**
     * Launch extra; the value "z" marks the gift source as 1 with flag "1" in initView.
     */
    private String requestType;

    //秒杀倒计时的单位文字
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    //秒杀倒计时的数字
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private TextView tvTansport;


    private ImageView imgStoreLogo;
    //店铺评分
    private TextView tvProductInfoRate;
    //店铺
    private LinearLayout llStore;
    //加入购物车
    private TextView tvAddShoppingCar;
    //AR模型ID
    private String goods_ar_model_id;
    //送出
    private TextView tvSendOther;
    private RelativeLayout rlSendOther;
    private TextView tvTransportService;
    private CommonSharePpw3 commonSharePpw;

    private AutoRelativeLayout llAddSkillOrBargain;
    private TextView tvAddSkillOrBargain;
    private TextView saleService;
    private TextView productDescription;
    /**
     * 产品型号
     **/
    private TextView tvModel;

    private Nmr_GoodModelList goodList;
    /**
     * Gift source built once in initView from the launch extras. It is passed to each cart dialog
     * and to NmrGiftInfo in gotoOther, so its from value decides how a gift is attributed.
     */
    private Nmr_Gift_from giftFrom;
    /**
     * Starts as the "goodId" extra. loadData2Refresh replaces it when another spec is chosen, and
     * every later request, order and cart call sends the current value.
     */
    private String goodsId;
    //展示类型-规格
    private int type;
    private AutoLinearLayout llSkillNoticeTime;
    private TextView tvSkillNoticeTime;
    /**
     * Read with getIntExtra and a default of -1, so -1 means no topic. Every request adds a topic
     * parameter only when the value is neither null nor -1.
     */
    private Integer topicId;

    /**
     * Seckill id as a string, set from the seckill goods in setSkillValue. addCart sends it
     * whenever it is non-null, and a reload does not clear it.
     */
    private String skillId;
    /**
     * Goods mark from the latest detail reply. It selects the branch in setGoodsValue, goToBuy,
     * the dialog's sure listener and goToPay, and goToPay also writes it into the pay bean as its
     * mark.
     */
    private int goodType;

    /**
     * At most one countdown runs: setSkillValue cancels the old timer before making a new one, and
     * onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    private TextView tvSkillHint;
    private CommonLoadingDialogFragment loadingDialogFragment;
    private boolean isRelationChange = false;
    /**
     * -1 means no bargain goods. addCart sends bargain_id only when this is not -1, while goToPay
     * sends it as is for goods mark 3, so "-1" can reach the confirm screen if the bargain goods
     * were missing.
     */
    private int bargainId = -1;
    private PromotionListDialogNewFragment promotionListDialogFragment;
    private CouponsListDialogNewFragment couponsListDialogFragment;
    /**
     * hideSpace1 (activities), hideSpace2 (coupons) and hideSpace3 (guarantee labels) are set
     * while the page fills. setGoodsLabel hides the shared spacer rows only when all three are
     * true.
     */
    private boolean hideSpace2;
    private boolean hideSpace1;
    private boolean hideSpace3;
    /**
     * Becomes "1" when the launch intent has isBlackCardProduct. It then adds isBlackMan to detail
     * requests, sends normal orders to BLACK_CARD_CONFIRM_ORDER and adds an isBlackCard extra to
     * the pay and gift screens.
     */
    private String isBlackCard = "0";
    private View arlSkill;
    /**
     * Latest comment list from setCommentValue; the comment adapter's image listener passes it
     * whole to the zoom viewer.
     */
    private Nmr_EvaluateList nmrEList;
    private LayoutInflater mInflater;
    /**
     * True only between onResume and onPause. The seckill countdown's onFinish reloads the detail
     * only while it is true, so a timer that ends in the background sends no request.
     */
    private boolean isFront = false;

    private TextView tvIsBlackCardCustomer;
    /**
     * Set in loadAdvise when the basic info has an AR model id. showOrHideView reads it to bring
     * the AR icon back after the video layer closes.
     */
    public boolean showARImage = false;

    /**
     * initView runs before the view is returned, so every view field is bound before any later
     * lifecycle method. initView also reads views from the host activity, so the host's layout
     * must already be inflated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.product_info_fragment, container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppLog.e("--fragment--onActivityCreated---");
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }

    /**
     *初始化view
     */
    private void initView() {
        // The launch extras are read once here. Later requests reuse goodsId, requestType, topicId
        // and isBlackCard instead of reading the intent again, except d_code, which each request
        // checks afresh.
        activity = getActivity();
        goodsId = getActivity().getIntent().getStringExtra("goodId");
        requestType = getActivity().getIntent().getStringExtra("requestType");
        topicId = getActivity().getIntent().getIntExtra("topicId", -1);
        if (getActivity().getIntent().hasExtra("isBlackCardProduct"))
            isBlackCard = "1";
        type = 1280;
        // tab_title, tv_center, top_title and the bottom-bar views come from the activity, not
        // from this fragment's layout.
        tabTitle = activity.findViewById(R.id.tab_title);
        curTranslationY = tabTitle.getTranslationY();
        webView = (WebView) mRootView.findViewById(R.id.product_info_webv);
        slideDetailsLayout = (SlideDetailsLayout) mRootView.findViewById(R.id.sdl_view_group1);
        // The fragment receives the panel's open and closed changes in onStatucChanged.
        slideDetailsLayout.setOnSlideDetailsListener(this);
        tv1 = (TextView) activity.findViewById(R.id.tv_center);
        mInflater = LayoutInflater.from(activity);

        banner = (Banner) mRootView.findViewById(R.id.banner_goods_detail);
        ivARGoods = (ImageView) mRootView.findViewById(R.id.iv_ar_goods);
        //设置礼物入口
        giftFrom = new Nmr_Gift_from();
        giftFrom.setTopicId(String.valueOf(topicId));
        if (getActivity().getIntent().hasExtra("d_code")) {
            giftFrom.setFrom(3);
            giftFrom.setDistributionCode(getActivity().getIntent().getStringExtra("d_code"));
        }
        if (topicId != -1) {
            giftFrom.setFrom(2);
            giftFrom.setTopicId(topicId + "");
        }
        if (StrUtil.isNotBlank(requestType) && requestType.equals("z")) {
            giftFrom.setFrom(1);
            giftFrom.setFlag("1");
        }
        rlVideoLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_goods_video);
        rlRemindNoWifi = (RelativeLayout) mRootView.findViewById(R.id.rl_remind_nowifi);
        rlNoWifiPlay = (RelativeLayout) mRootView.findViewById(R.id.rl_warn_play);

        rlPlayAndTime = (RelativeLayout) mRootView.findViewById(R.id.rl_play_and_time);

        nmrVideoPlayer = (NmrVideoPlayer) mRootView.findViewById(R.id.nmr_video_player);
        tvVideoTime = (TextView) mRootView.findViewById(R.id.tv_video_time);
        tvExitVideo = (TextView) mRootView.findViewById(R.id.tv_exit_video);
        tvDataSize = (TextView) mRootView.findViewById(R.id.tv_data_size);
        //无wifi时的播放
        rlNoWifiPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays despite the missing Wi-Fi: the banner is swapped for the video layout, the
                // overlay is faded out, the reminder is hidden, and the static
                // WIFI_TIP_DIALOG_SHOWED is set before the player starts. The static flag is
                // shared by all players.
                rlVideoLayout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                showOrHideView(false);
                rlRemindNoWifi.setVisibility(View.GONE);
                NmrVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                nmrVideoPlayer.clickStartVideo();
            }
        });

        //防止误触
        rlRemindNoWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the reminder's background counts as cancelling. It releases all videos
                // and restores the banner the same way the exit button in showOrHideView does.
                NmrVideoPlayer.releaseAllVideos();
                rlVideoLayout.setVisibility(View.GONE);
                rlRemindNoWifi.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                showOrHideView(true);
            }
        });

        llConmandProduct = (LinearLayout) mRootView.findViewById(R.id.ll_conmand_product);
        tvProductInfoName = (TextView) mRootView.findViewById(R.id.tv_product_info_name);
        tvProductOtherInfo = (TextView) mRootView.findViewById(R.id.tv_product_info_sub_name);
        tvProductInfoPrice = (TextView) mRootView.findViewById(R.id.tv_product_info_price);
        tvProductInfoPlace = (TextView) mRootView.findViewById(R.id.tv_product_info_place);
        cbIsFavorite = (CheckBox) mRootView.findViewById(R.id.cb_is_favorite);
        // The red dot is only shown by the cart animation, so it starts invisible.
        tvRedDot = (TextView) activity.findViewById(R.id.tv_red_dot);
        tvRedDot.setVisibility(View.INVISIBLE);
        tvProductInfoMarketPrice = (TextView) mRootView.findViewById(R.id.tv_product_info_market_price);
        tvProductInfoSalesNum = (TextView) mRootView.findViewById(R.id.tv_product_info_sales_num);
        tvProductInfoMoods = (TextView) mRootView.findViewById(R.id.tv_product_info_moods);
        tvStoreName = (TextView) mRootView.findViewById(R.id.tv_store_name);
        ivStoreIcon = (ImageView) mRootView.findViewById(R.id.iv_store_icon);
        tlfItem = (TextLineFeed) mRootView.findViewById(R.id.tlf_item);
        tvProductInfoEvaluation = (TextView) mRootView.findViewById(R.id.tv_product_info_evaluation);
        tvProductInfoAllSize = (TextView) mRootView.findViewById(R.id.tv_product_info_all_size);
        tvProductInfoConcernCount = (TextView) mRootView.findViewById(R.id.tv_product_info_concern_count);
        layoutActivity = (LinearLayout) mRootView.findViewById(R.id.layout_activity);
        layoutCoupons = (RelativeLayout) mRootView.findViewById(R.id.layout_coupons);
        tvSeckillQuantity = (TextView) mRootView.findViewById(R.id.tv_seckill_quantity);
        tvBigPurchaserQuantity = (TextView) mRootView.findViewById(R.id.tv_big_purchaser_quantity);
        tvFirstCoupon = (TextView) mRootView.findViewById(R.id.tv_first_coupon);
        tvSecondCoupon = (TextView) mRootView.findViewById(R.id.tv_second_coupon);
        layoutEnsure = (RelativeLayout) mRootView.findViewById(R.id.layout_ensure);
        tvProductInfoEr = (TextView) mRootView.findViewById(R.id.tv_product_info_er);
        hsvReboundScrollView = (HorizontalScrollView) mRootView.findViewById(R.id.rebound_scroll_view);
        // Adds an over-scroll bounce to the horizontal strip that setBottomGoodsValue fills with
        // recommended goods.
        OverScrollDecoratorHelper.setUpOverScroll(hsvReboundScrollView);
        layoutInnerScrollView = (LinearLayout) mRootView.findViewById(R.id.layout_inner_scroll_view);
        rootScrollView = (FirstPageScrollView) mRootView.findViewById(R.id.scroll_view_root);
        layoutTitleBar = (RelativeLayout) activity.findViewById(R.id.top_title);

        listComments = (ListView) mRootView.findViewById(R.id.pull_refresh_list);
        tvProductComments = (TextView) mRootView.findViewById(R.id.tv_product_comments);
        tvToSeeComments = (TextView) mRootView.findViewById(R.id.tv_to_see_comments);
        rlComments = (RelativeLayout) mRootView.findViewById(R.id.layout_product_comments);
        llCcomments = (LinearLayout) mRootView.findViewById(R.id.ll_comments);
        // The comment sections stay hidden until setCommentValue finds a non-zero total.
        rlComments.setVisibility(View.GONE);
        llCcomments.setVisibility(View.GONE);
        llProductDetail = (RelativeLayout) mRootView.findViewById(R.id.layout_image_text_details);
        allShopLimit = (AutoRelativeLayout) mRootView.findViewById(R.id.all_shop_limit);
        tvShopLimit = (TextView) mRootView.findViewById(R.id.tv_shop_limit);
        allShopLimit.setVisibility(View.GONE);
        imgStoreLogo = (ImageView) mRootView.findViewById(R.id.iv_store_icon);
        tvProductInfoRate = (TextView) mRootView.findViewById(R.id.tv_product_info_rate);
        // These bottom-bar views belong to the activity. The goods-mark branches change their
        // text, colour and enabled state on every load.
        llStore = (LinearLayout) activity.findViewById(R.id.ll_store);
        tvAddShoppingCar = (TextView) activity.findViewById(R.id.tv_add_shopping_car);
        tvShoppingCarCount = (TextView) activity.findViewById(R.id.tv_shopping_car_count);
        llAddSkillOrBargain = (AutoRelativeLayout) activity.findViewById(R.id.ll_add_skill);
        tvSendOther = (TextView) activity.findViewById(R.id.tv_send_other);
        rlSendOther = (RelativeLayout) activity.findViewById(R.id.rl_send_other);
        tvSendImg = (TextView) mRootView.findViewById(R.id.tv_send_img);
        productDescription = (TextView) mRootView.findViewById(R.id.product_description);
        saleService = (TextView) mRootView.findViewById(R.id.sale_service);
        tvTransportService = (TextView) mRootView.findViewById(R.id.tv_transport_service);
        tvModel = (TextView) mRootView.findViewById(R.id.tv_model);
        tvTansport = (TextView) mRootView.findViewById(R.id.tv_logistic_fee);
        mRootView.findViewById(R.id.ll_comments).setVisibility(View.GONE);
        // The comment preview adapter is capped at 2 entries. The full list is reached through
        // tvToSeeComments.
        productCommentsAdapter = new ProductCommentsAdapter();
        productCommentsAdapter.setMaxSize(2);

        tvSkillNoticeTime = (TextView) mRootView.findViewById(R.id.tv_skill_notice_time);
        llSkillNoticeTime = (AutoLinearLayout) mRootView.findViewById(R.id.rl_skill_notice_time);

        arlSkill = mRootView.findViewById(R.id.arl_skill);
        tvSkillHint = (TextView) mRootView.findViewById(R.id.tv_skill_hint);
        tvHour = (TextView) mRootView.findViewById(R.id.tv_remaining_time_seckill_hour);
        tvMinute = (TextView) mRootView.findViewById(R.id.tv_remaining_time_seckill_minute);
        tvSecond = (TextView) mRootView.findViewById(R.id.tv_remaining_time_seckill_sec);

        // Unit labels for the countdown. setSkillValue's timer relabels them from seconds, minutes
        // and hours to minutes, hours and days once a day or more remains.
        tv_second = (TextView) mRootView.findViewById(R.id.tv_0);
        tv_minute = (TextView) mRootView.findViewById(R.id.tv_1);
        tv_hour = (TextView) mRootView.findViewById(R.id.tv_2);
        // initWebview needs webView bound and getActivity() non-null, because it posts the first
        // URL load to the activity's decor view.
        initWebview();
        tvIsBlackCardCustomer = (TextView) mRootView.findViewById(R.id.tv_is_black_card_customer);
        // A black-card product shows its tag in place of the seckill quantity view. The other
        // branches later set the seckill quantity view's visibility again.
        if (getActivity().getIntent().hasExtra("isBlackCardProduct")) {
            tvIsBlackCardCustomer.setVisibility(View.VISIBLE);
            tvSeckillQuantity.setVisibility(View.GONE);
        } else {
            tvIsBlackCardCustomer.setVisibility(View.GONE);
            tvSeckillQuantity.setVisibility(View.VISIBLE);
        }

        //数字指示器
        banner.setBannerStyle(2);
        //不让banner自动轮播
        banner.isAutoPlay(false);
        //自己加载图片
        banner.setImageLoader(new BannerGlideImageLoader());
    }

    /**
     * Both share beans are copied from the loaded goods in update() when the POST_ZND_GET_NUM_WHAT
     * reply succeeds. toShare reads one or the other depending on the platform.
     */
    private Nmr_NewGoodsBean.BeanShareBean groupShare;
    private Nmr_NewGoodsBean.PersonalShare personShare;

    /**
     * Does nothing until loadAdvise has found a default image with a non-blank path. It sends the
     * member id with type "0", and update() opens the share popup only if the reply's flag is set.
     */
    public void share() {
        if (nmrDefaultImage != null && !StrUtil.isBlank(nmrDefaultImage.getGoodsImage())) {
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("memberId", Constant.MEMBERID);
            map.put("type", "0");
            AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_ZND_GET_NUM_WHAT, Nmr_Share_Item.class, UrlUtil.getUrl(UrlUtil.POST_ZND_GET_NUM_WHAT), map, feed -> update(UrlUtil.POST_ZND_GET_NUM_WHAT, feed));
        }
    }

    /**
     * Qzone and WeChat Moments use the group share content; QQ, WeChat and Weibo use the personal
     * share content. A missing bean is only logged, and nothing is shared.
     */
    private void toShare(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QZONE) ||
                platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            if (groupShare == null) {
                AppLog.e(TAG + "groupShare == null");
            } else {
                UMImage image = new UMImage(activity, groupShare.getSu_img());
                UMShareInstance instance = UMShareInstance.getInstance();
                instance.setSrShareContentType("0");//普通
                instance.shareProduct(activity, platform, groupShare.getSu_title(), groupShare.getSu_content(), image, groupShare.getSu_url());
            }
        } else {
            if (personShare == null) {
                AppLog.e(TAG + "personShare == null");
            } else {
                UMImage image = new UMImage(activity, personShare.getSu_img());
                UMShareInstance instance = UMShareInstance.getInstance();
                instance.setSrShareContentType("0");//普通
                instance.shareProduct(activity, platform, personShare.getSu_title(), personShare.getSu_content(), image, personShare.getSu_url());
            }
        }

    }

    /**
     * Called from setGoodsValue after every detail load that has a price. setOnClickListener
     * replaces the previous listener, so repeated calls do not stack. The lambdas read
     * goodsBasicInfo when clicked, so they always act on the latest load.
     */
    private void initListener() {
        // Only relabels the box. The follow request itself is sent from the click listener set in
        // setFavorite.
        cbIsFavorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == true) {
                cbIsFavorite.setText(getString(R.string.followed));
            } else {
                cbIsFavorite.setText(getString(R.string.collection));
            }
        });

        llStore.setOnClickListener(v -> {
            StoreInfoActivity.actionStart(goodsBasicInfo.getStoreId() + "");
        });

        tvSendImg.setOnClickListener(v -> share());

        llProductDetail.setOnClickListener(view -> showProductDialog());
        mRootView.findViewById(R.id.tv_go_store).setOnClickListener(view -> StoreInfoActivity.actionStart(goodsBasicInfo.getStoreId() + ""));
        mRootView.findViewById(R.id.tv_see_all_goods).setOnClickListener(view -> StoreProductListActivity2.actionStart(goodsBasicInfo.getStoreId() + "", "all"));
        // Casts the host to ProductInfoActivity and switches its page with setCurrent(2), so this
        // link works only inside that activity.
        tvToSeeComments.setOnClickListener(view -> ((ProductInfoActivity) getActivity()).setCurrent(2));
        // Opens the image viewer at the tapped position. It does nothing until setCommentValue has
        // stored a list.
        productCommentsAdapter.setListener((position, id) -> {
            if (nmrEList != null) {
                Intent intent = new Intent(StaticContext.CONTEXT, ZoomPictureViewPagerActivity.class);
                intent.putExtra("data", nmrEList);
                intent.putExtra("position", position);
                intent.putExtra("id", id);
                StaticContext.CONTEXT.startActivity(intent);
            }
        });
    }

    /**
     * Needs nmrGoods loaded, since it is dereferenced first. A null attribute list shows nothing,
     * and the tag check keeps a second copy of the dialog from opening.
     */
    private void showProductDialog() {
        if (nmrGoods.getAttrList() == null)
            return;
        if (!CommonUtil.checkFragmentExist("ProductInfoDetailNewDialogFragment", getActivity())) {
            ProductInfoDetailNewDialogFragment dialogFragment = new ProductInfoDetailNewDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("attrbute", nmrGoods);
            dialogFragment.setArguments(bundle);
            CommonUtil.initDialogFragment(dialogFragment, "ProductInfoDetailNewDialogFragment", getActivity());
        }
    }

    /**
     * 联系客服
     */
    public void contactService() {
        // A blank member name sends the user to LoginActivity. Otherwise the goods must be loaded.
        // The menu items come from R.array.product_customer_service, and the callback's position
        // picks the action.
        if (StrUtil.isBlank(Constant.MEMBERNAME)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (nmrGoods == null) {
                return;
            }
            String[] stringArray = getResources().getStringArray(R.array.product_customer_service);
            CommonBottomPpw mCommonBottomPpw = new CommonBottomPpw(getActivity(), getActivity().
                    findViewById(R.id.ll_customer_service), stringArray, position -> {
                switch (position) {
                    case 0://在线客服
                        // Position 0 opens the store's IM chat with a JSON goods card. The price
                        // is copied from tvProductInfoPrice's text, so it is the seckill or
                        // bargain price whenever those branches replaced it.
                        GoodsMessage goodsMessage = new GoodsMessage(String.valueOf
                                (goodsBasicInfo.getStoreId()), goodsBasicInfo.getGoodsName(), tvProductInfoPrice.getText
                                ().toString(), goodsBasicInfo.getSpec(), goodsBasicInfo.getGoods_image());
                        String goodsJson = JSONObject.toJSONString(goodsMessage);
                        IMChatActivity.actionStart(activity, goodsJson, goodsBasicInfo.getStoreId());
                        break;
                    case 1://电话客服
                        // Position 1 asks for confirmation first, and only the positive button
                        // places the call.
                        final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.setTitle(getResources().getString(R.string.confirm_to_call_cs));
                        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The call is placed only when the store phone is present.
                                if (nmrGoods != null && goodsBasicInfo.getStorePhone() != null) {
                                    CommonUtil.callPhone(goodsBasicInfo.getStorePhone());
                                }
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    default:
                        break;
                }
            });
            mCommonBottomPpw.showBottom();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Detail request parameters. The distribution code and topic use the keys distribute_code
        // and order_hc_topic_code here, and isBlackMan is added only for black-card products.
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("goods_id", goodsId);
        if (getActivity().getIntent().hasExtra("d_code"))
            map.put("distribute_code", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            map.put("order_hc_topic_code", topicId + "");
        if ("1".equals(isBlackCard)) {
            map.put("isBlackMan", "1");
        }
        AppLog.e("==loadData==");
        // The callback routes the reply through update() under GOODS_GET_GOODS_DETAIL, the same
        // case loadData2Refresh uses.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.GOODS_GET_GOODS_DETAIL, Nmr_NewGoodsBean.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_GOODS_DETAIL), map, feed -> update(UrlUtil.GOODS_GET_GOODS_DETAIL, feed));
    }

    /**
     * 更新数据
     *
     * @param what ：网络请求协议号
     * @param feed ：数据返回的实体类
     */
    private void update(int what, BaseFeed feed) {
        // A null feed, or a reply that arrives after the fragment has left its activity, is
        // dropped before any cast or view update.
        if (feed == null || getActivity() == null) return;
        switch (what) {
            // The cart list is stored in CartInstance before CartActivity starts, so the cart
            // screen finds it there.
            case UrlUtil.GET_SHOPPING_CAR_WHAT:
                Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                CartInstance.getInstance().setCarList(nmrCarList);
                Intent intent = new Intent(getActivity(), CartActivity.class);
                startActivity(intent);
                break;
            // A successful follow leaves the box checked and no longer clickable, so it cannot be
            // unfollowed from this page.
            case UrlUtil.GET_GO_CONCERN_WHAT:
                cbIsFavorite.setClickable(false);
                cbIsFavorite.setChecked(true);
                break;
            // Marks the appointment as made, so goToBuyPrevious refuses a second request, and
            // confirms it with a one-button dialog.
            case UrlUtil.POST_INSERT_NOTICE_WHAT:
                isNotice = true;
                tvAddShoppingCar.setText(getText(R.string.already_added_to_the_list));
                final CustomDialog3.Builder builder = new CustomDialog3.Builder(getActivity());
                builder.setTitle(getString(R.string.hint));
                builder.setContent(getString(R.string.notice_reserved));
                builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            // All four order replies, including the black-card order routed here by goToNormalBuy,
            // are cast to Nmr_PayNowBean and open the confirm screen.
            case UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW:
            case UrlUtil.GOODS_GET_NORMAL_ORDER:
            case UrlUtil.GOODS_GET_YUSHOU_PAY:
            case UrlUtil.GOODS_GET_BARGAIN_ORDER:
                Nmr_PayNowBean nmr_payNowBean = (Nmr_PayNowBean) feed;
                goToPay(nmr_payNowBean);
                break;
            case UrlUtil.POST_ZND_GET_NUM_WHAT:
                // The POST_ZND_GET_NUM_WHAT reply only acts as a success check. The share content
                // itself comes from the product bean loaded by GOODS_GET_GOODS_DETAIL, so nothing
                // is shared before that product has loaded.
                if (feed.isFlag()) {
                    if (nmrGoods != null) {
                        groupShare = nmrGoods.getGroupShare();
                        personShare = nmrGoods.getPerson_share();
                        initSharePopWindow();
                    }
                }
                break;
            case UrlUtil.GOODS_GET_GOODS_DETAIL:
                // The reply replaces the stored goods, and the whole page is rebuilt from it.
                nmrGoods = (Nmr_NewGoodsBean) feed;
                AppLog.e("==update==");
                if (nmrGoods != null) {
                    setGoodsValue();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the single-goods confirm screen with the pay bean, the current goodsId and the
     * launch-side codes. The pay bean's mark is set to goodType before it is sent.
     */
    private void goToPay(Nmr_PayNowBean nmr_payNowBean) {
        Intent intentPay = new Intent(activity, SingleGoodsCartConfirmActivity.class);
        nmr_payNowBean.setMark(goodType);
        if (getActivity().getIntent().hasExtra("d_code"))
            intentPay.putExtra("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            intentPay.putExtra("topicId", topicId + "");
        intentPay.putExtra("pay", nmr_payNowBean);
        intentPay.putExtra("goods_id", goodsId);
        if ("1".equals(isBlackCard)) {
            intentPay.putExtra("isBlackCard", isBlackCard);
        }
        // Only seckill (2) adds skill_id and only bargain (3) adds bargain_id. A null skillId is
        // logged and left out.
        switch (goodType) {
            case 2://秒杀
                if (skillId != null) {
                    intentPay.putExtra("skill_id", skillId);
                } else AppLog.e(TAG + ":: skillId == null");
                break;
            case 3://超值购
                intentPay.putExtra("bargain_id", bargainId + "");
                break;
            default:
                break;
        }
        activity.startActivity(intentPay);
    }

    /**
     * Latest detail reply. Several click paths dereference it without a null check, so they must
     * not run before the first reply arrives.
     */
    private Nmr_NewGoodsBean nmrGoods;
    /**
     * Sub-beans taken from nmrGoods in setNewCommonValue on every load, before any goods-mark
     * branch reads them.
     */
    private Nmr_NewGoodsBean.BargainInfoBean bargainInfo;
    private Nmr_NewGoodsBean.SkillInfoBean skillInfo;
    /**
     * previousInfo, normalInfo and goodsBasicInfo all hold the same basic info bean from the
     * reply.
     */
    private Nmr_NewGoodsBean.GoodsBasicInfoBean previousInfo;
    private Nmr_NewGoodsBean.GoodsBasicInfoBean normalInfo;
    /**
     * Title text built in setGoodInfo; the presale and appointment branches may replace it with a
     * version carrying their icon. It is shown only at the end of setGoodsValue.
     */
    private SpannableStringBuilder builder;
    private Nmr_NewGoodsBean.GoodsBasicInfoBean goodsBasicInfo;
    /**
     * Set in loadAdvise to the last image flagged as default. If a new load has no default image,
     * the previous value remains.
     */
    private Nmr_NewGoodsBean.GoodsImgsBean nmrDefaultImage;

    /**
     * 根据条件 显示商品详情
     */
    private void setGoodsValue() {
        // goodType is read before setNewCommonValue because that method checks it to decide
        // whether the seckill notice row is shown.
        goodType = nmrGoods.getGoodsMark();
        // Must run before the branch below: it fills skillInfo, bargainInfo and previousInfo,
        // which the branches read, and resets the bottom bar to a buyable state that the branches
        // then change.
        setNewCommonValue();
        // Any registered price listener gets the whole new goods bean on every load.
        if (PriceUtils.getPriceUtils().getPriceChangeListener() != null) {
            PriceUtils.getPriceUtils().getPriceChangeListener().onGoodsPriceChange(nmrGoods);
        }
        AppLog.e("====setGoodsValue===" + goodType);
        // Marks 0 and 10 are both normal goods. Presale (1), appointment (4) and off market (5)
        // turn gifting off before their branch runs.
        switch (goodType) {
            case 0://正常
            case 10:
                setNormalValue();
                break;
            case 1://预售
                isShowGift = false;
                setPreviousValue();
                break;
            case 2://秒杀
                setSkillValue();
                break;
            case 3://超值购
                setBargainValue();
                break;
            case 4://预约
                isShowGift = false;
                setAppointValue();
                break;
            case 5:
                isShowGift = false;
                setDownMarketValue();
                break;
            default:
                break;
        }
        // Set only after the branch, so the presale and appointment icons added to builder appear
        // in the title.
        tvProductInfoName.setText(builder);
        //两项都有值
        if (nmrGoods != null && goodsBasicInfo.getGoodsPrice() != null) {
            loadAdvise();

            // Listeners are set only after a detail with a price. The recommendation URL is built
            // with String.format, which fills %s placeholders in order: the appended &goodsId=%s
            // takes goodsId only if the base URL has exactly one placeholder of its own for
            // "detailsRec".
            initListener();
            //请求推荐商品
            AsyncInstance.getInstance().sendData2(null, UrlUtil.COMMON_GET_GOODS_WHAT, Nmr_GoodModelList.class,
                    String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_GOODS_WHAT) + "&goodsId=%s", "detailsRec", goodsId), null,
                    baseFeed -> setBottomGoodsValue(baseFeed));
            // Goods state "0" and "2" turn the bottom bar grey, hide the cart icon and block
            // buying through offMatket or outStack. States "1" and "10" leave the page as the
            // branch set it.
            if (goodsBasicInfo.getGoodsState() != null) {
                if ("0".equals(goodsBasicInfo.getGoodsState())) {
                    //下架
                    offMatket = true;
                    isShowGift = false;

                    tvAddShoppingCar.setText(getResources().getString(R.string.off_market));
                    //变灰色
                    tvAddShoppingCar.setBackgroundResource(R.color.Gray_999999);
                    setShopCarVisibility(false);
                } else if ("1".equals(goodsBasicInfo.getGoodsState())) {
                    //正常，可下单
                } else if ("2".equals(goodsBasicInfo.getGoodsState())) {
                    outStack = true;
                    isShowGift = false;
                    //售完，不让下单
                    tvAddShoppingCar.setText(getResources().getString(R.string.outStack));
                    rlSendOther.setVisibility(View.GONE);
                    llStore.setVisibility(View.VISIBLE);
                    //变为灰色
                    tvAddShoppingCar.setBackgroundResource(R.color.Gray_999999);
                    //购物车 先隐藏
                    setShopCarVisibility(false);
                } else if ("10".equals(goodsBasicInfo.getGoodsState())) {
                    //违规下架 下架即可
                }
            }
        }

        // The gift button is made red and enabled first, then greyed out and disabled when
        // isShowGift is false. Nothing in this class sets isShowGift back to true, so once a load
        // clears it the gift entry stays disabled on later loads.
        tvSendOther.setBackgroundColor(getResources().getColor(R.color.Red_F02B2B));
        rlSendOther.setEnabled(true);
        if (!isShowGift) {
            tvSendOther.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
            rlSendOther.setEnabled(false);
        }

    }

    /**
     * The popup is built once, anchored to tvSendImg, and reused. It is shown only if not already
     * showing, and setAlphaZero runs on every call.
     */
    private void initSharePopWindow() {
        if (commonSharePpw == null)
            commonSharePpw = new CommonSharePpw3(activity, tvSendImg, new OnShareTypeSelectListener() {
                @Override
                public void share2QQ() {
                    toShare(SHARE_MEDIA.QQ);
                }

                @Override
                public void share2Qzone() {
                    toShare(SHARE_MEDIA.QZONE);
                }

                @Override
                public void share2Wx() {
                    toShare(SHARE_MEDIA.WEIXIN);
                }

                @Override
                public void share2WxCircle() {
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                @Override
                public void share2Weibo() {
                    toShare(SHARE_MEDIA.SINA);
                }

            });

        if (!commonSharePpw.isShowing())
            commonSharePpw.show();
        commonSharePpw.setAlphaZero();
    }


    /**
     * 下架
     */
    private void setDownMarketValue() {
        // Off-market goods get a disabled grey button, no cart icon and no gift entry. The store
        // entry is shown in their place.
        setShopCarVisibility(false);
        rlSendOther.setVisibility(View.GONE);
        llStore.setVisibility(View.VISIBLE);
        tvAddShoppingCar.setText(getResources().getString(R.string.down_market));
        //变灰色
        tvAddShoppingCar.setBackgroundResource(R.color.Gray_999999);
        tvAddShoppingCar.setEnabled(false);
    }

    /**
     * 预约
     */
    private void setAppointValue() {
        // Puts two characters in front of SpannableUtil's spannable, then takes builder from
        // setDrawable with the appointment icon, replacing the title builder made in setGoodInfo.
        SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
        setShopCarVisibility(false);
        builder = SpannableUtil.newInstance().setDrawable(getActivity(), R.mipmap.yuyue);
        //已预约
        if ("1".equals(nmrGoods.getPresell_noticed())) {
            isNotice = true;
            tvAddShoppingCar.setText(getResources().getString(R.string.already_added_to_the_list));
        } else {
            tvAddShoppingCar.setText(getResources().getString(R.string.notice_when_stocked));
        }
        type = 1284;
    }

    /**
     * 提取店铺信息设值
     */
    private void setStoreInfo() {
        // Exits if detached. The store goods info bean is dereferenced without a check, so the
        // reply must include it.
        if (getActivity() == null) return;
        Nmr_NewGoodsBean.StoreGoodsInfoBean storeGoodsInfo = nmrGoods.getStore_goods_info();
        tvStoreName.setText(goodsBasicInfo.getStoreName());
        tvProductInfoAllSize.setText(String.valueOf(storeGoodsInfo.getAll_goods_count()));
        tvProductInfoConcernCount.setText(String.valueOf(storeGoodsInfo.getStore_concern_num()));

        // The three store credit scores fill the description, seller service and logistics rows. A
        // missing evaluate bean is only logged, so the rows keep their previous text.
        Nmr_NewGoodsBean.EvaluateStoreBean evaluateStore = nmrGoods.getEvaluateStore();
        if (evaluateStore != null) {
            productDescription.setText(evaluateStore.getSeval_desccredit() + "");//描述相符
            saleService.setText(evaluateStore.getSeval_servicecredit() + "");//卖家服务
            tvTransportService.setText(evaluateStore.getSeval_deliverycredit() + "");//物流服务
        } else {
            AppLog.e(TAG + "evaluateStore == null");
        }
        // The store label image falls back to R.mipmap.img_dainpu.
        if (nmrGoods.getGoodsBasic_info() != null)
            CommonUtil.loadImage2(ivStoreIcon, nmrGoods.getGoodsBasic_info().getStoreLabel(), R.mipmap.img_dainpu);
    }

    /**
     * A favorites count of 1 or more shows the product as followed and locks the box. Otherwise a
     * click listener sends the follow request. The listener is replaced on each load, not added.
     */
    private void setFavorite() {
        //判断当前的Id的收藏状态
        if (nmrGoods.getHas_favorites() >= 1) {
            favoriteChecked = true;
            cbIsFavorite.setChecked(true);
            cbIsFavorite.setClickable(false);
            cbIsFavorite.setText(getString(R.string.followed));
        } else {
            cbIsFavorite.setText(getString(R.string.collection));
            cbIsFavorite.setOnClickListener(v -> {
                // The click has already toggled the box, so "checked" here means the user wants to
                // follow. The box is unchecked again right after sending. It ends up checked and
                // locked only when the GET_GO_CONCERN_WHAT reply reaches update().
                if (cbIsFavorite.isChecked() == true) {
                    // A blank member name or member id reverts the toggle and asks the user to log
                    // in, and no request is sent.
                    if (StrUtil.isBlank(Constant.MEMBERNAME) || StrUtil.isBlank(Constant.MEMBERID)) {
                        AppToast.showToast(getResources().getString(R.string.please_login));
                        cbIsFavorite.setChecked(false);
                        return;
                    }
                    ArrayMap<String, String> mapData = new ArrayMap<String, String>();
                    mapData.put("goodsId", goodsId);
                    mapData.put("memberName", Constant.MEMBERNAME);
                    // The price sent is the text currently on screen, so it is the seckill or
                    // bargain price when those branches ran.
                    mapData.put("goodsPrice", tvProductInfoPrice.getText().toString());
                    mapData.put("memberId", Constant.MEMBERID);
                    AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.GET_GO_CONCERN_WHAT, BaseFeed.class, UrlUtil.getUrl
                            (UrlUtil.GET_GO_CONCERN_WHAT), mapData, feed -> update(UrlUtil.GET_GO_CONCERN_WHAT, feed));
                    cbIsFavorite.setChecked(false);
                }
            });
        }
    }

    /**
     * 超值购
     */
    private void setBargainValue() {
        // Reads bargainInfo filled by setNewCommonValue. A missing bean leaves the normal price
        // from setGoodInfo on screen.
        if (bargainInfo == null) {
            AppLog.e(TAG + "::超值购商品信息为空 bargainInfo == null");
        } else {
            if (bargainInfo.getBargain_goods() != null) {
                // bargainId is kept for goToPay and addCart; a missing bargain goods bean leaves
                // it at its earlier value.
                bargainId = bargainInfo.getBargain_goods().getBargain_id();
            } else
                AppLog.e(TAG + "::超值购商品信息为空 bargainInfo.getBargain_goods() == null");
            // Relabels the shared price tag with the bargain label and shows the bargain price,
            // with the goods price formatted as the struck-through market price.
            mRootView.findViewById(R.id.tv_seckill_image).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.tv_seckill_image)).setText(R.string.zhs_price);
            tvSeckillQuantity.setVisibility(View.VISIBLE);
            tvProductInfoPrice.setText(bargainInfo.getBargain_price());
            tvProductInfoMarketPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(goodsBasicInfo.getGoodsPrice())));
            type = 1283;
        }
    }

    /**
     * 秒杀
     */
    private void setSkillValue() {
        // Reads the seckill bean again. Without it, or without its seckill goods, the page keeps
        // the normal values from setNewCommonValue.
        AppLog.e("====setSkillValue===");
        skillInfo = nmrGoods.getSkill_info();
        if (skillInfo == null) {
            AppLog.e(TAG + "::秒杀商品信息为空 skill_info == null");
        } else {
            TextView tvSubname = (TextView) mRootView.findViewById(R.id.tv_product_info_sub_name);
            // A GONE subtitle is turned INVISIBLE, so it keeps its space in the seckill layout
            // while showing nothing.
            if (tvSubname.getVisibility() == View.GONE) {
                tvSubname.setVisibility(View.INVISIBLE);
            }
            Nmr_NewGoodsBean.SkillInfoBean.SecondKillGoodsBean secondKillGoods = skillInfo.getSecondKill_goods();
            if (secondKillGoods == null) {
                AppLog.e(TAG + ":: secondKillGoods == null");
            } else {
                // Seckill hides the add-seckill bar, shows the cart icon and the limited-time
                // block, and stores skillId for the order and cart requests.
                tvAddShoppingCar.setText(getResources().getString(R.string.reward_yourself));
                llAddSkillOrBargain.setVisibility(View.GONE);
                setShopCarVisibility(true);
                allShopLimit.setVisibility(View.VISIBLE);
                skillId = "" + secondKillGoods.getSkillId();//秒杀Id
                TextView textView = (TextView) mRootView.findViewById(R.id.tv_seckill_image);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.seckill_price);
                AppLog.e("秒杀==" + secondKillGoods.getSkillPrice());
                tvProductInfoPrice.setText(secondKillGoods.getSkillPrice());
                tvProductInfoMarketPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(goodsBasicInfo.getGoodsPrice())));

                // Runs only when some units are already sold. For example, skillNumber 50 with 30
                // sold leaves buying enabled, while 50 with 50 sold shows the ended text and
                // disables both buttons. With 0 sold the button keeps the enabled state from
                // setNewCommonValue and type is not changed.
                if (skillInfo.getHas_kill_num() != 0 && secondKillGoods != null) {
                    if (secondKillGoods.getSkillNumber() > skillInfo.getHas_kill_num()) {
                        tvAddShoppingCar.setEnabled(true);
                    } else {
                        tvAddShoppingCar.setText(getResources().getString(R.string.sec_kill_ended));
                        tvAddShoppingCar.setBackgroundResource(R.color.Gray_999999);
                        tvSendOther.setBackgroundResource(R.color.Gray_999999);
                        tvAddShoppingCar.setEnabled(false);
                        rlSendOther.setEnabled(false);
                    }
                    type = 1281;
                }

                // Shows the purchase limit label, a space, the seckill quantity and the unit, for
                // example "20" followed by the unit text set in setGoodInfo.
                tvProductInfoSalesNum.setText(getString(R.string.limit_colon) + " " + (secondKillGoods.getSkillNumber())
                        + goodsBasicInfo.getGoodsUnit());

                arlSkill.setVisibility(View.VISIBLE);
                tvSkillHint.setVisibility(View.VISIBLE);
                // The end time is compared with the device clock, so the countdown depends on the
                // device time matching the server.
                long skillEndTime = secondKillGoods.getSkillEndTime();
                try {
                    Long remaining = skillEndTime - System.currentTimeMillis();
                    // 如果当前时间大于秒杀结束时间，就不倒计时
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (remaining > 0) {
                        // Ticks once a second, from the remaining milliseconds down to zero.
                        countDownTimer = new CountDownTimer(remaining, 1000) { // 倒计时
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // d is total whole hours, day = d / 24 and h = d % 24; m and s are
                                // what is left after the whole hours. For 93,784,000 ms: d = 26,
                                // day = 1, h = 2, m = 3, s = 4.
                                long d = millisUntilFinished / 1000 / 60 / 60;//小时
                                long day = d / 24;
                                long h = d % 24;
                                long m = (millisUntilFinished - (d * 60 * 60 * 1000)) / 1000 / 60;
                                long s = (millisUntilFinished - (d * 60 * 60 * 1000) - (m * 60 * 1000)) / 1000;
                                // Under a day shows hours, minutes and seconds, for example
                                // 3,725,000 ms shows 01, 02, 05. From one day on the same views
                                // show days, hours and minutes, so the example with day = 1 shows
                                // 01, 02, 03.
                                if (day == 0) {
                                    tv_second.setText("秒");
                                    tv_minute.setText("分");
                                    tv_hour.setText("时");
                                    tvHour.setText(h < 10 ? "0" + h : String.valueOf(h));
                                    tvMinute.setText(m < 10 ? "0" + m : String.valueOf(m));
                                    tvSecond.setText(s < 10 ? "0" + s : String.valueOf(s));
                                } else {
                                    tv_second.setText("分");
                                    tv_minute.setText("时");
                                    tv_hour.setText("天");
                                    tvHour.setText(day < 10 ? "0" + day : String.valueOf(day));
                                    tvMinute.setText(h < 10 ? "0" + h : String.valueOf(h));
                                    tvSecond.setText(m < 10 ? "0" + m : String.valueOf(m));
                                }
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends the seckill block is hidden. The detail
                                // is reloaded only while the page is in front, so the server
                                // decides the goods' new state.
                                arlSkill.setVisibility(View.GONE);
                                tvSkillHint.setVisibility(View.GONE);
                                countDownTimer.cancel();
                                if (isFront)
                                    loadData();
                            }
                        };
                        countDownTimer.start();
                    } else {
                        //倒计时已结束
                        arlSkill.setVisibility(View.GONE);
                        tvSkillHint.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    // Any NumberFormatException in the countdown setup hides the seckill block
                    // instead of showing a wrong countdown.
                    AppLog.e(TAG + "::" + e.getMessage());
                    e.printStackTrace();
                    arlSkill.setVisibility(View.GONE);
                    tvSkillHint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 预售
     */
    private void setPreviousValue() {
        // previousInfo is the same basic info bean that setNewCommonValue stored.
        if (previousInfo == null) {
            AppLog.e(TAG + "::预售商品信息为空 previousInfo == null");
        } else {
            // Same icon prefix as setAppointValue, with the presale icon. The resulting builder
            // replaces the title.
            SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
            builder = SpannableUtil.newInstance().setDrawable(getActivity(), R.mipmap.yushou);
            // Presale shows the activity's cart count area and the pre-purchase row that
            // setNewCommonValue hid, and hides the store and gift entries.
            getActivity().findViewById(R.id.rl_shopping_car_count).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.rl_buy_in_advance).setVisibility(View.VISIBLE);
            Long goodsPresellSendgoodsTime = goodsBasicInfo.getGoodsPresellSendgoodsTime();
            // The delivery time is formatted as a date only when present; otherwise the row keeps
            // its previous text.
            if (goodsPresellSendgoodsTime != null)
                ((TextView) getActivity().findViewById(R.id.tv_buy_in_advance)).setText(getString(R.string.buy_in_advance_delivery_time) +
                        DateUtil.formatLong2Tate(goodsPresellSendgoodsTime, "yyyy年MM月dd日"));
            tvAddShoppingCar.setText(getResources().getString(R.string.purchase_now));
            llStore.setVisibility(View.GONE);
            rlSendOther.setVisibility(View.GONE);
            type = 1282;
        }
    }

    /**
     * 普通商品
     */
    private void setNormalValue() {
        // Only refetches the basic info and logs when it is missing. The normal page is what
        // setNewCommonValue already produced.
        normalInfo = nmrGoods.getGoodsBasic_info();
        if (normalInfo == null) {
            AppLog.e(TAG + "::普通商品信息为空 normalInfo == null");
        }
    }

    /**
     * Shows or hides the activity's add-to-cart icon. For black-card products the store entry is
     * forced visible and the cart count area hidden, whatever isShow is.
     */
    private void setShopCarVisibility(boolean isShow) {
        if (isShow) {
            getActivity().findViewById(R.id.iv_shopping_add).setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.iv_shopping_add).setVisibility(View.GONE);
        }
        if (getActivity().getIntent().hasExtra("isBlackCardProduct")) {
            activity.findViewById(R.id.ll_store).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.rl_shopping_car_count).setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠券信息
     */
    private void setCouponsListInfo() {
        // A null or empty list hides the coupon row and sets hideSpace2, which setGoodsLabel
        // reads.
        List<Nmr_NewGoodsBean.CouponsListBean> coupons_list = nmrGoods.getCoupons_list();
        if (coupons_list != null && coupons_list.size() > 0) {
            layoutCoupons.setVisibility(View.VISIBLE);
            hideSpace2 = false;
            // The tag check keeps a second coupon dialog from opening. The list captured here is
            // the one from this load.
            layoutCoupons.setOnClickListener(v -> {
                if (!CommonUtil.checkFragmentExist("CouponsListDialogFragment", getActivity())) {
                    couponsListDialogFragment = new CouponsListDialogNewFragment();
                    couponsListDialogFragment.setListener(new CouponsListDialogNewFragment.OnPositionListener() {

                        @Override
                        public void onPosition(int id) {
                        }
                    });
                    couponsListDialogFragment.setList(coupons_list);
                    CommonUtil.initDialogFragment(couponsListDialogFragment, "CouponsListDialogFragment", getActivity());
                }
            });
            // One coupon fills only the first title and hides the second; two or more fill the
            // first two titles and ignore the rest.
            if (coupons_list.size() < 2) {
                tvFirstCoupon.setText(coupons_list.get(0).getCouponsTitleShow());
                tvSecondCoupon.setVisibility(View.GONE);
            } else {
                tvFirstCoupon.setText(coupons_list.get(0).getCouponsTitleShow());
                tvSecondCoupon.setText(coupons_list.get(1).getCouponsTitleShow());
            }
        } else {
            layoutCoupons.setVisibility(View.GONE);
            hideSpace2 = true;
        }
    }

    /**
     * 设置活动信息
     */
    private void setActivityListInfo() {
        // A null or empty list hides the promotion row and sets hideSpace1. A non-empty list does
        // not reset the flag.
        List<Nmr_NewGoodsBean.ActivityListBean> activity_list = nmrGoods.getActivity_list();
        if (activity_list != null && activity_list.size() > 0) {
            layoutActivity.setVisibility(View.VISIBLE);
            layoutActivity.setOnClickListener(v -> {
                if (!CommonUtil.checkFragmentExist("PromotionListDialogFragment", getActivity())) {
                    promotionListDialogFragment = new PromotionListDialogNewFragment();
                    promotionListDialogFragment.setListener(new PromotionListDialogNewFragment.OnPositionListener() {
                    });
                    promotionListDialogFragment.setList(activity_list);
                    CommonUtil.initDialogFragment(promotionListDialogFragment, "PromotionListDialogFragment", getActivity());
                }
            });
            String[] ss = new String[activity_list.size()];
            ((TextView) mRootView.findViewById(R.id.tv_banner_1)).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.tv_banner_1)).setText(activity_list.get(0).getActivityName());
            // The first promotion name always shows when the list is non-empty; the second shows
            // only when there are at least two.
            if (activity_list.size() > 1) {
                ((TextView) mRootView.findViewById(R.id.tv_banner_2)).setVisibility(View.VISIBLE);
                ((TextView) mRootView.findViewById(R.id.tv_banner_2)).setText(activity_list.get(1).getActivityName());
            }

        } else {
            layoutActivity.setVisibility(View.GONE);
            hideSpace1 = true;
        }
    }

    /**
     * Expects the feed to be an Nmr_EvaluateList. The list is stored in nmrEList before any check,
     * so the image viewer can use it even when the sections stay hidden.
     */
    public void setCommentValue(BaseFeed feed) {
        if (getActivity() == null) return;
        nmrEList = (Nmr_EvaluateList) feed;
        List<Nmr_Evaluate_Goods> nmrEvaluateGoodsList = nmrEList.getEvaluate_list();
        // Returns without touching the views when the count list, its first entry or that entry's
        // total is missing or blank.
        if (nmrEList == null || nmrEList.getEvaluateNumlist() == null || nmrEList.getEvaluateNumlist().get(0) == null ||
                !StrUtil.isNotBlank(nmrEList.getEvaluateNumlist().get(0).getAll())) return;

        all = nmrEList.getEvaluateNumlist().get(0).getAll();
        // A total of "0" hides both comment sections; any other total shows them.
        if (!StrUtil.isNotBlank(all) || "0".equals(all)) {
            rlComments.setVisibility(View.GONE);
            llCcomments.setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.ll_comments).setVisibility(View.VISIBLE);
            List<Nmr_Evaluate_Goods> list = new ArrayList<>();
            list.clear();
            // For a total of "12" the header reads the comment label followed by "(12)".
            tvProductComments.setText(getString(R.string.comment) + "(" + (all == null ? "0" : all) + ")");
            for (int i = 0; i < nmrEvaluateGoodsList.size(); i++)
                list.add(nmrEvaluateGoodsList.get(i));
            rlComments.setVisibility(View.VISIBLE);
            llCcomments.setVisibility(View.VISIBLE);
            productCommentsAdapter.setNmrEvaluateGoodses(list);
            listComments.setAdapter(productCommentsAdapter);
            // Runs after setAdapter, because ListViewutils sizes the list from the rows the
            // adapter provides.
            ListViewutils.setListViewHeightBasedOnChildren(listComments);
        }
    }

    /**
     * 提取商品信息设值
     */
    private void setNewCommonValue() {
        // Resets the whole page to a buyable normal state before a goods-mark branch runs. This
        // matters on reloads, because the same views keep whatever the previous goods set.
        if (getActivity() == null) return;
        goodsBasicInfo = nmrGoods.getGoodsBasic_info();
        // The seckill notice row shows only when the goods are not seckill and the basic info flag
        // is 1; its text shows the expected start time.
        if (goodType != 2) {//不是秒杀
            llSkillNoticeTime.setVisibility(goodsBasicInfo.getHasSkillNotice() == 1 ? View.VISIBLE : View.GONE);
            tvSkillNoticeTime.setText("预计" + goodsBasicInfo.getSkillNoticeTime() + "开始");
        } else {
            llSkillNoticeTime.setVisibility(View.GONE);
        }
        skillInfo = nmrGoods.getSkill_info();
        bargainInfo = nmrGoods.getBargain_info();
        previousInfo = nmrGoods.getGoodsBasic_info();
        normalInfo = nmrGoods.getGoodsBasic_info();
        // Every view that a branch may change is put back to its default here: seckill block
        // hidden, gift entry shown, yellow enabled buy button, pre-purchase row hidden and cart
        // icon shown.
        arlSkill.setVisibility(View.GONE);
        tvSkillHint.setVisibility(View.GONE);
        allShopLimit.setVisibility(View.GONE);//专场限时购
        rlSendOther.setVisibility(View.VISIBLE);
        llAddSkillOrBargain.setVisibility(View.GONE);
        tvAddShoppingCar.setBackgroundResource(R.color.Yellow_FFA019);
        getActivity().findViewById(R.id.rl_buy_in_advance).setVisibility(View.GONE);//预售隐藏
        tvAddShoppingCar.setEnabled(true);//可购买
        tvAddShoppingCar.setText(getString(R.string.reward_yourself));
        setShopCarVisibility(true);
        mRootView.findViewById(R.id.tv_seckill_image).setVisibility(View.GONE);
        // setGoodsLabel runs last because it reads hideSpace1 and hideSpace2, which
        // setActivityListInfo and setCouponsListInfo set just before it.
        setGoodInfo();
        setFavorite();
        setStoreInfo();
        setActivityListInfo();
        setCouponsListInfo();
        setGoodsLabel();
    }

    /**
     * The title starts as the goods name. Own-shop goods get the two-character prefix and the
     * own-shop icon through SpannableUtil, which replaces builder.
     */
    private void setGoodInfo() {
        builder = SpannableUtil.newInstance().setTextValue(goodsBasicInfo.getGoodsName());
        if (goodsBasicInfo.getIsOwnShop() == 1) {
            SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
            builder = SpannableUtil.newInstance().setDrawable(getActivity(), R.mipmap.ziying);
        }
        //不传值过来 则默认一件
        if (StrUtil.isBlank(goodsBasicInfo.getGoodsUnit())) {
            // A blank unit is replaced in the bean itself, so the sales and seckill limit texts
            // built later also use the default unit.
            goodsBasicInfo.setGoodsUnit(getString(R.string.jian));
        }

        ((TextView) mRootView.findViewById(R.id.tv_logistic_fee)).setText(goodsBasicInfo.getGoodsFreightDesc() == null ? "" :
                goodsBasicInfo.getGoodsFreightDesc());


        if (StrUtil.isNotBlank(goodsBasicInfo.getGoodsOtherInfo())) {
            tvProductOtherInfo.setVisibility(View.VISIBLE);
            tvProductOtherInfo.setText(goodsBasicInfo.getGoodsOtherInfo());
        }
        // Adds the strike-through flag to the existing paint flags instead of replacing them.
        tvProductInfoMarketPrice.getPaint().setFlags(tvProductInfoMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvProductInfoPlace.setText(goodsBasicInfo.getGoodsPlace());
        // A null or blank sub-name hides the subtitle; otherwise it is shown with the text.
        if (goodsBasicInfo.getGoodsOtherInfo() == null || !StrUtil.isNotBlank(goodsBasicInfo.getGoodsOtherInfo())) {
            mRootView.findViewById(R.id.tv_product_info_sub_name).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.tv_product_info_sub_name).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.tv_product_info_sub_name)).setText(goodsBasicInfo.getGoodsOtherInfo());
        }
        // Only "1" shows the tvProductInfoEr tag; any other value, including null, hides it.
        if ("1".equals(goodsBasicInfo.getStoreErxiaoshi())) {
            tvProductInfoEr.setVisibility(View.VISIBLE);
        } else {
            tvProductInfoEr.setVisibility(View.GONE);
        }
        // Sales and popularity lines; a null click count is shown as "0".
        tvProductInfoSalesNum.setText(getString(R.string.current_sale) + " " + goodsBasicInfo.getGoodsSalenum()
                + goodsBasicInfo.getGoodsUnit());
        tvProductInfoMoods.setText(getString(R.string.popularity1) + " " + (goodsBasicInfo.getGoodsClick() == null ?
                "0" : goodsBasicInfo.getGoodsClick()));
        // The price comes from normalInfo, the same basic info bean, and seckill or bargain
        // branches overwrite it afterwards.
        tvProductInfoPrice.setText(normalInfo.getGoodsPrice());
        tvProductInfoMarketPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(goodsBasicInfo.getGoodsMarketprice())));

        // A blank spec is shown as "无".
        if (StrUtil.isBlank(goodsBasicInfo.getSpec())) {
            tvModel.setText("无");
        } else {
            tvModel.setText(goodsBasicInfo.getSpec());//规格
        }
        String goodsFreightDesc = goodsBasicInfo.getGoodsFreightDesc();
        // A blank freight description hides all four freight-related rows; a filled one shows them
        // and the text.
        if (StrUtil.isBlank(goodsFreightDesc)) {
            mRootView.findViewById(R.id.ll1).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll2).setVisibility(View.GONE);
            mRootView.findViewById(R.id.tvspace).setVisibility(View.GONE);
            mRootView.findViewById(R.id.rl_transport).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.tvspace).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.rl_transport).setVisibility(View.VISIBLE);
            tvTansport.setText(goodsFreightDesc);//物流
        }
    }

    /**
     * Labels are added with addView and never removed here, so callers clear tlfItem before a
     * reload; onStart and loadData2Refresh's success path do so.
     */
    private void setGoodsLabel() {
        //七天无理由退货
        setItemData(goodsBasicInfo.getStoreQtian(), R.string.refund_within_seven_days);
        setItemData(goodsBasicInfo.getStoreShiti(), R.string.real_store);
        setItemData(goodsBasicInfo.getStoreZhping(), R.string.real_product);
        // Food-safety membership only counts when the value is "1". It adds its own row and sets
        // hideSpace3 like setItemData.
        if (goodsBasicInfo.getStore_has_join_food_safe() != null && "1".equals(goodsBasicInfo.getStore_has_join_food_safe())) {
            layoutEnsure.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.product_info_food_safe_item, null);
            ((TextView) view.findViewById(R.id.tv_item)).setText(getResources().getString(R.string.add_food_safe_plan));
            tlfItem.addView(view);
            hideSpace3 = true;
        }
        // The spacer and indicator rows are hidden only when all three flags are true.
        if (hideSpace2 && hideSpace1 && hideSpace3) {
            mRootView.findViewById(R.id.tv_space).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll3).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ind).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.tv_space).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.ll3).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.ind).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seckill goods without specs order one unit at once. Appointment goods send a reservation
     * instead of buying. All other cases open the spec dialog.
     */
    public void goToBuy() {
        if (goodType == 2) {
            if (nmrGoods.getGoodsRelation_list() == null || nmrGoods.getGoodsRelation_list().size() == 0) {
                /************************************************************************************
                 * 秒杀商品没有可选规格时直接购买
                 ************************************************************************************/
                goToSkillBuy("1");
                return;
            }
        } else if (goodType == 4) {
            goToBuyPrevious();
            return;
        }

        // The tag check keeps a second dialog from opening. The dialog's count callback updates
        // the activity's cart badge through CartInstance.
        if (!CommonUtil.checkFragmentExist("AddShoppingCarDialogFragment", getActivity())) {
            //商品详情页购物车弹出底部dialog
            df = AddShoppingCarNewDialogFragment.newInstance(num -> CartInstance.getInstance().updateTextViewCount
                    (tvShoppingCarCount, num), nmrGoods, nmrDefaultImage, topicId);
            CommonUtil.initDialogFragment(df, "AddShoppingCarDialogFragment", getActivity());

            //跳转来源
            df.setJumpType(20502);
            //礼物来源信息
            df.setGiftFrom(giftFrom, isShowGift);
            // Picking another spec reloads the page for that goods id, then passes giftFrom and
            // the current isShowGift to the dialog again, since the reload may have changed
            // isShowGift.
            df.setUpdateLisener(entity -> {
                loadData2Refresh(entity);
                df.setGiftFrom(giftFrom, isShowGift);
            });
            // The confirmed quantity goes to the order request for the current goodType.
            // Appointment and off-market marks do nothing here.
            df.setOnSureListener(quantity -> {
                switch (goodType) {
                    case 0://普通
                        goToNormalBuy(quantity);
                        break;
                    case 10:
                        goToNormalBuy(quantity);
                        break;
                    case 1://预售
                        goToPreSale(quantity);
                        break;
                    case 2://秒杀
                        goToSkillBuy(quantity);
                        break;
                    case 3://超值购
                        goToBargain(quantity);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Needs the bargain goods bean. The order reply goes through update() to goToPay.
     */
    private void goToBargain(String quantity) {
        if (bargainInfo == null || bargainInfo.getBargain_goods() == null)
            return;
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("goods_id", goodsId);
        if (getActivity().getIntent().hasExtra("d_code"))
            map.put("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            map.put("topicId", topicId + "");
        map.put("goods_num", quantity);
        map.put("bargain_id", "" + bargainInfo.getBargain_goods().getBargain_id());
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.GOODS_GET_BARGAIN_ORDER, Nmr_PayNowBean.class,
                UrlUtil.getUrl(UrlUtil.GOODS_GET_BARGAIN_ORDER), map,
                feed -> update(UrlUtil.GOODS_GET_BARGAIN_ORDER, feed));
    }

    /**
     * Presale order with the chosen quantity and the buyer id; the reply goes through update() to
     * goToPay.
     */
    private void goToPreSale(String quantity) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("goods_id", goodsId);
        if (getActivity().getIntent().hasExtra("d_code"))
            map.put("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            map.put("topicId", topicId + "");
        map.put("goods_num", quantity);
        map.put("buyer_id", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.GOODS_GET_YUSHOU_PAY, Nmr_PayNowBean.class,
                UrlUtil.getUrl(UrlUtil.GOODS_GET_YUSHOU_PAY), map,
                feed -> update(UrlUtil.GOODS_GET_YUSHOU_PAY, feed));
    }

    /**
     * A reservation already made, either by server flag or locally, only shows a toast. Otherwise
     * the reservation request runs and update() marks it made.
     */
    private void goToBuyPrevious() {//预约
        if ("1".equals(nmrGoods.getPresell_noticed())
                || isNotice) {
            AppToast.showToast(getResources().getString(R.string.notice_reserved));
            return;
        }
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("goodsId", goodsId);
        mapData.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_INSERT_NOTICE_WHAT, BaseFeed.class, UrlUtil
                .getUrl(UrlUtil.POST_INSERT_NOTICE_WHAT), mapData, feed -> update(UrlUtil.POST_INSERT_NOTICE_WHAT, feed));
    }


    /**
     * Needs the seckill goods bean. The skill id sent is read from the bean, not from the skillId
     * field.
     */
    private void goToSkillBuy(String goods_num) {
        if (skillInfo == null || skillInfo.getSecondKill_goods() == null)
            return;
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("goods_id", goodsId);
        if (getActivity().getIntent().hasExtra("d_code"))
            map.put("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            map.put("topicId", topicId + "");
        map.put("goods_num", goods_num);
        map.put("buyer_id", Constant.MEMBERID);
        map.put("skill_id", "" + skillInfo.getSecondKill_goods().getSkillId());
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW, Nmr_PayNowBean.class,
                UrlUtil.getUrl(UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW), map,
                feed -> update(UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW, feed));
    }


    /**
     * Normal order with the chosen quantity; black-card products use their own request, as the
     * comment below explains.
     */
    private void goToNormalBuy(String num) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("goods_id", goodsId);
        if (getActivity().getIntent().hasExtra("d_code"))
            map.put("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            map.put("topicId", topicId + "");
        map.put("goods_num", num);
        map.put("buyer_id", Constant.MEMBERID);
        if ("1".equals(isBlackCard)) {
            // Black-card orders go to request BLACK_CARD_CONFIRM_ORDER, but the reply is routed
            // through update(GOODS_GET_NORMAL_ORDER). That branch is shared with the other order
            // requests and ends in goToPay(), so the confirm screen opens the same way for both.
            AsyncInstance.getInstance().sendData2(activity, UrlUtil.BLACK_CARD_CONFIRM_ORDER, Nmr_PayNowBean.class,
                    UrlUtil.getUrl(UrlUtil.BLACK_CARD_CONFIRM_ORDER), map,
                    feed -> update(UrlUtil.GOODS_GET_NORMAL_ORDER, feed));
        } else {
            AsyncInstance.getInstance().sendData2(activity, UrlUtil.GOODS_GET_NORMAL_ORDER, Nmr_PayNowBean.class,
                    UrlUtil.getUrl(UrlUtil.GOODS_GET_NORMAL_ORDER), map,
                    feed -> update(UrlUtil.GOODS_GET_NORMAL_ORDER, feed));
        }
    }



    /**
     * The open spec dialog, reused by goToBuy and sendToOther; its listeners refer to this field.
     */
    private AddShoppingCarNewDialogFragment df = null;


    /**
     * Does nothing while gifting is off. Zero or one spec gifts directly; more specs first open
     * the spec dialog in mode 1.
     */
    public void sendToOther() {
        if (!isShowGift) return;
        if (nmrGoods.getGoodsRelation_list() == null || (nmrGoods.getGoodsRelation_list().size() == 0 ||
                nmrGoods.getGoodsRelation_list().size() == 1)) {
            gotoOther();
        } else {
            if (!CommonUtil.checkFragmentExist("AddShoppingCarDialogFragment", getActivity())) {
                //商品详情页购物车弹出底部dialog
                df = AddShoppingCarNewDialogFragment.newInstance(1,
                        num -> CartInstance.getInstance().updateTextViewCount(
                                tvShoppingCarCount, num), nmrGoods, nmrDefaultImage, topicId);
                CommonUtil.initDialogFragment(df, "AddShoppingCarDialogFragment", getActivity());

                //跳转来源
                df.setJumpType(20501);
                //礼物来源信息
                df.setGiftFrom(giftFrom, isShowGift);

                df.setUpdateLisener(entity -> {
                    loadData2Refresh(entity);
                    df.setGiftFrom(giftFrom, isShowGift);
                });
                // The chosen quantity is not passed on, because gotoOther always gifts an amount
                // of "1".
                df.setOnSureListener(quantity -> gotoOther());
            }
        }
    }

    /**
     * Entry point for the bottom bar actions. It needs loaded goods and a member name, and it
     * refuses off-market or sold-out goods.
     */
    public void showProductSpec(int typeJump) {

        if (nmrGoods == null) {
            return;
        }

        // A logged-out user is sent to LoginActivity with initState set, and the action is
        // dropped.
        if (StrUtil.isBlank(Constant.MEMBERNAME)) {
            AppToast.showToast(getString(R.string.please_login));

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("initState",true);
            startActivity(intent);
        } else {
            //有库存，有值 才可以购买、送出
            if (offMatket || outStack) {
                return;
            }
            //防快速点击
            CommonUtil.controlView(tvAddShoppingCar, 1000);
            // The jump type is stored in a static field, so all instances of this fragment share
            // the last value.
            JUMP_TYPE_CURRE = typeJump;
            switch (typeJump) {

                case 20500://加入购物车
                    addCart();
                    break;
                case 20501://送出（转赠）
                    if (goodType == 2) {
                        // Seckill gifts set the shared secondKillGift preference before gifting;
                        // onResume and onDestroy reset it to false.
                        SharedUtil.setPreferBool("secondKillGift", true);
                    }
                    sendToOther();
                    break;
                case 20502://直接购买
                    goToBuy();
                    break;
                default:
                    break;
            }
        }
    }

    //转赠
    private void gotoOther() {
        // Gifts one unit of the current goodsId, with the stock and the gift source from initView.
        // Black-card products also pass isBlackCard.
        Intent intent = new Intent(StaticContext.CONTEXT, GiftsSingleOrMultiActivity.class);

        NmrGiftInfo nmrGiftInfo = new NmrGiftInfo();
        nmrGiftInfo.setProductAmount("1");
        nmrGiftInfo.setProductId(goodsId + "");
        nmrGiftInfo.setProductStorage("" + goodsBasicInfo.getGoodsStorage());
        nmrGiftInfo.setGiftFrom(giftFrom);
        intent.putExtra("gift", nmrGiftInfo);
        if ("1".equals(isBlackCard)) {
            intent.putExtra("isBlackCard", isBlackCard);
        }
        startActivity(intent);

    }

    /**
     * Fills the banner, decides whether the AR icon shows, picks the default image and prepares
     * the video. All of it is rebuilt from the current goods on each load.
     */
    private void loadAdvise() {
        List<String> imagesList = new ArrayList<String>();
        Nmr_NewGoodsBean.GoodsBasicInfoBean mData = nmrGoods.getGoodsBasic_info();
        boolean isARGoods = false;
        // Goods count as AR goods when the basic info has a non-empty AR model id.
        if (mData != null && !TextUtils.isEmpty(mData.getGoods_ar_model_id())) {
            isARGoods = true;
        }
        showARImage = isARGoods;
        List<Nmr_NewGoodsBean.GoodsImgsBean> goodsImg = nmrGoods.getGoods_imgs();
        if (CommonUtil.isNotEmpty(goodsImg)) {
            Nmr_NewGoodsBean.GoodsImgsBean goodsImgsBean;
            for (int i = 0; i < goodsImg.size(); i++) {
                goodsImgsBean = goodsImg.get(i);
                // The flag is compared as a string, so a number or a string 1 both match. When
                // several images match, the last one wins.
                if ("1".equals("" + goodsImgsBean.getIsDefault())) {
                    nmrDefaultImage = goodsImgsBean;
                }
                imagesList.add(goodsImgsBean.getGoodsImage());
            }
            // The AR icon is only set while there are images; with an empty image list it keeps
            // its previous visibility.
            if (isARGoods) {
                ivARGoods.setVisibility(View.VISIBLE);
                goods_ar_model_id = mData.getGoods_ar_model_id();
                ivARGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] permissionArray= new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Uses request code 111 for the camera and storage permissions, which
                        // onRequestPermissionsResult matches to start the AR screen after
                        // approval.
                        if (CommonUtil.checkPermissions(ProductInfoFragmentNew.this, permissionArray, 111)) {
                            ArProductInfoActivity.actionStart(goods_ar_model_id);
                        }
                    }
                });
            } else {
                ivARGoods.setVisibility(View.GONE);
            }
        }

        //设置banner图片
        banner.setImages(imagesList)
                .start();

        initVideoInfo(mData);
    }

    /**
     * Turns on JavaScript, zoom, wide viewport, DOM storage and default caching for the detail
     * page. Links open inside the same WebView.
     */
    private void initWebview() {
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);//关键点
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                AppLog.e("url::" + url);
                return true;
            }
        });

        // Calls setLoadWithOverviewMode(true) through a small wrapper object; combined with the
        // wide viewport, the page is fitted to the view's width.
        if (Build.VERSION.SDK_INT >= 7) {
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }
        // From Lollipop on, mixed content is allowed in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The detail URL is loaded after the current layout pass instead of during onCreateView.
        // goodsId and the member name are formatted into URL GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT,
        // and loadData2Refresh() reloads with the same pattern.
        getActivity().getWindow().getDecorView().post(
                () -> {
                    webView.loadUrl(String.format(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT), goodsId, Constant.MEMBERNAME));
                }
        );
    }

    /**
     * 添加保障标签
     *
     * @param integer 值为1时显示
     * @param id 标签文字资源
     */
    private void setItemData(Integer integer, int id) {
        // Adds one label row and sets hideSpace3 only when the value is exactly 1; null and other
        // values add nothing.
        if (integer != null && integer == 1) {
            layoutEnsure.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.product_info_item, null);
            ((TextView) view.findViewById(R.id.tv_item)).setText(getResources().getString(id));
            tlfItem.addView(view);
            hideSpace3 = true;
        }
    }

    /**
     * 刷新数据
     *
     * @param goodId
     */
    private void loadData2Refresh(String goodId) {
        // Used when the cart dialog switches spec. It reloads the detail for the new id behind a
        // loading dialog that cannot be cancelled.
        AppLog.e("==loadData2Refresh==" + goodId);
        isRelationChange = true;
        ArrayMap<String, String> mapData = new ArrayMap<>();
        // goodsId changes before the request returns, so later orders and cart calls use the new
        // id even if the reload fails.
        goodsId = goodId;
        // These request keys (distributionCode, topicId) differ from the ones loadData() sends for
        // the same request GOODS_GET_GOODS_DETAIL (distribute_code, order_hc_topic_code), so each
        // list has to be kept as it is.
        mapData.put("goods_id", goodsId);
        // The web detail is reloaded with the same URL pattern that initWebview uses.
        webView.loadUrl(String.format(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT), goodsId, Constant.MEMBERNAME));
        loadingDialogFragment = new CommonLoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancel", false);
        loadingDialogFragment.setArguments(bundle);
        // The loading dialog is shown only when the activity exists and no dialog with that tag is
        // open.
        if (activity != null && !CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", activity))
            CommonUtil.initDialogFragment(loadingDialogFragment, "CommonLoadingDialogFragment", activity);
        if (getActivity().getIntent().hasExtra("d_code"))
            mapData.put("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            mapData.put("topicId", topicId + "");
        if ("1".equals(isBlackCard)) {
            mapData.put("isBlackMan", "1");
        }

        // No context is passed to the request; the loading dialog shown above is the only progress
        // indicator.
        AsyncInstance.getInstance().sendDataNew(null, UrlUtil.GOODS_GET_GOODS_DETAIL, Nmr_NewGoodsBean.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_GOODS_DETAIL), mapData,
                new AsyncInstance.OnServerDataListener1() {

                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // The labels are cleared before update() adds them again, so they do not
                        // double up.
                        tlfItem.removeAllViews();
                        update(UrlUtil.GOODS_GET_GOODS_DETAIL, feed);
                        loadingDialogFragment.dismiss();
                    }

                    @Override
                    public void onFail(BaseFeed feed) {
                        // On failure only the dialog closes; the page keeps the old goods while
                        // goodsId already holds the new id.
                        loadingDialogFragment.dismiss();
                    }
                });
    }

    /**
     * Request GET_SHOPPING_CAR_WHAT loads the cart. update() stores it in CartInstance and only
     * then opens CartActivity.
     */
    public void addshopingCar() {
        // A logged-in user's cart is fetched with the member name formatted into the URL. A
        // logged-out user goes to LoginActivity.
        if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class,
                    String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME), null, feed -> update
                            (UrlUtil.GET_SHOPPING_CAR_WHAT, feed));
        } else {
            //不能交互
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Opening the lower panel slides tv1 up into place and moves tabTitle up out of view, and
     * blocks the host's paging. Closing reverses both, allows paging and pauses videos on the web
     * page.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        //当前状态是否打开
        if (status.equals(SlideDetailsLayout.Status.OPEN)) {
            if (tv1 != null && tabTitle != null) {
                tabTitle.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                // With curTranslationY 0, tv1 moves from 200 to 0 and tabTitle from 0 to -200 over
                // 750 ms; closing runs the same values backwards.
                ObjectAnimator animator = ObjectAnimator.ofFloat(tv1, "translationY", curTranslationY + 200, curTranslationY);
                animator.setDuration(750);
                animator.start();

                ObjectAnimator animator11 = ObjectAnimator.ofFloat(tabTitle, "translationY", curTranslationY, curTranslationY - 200);
                animator11.setDuration(750);
                animator11.start();
                // Public record of whether the panel is open, kept in step with setNoScroll.
                slideFlag = true;
                ((ProductInfoActivity) activity).setNoScroll(true);
            }

        } else {//关闭
            if (tv1 != null && tabTitle != null) {
                tv1.setVisibility(View.VISIBLE);
                tabTitle.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(tv1, "translationY", curTranslationY, curTranslationY + 200);
                animator.setDuration(750);
                animator.start();

                ObjectAnimator animator11 = ObjectAnimator.ofFloat(tabTitle, "translationY", curTranslationY - 200, curTranslationY);
                animator11.setDuration(750);
                animator11.start();
                slideFlag = false;
                ((ProductInfoActivity) activity).setNoScroll(false);
            }
            // The script pauses every HTML video that is playing on the detail page, so sound
            // stops when the panel closes.
            String js = "(function(){ var videos = document.getElementsByTagName('video');" +
                    "  for(var i=0; i<videos.length; i++){" +
                    "        if(!videos[i].paused){" +
                    "             videos[i].pause();" +
                    "        }" +
                    "    } })()";
            webView.loadUrl("javascript: " + js);
        }
    }

    /**
     * The detail is reloaded on every start, so the page refreshes after returning from other
     * screens. The cart badge is set from CartInstance's total.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The guarantee labels are cleared first because setGoodsLabel appends them again when the
        // reload arrives.
        tlfItem.removeAllViews();
        loadData();
        int sumCount = CartInstance.getInstance().getSumCount();
        // A total of 100 or more shows "99+", for example 150; a total of 0 hides the badge.
        if (sumCount < 100) {
            tvShoppingCarCount.setText(String.valueOf(sumCount));
        } else {
            tvShoppingCarCount.setText("99+");
        }
        if (sumCount == 0)
            tvShoppingCarCount.setVisibility(View.INVISIBLE);
        else
            tvShoppingCarCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Marks the page as in front for the seckill timer and resumes the native video player.
        super.onResume();
        isFront = true;
        JZVideoPlayer.goOnPlayOnResume();

        // Clears the secondKillGift preference that showProductSpec sets before a seckill gift.
        SharedUtil.setPreferBool("secondKillGift", false);
    }

    @Override
    public void onPause() {
        // Marks the page as in the background, pauses the native player and runs the same pause
        // script on the web page's videos.
        super.onPause();
        isFront = false;
        JZVideoPlayer.goOnPlayOnPause();
        String js = "(function(){ var videos = document.getElementsByTagName('video');" +
                "  for(var i=0; i<videos.length; i++){" +
                "        if(!videos[i].paused){" +
                "             videos[i].pause();" +
                "        }" +
                "    } })()";
        webView.loadUrl("javascript: " + js);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The feed is stored before the detach check. A non-empty list rebuilds the strip, an empty
     * list hides the section, and a null list leaves it as it was.
     */
    private void setBottomGoodsValue(BaseFeed feed) {
        goodList = (Nmr_GoodModelList) feed;
        if (getActivity() == null) return;
        if (goodList != null && goodList.getGoods_Model() != null && goodList.getGoods_Model().size() > 0) {
            // Old items are removed so that reloads do not append duplicates.
            layoutInnerScrollView.removeAllViews();
            llConmandProduct.setVisibility(View.VISIBLE);
            for (int i = 0; i < goodList.getGoods_Model().size(); i++) {
                View view = mInflater.inflate(R.layout.product_info_gridview_item, null);
                ImageView imgPic = (ImageView) view.findViewById(R.id.iv_product_info_pic);
                LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
                TextView tvName = (TextView) view.findViewById(R.id.tv_product_info_name);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_info_price);

                Nmr_Goods goods = goodList.getGoods_Model().get(i);
                CommonUtil.loadImage2(getActivity(), imgPic, goods.getGoodsImage(), R.drawable.img_default_page);
                tvName.setText(goods.getGoodsName());
                tvPrice.setText(goods.getGoodsPrice() != null ? goods.getGoodsPrice().toString
                        () : "0");
                // Opening a recommended product finishes the current activity and starts a new
                // ProductInfoActivity for it, so this page is not left on the back stack.
                view.setOnClickListener(v -> {
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                    intent.putExtra("goodId", String.valueOf(goods.getGoodsId()));
                    startActivity(intent);
                });

                if (i == goodList.getGoods_Model().size() - 1) {
                    //最后一项设置上边距
                    LinearLayout.LayoutParams lp;
                    lp = new LinearLayout
                            .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                            .MATCH_PARENT);

                    // The cast applies to the density before multiplying, so a density of 2.75
                    // gives a top margin of 2 × 10 = 20 px on the last item.
                    lp.setMargins(0, (int) ScreenUtil.getScreenDensity() * 10, 0, 0);
                    llLayout.setLayoutParams(lp);
                }
                layoutInnerScrollView.addView(view);
            }
        } else if (goodList != null && goodList.getGoods_Model() != null && goodList.getGoods_Model().size() == 0) {
            llConmandProduct.setVisibility(View.GONE);
        }
    }

    public boolean slideFlag;

    /**
     * 加入购物车
     */
    public void addCart() {
        // Every exit path calls setAddCartClickable(true) on the host, so the add button becomes
        // usable again after a missing id, a failed login check, success or failure.
        if (goodsId == null) {
            AppToast.showToast("加入购物车失败！");
            ((ProductInfoActivity) activity).setAddCartClickable(true);
            return;
        }
        if (!CommonUtil.checkLogin2()) {
            ((ProductInfoActivity) activity).setAddCartClickable(true);
            return;
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        //商品ID
        map.put("goodsId", goodsId);
        if (getActivity().getIntent().hasExtra("d_code"))
            map.put("distributionCode", getActivity().getIntent().getStringExtra("d_code"));
        if (topicId != null && topicId != -1)
            map.put("topicId", topicId + "");
        // A seckill or bargain id left from an earlier load is still sent, because neither field
        // is cleared on reload.
        if (skillId != null)
            map.put("skill_id", skillId);
        if (bargainId != -1)
            map.put("bargain_id", String.valueOf(bargainId));
        // Always adds one unit with flag "1".
        map.put("num", "1");
        map.put("flag", "1");
        AsyncInstance.getInstance().sendDataNew(getActivity(), UrlUtil.NEW_UPDATE_CART1, Goods_Cart.class, UrlUtil.getUrl
                (UrlUtil.NEW_UPDATE_CART1), map, new AsyncInstance.OnServerDataListener1() {
            @Override
            public void onSuccess(BaseFeed feed) {
                // Success plays the cart animation using the red dot and count views, then shows a
                // toast.
                CartInstance.getInstance().addCartAnimation(tvRedDot, tvShoppingCarCount);
                AppToast.showToast("加入购物车成功");
                ((ProductInfoActivity) activity).setAddCartClickable(true);
            }

            @Override
            public void onFail(BaseFeed feed) {
                ((ProductInfoActivity) activity).setAddCartClickable(true);
            }
        });
    }

    /**
     * An empty video path hides the video controls and keeps the banner. Otherwise the player is
     * prepared, the duration and size are shown, and a tap starts playback or first shows the
     * Wi-Fi reminder.
     */
    private void initVideoInfo(Nmr_NewGoodsBean.GoodsBasicInfoBean mData) {
        if (TextUtils.isEmpty(mData.getGoods_video_path())) {
            rlVideoLayout.setVisibility(View.GONE);
            rlPlayAndTime.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
        } else {
            rlPlayAndTime.setVisibility(View.VISIBLE);
            nmrVideoPlayer.setUp(mData.getGoods_video_path(), 0);

            JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
            JZVideoPlayer.NORMAL_ORIENTATION = 1;
            tvVideoTime.setText(JZUtils.stringForTime(mData.getGoods_video_time()));
            if (mData.getGoods_video_size() != null) {
                // The size text is shown only when a size is present; it is multiplied by 976 and
                // formatted with Formatter.formatFileSize before the label is added.
                tvDataSize.setText(Formatter.formatFileSize(activity, Long.valueOf(mData.getGoods_video_size()) * 976L) +
                        "看视频");
            }
            nmrVideoPlayer.setVideoPlayerListener(this);
            // On Wi-Fi the video starts at once; off Wi-Fi the reminder appears and rlNoWifiPlay
            // starts it instead.
            rlPlayAndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlVideoLayout.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    showOrHideView(false);
                    if (JZUtils.isWifiConnected(getActivity())) {
                        rlRemindNoWifi.setVisibility(View.GONE);
                        nmrVideoPlayer.clickStartVideo();
                    } else {
                        rlRemindNoWifi.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * isHide true restores the banner controls: the exit button moves up 50 dp, the play overlay
     * fades in, and the AR icon returns if showARImage is set. false moves the exit button down 25
     * dp, fades out the overlay and hides the AR icon.
     */
    public void showOrHideView(boolean isHide) {
        tvExitVideo.setVisibility(View.VISIBLE);
        if (isHide) {
            tvExitVideo.animate().translationY(-DensityUtil.dip2px(50)).setDuration(400).start();
            rlPlayAndTime.animate().setDuration(300).alpha(1f).start();
            if (showARImage) {
                ivARGoods.setVisibility(View.VISIBLE);
            } else {
                ivARGoods.setVisibility(View.GONE);
            }
        } else {
            tvExitVideo.animate().translationY(DensityUtil.dip2px(25)).setDuration(400).start();
            rlPlayAndTime.animate().setDuration(300).alpha(0f).start();
            ivARGoods.setVisibility(View.GONE);
        }
        // The exit listener is set again on every call. Exiting releases all videos and calls back
        // here with true.
        tvExitVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NmrVideoPlayer.releaseAllVideos();
                rlVideoLayout.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                showOrHideView(true);
            }
        });
    }

    /**
     * Gives outside code access to the player that initVideoInfo prepared.
     */
    public NmrVideoPlayer getVideoPlayer() {
        return nmrVideoPlayer;
    }

    @Override
    public void onStatePreparing() {

    }

    @Override
    public void onStatePlaying() {

    }

    @Override
    public void onStatePause() {

    }

    @Override
    public void onError() {

    }

    /**
     * Returns to the banner only while the video layout is showing and the banner is hidden, so a
     * completion after the user already exited changes nothing.
     */
    @Override
    public void onStateAutoComplete() {
        if (rlVideoLayout.getVisibility() == View.VISIBLE && banner.getVisibility() == View.GONE) {
            AppLog.e("JZVideoPlayer::--fragment--onStateAutoComplete---");
            rlVideoLayout.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            showOrHideView(true);
        }
    }

    /**
     * Same check and restore as onStateAutoComplete, for the player's other completion callback.
     */
    @Override
    public void onAutoComplete() {
        if (rlVideoLayout.getVisibility() == View.VISIBLE && banner.getVisibility() == View.GONE) {
            AppLog.e("JZVideoPlayer::--fragment--onAutoComplete---");
            rlVideoLayout.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            showOrHideView(true);
        }
    }

    @Override
    public void showWIFIDialog() {
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        JZVideoPlayer.releaseAllVideos();
        webView.removeAllViews();
        webView.destroy();
        SharedUtil.setPreferBool("secondKillGift", false);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // An empty result array counts as denied, so a cancelled request shows the permission
            // toast.
            boolean isPermission = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isPermission = false;
                }
            }
            if (isPermission) {
                ArProductInfoActivity.actionStart(goods_ar_model_id);
            } else {
                AppToast.showToast("请开启相关权限");
            }
        }
    }
}
