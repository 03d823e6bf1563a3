/*
 * Shows one trial-goods activity from a serialized TasteDetail: an image carousel, title, counts,
 * prices with freight and deposit totals, a countdown, the delivery address and a detail web page.
 * onCreateView binds the views, then fills them from the arguments and wires the clicks, the web
 * view and the carousel ticker, in that order. Anything the host must know (the agreement
 * checkbox, the chosen address id, the end of the activity, the slide state) goes out through
 * CheckBoxStatusListener, so the host must set it before the view is created. Two clocks run: a
 * Timer adds one minute to the server time every minute, and an NmrTimerTask advances the carousel
 * while the fragment is resumed.
 */
package com.obsalia.fragment.taste;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.taste.TasteSuccessDetail;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.coreutil.view.SlideDetailsLayout;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.TasteDetail;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.NmrTimerTask;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.TimeCount;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TryEatGoodsFragment extends Fragment implements SlideDetailsLayout.OnSlideDetailsListener, HandlerUtils.OnReceiveMessageListener {
    ViewPager vpTryEatGoods;
    TextView tvTasteTime;
    TextView tvTasteTitle;
    TextView tvGoodsCount;
    TextView tvTasteNum;
    TextView tvTastePrice;
    TextView tvGuarantee;
    TextView tvAddressName;
    TextView tvAddressNumber;
    TextView tvAddressDetail;
    TextView tvTasteFlow;
    RelativeLayout rlAddress;
    TextView tvTasteAgreement;
    CheckBox cbTry;
    RelativeLayout rlTasteFlow;
    private WebView webView;
    LinearLayout llSuccessNum;
    TextView tvChooseNum;
    private List<String> imgUrlList;
    private List<View> images = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * Index of the next carousel page that handlerMessage will show; page swipes also overwrite it
     * through onPageSelected.
     */
    private int currentIndex;
    Timer timer = new Timer();
    /**
     * Guards the single timerTask instance: java.util.Timer throws IllegalStateException if the
     * same TimerTask is scheduled twice, which a second initData on a recreated view would
     * otherwise do.
     */
    private boolean timerScheduled;
    /**
     * Server-based clock in milliseconds, seeded from the activity's system time and advanced by
     * 60000 on each timerTask run, so the countdown does not depend on the device clock.
     */
    private long currentTimeMillis;
    private TasteDetail tasteDetail;
    private View mRootView;
    private LayoutInflater mInflater;
    private FragmentManager childFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TimeCount mTimeCount;
    private SlideDetailsLayout slideDetailsLayout;
    private String feaId;
    private HandlerUtils.WeakHandler mWeakHandler;
    private NmrTimerTask nmrTimerTask;
    private CheckBoxStatusListener cbListener;
    private TextView tvFreight;
    private TextView tvTotal;

    /**
     * Called by slideDetailsLayout, which registers this fragment in initView, and passes each
     * slide state straight on to the host listener.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        cbListener.sdlViewGroupStateChange(status);
    }

    /**
     * Host callback set. callback gets every checkbox change, getAddressId gets the id of the
     * address from the detail or the picker, timeCallBack(true) is sent once the activity has
     * ended, and sdlViewGroupStateChange mirrors the slide layout.
     */
    public interface CheckBoxStatusListener {
        void callback(boolean isChecked);

        void getAddressId(int addressId);

        void timeCallBack(boolean isEndTime);

        void sdlViewGroupStateChange(SlideDetailsLayout.Status status);
    }

    public CheckBoxStatusListener getCbListener() {
        return cbListener;
    }

    public void setCbListener(CheckBoxStatusListener cbListener) {
        this.cbListener = cbListener;
    }

    /**
     * The key "tasteDetail1" must match the one read back in onCreateView; TasteDetail travels as
     * a Serializable, so the fragment gets its own copy after recreation.
     */
    public static TryEatGoodsFragment newInstance(TasteDetail tasteDetail) {
        TryEatGoodsFragment fragment = new TryEatGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tasteDetail1", tasteDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because every later step uses the fields it binds. initData and
        // setAddressChooseable run only when arguments exist, while the web view and the click
        // handlers use tasteDetail in any case.
        mRootView = inflater.inflate(R.layout.fragment_try_eat_goods, container, false);
        mInflater = LayoutInflater.from(getContext());
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        initView(mRootView);
        changeSubmitStatus();
        Bundle arguments = getArguments();
        if (arguments != null) {
            tasteDetail = (TasteDetail) arguments.getSerializable("tasteDetail1");
            initData();
            setAddressChooseable();
        }

        clickSolve();
        initWebView();
        initVariable();
        setSuccessNum();
        return mRootView;
    }

    private void setAddressChooseable() {
        if (tasteDetail != null) {//状态为20且joinState为0时才可选择地址
            // When the condition fails, no click listener is set, so the address row stays inert.
            // Request code 23 is matched again in onActivityResult.
            if (tasteDetail.getActivity().getFea_activity_status() == 20 && tasteDetail.getActivity().getJoinState() == 0) {
                    rlAddress.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), AddressManagementActivity.class);
                        intent.putExtra("tasteSelect", true);
                        startActivityForResult(intent, 23);
                    });
            }
        }
    }

    private void setSuccessNum() {
        if (tasteDetail != null) {
            // Status 30 shows the success list row only when the count is present and not the
            // string "0". For example, "12" shows the row with 12 in brackets, and tapping it
            // opens the list for this activity's fea_id.
            if (tasteDetail.getActivity().getFea_activity_status() == 30) {
                if (tasteDetail.getSuccessNum() != null && !tasteDetail.getSuccessNum().equals("0")) {
                    llSuccessNum.setVisibility(View.VISIBLE);
                    tvChooseNum.setText("成功名单（" + tasteDetail.getSuccessNum() + "）");
                    llSuccessNum.setOnClickListener(v -> {
                        TasteSuccessDetail.actionStart(String.valueOf(tasteDetail.getActivity().getFea_id()));
                    });
                }
            }
        }

    }


    private void initVariable() {
        // Each tick posts an empty message to mWeakHandler, which is built with this fragment as
        // its listener, so the carousel advances in handlerMessage on the handler's thread.
        nmrTimerTask = new NmrTimerTask(() -> {
            mWeakHandler.obtainMessage().sendToTarget();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel ticks only between onResume and onPause, so a hidden fragment does not keep
        // paging.
        nmrTimerTask.startTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        nmrTimerTask.cancelTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-minute countdown and drops any pending carousel messages, so neither
        // touches views after the fragment is destroyed.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        mWeakHandler.removeCallbacksAndMessages(null);
    }

    private void initWebView() {
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this same WebView and returns true, which stops the
                // system from handing the link to an external browser.
                view.loadUrl(url);
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // With the wide viewport set above, overview mode zooms pages out to fit the screen
            // width.
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This call exists only from Lollipop on. It lets http images load inside https
            // pages, but not http scripts.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // LOAD_DEFAULT uses cached copies when they are valid and fetches from the network
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The load is posted to the decor view, so it runs after the current layout pass, and the
        // URL is read from tasteDetail only at that time.
        getActivity().getWindow().getDecorView().post(() -> {
            webView.loadUrl(tasteDetail.getDetailUrl());
        });
    }

    private void clickSolve() {
        // The flow row and the flow text both open the same flow page, so a tap on either area
        // behaves the same.
        rlTasteFlow.setOnClickListener(v ->
                {
                    CommonWebViewActivity.actionStart(getResources().getString(R.string.taste_flow), tasteDetail.getActflowDet());
                }
        );

        tvTasteFlow.setOnClickListener(v ->
                {
                    CommonWebViewActivity.actionStart(getResources().getString(R.string.taste_flow), tasteDetail.getActflowDet());
                }
        );

        tvTasteAgreement.setOnClickListener(v ->
                {
                    CommonWebViewActivity.actionStart(getResources().getString(R.string.taste_agreement), tasteDetail.getAgreementUrl());
                }
        );

    }

    private void changeSubmitStatus() {
        // Every check change is forwarded to the host at once, and the listener is read at that
        // moment.
        cbTry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbListener.callback(isChecked);
            }
        });
    }

    private void initView(View mRootView) {
        vpTryEatGoods = mRootView.findViewById(R.id.vp_try_eat_goods);
        tvTasteTime = mRootView.findViewById(R.id.tv_taste_time);
        tvTasteTitle = mRootView.findViewById(R.id.tv_taste_title);
        tvGoodsCount = mRootView.findViewById(R.id.tv_goods_count);
        tvTasteNum = mRootView.findViewById(R.id.tv_taste_num);
        tvTastePrice = mRootView.findViewById(R.id.tv_taste_price);
        tvGuarantee = mRootView.findViewById(R.id.tv_guarantee);
        rlTasteFlow = mRootView.findViewById(R.id.rl_taste_flow);
        tvAddressName = mRootView.findViewById(R.id.tv_address_name);
        tvAddressNumber = mRootView.findViewById(R.id.tv_address_number);
        tvAddressDetail = mRootView.findViewById(R.id.tv_address_detail);
        tvTasteFlow = mRootView.findViewById(R.id.tv_taste_flow);
        rlAddress = mRootView.findViewById(R.id.rl_address);
        tvTasteAgreement = mRootView.findViewById(R.id.tv_taste_agreement);
        cbTry = mRootView.findViewById(R.id.cb_try);
        webView = mRootView.findViewById(R.id.taste_goods_web);
        llSuccessNum = mRootView.findViewById(R.id.ll_success_num);
        tvChooseNum = mRootView.findViewById(R.id.tv_choose_num);
        slideDetailsLayout = mRootView.findViewById(R.id.sdl_view_group);
        slideDetailsLayout.setOnSlideDetailsListener(this);
        tvFreight = mRootView.findViewById(R.id.tv_freight);
        tvTotal = mRootView.findViewById(R.id.tv_total);
    }

    /**
     * Fills the views from tasteDetail in three independent parts (activity fields, address,
     * carousel). Each part is skipped when its source is null, and the views it would fill keep
     * their layout defaults.
     */
    private void initData() {
        if (tasteDetail != null) {
            //部分控件
            if (tasteDetail.getActivity() != null) {
                tvTasteTitle.setText(tasteDetail.getActivity().getFea_title());
                tvGoodsCount.setText("" + tasteDetail.getActivity().getFea_max_num());
                //取cache
                tvTasteNum.setText("" + tasteDetail.getActivity().getFea_cache_apply_num());
                tvTastePrice.setText(CommonUtil.toFormatDouble(tasteDetail.getActivity().getFea_food_price()));
                tvGuarantee.setText(CommonUtil.toFormatDouble(tasteDetail.getActivity().getFea_deposit()));
                tvTasteFlow.setText(tasteDetail.getActivity().getActflow());
                tvTasteFlow.setText(tasteDetail.getActivity().getActflow());

                // Freight and deposit are strings parsed as doubles. For freight "0", the currency
                // mark is hidden, the zero-freight label is shown and the total is just the
                // deposit. For freight "5" and deposit "20", the total is 25.0 before formatting.
                // When freight is null, the freight and total views are left untouched.
                if (tasteDetail.getActivity().getFea_freight() != null) {
                    if (Double.parseDouble(tasteDetail.getActivity().getFea_freight()) == 0) {
                        mRootView.findViewById(R.id.tv_money_pic).setVisibility(View.GONE);
                        mRootView.findViewById(R.id.tv_freight_0).setVisibility(View.VISIBLE);
                        tvTotal.setText(CommonUtil.toFormatDouble(tasteDetail.getActivity().getFea_deposit()));
                    } else {
                        tvFreight.setText(CommonUtil.toFormatDouble(tasteDetail.getActivity().getFea_freight()));
                        double dd = Double.parseDouble(tasteDetail.getActivity().getFea_freight()) + Double.parseDouble(tasteDetail.getActivity().getFea_deposit());
                        tvTotal.setText(CommonUtil.toFormatDouble(String.valueOf(dd)));
                    }
                }

                // The first countdown text is drawn at once; timerTask then refreshes it every 60
                // seconds, starting one minute later.
                currentTimeMillis = tasteDetail.getActivity().getSystemTime();
                setTvTasteTime(currentTimeMillis);
                if (!timerScheduled) {
                    timer.schedule(timerTask, 1000 * 60, 1000 * 60);
                    timerScheduled = true;
                }
            }

            //地址控件
            if (tasteDetail.getAddress() != null) {
                tvAddressDetail.setText(tasteDetail.getAddress().getAddress());
                tvAddressName.setText(tasteDetail.getAddress().getUsername());
                tvAddressNumber.setText(tasteDetail.getAddress().getMob_phone());
                // Tells the host which address is preselected, so the host can submit it without
                // the user opening the picker.
                cbListener.getAddressId(tasteDetail.getAddress().getAddress_id());
            }
            //轮播图
            imgUrlList = tasteDetail.getImgList();
            images.clear();
            initImages();

            adapter = new ViewPagerAdapter(images);
            vpTryEatGoods.setAdapter(adapter);
            // Keeps every carousel page alive off screen, so the automatic paging never re-creates
            // image views.
            vpTryEatGoods.setOffscreenPageLimit(images.size());
            vpTryEatGoods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Syncs the ticker with the page in view, whether a swipe or handlerMessage
                    // changed it.
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 根据当前时间显示活动未开始、进行中剩余时间或已结束
     */
    private void setTvTasteTime(long currentTimeMillis) {
        long startTime = tasteDetail.getActivity().getFea_start_time();
        long endTime = tasteDetail.getActivity().getFea_end_time();
        String startT = tasteDetail.getActivity().getFmt_fea_start_time();
        String endT = tasteDetail.getActivity().getFmt_fea_end_time();

        try {
            // elapsed > 0 means started and remaining > 0 means not yet ended. Otherwise, at or
            // before start gives the not-started text with the formatted start time, and at or
            // after end gives the ended text.
            long elapsed = currentTimeMillis - startTime;
            long remaining = endTime - currentTimeMillis;
            if (elapsed > 0) {
                if (remaining > 0) {
                    // Splits the remaining time into whole days, hours and minutes, with the
                    // seconds truncated. For example, remaining 90061000 ms gives day 1
                    // (86400000), leaving 3661000 for hour 1 (3600000), leaving 61000 for min 1.
                    long day = remaining / (24 * 60 * 60 * 1000);
                    long hour = (remaining - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                    long min = (remaining - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
                    // Larger units are dropped when zero: the day format shows days, hours and
                    // minutes, the hour format shows hours and minutes, and the minute format
                    // shows minutes only.
                    if (day != 0) {
                        String string = getResources().getString(R.string.taste_activity_doing_day);
                        String strings = String.format(string, day, hour, min);
                        tvTasteTime.setText(strings);
                    } else if (day == 0 && hour != 0) {
                        String string = getResources().getString(R.string.taste_activity_doing_hours);
                        String strings = String.format(string, hour, min);
                        tvTasteTime.setText(strings);
                    } else if (day == 0 && hour == 0) {
                        String string = getResources().getString(R.string.taste_activity_doing_minute);
                        String strings = String.format(string, min);
                        tvTasteTime.setText(strings);
                    }
                } else {
                    // At or after the end, a shared flag is set for the list button and the host
                    // is told through timeCallBack(true). Because the timer keeps running, this
                    // repeats on every later tick.
                    SharedUtil.setPreferBool("taste_list_btn", true);
                    String string = getResources().getString(R.string.taste_activity_end);
                    String strings = String.format(string, endT);
                    tvTasteTime.setText(strings);
                    cbListener.timeCallBack(true);
                }
            } else {
                String string = getResources().getString(R.string.taste_activity_not);
                String strings = String.format(string, startT);
                tvTasteTime.setText(strings);
            }
        } catch (Exception e) {
            // Any failure while formatting or reading resources is only printed, so the text shown
            // before it stays.
            e.printStackTrace();
        }

    }

    /**
     * 每分钟刷新一次活动时间
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Timer runs this on a background thread, so the clock update and the view change are
            // posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentTimeMillis = currentTimeMillis + 60 * 1000;
                    setTvTasteTime(currentTimeMillis);
                }
            });
        }
    };

    private void initImages() {
        // Makes one ImageView per URL, in list order, so page i shows image i. Each is inflated
        // without a parent and then handed to the adapter's list.
        for (int i = 0; i < imgUrlList.size(); i++) {
            ImageView fliperImage = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.common_view_flipper_image, null)
                    .findViewById(R.id.iv_product_info_product_image);
            CommonUtil.loadImage2(getContext(), fliperImage, imgUrlList.get(i));
            images.add(fliperImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker started with request code 23 is handled, and only when it returned OK
        // with a "data" extra. The picker's address id is a string, so it is parsed to an int
        // before it goes to the host.
        if (resultCode == Activity.RESULT_OK && requestCode == 23 && data.hasExtra("data")) {
            Nmr_Address_single addressSingle = (Nmr_Address_single) data.getSerializableExtra("data");
            if (addressSingle != null) {
                tvAddressDetail.setText(addressSingle.getAddress());
                tvAddressNumber.setText(addressSingle.getMobPhone());
                tvAddressName.setText(addressSingle.getUsername());
                cbListener.getAddressId(Integer.parseInt(addressSingle.getAddressId()));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Shows page currentIndex and then moves it forward, wrapping to 0 once it reaches the
        // page count. With three images, the ticks show pages 0, 1, 2, 0, and so on.
        if (!images.isEmpty()) {
            if (currentIndex == images.size())
                currentIndex = 0;
            if (vpTryEatGoods != null) {
                vpTryEatGoods.setCurrentItem(currentIndex);
                currentIndex++;
            }
        }
    }
}
