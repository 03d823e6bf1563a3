/*
 * Runs the launch screen. On a first run it shows a five-page swipeable guide. Otherwise, or once
 * the guide's last page is tapped, it plays a frame animation, then shows a server-supplied launch
 * ad with a skip countdown, and finally opens either the main screen or the screen a push
 * notification points at. The ad request goes out from initVariable and is answered in update,
 * which preloads the image and sets up the ad's click target through setJump; startGif later loads
 * that same image and starts the countdown only once it is displayed. The countdown runs on
 * mWeakHandler as message 0, and pause, the new-version prompt and the skip button each remove
 * that message to stop it.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obsalia.activity.address.ImportAddressActivity;
import com.obsalia.activity.blackcard.BlackCardNotificationActivity;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.liquan.LiQuanActivity;
import com.obsalia.activity.liquan.LiQuanDetailActivity;
import com.obsalia.activity.lxb.ProjectInfoActivity;
import com.obsalia.activity.lxb.SupportDetailActivity;
import com.obsalia.activity.order.OrderInfoActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.product.ProductSecKillActivity;
import com.obsalia.activity.product.ProductZhsActivity;
import com.obsalia.activity.program.ProgramIndexActivity;
import com.obsalia.activity.program.ProgramInfoPortActivity;
import com.obsalia.activity.store.MyStoreLeaveWordsManageActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.activity.taste.TasteActivity;
import com.obsalia.activity.taste.TryEatDetailActivity;
import com.obsalia.activity.travel.TravelDetailActivity;
import com.obsalia.activity.wallet.MyWalletActivity;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.Nmr_Screen;
import com.obsalia.entity.Nmr_ScreenList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.service.ObsaliaService;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Countdown ticks reach handlerMessage through mWeakHandler, which posts message 0 once per
 * second.
 */
public class SplashActivity extends BaseNoLoadingActivity implements HandlerUtils.OnReceiveMessageListener {
    private HandlerUtils.WeakHandler mWeakHandler;
    /**
     * Remaining countdown seconds shown in tvTime; handlerMessage decrements it and nothing resets
     * it, so a countdown that is stopped and later restarted continues from the value it had
     * reached.
     */
    private int second = 3;//定义延时时间
    /**
     * Guide image resource ids, filled only on a first run; its size decides the page count and
     * which page ends the guide.
     */
    private List<Integer> imageList = new ArrayList<>();
    /**
     * Ad reply, null until update runs; startGif and setJump both read it, so if the reply has not
     * arrived when the animation ends, no ad is shown at all.
     */
    private Nmr_ScreenList screenList;
    private RelativeLayout rlSplash;
    private RelativeLayout rlTop;
    private TextView tvTime;
    private RadioGroup radioGroup;
    /**
     * Hosts both the frame animation and the ad image; it stays disabled until the ad is ready, so
     * the ad click listener from setJump cannot fire during the animation.
     */
    private ImageView imageSplash;
    private ViewPager viewPager;

    // 权限
    private boolean bPermission = false;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initVariable, because the skip listener, the countdown and the async
        // callbacks all post to it.
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        setContentView(R.layout.activity_splash);
        initVariable();
        // The background service is started on every launch, independent of the guide or ad path
        // taken.
        Intent intent = new Intent(this, ObsaliaService.class);
        startService(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the pending tick freezes the countdown while paused; onRestart then opens the
        // main screen instead of resuming it.
        if(mWeakHandler.hasMessages(0))
            mWeakHandler.removeMessages(0);
    }

    @Override
    protected void judgeNewVersion() {
        super.judgeNewVersion();
        // While the new-version prompt is showing the pending tick is removed, so navigation
        // cannot happen underneath the prompt.
        if(isShowNewVersion && mWeakHandler.hasMessages(0))
            mWeakHandler.removeMessages(0);
    }

    @Override
    protected void newVersionCancel(boolean finish) {
        // Dismissing the prompt without finishing waits 3000 ms, then startActivityJudge adds its
        // own 1000 ms, so the countdown text reappears about 4 s later.
        if(!finish)
            mWeakHandler.postDelayed(() -> startActivityJudge(), 3000);
        else
            finish();
    }

    /**
     * True when a launch has already happened before this one; read once in initVariable.
     */
    boolean isNotFirstLogin;

    private void initVariable() {
        // 获取启动广告数据
        loadScreenData();

        // viewpage 显示新手引导
        isNotFirstLogin = SharedUtil.getPreferBool("first_login");
        // The flag is written right after being read, so the guide appears only on the very first
        // launch even if the user leaves mid-guide.
        SharedUtil.setPreferBool("first_login");
        viewPager = findViewById(R.id.view_pager);
        rlSplash = findViewById(R.id.rl_splash);
        rlTop = findViewById(R.id.rl_top);
        radioGroup = findViewById(R.id.radio_group);
        imageSplash = findViewById(R.id.image_splash);
        // Re-enabled in onResourceReady once the ad image is actually displayed.
        imageSplash.setEnabled(false);
        tvTime = findViewById(R.id.tv_time);
        // Removing the pending tick first keeps handlerMessage from calling startActivity a second
        // time after the skip.
        tvTime.setOnClickListener((v) -> {
            mWeakHandler.removeMessages(0);
            startActivity();
        });

        // Returning users go straight to the animation; first-time users see the guide, and the
        // animation starts only from the last guide page.
        if (isNotFirstLogin) {
            onExperience();
        } else {
            // Five guide pages, in swipe order.
            imageList.add(R.mipmap.image_splash_new_11);
            imageList.add(R.mipmap.image_splash_new_22);
            imageList.add(R.mipmap.image_splash_new_33);
            imageList.add(R.mipmap.image_splash_new_44);
            imageList.add(R.mipmap.image_splash_new_55);
            rlSplash.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
            final List<View> views = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                Integer integer = imageList.get(i);
                ImageView itemImageView = new ImageView(this);
                itemImageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemImageView.setImageResource(integer);
                // Only the last page gets a click listener, and tapping it switches to the
                // animation and ad flow.
                if (i == imageList.size() - 1) {
                    itemImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onExperience();
                        }
                    });
                }
                views.add(itemImageView);
            }
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            final ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
            viewPager.setAdapter(vpAdapter);
            // 添加页码改变的监听器
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // On the last page the indicator is hidden. For every other page
                    // getChildAt(position) must be a RadioButton, so the layout needs one button
                    // per page except the last, four for these five pages.
                    if (position == views.size() - 1) {
                        radioGroup.setVisibility(View.GONE);
                    } else {
                        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
                        radioGroup.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // 处理通知数据
        if(getIntent().hasExtra("notification"))
            SharedUtil.setPreferBool("notification");
    }

    /**
     * 获取启动广告图
     */
    private void loadScreenData() {
        // Request POST_FLASH_SCREEN_WHAT asks for the ptype-2 launch ad sized to this screen; the
        // reply comes back through update(POST_FLASH_SCREEN_WHAT, feed).
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ptype", "2");
        map.put("width", String.valueOf(ScreenUtil.getScreenWidth()));
        map.put("height", String.valueOf(ScreenUtil.getScreenHeight()));
        // The first argument is passed as null, and the reply is routed through update with the
        // same request id, so update's switch can tell it apart.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_FLASH_SCREEN_WHAT, Nmr_ScreenList.class, UrlUtil.getUrl(UrlUtil.POST_FLASH_SCREEN_WHAT), map, (feed) -> update(UrlUtil.POST_FLASH_SCREEN_WHAT, feed));
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed skips both the preload and setJump, leaving screenList null, so startGif
        // later goes straight to startActivity.
        if (null != feed) {
            switch (what) {
                case UrlUtil.POST_FLASH_SCREEN_WHAT: {
                    try {
                        screenList = (Nmr_ScreenList) feed;
                        if(screenList != null && screenList.getImage() != null
                                && StrUtil.isNotBlank(screenList.getImage().getFs_img())){

                            RequestOptions options = new RequestOptions();
                            // Preloading into the disk cache gives the image a chance to be cached
                            // before startGif requests it at the end of the animation.
                            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            Glide.with(StaticContext.appContext).load(screenList.getImage().getFs_img()).apply(options).preload();
                        } else AppLog.e("----------screenList---------为空");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called even when the image check failed, since setJump does its own null
                    // checks and simply leaves the ad without a click action.
                    setJump();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 广告跳转界面功能
     */
    private void setJump() {
        // Each guard below returns without setting a click listener, so the ad can still be
        // displayed but tapping it does nothing.
        if(screenList == null){
            AppLog.e("SplashActivity func setJump() error screenList == null");
            return;
        }
        final Nmr_Screen image = screenList.getImage();
        if(image == null){
            AppLog.e("SplashActivity func setJump() error image == null");
            return;
        }
        // 获取跳转链接的信息
        String fs_id = image.getFs_forward_type();
        if(StrUtil.isBlank(fs_id)){
            AppLog.e("SplashActivity func setJump() error fs_forward_type == null");
            return;
        }

        // fs_forward_type must be a decimal integer, for example "4" gives 4; a value such as
        // "abc" throws NumberFormatException and no listener is set.
        Integer fsId = -1;
        try {
            fsId = Integer.valueOf(fs_id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // Copied to a final local so the click lambda can capture it.
        final Integer finalFsId = fsId;
        imageSplash.setOnClickListener((v) -> {
            CommonUtil.controlView(imageSplash);

            // 设置跳转到首页
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity is started before the target screen, so the target opens on top of it
            // and leaving the target lands on the main screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // 跳转link链接
            switch (finalFsId) {
                // H5 link: the page opens in a web view, with the share code taken from the URL's
                // query string when one is present.
                case 1:{// h5
                    if(StrUtil.isBlank(image.getFs_forward_url()))
                        return;
                    // subString returns null when the URL has no index_adv_share_code parameter.
                    String shareaCode = subString(image.getFs_forward_url());
                    if(shareaCode == null){
                        AppLog.e(getClass().getSimpleName() + "  goOther() adv.getAdvContent() 没有包含分享链接  h5地址 = " + image.getFs_forward_url());
                        // Without a share code the fixed value "168,169" is passed instead.
                        // Returning here, like every early return in this switch, skips the
                        // finish() below.
                        CommonWebViewMainPageActivity.actionStart( "", image.getFs_forward_url(),"1", "168,169");
                        return;
                    }
                    else
                        CommonWebViewMainPageActivity.actionStart( "", image.getFs_forward_url(), "1", shareaCode);
                    break;
                }case 2:{// 商品详情
                    // checkID is true when the target id is blank, and then nothing beyond
                    // MainActivity is opened.
                    if(checkID(image)) return;
                    ProductInfoActivity.actionStart(image.getFs_target_id());
                    break;
                }case 3:{//节目详情
                    // Program details also need a type, which is copied along with the target id
                    // into the BaseProgramIndex passed on.
                    if(checkID(image) || image.getType() == null) return;
                    BaseProgramIndex baseProgramIndex = new BaseProgramIndex();
                    baseProgramIndex.setObj_id(image.getFs_target_id());
                    baseProgramIndex.setType(image.getType());
                    ProgramInfoPortActivity.actionStart(this, baseProgramIndex);
                    break;
                }case 4:{// 游记
                    if(checkID(image)) return;
                    Intent itd2 = new Intent(this, TravelDetailActivity.class);
                    // Each target screen expects the id under its own extra key: ot_id here,
                    // fea_id, id and vhId below.
                    itd2.putExtra("ot_id", image.getFs_target_id());
                    startActivity(itd2);
                    break;
                }case 5:{// 吃货天下
                    if(checkID(image)) return;
                    Intent itd1 = new Intent(this, TryEatDetailActivity.class);
                    itd1.putExtra("fea_id", image.getFs_target_id());
                    startActivity(itd1);
                    break;
                }case 6:{//其他
                    if (StrUtil.isBlank(image.getFs_forward_url())) {
                        AppLog.e("splash activity Fs_forward_url == null");
                        return;
                    }
                    // This case uses CommonWebViewActivity with only a URL, unlike case 1, which
                    // uses CommonWebViewMainPageActivity with a share code.
                    CommonWebViewActivity.actionStart("", image.getFs_forward_url());
                    break;
                }case 7:{// 圈子详情
                    if (checkID(image)) return;
                    Intent circleDetail = new Intent(this, LiQuanDetailActivity.class);
                    circleDetail.putExtra("id", image.getFs_target_id());
                    startActivity(circleDetail);
                    break;
                }case 8:{// 项目详情
                    if (checkID(image)) return;
                    Intent projectInfo = new Intent(this, ProjectInfoActivity.class);
                    projectInfo.putExtra("vhId", image.getFs_target_id());
                    startActivity(projectInfo);
                    break;
                }case 9:{// 专题详情
                    if (checkID(image)) return;
                    HomeTopicInfoActivity.actionStart(image.getFs_target_id());
                    break;
                }
                // An unrecognized forward type opens only MainActivity.
                default:
                    break;
            }
            // Reached only when a case ran to its break; the activity closes after both screens
            // have been started.
            finish();
        });
    }

    /**
     * 判断Id是否为空
     */
    private boolean checkID (Nmr_Screen image) {
        // A blank target id is logged and reported as true, so callers return early.
        if (StrUtil.isBlank(image.getFs_target_id())) {
            AppLog.e("splash activity getFs_target_id == null");
            return true;
        }
        return false;
    }

    /**
     * Pulls the index_adv_share_code value out of a URL's query string. For
     * "page?a=1&index_adv_share_code=abc" the query is "a=1&index_adv_share_code=abc", the & split
     * gives two parts, and the second yields "abc".
     */
    private String subString(String src){
        String shareaCode = null;
        String prames = null;
        try {
            // A src without '?' leaves prames null before the blank check.
            if(src.contains("?"))
                prames = src.split("\\?")[1];

            if(StrUtil.isBlank(prames))
                return null;
            // With several parameters the first part containing the key wins; matching uses
            // contains, so any longer key that includes this text also matches.
            if(prames.contains("&")){
                String[] things = prames.split("&");
                for (String s : things) {
                    if(s.contains("index_adv_share_code")){
                        // split("=")[1] takes the text after the first '=', so "k=b=c" gives "b";
                        // for "index_adv_share_code=" the split drops the empty value, [1] throws,
                        // the catch runs and null is returned.
                        shareaCode = s.split("=")[1];
                        return shareaCode;
                    }
                }
            } else {
                // With a single parameter the same extraction applies without splitting on &.
                if(prames.contains("index_adv_share_code"))
                    shareaCode = prames.split("=")[1];
            }
        } catch (Exception e) {
            // Any exception from a malformed query is swallowed, and whatever shareaCode held at
            // that point, normally null, is returned.
            e.printStackTrace();
        }
        return shareaCode;
    }

    /**
     * Called both for returning users and from the last guide page; it swaps the guide for the
     * splash layout and starts the frame animation.
     */
    public void onExperience() {
        rlSplash.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.GONE);
        startGif();
    }

    /**
     * Shows the countdown only when the guide pager is hidden. Text first appears 1000 ms after
     * the call, and each tick follows 1000 ms later. With second = 3 that is about 4 s from this
     * call to navigation. The hasMessages check keeps repeated calls, from newVersionCancel or
     * onActivityResult, from running two countdowns at once. No countdown starts while the
     * new-version prompt is showing; newVersionCancel starts it once the prompt is dismissed.
     */
    private void startActivityJudge() {
        mWeakHandler.postDelayed(() -> {
            if (rlTop.getVisibility() == View.GONE && !isShowNewVersion) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.format(getString(R.string.jump_second), second));
                if (!mWeakHandler.hasMessages(0)) {
                    mWeakHandler.sendEmptyMessageDelayed(0 , 1000);
                }
            }
        }, 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back to this activity, for example after a push
        // target screen that was opened without finishing this one. Because onPause removed the
        // tick, the main screen opens directly unless the version prompt is up.
        if (!isShowNewVersion) {
            openMain();
        }
    }

    private void startActivity() {
        Bundle bundle = getIntent().getExtras();
        // Push payloads carry their data as a JSON string under this extras key; without it the
        // main screen opens.
        if (bundle != null && bundle.containsKey("cn.jpush.android.EXTRA")) {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // Defaults are empty strings, so a missing key behaves as blank; a missing flag, for
            // instance, sends case 100 to FROM_SUPPORT_RECORD.
            String type = "", linkId = "", flag = "", memberName = "";
            try {
                JSONObject json = new JSONObject(extras);
                if (json.has("type"))
                    type = json.getString("type");
                if (json.has("linkid"))
                    linkId = json.getString("linkid");
                if (json.has("flag"))
                    flag = json.getString("flag");
                if (json.has("memberName"))
                    memberName = json.getString("memberName");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A payload without a type falls back to the main screen.
            if (StrUtil.isNotBlank(type)) {
                // Cleared so that, when the user returns from the opened screen, onRestart is not
                // held back by a version prompt and goes to the main screen.
                isShowNewVersion = false;
                // type must parse as an integer. Most cases start their screen without calling
                // finish(), leaving this activity beneath it until onRestart replaces it with the
                // main screen.
                switch (Integer.parseInt(type)) { // 用户行为
                    case 10:// 收藏的门店
                        StoreInfoActivity.actionStart(linkId);
                        break;
                    case 20:// 收藏的商品
                        ProductInfoActivity.actionStart(linkId);
                        break;
                    case 30:// 限时秒杀
                        startActivity(new Intent(this, ProductSecKillActivity.class));
                        break;
                    case 40:// 自利购
                        startActivity(new Intent(this, ProductZhsActivity.class));
                        break;
                    case 50:// 专题
                    case 51:// 商品
                        HomeTopicInfoActivity.actionStart(linkId);
                        break;
                    // Opens the order notification screen with the fixed data value 1537; cases
                    // 1000 and 1100 use the same screen with 1540 and 1538.
                    case 60:// 商品订单拒单
                    {
                        Intent intent = new Intent();
                        intent.setClass(this, OrderNotificationActivity.class);
                        intent.putExtra("data", 1537);
                        startActivity(intent);
                        break;
                    }
                    case 70:// 商品订单退款已到账
                        OrderInfoActivity.actionStart(linkId);
                        break;
                    case 71:// 礼品平台订单
                    {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("orderId", linkId);
                        // The gift order is fetched asynchronously, and its detail screen opens
                        // only when the reply arrives, after this method has already returned.
                        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_GIFT_ORDER_INFO_WHAT, NmrGiftOrderInfo.class, UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map, (feed) -> GiftsOrderInfoActivity.actionStart((NmrGiftOrderInfo) feed));
                        break;
                    }
                    case 80:// 己圈
                        startActivity(new Intent(this, LiQuanActivity.class));
                        break;
                    case 90:// LED屏广告
                        ProjectInfoActivity.actionStart(linkId);
                        break;
                    case 100:// 支持项目详情
                        // flag "0" opens the project from the user's own supported list; any other
                        // value, including a missing one, opens it from the support record.
                        if (flag.equals("0"))
                            SupportDetailActivity.actionStart(this, linkId, SupportDetailActivity.FROM_MY_SUPPORT_PROJECT);
                        else
                            SupportDetailActivity.actionStart(this, linkId, SupportDetailActivity.FROM_SUPPORT_RECORD);
                        break;
                    case 110:// 我收支持项目中奖了
                        startActivity(new Intent(this, RealNameVerificationActivity.class));
                        break;
                    case 120:// 黑卡消息提示
                        startActivity(new Intent(this, BlackCardNotificationActivity.class));
                        break;
                    case 130:// 优惠卷即将失效
                        startActivity(new Intent(this, MyCouponsActivity.class));
                        break;
                    case 140:// 我的钱包中的账单通知
                        // When checkLogin2 returns false, nothing is started here and this
                        // activity is not finished.
                        if(CommonUtil.checkLogin2())
                            startActivity(new Intent(this, MyWalletActivity.class));
                        break;
                    case 210:// 收藏的门店
                        // Cases 210 to 240 all open the same tab with arguments (2, 2); 260 and
                        // 270 differ only in the second argument, 3 and 1.
                        if(CommonUtil.checkLogin2())
                            TasteActivity.actionStart(this,2, 2);//商品收藏记录
                        break;
                    case 220:// 收藏商品（用户中心--收藏--商品收藏）
                        if(CommonUtil.checkLogin2())
                            TasteActivity.actionStart(this,2, 2);//商品收藏记录
                        break;
                    case 230:// 收藏商品（用户中心--收藏--商品收藏）
                        if(CommonUtil.checkLogin2())
                            TasteActivity.actionStart(this,2, 2);//商品收藏记录
                        break;
                    case 240:// 收藏商品（用户中心--收藏--商品收藏）
                        if(CommonUtil.checkLogin2())
                            TasteActivity.actionStart(this,2, 2);//商品收藏记录
                        break;
                    case 250:// 我的钱包中的账单通知
                        if(CommonUtil.checkLogin2())
                            startActivity(new Intent(this, MyWalletActivity.class));
                        break;
                    case 260:// 达到zhs车
                        if(CommonUtil.checkLogin2())
                            TasteActivity.actionStart(this,2, 3);//自利购收藏记录
                        break;
                    case 270:// 收藏店铺
                        if(CommonUtil.checkLogin2())
                            TasteActivity.actionStart(this,2, 1);//店铺收藏记录
                        break;
                    case 310:// 打开节目表
                        ProgramIndexActivity.actionStart(this, 2);
                        break;
                    case 401:// 留言
                        // A logged-in user without a MEMBERNAME gets the main screen instead of
                        // the message manager; cases 1000, 1100 and 1200 follow the same rule.
                        if(CommonUtil.checkLogin2()) {
                            if(StrUtil.isNotBlank(Constant.MEMBERNAME))
                                MyStoreLeaveWordsManageActivity.actionStart();
                            else
                                openMain();
                        }
                        break;
                    case 566:// 客服
                        if(CommonUtil.checkLogin2())
                            IMChatActivity.actionStart(null, null, memberName, Integer.parseInt(linkId));
                        break;
                    case 567:// im
                        if(CommonUtil.checkLogin2())
                            IMChatActivity.actionStartToUser(null, linkId, memberName);
                        break;
                    case 1000: // 1540 小木小木拒单
                        if(CommonUtil.checkLogin2()){
                            Intent intent = new Intent();
                            if(StrUtil.isNotBlank(Constant.MEMBERNAME)){
                                intent.setClass(this, OrderNotificationActivity.class);
                                intent.putExtra("data", 1540);
                                startActivity(intent);
                            } else
                                openMain();
                        }
                        break;
                    case 1100:// 1538 我的订单拒单
                        if(CommonUtil.checkLogin2()) {
                            Intent intent = new Intent();
                            if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
                                intent.setClass(this, OrderNotificationActivity.class);
                                intent.putExtra("data", 1538);
                                startActivity(intent);
                            } else
                                openMain();
                        }
                        break;
                    case 1200:// 导入地址
                        if(CommonUtil.checkLogin2()) {
                            if(StrUtil.isNotBlank(Constant.MEMBERNAME))
                                ImportAddressActivity.actionStart();
                            else
                                openMain();
                        }
                        break;
                    // Unknown types open the main screen, so a new push type never leaves the user
                    // stuck here.
                    default:
                        openMain();
                        break;
                }
            } else {
                openMain();
            }
        } else {
            openMain();
        }
    }

    /**
     * Final exit to the main screen; CLEAR_TOP reuses an existing MainActivity in the task and
     * clears the activities above it.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Fade transition, applied right after startActivity so it affects this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.w(requestCode + " >> " + resultCode);
        // Only requestCode 0xFFFF with RESULT_CANCELED restarts the countdown, after 3000 ms.
        if((requestCode == 0xFFFF && resultCode == RESULT_CANCELED))
            mWeakHandler.postDelayed(()->startActivityJudge(), 3000);
        // The base class receives the result after the countdown check.
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE :{
                // Any single denial leaves bPermission false; an empty grantResults array skips
                // the loop and sets it true.
                for (int ret : grantResults) {
                    if(ret != PackageManager.PERMISSION_GRANTED)
                        return;
                }
                bPermission = true;
                break;
            }default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed so the user cannot back out of the splash; repeated key
        // events go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handlerMessage(Message msg) {
            // With second = 3 the text starts at 3; ticks show 2 and then 1, and the third tick
            // reaches 0 and navigates, about 3 s after the first text.
            second--;
            if(second != 0){
                tvTime.setText(String.format(getString(R.string.jump_second), second));
                mWeakHandler.sendEmptyMessageDelayed(0 , 1000);
            }
            else
                startActivity();
    }

    /**
     * 通过帧动画获取
     */
    private void startGif() {
        // Frames come from getRes and play on imageSplash, with 25 and false passed as the
        // remaining arguments.
        FrameAnimation frameAnimation = new FrameAnimation(imageSplash, getRes(), 25, false);
        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }
            @Override
            public void onAnimationEnd() {
                // After the last frame, a further 1000 ms passes before the code decides between
                // showing the ad and leaving.
                imageSplash.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No ad data yet, or no image URL, means leaving at once without a
                        // countdown.
                        if(screenList == null || screenList.getImage() == null
                                || StrUtil.isBlank(screenList.getImage().getFs_img()))
                            startActivity();
                        else {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            Glide.with(StaticContext.appContext).load(screenList.getImage().getFs_img()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed ad load also leaves at once, so a bad image URL
                                    // never holds the user on the splash.
                                    startActivity();
                                    // Returning false lets Glide carry on with its normal failure
                                    // and success handling.
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Enabling imageSplash now lets the listener from setJump
                                    // react to taps on the shown ad.
                                    imageSplash.setEnabled(true);
                                    // The countdown starts only after the ad is actually on
                                    // screen.
                                    startActivityJudge();
                                    return false;
                                }
                            }).apply(options).into(imageSplash);
                        }
                    }
                }, 1000);
            }
            @Override
            public void onAnimationRepeat() {
            }
        });
    }

    /**
     * 通过资源文件找到动画帧
     */
    private int[] getRes() {
        // The animation frames are listed in the splash_gif array resource, in playback order.
        TypedArray array = getResources().obtainTypedArray(R.array.splash_gif);
        int len = array.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            // An entry that is not a resource reference yields -1.
            resId[i] = array.getResourceId(i, -1);
        }
        // Recycled only after every id has been copied, because the TypedArray cannot be read
        // after recycle.
        array.recycle();
        return resId;
    }
}
