/*
 * A base screen that plays a program as a live stream or as a chain of on-demand clips, and adds
 * likes, chat posting, add-to-cart and an audio fallback for when the program reports a pause.
 * onCreate reads the program from the intent through initVariable. initViews is not invoked in
 * this class, so a subclass has to call it before any playback method touches the views. Playback
 * runs through playVideoNotice, which checks network flags that a receiver (registered in onStart,
 * removed in onStop) keeps current. The is_paused state switches between recoverLive and
 * pauseAndStartMusic; the latter binds PlayMusicService and drives it over AIDL. Socket work and
 * every mHandler message go to the abstract subclass hooks.
 */
package com.obsalia.activity.program;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.IMusicAidlInterface;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.entity.BaseProgramGood;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.BaseProgramInfo;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnAddCartListener;
import com.obsalia.player.NEMediaController;
import com.obsalia.player.NEVideoView;
import com.obsalia.popupwindow.ProgramChatPpw;
import com.obsalia.receiver.NetworkChangedReceiver;
import com.obsalia.service.PlayMusicService;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog4;
import com.obsalia.view.heart.HeartLayout;

import java.util.ArrayList;
import java.util.List;

import me.yifeiyuan.library.PeriscopeLayout;

/**
 * 直播、点播界面
 */
public abstract class ProgramInfoActivity extends HomeBaseActivity implements ProgramChatPpw.OnSendMessageListener,
        OnAddCartListener {
    /**
     * Message codes for mHandler; this class never posts them itself, it only forwards whatever
     * arrives to notifyHandlerMessage.
     */
    protected final int SOCKET_WHAT = 0;
    protected final int REMIND_WHAT = 1;
    protected final int HEART_WHAT = 2;
    protected final int SOCKET_HEART_WHAT = 3;

    protected BaseProgramIndex mProgram;// 直播or点播列表实体
    protected BaseProgramInfo mInfo;// 直播or点播实体
    protected String mVideoPath;// 播放地址
    protected String mMediaType;// 播放类型，点播or直播
    protected String mAgrees = "0";// 赞的次数
    protected String mWriteStr;// 加入聊天需要的参数
    protected String memberName;// 用户昵称
    /**
     * Passed to the NEMediaController constructor in initViews.
     */
    protected int mVideoScalingMode = 1;
    protected boolean mHardware = false;
    /**
     * canPlay starts true only on wifi; on mobile data it becomes true only when the user confirms
     * the data warning.
     */
    protected boolean isWifi, isMobileData, canPlay;// 用户当前网络类型，是否可播放
    protected boolean isFullScreen; // 正在全屏而界面为竖屏的状态
    protected boolean isComplete;// 播放完成
    /**
     * playVideo seeks to this position when it is above zero; playerNextVideo resets it to 0 for
     * each new clip.
     */
    protected long newPosition;// 拖拽进度条时产生的播放进度，以毫秒计
    /**
     * Indexes into the comma-separated gq_path list of on-demand clips.
     */
    protected int mPlayerIndex;// 点播播放到第几个视频，从0开始
    protected boolean isEnd;// 直播或点播已结束
    /**
     * True from onPause until the end of the next onResume, which uses it to decide whether to
     * restart a paused video.
     */
    protected boolean pauseInBackgroud = false;

    protected TextView tvBack, tvAgrees;
    public NEVideoView mVideoView;// 视频播放器
    protected NEMediaController mMediaController;// 播放器控制器
    protected View mLoadingView;// 缓冲提示View
    protected TextView tvEnd;// 赞和结束提示View
    private NetworkChangedReceiver mNetworkChangedReceiver;// 网络变化广播接收器
    protected ProgramChatPpw programChatPpw;//直播间评论弹出层
    protected PeriscopeLayout periscopeLayout;//点赞的心形
    protected HeartLayout heartLayout;//聊天数等漂浮的心形
    /**
     * Toggled by noNetworkHint so that consecutive no-network calls alternate between showing the
     * error and just resetting.
     */
    private boolean isShowErrorDialog;
    protected List<BaseProgramComment> mList;
    protected ImageView imagePreview;
    protected Button btnRefreshAgain;
    /**
     * When its flag is "1", playVideo does nothing and the screen shows the audio fallback
     * instead.
     */
    protected BaseProgramInfo.PausedInfo is_paused;
    protected View allProgramMusic;
    private boolean isSocketOpen;
    /**
     * Despite the name, this is true between onResume and onPause; managerMusic acts only while it
     * is true.
     */
    private boolean isInBackgroud = false;

    private Intent intent;
    /**
     * Non-null once a bind has been requested; mService is set only after the connection callback
     * arrives.
     */
    private MusicConnect musicConnect;
    private IMusicAidlInterface mService;
    protected boolean isMusicPlay;
    private ImageView ivMusicPause;
    private TextView tvMusicPause;

    //接收socket消息，直播提醒，直播心形，socket心形，显示和隐藏线程统一处理
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyHandlerMessage(msg.what, msg.obj);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarTranslucent(this, true);
        }
        initVariable();
    }

    protected void initVariable() {
        // The "program" extra must be present, or the next line fails on a null program.
        mProgram = (BaseProgramIndex) getIntent().getSerializableExtra("program");
        // Chat join string built as "$$" + program id + "$$" + member id + "$$\n"; for id "12" and
        // member "5" it reads "$$12$$5$$\n".
        mWriteStr = "$$" + mProgram.getLvl_id() + "$$" + Constant.MEMBERID + "$$\n";
        mMediaType = "livestream";
        Nmr_Member nmr_member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
        if (nmr_member != null)
            memberName = nmr_member.getMemberTruename();
        mList = new ArrayList<>();
        // canPlay mirrors the wifi state at start, so mobile data requires confirmation in
        // playVideoNotice.
        isWifi = NetWorkUtil.isWifiConnected(this);
        canPlay = NetWorkUtil.isWifiConnected(this);
        isMobileData = NetWorkUtil.isMobileConnected(this);
    }

    protected void initViews() {
        tvAgrees = (TextView) findViewById(R.id.tv_agrees);
        tvAgrees.setText(mAgrees);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(v -> onBackPressed());
        // Likes need a logged-in user; the heart animation runs before the request is sent.
        findViewById(R.id.ib_zan).setOnClickListener(v -> {
            if (CommonUtil.checkLogin2()) {
                try {
                    periscopeLayout.addHeart();
                    loadAgrees();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvEnd = (TextView) findViewById(R.id.tv_end);
        btnRefreshAgain = (Button) findViewById(R.id.btn_refresh_again);
        // Clears the error flag so that the next network failure shows its hint again, then
        // retries playback.
        btnRefreshAgain.setOnClickListener(v -> {
            isShowErrorDialog = false;
            tvEnd.setVisibility(View.GONE);
            btnRefreshAgain.setVisibility(View.GONE);
            playVideoNotice();
        });
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);
        mMediaController = new NEMediaController(this, mVideoScalingMode, isFullScreen);

        // isComplete keeps this from running twice until onPrepared clears it. For type "0" with
        // gq_path "a,b,c" at index 0, length 3 > 1, so index becomes 1 and "b" plays; at index 2,
        // 3 > 3 fails and playback stops.
        mMediaController.setOnPlayCompleteListener(() -> {
            if (!isComplete) {
                isComplete = true;
                AppLog.w("onComplete");
                if (mProgram.getType().equals("0")) {
                    String[] indexes = mInfo.getGq_path().split(",");
                    if (indexes.length > mPlayerIndex + 1) {
                        mPlayerIndex++;
                        playerNextVideo();
                    }
                }
            }
        });
        mMediaController.setOnShownListener(() -> mVideoView.invalidate());
        mMediaController.setOnHiddenListener(() -> {

        });
        allProgramMusic = findViewById(R.id.all_program_music);
        ivMusicPause = (ImageView) findViewById(R.id.iv_music_pause);
        tvMusicPause = (TextView) findViewById(R.id.tv_music_pause);
        mLoadingView = findViewById(R.id.buffering_prompt);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);// 初始化播放器容器
        mVideoView.setBufferStrategy(0);//0表示低延时，1表示高延时
        mVideoView.setMediaController(mMediaController);// 视频播放控制器
        mVideoView.setBufferingIndicator(mLoadingView);// 缓冲加载布局
        mVideoView.setHardwareDecoder(mHardware);
        // Takes the flag's current value, which is false unless initViews runs after an onPause.
        mVideoView.setPauseInBackground(pauseInBackgroud);
    }

    protected void playVideo() {
        // Playback is blocked only when the pause flag is exactly "1"; a null pause state allows
        // it.
        if (is_paused == null || !"1".equals(is_paused.getIs_paused())) {
            // A fresh start resets the duration and loads mMediaType and mVideoPath. A resume
            // keeps the further of newPosition and the controller's position, e.g. 0 and 30000 ms
            // gives 30000.
            if (!mVideoView.isPaused()) {
                mVideoView.setDuration(0);
                mVideoView.setMediaType(mMediaType);
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.requestFocus();
            } else {
                if (newPosition < mMediaController.getPlayerPosition())
                    newPosition = mMediaController.getPlayerPosition();
            }
            if (newPosition > 0)
                mMediaController.setPlayerPosition(newPosition);
            tvEnd.setVisibility(View.GONE);
            btnRefreshAgain.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);

            mVideoView.start();
            // Opening the socket here is a no-op unless openSocket's conditions hold.
            openSocket();
        }
    }

    /**
     * 点赞
     */
    public void setAgrees(String agrees) {
        mAgrees = agrees;
        tvAgrees.setText(agrees);
    }

    /**
     * Posts a like with a flag taken from the live status: "20" to "1", "10" to "2", "30" to "3",
     * and no flag for other values or a null mInfo.
     */
    private void loadAgrees() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id", mProgram.getLvl_id());
        map.put("member_id", Constant.MEMBERID);
        map.put("is_agree", "1");
        if (mInfo != null) {
            if ("20".equals(mInfo.getLvl_live_status()))
                map.put("flag", "1");
            else if ("10".equals(mInfo.getLvl_live_status()))
                map.put("flag", "2");
            else if ("30".equals(mInfo.getLvl_live_status()))
                map.put("flag", "3");
        }
        AsyncInstance.getInstance().sendData2(
                null,
                UrlUtil.PROGRAM_AGREES_CODE,
                BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.PROGRAM_AGREES_CODE),  // 点赞
                map,
                feed -> {
                    // The local count goes up, e.g. "7" to "8", only when mInfo is null or the
                    // status is not "20". Integer.valueOf throws if mAgrees is not numeric.
                    if (mInfo == null || !"20".equals(mInfo.getLvl_live_status()))
                        setAgrees(String.valueOf(Integer.valueOf(mAgrees) + 1));
                }
        );
    }

    // 网络变化的广播接收器
    private void registerReceiver() {
        // Ignored once playback has completed. The wifi and mobile branches act only on a change
        // of network type, so repeated broadcasts for the same type do not restart playback;
        // losing both networks always goes to noNetworkHint.
        mNetworkChangedReceiver = new NetworkChangedReceiver(
                () -> {
                    if (!isComplete) {
                        if (NetWorkUtil.isWifiConnected(this)) {
                            if (!isWifi) {
                                isWifi = true;
                                canPlay = true;
                                isMobileData = false;
                                playVideoNotice();
                            }
                        } else if (NetWorkUtil.isMobileConnected(this)) {
                            if (!isMobileData) {
                                isWifi = false;
                                isMobileData = true;
                                canPlay = false;
                                playVideoNotice();
                            }
                        } else {
                            isWifi = false;
                            isMobileData = false;
                            canPlay = false;
                            noNetworkHint();
                        }
                    }
                }
        );
        // Connectivity and wifi state actions, so both mobile switches and wifi toggles reach the
        // callback.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(mNetworkChangedReceiver, filter);
    }

    protected void playVideoNotice() {
        // Three cases: mobile data not yet confirmed shows a warning dialog, a confirmed or wifi
        // network plays, and anything else is treated as no network.
        if (!isWifi && isMobileData && !canPlay) {  // 网络是2G/3G/4G且没有选择自动播放或继续播放
            CustomDialog4.Builder builder = new CustomDialog4.Builder(this);
            builder.setTitle(getString(R.string.hint));
            builder.setContent(getString(R.string.wifi_mobile_data_warn));
            // The button labelled cancel dismisses the dialog and also pauses any fallback audio.
            builder.setPositiveButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            pauseMusic();
                        }
                    });
            builder.setNegativeButton(getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Confirming sets canPlay, so later mobile-data retries play without
                            // asking again.
                            canPlay = true;
                            playVideo();
                            // In audio fallback mode no video is shown, so the buffering view
                            // would otherwise stay on screen.
                            if (isMusicPlay) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }
                    });
            builder.create().show();
        } else if (canPlay) {  // 网络是wifi或是2G/3G/4G可以播放
            playVideo();
        } else {  // 网络不通
            noNetworkHint();
        }
    }

    private void noNetworkHint() {
        // The first call pauses the video and reports the error; the next call only clears the
        // flag, so a third call reports again.
        if (isShowErrorDialog) {
            isShowErrorDialog = false;
        } else {
            isShowErrorDialog = true;
            if (mVideoView.isPlaying()) mVideoView.pause();
            networkError();
        }
    }

    // activity生命周期
    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("----onRestart=----");
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();
        openSocket();
        System.out.println("----onStart=----");
    }

    @Override
    protected void onResume() {
        // Marks the screen as in the foreground for managerMusic.
        isInBackgroud = true;
        System.out.println("----onResume=----isInBackgroud=" + isInBackgroud +
                "---pauseInBackgroud=" + pauseInBackgroud);
        if (pauseInBackgroud) { // 之前不在后台,此句保证从后台切换到前台恢复播放，直播未暂停
            // Restarts only a video that onPause paused, and only while playback is allowed on the
            // current network.
            if (mVideoView.isPaused() && canPlay) // 暂停时才恢复播放状态
                mVideoView.start();
        }
        // Runs before pauseInBackgroud is cleared, so it sees the latest pause state as soon as
        // the screen returns.
        managerMusic();
        pauseInBackgroud = false;
        super.onResume();
        System.out.println("----onResume=----");
    }

    @Override
    protected void onPause() {
        isInBackgroud = false;
        // Because the flag is set just above, the video is always paused here.
        pauseInBackgroud = true;
        if (pauseInBackgroud) { // 之前在后台，此句保证切换到后台暂停播放
            mVideoView.pause();
        }
        // Pauses the audio service too, if it is connected.
        if (mService != null) {
            try {
                mService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
        System.out.println("----onPause=----");
    }

    private void openSocket() {
        // Opens the socket only when the status is "20" or the join string contains "**", and only
        // while isSocketOpen is false.
        if (((mInfo != null && "20".equals(mInfo.getLvl_live_status()))
                || mWriteStr.contains("**")) && !isSocketOpen) {
            openSocketService(mWriteStr);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver exists only while the screen is
        // started.
        unregisterReceiver(mNetworkChangedReceiver);
        System.out.println("----onStop=----");
    }

    @Override
    protected void onDestroy() {
        mVideoView.release_resource();//释放播放器资源
        // Drops queued messages so notifyHandlerMessage is not called after the player and socket
        // are gone.
        mHandler.removeCallbacksAndMessages(null);
        closeSocketService();
        // Unbinds the audio service only if start() bound it, then clears the reference so it is
        // not unbound twice.
        if (musicConnect != null) {
            unbindService(musicConnect);
            musicConnect = null;
        }
        super.onDestroy();
        System.out.println("----onDestroy=----");
    }

    /**
     * 视频播放失败
     */
    public void networkError() {
        mLoadingView.setVisibility(View.GONE);
        if (isEnd) {
        }
    }

    public void onPrepared() {
        // Clearing isComplete lets the completion listener advance to the next clip again.
        isComplete = false;
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏头部标题栏
     */
    public void showOrHideHeader(int visibility) {
    }


    protected void playerNextVideo() {
        // Releases the previous clip, switches to on-demand mode and zeroes the position so the
        // new clip starts from its beginning.
        mVideoView.release_resource();
        mMediaType = "videoondemand";
        mVideoPath = mInfo.getGq_path().split(",")[mPlayerIndex];
        newPosition = 0;
        playVideo();
    }

    // ====================================接口=========================================

    /**
     * 发送聊天消息
     */
    @Override
    public void sendMessage(String msg) {
        // Uses the same status-to-flag mapping as loadAgrees; memberName is null if no member was
        // stored. The subclass's messageSendSuccess runs only after the post succeeds.
        if (CommonUtil.checkLogin2()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("live_id", mProgram.getLvl_id());
            map.put("member_id", Constant.MEMBERID);
            map.put("member_name", memberName);
            map.put("content", msg);
            if (mInfo != null) {
                if ("20".equals(mInfo.getLvl_live_status()))
                    map.put("flag", "1");
                else if ("10".equals(mInfo.getLvl_live_status()))
                    map.put("flag", "2");
                else if ("30".equals(mInfo.getLvl_live_status()))
                    map.put("flag", "3");
            }
            AsyncInstance.getInstance().sendData2(null,
                    UrlUtil.PROGRAM_MESSAGE_CODE,
                    BaseFeed.class,
                    UrlUtil.getUrl(UrlUtil.PROGRAM_MESSAGE_CODE),
                    map,
                    feed -> messageSendSuccess(msg)
            );
        }
    }

    /**
     * 将商品添加到购物车
     */
    @Override
    public void addCart(final BaseProgramGood good) {
        // Adds one unit with spId "0"; live_id is attached only when the status is "20". The
        // server's info text is shown as a toast.
        if (CommonUtil.checkLogin2()) {
            ArrayMap<String, String> mapData = new ArrayMap<>();
            mapData.put("memberName", Constant.MEMBERNAME);
            mapData.put("goodsId", good.getGoods_id());
            mapData.put("goodsName", good.getGoods_name());
            mapData.put("goodsNum", "1");
            mapData.put("goodsImageId", good.getGoods_img_id());
            mapData.put("spId", "0");
            mapData.put("goodsPrice", good.getPrice());
            if (mInfo != null && "20".equals(mInfo.getLvl_live_status()))
                mapData.put("live_id", mProgram.getLvl_id());
            AsyncInstance.getInstance().sendData2(
                    null,
                    UrlUtil.PROGRAM_ADD_CART_CODE,
                    BaseFeed.class,
                    UrlUtil.getUrl(UrlUtil.PROGRAM_ADD_CART_CODE),
                    mapData,
                    feed -> AppToast.showToast(feed.getInfo())
            );
        }
    }

    protected void initLiveState() {
        // Used on first load to enter audio fallback mode when the pause flag is "1".
        if (is_paused != null && StrUtil.isNotBlank(is_paused.getIs_paused()) && "1".equals(is_paused.getIs_paused())) { // 直播有暂停
            pauseAndStartMusic(is_paused);
        }
    }

    // 管理直播是否有暂停，包含首次加载和socket调用
    public void managerMusic() { //此处保证播放的音频都是红点状态切换到前台之后调用的，而默认红点状态为从前台切换为后台，不影响过来的数据和返回的播放动作
        // Acts only while the screen is resumed; "1" enters audio mode, "0" returns to video, and
        // other values change nothing.
        if (is_paused != null && isInBackgroud) {
            if ("1".equals(is_paused.getIs_paused())) {
                pauseAndStartMusic(is_paused);
            } else if ("0".equals(is_paused.getIs_paused())) {
                recoverLive();
            }
        }
    }

    // 恢复播放直播
    protected void recoverLive() {
        // Takes the player out of music mode, pauses the audio, hides the overlays and restarts
        // video if the network allows it.
        if (mVideoView != null) {
            mVideoView.isLivePlayMusic(false);
        }
        pauseMusic();
        isMusicPlay = false;
        if (imagePreview != null) {
            imagePreview.setVisibility(View.GONE);
        }
        if (allProgramMusic != null) {
            allProgramMusic.setVisibility(View.GONE);
        }
        if (canPlay)
            playVideo();
    }

    // 暂停播放直播展示音频图片代替视频加载画面
    protected void pauseAndStartMusic(BaseProgramInfo.PausedInfo info) {
        // Pauses the video and shows the last frame with a pause text and icon; the default string
        // and image are used when the fields are blank. The audio at info.getMusic() then starts.
        if (mVideoView != null) {
            mVideoView.isLivePlayMusic(true);
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        if (mVideoView != null) {
            mVideoView.isLivePlayMusic(true);
        }
        imagePreview.setVisibility(View.VISIBLE);
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (allProgramMusic != null) {
            allProgramMusic.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isNotBlank(info.getPause_desc())) {
            tvMusicPause.setText(info.getPause_desc());
        } else {
            tvMusicPause.setText(getString(R.string.program_pause_hint));
        }
        if (StrUtil.isNotBlank(info.getPause_icon())) {
            CommonUtil.loadImageRoot(this,
                    ivMusicPause, info.getPause_icon());
        } else {
            ivMusicPause.setImageResource(R.mipmap.dendaixiao);
        }
        CommonUtil.loadImageRoot(this, imagePreview, info.getLast_frame());
        start(info.getMusic());
    }

    //------------------------音频播放------------------------------------//
    protected void start(String url) {
        // The first call binds the service with the URL as an extra and sets isMusicPlay before
        // the connection exists. Later calls change the URL on the service, and start it
        // explicitly when setMusicUrl reports no change in playback.
        if (musicConnect == null) { // 音频播放还未开启
            this.intent = new Intent(this, PlayMusicService.class);
            intent.setAction("com.obsalia.service.PLAYMUSIC");
            intent.putExtra("url", url);
            musicConnect = new MusicConnect();
            bindService(intent, musicConnect, Context.BIND_AUTO_CREATE);
            isMusicPlay = true;
        } else { // 切换音频播放路径
            if (mService != null) {
                try {
                    boolean playingChanged = mService.setMusicUrl(url);
                    if (!playingChanged) {
                        mService.start();
                    }
                    isMusicPlay = true;
                } catch (RemoteException e) {
                    isMusicPlay = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing before the service connects, so isMusicPlay keeps its value in that case.
     */
    protected void pauseMusic() {
        if (mService != null) {
            try {
                mService.pause();
                isMusicPlay = false;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On connection it starts playback; on disconnection it pauses and clears mService.
     * musicConnect stays set, so a later start() goes to the URL-switch branch, which does nothing
     * while mService is null.
     */
    private class MusicConnect implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IMusicAidlInterface.Stub.asInterface(service);
            if (mService != null) {
                try {
                    mService.start();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mService != null) {
                try {
                    if (mService.isPlaying()) {
                        mService.pause();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mService = null;
            }
        }
    }
    //------------------------音频播放------------------------------------//


    //只有接入socket时才实现，处理业务
    abstract public void messageSendSuccess(String msg);

    /**
     * Receives every message delivered to mHandler.
     */
    abstract public void notifyHandlerMessage(int what, Object obj);

    /**
     * Called from onDestroy.
     */
    abstract public void closeSocketService();

    /**
     * Called from openSocket with the chat join string.
     */
    abstract public void openSocketService(String writeStr);

    /**
     * Not called in this class; each subclass supplies its own orientation handling.
     */
    abstract public void orientationReverse();

}
