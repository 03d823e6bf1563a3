/*
 * Shows one program in portrait: it reads the "program" extra, sets up the views, then sends one
 * request whose callback builds the three tab fragments and fills the screen. What is played
 * depends on the program type: "1" plays a live stream, "2" shows a preview with a start countdown
 * and a remind button, and "0" plays a replay. Socket messages come from a bound BackService
 * through a local broadcast and are handled in notifyHandlerMessage under SOCKET_WHAT. Countdown
 * ticks reach the same method as REMIND_WHAT messages on mHandler. Many fields used here, such as
 * mProgram, mInfo, mHandler and mList, are inherited from ProgramInfoActivity.
 */
package com.obsalia.activity.program;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.IBackService;
import com.obsalia.activity.R;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.BaseProgramInfo;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.fragment.program.ProgramAuthorFragment;
import com.obsalia.fragment.program.ProgramBuyFragment;
import com.obsalia.fragment.program.ProgramCommentsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.popupwindow.LiveDeletePpw;
import com.obsalia.popupwindow.ProgramChatPpw;
import com.obsalia.service.BackService;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog4;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * Portrait screen built on ProgramInfoActivity. It overrides the parent's hooks for rotating,
 * network errors, prepared playback, header visibility and opening or closing the socket, and adds
 * the tabs, the share and delete popups and the remind flow.
 */
public class ProgramInfoPortActivity extends ProgramInfoActivity {
    private static final String TAG = ProgramInfoPortActivity.class.getName();
    private ImageButton ownProgramDelete;
    /**
     * The program passed in the "program" extra. Its type and member_id decide whether the owner's
     * delete button is shown. On a start-live socket message its type is set to "1" and it is used
     * to reopen this screen.
     */
    private BaseProgramIndex index;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays null until the info request returns. Slot 0 is always a ProgramCommentsFragment, which
     * several methods cast and call directly.
     */
    private Fragment[] fragments;
    private LinearLayout layoutRemind;
    private TextView tvRemindTime;
    private Button btnRemind;
    private ImageButton imgShare;
    private ImageView imageHeadView;
    /**
     * AIDL proxy for the bound service. It is non-null only between onServiceConnected and either
     * onServiceDisconnected or closeSocketService.
     */
    private IBackService mIBackService;
    /**
     * Non-null while a bind is in place. openSocketService checks it so that it never binds twice.
     */
    private SocketConnect mSocketConnect;
    /**
     * Non-null while the receiver is registered with mLocalBroadcastManager. closeSocketService
     * uses this to unregister exactly once.
     */
    private MessageBackReciver mReciver;
    private IntentFilter mIntentFilter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private CommonSharePpw2 commonSharePpw;
    private LiveDeletePpw liveDeletePpw;
    private TextView tvProgramStatus, tvRedDot, tvName, tvTitle, tvSay, tvProgramSee;
    /**
     * Tab titles, matched by position with the fragments array when the SectionPagerAdapter is
     * built.
     */
    private String[] values;
    private Intent socketIntent;

    /**
     * Opens this screen with the program attached and without a transition animation.
     */
    public static void actionStart(Context context, BaseProgramIndex mProgram) {
        Intent intent = new Intent(context, ProgramInfoPortActivity.class);
        intent.putExtra("program", mProgram);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Same as actionStart, but with FLAG_ACTIVITY_CLEAR_TOP. The start-live branch of
     * notifyHandlerMessage uses it to reopen the screen as a live program.
     */
    public static void actionStart2(Context context, BaseProgramIndex mProgram) {
        Intent intent = new Intent(context, ProgramInfoPortActivity.class);
        intent.putExtra("program", mProgram);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_info_port);
        // The extra must be present. deleteProgram and the start-live path read index without
        // checking for null.
        index = (BaseProgramIndex) getIntent().getSerializableExtra("program");
        // initComponent must run before loadData, because the load callback uses viewPager,
        // tabLayout and values, and those are looked up there.
        initComponent();
        loadData();
    }

    protected void initComponent() {
        // This activity is the portrait, non-full-screen form. Full screen is reached through
        // orientationReverse instead.
        isFullScreen = false;
        initViews();
        RelativeLayout rlHeaderTop = (RelativeLayout) findViewById(R.id.rl_video_header);
        RelativeLayout rlVideoTop = (RelativeLayout) findViewById(R.id.layout_top);
        // On Xiaomi, Meizu or API 23 and later, the header is moved down by the status bar height,
        // and the video area is fixed at 260 dp high. Other devices keep the layout as defined in
        // XML.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams rlVideoParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(260));
            // 通过修改布局对象的topMargin的值，向下平移状态栏的高度
            rlLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
            rlHeaderTop.setLayoutParams(rlLayoutParams);
            rlVideoTop.setLayoutParams(rlVideoParams);
        }

        imagePreview = (ImageView) findViewById(R.id.image_view);
        tvProgramSee = (TextView) findViewById(R.id.tv_see);
        tvRedDot = (TextView) findViewById(R.id.tv_red_dot);
        imageHeadView = (ImageView) findViewById(R.id.image_head_view);
        imageHeadView.setImageResource(R.mipmap.image_lxb_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvProgramStatus = (TextView) findViewById(R.id.tv_program_status);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        layoutRemind = (LinearLayout) findViewById(R.id.layout_remind);
        tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
        btnRemind = (Button) findViewById(R.id.btn_remind);
        // Does something only when checkLogin2 passes. The request sends the current member id and
        // the program's lvl_id.
        btnRemind.setOnClickListener(v -> {
            if (CommonUtil.checkLogin2()) {
                CommonUtil.controlView(v);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("member_id", Constant.MEMBERID);
                map.put("live_id", mProgram.getLvl_id());
                // Request PROGRAM_REMIND_ME_CODE registers a reminder. On success the button gets
                // the same disabled "reminded" look that setPortValue applies when has_remind is
                // "1".
                AsyncInstance.getInstance().sendData2(this, UrlUtil.PROGRAM_REMIND_ME_CODE, BaseFeed.class,
                        UrlUtil.getUrl(UrlUtil.PROGRAM_REMIND_ME_CODE), map, feed -> {
                            mInfo.setHas_remind("1");
                            SharedUtil.setPreferBool("program_remind");
                            btnRemind.setEnabled(false);
                            btnRemind.setText(getString(R.string.reminded));
                            btnRemind.setTextColor(ContextCompat.getColor(this, R.color.Gray_838383));
                        });
            }
        });

        tvSay = (TextView) findViewById(R.id.tv_say);
        // Each tap creates a new chat popup at the bottom of the screen. When it is dismissed the
        // field is cleared, so no stale popup is kept.
        tvSay.setOnClickListener(v -> {
            programChatPpw = new ProgramChatPpw(this, v);
            programChatPpw.setOnDismissListener(() -> programChatPpw = null);
            programChatPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        values = getResources().getStringArray(R.array.program_info_value);
        imgShare = (ImageButton) findViewById(R.id.ib_right);
        imgShare.setOnClickListener(v -> shareMethod());
        // Starts hidden unless deleteProgram shows it. It is shown only to the owner of a program
        // that is not live.
        ownProgramDelete = (ImageButton) findViewById(R.id.ib_right_delete);
    }

    /**
     * 节目删除
     **/
    private void deleteProgram() {
        // Swaps the share button for the delete button only when someone is logged in, the program
        // type is not "1" and the program's member_id equals the current member. It runs after
        // loading, in onPrepared and when the header is shown, so each of those calls re-checks
        // ownership and sets the click listener again.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            if (!index.getType().equals("1") && index.getMember_id().equals(Constant.MEMBERID)) {
                imgShare.setVisibility(View.GONE);
                ownProgramDelete.setVisibility(View.VISIBLE);
                dealDeleteClick();
            }
        }
    }

    /**
     * 点击事件的处理
     **/
    private void dealDeleteClick() {
        // The delete popup is built on the first tap and reused after that. It only opens when it
        // is not already showing.
        ownProgramDelete.setOnClickListener(v -> {
            if (liveDeletePpw == null) {
                liveDeletePpw = new LiveDeletePpw(this, ownProgramDelete);
                liveDeletePpw.setOnClickPositionListener(view -> {
                    liveDeletePpw.dismiss();
                    // The tapped item's tag must be a numeric string. Tag 0 runs the share flow
                    // and tag 1 asks for confirmation before deleting.
                    switch (Integer.parseInt((String) view.getTag())) {
                        case 0:
                            shareMethod();
                            break;
                        case 1:
                            CustomDialog4.Builder builder = new CustomDialog4.Builder(this);
                            builder.setTitle(getResources().getString(R.string.hint));
                            builder.setContent("确定删除当前节目信息？");
                            // The positive button carries the cancel text and only dismisses the
                            // dialog. The negative button carries the confirm text and runs the
                            // delete.
                            builder.setPositiveButton(getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setNegativeButton(getResources().getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            deleteThisProgram();
                                        }
                                    });
                            builder.create().show();
                            break;
                    }
                });
            }
            if (!liveDeletePpw.isShowing()) {
                liveDeletePpw.show();
            }
        });
    }

    private void deleteThisProgram() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id", index.getLvl_id());
        // The flag depends on the program type: type "0" sends flag "1" and type "2" sends flag
        // "0". Any other type sends no flag. Type "1" never gets here, because deleteProgram hides
        // the button for it.
        if (index.getType().equals("0")) {
            map.put("flag", "1");
        } else if (index.getType().equals("2")) {
            map.put("flag", "0");
        }
        AsyncInstance.getInstance().sendData2(this, UrlUtil.DELETE_PROGRAM_CODE, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.DELETE_PROGRAM_CODE), map, feed -> {
                    // Stores "delete_program" as true in the shared preferences before closing, so
                    // another screen can read that a delete happened.
                    SharedUtil.setPreferBool("delete_program", true);
                    finish();
                });
    }

    /**
     * 顶部分享图标的点击事件处理
     */
    private void shareMethod() {
        // The share popup is created once, and each of its five choices maps to a SHARE_MEDIA
        // platform passed to toShare. Later taps reuse the same popup.
        if (commonSharePpw == null) {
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

        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
        // Alpha and background colour are set again on every call, including when the popup was
        // already showing.
        commonSharePpw.setAlphaZero();
        commonSharePpw.setBackGroundColor(getResources().getColor(R.color.Gray_F5F5F5));
    }

    /**
     * Anchors a chat popup to tvAgrees only when none exists. The dismiss listener clears the
     * field and then calls say again, which opens a fresh popup, and after that calls
     * onBackPressed.
     */
    private void say() {
        if (programChatPpw == null) {
            programChatPpw = new ProgramChatPpw(this, tvAgrees);
            programChatPpw.setBackgroundDrawable(ContextCompat.getDrawable
                    (this, android.R.color.transparent));
            programChatPpw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            programChatPpw.setTouchable(true);
            programChatPpw.setOutsideTouchable(true);
            programChatPpw.setFocusable(true);
            programChatPpw.setOnDismissListener(() -> {
                programChatPpw = null;
                say();
                onBackPressed();
            });
            // A touch-down with a y value smaller than the popup height calls hideView. Returning
            // false lets the event carry on to its normal handling.
            programChatPpw.setTouchInterceptor((v, event) -> {
                if (event.getY() < programChatPpw.getHeight() &&
                        event.getAction() == MotionEvent.ACTION_DOWN) {
                    programChatPpw.hideView();
                }
                return false;
            });
            programChatPpw.showAtLocation(tvAgrees, Gravity.BOTTOM, 0, 0);
        }
    }

    private void toShare(SHARE_MEDIA platform) {
        // QZONE and WEIXIN_CIRCLE use the circle share info, and every other platform uses the
        // general share info. If the chosen info is null, nothing is shared.
        if (platform.equals(SHARE_MEDIA.QZONE) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            if (mInfo.getShareCircleInfo() != null) {
                UMImage umImage = new UMImage(this, mInfo.getShareCircleInfo().getSu_img());
                UMShareInstance.getInstance().share(this, platform, mInfo.getShareCircleInfo().getSu_title(),
                        mInfo.getShareCircleInfo().getSu_content(), umImage, mInfo.getShareCircleInfo().getSu_url());
            }
        } else {
            if (mInfo.getShareInfo() != null) {
                UMImage umImage = new UMImage(this, mInfo.getShareInfo().getSu_img());
                UMShareInstance.getInstance().share(this, platform, mInfo.getShareInfo().getSu_title(),
                        mInfo.getShareInfo().getSu_content(), umImage, mInfo.getShareInfo().getSu_url());
            }
        }
    }

    /**
     * Sends the program's obj_id and type. member_id is sent only when someone is logged in, so a
     * guest's request has no member field.
     */
    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_or_video_id", mProgram.getObj_id());
        if (mProgram != null) {
            map.put("type", mProgram.getType());
        }
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("member_id", Constant.MEMBERID);
        }
        // Request PROGRAM_WATCH_INFO_CODE loads the program details. The callback copies lvl_id,
        // member id, face and name into mProgram before the fragments are built, because the
        // fragments take those ids as arguments.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.PROGRAM_WATCH_INFO_CODE, BaseProgramInfo.class,
                UrlUtil.getUrl(UrlUtil.PROGRAM_WATCH_INFO_CODE), map, feed -> {
                    mInfo = (BaseProgramInfo) feed;
                    if (mInfo != null) {
                        mProgram.setLvl_id(mInfo.getLvl_id());
                        mProgram.setMember_id(mInfo.getLvl_member_id());
                        mProgram.setMember_face(mInfo.getMember_face());
                        mProgram.setMember_name(mInfo.getMember_name());
                    }

                    // The tabs, in order, are comments (lvl_id), author (member id, type, obj_id)
                    // and buy (lvl_id). The ids must already be copied from mInfo, or the
                    // fragments get the values from the intent.
                    fragments = new Fragment[]{ProgramCommentsFragment.newInstance(mProgram.getLvl_id()),
                            ProgramAuthorFragment.newInstance(mProgram.getMember_id(),
                                    mProgram.getType(), mProgram.getObj_id()),
                            ProgramBuyFragment.newInstance(mProgram.getLvl_id())};
                    SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
                    viewPager.setAdapter(adapter);
                    // The limit equals the tab count, so all three fragments stay attached when
                    // the user swipes away. This keeps the fragment in slot 0 alive for socket
                    // comments.
                    viewPager.setOffscreenPageLimit(fragments.length);
                    tabLayout.setupWithViewPager(viewPager);
                    // deleteProgram runs before setPortValue, so the owner's button choice is made
                    // on the same callback that fills in the views.
                    deleteProgram();
                    setPortValue();
                });
    }

    /**
     * Fills the header and starts media according to the program type. It does nothing when the
     * request returned no info.
     */
    private void setPortValue() {
        if (mInfo != null) {
            // 资源编号
            tvBack.setText("ID " + mInfo.getLva_room_number());
            if (StrUtil.isNotBlank(mProgram.getMember_face())) {
                CommonUtil.loadImage(imageHeadView, mProgram.getMember_face());
            }
            // 观看人数
            if (StrUtil.isNotBlank(mInfo.getPerson())) {
                tvProgramSee.setText(mInfo.getPerson());
            }
            if (CommonUtil.isNotEmpty(mInfo.getViewer_list())) {
                // The viewer list is appended to mList, not replaced. Socket "3" messages later
                // add to it and remove from it.
                mList.addAll(mInfo.getViewer_list());
            }

            // Live program: the red dot fades between 0.1 and 1.0 alpha every 1000 ms, reversing,
            // forever. The stream path is taken from the RTMP pull address, and the pause info is
            // handed to initLiveState.
            if (mProgram.getType().equals("1")) {
                // 直播
                tvRedDot.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation1.setDuration(1000);
                alphaAnimation1.setRepeatCount(Animation.INFINITE);
                alphaAnimation1.setRepeatMode(Animation.REVERSE);
                tvRedDot.setAnimation(alphaAnimation1);
                alphaAnimation1.start();
                tvProgramStatus.setVisibility(View.VISIBLE);
                mMediaType = "livestream";
                mVideoPath = mInfo.getLva_rtmp_pull_flow_address();
                playVideoNotice();
                is_paused = mInfo.getPaused_info();
                initLiveState();
            } else if (mProgram.getType().equals("2")) {
                // 精彩预览
                layoutRemind.setVisibility(View.VISIBLE);
                // A null to_start_time leaves the countdown text unset and queues no tick.
                if (mInfo.getTo_start_time() != null) {
                    if (mInfo.getTo_start_time() > 0) {
                        tvRemindTime.setText(DateUtil.formatDiffSpecialTime(mInfo.getTo_start_time()));
                        // REMIND_WHAT drives the countdown. The hasMessages check keeps a second
                        // ticker from being queued, since two tickers would subtract 2000 ms per
                        // second.
                        if (!mHandler.hasMessages(REMIND_WHAT)) {
                            mHandler.sendEmptyMessageDelayed(REMIND_WHAT, 1000);
                        }
                    } else {
                        // The start time has already passed. Any pending tick is cleared and
                        // exactly one is posted; that tick takes the remaining time below zero and
                        // starts the socket in case REMIND_WHAT.
                        if (mHandler.hasMessages(REMIND_WHAT)) {
                            mHandler.removeMessages(REMIND_WHAT);
                        }
                        tvRemindTime.setText(R.string.program_un_start);
                        if (!mHandler.hasMessages(REMIND_WHAT)) {
                            mHandler.sendEmptyMessageDelayed(REMIND_WHAT, 1000);
                        }
                    }
                }
                // Trailer mode "10" plays a video and mode "20" shows an image. Any other mode
                // shows neither.
                if ("10".equals(mInfo.getLvl_live_trailer_mode())) {
                    // 视频
                    String path = mInfo.getLvl_live_trailer_path();
                    if (StrUtil.isNotBlank(path)) {
                        mMediaType = "videoondemand";

                        // The local file name is the last path segment, cut at its first dot. For
                        // example, "a/b/clip.mp4" gives "clip". If the file formatted from
                        // Constant.VIDEO_FULL exists on storage it is played; otherwise the remote
                        // path is used.
                        String[] strs = path.split("/");
                        String name = strs[strs.length - 1].split("\\.")[0];
                        if (SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, name))) {
                            mVideoPath = String.format(Constant.VIDEO_FULL, name);
                        } else {
                            mVideoPath = path;
                        }
                        playVideoNotice();
                    }
                } else if ("20".equals(mInfo.getLvl_live_trailer_mode())) {
                    // 图片
                    mVideoView.setVisibility(View.GONE);
                    CommonUtil.loadImage(imagePreview, mInfo.getLvl_live_trailer_path());
                }
                // has_remind "1" gives the button its disabled "reminded" look as soon as the
                // screen loads.
                if ("1".equals(mInfo.getHas_remind())) {
                    btnRemind.setEnabled(false);
                    btnRemind.setText(getString(R.string.reminded));
                    btnRemind.setTextColor(ContextCompat.getColor(this, R.color.Gray_838383));
                }
            } else if (mProgram.getType().equals("0")) {
                // 回放
                if (StrUtil.isNotBlank(mInfo.getGq_path())) {
                    mMediaType = "videoondemand";
                    mVideoPath = mInfo.getGq_path().split(",")[mPlayerIndex];
                    playVideoNotice();
                    // For obj_id "1", the scaling mode is set to 0 two seconds after playback
                    // starts.
                    if (TextUtils.equals(mProgram.getObj_id(), "1")) {
                        mHandler.postDelayed(() -> mVideoView.setVideoScalingMode(0),
                                2000);
                    }
                }
                // A replay has no room number, so the back text is cleared, and the stored
                // viewer_count is shown instead of the live person count.
                tvBack.setText("");
                tvProgramSee.setText(mInfo.getViewer_count());
            }
            tvName.setText(mInfo.getMember_name());
            tvTitle.setText(mInfo.getLvl_live_title());
        }
    }

    @Override
    public void notifyHandlerMessage(int what, Object obj) {
        // The type_key of a socket message chooses the handler: "1" heart, "0" comment, "3" viewer
        // change, "5" end, "8" start and "9" pause. Any exception, such as bad JSON or a
        // non-numeric mAgrees, is caught and printed, so the message is dropped.
        switch (what) {
            case SOCKET_WHAT:
                try {
                    String value = (String) obj;
                    AppLog.e(TAG + "::" + value);
                    BaseProgramComment entity = JSON.parseObject(value, BaseProgramComment.class);
                    if ("1".equals(entity.getType_key())) {
                        // 心
                        periscopeLayout.addHeart();
                        // The like count is kept as a string and parsed for each heart. For
                        // example, "12" becomes "13".
                        mAgrees = String.valueOf(Integer.valueOf(mAgrees) + 1);
                        tvAgrees.setText(mAgrees);
                    } else if ("0".equals(entity.getType_key())) {
                        // 评论
                        ((ProgramCommentsFragment) fragments[0]).notifyMessageData(entity);
                    } else if ("3".equals(entity.getType_key())) {
                        // 人数
                        tvProgramSee.setText(entity.getPerson());
                        mInfo.setPerson(entity.getPerson());
                        // The viewer list is changed only for logged-in viewers. "out" removes a
                        // matching entry and "in" adds one that is absent, with matching done by
                        // BaseProgramComment.equals. The person count is updated in every case.
                        if ("1".equals(entity.getHas_login())) {
                            if ("out".equals(entity.getOp())) {
                                if (mList.contains(entity)) {
                                    mList.remove(entity);
                                }
                            } else if ("in".equals(entity.getOp()) && !mList.contains(entity)) {
                                mList.add(entity);
                            }
                            mInfo.setViewer_list(mList);
                        }
                    } else if ("5".equals(entity.getType_key())) {
                        // 结束直播
                        programEnd();
                    } else if ("8".equals(entity.getType_key())) {
                        // 开始直播
                        if ("1".equals(entity.getHas_start())) {
                            // The socket is closed at once. Ten seconds later the screen reopens
                            // with the type set to "1" and this instance finishes.
                            closeSocketService();
                            mHandler.postDelayed(() -> {
                                index.setType("1");
                                actionStart2(this, index);
                                finish();
                            }, 10 * 1000);
                        }
                    } else if ("9".equals(entity.getType_key())) {
                        // 直播暂停
                        BaseProgramInfo.PausedInfo pausedInfo = new BaseProgramInfo.PausedInfo();
                        // The pause details are copied from the message into a new PausedInfo. It
                        // becomes both mInfo's and is_paused's state before managerMusic reacts to
                        // it.
                        pausedInfo.setIs_paused(entity.getIs_paused());
                        pausedInfo.setLast_frame(entity.getLast_frame());
                        pausedInfo.setMusic(entity.getMusic());
                        pausedInfo.setPause_desc(entity.getLvlc_create_time_desc());
                        pausedInfo.setPause_icon(entity.getPause_icon());
                        mInfo.setPaused_info(pausedInfo);
                        is_paused = pausedInfo;
                        managerMusic();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REMIND_WHAT:
                // Each tick takes 1000 ms off to_start_time and posts the next tick while time
                // remains. For example, 2000 shows 1000 and posts again, and the tick after that
                // reaches 0 and stops the chain.
                if (mInfo.getTo_start_time() != null) {
                    mInfo.setTo_start_time(mInfo.getTo_start_time() - 1000);
                    long timeL = mInfo.getTo_start_time();
                    if (timeL > 0) {
                        tvRemindTime.setText(DateUtil.formatDiffSpecialTime(timeL));
                        mHandler.sendEmptyMessageDelayed(REMIND_WHAT, 1000);
                    } else {
                        layoutRemind.setVisibility(View.GONE);
                        // The string sent when the socket opens has the form "**<lvl_id>**<member
                        // id>**" followed by a newline. Closing before opening is needed, because
                        // openSocketService skips the bind while one exists.
                        mWriteStr = "**" + mProgram.getLvl_id() + "**" +
                                Constant.MEMBERID + "**\n";
                        closeSocketService();
                        openSocketService(mWriteStr);
                        SharedUtil.setPreferBool("program_remind");
                    }
                }
                break;
        }
    }

    private void programEnd() {
        // isEnd also stops networkError from covering the end screen with the error view.
        isEnd = true;
        mVideoView.release_resource();
        if (imgShare.getVisibility() == View.VISIBLE) {
            imgShare.setVisibility(View.GONE);
        }
        if (ownProgramDelete.getVisibility() == View.VISIBLE) {
            ownProgramDelete.setVisibility(View.GONE);
        }
        tvEnd.setText(getString(R.string.program_end));
        allProgramMusic.setVisibility(View.GONE);
        tvEnd.setVisibility(View.VISIBLE);
        tvProgramStatus.setText(getString(R.string.is_end));
        // 取消闪烁
        tvRedDot.getAnimation().cancel();
        tvRedDot.setAlpha(1f);
        mVideoView.isLivePlayMusic(true);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While lvl_live_status is "20", back asks for confirmation first. The tag check keeps a
        // second dialog from stacking when back is pressed again. Cancel leaves the user on the
        // screen.
        if (mInfo != null && "20".equals(mInfo.getLvl_live_status())) {
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
                Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                entity1.setTitle(getString(R.string.hint));
                entity1.setContent(getString(R.string.sure_to_leave_room));
                entity1.setBtnText1(getString(R.string.cancel));
                entity1.setBtnText2(getString(R.string.confirm));
                CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        leaveRoom();
                        // Only a confirmed leave reports to the server and then runs the default
                        // back handling.
                        ProgramInfoPortActivity.super.onBackPressed();
                    }
                }, entity1), "CommonDialogFragment3", this);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Request PROGRAM_LEAVE_CODE reports leaving the room. The response is ignored.
     */
    private void leaveRoom() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id" , mProgram.getLvl_id());
        // A guest leaves with member_id "0".
        if (!StrUtil.isBlank(Constant.MEMBERID)) {
            map.put("member_id", Constant.MEMBERID);
        } else {
            map.put("member_id", "0");
        }
        AsyncInstance.getInstance().sendData2(this, UrlUtil.PROGRAM_LEAVE_CODE, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.PROGRAM_LEAVE_CODE), map, feed -> {});
    }

    /**
     * 重写继承过来的方法，直接进行全屏播放
     **/
    @Override
    public void orientationReverse() {
        // Hands the program, info, likes, the current video index, the play flag and the playback
        // position to the landscape screen, so it can carry on from the same point.
        ProgramInfoLandActivity.actionStart(this, mProgram, mInfo, mAgrees,
                mPlayerIndex, canPlay, mMediaController.getPlayerPosition());
    }

    /**
     * 网络错误时，释放播放资源并显示可重新刷新的按钮
     **/
    @Override
    public void networkError() {
        super.networkError();
        // The error view is skipped while background music plays or after the program ended, so
        // those screens stay as they are.
        if (!isMusicPlay && !isEnd) {
            mVideoView.release_resource();
            imgShare.setVisibility(View.GONE);
            ownProgramDelete.setVisibility(View.GONE);
            tvEnd.setText(getString(R.string.program_network_error));
            btnRefreshAgain.setVisibility(View.VISIBLE);
            tvEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The share button is shown once playback is ready. deleteProgram may then replace it with
        // the delete button for the owner.
        imgShare.setVisibility(View.VISIBLE);
        // 节目删除
        deleteProgram();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK with request code 25 carries back likes, the viewer list, the person count,
        // the end flag, the play state and the pause info. These are applied here so this screen
        // matches that state.
        if (resultCode == RESULT_OK && requestCode == 25) {
            String agrees = data.getStringExtra("agrees");
            setAgrees(agrees);

            boolean isHasMessage = data.getBooleanExtra("isHasMessage", false);
            if (isHasMessage) {
                ((ProgramCommentsFragment) fragments[0]).onPullDown();
            }

            mList.clear();
            mList.addAll((List<BaseProgramComment>) data.getSerializableExtra("list"));
            mInfo.setViewer_list(mList);
            mInfo.setPerson(data.getStringExtra("person"));
            // Replays keep the viewer_count that setPortValue showed, so the person count is not
            // written over it.
            if (!mProgram.getType().equals("0")) {
                // 观看人数
                tvProgramSee.setText(mInfo.getPerson());
            }
            // This local flag only chooses the branch. programEnd sets the field of the same name.
            boolean isEnd = data.getBooleanExtra("isEnd", false);
            if (isEnd) {
                programEnd();
            } else {
                canPlay = data.getBooleanExtra("canPlay", false);
                isWifi = NetWorkUtil.isWifiConnected(this);
                isMobileData = NetWorkUtil.isMobileConnected(this);
                if (canPlay) {
                    int playerIndex = data.getIntExtra("index", 0);
                    // The video is switched only when the index changed. Seeking happens only for
                    // a position greater than 0.
                    if (playerIndex != mPlayerIndex) {
                        mPlayerIndex = playerIndex;
                        playerNextVideo();
                    }
                    newPosition = data.getLongExtra("newPosition", 0L);
                    if (newPosition > 0) {
                        mMediaController.setPlayerPosition(newPosition);
                    }
                    // A live stream cannot be resumed at a position, so it is released and started
                    // again.
                    if (mMediaType.equals("livestream")) {
                        mVideoView.release_resource();
                        playVideo();
                    }
                }
                // The returned pause info, which may be null if absent, replaces both copies
                // before managerMusic runs.
                BaseProgramInfo.PausedInfo pause = (BaseProgramInfo.PausedInfo) data.getSerializableExtra("pauseMusic");
                is_paused = pause;
                mInfo.setPaused_info(pause);
                managerMusic();
            }
        }
    }

    /**
     * 发评论成功回调刷新数据列表
     **/
    @Override
    public void messageSendSuccess(String message) {
        ((ProgramCommentsFragment) fragments[0]).onPullDown();
    }

    @Override
    public void openSocketService(String data) {
        AppLog.e("-------openSocketService-------");
        // The first call binds BackService and passes data as the "data" extra. Later calls do not
        // rebind until closeSocketService clears mSocketConnect, so new data needs a close first.
        if (mSocketConnect == null) {
            socketIntent = new Intent(this, BackService.class);
            socketIntent.setAction("com.obsalia.service.BACKSERVICE");
            socketIntent.putExtra("data", data);
            mSocketConnect = new SocketConnect();
            bindService(socketIntent, mSocketConnect, BIND_AUTO_CREATE);
        }

        // Registers the receiver for "com.obsalia.message_ACTION" once. It stays registered until
        // closeSocketService removes it.
        if (mReciver == null) {
            mReciver = new MessageBackReciver();
            mIntentFilter = new IntentFilter();
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            mIntentFilter.addAction("com.obsalia.message_ACTION");
            mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
        }
    }

    @Override
    public void closeSocketService() {
        AppLog.e("-------closeSocketService-------");
        // releaseSource runs only once the service has connected, and unbind runs whenever a
        // connection exists. mSocketConnect is cleared either way, so the next openSocketService
        // binds again.
        if (mSocketConnect != null) {
            if (mIBackService != null) {
                try {
                    mIBackService.releaseSource();
                    AppLog.e("-------成功关闭Socket---------");
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mIBackService = null;
            }
            try {
                unbindService(mSocketConnect);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSocketConnect = null;
        }
        if (mReciver != null) {
            // mLocalBroadcastManager is always set whenever mReciver is, because both are assigned
            // in the same block.
            mLocalBroadcastManager.unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    @Override
    public void showOrHideHeader(int visibility) {
        super.showOrHideHeader(visibility);
        // Back text and share follow the header's visibility. When the header shows, deleteProgram
        // decides again whether the owner sees the delete button instead of share.
        tvBack.setVisibility(visibility);
        imgShare.setVisibility(visibility);
        if (visibility == View.GONE) {
            ownProgramDelete.setVisibility(visibility);
        } else {
            deleteProgram();
        }
    }

    /**
     * Keeps the AIDL proxy current as the service connects and disconnects.
     */
    private class SocketConnect implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIBackService = IBackService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIBackService = null;
        }
    }

    class MessageBackReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the socket message action is handled. Its "message" extra goes through the same
            // path as any other socket message.
            if (intent.getAction().equals("com.obsalia.message_ACTION")) {
                String message = intent.getStringExtra("message");
                notifyHandlerMessage(SOCKET_WHAT, message);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup, or else an open delete popup. In those cases
        // super.onKeyDown is not called, so the key press is spent on the popup and the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commonSharePpw != null && commonSharePpw.isShowing()) {
                commonSharePpw.dismiss();
                return false;
            } else if (liveDeletePpw != null && liveDeletePpw.isShowing()) {
                liveDeletePpw.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
