/*
 * Product detail screen with three swipeable pages under a TabLayout: a product info page, a web
 * detail page whose URL is built from the goods id and member name, and a comments page. The
 * actionStart overloads always put "goodId" into the Intent and add optional extras; initView
 * builds the pager and then wires the listeners. Every bottom-bar and title-bar button delegates
 * to ProductInfoFragmentNew. Page changes pause or resume a playing video and, when the info
 * fragment's slideFlag is set, slide the title text and tab row in opposite directions.
 * Registrations made in onCreate are undone in onDestroy.
 */
package com.obsalia.activity.product;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.fragment.productInfo.ProductCommentsFragment;
import com.obsalia.fragment.productInfo.ProductDetailFragment;
import com.obsalia.fragment.productInfo.ProductInfoFragmentNew;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.player.NmrVideoPlayer;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.NmrReceiversUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.videoplayer.JZVideoPlayer;
import com.obsalia.view.pager.ContralViewPager;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 商品详情
 */

public class ProductInfoActivity extends HomeBaseActivity implements ViewPager.OnPageChangeListener {


    private ImageView ivBack;
    private ImageView imgRight;
    private ImageView ivAddShopping;
    private ContralViewPager viewPager;
    private TextView tv1;
    private Fragment[] fragments;
    private ProductInfoFragmentNew productInfoFragmentNew;
    public ProductDetailFragment detailFragment;
    private ProductCommentsFragment productCommentsFragment;
    private TabLayout tabTitle;
    /**
     * Resting translationY of the tab row, captured once in initView; each page animation moves
     * tv1 and the tabs 200 pixels away from or back to this value.
     */
    private float curTranslationY;


    private AutoRelativeLayout rlBuyForMyself;
    private AutoRelativeLayout rlSendOtherGift;
    private AutoRelativeLayout rlShoppingCart;
    private AutoRelativeLayout llAddSkillOrBargain;
    private TextView tvAddSkillOrBargain;
    /**
     * Last page handled in onPageSelected while slideFlag is true; it is compared with the new
     * page to decide which animation direction to run.
     */
    private int viewPagerPostion = 0;
    /**
     * One-shot guard for add-to-cart taps: a tap sets it false, and only setAddCartClickable sets
     * it back to true.
     */
    private boolean addCartClickable=true;

    public static void actionStart(String goodsId) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProductInfoActivity.class);
        intent.putExtra("goodId", goodsId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public static void actionStart(String goodsId, Integer topicId) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProductInfoActivity.class);
        intent.putExtra("goodId", goodsId);
        intent.putExtra("topicId", topicId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * requestId is stored under the key "skillId", not under its own name.
     */
    public static void actionStart(String goodsId, String requestType, String requestId) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProductInfoActivity.class);
        intent.putExtra("goodId", goodsId);
        intent.putExtra("requestType", requestType);
        intent.putExtra("skillId", requestId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public static void actionStart(String goodsId, String requestType) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProductInfoActivity.class);
        intent.putExtra("goodId", goodsId);
        intent.putExtra("requestType", requestType);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_product);
        UMShareInstance.getInstance().registerReceiver(this);
        initView();
        // Registered after initView, so the views and fragments exist before any broadcast
        // arrives; it is unregistered in onDestroy.
        NmrReceiversUtil.registerReceiver(this);
    }


    private void initView() {
        String goodId = getIntent().getStringExtra("goodId");
        tv1 = (TextView) findViewById(R.id.tv_center);
        tvAddSkillOrBargain = (TextView) findViewById(R.id.tv_add_shopping_car_skill);
        llAddSkillOrBargain = (AutoRelativeLayout) findViewById(R.id.ll_add_skill);
        rlBuyForMyself = (AutoRelativeLayout) findViewById(R.id.rl_buy_for_myself);
        rlSendOtherGift = (AutoRelativeLayout) findViewById(R.id.rl_send_other);
        rlShoppingCart = (AutoRelativeLayout) findViewById(R.id.rl_shopping_car_count);

        // Template GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT receives goodId first and the member name
        // second, so the placeholder order in that template must match.
        String url = String.format(UrlUtil.getUrl(UrlUtil.GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT), goodId, Constant.MEMBERNAME);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tabTitle = (TabLayout) findViewById(R.id.tab_title);
        curTranslationY = tabTitle.getTranslationY();
        imgRight = (ImageView) findViewById(R.id.img_right);
        ivAddShopping = (ImageView) findViewById(R.id.iv_shopping_add);
        viewPager = (ContralViewPager) findViewById(R.id.view_pager);
        String[] titles = getResources().getStringArray(R.array.product_info);
        productCommentsFragment = new ProductCommentsFragment();
        detailFragment = ProductDetailFragment.newInstance(url);
        productInfoFragmentNew = new ProductInfoFragmentNew();
        // Array order fixes the page indices: 0 info, 1 web detail, 2 comments; onPageSelected and
        // setCurrent rely on these numbers.
        fragments = new Fragment[]{productInfoFragmentNew, detailFragment, productCommentsFragment};
        SectionPagerAdapter mSection = new SectionPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(mSection);
        // A limit of 3 keeps all pages alive while swiping, so the info page and its video player
        // are not rebuilt on return.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabTitle.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // Swiping starts enabled; setNoScroll lets other code turn it off later.
        viewPager.setNoScroll(false);
        initListener();
        initValue();
    }

    private void initValue() {
        String requestType = getIntent().getStringExtra("requestType");
        // The floating add-to-cart icon starts hidden, so its listener only fires if other code
        // makes it visible.
        ivAddShopping.setVisibility(View.GONE);

    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        imgRight.setOnClickListener(view -> productInfoFragmentNew.share());
        findViewById(R.id.ll_customer_service).setOnClickListener((view) -> productInfoFragmentNew.contactService());
        rlBuyForMyself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            productInfoFragmentNew.showProductSpec(20502);
            }
        });
        rlSendOtherGift.setOnClickListener(view -> productInfoFragmentNew.showProductSpec(20501));
        rlShoppingCart.setOnClickListener(view -> productInfoFragmentNew.addshopingCar());
        ivAddShopping.setOnClickListener(view -> {
            // With the flag cleared, repeated taps are ignored until setAddCartClickable(true) is
            // called, which stops duplicate cart requests.
            if (addCartClickable){
                addCartClickable=false;
                productInfoFragmentNew.addCart();
            }
        });
        llAddSkillOrBargain.setOnClickListener(view -> {
            if (addCartClickable){
                addCartClickable=false;
                productInfoFragmentNew.addCart();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.e("====ProductInfoActivity===onDestroy");
        NmrReceiversUtil.unregisterReceiver(this);
        UMShareInstance.getInstance().unRegisterReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes a feed from outside straight to the info fragment's comment display.
     */
    public void updata(BaseFeed feed) {
        productInfoFragmentNew.setCommentValue(feed);
    }

    /**
     *  设置需要跳转的界面
     */
    public void setCurrent(int item){
        // Passing false jumps to the page at once without the smooth-scroll animation.
        viewPager.setCurrentItem(item,false);
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {


    }

    public void setNoScroll(boolean curr) {
        viewPager.setNoScroll(curr);
    }

    @Override
    public void onPageSelected(int i) {
        // Only acts while a video plays: returning to page 0 resumes it, and any other page pauses
        // it.
        if(NmrVideoPlayer.mIsVideoPlaying){
            if(i==0){
                productInfoFragmentNew.getVideoPlayer().onStatePlaying();
            }else {
                productInfoFragmentNew.getVideoPlayer().onStatePause();
            }
        }
        // Animation and position tracking happen only when slideFlag is true; otherwise
        // viewPagerPostion keeps its old value.
        if(productInfoFragmentNew.slideFlag){
            if (i != 0) {
                // Leaving the first page always turns swiping back on in case it was disabled.
                viewPager.setNoScroll(false);
            }
            // Going from page 0 to 1 with curTranslationY = 0: tv1 slides from 0 to 200 while the
            // tabs slide from -200 to 0, both over 750 ms.
            if (i == 1 && viewPagerPostion == 0) {
                tv1.setVisibility(View.VISIBLE);
                tabTitle.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(tv1, "translationY", curTranslationY, curTranslationY + 200);
                animator.setDuration(750);
                animator.start();

                ObjectAnimator tabAnimator = ObjectAnimator.ofFloat(tabTitle, "translationY", curTranslationY - 200, curTranslationY);
                tabAnimator.setDuration(750);
                tabAnimator.start();
            }
            // Reverse of the 0-to-1 case: tv1 returns from +200 to the rest value, and the tabs
            // move up by 200.
            if (i == 0 && viewPagerPostion == 1) {
                tabTitle.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(tv1, "translationY", curTranslationY + 200, curTranslationY);
                animator.setDuration(750);
                animator.start();
                ObjectAnimator tabAnimator = ObjectAnimator.ofFloat(tabTitle, "translationY", curTranslationY, curTranslationY - 200);
                tabAnimator.setDuration(750);
                tabAnimator.start();
            }
            viewPagerPostion = i;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onBackPressed() {
        // If the video player reports it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Lets the fragment re-enable the add-to-cart buttons once its cart request has been handled.
     */
    public void setAddCartClickable(boolean addCartClickable) {
        this.addCartClickable = addCartClickable;
    }
}
