/*
 * Shows a program's playback page in landscape; actionStart launches it for a result from a
 * ProgramInfoActivity, and leaving it hands playback state back. Setup reads the launch extras,
 * picks a video path by program type, and wires the chat, cart and share popups. Live messages
 * arrive as local broadcasts on the com.obsalia.message_ACTION action, which MessageBackReciver
 * hands to notifyHandlerMessage. That method parses each JSON comment and updates the like count,
 * message list, viewer avatar row, end screen or pause state. onPrepared reveals the controls and,
 * for types 0 and 1, starts a repeating heart timer that onDestroy stops.
 */
package com.obsalia.activity.program;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.R;
import com.obsalia.adapter.program.MessageAdapter;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.BaseProgramInfo;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.popupwindow.ProgramBuyPpw;
import com.obsalia.popupwindow.ProgramChatPpw;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目播放页-横屏
 */
public class ProgramInfoLandActivity extends ProgramInfoActivity {
    /**
     * Created by openSocketService together with the manager and receiver; mReciver is non-null
     * only while the receiver is registered.
     */
    private IntentFilter mIntentFilter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private MessageBackReciver mReciver;

    private ListView mMsgListView;//消息列表
    private MessageAdapter messageAdapter;//消息
    /**
     * Backing list shared with messageAdapter; it is only appended to, from incoming type 0
     * comments and from messageSendSuccess.
     */
    private List<BaseProgramComment> messageList;

    /**
     * Created lazily by heartAnimate and reused by every later round; onDestroy cancels and clears
     * it only while a round is running.
     */
    private TimeCount mTimeCount;

    private ProgramBuyPpw programBuyPpw;//购买窗口
    private CommonSharePpw2 commonSharePpw;//分享窗口

    /**
     * True from mTimeCount.start until onFinish, so it tells onDestroy whether a round is running.
     */
    private boolean isHeartFavor;//是否正在执行心情提示初始化
    /**
     * Set by any received or locally sent comment and returned to the caller as "isHasMessage".
     */
    private boolean isHasMessage;//是否有评论

    /**
     * Renders the inherited mList of logged-in viewers; it holds that list by reference, so each
     * change to mList here is followed by a notify call.
     */
    private PersonAdapter mAdapter;//人物头像
    /**
     * 8 dp in pixels; the top bar's visible offset, and times 20 (160 dp) the distance the
     * overlays slide out.
     */
    private float layoutTopY;

    private ImageView imageHeadView;
    private ImageButton imgShare;
    private LinearLayout layoutPerson;
    private RecyclerView mRecyclerView;
    private TextView tvLocation;
    private TextView tvPersonCount;
    private TextView tvPushMessage;
    private TextView tvRoomNum;

    /**
     * Touch point of the last ACTION_DOWN, compared with x and y (the last ACTION_MOVE point) on
     * ACTION_UP.
     */
    private float oldX;
    private float oldY;

    /**
     * The extras keys match those initComponent reads back; request code 25 lets the caller pick
     * out the result that onBackPressed builds.
     */
    public static void actionStart(ProgramInfoActivity context,
                                   BaseProgramIndex programIndex,
                                   BaseProgramInfo info,
                                   String agrees,
                                   int playerIndex,
                                   boolean canPlay,
                                   long newPosition) {
        Intent intent = new Intent(context, ProgramInfoLandActivity.class);
        intent.putExtra("program", programIndex);
        intent.putExtra("info", info);
        intent.putExtra("agrees", agrees);
        intent.putExtra("index", playerIndex);
        intent.putExtra("canPlay", canPlay);
        intent.putExtra("newPosition", newPosition);
        context.startActivityForResult(intent, 25);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initComponent, because every findViewById call there
        // depends on it.
        setContentView(R.layout.activity_program_info_land);
        initComponent();
    }

    //初始化
    private void initComponent() {
        layoutTopY = DensityUtil.dip2px(8);
        // Missing extras fall back to false and 0, so a bare launch starts at position 0 of the
        // first video.
        canPlay = getIntent().getBooleanExtra("canPlay", false);//是否需要自动播放
        mAgrees = getIntent().getStringExtra("agrees");//赞
        newPosition = getIntent().getLongExtra("newPosition", 0);//记录时间位置
        mPlayerIndex = getIntent().getIntExtra("index", 0);//记录播放视频下标
        isFullScreen = true;
        initViews();

        tvRoomNum = (TextView) findViewById(R.id.tv_room_num);//房间
        layoutPerson = (LinearLayout) findViewById(R.id.layout_person);
        tvPersonCount = (TextView) findViewById(R.id.tv_person_count);//人数
        tvLocation = (TextView) findViewById(R.id.tv_location);//位置描述
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);//人物对话框
        imagePreview = (ImageView) findViewById(R.id.iv_pause);//预览图
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        // With reverse layout, item 0 sits at the far end of the row and newer viewers build
        // toward the start.
        layoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(layoutManager);//设置RecyclerView布局管理器
        imageHeadView = (ImageView) findViewById(R.id.image_head_view);//头像
        mMsgListView = (ListView) findViewById(R.id.list_message_view);//消息控件
        imgShare = (ImageButton) findViewById(R.id.ib_right);

        // The avatar is loaded only for a non-blank face URL; otherwise the layout's own image
        // stays.
        if (StrUtil.isNotBlank(mProgram.getMember_face())) {
            CommonUtil.loadImage(imageHeadView, mProgram.getMember_face());//显示农民圈成员头像
        }
        tvLocation.setText(mProgram.getMember_name());//显示农民圈成员名称
        // If no detail extra was passed, no video path is chosen and the avatar row starts with
        // whatever mList already holds.
        mInfo = (BaseProgramInfo) getIntent().getSerializableExtra("info");//详情
        if (mInfo != null) {
            tvPersonCount.setText(mInfo.getPerson() + "人");
            if (CommonUtil.isNotEmpty(mInfo.getViewer_list())) {
                mList.addAll(mInfo.getViewer_list());
            }

            // Type 1 plays the RTMP pull address as a live stream and then applies the detail's
            // paused info; a blank address leaves nothing playing.
            if (mProgram.getType().equals("1")) {//直播
                if (StrUtil.isNotBlank(mInfo.getLva_rtmp_pull_flow_address())) {//有直播地址，取直播地址
                    mMediaType = "livestream";
                    mVideoPath = mInfo.getLva_rtmp_pull_flow_address();
                    playVideoNotice();
                    is_paused = mInfo.getPaused_info();
                    initLiveState();//根据直播状态，播放不同界面与操作
                }
            } else if (mProgram.getType().equals("2")) {//点播
                // Type 2 plays the trailer, preferring a local copy named after the file's last
                // path segment.
                String path = mInfo.getLvl_live_trailer_path();
                if (StrUtil.isNotBlank(path)) {//如果有列表进行播放
                    mMediaType = "videoondemand";
                    String[] strs = path.split("/");
                    // The name is the segment before its first dot, e.g. "a/b/clip01.mp4" gives
                    // "clip01", and "clip.v2.mp4" gives "clip".
                    String name = strs[strs.length - 1].split("\\.")[0];
                    // When Constant.VIDEO_FULL formatted with that name exists on storage, that
                    // local file replaces the remote path.
                    if (SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, name))) {
                        mVideoPath = String.format(Constant.VIDEO_FULL, name);//本地播放
                    } else {
                        mVideoPath = path;
                    }
                    playVideoNotice();
                }
            } else if (mProgram.getType().equals("0") || mProgram.getType().equals("4")) {//专家
                // Types 0 and 4 show viewer_count instead of person.
                tvPersonCount.setText(mInfo.getViewer_count() + "人");
                if (StrUtil.isNotBlank(mInfo.getGq_path())) {//如果有列表进行播放
                    mMediaType = "videoondemand";
                    // gq_path is a comma-separated list and mPlayerIndex picks one entry, e.g.
                    // "p0,p1,p2" with index 1 plays "p1"; the index must be below the entry count.
                    mVideoPath = (mInfo.getGq_path().split(","))[mPlayerIndex];

                    if (TextUtils.equals(mProgram.getObj_id(), "1"))
                        mVideoPath = mVideoPath.replace("20170315", "20170316");
                    playVideoNotice();
                    // Room numbers are hidden for these types.
                    tvRoomNum.setVisibility(View.GONE);
                }
            }
        }
        mAdapter = new PersonAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);//设置Adapter
        // Scrolls only when there are more than five avatars, so the last one comes into view.
        if (CommonUtil.isNotEmpty(mList) && mList.size() > 5)//滚到最后
            mRecyclerView.smoothScrollToPosition(mList.size() - 1);

        tvPushMessage = (TextView) findViewById(R.id.tv_push_message);//推送消息
        // Parks the banner 300 dp to the left, the same resting place addAnimate returns it to
        // after each notice.
        tvPushMessage.animate().translationX(-DensityUtil.dip2px(300))
                .setDuration(400).alpha(1.0f).start();

        messageList = new ArrayList<>();
        mMsgListView.setAdapter(messageAdapter = new MessageAdapter(this, R.layout.item_program_message, messageList));

        //发送消息
        findViewById(R.id.btn_say).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat popup opens only when checkLogin2 passes; a new one is built each time.
                if (CommonUtil.checkLogin2()) {//检查登录状态
                    programChatPpw = new ProgramChatPpw(ProgramInfoLandActivity.this, v);
                    programChatPpw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clearing the field on dismiss means onBackPressed only ever sees a
                            // popup that is still open.
                            programChatPpw = null;
                        }
                    });
                    programChatPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        //购物车
        findViewById(R.id.ib_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy popup is built once and reused; outside-touchable with a background
                // drawable set, a tap outside it closes it.
                if (programBuyPpw == null) {
                    programBuyPpw = new ProgramBuyPpw(ProgramInfoLandActivity.this, v, mProgram.getLvl_id());
                    programBuyPpw.setFocusable(false);
                    programBuyPpw.setBackgroundDrawable(new ColorDrawable());
                    programBuyPpw.setOutsideTouchable(true);
                }
                showPopup(v);
            }
        });
        setLandValue();

        //分享
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once; each option maps to one SHARE_MEDIA constant passed to toShare.
                if (commonSharePpw == null) {
                    commonSharePpw = new CommonSharePpw2(ProgramInfoLandActivity.this, imgShare, new OnShareTypeSelectListener() {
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
                // Runs on every tap, including when the popup was already showing.
                commonSharePpw.setAlphaZero();
            }
        });
    }

    // 关联商品
    private void initAddCart() {
        // The cart button shows only when the detail has a related goods id; with no detail its
        // visibility is left as it was.
        if (mInfo != null) {
            if (StrUtil.isBlank(mInfo.getLvl_live_relate_goods_id())) {
                findViewById(R.id.ib_cart).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ib_cart).setVisibility(View.VISIBLE);
            }
        }
    }

    //显示购买窗口
    public void showPopup(View anchor) {
        // The popup is shown while not focusable and gets the immersive flags on its content
        // before focus is enabled. This keeps its window from bringing back the system bars; each
        // update() pushes the focus change to the shown window.
        programBuyPpw.setFocusable(false);
        programBuyPpw.update();
        programBuyPpw.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        fullScreenImmersive(programBuyPpw.getContentView());
        programBuyPpw.setFocusable(true);
        programBuyPpw.update();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags whenever the window regains focus, since popups and dialogs can
        // bring the system bars back.
        if (hasFocus) {
            fullScreenImmersive(getWindow());
        }
    }

    /**
     * 防止系统栏隐藏时内容区域大小发生变化
     */
    public void fullScreenImmersive(Window window) {
        if (window != null) {
            fullScreenImmersive(window.getDecorView());
        }
    }

    /**
     * 防止系统栏隐藏时内容区域大小发生变化
     */
    public void fullScreenImmersive(View view) {
        // IMMERSIVE_STICKY exists from API 19; below that no flags are set and the bars stay as
        // the theme leaves them.
        if (Build.VERSION.SDK_INT >= 19) {
            // The LAYOUT flags size content as if the bars were hidden, so showing them does not
            // resize it; the sticky flag lets a swipe reveal the bars briefly before they hide
            // again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏显示
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 分享
     */
    private void toShare(SHARE_MEDIA platform) {
        // QZONE and WEIXIN_CIRCLE take their title, text, image and link from getShareCircleInfo
        // and every other platform from getShareInfo; if the chosen info is null nothing is
        // shared.
        if (platform.equals(SHARE_MEDIA.QZONE) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            if (mInfo.getShareCircleInfo() != null) {
                UMImage umImage = new UMImage(this, mInfo.getShareCircleInfo().getSu_img());
                UMShareInstance.getInstance().share(this, platform, mInfo.getShareCircleInfo().getSu_title(), mInfo.getShareCircleInfo().getSu_content(), umImage, mInfo.getShareCircleInfo().getSu_url());
            }
        } else {
            if (mInfo.getShareInfo() != null) {
                UMImage umImage = new UMImage(this, mInfo.getShareInfo().getSu_img());
                UMShareInstance.getInstance().share(this, platform, mInfo.getShareInfo().getSu_title(), mInfo.getShareInfo().getSu_content(), umImage, mInfo.getShareInfo().getSu_url());
            }
        }
    }

    //设置标题和房间号
    private void setLandValue() {
        if (mInfo != null) {
            tvBack.setText(mInfo.getLvl_live_title());
            // Fills the program_room_num format string with the room number.
            tvRoomNum.setText(String.format(getString(R.string.program_room_num), mInfo.getLva_room_number()));
        }
    }

    // 直播中消息handler
    @Override
    public void notifyHandlerMessage(int what, Object obj) {
        // SOCKET_WHAT carries a JSON comment string from the message broadcast. HEART_WHAT starts a
        // heart round.
        if (what == SOCKET_WHAT) {
            // Any cast or parse failure in a message is caught and logged below, so that message
            // is dropped and the rest still arrive.
            try {
                String value = (String) obj;
                BaseProgramComment entity = JSON.parseObject(value, BaseProgramComment.class);
                if ("1".equals(entity.getType_key())) {//赞
                    periscopeLayout.addHeart();
                    // The like count is kept as a string, e.g. "41" becomes "42"; a non-numeric
                    // value throws and is caught below, after the heart was already added.
                    mAgrees = String.valueOf(Integer.valueOf(mAgrees) + 1);
                    tvAgrees.setText(mAgrees);
                } else if ("0".equals(entity.getType_key())) {//评论
                    // Type 0 is a chat comment, appended and scrolled to the bottom.
                    isHasMessage = true;
                    messageList.add(entity);
                    messageAdapter.notifyDataSetChanged();
                    mMsgListView.setVisibility(View.VISIBLE);
                    mMsgListView.smoothScrollToPosition(messageList.size() - 1);
                } else if ("3".equals(entity.getType_key())) {//人数变化 有进有出验证登录
                    // Type 3 is a viewer entering or leaving; the count updates for everyone, but
                    // only logged-in viewers ("1") change the avatar row.
                    tvPersonCount.setText(entity.getPerson() + "人");//人数
                    mInfo.setPerson(entity.getPerson());

                    if ("1".equals(entity.getHas_login())) {//非游客
                        if ("out".equals(entity.getOp())) {
                            // Entries are matched with BaseProgramComment.equals; the index is
                            // read before removal, since indexOf gives -1 afterwards.
                            if (mList.contains(entity)) {
                                mAdapter.notifyItemRemoved(mList.indexOf(entity));
                                mList.remove(entity);
                            }
                        } else if ("in".equals(entity.getOp())) {
                            if (!mList.contains(entity)) {
                                // New viewers go at the end of mList and the row scrolls to them;
                                // the banner shows even for a viewer already listed.
                                mList.add(entity);
                                mAdapter.notifyItemInserted(mList.indexOf(entity));
                                mRecyclerView.smoothScrollToPosition(mList.indexOf(entity));
                            }
                            tvPushMessage.setText(entity.getMember_name() + "进入直播间");//推送消息
                            addAnimate();//推送动画处理
                        }
                    } else if ("0".equals(entity.getHas_login())) {//游客
                        // Guests never join the avatar row; only their entry shows an anonymous
                        // banner.
                        if ("in".equals(entity.getOp())) {
                            tvPushMessage.setText("匿名用户进入直播间");//推送消息
                            addAnimate();//推送动画处理
                        }
                    }
                } else if ("5".equals(entity.getType_key())) {//结束 不可再继续交互
                    // Type 5 ends the program: isEnd blocks the network error screen and is
                    // returned to the caller, the player is released and all interactive controls
                    // are hidden.
                    isEnd = true;
                    mVideoView.release_resource();
                    imgShare.setVisibility(View.INVISIBLE);
                    findViewById(R.id.layout_zan).setVisibility(View.INVISIBLE);
                    findViewById(R.id.btn_say).setVisibility(View.INVISIBLE);
                    findViewById(R.id.ib_cart).setVisibility(View.INVISIBLE);
                    layoutPerson.setVisibility(View.INVISIBLE);
                    tvEnd.setText(getString(R.string.program_end));
                    allProgramMusic.setVisibility(View.GONE);
                    tvEnd.setVisibility(View.VISIBLE);
                    mMsgListView.setVisibility(View.INVISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                } else if ("6".equals(entity.getType_key())) {//商品
                    tvPushMessage.setText(entity.getMember_name() + "添加了" + entity.getGoods_name());//推送消息
                    addAnimate();//推送动画处理
                } else if ("9".equals(entity.getType_key())) {//暂停
                    // Type 9 copies the pause fields into a new PausedInfo, with pause_desc taken
                    // from lvlc_create_time_desc. Storing it on mInfo means onBackPressed returns
                    // it as "pauseMusic", and managerMusic then acts on is_paused.
                    BaseProgramInfo.PausedInfo pausedInfo = new BaseProgramInfo.PausedInfo();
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
        } else if (what == HEART_WHAT) {
            // Each HEART_WHAT starts one heart round; onPrepared sends the first and each round's
            // onFinish queues the next.
            heartAnimate();
        }
    }

    //动画
    private void heartAnimate() {
        if (mTimeCount == null) {
            // Hearts are added every 500 ms over a 20000 ms round. onFinish posts HEART_WHAT after
            // another 20000 ms, and notifyHandlerMessage turns that into a new heartAnimate call.
            // The result is alternating 20 s rounds of hearts and pauses.
            mTimeCount = new TimeCount(20000, 500, new TimeCount.MyTime() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        periscopeLayout.addHeart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // Queues the next round, and clearing the flag marks the gap between rounds.
                    mHandler.sendEmptyMessageDelayed(HEART_WHAT, 20000);
                    isHeartFavor = false;
                }
            });
        }
        // Starting again restarts the shared timer from the full 20000 ms.
        mTimeCount.start();
        isHeartFavor = true;
    }

    //动画
    private void addAnimate() {
        // Slides the banner 25 dp right over 800 ms, then 3000 ms later back to -300 dp over 1000
        // ms; each call queues its own return, so rapid notices overlap.
        tvPushMessage.animate().translationX(DensityUtil.dip2px(25))
                .setDuration(800).start();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPushMessage.animate().translationX(-DensityUtil.dip2px(300))
                        .setDuration(1000).alpha(1.0f).start();
            }
        }, 3000);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open buy popup, then an open chat popup, and only with neither open
        // does it finish with a result.
        if (programBuyPpw != null && programBuyPpw.isShowing()) {
            programBuyPpw.dismiss();
        } else if (programChatPpw != null && programChatPpw.isShowing()) {
            programChatPpw.dismiss();
        } else {
            //将播放时间和播放的位置等参数返回给上个页面
            Intent intent = new Intent();
            intent.putExtra("agrees", mAgrees);
            intent.putExtra("isHasMessage", isHasMessage);
            intent.putExtra("index", mPlayerIndex);//返回第几个专家视频
            // The current player position lets the caller resume where this screen stopped.
            intent.putExtra("newPosition", mMediaController.getPlayerPosition());
            intent.putExtra("isEnd", isEnd);
            intent.putExtra("person", mInfo.getPerson());
            // The cast requires mList's runtime class to be Serializable.
            intent.putExtra("list", (Serializable) mList);

            intent.putExtra("canPlay", canPlay);
            intent.putExtra("pauseMusic", mInfo.getPaused_info());
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void orientationReverse() {
        // Rotating back out of landscape leaves exactly as the back key does, with the same
        // result.
        onBackPressed();
    }

    /**
     * Does nothing here; the overlays are moved by onTouchEvent instead.
     */
    @Override
    public void showOrHideHeader(int visibility) {

    }

    /**
     * 内部类显示头像
     */
    class PersonViewHolder extends RecyclerViewHolder {
        ImageView imageView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
        }

        /**
         * Recycled holders keep their last image, so the default icon is set explicitly for a
         * blank face URL and also used as the loading placeholder.
         */
        public void setData(BaseProgramComment comment) {
            if (StrUtil.isNotBlank(comment.getMember_face())) {
                CommonUtil.loadImage2(ProgramInfoLandActivity.this, imageView, comment.getMember_face(),
                        R.mipmap.image_lxb_icon);
            } else {
                imageView.setImageResource(R.mipmap.image_lxb_icon);
            }
        }
    }

    /**
     * 内部类
     */
    class PersonAdapter extends RecyclerViewAdapter<PersonViewHolder> {

        /**
         * The same list object as mList, so notifyHandlerMessage's changes show up after its
         * notify calls.
         */
        private List<BaseProgramComment> list;

        public PersonAdapter(List<BaseProgramComment> list) {
            this.list = list;
        }

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item root's layout_ parameters are not applied
            // inside the RecyclerView.
            return new PersonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_program_person, null));
        }

        @Override
        public void onBindViewHolder(PersonViewHolder holder, int position) {
            holder.setData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    // 发送消息
    @Override
    public void messageSendSuccess(String message) {
        // The flag is set even when the message is not echoed into the list.
        isHasMessage = true;
        // A sent message is echoed locally under memberName unless the live status is "20".
        if (mInfo != null && !"20".equals(mInfo.getLvl_live_status())) {
            BaseProgramComment entity = new BaseProgramComment();
            entity.setMember_name(memberName);
            entity.setLvlc_comment_content(message);
            messageList.add(entity);
            messageAdapter.notifyDataSetChanged();
            mMsgListView.setVisibility(View.VISIBLE);
            mMsgListView.smoothScrollToPosition(messageList.size() - 1);
        }
    }

    //注册消息广播
    @Override
    public void openSocketService(String data) {
        // The data argument is unused; registration happens once, and later calls do nothing until
        // closeSocketService runs.
        if (mReciver == null) {
            mReciver = new MessageBackReciver();
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("com.obsalia.message_ACTION");
            mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
        }
    }

    //取消消息广播
    @Override
    public void closeSocketService() {
        if (mReciver != null) {
            // Nulling the receiver lets a later openSocketService register again.
            mLocalBroadcastManager.unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    //接受广播
    class MessageBackReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so the views in
            // notifyHandlerMessage can be updated directly.
            if (intent.getAction().equals("com.obsalia.message_ACTION")) {
                String message = intent.getStringExtra("message");
                notifyHandlerMessage(SOCKET_WHAT, message);
            }
        }
    }

    @Override
    public void networkError() {
        super.networkError();
        // Skipped while music is playing or after the program ended; otherwise the player is
        // released and the error text with a retry button replaces the controls.
        if (!isMusicPlay && !isEnd) {
            mVideoView.release_resource();
            imgShare.setVisibility(View.INVISIBLE);
            tvEnd.setText(getString(R.string.program_network_error));
            btnRefreshAgain.setVisibility(View.VISIBLE);
            tvEnd.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_zan).setVisibility(View.INVISIBLE);

            findViewById(R.id.btn_say).setVisibility(View.INVISIBLE);
            findViewById(R.id.ib_cart).setVisibility(View.INVISIBLE);
            layoutPerson.setVisibility(View.INVISIBLE);
            mMsgListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Undoes the hiding done by networkError and the end message; the cart's visibility is
        // left to initAddCart.
        imgShare.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_zan).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_say).setVisibility(View.VISIBLE);
        initAddCart();
        layoutPerson.setVisibility(View.VISIBLE);
        mMsgListView.setVisibility(View.VISIBLE);

        // Only types 0 and 1 get hearts; sending HEART_WHAT with no delay starts the first round
        // right away.
        if ("0".equals(mProgram.getType()) || "1".equals(mProgram.getType())) {
            mHandler.sendEmptyMessage(HEART_WHAT);//开始心情
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only while a round is running. Between rounds the next round is
        // pending as a delayed HEART_WHAT message on mHandler.
        if (isHeartFavor) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Last ACTION_MOVE point, read by ACTION_UP.
     */
    private float x, y;

    @SuppressLint("WrongViewCast")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only sees touches that no child view consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                oldX = event.getX();
                oldY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                x = event.getX();
                y = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Swipes are ignored while the end or error text is showing.
                if (tvEnd.getVisibility() == View.VISIBLE) {
                    break;
                }
                // The swipe must move less than 300 px horizontally and not end at the same x.
                // E.g. down at (100,200) and moving to (150,350) gives dx 50 and dy 150, a
                // downward swipe over 100 px, so the controls are shown.
                if ((x - oldX < 300 && x > oldX) || (oldX - x < 300 && x < oldX)) {
                    if (y - oldY > 100) {
                        // A downward swipe restores every overlay, with the top bar at its 8 dp
                        // offset rather than 0.
                        findViewById(R.id.layout_top).animate().translationY(layoutTopY).setDuration(200).alpha(1.0f).start();
                        layoutPerson.animate().translationY(0).setDuration(200).alpha(1.0f).start();
                        mMsgListView.animate().translationY(0).setDuration(200).alpha(1.0f).start();
                        findViewById(R.id.layout_zan).animate().translationY(0).setDuration(200).alpha(1.0f).start();
                        findViewById(R.id.ib_cart).animate().translationY(0).setDuration(200).alpha(1.0f).start();
                        findViewById(R.id.btn_say).animate().translationY(0).setDuration(200).alpha(1.0f).start();
                    } else if (oldY - y > 100) {
                        // An upward swipe over 100 px moves every overlay up by 160 dp (layoutTopY
                        // times 20) and fades it out over 200 ms.
                        layoutPerson.animate().translationY(-layoutTopY * 20).setDuration(200).alpha(0.0f).start();
                        mMsgListView.animate().translationY(-layoutTopY * 20).setDuration(200).alpha(0.0f).start();
                        findViewById(R.id.layout_zan).animate().translationY(-layoutTopY * 20).setDuration(200).alpha(0.0f).start();
                        findViewById(R.id.btn_say).animate().translationY(-layoutTopY * 20).setDuration(200).alpha(0.0f).start();
                        findViewById(R.id.ib_cart).animate().translationY(-layoutTopY * 20).setDuration(200).alpha(0.0f).start();
                        findViewById(R.id.layout_top).animate().translationY(-layoutTopY * 20).setDuration(200).alpha(0.0f).start();
                    }
                }
                break;
            }
        }
        // The base class still gets the event, so its own touch handling is kept.
        return super.onTouchEvent(event);
    }
}
