/*
 * Shows one project, named by the vhId extra, with its images, publisher, audit state, funding
 * progress, reward list and a paged list of supporters. onCreate sends three independent requests
 * (project index, first supporter page, reward list), and every reply is routed through
 * update(flag, request), which switches on the request code to fill views or close the screen.
 * Supporter pages are appended to the shared infoList as the scroll view is pulled, with isLoading
 * gating overlapping requests. Share, support and management actions branch on the vh_check_status
 * codes 10, 20 and 30 and on vh_is_pre_end. Preference flags read in onStart and onRestart reload
 * the data after a payment or close the screen after a publish.
 */
package com.obsalia.activity.lxb;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.adapter.lxb.LxbJoinListtListViewAdapter;
import com.obsalia.adapter.lxb.LxbReturnListListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.LxbProjectManagementDialogFragment;
import com.obsalia.entity.LxbHelpIndex;
import com.obsalia.entity.LxbReturnList;
import com.obsalia.entity.Nmr_EaseStoreUser;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.entity.Nmr_LxbSupportList;
import com.obsalia.entity.Nmr_Share_Item;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonSharePpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.BannerGlideImageLoader;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog2;
import com.obsalia.view.NmrListView;
import com.obsalia.view.PullToAddScrollView;
import com.obsalia.view.titlebar.NmrTitleBar2;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看某個項目信息
 */
public class ProjectInfoActivity extends BaseNoLoadingActivity {

    private NmrTitleBar2 nmrTitleBar;
    private Banner banner;
    private PullToAddScrollView scrollView;
    private CircleImageView circleImageView;

    ImageView ivAR, ivState;
    private TextView tvName, tvReleaseTime, tvStartTime, tvProgress, tvEndTime, tvTitle, tvContent, tvTargetAmount, tvCollectedAmount, tvSponsorsCount,
            tvDeliveryFee, tvDeliveryTime, tvSponsors;
    private ProgressBar pbProgressbar;
    private LinearLayout llBottom;
    private NmrListView lvProduct, lvSponsors;
    /**
     * Stays null until a successful POST_VILLAGE_HELP_INDEX_WHAT reply; the share, details,
     * support and title-bar handlers all read it and are only bound after it is set.
     */
    private LxbHelpIndex helpIndex;//首页數據
    /**
     * Filled by the POST_VILLAGE_RETURN_LIST_WHAT reply, which can arrive before or after
     * helpIndex; goSupportHim passes whatever value it holds at click time to SupportHimActivity.
     */
    private LxbReturnList returnList;//回報列表
    private LayoutInflater mInflater;
    /**
     * Read from the intent in assignViews, so assignViews must run before loadData, as onCreate
     * does; every request uses it as vh_id or helpId.
     */
    private String vhId;
    /**
     * Built at field initialisation with this as its argument, before onCreate has run;
     * assignViews binds it to infoList and to lvSponsors.
     */
    LxbJoinListtListViewAdapter joinListtListViewAdapter = new LxbJoinListtListViewAdapter(this);
    /**
     * Grows by one server page per supporter reply; onStart replaces it with a new empty list
     * before reloading after a payment.
     */
    private List<Nmr_LxbSupportInfo> infoList = new ArrayList<>();

    /**
     * The "vhId" key must match the getStringExtra call in assignViews. The activity is started
     * from the global StaticContext.CONTEXT, not from the caller.
     */
    public static void actionStart(String vhId) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProjectInfoActivity.class);
        intent.putExtra("vhId", vhId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxb_project_info);
        // Must come first: it reads vhId from the intent and creates the adapter binding that
        // loadData's replies depend on.
        assignViews();
        loadData();
        // Paired with unRegisterReceiver in onDestroy.
        UMShareInstance.getInstance().registerReceiver(this);
    }

    private void assignViews() {
        nmrTitleBar = findViewById(R.id.nmr_title_bar);
        llBottom = findViewById(R.id.ll_bottom);
        banner = findViewById(R.id.banner_view);
        scrollView = findViewById(R.id.scroll_view);
        circleImageView = findViewById(R.id.circle_image_view);
        ivState = findViewById(R.id.iv_state);
        ivAR = findViewById(R.id.iv_ar);
        tvName = findViewById(R.id.tv_name);
        tvReleaseTime = findViewById(R.id.tv_release_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvProgress = findViewById(R.id.tv_progress);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        pbProgressbar = findViewById(R.id.pb_progressbar);
        tvTargetAmount = findViewById(R.id.tv_target_amount);
        tvCollectedAmount = findViewById(R.id.tv_collected_amount);
        tvSponsorsCount = findViewById(R.id.tv_sponsors_count);
        lvProduct = findViewById(R.id.lv_product);
        tvDeliveryFee = findViewById(R.id.tv_delivery_fee);
        tvDeliveryTime = findViewById(R.id.tv_delivery_time);
        tvSponsors = findViewById(R.id.tv_sponsors);
        lvSponsors = findViewById(R.id.lv_sponsors);

        //上拉加载更多支持者
        scrollView.setPullListener(new PullToAddScrollView.onPullListener() {
            @Override
            public void onPull() {
                // Paging stops once the loaded supporters reach the server's supporter count,
                // which is parsed as an int. Each later page is keyed by the vhj_id of the last
                // loaded row. isLoading blocks a second request until a POST_VILLAGE_JOIN_LIST_WHAT
                // server reply, failed or not, clears it. A transport error or no network gets no
                // reply, so it stays set.
                if (helpIndex != null && helpIndex.getHelp() != null && infoList.size() < Integer.valueOf(helpIndex.getHelp().getVh_cache_support_person_num())) {
                    // The first page is requested by loadData with an empty vhj_id, so an empty
                    // list here means that reply has not arrived or added nothing, and the pull
                    // only logs. Example: with a count of "25" and 20 rows loaded, a pull asks for
                    // the page after row 20; at 25 rows it does nothing.
                    if (infoList.size() > 0) {
                        if (!isLoading) {
                            requestSupportData(infoList.get(infoList.size() - 1).getVhj_id());
                            isLoading = true;
                        }

                    } else {
                        AppLog.e("ProjectInfoActivity-------------------------------> infoList.size()=======0");
                    }
                }
            }
        });

        // The adapter holds the same list object that update appends pages to, so
        // notifyDataSetChanged alone shows new rows until onStart swaps in a new list.
        joinListtListViewAdapter.setList(infoList);
        lvSponsors.setAdapter(joinListtListViewAdapter);

        vhId = getIntent().getStringExtra("vhId");

        mInflater = LayoutInflater.from(this);

        //设置自动轮播，默认为true
        banner.isAutoPlay(false);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareInstance.getInstance().unRegisterReceiver();
    }

    /**
     * Sends three requests whose replies may come back in any order; each is handled independently
     * in update. Called again from onStart after a payment, so every step must tolerate running on
     * a screen that already shows data.
     */
    void loadData() {

        ArrayMap<String, String> mapData1 = new ArrayMap<>();
        mapData1.put("memberId", Constant.MEMBERID);
        mapData1.put("vh_id", vhId);
        // sendData2 calls the lambda with the reply, which update handles under the same flag as
        // the request.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_VILLAGE_HELP_INDEX_WHAT, LxbHelpIndex.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_HELP_INDEX_WHAT), mapData1,
                request -> update(UrlUtil.POST_VILLAGE_HELP_INDEX_WHAT, request));

        // An empty vhj_id asks for the first supporter page; later pages pass the last loaded
        // vhj_id.
        requestSupportData("");

        ArrayMap<String, String> mapData3 = new ArrayMap<>();
        mapData3.put("helpId", vhId);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_VILLAGE_RETURN_LIST_WHAT, LxbReturnList.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_RETURN_LIST_WHAT), mapData3,
                request -> update(UrlUtil.POST_VILLAGE_RETURN_LIST_WHAT, request));
    }


    @Override
    public void update(int flag, BaseFeed request) {
        // Cleared before the success check so that a failed supporter reply also lets the next
        // pull send a request.
        if (flag == UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT) {
            isLoading = false;
        }
        // A null reply or one whose flag is false changes nothing beyond the isLoading reset
        // above.
        if (request != null && request.isFlag()) {
            switch (flag) {
                case UrlUtil.POST_VILLAGE_HELP_INDEX_WHAT:
                    helpIndex = (LxbHelpIndex) request;
                    initValue();
                    break;
                case UrlUtil.POST_VILLAGE_RETURN_LIST_WHAT://獲取回報列表
                    returnList = (LxbReturnList) request;
                    setReturnList();
                    break;
                case UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT:
                    // Appends rather than replaces. setList is repeated because onStart may have
                    // swapped infoList for a new list, and this rebinds the adapter to it.
                    infoList.addAll(((Nmr_LxbSupportList) request).getList());
                    joinListtListViewAdapter.setList(infoList);
                    joinListtListViewAdapter.notifyDataSetChanged();

                    if (isLoading) {//老數據
                        isLoading = false;
                    }
                    break;
                // Reply to the end-project request sent from the management dialog via
                // CoreManager.sendStringPost with this screen as target.
                case UrlUtil.POST_VILLAGE_FINISH_WHAT:
                    finish();
                    break;
                case UrlUtil.POST_VILLAGE_DELETE_WHAT:
                    // Sets the refresh_lxb_publish_list preference flag before closing, as onStart
                    // also does after a payment.
                    SharedUtil.setPreferBool("refresh_lxb_publish_list");
                    finish();
                    break;
                // Reply to the request sent when rl_share is tapped; helpIndex is already set
                // because that click listener is only bound in initValue.
                case UrlUtil.POST_ZND_GET_NUM_WHAT:
                    if (request.isFlag()) {
                        Nmr_Share_Item shareItem = new Nmr_Share_Item();
                        shareItem.setShareContent(helpIndex.getShareContent());
                        shareItem.setShareTitle(helpIndex.getShareTitle());
                        shareItem.setShareUrl(helpIndex.getShareUrl());
                        shareItem.setShareNDDesc(helpIndex.getShareNDDesc());
                        shareItem.setShareNDTip(helpIndex.getShareNDTip());
                        // The first project image, when the list is non-empty, becomes the share
                        // image; otherwise no image is set.
                        if (CommonUtil.isNotEmpty(helpIndex.getHelp().getImgList())) {
                            shareItem.setShareImgUrl(helpIndex.getHelp().getImgList().get(0));
                        }
                        shareItem.setShareGroupTitle(helpIndex.getShareTitle());
                        // The reply's type value is copied into the share item as is.
                        shareItem.setMagicBeanShow(request.getType());//是否显示魔力豆
                        shareItem.setShareFrom("3");
                        shareItem.setId(vhId);
                        CommonSharePpw ppw = new CommonSharePpw(this, findViewById(R.id.rl_share), shareItem);
                        ppw.show();
                    }
                    break;
            }
        }
    }

    /**
     * isLoading is set by the pull listener after it sends a page request and cleared by update on
     * any POST_VILLAGE_JOIN_LIST_WHAT reply.
     */
    boolean started = false, isLoading = false;

    private void requestSupportData(String vhjId) {
        ArrayMap<String, String> mapData2 = new ArrayMap<>();
        mapData2.put("helpId", vhId);
        mapData2.put("vhj_id", vhjId);
        // joinState is always sent as an empty value.
        mapData2.put("joinState", "");
        // sendDataNew also answers an unsuccessful reply, so update can clear isLoading for it.
        AsyncInstance.getInstance().sendDataNew(this, UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT, Nmr_LxbSupportList.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT), mapData2,
                new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed request) {
                        update(UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT, request);
                    }

                    @Override
                    public void onFail(BaseFeed request) {
                        update(UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT, request);
                    }
                });
    }


    /**
     * A new adapter is built on every reply; false is passed with the list as given.
     */
    private void setReturnList() {
        LxbReturnListListViewAdapter returnListListViewAdapter = new LxbReturnListListViewAdapter(this);
        returnListListViewAdapter.setList(returnList.getList(), false);
        lvProduct.setAdapter(returnListListViewAdapter);

        // The tapped row's position is forwarded as the selected reward index; the support button
        // below always passes 0.
        lvProduct.setOnItemClickListener((parent, view, position, id) -> goSupportHim(position));
    }


    @SuppressLint("SetTextI18n")
    private void initValue() {
        if (helpIndex != null) {
            // Banner images are set only when the project data and a non-empty image list exist;
            // the lines after read getHelp() without that check.
            if (helpIndex.getHelp()!=null&&CommonUtil.isNotEmpty(helpIndex.getHelp().getImgList())){
                //设置图片集合
                banner.setImages(helpIndex.getHelp().getImgList()).start();
            }

            nmrTitleBar.setText(helpIndex.getHelp().getVh_title());

            CommonUtil.loadImageForRound(circleImageView, helpIndex.getHelp().getMember_face());
            tvName.setText(helpIndex.getHelp().getMember_truename());
            tvReleaseTime.setText(helpIndex.getHelp().getFmtvh_release_time());
            tvStartTime.setText(helpIndex.getHelp().getFmtvh_start_time() + getString(R.string.remain_days));
            tvEndTime.setText(helpIndex.getHelp().getEnd_day_num());
            tvTitle.setText(helpIndex.getHelp().getVh_title());

            findViewById(R.id.rl_share).setOnClickListener(v -> {
                // Sharing needs audit status 20 and non-blank share content. The
                // POST_ZND_GET_NUM_WHAT reply then builds the share panel in update.
                switch (Integer.valueOf(helpIndex.getHelp().getVh_check_status())) {
                    case 10://10审核中20审核成功30审核失败
                        AppToast.showToast(getString(R.string.this_project_have_not_pass_audit));
                        break;
                    case 20:
                        if (StrUtil.isNotBlank(helpIndex.getShareContent())){
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("memberId", Constant.MEMBERID);
                            map.put("type", "3");
                            CoreManager.sendStringPost(UrlUtil.POST_ZND_GET_NUM_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ZND_GET_NUM_WHAT), map);
                        }

                        break;
                    case 30:
                        AppToast.showToast(getString(R.string.this_project_have_not_pass_audit));
                        break;
                }
            });

            findViewById(R.id.tv_project_details).setOnClickListener(v -> CommonWebViewActivity.actionStart(helpIndex.getHelp().getVh_title(), helpIndex.getHtmlUrl()));

            // Renders the content as HTML; blank or missing content shows an empty string.
            tvContent.setText(StrUtil.isNotBlank(helpIndex.getHelp().getVh_content()) ? Html.fromHtml(helpIndex.getHelp().getVh_content()) : "");
            // vh_is_pre_end of 0 shows the audit-state icon; any other value shows the ended icon.
            // Only status 20 leaves the support button colour unchanged, and an unlisted status
            // sets no icon.
            if (helpIndex.getHelp().getVh_is_pre_end() == 0) {
                switch (Integer.valueOf(helpIndex.getHelp().getVh_check_status())) {
                    case 10:
                        CommonUtil.loadImage2(this, ivState, R.mipmap.shenhezhong);
                        findViewById(R.id.btn_support).setBackgroundResource(R.color.Gray_CCCCCC);
                        break;
                    case 20:
                        CommonUtil.loadImage2(this, ivState, R.mipmap.yitongguo);
                        break;
                    case 30:
                        CommonUtil.loadImage2(this, ivState, R.mipmap.shshibai);
                        findViewById(R.id.btn_support).setBackgroundResource(R.color.Gray_CCCCCC);
                        break;
                }
            } else {
                CommonUtil.loadImage2(this, ivState, R.mipmap.xmjieshu);
                findViewById(R.id.btn_support).setBackgroundResource(R.color.Gray_CCCCCC);
            }

            // Amounts are shown as the server's strings with a yen sign prefixed, without
            // reformatting.
            tvTargetAmount.setText("￥" + helpIndex.getHelp().getVh_target_money());
            tvCollectedAmount.setText("￥" + helpIndex.getHelp().getVh_cache_now_money());
            tvSponsorsCount.setText(helpIndex.getHelp().getVh_cache_support_person_num() + getString(R.string.person_count));

            // Example: target "1000" and collected "250" give 250 * 100 / 1000 = 25.0, so the bar
            // is set to 25 and the label ends in the formatted 25 plus "%". The int cast
            // truncates, so 33.9 gives a bar of 33.
            float target = Float.valueOf(helpIndex.getHelp().getVh_target_money());
            float now = Float.valueOf(helpIndex.getHelp().getVh_cache_now_money());
            float process = now * 100 / target;
            // A target of "0" makes process Infinity, or NaN when the collected amount is also 0,
            // and new BigDecimal on the next line throws NumberFormatException for both.
            pbProgressbar.setProgress((int) process);
            tvProgress.setText(getString(R.string.collected_amount) + DataFormatter.formatBigDecimal(new BigDecimal(process)) + "%");

            tvDeliveryFee.setText(helpIndex.getHelp().getVh_freight());//運費
            tvDeliveryTime.setText(helpIndex.getHelp().getVh_send_goods_time());//發送時間
            // The supporter count string fills the who_support_him format template.
            tvSponsors.setText(String.format(getString(R.string.who_support_him), helpIndex.getHelp().getVh_cache_support_person_num()));

            findViewById(R.id.btn_support).setOnClickListener(v -> goSupportHim(0));

            // Runs only after the project index has arrived, since both calls below need
            // helpIndex.
            prepareRightTop();

            vpReady();
        }
    }

    //去支持他
    private void goSupportHim(int position) {
        // Nothing happens unless checkLogin2 returns true. After that the same end and audit
        // checks as in initValue decide between a toast and opening the support screen.
        if (CommonUtil.checkLogin2()) {
            if (helpIndex.getHelp().getVh_is_pre_end() == 0) {
                switch (Integer.valueOf(helpIndex.getHelp().getVh_check_status())) {
                    case 10://10审核中20审核成功30审核失败
                        AppToast.showToast(getString(R.string.this_project_have_not_pass_audit));
                        break;
                    case 20:
                        // position picks the reward inside returnList; the support button passes 0
                        // and reward rows pass their own index.
                        SupportHimActivity.actionStart(returnList, position);
                        break;
                    case 30:
                        AppToast.showToast(getString(R.string.this_project_have_not_pass_audit));
                        break;
                }
            } else {
                AppToast.showToast(getString(R.string.this_project_is_end));
            }
        }
    }

    //顶部right
    private void prepareRightTop() {
        if (helpIndex != null) {
            // Only the publisher gets the management menu; everyone else gets a contact button.
            // This also runs from onStart, so the choice follows the current Constant.MEMBERID.
            // Before case POST_VILLAGE_HELP_INDEX_WHAT arrives, helpIndex is null and nothing is
            // set.
            if (helpIndex.getHelp().getVh_release_member_id().equals(Constant.MEMBERID)) {//是自己发布的
                nmrTitleBar.setRightText(getString(R.string.project_management));
                nmrTitleBar.setListener2(new OnTitleBarListener2() {
                    @Override
                    public void onRightClick() {
                        // Checks for a fragment with this tag first, so repeated taps do not stack
                        // a second management dialog.
                        if (!CommonUtil.checkFragmentExist("LxbProjectManagementDialogFragment", ProjectInfoActivity.this)) {
                            LxbProjectManagementDialogFragment fragment = LxbProjectManagementDialogFragment.newInstance(new LxbProjectManagementDialogFragment.projectManagementListener() {
                                @Override
                                public void onSupportRecord() {//支持记录
                                    SupportRecordActivity.actionStart(ProjectInfoActivity.this, vhId);
                                }

                                @Override
                                public void onProjectDelete() {//删除项目
                                    // Shows the server-supplied delete message for confirmation;
                                    // only the positive button sends the delete request, whose
                                    // successful reply sets the refresh flag and closes the screen
                                    // in update.
                                    CustomDialog2.Builder builder = new CustomDialog2.Builder(ProjectInfoActivity.this);
                                    builder.setTitle(getResources().getString(R.string.hint));
                                    builder.setContent(helpIndex.getDeleteMsg());
                                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Map<String, String> mapData4 = new HashMap<>();
                                            mapData4.put("memberId", Constant.MEMBERID);
                                            mapData4.put("vh_id", vhId);
                                            CoreManager.sendStringPost(UrlUtil.POST_VILLAGE_DELETE_WHAT, ProjectInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_DELETE_WHAT), mapData4);
                                        }
                                    });
                                    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.create().show();
                                }

                                @Override
                                public void onProjectEnd() {//结束项目
                                    // For a project that failed audit ("30"), this action opens
                                    // StartAProjectLxbActivity with the current project and reward
                                    // data instead of asking to end it.
                                    if (helpIndex.getHelp().getVh_check_status().equals("30")) {//审核失败
                                        StartAProjectLxbActivity.actionStart(helpIndex, returnList);
                                    } else {
                                        CustomDialog2.Builder builder = new CustomDialog2.Builder(ProjectInfoActivity.this);
                                        builder.setTitle(getResources().getString(R.string.hint));
                                        builder.setContent(helpIndex.getFinishMsg());
                                        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                // On confirmation, sends the end request; its
                                                // successful reply is handled in update, which
                                                // closes the screen.
                                                Map<String, String> mapData4 = new HashMap<>();
                                                mapData4.put("memberId", Constant.MEMBERID);
                                                mapData4.put("vh_id", vhId);
                                                CoreManager.sendStringPost(UrlUtil.POST_VILLAGE_FINISH_WHAT, ProjectInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_FINISH_WHAT), mapData4);
                                            }
                                        });
                                        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                        builder.create().show();
                                    }

                                }

                                @Override
                                public void onContactCs() {//联系客服
                                    // Dials the customer phone number that came with the project
                                    // index.
                                    CommonUtil.callPhone(helpIndex.getCustomerPhone());
                                }

                            }, helpIndex);
                            // Marks the dialog as belonging to a project that failed audit, the
                            // same condition that sends onProjectEnd down the restart path.
                            if (helpIndex.getHelp().getVh_check_status().equals("30")) {//审核失败
                                fragment.setFailed(true);
                            }
                            fragment.setContext(ProjectInfoActivity.this);
                            // Shown under the same tag that checkFragmentExist looks for above.
                            CommonUtil.initDialogFragment(fragment, "LxbProjectManagementDialogFragment", ProjectInfoActivity.this);
                        }
                    }
                });
            } else {
                nmrTitleBar.setRightText(getString(R.string.contact_ta));
                nmrTitleBar.setListener2(() -> {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("storeId", helpIndex.getHelp().getVh_release_member_id());
                    // The chat opens once the POST_GET_IM_SERVICE_MESSAGE_WHAT call returns; its
                    // response is not read here.
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT, Nmr_EaseStoreUser.class, UrlUtil.getUrl(UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT), map,
                            request -> IMChatActivity.actionStartToUser(this, helpIndex.getHelp().getVh_release_member_id(), helpIndex.getHelp().getMember_truename()));
                });
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //发布成功回调
        if (SharedUtil.getPreferBool("lxb_publish_project")) {
            SharedUtil.setPreferBool("lxb_publish_project", false);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the title-bar action follows a login or account change that
        // happens while the screen is in the background.
        prepareRightTop();
        //支付成功回调
        if (SharedUtil.getPreferBool("lxb_pay_success")) {
            // A fresh list makes the reloaded first page replace the old rows. Until that reply
            // rebinds the adapter, a pull sees size 0 and only logs.
            infoList = new ArrayList<>();
            loadData();
            SharedUtil.setPreferBool("lxb_pay_success", false);
            SharedUtil.setPreferBool("refresh_lxb_publish_list");
        }
    }

    /**
     * Lets a banner tap open the zoomable image viewer at the tapped position; the listener is
     * registered only when the image list is non-empty.
     */
    void vpReady() {
        ArrayList<String> goodsImg = helpIndex.getHelp().getImgList();
        if (goodsImg != null && goodsImg.size() > 0) {
            banner.setOnBannerListener(position -> CommonZoomPictureViewPagerActivity.actionStart(goodsImg, "", "", position, true));
        }
    }
}
