/*
 * Shows one trial, picked by the fea_id intent extra, as a tabbed pager with a single submit
 * button that moves the member through applying and paying. onCreate binds the views, asks the
 * server for the detail and wires the click handlers. When the detail arrives, the button state,
 * report flag, tab titles, fragments and pager adapter are set in that order. The button's visible
 * text is the shared state that decides what a click does. The goods fragment calls back through
 * the listener methods to change agreement, address, the closing label and the header animation.
 */
package com.obsalia.activity.taste;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.coreutil.view.SlideDetailsLayout;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.entity.TasteDetail;
import com.obsalia.entity.TasteJoin;
import com.obsalia.entity.TastePayData;
import com.obsalia.fragment.taste.TasteReportFragment;
import com.obsalia.fragment.taste.TryEatGoodsFragment;
import com.obsalia.fragment.taste.WebViewFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.pager.ContralViewPager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The goods fragment receives this activity as its listener, so checkbox, address, timer and
 * slide-panel changes in that fragment reach the button and header here.
 */
public class TryEatDetailActivity extends AppCompatActivity implements TryEatGoodsFragment.CheckBoxStatusListener {

    Button btnSubmit;
    TabLayout tabLayoutTaste;
    ImageView imgTasteBack;
    ImageView imgTasteShare;
    ContralViewPager vpTaste;
    private TextView tvCenterTitle;

    /**
     * Read once from the intent, then sent with every detail and join request and passed to the
     * report fragment in its arguments.
     */
    private String feaId;
    /**
     * values and fragments are both chosen by flagTasteReport, so they have the same length (2 or
     * 3) and matching order for the pager adapter.
     */
    private String[] values;
    private Fragment[] fragments;
    /**
     * Starts true so applying works before the goods fragment reports its checkbox; callback
     * changes it only while the label is apply_now.
     */
    private boolean isAgree = true;
    private CommonSharePpw2 commonSharePpw;
    /**
     * Null until the first detail response arrives; toShare checks for that before sharing.
     */
    private TasteDetail tasteDetail;
    /**
     * Stays 0 until the goods fragment calls getAddressId, and is sent unchanged in the join
     * request.
     */
    private int addressId;
    /**
     * Captured in initView before any animation runs, so both slide directions in
     * sdlViewGroupStateChange are measured from the layout's resting offset.
     */
    private float curTranslationY;//tabLayoutTaste 的 Y坐标
    boolean flagTasteReport;//有无试吃报告
    /**
     * Filled by a successful join in this session and preferred over the detail's join code when
     * paying, because the join call does not reload tasteDetail.
     */
    private String joinCodeApply;//报名成功后的 joinCode

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_try_eat_detail);

        feaId = getIntent().getStringExtra("fea_id");
        // initView must run before loadData and clickDetail, because the response callback and the
        // click handlers use the bound views.
        initView();
        loadData();

        clickDetail();
    }

    private void clickDetail() {
        // The branch is chosen by comparing the label with string resources, so whatever rewrites
        // the text (judgeSubmit, timeCallBack, onActivityResult) also changes what a click does.
        // Any other label makes the click do nothing.
        btnSubmit.setOnClickListener(v -> {
            // With the checkbox unticked the apply_now label stays, but isAgree is false and the
            // click is ignored.
            if (btnSubmit.getText().equals(getResources().getString(R.string.apply_now)) && isAgree) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("fea_id", feaId);
                map.put("memberId", Constant.MEMBERID);
                // The concatenation sends "0" when no address has been reported yet.
                map.put("addressId", "" + addressId);
                map.put("paystate", "0");
                AsyncInstance.getInstance().sendData2(this, UrlUtil.TASTE_JOIN, TasteJoin.class, UrlUtil.getUrl(UrlUtil.TASTE_JOIN), map, feed -> {
                    TasteJoin tasteJoin = (TasteJoin) feed;
                    // A join response with the flag unset leaves this screen unchanged.
                    if (tasteJoin.isFlag()) {
                        Intent intent = new Intent(this, TasteApplySuccessActivity.class);
                        intent.putExtra("joinCode", tasteJoin.getJoinCode());
                        joinCodeApply = tasteJoin.getJoinCode();//报名成功
                        // Request code 2049, which onActivityResult matches to refresh the button
                        // after the success screen returns.
                        startActivityForResult(intent, 2048 + 1);
                        // Sets the shared taste_list_btn preference the first time a join
                        // succeeds; after that it stays true.
                        if (!SharedUtil.getPreferBool("taste_list_btn")) {
                            SharedUtil.setPreferBool("taste_list_btn", true);
                        }
                    }
                });
            } else if (btnSubmit.getText().equals(getResources().getString(R.string.apply_ok_to_pay_now))) {
                ArrayMap<String, String> map = new ArrayMap<>();
                // Example: after joining here, joinCodeApply holds the returned code. If the
                // screen opened on an existing join, it is null and the code comes from the loaded
                // detail.
                if(joinCodeApply!=null){
                    map.put("joinCode", joinCodeApply);
                }else {
                    map.put("joinCode", tasteDetail.getActivity().getJoinCode());
                }
                AsyncInstance.getInstance().sendData2(this, UrlUtil.TASTE_PAY, TastePayData.class, UrlUtil.getUrl(UrlUtil.TASTE_PAY), map, feed -> {
                    TastePayData tastePayData = (TastePayData) feed;
                    Nmr_RewardPayData payData = tastePayData.getPaydata();
                    // 单一支付
                    Nmr_OrderConfirmResponse orderConfirmResponse = new Nmr_OrderConfirmResponse();
                    orderConfirmResponse.setOrderParentSn(payData.getTrCode());
                    orderConfirmResponse.setTotalPrice(CommonUtil.toFormatDouble(payData.getAmount()));
                    orderConfirmResponse.setZhye(payData.getBalance());
                    orderConfirmResponse.setFrom(2);
                    orderConfirmResponse.setOrderType("9");
                    SelectPayTypeActivity.actionStart(orderConfirmResponse);
                    finish();
                });
            }
        });
        imgTasteBack.setOnClickListener(v -> finish());
        imgTasteShare.setOnClickListener(v -> {
            // The popup is created on the first tap and reused after that; onKeyDown reads this
            // field to close it.
            if (commonSharePpw == null) {
                commonSharePpw = new CommonSharePpw2(this, imgTasteShare, new OnShareTypeSelectListener() {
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

            // Showing is skipped while the popup is already visible, so repeated taps do not
            // reopen it.
            if (!commonSharePpw.isShowing()) {
                commonSharePpw.show();
            }
        });
    }

    /**
     * Shares the detail's first image together with its share title, content and link to the
     * chosen platform; before the detail loads, a tap does nothing.
     */
    private void toShare(final SHARE_MEDIA share_media) {
        if (tasteDetail != null) {
            UMImage umImage = new UMImage(this, tasteDetail.getImgList().get(0));
            UMShareInstance.getInstance().share(this, share_media, tasteDetail.getShareTitle(), tasteDetail.getShareContent(), umImage, tasteDetail.getShareUrl());
        }
    }

    //判断试吃报告是否显示
    private void judgeReport() {
        // Only sets the flag, never clears it. It must run before initValues and initFragments,
        // which both read it.
        if (tasteDetail.getReportNum() > 0) {
            flagTasteReport = true;
        }

    }

    private void loadData() {
        // Order matters: the button label comes first, then the report flag, then titles and
        // fragments built from that flag, then the adapter that needs both arrays.
        loadDetail(feed -> {
            tasteDetail = (TasteDetail) feed;
            judgeSubmit();
            judgeReport();
            initValues();
            initFragments();
            initTab();
        });
    }

    /**
     * Maps the activity status, join state and pay state to the button text and color. Example:
     * status 20, joinState 1, payState 0 gives apply_ok_to_pay_now on green. joinState 1 or 2 with
     * payState 1 gives is_applied on gray, and other join states also give is_applied. Status 10
     * changes only the text, and unmatched statuses leave the button as it was.
     */
    private void judgeSubmit() {
        int status = tasteDetail.getActivity().getFea_activity_status();
        int payState = tasteDetail.getActivity().getPayState();
        int joinState = tasteDetail.getActivity().getJoinState();
        switch (status) {
            case 10:
                btnSubmit.setText(getResources().getString(R.string.will_start));
                break;
            case 20:
                if (joinState == 0) {
                    btnSubmit.setText(getResources().getString(R.string.apply_now));
                    btnSubmit.setBackgroundColor(getResources().getColor(R.color.Green_00A653));
                } else if (joinState == 1) {
                    if (payState == 0) {
                        btnSubmit.setText(getResources().getString(R.string.apply_ok_to_pay_now));
                        btnSubmit.setBackgroundColor(getResources().getColor(R.color.Green_00A653));
                    } else if (payState == 1) {
                        btnSubmit.setText(getResources().getString(R.string.is_applied));
                        btnSubmit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
                    }
                } else if (joinState == 2) {
                    if (payState == 0) {
                        btnSubmit.setText(getResources().getString(R.string.apply_ok_to_pay_now));
                        btnSubmit.setBackgroundColor(getResources().getColor(R.color.Green_00A653));
                    } else if (payState == 1) {
                        btnSubmit.setText(getResources().getString(R.string.is_applied));
                        btnSubmit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
                    }
                } else {
                    btnSubmit.setText(getResources().getString(R.string.is_applied));
                    btnSubmit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
                }
                break;
            case 30:
                btnSubmit.setText(getResources().getString(R.string.apply_end_five));
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
                break;
            default:
                break;
        }
    }

    /**
     * The goods fragment gets the whole detail plus this activity as its listener, the web
     * fragment loads detailUrl, and the report fragment reads feaId from its arguments. The report
     * fragment is built either way but is added to the pages only when reports exist.
     */
    private void initFragments() {
        TryEatGoodsFragment tasteGoodsFragment = TryEatGoodsFragment.newInstance(tasteDetail);//试吃商品Fragment
        tasteGoodsFragment.setCbListener(this);
        WebViewFragment tasteDetailFragment = WebViewFragment.newInstance(tasteDetail.getDetailUrl());//试吃详情Fragment
        TasteReportFragment tasteReportFragment = TasteReportFragment.newInstance();//试吃报告fragment
        Bundle bundle = new Bundle();
        bundle.putString("feaId", feaId);
        tasteReportFragment.setArguments(bundle);
        if (flagTasteReport) {
            fragments = new Fragment[]{tasteGoodsFragment, tasteDetailFragment, tasteReportFragment};
        } else {
            fragments = new Fragment[]{tasteGoodsFragment, tasteDetailFragment};
        }
    }

    private void initValues() {
        if (flagTasteReport) {
            values = new String[]{getResources().getString(R.string.taste_goods), getResources().getString(R.string.taste_detail),
                    getResources().getString(R.string.taste_report)};
        } else {
            values = new String[]{getResources().getString(R.string.taste_goods), getResources().getString(R.string.taste_detail)};
        }
    }

    private void initTab() {
        SectionPagerAdapter vpAdapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
        vpTaste.setAdapter(vpAdapter);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not rebuild the web view or lists.
        vpTaste.setOffscreenPageLimit(values.length);
        tabLayoutTaste.setupWithViewPager(vpTaste);
        // Selecting a tab moves the pager to the page at the same index.
        tabLayoutTaste.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpTaste.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tabLayoutTaste = (TabLayout) findViewById(R.id.tab_layout_taste);
        // Read right after binding and before any slide animation, so it holds the tab layout's
        // initial translation.
        curTranslationY = tabLayoutTaste.getTranslationY();
        imgTasteBack = (ImageView) findViewById(R.id.img_taste_back);
        imgTasteShare = (ImageView) findViewById(R.id.img_taste_share);
        vpTaste = (ContralViewPager) findViewById(R.id.vp_taste);
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
    }

    /**
     * Acts only while the label is apply_now. Ticking paints the button green and allows applying;
     * unticking paints it gray and blocks it. Under any other label the checkbox has no effect.
     */
    @Override
    public void callback(boolean flag) {
        if (flag && btnSubmit.getText().equals(getResources().getString(R.string.apply_now))) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.Green_00A653));
            isAgree = true;
        } else if (!flag && btnSubmit.getText().equals(getResources().getString(R.string.apply_now))) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
            isAgree = false;
        }
    }

    @Override
    public void getAddressId(int addressId) {
        // Keeps the latest address reported by the goods fragment; only the join request reads it.
        this.addressId = addressId;
    }

    @Override
    public void timeCallBack(boolean timeFlag) {
        // A true flag switches the label to apply_end_five on gray, so later clicks match neither
        // branch in clickDetail.
        if (timeFlag) {
            btnSubmit.setText(getResources().getString(R.string.apply_end_five));
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
        }
    }

    @Override
    public void sdlViewGroupStateChange(SlideDetailsLayout.Status status) {
        // When OPEN, the title slides up into place from 200 px below, the tabs slide 200 px up
        // out of view, and pager swiping is locked. Any other status reverses both and unlocks
        // swiping. Example with curTranslationY 0: OPEN moves the title 200→0 and the tabs 0→-200.
        if (status.equals(SlideDetailsLayout.Status.OPEN)) {//试吃详情
            if (tabLayoutTaste != null && tvCenterTitle != null) {
                tvCenterTitle.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvCenterTitle, "translationY", new float[]{curTranslationY + 200f, curTranslationY});
                objectAnimator.setDuration(750);
                objectAnimator.start();
                ObjectAnimator tabLayoutAnimator = ObjectAnimator.ofFloat(tabLayoutTaste, "translationY", new float[]{curTranslationY, curTranslationY - 200f});
                tabLayoutAnimator.setDuration(750);
                tabLayoutAnimator.start();
                vpTaste.setNoScroll(true);
            }
        } else {//试吃商品
            if (tabLayoutTaste != null && tvCenterTitle != null) {
                tvCenterTitle.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvCenterTitle, "translationY", new float[]{curTranslationY, curTranslationY + 200f});
                objectAnimator.setDuration(750);
                objectAnimator.start();
                ObjectAnimator tabLayoutAnimator = ObjectAnimator.ofFloat(tabLayoutTaste, "translationY", new float[]{curTranslationY - 200f, curTranslationY});
                tabLayoutAnimator.setDuration(750);
                tabLayoutAnimator.start();
                vpTaste.setNoScroll(false);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup and returns without calling super, so the activity
        // stays open. A second back press goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && commonSharePpw != null && commonSharePpw.isShowing()) {
            commonSharePpw.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the request started after joining is handled; other results change
        // nothing.
        if(resultCode==Activity.RESULT_OK&&requestCode==2048+1){
            if(data.hasExtra("btnState")){
                int btnState=data.getIntExtra("btnState",0);
                // A btnState of 0 shows the pay label at once, before the reload below replaces
                // the label with the server's state.
                if(btnState==0){
                    btnSubmit.setText(getResources().getString(R.string.apply_ok_to_pay_now));
                    btnSubmit.setBackgroundColor(getResources().getColor(R.color.Green_00A653));
                }
            }
            // The result arrives when this screen comes back, possibly after paying from the
            // granted screen, so the label then follows the application's state on the server.
            loadDetail(feed -> {
                // Only the button is recomputed; the tabs and fragments built from the first
                // response stay as they were.
                tasteDetail = (TasteDetail) feed;
                judgeSubmit();
            });
        }

    }

    /**
     * Requests the trial's details (TASTE_ACTIVITY_DETAIL) for this member.
     */
    private void loadDetail(AsyncInstance.OnServerDataListener listener) {
        // Sends the same fea_id and memberId pair as the join request; the listener receives the
        // parsed TasteDetail.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("fea_id", feaId);
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.TASTE_ACTIVITY_DETAIL, TasteDetail.class, UrlUtil.getUrl(UrlUtil.TASTE_ACTIVITY_DETAIL), map, listener);
    }
}
