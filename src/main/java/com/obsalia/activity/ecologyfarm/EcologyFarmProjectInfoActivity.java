/*
 * Shows one eco-farm project's details, loaded from the server by the efp_id passed in the launch
 * Intent, with three tabs below: product info, videos and a message board. initUI wires the views,
 * selects tab 0 and then calls getDataFromServer, whose callback hands the bean to setDataToViews
 * to fill the banner, status, amounts, labels, countdown, progress animation and the info tab's
 * web page. The position field records the selected tab, and the pull-to-refresh listener reads it
 * to decide whether the message board also reloads or pages. The emoji panel, soft keyboard and
 * comment box share the emojiShow and showEmo flags. mBean keeps the last loaded project for the
 * share popup.
 */
package com.obsalia.activity.ecologyfarm;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ecologyfarm.EcologyFarmInfoBean;
import com.obsalia.fragment.EmojiFragment;
import com.obsalia.fragment.ecologyfarm.EcologyFarmInfoFragment;
import com.obsalia.fragment.ecologyfarm.EcologyFarmMessageBoardFragment;
import com.obsalia.fragment.ecologyfarm.EcologyVideoInfoFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.BannerGlideImageLoader;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.LabelsView;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the project screen; implements View.OnClickListener for the tab buttons and the worth and
 * trace rows.
 */
public class EcologyFarmProjectInfoActivity extends HomeBaseActivity implements View.OnClickListener {
    private InputMethodManager imm;
    private EditText etReply;
    private ImageView ivIcon;
    /**
     * Set when the emoji panel was requested while the keyboard was open; the layout-change
     * listener shows the panel once the keyboard has gone and then clears this flag.
     */
    private boolean showEmo;
    private Button btnSend;
    private View emoLayout;
    /**
     * True while the emoji panel counts as open; the emoji icon toggles on it and the back key
     * tests it.
     */
    private boolean emojiShow;
    private TextView mTab1;
    private TextView mTab2;
    private TextView mTab3;
    private RelativeLayout tab3Parent;
    private LinearLayout llBottom;
    private EcologyFarmInfoFragment mEcologyFarmInfoFragment;
    private EcologyVideoInfoFragment2 mEcologyVideoInfoFragment;
    private EcologyFarmMessageBoardFragment mEcologyFarmMessageBoardFragment;

    /**
     * Index of the selected tab (0 info, 1 video, 2 message board), set only in onClick; the
     * refresh listener pages comments only when it is 2.
     */
    private int position;
    private View mContentView;
    private Banner viewPager;
    /**
     * Reused list of banner image paths, cleared and refilled on each load.
     */
    private List<String> viewPagerData = new ArrayList<>();
    private TextView efpStatus, efpName, moneyAim, worthMoneyAim, remainTime, buyNum, wantBuy;
    private LabelsView labelsView;
    /**
     * Project part of the last loaded bean; null until the first successful response, so click
     * handlers test it before use.
     */
    private EcologyFarmInfoBean.ProjectBean mProjectBean;
    /*字符表示的efp_id*/
    private String efp_id = "";
    /*进度条*/
    private ProgressBar mProgressBar;
    private TextView progressBarTextView, efpBuyNotice;
    private CountDownTimer countDownTimer;
    private RelativeLayout rlWorthMoneyAim, rlSuyuan;
    private ImageView ivWorthMore, ivSuyuanMore;
    private ImageView mShareView;//分享到微信 威信圈 微博 QQ 空间
    /**
     * Whole last loaded bean, read by toShare for titles, texts, image and address.
     */
    private EcologyFarmInfoBean mBean;//分享的内容
    private CommonSharePpw2 commonSharePpw;
    private NmrPullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Starts this screen from the application context held in StaticContext, passing the project
     * id as the efp_id extra that onCreate reads.
     */
    public static void actionStart(String efp_id) {
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyFarmProjectInfoActivity.class);
        intent.putExtra("efp_id", efp_id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent must carry extras with efp_id, as actionStart supplies; getDataFromServer
        // sends this id.
        Bundle bundle = getIntent().getExtras();
        efp_id = bundle.getString("efp_id");
        AppLog.e("efp_id---------------->" + efp_id);
        setContentView(R.layout.activity_ecology_farm_project_info);
        initUI();
    }

    private void initUI() {
        // The back arrow simply finishes the activity.
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            finish();
        });
        mShareView = (ImageView) findViewById(R.id.img_right);
        // The share icon opens the share popup, which is built on first use and then reused.
        mShareView.setOnClickListener(v ->
        {
            initSharePopWindow();
        });
        mPullRefreshScrollView = (NmrPullToRefreshScrollView) findViewById(R.id.ecology_farm_project_info_page);
        // Starts with pull in both directions; setTabSelection narrows this to pull-down only for
        // the info and video tabs.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);    // 支持上下拉

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // The refresh indicator closes after a fixed 1500 ms, whatever the request does,
                // so the spinner never waits on the server.
                mPullRefreshScrollView.postDelayed(() ->
                {
                    mPullRefreshScrollView.onRefreshComplete();
                }, 1500L);
                 /*先加载原始数据*/
                getDataFromServer();
                //刷新留言板数据
                if (mEcologyFarmMessageBoardFragment != null) {
                    if (position == 2) {
                        // On the message board, clearing the finished flag and calling
                        // loadMore(false) reloads the comments from their first page.
                        mEcologyFarmMessageBoardFragment.setIsLoadingFinish(false);
                        mEcologyFarmMessageBoardFragment.loadMore(false);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPullRefreshScrollView.postDelayed(() ->
                {
                    mPullRefreshScrollView.onRefreshComplete();
                }, 1500L);
                // Pull-up only pages the message board; on the other tabs it just closes the
                // indicator.
                if (mEcologyFarmMessageBoardFragment != null) {
                    if (position == 2) {
                        mEcologyFarmMessageBoardFragment.loadMore(true);
                    }
                }
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        etReply = (EditText) findViewById(R.id.et_reply);
        btnSend = (Button) findViewById(R.id.btn_send);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mContentView = findViewById(R.id.rl_mcotentview);
        viewPager = (Banner) findViewById(R.id.view_pager);
        mTab1 = (TextView) findViewById(R.id.ecology_farm_tab_btn1);
        mTab3 = (TextView) findViewById(R.id.ecology_farm_tab_btn3);
        tab3Parent = (RelativeLayout) findViewById(R.id.ecology_farm_tab_btn3_layout);
        mTab2 = (TextView) findViewById(R.id.ecology_farm_tab_btn2);
        efpStatus = (TextView) findViewById(R.id.ecology_farm_project_info_efp_status);
        efpName = (TextView) findViewById(R.id.ecology_farm_project_info_efp_name);
        moneyAim = (TextView) findViewById(R.id.ecology_farm_project_money_aim);
        labelsView = (LabelsView) findViewById(R.id.labels);
        worthMoneyAim = (TextView) findViewById(R.id.ecology_farm_project_money_worth_aim);
        rlWorthMoneyAim = (RelativeLayout) findViewById(R.id.rl_worth_aim);
        rlSuyuan = (RelativeLayout) findViewById(R.id.rl_suyuan);
        ivWorthMore = (ImageView) findViewById(R.id.iv_worth_more);
        ivSuyuanMore = (ImageView) findViewById(R.id.iv_suyuan_more);
        remainTime = (TextView) findViewById(R.id.ecology_farm_project_info_remain_time);
        buyNum = (TextView) findViewById(R.id.ecology_farm_project_info_buyer_num);
        mProgressBar = (ProgressBar) findViewById(R.id.seek_bar);
        progressBarTextView = (TextView) findViewById(R.id.seek_bar_progress);
        efpBuyNotice = (TextView) findViewById(R.id.ecology_farm_project_info_efp_buy_notice);
        wantBuy = (TextView) findViewById(R.id.ecology_farm_info_want_buy);
        // Container of the emoji keyboard; it starts hidden and is shown or hidden by the emoji
        // icon, the comment box and cancel.
        emoLayout = findViewById(R.id.frame_layout);
        wantBuy.setOnClickListener((v) ->
        {
            AppLog.e("我要订购");
            // Opens the custom-order screen with the project id as a string; does nothing before
            // the project has loaded.
            if (mProjectBean != null) {
                /*跳转到定制界面*/
                EcologyFarmCustomMadeActivity.actionStart("" + mProjectBean.getEfp_id());
            }
        });
        // Places an EmojiFragment bound to etReply into frame_layout, then hides the container
        // until the emoji icon is tapped.
        FragmentManagerUtil.replaceFragment(fragmentManager, EmojiFragment.newInstance(etReply), R.id.frame_layout, true);
        emoLayout.setVisibility(View.GONE);
        /*默认选中的是产品信息，tab0*/
        setTabSelection(0);
        setClickListener();
        /*开始获取数据*/
        getDataFromServer();
    }

    @Override
    public void onBackPressed() {
        // When the emoji panel is closed the activity is finished before the default back handling
        // runs.
        if (!emojiShow)
            finish();
        super.onBackPressed();
    }

    /**
     * Lets callers turn pull-up paging off; it keeps pull-down refresh, the same mode
     * setTabSelection uses once comments are exhausted.
     */
    public void setPullRefreshScrollViewNoLoadMore() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Lets callers turn pull-up paging back on alongside pull-down refresh.
     */
    public void setPullRefreshScrollViewModeBoth() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Posts efp_id to the project-detail endpoint and, on success, casts the feed to
     * EcologyFarmInfoBean and renders it; no failure callback is given here, so a failed request
     * leaves the views as they were.
     */
    private void getDataFromServer() {

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("efp_id", efp_id);

        // ECOFARM_GET_PROJECT_DETAIL serves both as the request code and as the key for the URL.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_GET_PROJECT_DETAIL, EcologyFarmInfoBean.class,
                UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECT_DETAIL), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        EcologyFarmInfoBean tempBean = (EcologyFarmInfoBean) feed;
                        setDataToViews(tempBean);
                    }
                });
    }

    //获取项目信息
    public EcologyFarmInfoBean.ProjectBean getProjectBean() {
        // Returns null until the first response has been rendered.
        return mProjectBean;
    }

    /**
     * Renders one response; a null bean or a bean without a project is ignored, so the previous
     * contents stay on screen.
     */
    private void setDataToViews(EcologyFarmInfoBean bean) {

        if (bean == null || bean.getProject() == null) {
            return;
        }
        // The trace row appears only when the response sets its flow-info flag.
        if (bean.isFlowInfo()) {
            rlSuyuan.setVisibility(View.VISIBLE);
        } else {
            rlSuyuan.setVisibility(View.GONE);
        }
        mBean = bean;
        //数据设定
        mProjectBean = bean.getProject();
        //设定图片
        if (bean.getProject().getBannerList() != null && bean.getProject().getBannerList().size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            viewPagerData.clear();
            for (EcologyFarmInfoBean.ProjectBean.BannerListBean item : bean.getProject().getBannerList()) {
                viewPagerData.add(item.getEfpi_img_path());
            }
            initBanner(viewPagerData);
        } else {
            viewPager.setVisibility(View.GONE);
        }

        //设定项目状态：待发布、进行中、已结束、已发布未开始四个状态中的一个

        String efp_status = "待发布";
        // An unknown status code keeps the default label, the same one used for status 0.
        switch (mProjectBean.getEfp_status()) {
            case 0:
                efp_status = "待发布";
                break;
            case 1:
                efp_status = "进行中";
                break;
            case 2:
                efp_status = "已结束";
                break;
            case 3:
                efp_status = "已发布未开始";
                break;
            default:
                break;
        }
        efpStatus.setText(efp_status);
        efpName.setText(TextUtils.isEmpty(mProjectBean.getEfp_name()) ? "" : mProjectBean.getEfp_name());

        // Buyer count, total amount and minimum price are shown as the server sends them, the two
        // amounts prefixed with the yuan sign.
        buyNum.setText("" + mProjectBean.getBuyerNum());
        moneyAim.setText("￥" + mProjectBean.getAmountSum());
        worthMoneyAim.setText("￥" + mProjectBean.getMinPrice());
        //添加已定制标签
        ArrayList<String> labels = new ArrayList<>();
        // Each label's name goes to the LabelsView in list order; the label list must be non-null.
        for (int i = 0; i < mProjectBean.getLabelList().size(); i++) {
            labels.add(mProjectBean.getLabelList().get(i).getEfpl_label_name());
        }
        labelsView.setLabels(labels);
        // The countdown runs only when both formatted times are present; otherwise remainTime
        // keeps its earlier text.
        if (mProjectBean.getEfp_start_time_f() != null && mProjectBean.getEfp_end_time_f() != null) {
            long start_time = DateUtil.formatString2Long(mProjectBean.getEfp_start_time(), "yyyy-MM-dd HH:mm:ss");
            long now_time = new Date().getTime();
            long end_time = DateUtil.formatString2Long(mProjectBean.getEfp_end_time_f(), "yyyy-MM-dd HH:mm:ss");

            // Before the start time the view shows the not-started text, but calculateTime sets
            // the first tick's value about a second later; after the start it counts down to the
            // end time.
            if (start_time >= now_time) {
                //未开始
                remainTime.setVisibility(View.VISIBLE);
                remainTime.setText("暂未开始");
                calculateTime(start_time, now_time);
            } else {
                //其余的都是算截至时间
                calculateTime(end_time, now_time);
            }

        }
        wantBuy.setText(TextUtils.isEmpty(mProjectBean.getEfp_button_text()) ? "" : mProjectBean.getEfp_button_text());
        // Ordering is disabled and greyed when the project is at least 100 percent funded or its
        // status is 2 (ended) or 3 (published, not started); otherwise it is green and enabled.
        if (mProjectBean.getScale() >= Double.parseDouble("100.00") || 2 == mProjectBean.getEfp_status() || 3 == mProjectBean.getEfp_status()) {
            wantBuy.setEnabled(false);
            wantBuy.setBackgroundColor(Color.parseColor("#9A9A9A"));
        } else {
            wantBuy.setBackgroundColor(Color.parseColor("#3CB371"));
            wantBuy.setEnabled(true);
        }
        efpBuyNotice.setText(TextUtils.isEmpty(mProjectBean.getEfp_buy_notice()) ? "" : mProjectBean.getEfp_buy_notice());
        // Loads the project's detail page into the info tab; this relies on tab 0 having been
        // created in initUI.
        mEcologyFarmInfoFragment.loadUrlWithWebView(mProjectBean.getDetailUrl());
        // The video tab is only ever made visible here, when the project has videos; nothing in
        // this class hides it again.
        if (mProjectBean != null && CommonUtil.isNotEmpty(mProjectBean.getEco_video_list())) {
            tab3Parent.setVisibility(View.VISIBLE);
        }
        // Turns the percentage into tenths of a percent for the animation: scale 45.67 gives
        // round(456.7) = 457, then 45.7, the string "45.7", the parts "45" and "7", and 457.
        String tempStr = String.valueOf(Math.round(mProjectBean.getScale() * 10) / 10.0);
        String needEffectProgress = tempStr.substring(0, tempStr.indexOf("."));
        String temp2 = tempStr.substring(tempStr.indexOf(".") + 1);
        needEffectProgress = needEffectProgress + temp2;
        startProgressAnima(mProgressBar, progressBarTextView, Integer.parseInt(needEffectProgress));
    }

    /**
     * Counts down from now_time to time, showing the remaining whole days in remainTime and
     * disabling ordering when it finishes.
     */
    private void calculateTime(long time, long now_time) {
        try {
            remainTime.setVisibility(View.VISIBLE);
            // Any earlier timer is cancelled first, so a pull-down refresh does not leave two
            // timers writing to remainTime.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Long remaining = time - now_time;
            // A target already reached shows "0" and starts no timer.
            if (remaining > 0) {
                countDownTimer = new CountDownTimer(remaining, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // With a day or more left, shows the first colon-separated part of the
                        // "dd:HH:mm" formatting of the remaining time; under a day it always shows
                        // "1".
                        if (millisUntilFinished >= 24 * 60 * 60 * 1000L) {
                            String tempRemaindTime = DateUtil.formatDate2String2(millisUntilFinished, "dd:HH:mm");//剩余时间
                            String day = tempRemaindTime.split(":")[0];
                            remainTime.setText(day);
                        } else {
                            remainTime.setText("1");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends the ordering button is disabled and greyed; this
                        // also happens when the timer was counting to the start time.
                        remainTime.setText("已结束");
                        countDownTimer.cancel();
                        wantBuy.setEnabled(false);
                        wantBuy.setBackgroundColor(Color.parseColor("#9A9A9A"));
                    }
                };
                countDownTimer.start();
            } else {
                remainTime.setText("0");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            remainTime.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner autoplay runs only while the activity is resumed; onPause stops it.
        viewPager.startAutoPlay();
    }


    /**
     * Animates the bar and its label from 0 to progress, where progress is in tenths of a percent.
     */
    private void startProgressAnima(final ProgressBar view, final TextView tv, int progress) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Duration comes from the arctangent of the integer quotient progress / 100, so it ranges
        // from 500 up to nearly 1000 ms: for 457 the quotient is 4, atan(4) ≈ 1.326, and 1.326 ×
        // 1000 / π + 500 ≈ 922 ms.
        double v = Math.atan(new Double(progress / 100)) * 1000 / Math.PI + 500;
        ValueAnimator returnedBitmap = ValueAnimator.ofInt(0, progress)
                .setDuration((long) (v));
        returnedBitmap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The bar receives whole percents (457 / 10 = 45), while the label keeps one
                // decimal (45.7, shown as a percent after the invested-amount text).
                view.setProgress((Integer) valueAnimator.getAnimatedValue() / 10);
                String result = df.format((float) (Integer) valueAnimator.getAnimatedValue() / 10);
                tv.setText("已投" + result + "%");
            }
        });
        returnedBitmap.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.stopAutoPlay();
    }

    private void initBanner(List<String> images) {
        // Loads the banner images with Glide and starts it; banner clicks are received but
        // ignored.
        viewPager.setImages(images).setImageLoader(new BannerGlideImageLoader()).start();
        viewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    private void setClickListener() {
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        // Emoji icon, on finger-up: when the content is shorter than two thirds of the screen plus
        // 10 px, the keyboard is taken to be open. The content height is locked, the keyboard
        // hidden, and the panel shown later by the layout listener; otherwise the panel is shown
        // at once. A second tap hides the panel and toggles the keyboard back.
        ivIcon.setOnTouchListener((View v, MotionEvent event) ->
        {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!emojiShow) {
                    if (ScreenUtil.getScreenHeight() * 2 / 3 + 10 > findViewById(R.id.ll_contentLayout).getHeight()) {
                        lockContentHeight();
                        showEmo = true;
                        emojiShow = true;
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        ivIcon.setImageResource(R.mipmap.jianpan);
                    } else {
                        emoLayout.setVisibility(View.VISIBLE);
                        ivIcon.setImageResource(R.mipmap.jianpan);
                        emojiShow = true;
                    }
                } else {
                    ivIcon.setImageResource(R.mipmap.smile);
                    emoLayout.setVisibility(View.GONE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojiShow = false;
                }
            }
            // Returns true so the icon consumes the whole touch sequence and no click is also
            // fired.
            return true;
        });

        // Touching the comment box closes the emoji panel and resets the icon; it returns false so
        // the EditText still takes focus and raises the keyboard.
        etReply.setOnTouchListener((View v, MotionEvent event) ->
        {
            emoLayout.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.smile);
            emojiShow = false;
            return false;
        });

        btnSend.setOnTouchListener((View v, MotionEvent event) ->
        {
            // Sending happens on finger-down and the touch is consumed; a blank message only shows
            // a toast.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommonUtil.controlView(btnSend);
                String message = etReply.getText().toString();
                if (StrUtil.isBlank(message)) {
                    //如果为空
                    AppToast.showToast("评论内容不能为空");
                } else {
                    if (emoLayout.getVisibility() == View.VISIBLE)
                        emoLayout.setVisibility(View.GONE);
                    // The comment goes through the message board fragment, which exists here
                    // because the input bar is shown only after tab 2 has been selected.
                    mEcologyFarmMessageBoardFragment.sendComment(message);
                    etReply.setHint("回复");
                    etReply.setText("");
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etReply.getWindowToken(), 0);
                    }
                }
            }
            return true;
        });
        rlWorthMoneyAim.setOnClickListener(this);
        rlSuyuan.setOnClickListener(this);
        ivWorthMore.setOnClickListener(this);
        ivSuyuanMore.setOnClickListener(this);
        // Runs after the keyboard has been hidden for the emoji panel: when the content's bottom
        // grows by more than a third of the screen, the panel is shown and the height lock is
        // released, once per request.
        findViewById(R.id.ll_contentLayout).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
        {
            if (showEmo && oldBottom != 0 && bottom != 0 && bottom - oldBottom > ScreenUtil.getScreenHeight() / 3) {
                emoLayout.setVisibility(View.VISIBLE);
                unlockContentHeightDelayed();
                showEmo = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The worth row and its arrow both open the custom-order screen.
            case R.id.rl_worth_aim:
            case R.id.iv_worth_more:
                //调转到定制界面
                if (mProjectBean != null) {
                    EcologyFarmCustomMadeActivity.actionStart("" + mProjectBean.getEfp_id());
                }
                break;
            // The trace row and its arrow open the trace screen, passing the project id as the
            // efp_id extra.
            case R.id.rl_suyuan:
            case R.id.iv_suyuan_more:
                //调转到溯源界面
                if (mProjectBean != null) {
                    Intent toSuyuanInfoIntent = new Intent(StaticContext.CONTEXT, EcologyFarmTracesInfoActivity.class);
                    toSuyuanInfoIntent.putExtra("efp_id", mProjectBean.getEfp_id());
                    StaticContext.CONTEXT.startActivity(toSuyuanInfoIntent);
                }
                break;
            // Info and video tabs show the order button and hide the comment bar; the message
            // board does the reverse.
            case R.id.ecology_farm_tab_btn1:
                wantBuy.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                position = 0;
                setTabSelection(0);
                break;
            case R.id.ecology_farm_tab_btn3:
                wantBuy.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                position = 1;
                setTabSelection(1);
                break;
            case R.id.ecology_farm_tab_btn2:
                wantBuy.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                position = 2;
                setTabSelection(2);
                break;

            default:
                break;
        }
    }

    /**
     * Restyles the tab buttons, hides every fragment already added and shows the chosen one,
     * creating and adding it to tab_content on first use. Each fragment is added once and
     * afterwards only hidden or shown, so its state is kept between switches.
     */
    public void setTabSelection(int position) {
        // 重置按钮
        changeTabStyle(position);

        FragmentTransaction fh = getSupportFragmentManager().beginTransaction();
        hideAllHomeFragments(fh);

        // Only 0, 1 and 2 show a fragment; any other value leaves all fragments hidden.
        switch (position) {
            case 0:
                if (mEcologyFarmInfoFragment == null) {
                    mEcologyFarmInfoFragment = new EcologyFarmInfoFragment();
                    fh.add(R.id.tab_content, mEcologyFarmInfoFragment);
                }
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                fh.show(mEcologyFarmInfoFragment);
                break;
            case 1:
                if (mEcologyVideoInfoFragment == null) {
                    mEcologyVideoInfoFragment = new EcologyVideoInfoFragment2();
                    fh.add(R.id.tab_content, mEcologyVideoInfoFragment);
                }
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                fh.show(mEcologyVideoInfoFragment);
                break;
            case 2:
                if (mEcologyFarmMessageBoardFragment == null) {
                    mEcologyFarmMessageBoardFragment = new EcologyFarmMessageBoardFragment();
                    fh.add(R.id.tab_content, mEcologyFarmMessageBoardFragment);
                }
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);    // 支持上下拉
                // Once the message board reports that all comments are loaded, pull-up paging
                // stays off for that tab.
                if (mEcologyFarmMessageBoardFragment.isLoadingFinish()) {
                    //已加载完，不能再上拉
                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                fh.show(mEcologyFarmMessageBoardFragment);
                break;
        }
        // Committed with state loss allowed, so a tab switch after the activity state has been
        // saved does not throw.
        fh.commitAllowingStateLoss();
    }

    /**
     * Hides only the fragments that have been created; unvisited tabs have none yet.
     */
    private void hideAllHomeFragments(FragmentTransaction ft) {
        if (mEcologyFarmInfoFragment != null) {
            ft.hide(mEcologyFarmInfoFragment);
        }

        if (mEcologyVideoInfoFragment != null) {
            ft.hide(mEcologyVideoInfoFragment);
        }

        if (mEcologyFarmMessageBoardFragment != null) {
            ft.hide(mEcologyFarmMessageBoardFragment);
        }
    }

    /**
     * 选中 tab 样式
     *
     * @param position
     */
    private void changeTabStyle(int position) {
        // The selected tab gets green text and the first background style, the other two black
        // text and the second style.
        switch (position) {
            case 0: {
                mTab1.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_3CB371));
                mTab1.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style1);
                mTab2.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_000000));
                mTab2.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style2);
                mTab3.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_000000));
                mTab3.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style2);
            }
            break;
            case 1: {
                mTab3.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_3CB371));
                mTab3.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style1);
                mTab2.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_000000));
                mTab2.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style2);
                mTab1.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_000000));
                mTab1.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style2);
            }
            break;
            case 2: {
                mTab2.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Green_3CB371));
                mTab2.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style1);
                mTab1.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_000000));
                mTab1.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style2);
                mTab3.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, R.color.Black_000000));
                mTab3.setBackgroundResource(R.drawable.ecology_farm_tab_bg_style2);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not keep updating views after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 打开表情时，锁定内容高度
     */
    private void lockContentHeight() {
        // Fixes the content area to its current pixel height with zero weight, so it does not
        // stretch while the keyboard is closing and the emoji panel is not yet shown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
        mContentView.setLayoutParams(params);
    }

    /**
     * 隐藏表情时，释放内容高度（恢复高度）
     */
    private void unlockContentHeightDelayed() {
        // Gives the content area its weight back so it can share space with the now-visible emoji
        // panel.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.weight = 1.0F;
        mContentView.setLayoutParams(params);
    }

    @Override
    public void cancel(View view, MotionEvent ev) {
        // 点击布局关闭表情
        int[] lBottom = {0, 0};
        llBottom.getLocationInWindow(lBottom);
        if (emoLayout.getVisibility() == View.VISIBLE && ev.getY() <= lBottom[1]) {
            TranslateAnimation disappearAnimation = new TranslateAnimation(0, 0, 0, emoLayout.getHeight());
            disappearAnimation.setDuration(500);
            disappearAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    emoLayout.setVisibility(View.GONE);
                }
            });
            emoLayout.startAnimation(disappearAnimation);
            ivIcon.setImageResource(R.mipmap.smile);
            emojiShow = false;
        }
    }

    /**
     * 分享初始化
     */
    private void initSharePopWindow() {
        // The popup is built once, anchored to the share icon, and each choice maps to its
        // platform constant.
        if (commonSharePpw == null) {
            commonSharePpw = new CommonSharePpw2(this, mShareView, new OnShareTypeSelectListener() {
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
        }
        // Showing is skipped while the popup is already open, so repeated taps do not show it
        // again.
        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
    }

    private void toShare(SHARE_MEDIA platform) {
        // Before the first successful load there is nothing to share, so the call does nothing.
        if (mBean == null) {
            return;
        }

        //空间和微信圈 分享的内容和平时微信好友 微博 QQ不同（三个分享标题&分享内容&分享图标）
        if (platform.equals(SHARE_MEDIA.QZONE) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            UMImage image = new UMImage(this, mBean.getShareImg());
            UMShareInstance umShareInstance = UMShareInstance.getInstance();
            umShareInstance.setSrShareContentType("0");
            umShareInstance.share(EcologyFarmProjectInfoActivity.this, platform, mBean.getShareGroupTitle(), mBean
                    .getShareGroupContent(), image, mBean.getShareAddress());
        } else {
            UMImage image = new UMImage(this, mBean.getShareImg());
            UMShareInstance umShareInstance = UMShareInstance.getInstance();
            umShareInstance.setSrShareContentType("0");
            umShareInstance.share(EcologyFarmProjectInfoActivity.this, platform, mBean.getShareTitle(), mBean
                    .getShareContent(), image, mBean.getShareAddress());
        }
    }
}
