/*
 * Shows a single topic whose id arrives in the "hct_id" intent extra. The screen covers the
 * author, the body as text and images, a video or a web page, likes, rewards and a paged,
 * always-expanded comment list. From it the user can like, comment, reply, delete, reward, share,
 * report or manage the topic. onCreate calls initComponent, which binds views and listeners and
 * then requests comment page 1 and the topic; replies and posted actions are handled in
 * update(what, feed), keyed by the UrlUtil request code. initValue fills the topic views only once
 * the topic arrives, which is why most click handlers first check topic != null. Paging state
 * (itemList, commentList, currentPage, isLoading), reply-target state (commentReply,
 * replyTargetId, groupPosition, childPosition) and emoji-panel state (emojiShow, showEmo) are
 * shared between the listeners and update.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnActionBarListener;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.charge.ChargePayActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.home.HomeTopicInfoCommentExpandableListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.RewardDialogFragment;
import com.obsalia.entity.NmrChargeResponse;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_Read_Topic;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.entity.Nmr_Reward_List_Item;
import com.obsalia.entity.Nmr_Topic_Comment;
import com.obsalia.entity.Nmr_Topic_Comment_Item;
import com.obsalia.fragment.EmojiFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.popupwindow.KeyboardPpw2;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DateUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.CustomDialog1;
import com.obsalia.view.NmrExpandableListView;
import com.obsalia.view.PullToAddScrollView;
import com.obsalia.view.titlebar.NmrActionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also receives the reward dialog's callbacks: onKeyBoard shows the amount keypad and onReward
 * starts payment for the amount typed in that dialog.
 */
public class HomeTopicInfoActivity extends BaseActivity implements RewardDialogFragment.OnKeyBoardListener {

    long lastClickTime = 0L;
    //初始化控件
    private NmrActionBar ntbTitleBar;
    private RelativeLayout rlMember;
    private CircleImageView civMemberImage;
    private ImageView ivImageRight;
    private TextView tvMemberName;
    private TextView tvCircleLevel;
    private TextView tvSignature;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvCircleName;
    private TextView tvReadAmount;
    private TextView tvContent;
    private LinearLayout layoutImages;
    private ImageView ivBigV;
    private TextView tvLocation;
    TextView tvFooter;
    private TextView tvCommentsAmount;
    private CheckBox cbRecommendAmount;
    private ImageView ivMore;
    private View mContentView;
    private PullToAddScrollView scrollView;
    private RelativeLayout rlImageList;
    private LinearLayout llImageList;

    private ImageView ivRecommendProductImage;
    private TextView tvSlogan;
    private NmrExpandableListView nmrlvListview;
    private LinearLayout llBottom;
    /**
     * Toggles between the emoji panel and the soft keyboard; its icon shows R.mipmap.smile while
     * the panel is closed and R.mipmap.jianpan while it is open.
     */
    private ImageView ivIcon ;
    /**
     * Frame that hosts EmojiFragment; it starts GONE and is shown either directly or by the layout
     * listener once the keyboard has closed.
     */
    private View emoLayout;
    private EditText etReply;
    private Button btnSend ;
    /**
     * Shown when no comments are loaded; rlReachBottom is shown instead when at least one comment
     * is loaded.
     */
    private RelativeLayout rlDefault;
    private RelativeLayout rlReachBottom;

    InputMethodManager imm;
    //初始化自定义适配器 评论部分
    HomeTopicInfoCommentExpandableListAdapter commentsAdapter;

    //保存话题的id
    String htcId;
    // 保存读话题的实体类信息
    Nmr_Read_Topic topic;
    //评论实体类接收数据
    private Nmr_Topic_Comment commentList;
    /**
     * Comments from every page loaded so far, in arrival order; adapter positions index straight
     * into it, and reloadCommentsAndResetReply swaps in a new empty list.
     */
    private List<Nmr_Topic_Comment_Item> itemList=new ArrayList<>();
    /**
     * pnum of the last comment page received; 0 until the first reply, so the pull check compares
     * it with the page total.
     */
    Integer currentPage=0;
    /**
     * Index into itemList of the comment a reply belongs to, set by onMessage or
     * onChildContentPosition and read by the send button when commentReply is true.
     */
    private int groupPosition ;
    private int childPosition ;
    /**
     * false makes the send button post a top-level comment; true posts a reply under
     * itemList[groupPosition] aimed at replyTargetId.
     */
    private boolean commentReply=false;//表示未评论和回复状态
    /**
     * "0" aims the reply at the comment itself; any other value is the hctcr_id of the sub-reply
     * being answered.
     */
    private String replyTargetId="0";  //表示未评论和回复的目标
    /**
     * Pending request to open the emoji panel once the keyboard has gone; the layout listener
     * consumes and clears it.
     */
    private boolean showEmo=false;
    /**
     * Whether the emoji panel counts as open, which decides what the next tap on ivIcon does.
     */
    private boolean emojiShow = false;
    /**
     * Built lazily by onKeyBoard and set back to null on dismiss, so a dismissed popup is never
     * shown again.
     */
    private KeyboardPpw2 ppw2;
    /**
     * Blocks further page requests while one comment page is in flight.
     */
    private boolean isLoading=false;
    /**
     * Rewards completed from this screen, added to the topic's server count each time payment
     * returns.
     */
    private int rewardsPaid = 0;

    /**
     * Starts the screen from the app-wide StaticContext.CONTEXT rather than an Activity, which is
     * why FLAG_ACTIVITY_NEW_TASK is set; initComponent reads the id back under the same "hct_id"
     * key.
     */
    public static void actionStart(String htcId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeTopicInfoActivity.class);
        intent.putExtra("hct_id", htcId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * Same as the one-argument form, with an extra "type" string added to the intent.
     */
    public static void actionStart(String htcId, String type) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeTopicInfoActivity.class);
        intent.putExtra("hct_id", htcId);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponent, because every findViewById there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_info);
        initComponent();
    }

    /**
     * Slides the emoji panel away when a touch lands at or above the top edge of the bottom bar.
     * It compares the event's y with llBottom's y in window coordinates, animates the panel down
     * by its own height over 500 ms, and sets it GONE only when the animation ends.
     */
    @Override
    public void cancel(View v,MotionEvent event){
        int[] l = {0, 0};
        llBottom.getLocationInWindow(l);
        if (emoLayout.getVisibility() == View.VISIBLE && event.getY() <= l[1]) {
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
                    // 动画结束时再隐藏
                    emoLayout.setVisibility(View.GONE);
                }
            });
            emoLayout.startAnimation(disappearAnimation);
            // The icon and flag are reset at once, before the animation ends, so a quick second
            // tap on ivIcon sees the panel as closed.
            ivIcon.setImageResource(R.mipmap.smile);
            emojiShow = false;
        }
    }

    @Override
    public void onBackPressed() {
        // setResult also finishes the activity; the guard skips passing results back when the
        // topic never loaded.
        if (topic != null) {
            setResult();
        }
        super.onBackPressed();
    }

    /**
     * Binds every view, wires all listeners and the comment adapter, then fires the first comment
     * and topic requests, so it must run after setContentView.
     */
    public void initComponent() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        htcId = getIntent().getStringExtra("hct_id");

        // Example for the keyboard-closed test: on a 1920 px screen the threshold is 640 px, so
        // bottom moving from 1100 to 1800 (700 px) opens the panel, while a change of 300 px does
        // not; zero values from the first layout pass are ignored.
        findViewById(R.id.ll_contentLayout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //键盘收起（布局底部下移超过屏幕高度的三分之一）后再显示表情
                if (showEmo && oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > ScreenUtil.getScreenHeight() / 3) {
                    emoLayout.setVisibility(View.VISIBLE);//把表情布局显示出来
                    // Gives the content back its weight now that the panel occupies the space the
                    // keyboard left, undoing lockContentHeight.
                    unlockContentHeightDelayed();        //解锁内容布局的高度
                    showEmo = false;                   //重置判断值为false
                }
            }
        });

        scrollView=(PullToAddScrollView) findViewById(R.id.scroll_view);
        // A further page is requested only after the topic has loaded, the page total is known, no
        // load is in flight and the last page read is below the total. For example, pnum 2 of 3
        // requests page 3. isLoading is cleared in update(POST_GET_TOPIC_COMMENT_WHAT), which every
        // server reply reaches, failed or not; a transport error or no network gets no reply, so it
        // stays set.
        scrollView.setPullListener(new PullToAddScrollView.onPullListener() {
            @Override
            public void onPull() {
                if(topic!=null){
                    if(commentList != null){
                        if(commentList.getTotalPageNum() != null && !isLoading && currentPage <  commentList.getTotalPageNum()){
                            loadCommentData(commentList.getPnum() + 1);
                            isLoading = true;
                        }
                    }else{
                        AppLog.e("HomeTopicInfoActivity.class------------------------------commentList == null> ");
                    }
                }
            }
        });
        ivBigV = (ImageView) findViewById(R.id.iv_bigv);
        //设置标题栏的点击监听事件
        ntbTitleBar = (NmrActionBar) findViewById(R.id.ntb_title_bar);
        // The back button only sets a result once the topic is loaded; otherwise the title bar's
        // back tap does not close the screen here.
        ntbTitleBar.setActionBarListenter(new OnActionBarListener() {
            @Override
            public void onLeftBackClick() {
                if (topic != null) {
                    setResult();
                }
            }

            @Override
            public void onRightTextViewClick() {
            }

            @Override
            public void onRightIcon1Click() {
                // The owner id is what setShare compares with the current member to pick the owner
                // or visitor menu.
                if (topic != null && topic.getOwnerId() != null) {
                    setShare();
                }
            }
        });

        //点击头像上的区域,进入个人详情
        rlMember = (RelativeLayout) findViewById(R.id.rl_member);
        // Opens the author's detail page, passing the author's member id as a string in the
        // "focus" extra; taps before the topic loads, or on a topic without an author id, do
        // nothing.
        rlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic != null) {
                    CommonUtil.controlView(rlMember);
                    if (topic.getHct_member_id() != null) {
                        Intent intent = new Intent(HomeTopicInfoActivity.this, HomeCirclePersonalDetailActivity.class);
                        intent.putExtra("focus", Long.toString(topic.getHct_member_id()));
                        startActivity(intent);
                    }
                }
            }
        });

        mContentView=findViewById(R.id.rl_mcotentview);

        //绑定控件
        layoutImages = (LinearLayout) findViewById(R.id.layout_images);
        ivImageRight = (ImageView) findViewById(R.id.iv_image_right);
        civMemberImage = (CircleImageView) findViewById(R.id.civ_member_image);
        tvMemberName = (TextView) findViewById(R.id.tv_member_name);
        tvCircleLevel = (TextView) findViewById(R.id.tv_circle_level);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCircleName = (TextView) findViewById(R.id.tv_circle_name);
        tvReadAmount = (TextView) findViewById(R.id.tv_read_amount);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvFooter = (TextView) findViewById(R.id.tv_footer);
        tvCommentsAmount = (TextView) findViewById(R.id.tv_comments_amount);
        rlImageList = (RelativeLayout) findViewById(R.id.rl_image_list);
        llImageList = (LinearLayout) findViewById(R.id.ll_image_list);

        // Switches the input to a top-level comment for logged-in users: focuses the field, clears
        // reply mode, restores the default hint and toggles the soft keyboard.
        tvCommentsAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.checkLogin2()) {
                    etReply.setFocusable(true);
                    etReply.requestFocus();
                    commentReply = false;
                    etReply.setHint(getString(R.string.reply));
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // 点赞监听事件
        cbRecommendAmount = (CheckBox) findViewById(R.id.cb_recommend_amount);
        // The checkbox has already toggled when this runs. "10" is sent for checked and "20" for
        // unchecked, and update(POST_TOPIC_ZAN_WHAT) adjusts the count or undoes the toggle. A user
        // who is not logged in is forced back to unchecked.
        cbRecommendAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.checkLogin2()) {
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("hct_id", htcId);
                    mapData.put("memberId", Constant.MEMBERID);
                    if (cbRecommendAmount.isChecked()) {
                        mapData.put("agree_status", "10");
                    } else {
                        mapData.put("agree_status", "20");
                    }
                    CoreManager.sendStringPost(UrlUtil.POST_TOPIC_ZAN_WHAT, HomeTopicInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_TOPIC_ZAN_WHAT), mapData);
                } else {
                    cbRecommendAmount.setChecked(false);
                }
            }
        });
        ivMore = (ImageView) findViewById(R.id.iv_more);
        // Opens the same owner or visitor menu as the title bar's right icon.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic != null && topic.getOwnerId() != null) {
                    setShare();
                }
            }
        });

        ivRecommendProductImage = (ImageView) findViewById(R.id.iv_recommend_product_image);
        tvSlogan = (TextView) findViewById(R.id.tv_slogan);



        //显示列表
        nmrlvListview = (NmrExpandableListView) findViewById(R.id.nmrlv_listview);


        //初始化底部的布局
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        emoLayout = findViewById(R.id.frame_layout);


        // Reward button: logged-in users get the reward dialog and other users are sent to
        // LoginActivity; taps before the topic loads are ignored because onRewardDialog needs the
        // author's face.
        findViewById(R.id.btn_spare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic != null) {
                    if (CommonUtil.checkLogin2()) {
                        onRewardDialog();
                    } else {
                        startActivity(new Intent(HomeTopicInfoActivity.this,LoginActivity.class));
                    }
                }
            }
        });


        // Tap handling on ACTION_UP only. It returns true for every event, which consumes the
        // whole gesture, so no click listener on ivIcon would fire.
        ivIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(!emojiShow){
                        // Example: on a 1920 px screen the limit is 1290 px, so a 1000 px content
                        // area means the keyboard is up. The height is then locked, the keyboard
                        // hidden, and the panel left for the layout listener to show. A taller
                        // content area means there is no keyboard, so the panel opens at once.
                        if(ScreenUtil.getScreenHeight()*2/3+10 > findViewById(R.id.ll_contentLayout).getHeight()){
                            lockContentHeight();
                            showEmo = true;
                            emojiShow =true;
                            imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                            ivIcon.setImageResource(R.mipmap.jianpan);
                        }else{
                            emoLayout.setVisibility(View.VISIBLE);
                            ivIcon.setImageResource(R.mipmap.jianpan);
                            emojiShow =true;
                        }
                    }else{
                        ivIcon.setImageResource(R.mipmap.smile);
                        emoLayout.setVisibility(View.GONE);
                        // Closing the panel toggles the soft keyboard so typing can continue
                        // straight away.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        emojiShow =false;
                    }
                }
                return true;
            }
        });
        etReply=(EditText)findViewById(R.id.et_reply);
        // Touching the input closes the emoji panel; returning false lets the EditText still take
        // focus and place the caret.
        etReply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emoLayout.setVisibility(View.GONE);
                ivIcon.setImageResource(R.mipmap.smile);
                emojiShow =false;
                return false;
            }
        });
        // EmojiFragment is given etReply as the field it writes into; the panel is hidden right
        // after so it only appears on request.
        FragmentManagerUtil.replaceFragment(fragmentManager, EmojiFragment.newInstance(etReply), R.id.frame_layout,
                true);
        emoLayout.setVisibility(View.GONE);

        btnSend = (Button) findViewById(R.id.btn_send);
        rlDefault = (RelativeLayout) findViewById(R.id.rl_default);
        rlReachBottom = (RelativeLayout) findViewById(R.id.rl_reach_bottom);

        //初始化评论的数据，初始化的时候，实现一些点击事件

        commentsAdapter = new HomeTopicInfoCommentExpandableListAdapter(new HomeTopicInfoCommentExpandableListAdapter.onDeleteClickListener() {
            @Override
            public void onSubDelete(final String hctcID, final String commentID) {
                // Asks for confirmation before posting POST_DELETE_REPLY_WHAT with the sub-reply's
                // id; update reloads the list when the server accepts it.
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        HomeTopicInfoActivity.this);
                builder.setTitle(getResources().getString(R.string.sure_to_delete));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Map<String, String> mapData = new HashMap<String, String>();
                                mapData.put("hctcr_id", commentID);
                                mapData.put("memberId", Constant.MEMBERID);
                                CoreManager.sendStringPost(UrlUtil.POST_DELETE_REPLY_WHAT, HomeTopicInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_DELETE_REPLY_WHAT), mapData);
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
            //实现评论名字的点击
            @Override
            public void onNameClick(String id) {
                Intent intent = new Intent(HomeTopicInfoActivity.this, HomeCirclePersonalDetailActivity.class);
                intent.putExtra("focus", id);
                startActivity(intent);
            }
            //实现子评论的回复状态
            @Override
            public void onChildContentPosition(int groupPosition, int childPosition) {
                if (CommonUtil.checkLogin2()) {
                    HomeTopicInfoActivity.this.groupPosition=groupPosition;
                    HomeTopicInfoActivity.this.childPosition=childPosition;
                    etReply.setFocusable(true);
                    etReply.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    if(itemList.get(groupPosition).getReplyList().get(childPosition).getHctcr_reply_person().equals(Constant.MEMBERID)){
                        etReply.setHint(getString(R.string.jump_into_the_conversation));
                        replyTargetId="0";
                    } else {
                        etReply.setHint(getString(R.string.reply_with_blank)+itemList.get(groupPosition).getReplyList().get(childPosition).getReplyPersonNick()+ getString(R.string.colon));
                        replyTargetId=itemList.get(groupPosition).getReplyList().get(childPosition).getHctcr_id();
                    }
                    commentReply=true;
                }
            }
            //实现消息的状态
            @Override
            public void onMessage(int groupPosition) {
                if (CommonUtil.checkLogin2()) {
                    HomeTopicInfoActivity.this.groupPosition=groupPosition;
                    etReply.setFocusable(true);
                    etReply.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etReply.setHint(getString(R.string.jump_into_the_conversation));
                    replyTargetId="0";
                    commentReply=true;
                }
            }
            //实现删除的点击
            @Override
            public void onDelete(final String hctcId) {
                // Asks for confirmation before posting POST_DELETE_TOPIC_COMMENT_WHAT with the
                // comment's hctc_id; on success update reloads and lowers the counter.
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        HomeTopicInfoActivity.this);
                builder.setTitle(getResources().getString(R.string.sure_to_delete));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Map<String, String> mapData = new HashMap<String, String>();
                                mapData.put("hctc_id", hctcId);
                                mapData.put("memberId", Constant.MEMBERID);
                                CoreManager.sendStringPost(UrlUtil.POST_DELETE_TOPIC_COMMENT_WHAT, HomeTopicInfoActivity.this, UrlUtil.getUrl(UrlUtil.POST_DELETE_TOPIC_COMMENT_WHAT), mapData);
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        nmrlvListview.setAdapter(commentsAdapter);
        // Returning true consumes group clicks, so groups never collapse; the click only
        // re-measures the list height with setListViewHeight.
        nmrlvListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                setListViewHeight(parent);
                return true;
            }
        });


        //一上来先加载评论数据
        loadCommentData(1);
        // 加载数据
        loadTopicData();
    }
    /**
     * Pins the content area at its current pixel height with weight 0, so it keeps its size
     * between the keyboard closing and the emoji panel appearing.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView
                .getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0f;
        mContentView.setLayoutParams(params);
    }

    /**
     * Restores weight 1.0 so the content area again takes its share of the leftover space; the
     * pixel height set by lockContentHeight is left in the params.
     */
    private void unlockContentHeightDelayed() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView
                .getLayoutParams();
        params.weight = 1.0f;
        mContentView.setLayoutParams(params);
    }




    /**
     * Returns RESULT_OK with the like state, the like count text and the number of comments loaded
     * so far, then finishes. With two pages of 10 loaded, "comment" is 20, whatever the server
     * total is.
     */
    private void setResult() {
        Intent intent=new Intent();
        intent.putExtra("like", cbRecommendAmount.isChecked());
        intent.putExtra("likeAmount", cbRecommendAmount.getText().toString());
        intent.putExtra("comment", itemList != null && itemList.size() > 0 ? itemList.size() : 0);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Sums the heights of every group row plus the child rows of every open group, since a group
     * click does not toggle the group. Dividers add (groups - 1) times the divider height, e.g. 3
     * groups with 2 px dividers add 4 px.
     */
    private void setListViewHeight(ExpandableListView parent) {
        ExpandableListAdapter listAdapter = parent.getExpandableListAdapter();
        int height = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // No recycled view is passed, so each row is fetched from the adapter and measured at
            // the list's exact width with unbounded height.
            View groupItem = listAdapter.getGroupView(i, false, null, parent);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            height += groupItem.getMeasuredHeight();
            if (parent.isGroupExpanded(i)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            parent);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    height += listItem.getMeasuredHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        int tempHeight = (height + (parent.getDividerHeight() * ((listAdapter
                .getGroupCount()) - 1)));
        // Example: with no groups the sum is 0 plus a 2 px divider times (0 - 1), giving -2, which
        // is below 10 and becomes 200 px.
        if (tempHeight < 10) {
            tempHeight = 200;
        }
        params.height = tempHeight;
        parent.setLayoutParams(params);
        parent.requestLayout();
    }





    //查询评论列表
    private  void  loadCommentData(Integer id){
        ArrayMap<String,String> mapData = new ArrayMap<>();
        mapData.put("hct_id" , htcId);//话题id
        if(id != null) {
            mapData.put("id", String.valueOf(id));
        }
        // sendDataNew also answers an unsuccessful reply, so update can clear isLoading for it.
        AsyncInstance.getInstance().sendDataNew(this, UrlUtil.POST_GET_TOPIC_COMMENT_WHAT, Nmr_Topic_Comment.class, UrlUtil.getUrl(UrlUtil.POST_GET_TOPIC_COMMENT_WHAT), mapData, new AsyncInstance.OnServerDataListener1() {
            @Override
            public void onSuccess(BaseFeed feed) {
                update(UrlUtil.POST_GET_TOPIC_COMMENT_WHAT,feed);
            }

            @Override
            public void onFail(BaseFeed feed) {
                update(UrlUtil.POST_GET_TOPIC_COMMENT_WHAT,feed);
            }
        });
    }

    /**
     * 加载话题数据
     */
    private void loadTopicData(){
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("hct_id", htcId);
        if(StrUtil.isNotBlank(Constant.MEMBERID)){
            mapData.put("memberId", Constant.MEMBERID);
        }
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_READ_TOPIC_WHAT, Nmr_Read_Topic.class, UrlUtil.getUrl(UrlUtil.POST_READ_TOPIC_WHAT), mapData, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                update(UrlUtil.POST_READ_TOPIC_WHAT, feed);
            }
        });
    }

    //根据接口返回的数据更新界面
    @Override
    public void update(int what, BaseFeed obj) {
        //获取的评论列表的值
        if (what == UrlUtil.POST_GET_TOPIC_COMMENT_WHAT) {
            // Cleared for every comment reply, including a null feed, before any other check, so
            // the next pull can request again.
            isLoading = false;
        }
        if (what == UrlUtil.POST_GET_TOPIC_COMMENT_WHAT && obj != null) {
            if (obj.isFlag()) {
                commentList = (Nmr_Topic_Comment) obj;
                if(commentList != null){
                    // Rows are appended rather than replacing the list, so pages 1, 2 and 3 stack
                    // in order; currentPage follows the server's pnum.
                    currentPage = commentList.getPnum();
                    itemList.addAll(commentList.getRowList());
                }else{
                    AppLog.e("HomeTopicInfoActivity.class------------------------------commentList == null> ");
                }


                if (itemList.size() > 0) {
                    rlDefault.setVisibility(View.GONE);
                    rlReachBottom.setVisibility(View.VISIBLE);
                } else {
                    rlDefault.setVisibility(View.VISIBLE);
                    rlReachBottom.setVisibility(View.GONE);
                }
                commentsAdapter.setList(itemList);
                // Every group is expanded after each page, because group clicks are consumed and
                // cannot expand them.
                for (int i = 0; i < itemList.size(); i++) {
                    nmrlvListview.expandGroup(i);
                }
            }

        }
        //话题内容界面的接收值
        else if (what == UrlUtil.POST_READ_TOPIC_WHAT && obj != null && obj.isFlag()) {
                // initValue runs on each successful topic reply; in the code shown, the topic is
                // requested only once, from initComponent.
                topic = (Nmr_Read_Topic) obj;
                if (topic != null) {
                    initValue();
                }
        }
        else if (what == UrlUtil.POST_TOPIC_ZAN_WHAT) {
            //点赞成功时更新数量，失败时恢复勾选状态
            if (obj != null && obj.isFlag()) {
                // The count is parsed from the checkbox text and moved toward its current state;
                // for example "12" becomes "13" when checked and "11" when unchecked.
                Integer amount = Integer.valueOf(cbRecommendAmount.getText().toString());
                if (cbRecommendAmount.isChecked()) {
                    cbRecommendAmount.setText(amount + 1 + "");
                } else {
                    cbRecommendAmount.setText(amount - 1 + "");
                }
            } else {
                // A failed or empty like reply flips the checkbox back, undoing the toggle that
                // the click already made.
                if (cbRecommendAmount.isChecked()) {
                    cbRecommendAmount.setChecked(false);
                } else {
                    cbRecommendAmount.setChecked(true);
                }
            }
        }
        else if(what==UrlUtil.POST_EXAMINE_TOPIC_WHAT&&obj!=null&&obj.isFlag()){
            // Sets the preference flag refreshTopicList and closes the screen.
            SharedUtil.setPreferBool("refreshTopicList",true);
            finish();
        }
        //添加评论
        else if((what == UrlUtil.POST_TOPIC_COMMENT_WHAT || what == UrlUtil.POST_ANSWER_COMMENT_WHAT)&&obj!=null&&obj.isFlag()){
            // Posting a comment and posting a reply both clear the input and raise the shown count
            // by one, for example "5" to "6".
            etReply.setText("");
            int amount = Integer.valueOf(tvCommentsAmount.getText().toString());
            amount++;
            tvCommentsAmount.setText("" + amount);

            reloadCommentsAndResetReply();
        }
        //删除评论或子评论
        else if((what==UrlUtil.POST_DELETE_TOPIC_COMMENT_WHAT||what==UrlUtil.POST_DELETE_REPLY_WHAT)&&obj!=null&&obj.isFlag()){
            // Only deleting a top-level comment (POST_DELETE_TOPIC_COMMENT_WHAT) lowers the
            // counter. Deleting a sub-comment (POST_DELETE_REPLY_WHAT) leaves it alone.
            reloadCommentsAndResetReply();
            if(what==UrlUtil.POST_DELETE_TOPIC_COMMENT_WHAT){
                // Example: a counter showing "8" becomes "7".
                int commentAmount = Integer.valueOf(tvCommentsAmount.getText().toString()) - 1;
                tvCommentsAmount.setText("" + commentAmount);
            }
        }
    }

    /**
     * Reloads page 1 of the comments and resets the reply state, so the next send is a top-level
     * comment.
     */
    private void reloadCommentsAndResetReply() {
        loadCommentData(1);
        // update appends reloaded rows to whatever list itemList holds when the reply arrives;
        // this empty list keeps the old rows from being repeated.
        itemList=new ArrayList<>();
        replyTargetId="0";
        commentReply=false;
        etReply.setHint(getString(R.string.reply));
    }

    /**
     * 根据后台传来的信息更新界面
     */
    private void initValue() {

        //判断类型是原创还是另外的，那类型进行相关的设置
        if (topic.getHct_type().equals("13")) {
            if (topic.getHct_is_original() != null) {
                if (topic.getHct_is_original().equals("1")) {
                    ntbTitleBar.setCenterTitle(getString(R.string.original_topic));
                    findViewById(R.id.ind_webview).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_text).setVisibility(View.GONE);
                    layoutImages.setVisibility(View.GONE);
                    //原创话题用网页显示内容，不显示滚动条
                    WebView webView = (WebView) findViewById(R.id.webView);
                    // The page URL is UrlUtil.UrlRoot plus the detail path and the topic id.
                    // JavaScript is enabled, and wide viewport with overview mode makes the page
                    // zoom out to fit the view's width.
                    webView.loadUrl(UrlUtil.UrlRoot + "/homecircle/topicDetJsp.action?topicId=" + topic.getHct_id());
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                } else {
                    ntbTitleBar.setCenterTitle(getString(R.string.original_topic));
                    findViewById(R.id.ind_webview).setVisibility(View.GONE);
                    layoutImages.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_text).setVisibility(View.VISIBLE);
                }
            } else {
                ntbTitleBar.setCenterTitle(getString(R.string.original_topic));
                findViewById(R.id.ind_webview).setVisibility(View.GONE);
                layoutImages.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_text).setVisibility(View.VISIBLE);
            }
        } else {
            ntbTitleBar.setCenterTitle(getString(R.string.topic));
            findViewById(R.id.ind_webview).setVisibility(View.GONE);
            layoutImages.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_text).setVisibility(View.VISIBLE);
        }

        //设置具体内容

        tvMemberName.setText(topic.getHcmm_nickname());
        //设置用户头像
        CommonUtil.loadImageForRound(this, civMemberImage, topic.getMember_face());
        //设置圈等级
        if (StrUtil.isNotBlank(topic.getHcm_cache_grade_name())) {
            tvCircleLevel.setText(topic.getHcm_cache_grade_name());
            tvCircleLevel.setVisibility(View.VISIBLE);
        } else {
            tvCircleLevel.setVisibility(View.GONE);
        }

        tvSignature.setText(topic.getHcmm_signature());

        // For topics whose hct_is_from_free_eat_show is "1", two characters are inserted at the
        // start and the title is replaced by the builder SpannableUtil.setDrawable returns for
        // R.mipmap.shichixiu2.
        SpannableStringBuilder spannableStringBuilder = SpannableUtil.newInstance().setTextValue(topic.getHct_title());
        if (topic.getHct_is_from_free_eat_show() != null &&"1".equals(topic.getHct_is_from_free_eat_show())){
            SpannableUtil.newInstance().getSpannable().insert(0,"\b\b",0,2);
            spannableStringBuilder = SpannableUtil.newInstance().setDrawable(this,R.mipmap.shichixiu2);
        }
        tvTitle.setText(spannableStringBuilder);
        tvTime.setText(DateUtil.formatLong2Tate(topic.getHct_create_time(), "yyyy-MM-dd HH:mm:ss"));
        tvCircleName.setText(topic.getHc_name());
        tvReadAmount.setText(topic.getHct_read_num() + "");
        tvContent.setText(topic.getHct_content());
        if (StrUtil.isNotBlank(topic.getHct_position())) {
            tvLocation.setText(topic.getHct_position());
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        // These texts seed the counters that the like, comment and delete handlers later parse as
        // integers and adjust.
        tvCommentsAmount.setText(topic.getHct_evaluate_num() + "");
        cbRecommendAmount.setText(topic.getHct_agree_num() + "");
        // Agree state 10 matches the "10" sent when liking; the box is only ever checked here,
        // never cleared.
        if (topic.getAgreeState() != null && topic.getAgreeState() == 10) {
            cbRecommendAmount.setChecked(true);
        }

        CommonUtil.loadImage(ivRecommendProductImage, topic.getGoods_image());
        // Material type "20" treats the first image-list entry as a video. Its poster is that
        // entry plus ".jpg", a play icon is shown, and a tap asks for storage permission with
        // request code 9 before playing or downloading.
        final boolean isVideo = "20".equals(topic.getHct_material_type());
        ivRecommendProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods type 0 opens the product page with the topic id as well, goods type 1
                // opens it with the goods id alone, and any other type or a missing or
                // non-positive goods id does nothing.
                if (topic != null && topic.getHct_goods_id() != null && topic.getHct_goods_id() > 0) {
                    switch (topic.getGoodsType()) {
                        case 0:
                            ProductInfoActivity.actionStart("" + topic.getHct_goods_id(), topic.getHct_id().intValue());
                            break;
                        case 1:
                            ProductInfoActivity.actionStart("" + topic.getHct_goods_id());
                            break;
                    }
                }
            }
        });
        // 设置话题图片列表
        if (isVideo) {
            View v = getLayoutInflater().inflate(R.layout.listview_item_topic_info, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_image);
            CommonUtil.loadImageForFitX(imageView, topic.getImgList().get(0) + ".jpg");
            v.findViewById(R.id.image_play_video).setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)){
                        playOrDownloadFile();
                    }
                }
            });
            layoutImages.addView(v);
        } else if (topic.getImgList() != null && topic.getImgList().size() > 0) {
            for (int i = 0; i<topic.getImgList().size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.listview_item_topic_info, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_image);
                CommonUtil.loadImageForFitX(imageView, topic.getImgList().get(i));
                final int index=i;
                // Each image opens the zoom viewer on a copy of the full image list, starting at
                // its own index, with the author and text as captions.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(topic.getImgList());
                        CommonZoomPictureViewPagerActivity.actionStart(list, topic.getHcmm_nickname(), topic.getHct_content(), index);
                    }
                });
                layoutImages.addView(v);
            }
        }





        //发送按钮：发表评论或回复评论
        btnSend.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonUtil.controlView(btnSend);
                    String s = etReply.getText().toString();
                    if(emoLayout.getVisibility() == View.VISIBLE){
                        emoLayout.setVisibility(View.GONE);
                    }

                    //检测登录以及内容是否为空
                    if (CommonUtil.checkLogin2() && StrUtil.isNotBlank(s)) {
                        //首先检测是不是进行回复
                        if(!commentReply){
                            Map<String,String> mapData=new HashMap<>();
                            mapData.put("hctc_hct_id",htcId);
                            mapData.put("hctc_member_id",Constant.MEMBERID);
                            mapData.put("hctc_comment_content",s);
                            // The comment position is always sent empty from here.
                            mapData.put("hctc_comment_position","");
                            CoreManager.sendStringPost(UrlUtil.POST_TOPIC_COMMENT_WHAT,HomeTopicInfoActivity.this,UrlUtil.getUrl(UrlUtil.POST_TOPIC_COMMENT_WHAT),mapData);
                        }else{
                            Map<String, String> mapData = new HashMap<String, String>();
                            // The parent comment comes from itemList at the groupPosition stored
                            // by the last reply-target callback, and the target from
                            // replyTargetId.
                            mapData.put("hctcr_hctc_id",itemList.get(groupPosition).getHctc_id());
                            mapData.put("hctcr_parent_id",replyTargetId);
                            mapData.put("hctcr_reply_content",s);
                            mapData.put("hctcr_reply_person",Constant.MEMBERID);
                            CoreManager.sendStringPost(UrlUtil.POST_ANSWER_COMMENT_WHAT,HomeTopicInfoActivity.this,UrlUtil.getUrl(UrlUtil.POST_ANSWER_COMMENT_WHAT),mapData);
                        }
                    }
                }
                return true;
            }
        });



        // Certification value 2 shows the reward block and the badge. Up to seven reward avatars,
        // indexes 0 to 6, are added, and the loop stops at the eighth.
        if (topic.getHcmm_pass_certification() == 2) {
            findViewById(R.id.ll_reward).setVisibility(View.VISIBLE);
            ivBigV.setVisibility(View.VISIBLE);
            if (topic.getRewardList().size() > 0) {
                rlImageList.setVisibility(View.VISIBLE);
                TextView tvHavaReward = (TextView) findViewById(R.id.tv_person_have_rewarded);
                // The supporter count shown is the server's rewardNum followed by the label text.
                tvHavaReward.setText(topic.getRewardNum() + getString(R.string.person_have_supported));
                for (int i = 0; i < topic.getRewardList().size(); i++) {
                    if (i < 7) {
                        Nmr_Reward_List_Item pedometer = topic.getRewardList().get(i);
                        CircleImageView civ = new CircleImageView(this);
                        AppLog.w(ScreenUtil.getScreenDensity()+"");
                        // Sizes are 40 by 30 units with 10 of right padding, scaled by the density
                        // truncated to an int; for example, density 2.75 becomes 2, giving 80 by
                        // 60 px.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)ScreenUtil.getScreenDensity()*40, (int)ScreenUtil.getScreenDensity()*30);
                        civ.setLayoutParams(params);
                        //设置边距
                        civ.setPadding(0,0,(int)ScreenUtil.getScreenDensity()*10,0);
                        civ.setImageResource(R.mipmap.image_lxb_icon);
                        llImageList.addView(civ);
                        CommonUtil.loadImageForRound(civ, pedometer.getMember_face());
                        // The wall-of-fame listener is set once per avatar, but the last one wins;
                        // it opens the list for this topic id.
                        rlImageList.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeCircleWallOfFameActivity.actionStart(topic.getHct_id() + "");
                            }
                        });
                    } else {
                        break;
                    }
                }
            } else {
                rlImageList.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ll_reward).setVisibility(View.GONE);
            ivBigV.setVisibility(View.GONE);
        }

        // The footer text follows goods type 0 or 1; any other value leaves the layout's own text.
        switch (topic.getGoodsType()){
            case 0:
                tvFooter.setText(getString(R.string.hometown_product));
                break;
            case 1:
                tvFooter.setText(getString(R.string.platform_recommend));
                break;
        }
    }

    /**
     * 播放或者下载视频文件
     */
    private void playOrDownloadFile() {
        //判断文件是否存在，存在就直接播放
        if(SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())))){
            CommonUtil.toPlayVideo(this,String.format(Constant.VIDEO_FULL, String.valueOf(topic.getHct_id())));
        }else{
            //不存在就开启异步线程下载文件
            DownloadFileInstance instance = new DownloadFileInstance(this);
            instance.execute(topic.getImgList().get(0),String.valueOf(topic.getHct_id()));
        }
    }
    /**
     * 显示打赏对话框
     */
    public void onRewardDialog() {
        if (!CommonUtil.checkFragmentExist("RewardDialogFragment", this))
            CommonUtil.initDialogFragment(RewardDialogFragment.newInstance(topic.getMember_face()), "RewardDialogFragment", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16 is the request code of the payment screen started from onReward. The shown count is
        // the topic's reward number, or 0 when it is null, plus the rewards paid on this screen.
        if (resultCode == RESULT_OK && requestCode == 16) {
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved when the payment screen returns.
            if (CommonUtil.checkFragmentExist("RewardDialogFragment", this))
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("RewardDialogFragment")).commitAllowingStateLoss();
            rewardsPaid++;
            // Example: rewardNum "5" and a second reward paid here shows 5 + 2 = 7.
            int count = (topic.getRewardNum() == null ? 0 : Integer.parseInt(topic.getRewardNum())) + rewardsPaid;
            rlImageList.setVisibility(View.VISIBLE);
            TextView tvHavaReward = (TextView) findViewById(R.id.tv_person_have_rewarded);
            tvHavaReward.setText(count + getString(R.string.person_have_supported));
            //最多显示7个头像，已满时移除最后一个
            if (llImageList.getChildCount() == 7) {
                llImageList.removeViewAt(6);
            }
            CircleImageView circleImageView = new CircleImageView(this);
            AppLog.w(ScreenUtil.getScreenDensity()+"");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)ScreenUtil.getScreenDensity()*40, (int)ScreenUtil.getScreenDensity()*30);
            circleImageView.setLayoutParams(params);
            //设置边距
            circleImageView.setPadding(0,0,(int)ScreenUtil.getScreenDensity()*10,0);
            llImageList.addView(circleImageView, 0);
            // The payer's face comes from the member object saved under "NMR_MEMBER".
            CommonUtil.loadImageForRound(circleImageView, SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class).getMemberFace());
        }
    }

    @Override
    public void onKeyBoard(View view) {
        if (ppw2 == null) {
            ppw2 = new KeyboardPpw2(this, view);
            ppw2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((EditText) view).setCursorVisible(false);
                    ppw2 = null;
                }
            });
        }
        if (!ppw2.isShowing()) {
            ppw2.show();
        }
    }



    @Override
    public void onReward(View view) {
        String money= ((EditText) view).getText().toString();
        // The amount must be non-blank, must not be the single character ".", and must parse to
        // non-zero. So "." and "0.00" give the empty-amount toast, "150" gives the maximum toast,
        // and "20" proceeds.
        if(!StrUtil.isBlank(money) && (money.length()!=1 || money.indexOf(".")==-1) && Double.parseDouble(money)!=0){
            if(Double.parseDouble(money)>100){
                AppToast.showToast(getString(R.string.reward_max));
            }else {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("topicId", String.valueOf(topic.getHct_id()));
                map.put("memberId", Constant.MEMBERID);
                map.put("amount", DataFormatter.formatString(money));
                // The server returns the amount and trade code; only success is handled, and the
                // payment screen opened with request code 16 reports back to onActivityResult.
                AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_REWARD_PAY_DATA_WHAT, Nmr_RewardPayData.class, UrlUtil.getUrl(UrlUtil.POST_REWARD_PAY_DATA_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_RewardPayData data = (Nmr_RewardPayData) feed;
                        NmrChargeResponse response = new NmrChargeResponse();
                        response.setJyje(data.getAmount());
                        response.setTrCode(data.getTrCode());
                        Intent intent = new Intent(HomeTopicInfoActivity.this, ChargePayActivity.class);
                        intent.putExtra("response", (Parcelable) response);
                        intent.putExtra("flag", 2);
                        startActivityForResult(intent, 16);
                    }
                });
            }
        }else {
            AppToast.showToast(getString(R.string.reward_not_empty));
        }
    }


    /**
     * Builds the bottom menu for the topic. The owner gets share, toggle featured and delete, with
     * a different item array while the level is "11". Other users get share and report, and any
     * item sends a logged-out user to LoginActivity instead.
     */
    private void setShare() {
        if (topic.getOwnerId().equals(Constant.MEMBERID)) {
            String[] array = getResources().getStringArray(R.array.my_circle_more2);
            if ("11".equals(topic.getHct_leverl())) {
                array = getResources().getStringArray(R.array.my_circle_more3);
            }
            CommonBottomPpw ppw = new CommonBottomPpw(StaticContext.CONTEXT, ivMore, array, new CommonBottomPpw.OnItemPositionListener() {
                @Override
                public void onItemPosition(int position) {
                    switch (position) {
                        case 0://分享
                            share();
                            break;
                        case 1://取消/设置为加精
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("hct_id", String.valueOf(topic.getHct_id()));
                            map.put("memberId", Constant.MEMBERID);
                            // The flipped level is sent ("11" becomes "10" and the reverse); the
                            // local value flips only after success, so the next menu shows the
                            // right array.
                            map.put("hct_leverl", "11".equals(topic.getHct_leverl()) ? "10" : "11");
                            AsyncInstance.getInstance().sendData2(HomeTopicInfoActivity.this, UrlUtil.POST_HOME_CIRCLE_TOPIC_RECOMMAND_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_TOPIC_RECOMMAND_WHAT), map, new AsyncInstance.OnServerDataListener() {
                                @Override
                                public void onSuccess(BaseFeed feed) {
                                    topic.setHct_leverl("11".equals(topic.getHct_leverl()) ? "10" : "11");
                                }
                            });
                            break;
                        case 2://删除
                            CustomDialog1.Builder builder = new CustomDialog1.Builder(HomeTopicInfoActivity.this);
                            builder.setTitle(getResources().getString(R.string.delete));
                            builder.setContent(getResources().getString(R.string.assure_to_delete));
                            builder.setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            ArrayMap<String, String> map = new ArrayMap<>();
                                            map.put("hct_id", String.valueOf(topic.getHct_id()));
                                            map.put("memberId", Constant.MEMBERID);
                                            // Deletion posts hct_is_del "1" after confirmation.
                                            map.put("hct_is_del", "1");
                                            AsyncInstance.getInstance().sendData2(HomeTopicInfoActivity.this, UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                                                @Override
                                                public void onSuccess(BaseFeed feed) {
                                                    // Sets refreshTopicList before closing, the same
                                                    // flag code POST_EXAMINE_TOPIC_WHAT sets in
                                                    // update().
                                                    SharedUtil.setPreferBool("refreshTopicList", true);
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                            builder.setNegativeButton(getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                            break;
                    }
                }
            });
            ppw.showBottom();
        } else {
            CommonBottomPpw ppw = new CommonBottomPpw(StaticContext.CONTEXT, ivMore, getResources().getStringArray(R.array.my_circle_more), new CommonBottomPpw.OnItemPositionListener() {
                @Override
                public void onItemPosition(int position) {
                    if (StrUtil.isBlank(Constant.MEMBERID)) {
                        startActivity(new Intent(StaticContext.CONTEXT, LoginActivity.class));
                    } else {
                        switch (position) {
                            case 0://分享
                                share();
                                break;
                            case 1://举报
                                HomeReportTypeActivity.actionStart(htcId);
                                break;
                        }
                    }
                }
            });
            ppw.showBottom();
        }
    }

    /**
     * Shares with the first image-list entry as the picture when there is one, or the bundled
     * R.mipmap.invitefriendsicon bitmap when the list is null or empty.
     */
    private void share() {
        if (topic.getImgList() != null && topic.getImgList().size() > 0) {
            UMShareInstance.getInstance().share(HomeTopicInfoActivity.this, topic.getShareTitle(), topic.getShareContent(), topic.getImgList().get(0), topic.getShareUrl());
        } else {
            UMShareInstance.getInstance().share(HomeTopicInfoActivity.this, topic.getShareTitle(), topic.getShareContent(), BitmapFactory
                    .decodeResource(getResources(), R.mipmap.invitefriendsicon), topic.getShareUrl());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 9 is the storage request made from the video tap; a grant goes straight on to play
        // or download, and a refusal only shows a toast.
        if(requestCode== 9){
            if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                playOrDownloadFile();
            }else {
                AppToast.showToast("请开启存储权限");
            }
        }
    }
}
