/*
 * Shows one origin-experience trip: it reads "ot_id" from the intent, loads the trip detail, the
 * first page of sign-up avatars and paged comments over AsyncInstance, and fills the views from
 * the responses. The detail response drives everything else: setValues fills text, status and the
 * sign-up button, initWebView loads two HTML sections, and then comments load, so travelDetail is
 * always set before any comment code runs. Comment posting, pull-to-load paging, an emoji panel
 * that swaps with the soft keyboard, and sharing through a popup all share the activity's flag and
 * page fields.
 */
package com.obsalia.activity.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.adapter.travel.TravelCommentsELAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrShareHanQA;
import com.obsalia.entity.NmrTravelDetail;
import com.obsalia.entity.NmrTravelDetailComments;
import com.obsalia.entity.NmrTravelDetailMemberFaceList;
import com.obsalia.fragment.EmojiFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrExpandableListView;
import com.obsalia.view.PullToAddScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 原产地体验详情
 */
public class TravelDetailActivity extends BaseActivity {

    /**
     * Trip id from the "ot_id" extra; it stays null when the extra is missing, and then onCreate
     * starts no request and the share icon does nothing.
     */
    private String otId;
    /**
     * Last detail response; set before setValues and loadComments run, and read again by the
     * sign-up click and by the adapter call in loadComments.
     */
    private NmrTravelDetail travelDetail;
    //标题部分的控件
    private ImageView imgShare;
    private ImageView imgFirst; //第一张图片
    private TextView tvStatus; //状态
    private TextView tvTitle; //标题
    private CircleImageView imgCircle; //商家头像
    private TextView tvStoreName; //商家名
    private TextView tvTime; //发布时间
    private TextView tvWatch; //浏览次数
    //中间部分的控件
    private TextView tvGatherTime;  //集合时间
    private TextView tvGatherLocal;     //集合地点
    private TextView tvGatherDestination;
    private TextView tvTravelTime;  //行程时间
    private TextView tvPersonNum; //限制人数
    private TextView tvContactPerson; //联系人
    private TextView tvPhone;
    private WebView webViewIntroduce;  //原产地介绍
    private WebView webViewBuyInfo;     //购买说明 webView
    private TextView tvSignPeopleNum;   //报名人数
    private LinearLayout llSignUp;

    private CircleImageView circleImg1;
    private CircleImageView circleImg2;
    private CircleImageView circleImg3;
    private CircleImageView circleImg4;
    private CircleImageView circleImg5;
    private CircleImageView circleImg6;
    private CircleImageView circleImg7;
    private CircleImageView circleImg8;

    private ImageView ivPeopleMore;

    /**
     * Eight avatar slots in on-screen order; loadMemberFace fills slot i from item i of the
     * response.
     */
    private List<CircleImageView> memberFaceImgs = new ArrayList<>();


    //底部评论
    private TextView tvOpenComment; //打开评论输入
    private NmrExpandableListView nmrlvListview;
    private ImageView ivNoComment; //无评论时显示

    private LinearLayout llBottom;
    private RelativeLayout rlBottom; //评论部分


    //BootomView的控件
    private TextView tvPrice; //退款价格
    private Button btnSignUp; //立即报名

    //评论
    private ImageView ivIcon;
    private EditText etReply;
    private View emoLayout;
    private Button btnSend;

    private PullToAddScrollView scrollView; //滚动监听控件

    private TravelCommentsELAdapter commentsAdapter;

    /**
     * Share payload from the latest share request; toShare reads it, and share runs only once it
     * is non-null.
     */
    private NmrShareHanQA shareHanQA;
    /**
     * Latest comment page response, which may be empty; onPull pages only while it holds data.
     */
    private NmrTravelDetailComments comments;

    /**
     * Created lazily on the first share and reused afterwards; onKeyDown also checks it so Back
     * can close it.
     */
    private CommonSharePpw2 commonSharePpw;

    /**
     * Last comment page that returned data, starting at 1; onPull asks for PNUM + 1 and
     * loadComments moves PNUM only when that page is non-empty.
     */
    private int PNUM = 1;

    /**
     * True while the emoji panel is the chosen input, false while the keyboard is; it picks which
     * branch the emoji icon takes.
     */
    private boolean emojiShow = false;
    /**
     * Set when the icon hides the soft keyboard, so the layout listener shows the emoji panel once
     * the content has grown back, and is then cleared.
     */
    private boolean showEmo = false;

    InputMethodManager imm;

    /**
     * Guards paging so one pull sends at most one page request; it is cleared only when a page
     * comes back with data, so an empty page leaves it set and later pulls send nothing.
     */
    private boolean isLoading = false;

    /**
     * The content view whose height lockContentHeight fixes while the keyboard gives way to the
     * emoji panel.
     */
    private View	mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        initView();
        // Without an id no request is made and the page keeps its layout defaults; comments load
        // later, from inside loadData's callback.
        if(otId!=null){
            loadData();
            loadMemberFace();
        }
    }

    /**
     * 加载评论
     * @param pnum 第几页
     */
    private void loadComments(int pnum){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ot_id", otId);
        params.put("pnum", String.valueOf(pnum));
        // Passing null as the first argument to sendData2, unlike the other calls here, is how the
        // comment request is sent.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.TRAVEL_GET_TOURISM_COMMENTS, NmrTravelDetailComments.class,
                UrlUtil.getUrl(UrlUtil.TRAVEL_GET_TOURISM_COMMENTS), params, (feed)->{
                   comments = (NmrTravelDetailComments) feed;

                   // A null response or an empty page leaves the adapter, PNUM and the
                   // empty-comment image as they were.
                   if(comments!=null && CommonUtil.isNotEmpty(comments.getData() )){

                       if(isLoading){
                           isLoading = false;
                       }

                       PNUM = pnum;
                       ivNoComment.setVisibility(View.GONE);

                       // The contact person goes to the adapter with the page; travelDetail is
                       // non-null here because every path to loadComments starts after a detail
                       // response.
                       commentsAdapter.setList(comments.getData(), travelDetail.getOt_contact_person());


                       // Each group that has a reply is expanded so its replies show without a
                       // tap.
                       for(int i=0; i<comments.getData().size(); i++){
                           if(comments.getData().get(i).getReply()!=null){
                               nmrlvListview.expandGroup(i);
                           }
                       }
                   }

                    // These listeners are re-attached on every comments response, even an empty
                    // one, so the open and send actions only work after the first comments reply
                    // arrives.
                    tvOpenComment.setOnClickListener((view)->{
                        if(CommonUtil.checkLogin2()){
                            llBottom.setVisibility(View.VISIBLE);
                            rlBottom.setVisibility(View.INVISIBLE);
                            etReply.setFocusable(true);
                            etReply.requestFocus();
                            etReply.setText("");
                            // toggleSoftInput opens the keyboard here, because the input row has
                            // just been shown and has focus.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });

                    //发送评论
                    btnSend.setOnTouchListener((view, event)->{
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            CommonUtil.controlView(btnSend);
                            String msg = etReply.getText().toString();
                            // Hiding the emoji panel on send leaves emojiShow unchanged; only the
                            // icon and cancel reset it.
                            if(emoLayout.getVisibility() == View.VISIBLE){
                                emoLayout.setVisibility(View.GONE);
                            }
                            // Posting needs a login and non-blank text; blank text still hides the
                            // emoji panel but sends nothing.
                            if(CommonUtil.checkLogin2() && StrUtil.isNotBlank(msg)){
                                ArrayMap<String, String> params1 = new ArrayMap<>();
                                params1.put("ot_id", otId);
                                params1.put("member_id", Constant.MEMBERID);
                                params1.put("content", msg);

                                AsyncInstance.getInstance().sendData2(this, UrlUtil.TRAVEL_GET_COMMENT_TOURISM, BaseFeed.class,
                                        UrlUtil.getUrl(UrlUtil.TRAVEL_GET_COMMENT_TOURISM), params1, (result)->{
                                            if(result != null && result.isFlag()){
                                                rlBottom.setVisibility(View.VISIBLE);
                                                llBottom.setVisibility(View.GONE);
                                                // After a successful post page 1, where the new
                                                // comment shows, is reloaded and PNUM goes back to 1.
                                                loadComments(1);
                                            }
                                        });
                            }
                        }
                        return true;
                    });

        });
    }

    private void loadMemberFace(){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ot_id", otId);
        params.put("pnum", "1");
        params.put("psize", "10");
        // Only the first page of ten reporters is asked for, and at most eight of them can show.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.TRAVEL_GET_TOURISM_REPORT_LIST, NmrTravelDetailMemberFaceList.class,
                UrlUtil.getUrl(UrlUtil.TRAVEL_GET_TOURISM_REPORT_LIST), params, (feed)->{
                    NmrTravelDetailMemberFaceList memberFaceList = (NmrTravelDetailMemberFaceList) feed;

                    if(memberFaceList!=null && CommonUtil.isNotEmpty(memberFaceList.getData())){

                        int dataSize = memberFaceList.getData().size();
                        // Eight or more reporters show the "more" icon; for example, a data size
                        // of 8 fills every slot and shows it, while 7 hides it.
                        if(dataSize >= 8){
                            ivPeopleMore.setVisibility(View.VISIBLE);
                        }else{
                            ivPeopleMore.setVisibility(View.GONE);
                        }

                        // With a data size of 3, slots 0 to 2 are filled and slots 3 to 7 are
                        // hidden; a filled slot whose face is blank keeps its earlier visibility.
                        for(int i=0; i<memberFaceImgs.size(); i++) {
                            if (i <= dataSize - 1) {

                                if (StrUtil.isNotBlank(memberFaceList.getData().get(i).getMember_face())) {
                                    memberFaceImgs.get(i).setVisibility(View.VISIBLE);
                                    CommonUtil.loadImage2(this, memberFaceImgs.get(i), memberFaceList.getData().get(i).getMember_face());
                                }
                            } else {
                                memberFaceImgs.get(i).setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    private void loadData(){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ot_id", otId);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.TRAVEL_GET_TOURISM_DETAIL, NmrTravelDetail.class,
                UrlUtil.getUrl(UrlUtil.TRAVEL_GET_TOURISM_DETAIL), params, (feed)->{
                    // On a null response nothing is filled and comments never load, since
                    // loadComments runs only from here on success.
                    travelDetail = (NmrTravelDetail) feed;
                    if(travelDetail!=null) {
                        setValues();
                        loadComments(PNUM);
                    }
                });
    }

    //Value值
    private void setValues(){
        //标题图片
        if(CommonUtil.isNotEmpty(travelDetail.getImg_list())){
            CommonUtil.loadImage2(this, imgFirst, travelDetail.getImg_list().get(0).getImg_path());
        }
        //标题状态
        if("0".equals(travelDetail.getOt_status())){
            if("0".equals(travelDetail.getCan_report())){
                tvStatus.setText("未开始");
            }else if("1".equals(travelDetail.getCan_report())){
                tvStatus.setText("报名中");
            }
        }else if("1".equals(travelDetail.getOt_status())){
            tvStatus.setText("进行中");
        }else if("2".equals(travelDetail.getOt_status())){
            tvStatus.setText("已结束");
        }
        tvTitle.setText(travelDetail.getOt_title());
        CommonUtil.loadImage2(this, imgCircle, travelDetail.getStore_logo());
        tvStoreName.setText(travelDetail.getStore_name());
        tvTime.setText(travelDetail.getCreate_timef());
        tvWatch.setText(travelDetail.getOt_read_times());

        // Gather time arrives as epoch milliseconds; SimpleDateFormat formats the long as a Number
        // in the default time zone, using full-width characters for year, month, day and the
        // colon.
        long millionSeconds = travelDetail.getOt_gather_time();//毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH：mm");

        //中间
        tvGatherTime.setText(sdf.format(millionSeconds).toString());
        tvGatherLocal.setText(travelDetail.getOt_gather_place());
        tvGatherDestination.setText(travelDetail.getOt_address_detail());
        tvTravelTime.setText(travelDetail.getOt_tour_time());
        tvContactPerson.setText(travelDetail.getOt_contact_person());
        String otPhone = null;
        // Numbers of 11 characters or more have the middle four of each 3-4-4 digit run masked, so
        // 12345678901 shows as 123****8901; shorter numbers or empty values show unchanged.
        if(!TextUtils.isEmpty(travelDetail.getOt_contact_phone()) && travelDetail.getOt_contact_phone().length() >= 11){
            otPhone = travelDetail.getOt_contact_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }else{
            otPhone = travelDetail.getOt_contact_phone();
        }
        tvPhone.setText(otPhone);
        tvPersonNum.setText(travelDetail.getOt_limit_number()+"人");
        tvSignPeopleNum.setText(travelDetail.getReport_num()+"人报名");

        //底部
        tvPrice.setText(CommonUtil.toFormatDouble(travelDetail.getOt_could_refund_fee())+"元");

        // The reporters row is hidden only when report_num is exactly "0"; any other value, null
        // included, shows it.
        if("0".equals(travelDetail.getReport_num())){
            llSignUp.setVisibility(View.GONE);
        }else{
            llSignUp.setVisibility(View.VISIBLE);
        }
        //WebViewInfo
        initWebView();

        // can_report "0" greys the button out and makes it unclickable, with the text chosen by
        // status and time; any other can_report, null included, shows the red clickable button.
        if("0".equals(travelDetail.getCan_report())){
            if("0".equals(travelDetail.getOt_status())){
                // With status "0", a current time past ot_sign_up_end_time means sign-up has
                // closed, otherwise it has not opened yet.
                long currentTime = System.currentTimeMillis();
                if(currentTime > travelDetail.getOt_sign_up_end_time()){
                    btnSignUp.setText("报名已结束");
                    btnSignUp.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));

                    btnSignUp.setClickable(false);
                }else{
                    btnSignUp.setText("报名未开始");
                    btnSignUp.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));

                    btnSignUp.setClickable(false);
                }
            }else if("2".equals(travelDetail.getOt_status()) || "1".equals(travelDetail.getOt_status())){
                btnSignUp.setText("报名已结束");
                btnSignUp.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));

                btnSignUp.setClickable(false);
            }
        }else{
            btnSignUp.setText("我要报名");
            btnSignUp.setBackground(getResources().getDrawable(R.drawable.red_button_selector));

            btnSignUp.setClickable(true);
        }
    }

    private void initWebView(){
        WebSettings settings = webViewIntroduce.getSettings();
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(false);
        // Returning true after loadUrl keeps every link tapped in the introduction inside this
        // WebView.
        webViewIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                return true;
            }

        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            settings.setLoadWithOverviewMode(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode: http pictures load inside https pages, http scripts do not.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Posting the load to the decor view runs it on the main thread after the current layout
        // pass, not during setValues.
        getWindow().getDecorView().post(() -> webViewIntroduce.loadUrl(travelDetail.getOt_origin_introduction_url()));


        // The purchase-notes WebView gets the same settings, in-view link handling and posted load
        // as the introduction, but from the purchase description URL.
        WebSettings settings2 = webViewBuyInfo.getSettings();
        // 支持JavaScript
        settings2.setJavaScriptEnabled(true);
        // 支持缩放
        settings2.setSupportZoom(true);
        settings2.setBuiltInZoomControls(true);
        settings2.setUseWideViewPort(true);
        settings2.setDomStorageEnabled(true);
        settings2.setNeedInitialFocus(false);

        webViewBuyInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                return true;
            }

        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            settings2.setLoadWithOverviewMode(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings2.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings2.setCacheMode(WebSettings.LOAD_DEFAULT);
        getWindow().getDecorView().post(() -> webViewBuyInfo.loadUrl(travelDetail.getOt_purchase_description_url()));
    }

    private void initView(){
        emoLayout = findViewById(R.id.frame_layout);
        // imm must be set before any listener that toggles the keyboard can fire.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        findViewById(R.id.ll_contentLayout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // A jump of more than a third of the screen height in the content's bottom edge is
                // taken to mean the keyboard closed; the panel shows only then and only while
                // showEmo is set, so it never opens while the keyboard still covers the screen.
                if(showEmo && oldBottom != 0 && bottom != 0 && (bottom - oldBottom > ScreenUtil.getScreenHeight()/3)){
                    emoLayout.setVisibility(View.VISIBLE);

                    unlockContentHeightDelayed();
                    showEmo = false;
                }
            }
        });

        // Without the extra, otId stays null and onCreate loads nothing.
        if(getIntent().hasExtra("ot_id")){
            otId = getIntent().getStringExtra("ot_id");
        }

        findViewById(R.id.img_back).setOnClickListener((view)->{
            finish();
        });

        TextView toolTitle = findViewById(R.id.tv_center_title);
        TextView rightTitle = findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        toolTitle.setText("原产地体验-详情");

        imgShare = findViewById(R.id.img_right_icon);
        imgShare.setImageResource(R.mipmap.share_black);
        imgShare.setVisibility(View.VISIBLE);
        // Every tap on the share icon asks again for fresh share data; the popup opens only when
        // that request returns.
        imgShare.setOnClickListener((view)->{
            if(otId != null){
                getSharedData();
            }
        });

        imgFirst = findViewById(R.id.img_first); //第一张图片
        tvStatus = findViewById(R.id.tv_status); //状态
        tvTitle = findViewById(R.id.tv_title); //标题
        imgCircle = findViewById(R.id.img_circle); //商家头像
        tvStoreName = findViewById(R.id.tv_store_name); //商家名
        tvTime = findViewById(R.id.tv_time); //发布时间
        tvWatch = findViewById(R.id.tv_watch); //浏览次数

        //中间部分的控件
        tvGatherTime = findViewById(R.id.tv_gather_time);  //集合时间
        tvGatherLocal = findViewById(R.id.tv_gather_local);     //集合地点
        tvGatherDestination = findViewById(R.id.tv_gather_destination);
        tvTravelTime = findViewById(R.id.tv_travel_time);  //行程时间
        tvPersonNum = findViewById(R.id.tv_person_num); //限制人数
        tvContactPerson = findViewById(R.id.tv_contact_person); //联系人
        tvPhone = findViewById(R.id.tv_phone);
        webViewIntroduce = findViewById(R.id.web_view_introduce);  //原产地介绍
        webViewBuyInfo = findViewById(R.id.web_view_buy_info);     //购买说明 webView
        tvSignPeopleNum = findViewById(R.id.tv_sign_people_num);   //报名人数
        llSignUp = findViewById(R.id.ll_sign_up);

        circleImg1 = findViewById(R.id.circle_img_1);
        circleImg2 = findViewById(R.id.circle_img_2);
        circleImg3 = findViewById(R.id.circle_img_3);
        circleImg4 = findViewById(R.id.circle_img_4);
        circleImg5 = findViewById(R.id.circle_img_5);
        circleImg6 = findViewById(R.id.circle_img_6);
        circleImg7 = findViewById(R.id.circle_img_7);
        circleImg8 = findViewById(R.id.circle_img_8);
        ivPeopleMore = findViewById(R.id.img_people_more);

        // The list order fixes which avatar gets which reporter in loadMemberFace.
        memberFaceImgs.add(circleImg1);
        memberFaceImgs.add(circleImg2);
        memberFaceImgs.add(circleImg3);
        memberFaceImgs.add(circleImg4);
        memberFaceImgs.add(circleImg5);
        memberFaceImgs.add(circleImg6);
        memberFaceImgs.add(circleImg7);
        memberFaceImgs.add(circleImg8);

        //底部评论
        tvOpenComment = findViewById(R.id.tv_open_comment); //打开评论输入
        nmrlvListview = findViewById(R.id.nmrlv_listview);
        ivNoComment = findViewById(R.id.iv_no_comment); //无评论时显示

        rlBottom = findViewById(R.id.rl_bottom);
        llBottom = findViewById(R.id.ll_bottom);

        //BootomView的控件
        tvPrice = findViewById(R.id.tv_price); //退款价格
        btnSignUp = findViewById(R.id.btn_sign_up); //立即报名

        ivIcon = findViewById(R.id.iv_icon);
        etReply = findViewById(R.id.et_reply);

        // The emoji fragment gets etReply so its picks go into the reply box; the panel is hidden
        // right after being filled so it starts closed.
        FragmentManagerUtil.replaceFragment(fragmentManager,
                EmojiFragment.newInstance(etReply), R.id.frame_layout, true);
        emoLayout.setVisibility(View.GONE);

        btnSend = findViewById(R.id.btn_send);
        mContentView = 	findViewById(R.id.rl_mcotentview); // 用于控制表情键盘弹出时该view的高度

        // A tap without a login or before the detail has loaded does nothing; otherwise the id and
        // the three fee values from the detail go to the sign-up screen.
        btnSignUp.setOnClickListener((v)->{
            if(CommonUtil.checkLogin2()){
                if(travelDetail!=null){
                    Intent intent = new Intent(this, TravelSignUpActivity.class);
                    intent.putExtra("ot_id", travelDetail.getOt_id());

                    intent.putExtra("ot_insurance_fee", travelDetail.getOt_insurance_fee()); //保险费
                    intent.putExtra("ot_total_fee", travelDetail.getOt_total_fee()); //拍团费

                    intent.putExtra("ot_could_refund_fee", travelDetail.getOt_could_refund_fee()); //可退款费用
                    this.startActivity(intent);
                }
            }
        });

        // Tapping a commenter's name opens a profile screen with that id in the "focus" extra.
        commentsAdapter = new TravelCommentsELAdapter(new TravelCommentsELAdapter.onDeleteClickListener() {
            @Override
            public void onNameClick(String id) {
                Intent intent = new Intent(TravelDetailActivity.this, HomeCirclePersonalDetailActivity.class);
                intent.putExtra("focus", id);
                startActivity(intent);
            }
        });
        nmrlvListview.setAdapter(commentsAdapter);

        ivIcon.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP switches modes, and returning true consumes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!emojiShow) {// 还没打开表情键盘

                        // The content being shorter than two thirds of the screen plus 10 px means
                        // the keyboard is open; for example, on a 1920 px screen the threshold is
                        // 1290, so a 1100 px content takes this branch.
                        if ((ScreenUtil.getScreenHeight() * 2 / 3) + 10 > findViewById(R.id.ll_contentLayout).getHeight()) {
                            // The height is locked before the keyboard hides, so the content does
                            // not stretch and then shrink again before the layout listener shows
                            // the emoji panel.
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
                        // Switching back hides the panel and opens the keyboard again, so
                        // emojiShow goes back to false.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        emojiShow = false;
                    }
                }

                return true;
            }
        });

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setPullListener(new PullToAddScrollView.onPullListener() {
            @Override
            public void onPull() {
                // Paging needs a previous comments response; each pull also collapses the input
                // row back to the "open comment" bar, even when no page is requested.
                if(comments!=null){
                    if(CommonUtil.isNotEmpty(comments.getData())){
                        // isLoading is set right after the request is sent so that repeated pull
                        // events ask for only one page.
                        if(!isLoading) {
                            loadComments(PNUM + 1);
                            isLoading = true;
                        }
                    }

                    rlBottom.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取分享数据
     */
    private void getSharedData(){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ot_id", otId);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.TRAVEL_GET_TOURISM_SHARE, NmrShareHanQA.class,
                UrlUtil.getUrl(UrlUtil.TRAVEL_GET_TOURISM_SHARE), params, (feed)->{
                    // The result is kept in the field because toShare reads it later, when a
                    // platform is picked in the popup.
                    shareHanQA = (NmrShareHanQA) feed;
                    if(shareHanQA!=null){
                        share();
                    }
                });
    }

    /*share*/
    private void share(){
        // The popup and its platform listener are built once; later calls only show it again if it
        // is not already showing.
        if(commonSharePpw==null){
            commonSharePpw = new CommonSharePpw2(this, imgShare, new OnShareTypeSelectListener() {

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
        if(!commonSharePpw.isShowing()){
            commonSharePpw.show();
        }
    }

    private void toShare(SHARE_MEDIA platform){
        UMImage image = null;
        // Qzone and WeChat Moments use the group payload and pass su_content as the last share
        // argument, while the other platforms use the single payload and pass su_url; a null
        // payload for the chosen kind shares nothing.
        if(platform == SHARE_MEDIA.QZONE || platform == SHARE_MEDIA.WEIXIN_CIRCLE){
            if(shareHanQA.getShare_group()!=null){
                image = new UMImage(this, shareHanQA.getShare_group().getSu_img());
                UMShareInstance.getInstance().share(this, platform, shareHanQA.getShare_group().getSu_title(),
                        shareHanQA.getShare_group().getSu_content(), image, shareHanQA.getShare_group().getSu_content());
            }

        }else{
            if(shareHanQA.getShare_one()!=null){
                image = new UMImage(this, shareHanQA.getShare_one().getSu_img());
                UMShareInstance.getInstance().share(this, platform, shareHanQA.getShare_one().getSu_title(),
                        shareHanQA.getShare_one().getSu_content(), image, shareHanQA.getShare_one().getSu_url());
            }
        }
    }

    @Override
    public void cancel(View view, MotionEvent ev) {
        int[] location = new int[]{0, 0};
        llBottom.getLocationInWindow(location);

        if (emoLayout.getVisibility() == View.VISIBLE
                && (ev.getY() <= location[1])) {
            // The panel slides down by its own height over 500 ms and is set to GONE only when the
            // animation ends, so it stays in the layout until the slide finishes.
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, emoLayout.getHeight());
            ta.setDuration(500);
            ta.setAnimationListener(new Animation.AnimationListener() {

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
            emoLayout.startAnimation(ta);

            // The icon and flag reset at once, so a tap during the slide already follows the
            // keyboard branch.
            ivIcon.setImageResource(R.mipmap.smile);
            emojiShow = false;
        }
    }

    // 要等表情键盘层弹出后，再把它的高度解锁，否则，不等显示出表情键盘，ScrollView
    // 占据掉，用户看不到EditText，以致于无法进行下一步操作。
    // 这种方式可以避免输入法切换到表情键盘时，闪一下的问题。
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();

        // Fixing the height at its current pixel size and setting weight 0 stops the LinearLayout
        // from giving the view the space the departing keyboard frees.
        params.height = mContentView.getHeight();

        params.weight = 0.0F;

        mContentView.setLayoutParams(params);

    }

    private void unlockContentHeightDelayed() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();

        // Weight 1 lets the view share the parent's free space again; it is called from the layout
        // listener only after the emoji panel is visible.
        params.weight = 1.0F;

        mContentView.setLayoutParams(params);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share popup is showing, Back only closes it and skips super, so the activity
        // stays open; any other key, or Back with no popup showing, takes the default path.
        if(keyCode == KeyEvent.KEYCODE_BACK &&
                commonSharePpw!=null &&
                commonSharePpw.isShowing()){
            commonSharePpw.dismiss();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
