/*
 * Runs a live broadcast from the device camera. initVariable builds an lsMediaCapture and its
 * parameter context, and onCreate starts the camera preview. The start button runs initLiveStream
 * on a worker thread, then a countdown, then startAV. The capture library reports events to
 * handleMessage by number; start success reports to the server, binds the socket service and
 * starts a one-second tick on mWeakHandler that drives the elapsed-time label and the end-time
 * check. Chat and room events arrive as local broadcasts, are forwarded to the same handler as
 * MESSAGE_WHAT and are parsed from JSON into the message list or an entry banner. Lifecycle
 * callbacks pause and resume encoding and report a pause flag to the server, and onDestroy
 * releases the capture and the socket service.
 */
package com.obsalia.activity.program;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.IBackService;
import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.LSMediaCapture.view.NeteaseSurfaceView;
import com.obsalia.activity.R;
import com.obsalia.adapter.program.MessageAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.entity.BaseProgramMenu;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.popupwindow.ProgramChatPpw;
import com.obsalia.receiver.NetworkChangedReceiver;
import com.obsalia.service.BackService;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.ProgrammingTimer;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog4;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 直播录制
 */
public class ProgrammingActivity extends BaseActivity implements lsMessageHandler,ProgramChatPpw.OnSendMessageListener, HandlerUtils.OnReceiveMessageListener{
    /**
     * Single handler for all timed and cross-thread work in this activity: the elapsed-time tick
     * (what 0), TIMER_WHAT, MESSAGE_WHAT and the delayed finish and retry runnables;
     * handlerMessage receives its messages. It is created first in onCreate, and onDestroy removes
     * everything still queued on it so no tick or delayed finish runs afterwards.
     */
    private HandlerUtils.WeakHandler mWeakHandler;
    /**
     * Equals 257 (256 | 1), so it never collides with the tick's what of 0 or with MESSAGE_WHAT;
     * the init thread sends it once initLiveStream succeeds, and it starts the countdown before
     * streaming.
     */
    public static final int TIMER_WHAT = 1 << 8 | 1;
    /**
     * Equals 4096; marks messages whose obj is a raw JSON string from a chat broadcast, including
     * ones posted again while an entry banner is still showing.
     */
    public static final int MESSAGE_WHAT = 1 << 12;
    private NeteaseSurfaceView mVideoView = null;
    private lsMediaCapture mLSMediaCapture = null;
    private String mliveStreamingURL = null;
    private String mMixAudioFilePath = null;
    private File mMP3AppFileDirectory = null;
    private boolean mUseFilter = true;
    /**
     * These values are written into the library's parameter context by paraSet and setResolution,
     * and their meaning is defined by lsMediaCapture; paraSet picks OpenQoS.
     */
    public static final int LS_VIDEO_CODEC_AVC = 0;
    public static final int LS_AUDIO_CODEC_AAC = 0;
    public static final int OpenQoS = 0;
    public static final int CloseQoS = 1;

    /*录制的前置后置摄像头参数*/
    public static final int CAMERA_POSITION_BACK = 0;
    /**
     * paraSet starts on CAMERA_POSITION_BACK, and onCreate opens the preview with that position.
     */
    public static final int CAMERA_POSITION_FRONT = 1;

    /*录制的视频文件的格式参数*/
    public static final int FLV = 0;
    /**
     * Output format choices for eOutFormatType; paraSet selects RTMP.
     */
    public static final int RTMP = 1;
    public static final int RTMP_AND_FLV = 2;

    /*音视频录制参数*/
    public static final int HAVE_AUDIO = 0;
    /**
     * Output stream type; onResume, onPause and event 23 branch on it, treating HAVE_AV and
     * HAVE_VIDEO alike as streams that carry video.
     */
    public static final int HAVE_VIDEO = 1;
    public static final int HAVE_AV = 2;

    /**
     * Built by paraSet as inner instances of mLSMediaCapture, read by onCreate for the initial
     * camera position, and passed whole to initLiveStream.
     */
    private lsMediaCapture.LSLiveStreamingParaCtx mLSLiveStreamingParaCtx = null;
    private Statistics mStatistics = null;
    /**
     * Selects the branch in setResolution: "HD" gives 1280x720, "SD" gives 640x480, and any other
     * value falls to 320x240; it must not be null because equals is called on it.
     */
    private String mVideoResolution = "HD";
    /**
     * Preview size given both to the capture parameters in initVariable and to mVideoView in
     * onCreate, so the two stay equal.
     */
    private int mVideoPreviewWidth = 1280;
    private int mVideoPreviewHeight = 720;
    /**
     * True once streaming is started (startAV, then event 24) until event 25 or onDestroy; it
     * gates encoder backgrounding in onPause, the back-key confirmation, the error toasts of
     * events 4, 5 and 6, and whether onDestroy stops the stream.
     */
    private boolean m_liveStreamingOn = false;
    private boolean m_liveStreamingInit = false;
    /**
     * Result of initLiveStream, written on the worker thread in startStopLive; startAV refuses to
     * stream while it is false, and onDestroy uses it to pick its cleanup branch.
     */
    private boolean m_liveStreamingInitFinished = false;
    /**
     * Set when the activity is being left through back and when event 8 stops the stream for a
     * restart; onPause skips encoder backgrounding while it is set, and event 8 will not stop a
     * second time. The restart branch of event 25 clears it.
     */
    private boolean m_tryToStopLivestreaming = false;
    /**
     * Set once the preview is started in onCreate; onDestroy only stops and destroys the preview
     * when it is set.
     */
    private boolean m_startVideoCamera = false;
    /**
     * Times of the last video and audio processing error toasts; events 5 and 6 each show at most
     * one toast per 10 seconds.
     */
    private long mLastVideoProcessErrorAlertTime = 0;
    private long mLastAudioProcessErrorAlertTime = 0;
    /**
     * Becomes true when the broadcast is ended by the user or by reaching the finish time; after
     * that onPauseOrStartVideo sends no more pause reports.
     */
    private boolean isEnd = false;
    /**
     * One intent reused for every stop notification; its extra is overwritten with 1 or 2 before
     * each sendBroadcast.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");
    private int maxZoomValue = 0;
    private boolean mHardWareEncEnable = false;
    private boolean flashOn = false;
    /**
     * audioRunning tracks whether the audio stream should run; the voice button flips it before
     * applying it.
     */
    private boolean audioRunning = true;
    private boolean videoRunning = true;
    private boolean mirrorOn = false;
    private boolean speedCalcOn = false;

    private TextView tvTimer;
    private View llTimer;
    private Button btnStartRecord;
    private LinearLayout layoutRecord;
    private RelativeLayout layoutRecordSuccess;
    private TextView tvRecordTime,tvEnterRoom,tvProgramTotalTime,tvRoomNum,tvProgramSee,tvPushMessage;
    private TextView tvRoomName;
    private ImageView ivBack,imageHeadView;
    private ImageButton ibSwitchCamera,ibStopRecord,ibLock,ibVoice,ibMessage,ibLight,ibToolsCamera;
    private LinearLayout layoutProgramTools,layoutRemainTime;
    private ListView listMessageView;
    private MessageAdapter messageAdapter;
    private List<BaseProgramComment> messageList;
    /**
     * Whether the tool buttons are currently hidden by the lock button.
     */
    private boolean isLock;
    private BaseProgramMenu mMenu;
    private TextView tvMinute,tvSecond;
    private ProgramChatPpw programChatPpw;
    /**
     * Elapsed broadcast time in seconds, advanced by the what-0 tick and formatted by getTime.
     */
    private int second = 0;
    /**
     * Time of the last accepted start attempt, used by startStopLive to ignore attempts less than
     * 1000 ms apart.
     */
    long clickTime = 0;
    private Socket mSocket;
    private BufferedReader mBufferedReader;
    private BufferedWriter mBufferedWriter;
    private Thread mThread;
    private String memberName;
    /**
     * Remote interface of the bound socket service, set by SocketConnect and null while unbound;
     * closeSocketService only calls releaseSource when it is present.
     */
    private IBackService mIBackService;
    private Intent socketIntent;
    private SocketConnect mSocketConnect;
    private MessageBackReciver mReciver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private IntentFilter mIntentFilter;
    private NetworkChangedReceiver mNetworkChangedReceiver;
    /**
     * Marks that the stop in progress came from event 8 rather than from the user, so event 25
     * only closes the socket and keeps the live screen for the coming restart.
     */
    private boolean isChangedResolution;

    /**
     * 截屏
     */
    private String mScreenShotFilePath = "/sdcard/";
    /**
     * Joined with mScreenShotFilePath to form the single file path that every screenshot
     * overwrites.
     */
    private String mScreenShotFileName = "test.jpg";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 沉浸式状态栏
        StatusBarUtil.activityFullScreenHideNavigation(this);
        // initVariable must run before initComponent, which reads mMenu, and before the preview
        // starts, since it creates mLSMediaCapture and the parameter context.
        initVariable();
        setContentView(R.layout.activity_programming);
        initComponent();
        mVideoView.setPreviewSize(mVideoPreviewWidth,mVideoPreviewHeight);
        // The preview opens the camera chosen in paraSet, which is the back camera.
        mLSMediaCapture.startVideoPreview(mVideoView, this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition);
        // Recorded so onDestroy knows the preview has to be stopped and destroyed.
        m_startVideoCamera = true;
    }
    //滑动
    private float x;
    /**
     * Down position (oldX, oldY) and latest move position (x, y) of a gesture, used by
     * onTouchEvent to detect a vertical swipe.
     */
    private float y;
    private float oldX;
    private float oldY;

    /**
     * 获取时间
     */
    private CharSequence getTime(){
        // Formats second as HH:MM:SS with each part zero-padded to two digits; for example 3725
        // gives 3725/3600 = 1 → "01", 3725 % 3600 / 60 = 2 → "02" and 3725 % 60 = 5 → "05", so
        // "01:02:05". Hours above 99 print with more digits.
        StringBuffer stringBuffer = new StringBuffer();
        // Under one hour the hours field is the literal "00".
        if (second>=3600){
            stringBuffer.append((second/3600>9)?second/3600:"0"+second/3600);
        }else {
            stringBuffer.append("00");
        }
        // Under a minute the minutes field is "00"; from 3600 on, only the remainder within the
        // hour counts, so 3600 prints "01:00:00".
        if (second>=60){
            stringBuffer.append(":").append((second%3600/60>9)?second%3600/60:"0"+second%3600/60);
        }else {
            stringBuffer.append(":").append("00");
        }
        stringBuffer.append(":").append((second%60>9)?second%60:"0"+second%60);
        return stringBuffer;
    }

    /**
     * Reads the broadcast described by the launching intent and builds the capture object; the
     * intent must carry a BaseProgramMenu under "menu", because mMenu is used without a null check
     * here and throughout the activity.
     */
    private void initVariable() {
        // 获取上个界面的intent值
        mMenu = (BaseProgramMenu) getIntent().getSerializableExtra("menu");
        // The push address becomes the stream URL handed to the lsMediaCapture constructor.
        mliveStreamingURL = mMenu.getPush_flow_address();
       AppLog.e("直播:getPush_flow_address:    "+mMenu.getPush_flow_address());
        lsMediaCapture.LsMediaCapturePara LsMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();
        LsMediaCapturePara.Context = getApplicationContext();
        // Registers this activity as the library's message handler, so capture events reach
        // handleMessage.
        LsMediaCapturePara.lsMessageHandler = this;
        LsMediaCapturePara.videoPreviewWidth = this.mVideoPreviewWidth;
        LsMediaCapturePara.videoPreviewHeight = this.mVideoPreviewHeight;
        // Filtering is enabled here, and a face filter is applied as the starting filter right
        // after construction.
        LsMediaCapturePara.useFilter = this.mUseFilter;
        LsMediaCapturePara.logLevel = lsLogUtil.LogLevel.INFO;
        LsMediaCapturePara.uploadLog = false;
        this.mLSMediaCapture = new lsMediaCapture(LsMediaCapturePara, this.mliveStreamingURL);
        // Starting filter; switchFilterTo can replace it while the capture object exists.
        mLSMediaCapture.setFilterType(new GPUImageFaceFilter());
        // 获取摄像头最大变焦值
        this.maxZoomValue = this.mLSMediaCapture.getCameraMaxZoomValue();
        AppLog.e("getCameraMaxZoomValue()：" + mLSMediaCapture.getCameraMaxZoomValue() + "mLSMediaCapture.getCameraZoomValue():" + mLSMediaCapture.getCameraZoomValue());
        // paraSet needs mLSMediaCapture to exist, because the parameter context is created as its
        // inner instance.
        this.paraSet();
    }

    /**
     * 直播配置文件设置
     */
    public void paraSet() {
        /*new 直播的实例上下文*/
        this.mLSLiveStreamingParaCtx = this.mLSMediaCapture.new LSLiveStreamingParaCtx();
        /*配置上下文*/
        this.mLSLiveStreamingParaCtx.eHaraWareEncType = this.mLSLiveStreamingParaCtx.new HardWareEncEnable();
        // Each nested context object must be created before any of its fields are set below, and
        // the codec and camera-position objects need their parent context first; setting a field
        // on an object not yet created would throw.
        this.mLSLiveStreamingParaCtx.eOutFormatType = this.mLSLiveStreamingParaCtx.new OutputFormatType();
        this.mLSLiveStreamingParaCtx.eOutStreamType = this.mLSLiveStreamingParaCtx.new OutputStreamType();
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx = this.mLSLiveStreamingParaCtx.new LSAudioParaCtx();
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec = this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.new LSAudioCodecType();
        this.mLSLiveStreamingParaCtx.sLSVideoParaCtx = this.mLSLiveStreamingParaCtx.new LSVideoParaCtx();
        this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec = this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.new LSVideoCodecType();
        this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition = this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.new CameraPosition();
        // The QoS context must exist before qosType is set; setResolution, called last, writes
        // into sLSVideoParaCtx.codec, so it has to follow these creations.
        this.mLSLiveStreamingParaCtx.sLSQoSParaCtx = this.mLSLiveStreamingParaCtx.new LSQoSParaCtx();

        /*默认使用后置摄像头*/
        this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition = CAMERA_POSITION_BACK;
        /*默认推送音视频流*/
        this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType = HAVE_AV;
        /*默认使用rtmp协议传输*/
        this.mLSLiveStreamingParaCtx.eOutFormatType.outputFormatType = RTMP;
        /*默认录制flv视频文件路径*/
        this.mLSLiveStreamingParaCtx.eOutFormatType.outputFormatFileName = "/sdcard/media.flv";
        /*设置默认采样率*/
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.samplerate = 44100;
        /*设置默认编码码率*/
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.bitrate = 64000;
        /*设置默认音频buffer缓冲区大小*/
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.frameSize = 2048;
        /*配置音频数据的保存格式*/
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        /*配置音频编码的参数为单声道*/
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        /*默认使用AAC音频编码*/
        this.mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec.audioCODECType = LS_AUDIO_CODEC_AAC;
        /*默认使用软编*/
        this.mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable = this.mHardWareEncEnable;
        /*打开QoS*/
        this.mLSLiveStreamingParaCtx.sLSQoSParaCtx.qosType = OpenQoS;
        /* 配置编码的一些视频参数*/
        setResolution();
    }

    /**
     * 设置分辨率
     */
    private void setResolution() {
        // Writes frame rate, bitrate, codec and frame size for the chosen level: HD is 20 fps at
        // 1,500,000 bps and 1280x720, SD is 20 fps at 600,000 bps and 640x480, and anything else
        // is 15 fps at 250,000 bps and 320x240. With the field's initial "HD", the first branch
        // applies.
        if (this.mVideoResolution.equals("HD")) {
            /*设置视频采集的帧率*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
            /*设置视频编码的码率*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 1500000;
            /*设置视频编码类型的编码方式，默认为AV编码*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            /*设置视频录制的宽度;注意：常用的宽是16的倍数，高是8的倍数*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 1280;
            /*设置视频录制的高度*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 720;
        } else if (this.mVideoResolution.equals("SD")) {
            /*设置视频采集的帧率*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
            /*设置视频编码的码率*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 600000;
            /*设置视频编码类型的编码方式，默认为AV编码*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            /*设置视频录制的宽度;注意：常用的宽是16的倍数，高是8的倍数*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 640;
            /*设置视频录制的高度*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 480;
        } else {
            /*设置视频采集的帧率*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 15;
            /*设置视频编码的码率*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 250000;
            /*设置视频编码类型的编码方式，默认为AV编码*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            /*设置视频录制的宽度;注意：常用的宽是16的倍数，高是8的倍数*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 320;
            /*设置视频录制的高度*/
            this.mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 240;
        }
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        // Finds the views and wires their listeners; it runs after setContentView and needs mMenu
        // from initVariable for the room number. Some listeners reference buttons found further
        // down, which works because they only run on a later click.
        mVideoView = (NeteaseSurfaceView) findViewById(R.id.live_normal_view);
        ivBack = (ImageView) findViewById(R.id.iv_record_back);
        // Routed through onBackPressed, so an open chat popup is closed first instead of leaving.
        ivBack.setOnClickListener(v -> onBackPressed());
        imageHeadView = (ImageView) findViewById(R.id.image_head_view);
        tvRoomName = (TextView) findViewById(R.id.tv_room_name);
        tvRoomNum = (TextView) findViewById(R.id.tv_room_num);
        tvRoomNum.setText(String.format(getString(R.string.program_room_num),mMenu.getRoom_number()));
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        tvRecordTime.setText("00:00:00");
        tvProgramTotalTime = (TextView) findViewById(R.id.tv_program_total_time);
        tvPushMessage = (TextView) findViewById(R.id.tv_push_message);
        tvProgramSee = (TextView) findViewById(R.id.tv_program_see);
        layoutRecord = (LinearLayout) findViewById(R.id.layout_record);
        tvEnterRoom = (TextView) findViewById(R.id.tv_enter_room);
        llTimer = findViewById(R.id.ll_timer);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        ibSwitchCamera = (ImageButton) findViewById(R.id.ib_switch_camera);
        ibSwitchCamera.setOnClickListener(v -> switchCamera());
        btnStartRecord = (Button) findViewById(R.id.btn_start_record);
        // The same button starts the broadcast and, once event 25 changes its text to the back
        // string, closes the activity; the choice is made by comparing its current text with the
        // start string.
        btnStartRecord.setOnClickListener(v -> {
            CommonUtil.controlView(btnStartRecord, 3000);
            if (TextUtils.equals(btnStartRecord.getText(), getString(R.string.start_program))){
                tvEnterRoom.setVisibility(View.VISIBLE);
                // Shows the entering-room text until init fails or the countdown hides it.
                startStopLive();
            }else {
                finish();
            }
        });
        ibStopRecord = (ImageButton) findViewById(R.id.ib_stop_record);
        ibStopRecord.setOnClickListener(v -> {
            // Asks for confirmation; the stop itself happens in the dialog's onSure.
            CommonUtil.controlView(v);
            stopProgram();
        });
        ibLock = (ImageButton) findViewById(R.id.ib_lock);
        // Locking hides and disables the message, voice, light, camera and stop buttons, and
        // unlocking shows and enables them again; INVISIBLE keeps their space in the layout. The
        // branch tests isLock before it is flipped at the end, so it reflects the state before the
        // click.
        ibLock.setOnClickListener(v -> {
            if (isLock){
               ibMessage.setVisibility(View.VISIBLE);
                ibMessage.setEnabled(true);
                ibVoice.setVisibility(View.VISIBLE);
                ibVoice.setEnabled(true);
                ibMessage.setVisibility(View.VISIBLE);
                ibMessage.setEnabled(true);
                ibLight.setVisibility(View.VISIBLE);
                ibLight.setEnabled(true);
                ibToolsCamera.setVisibility(View.VISIBLE);
                ibToolsCamera.setEnabled(true);
                ibStopRecord.setVisibility(View.VISIBLE);
                ibStopRecord.setEnabled(true);
                ibLock.setImageResource(R.mipmap.program_unlock);
            }else {
                ibMessage.setVisibility(View.INVISIBLE);
                ibMessage.setEnabled(false);
                ibVoice.setVisibility(View.INVISIBLE);
                ibVoice.setEnabled(false);
                ibMessage.setVisibility(View.INVISIBLE);
                ibMessage.setEnabled(false);
                ibLight.setVisibility(View.INVISIBLE);
                ibLight.setEnabled(false);
                ibToolsCamera.setVisibility(View.INVISIBLE);
                ibToolsCamera.setEnabled(false);
                ibStopRecord.setVisibility(View.INVISIBLE);
                ibStopRecord.setEnabled(false);
                ibLock.setImageResource(R.mipmap.program_lock);
            }
            isLock = !isLock;
        });
        ibMessage = (ImageButton) findViewById(R.id.ib_message);
        ibMessage.setOnClickListener(v -> {
            // A new popup is made on each click; its dismiss listener clears the field, so
            // onBackPressed and onKeyDown see no open popup, and reapplies full-screen mode. The
            // activity implements ProgramChatPpw.OnSendMessageListener, with sendMessage as that
            // callback.
            programChatPpw = new ProgramChatPpw(ProgrammingActivity.this,ibMessage);
            programChatPpw.setOnDismissListener(() -> {
                programChatPpw = null;
                AppLog.e("-----dismiss---");
                StatusBarUtil.activityFullScreenHideNavigation(ProgrammingActivity.this);
            });
            programChatPpw.showAtLocation(ibMessage, Gravity.BOTTOM,0,0);
        });
        ibVoice = (ImageButton) findViewById(R.id.ib_voice);
        ibVoice.setOnClickListener(v -> {
            // The flag is flipped first and its new value applied, so true means the audio stream
            // is resumed.
            audioRunning = !audioRunning;
            livePauseAudio(audioRunning);
        });
        ibLight = (ImageButton) findViewById(R.id.ib_light);
        ibLight.setOnClickListener(v -> {
            // Same pattern for the flash: the new flag value goes to the camera and to the icon.
            flashOn = !flashOn;
            liveFlash(flashOn);
        });
        ibToolsCamera = (ImageButton) findViewById(R.id.ib_tools_camera);
        ibToolsCamera.setOnClickListener(v -> switchCamera());
        layoutRecordSuccess = (RelativeLayout) findViewById(R.id.layout_record_success);
        listMessageView = (ListView) findViewById(R.id.list_message_view);
        OverScrollDecoratorHelper.setUpOverScroll(listMessageView);
        layoutProgramTools = (LinearLayout) findViewById(R.id.layout_program_tools);
        layoutRemainTime = (LinearLayout) findViewById(R.id.layout_remain_time);
        tvMinute = (TextView) findViewById(R.id.tv_minute);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        // 初始化适配器
        messageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(this,R.layout.item_program_message,messageList);
        listMessageView.setAdapter(messageAdapter);
        // Reads the stored member; memberName is only set when the true name is not blank,
        // otherwise it stays null and loadMessage puts null as member_name.
        Nmr_Member member = SharedUtil.getObj("NMR_MEMBER",Nmr_Member.class);
        if (member!=null){
            if (StrUtil.isNotBlank(member.getMemberFace())){
                CommonUtil.loadImageForRound(this,imageHeadView,member.getMemberFace());
            }
            if (StrUtil.isNotBlank(member.getMemberTruename())){
                memberName = member.getMemberTruename();
                tvRoomName.setText(String.format(getString(R.string.program_room),member.getMemberTruename()));
            }
        }
    }

    // 闪光灯
    private void liveFlash(boolean onOrOff) {
        // The icon changes even when mLSMediaCapture is null, so it follows the flag rather than
        // the camera.
        if (mLSMediaCapture!=null){
            mLSMediaCapture.setCameraFlashPara(onOrOff);
        }

        if (onOrOff){
            ibLight.setImageResource(R.mipmap.program_light_unable);
        }else {
            ibLight.setImageResource(R.mipmap.program_light_enable);
        }
    }

    // 切换语音
    private void livePauseAudio(boolean onOrOff) {
        // Unlike liveFlash, the icon only changes when mLSMediaCapture exists; true resumes the
        // audio stream, false pauses it.
        if (mLSMediaCapture!=null){
            if (onOrOff){
                mLSMediaCapture.resumeAudioLiveStream();
                ibVoice.setImageResource(R.mipmap.program_voice_enable);
            }else {
                mLSMediaCapture.pauseAudioLiveStream();
                ibVoice.setImageResource(R.mipmap.program_voice_unable);
            }
        }
    }


    private void startStopLive() {
        // Ignores an attempt less than 1000 ms after the last accepted one; the first call always
        // passes because clickTime starts at 0. For example, after an accepted call at time t, a
        // call at t + 600 returns early and one at t + 1200 is accepted.
        long currentTime = System.currentTimeMillis();
        if (currentTime-clickTime<1000){
            return;// 不能连续点击
        }else {
            clickTime = currentTime;
            // The button stays unclickable until event 23 or 24 makes it clickable again.
            btnStartRecord.setClickable(false);
            // It only starts; with streaming already on, an accepted call just makes the button
            // unclickable.
            if (!this.m_liveStreamingOn) {
                mThread = new Thread() {
                    @Override
                    public void run() {
                        // initLiveStream runs on this worker thread; its result is stored in
                        // m_liveStreamingInitFinished, and the follow-up goes back through
                        // mWeakHandler or runOnUiThread, since views may only be touched on the UI
                        // thread.
                        ProgrammingActivity.this.m_liveStreamingInitFinished = ProgrammingActivity.this.mLSMediaCapture.initLiveStream(ProgrammingActivity.this.mLSLiveStreamingParaCtx);
                        if (ProgrammingActivity.this.m_liveStreamingInitFinished) {
                            // Starts the countdown in handlerMessage, which ends in startAV.
                            mWeakHandler.sendEmptyMessage(TIMER_WHAT);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvEnterRoom.setVisibility(View.GONE);
                                    AppToast.showToast("直播失败,正在退出当前界面。。。");
                                }
                            });
                            // After a failed init the activity closes 3 seconds later.
                            mWeakHandler.postDelayed(() -> {
                                        finish();
                                    }, 3000);
                        }
                        // Clears the field once the run finishes, whichever branch it took.
                        mThread = null;
                    }
                };
                mThread.start();
            }
        }
    }


    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // Used by both camera buttons; does nothing once the capture object is gone.
        if (this.mLSMediaCapture != null) {
            this.mLSMediaCapture.switchCamera();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (this.mLSMediaCapture != null) {
            // Streams that carry video resume video encoding, and an audio-only stream resumes
            // audio.
            if (this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                    || this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
                this.mLSMediaCapture.resumeVideoEncode();
            } else if (this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AUDIO) {
                this.mLSMediaCapture.resumeAudioEncode();
            }
        }
        // Reports pause "0" to the server on every resume until isEnd is set, even before a
        // broadcast has started; unlike in onPause, this call is outside the capture null check.
        onPauseOrStartVideo(false);
    }

    @Override
    protected void onPause() {
        // Encoding is sent to the background only while streaming and not being left; all of this
        // runs before super.onPause.
        if (this.mLSMediaCapture != null) {
            if (!this.m_tryToStopLivestreaming && this.m_liveStreamingOn) {
                if (this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                        || this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
                    this.mLSMediaCapture.backgroundVideoEncode();
                } else if (this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AUDIO) {
                    this.mLSMediaCapture.pauseAudioLiveStream();
                }
            }
            // Reports pause "1" to the server, but only while the capture object still exists.
            onPauseOrStartVideo(true);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 暂停直播时,告诉服务端暂停直播
     * 再次开始直播时,也要告诉服务端再次开始
     */
    private void onPauseOrStartVideo(boolean isClickStart){
        // Sends the pause state to the server: true sends "1", false sends "0". Once isEnd is set
        // nothing is sent, so leaving the screen after the end reports no pause. The response
        // callback is empty.
        if (isEnd){
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id",mMenu.getLvl_id());
        if(isClickStart){
            map.put("pause", "1");
        }else{
            map.put("pause", "0");
        }
        AsyncInstance.getInstance().sendData2(null,UrlUtil.PAUSE_LIVE,
                BaseFeed.class,UrlUtil.getUrl(UrlUtil.PAUSE_LIVE),map, baseFeed -> {});
    }


    @Override
    protected void onDestroy() {
        // Picks one cleanup path. While streaming, it stops the stream, stops and destroys the
        // preview if started, uninitializes with false and broadcasts 2. If only the preview runs,
        // it stops it, uninitializes with true and broadcasts 1. If init never finished, it
        // broadcasts 1 and uninitializes. Any exception is caught, so super.onDestroy still runs.
        try {
            if (this.m_liveStreamingInit) {
                this.m_liveStreamingInit = false;
            }
            if (this.mLSMediaCapture != null && this.m_liveStreamingOn) {
                this.mLSMediaCapture.stopLiveStreaming();
                if (this.m_startVideoCamera) {
                    this.mLSMediaCapture.stopVideoPreview();
                    this.mLSMediaCapture.destroyVideoPreview();
                }
                this.mLSMediaCapture.uninitLsMediaCapture(false);
                this.mLSMediaCapture = null;
                this.mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2);
                this.sendBroadcast(this.mIntentLiveStreamingStopFinished);
            } else if (this.mLSMediaCapture != null && this.m_startVideoCamera) {
                this.mLSMediaCapture.stopVideoPreview();
                this.mLSMediaCapture.destroyVideoPreview();
                this.mLSMediaCapture.uninitLsMediaCapture(true);
                this.mLSMediaCapture = null;
                this.mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                this.sendBroadcast(this.mIntentLiveStreamingStopFinished);
            } else if (!this.m_liveStreamingInitFinished) {
                this.mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                this.sendBroadcast(this.mIntentLiveStreamingStopFinished);
                this.mLSMediaCapture.uninitLsMediaCapture(true);
            }

            if (this.m_liveStreamingOn) {
                this.m_liveStreamingOn = false;
            }
            // Drops queued ticks, countdowns and delayed finish or retry runnables, so none run on
            // the destroyed activity.
            mWeakHandler.removeCallbacksAndMessages(null);
            // Unbinds the socket service and unregisters the chat receiver if they were set up.
            closeSocketService();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // An open chat popup is closed first; otherwise the inherited back handling runs.
        if (programChatPpw!=null&&programChatPpw.isShowing()){
            programChatPpw.dismiss();
        }else {
            super.onBackPressed();
            // Set so that a following onPause does not send encoding to the background.
            this.m_tryToStopLivestreaming = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while streaming opens the stop dialog instead of leaving, and with
        // a popup open it only closes the popup; noDown stays true in those two cases, so the key
        // is reported as handled without the inherited handling. Repeated back events and other
        // keys go to the superclass.
        boolean noDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            if (programChatPpw!=null&&programChatPpw.isShowing()){
                programChatPpw.dismiss();
            }else if (this.m_liveStreamingOn) {
                stopProgram();
            }else {
                noDown = super.onKeyDown(keyCode, event);
            }

        } else {
            noDown = super.onKeyDown(keyCode, event);
        }
        return noDown;
    }

    /**
     * 停止直播
     */
    private void stopProgram(){
        // Only one confirmation dialog at a time: it is shown only when no fragment with the
        // "CommonDialogFragment3" tag exists.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)){
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.hint));
            entity1.setContent(getString(R.string.sure_to_stop_program));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                // Reports flag "30", records the finish in preferences, stops the elapsed-time
                // tick, sets isEnd, shows the stopping text and stops streaming; the summary
                // screen appears only when event 25 arrives. The finish-time branch of
                // updateRemainTime runs the same sequence.
                @Override
                public void onSure() {
                    // 停止直播
                    startOrEndProgram("30");
                    SharedUtil.setPreferBool("program_finish");
                    if (mWeakHandler.hasMessages(0)){
                        mWeakHandler.removeMessages(0);
                    }
                    isEnd = true;
                    tvEnterRoom.setVisibility(View.VISIBLE);
                    tvEnterRoom.setText("直播停止中...");
                    mLSMediaCapture.stopLiveStreaming();
                }
            }, entity1), "CommonDialogFragment3", this);
        }
    }

    /**
     * 开始推流
     */
    private void startAV() {
        // Streams only after a successful init; m_liveStreamingOn becomes true here, before event
        // 24 confirms the start.
        if (this.mLSMediaCapture != null && this.m_liveStreamingInitFinished) {
            mLSMediaCapture.startLiveStreaming();
            m_liveStreamingOn = true;
        }
    }
    /**
     * 切换滤镜
     */
    private void switchFilterTo(GPUImageFilter filter) {
        // Replaces the filter only while the capture object exists.
        if (mLSMediaCapture!=null){
            this.mLSMediaCapture.setFilterType(filter);
        }
    }
    /**
     * Receives the capture library's events as numbers, with any payload in param; the cases act
     * on the codes that the code comments name, and unknown codes are ignored.
     */
    @Override
    public void handleMessage(int msg, Object param) {
        switch (msg) {

            case 41:   // 推流url格式不正确
                AppToast.showToast("推流url格式不正确");
                break;
            case 17:
               AppToast.showToast("MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            case 12:   // 无法开启录音，可能没有相关的权限
                AppToast.showToast("无法开启；录音，可能没有相关的权限");
                // The fatal cases for audio, camera, init and start failures each toast and close
                // the activity 3 seconds later through mWeakHandler.
                mWeakHandler.postDelayed(() -> {finish();}, 3000);
                break;
            case 7:   // 无法打开相机，可能没有相关的权限
                AppToast.showToast("无法打开相机，可能没有相关的权限");
                mWeakHandler.postDelayed(() -> {finish();}, 3000);
                break;
            case 37:   // 截屏事件 返回 视频流的byte数组
                // The payload is taken as the screenshot's bytes and written to file.
                getScreenShotByteBuffer((byte[]) param);
                break;
            case 5:   // 音频处理出错
                // Toasts at most once per 10,000 ms and only while streaming; for example, errors
                // at 0 s, 4 s and 11 s give toasts at 0 s and 11 s.
                if (this.m_liveStreamingOn && System.currentTimeMillis() - this.mLastAudioProcessErrorAlertTime >= 10000L) {
                    AppToast.showToast("音频处理出错");
                    this.mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 6:   // 视频处理出错
                if (this.m_liveStreamingOn && System.currentTimeMillis() - this.mLastVideoProcessErrorAlertTime >= 10000L) {
                    AppToast.showToast("视频处理出错");
                    this.mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 30:
                int curReso = (int) param;

                break;
            case 18:   // 视频硬件编码出错
                AppToast.showToast("视频硬件编码出错");
                break;
            case 9:  // 直播地址不合法
                AppToast.showToast("MSG_URL_NOT_AUTH  直播地址不合法");
                break;
            case 2:
            case 1:
            case 0:   // 初始化直播出错
                AppToast.showToast("初始化直播出错");
                mWeakHandler.postDelayed(() -> {finish();}, 3000);
                break;
            case 3:   // 开始直播出错
                AppToast.showToast("开始直播出错：" + param);
                mWeakHandler.postDelayed(() -> {finish();}, 3000);
                break;
            case 4:   // 停止直播出错
                // Only acts while streaming is on.
                if (this.m_liveStreamingOn) {
                    AppToast.showToast("MSG_STOP_LIVESTREAMING_ERROR  停止直播出错");
                    mWeakHandler.postDelayed(() -> {finish();}, 3000);
                }
                break;
            case 23:
                 // The start button is re-enabled only for outputs that carry video.
                 if (this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                        || this.mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
                 btnStartRecord.setClickable(true);
                }
                break;
            case 24:   // 开始直播成功
                // Checks the end time at once, so a broadcast already past its finish time begins
                // its stop here.
                updateRemainTime();
                // Reports start flag "20" to the server.
                startOrEndProgram("20");
                openSocketService();   // 开启长连接
                tvEnterRoom.setVisibility(View.GONE);
                this.m_liveStreamingOn = true;
                btnStartRecord.setClickable(true);
                ivBack.setVisibility(View.GONE);
                imageHeadView.setVisibility(View.GONE);
                tvRoomName.setVisibility(View.GONE);
                tvRoomNum.setVisibility(View.GONE);
                ibSwitchCamera.setVisibility(View.GONE);
                layoutRecord.setVisibility(View.VISIBLE);
                ibStopRecord.setVisibility(View.VISIBLE);
                listMessageView.setVisibility(View.VISIBLE);
                layoutProgramTools.setVisibility(View.VISIBLE);
                btnStartRecord.setVisibility(View.GONE);
                // 开始计时
                if (!mWeakHandler.hasMessages(0)){
                    // The first tick is queued one second later, and only when no what-0 message
                    // is pending; after a restart from event 8 the old tick chain is still
                    // running, so this keeps a second chain from counting twice as fast.
                    mWeakHandler.postDelayed(() -> mWeakHandler.sendEmptyMessage(0),1000);
                }
                break;
            case 25:  // 停止直播成功
                // The live flag is cleared for both kinds of stop.
                this.m_liveStreamingOn = false;
                // A stop caused by event 8 only closes the socket service and clears the flags,
                // keeping the live screen for the restart.
                if (isChangedResolution){
                    closeSocketService();
                    isChangedResolution = false;
                    this.m_tryToStopLivestreaming = false;
                    return;
                }
                tvEnterRoom.setVisibility(View.GONE);
                // Otherwise it shows the summary: the total time from getTime, the start button
                // relabelled to back and clickable, and a stop broadcast with 1.
                tvProgramTotalTime.setText(getTime());
                ibStopRecord.setVisibility(View.GONE);
                listMessageView.setVisibility(View.GONE);
                layoutProgramTools.setVisibility(View.GONE);
                layoutRecordSuccess.setVisibility(View.VISIBLE);
                layoutRecord.setVisibility(View.GONE);
                btnStartRecord.setVisibility(View.VISIBLE);
                btnStartRecord.setText(getString(R.string.back));
                btnStartRecord.setClickable(true);
                this.mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                this.sendBroadcast(this.mIntentLiveStreamingStopFinished);
                break;
            case 8:   // 主播重连
                // Schedules a restart 15 seconds later: with a mobile connection it calls
                // startStopLive, otherwise it shows the no-network dialog. The restart only starts
                // if event 25 has cleared m_liveStreamingOn by then, since startStopLive only
                // starts when streaming is off.
                mWeakHandler.postDelayed(() -> {
                   if (NetWorkUtil.isMobileConnected(this)){
                       startStopLive();
                   }else {
                       noNetworkHint();
                   }
                }, 15000);
                // Meanwhile the running stream is stopped once; repeated events are ignored while
                // m_tryToStopLivestreaming is set, and isChangedResolution tells event 25 that
                // this is a restart stop.
                if (!this.m_tryToStopLivestreaming && this.m_liveStreamingOn) {
                    isChangedResolution = true;
                    this.m_tryToStopLivestreaming = true;
                    this.mLSMediaCapture.stopLiveStreaming();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拿时间
     */
    private void updateRemainTime() {
        // The finish time is compared with System.currentTimeMillis, so it must be epoch
        // milliseconds; null or non-positive means nothing happens, and a finish more than five
        // minutes away changes nothing either.
        Long endTime = mMenu.getLvl_live_finish_time();    //直播结束时间  结束时间-当前时间
        if (endTime!=null&&endTime>0){
            long currentTime = System.currentTimeMillis();
            //['直播结束时间'-当前时间]/60000=可显示的分钟数，
            // ('直播结束时间'-当前时间-['直播结束时间'-当前时间]/60000*60000)/1000=可显示的秒数
            if (endTime>currentTime&&(endTime-currentTime)<=5*60*1000){
                // In the last five minutes it shows the minutes and seconds left: 185,000 ms gives
                // 185000/60000 = 3 → "03" and (185000 − 180000)/1000 = 5 → "05". The minute text
                // is "0" plus one digit, since it never exceeds 5.
                layoutRemainTime.setVisibility(View.VISIBLE);
                tvMinute.setText("0"+(endTime-currentTime)/60000);
                long second = (endTime-currentTime-(endTime-currentTime)/60000*60000)/1000;
                tvSecond.setText((second<10)?"0"+second:(String.valueOf(second)));
            }else if (endTime<=currentTime){
                // Past the finish time it ends the broadcast like the stop dialog's onSure. The
                // tick queues its next message before calling this method, so removeMessages(0)
                // here cancels that freshly queued tick and the count stops.
                if (mWeakHandler.hasMessages(0)){
                    mWeakHandler.removeMessages(0);
                }
                this.isEnd = true;
                startOrEndProgram("30");
                SharedUtil.setPreferBool("program_finish");
                tvEnterRoom.setVisibility(View.VISIBLE);
                tvEnterRoom.setText("直播停止中...");
                mLSMediaCapture.stopLiveStreaming();
            }
        }
    }

    /**
     * Keeps the socket service's binder as IBackService while bound; it is cleared when the
     * service disconnects, which closeSocketService checks before calling releaseSource.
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

    /**
     * 开启长连接
     */
    private void openSocketService(){
        // Called on each start success; binding and receiver registration each happen only when
        // none is active, so repeated calls do not bind or register twice. The service gets the
        // lvl_id wrapped as "%%" + id + "%%\n" under the "data" extra.
        AppLog.e("-------openSocketService-------"+"");
        if (mSocketConnect == null) {
            String data = "%%" + mMenu.getLvl_id() + "%%\n";
            socketIntent = new Intent(this, BackService.class);
            socketIntent.setAction("com.obsalia.service.BACKSERVICE");
            socketIntent.putExtra("data",data);
            mSocketConnect = new SocketConnect();
            bindService(socketIntent, mSocketConnect, BIND_AUTO_CREATE);
        }

        // Chat messages arrive as local broadcasts with the "com.obsalia.message_ACTION" action
        // and are handled by MessageBackReciver.
        if (mReciver == null) {
            mReciver = new MessageBackReciver();
            mIntentFilter = new IntentFilter();
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            mIntentFilter.addAction("com.obsalia.message_ACTION");
            mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
        }
    }

    /**
     * 关闭长连接
     */
    private void closeSocketService(){
        // Undoes openSocketService: asks the service to release its resources if connected,
        // unbinds, unregisters the receiver, and nulls both so a later open can set them up again
        // and a second close does nothing. After a normal stop the service stays bound until
        // onDestroy.
        AppLog.e("-------closeSocketService-------"+"");
        if (mSocketConnect!=null){
            if (mIBackService != null) {
                try {
                    mIBackService.releaseSource();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            unbindService(mSocketConnect);
            mSocketConnect = null;
        }
        if (mReciver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReciver);
            mReciver = null;
        }
    }


    /**
     * 开始停止直播
     * @param statu 状态标记
     */
    private void startOrEndProgram(String statu) {
        // Reports a status flag for the broadcast to the server: "20" after start success and "30"
        // when it is ended; the response is ignored.
        ArrayMap<String, String> pram = new ArrayMap<>();
        pram.put("live_id", mMenu.getLvl_id());
        pram.put("flag", statu);
        AsyncInstance.getInstance().sendData2(null, UrlUtil.START_STOP_PROGRAM_CODE, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.START_STOP_PROGRAM_CODE), pram, baseFeed -> {});

    }


    /**
     * 发送弹幕
     *
     * @param message 消息
     */
    private void loadMessage(String message) {
        // Sends one chat message with the stored member id and memberName, which may be null;
        // nothing is added to the local message list here.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id", mMenu.getLvl_id());
        map.put("member_id", Constant.MEMBERID);
        map.put("member_name", memberName);
        map.put("content",message);
        AsyncInstance.getInstance().sendData2(null, UrlUtil.PROGRAM_MESSAGE_CODE, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.PROGRAM_MESSAGE_CODE), map, baseFeed -> {
                });
    }



    @Override
    public void sendMessage(String content) {
        // Listener method called with the chat popup's text; it forwards the text to loadMessage.
        loadMessage(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only receives touches no child view consumed. It records the down point and the last
        // move point; on release, a horizontal shift under 150 px with a vertical shift over 240
        // px logs "show" (downward) or "hide" (upward). For example, down at (100, 500) and last
        // move at (180, 900) give dx 80 and dy 400, so "show". A horizontal shift of exactly zero
        // matches neither condition, and x, y keep the previous gesture's values if this gesture
        // had no move.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (x-oldX<150&&x>oldX||oldX-x<150&&x<oldX){
                    if (y-oldY>240){
                        AppLog.w("show");
                    }else if(oldY-y>240){
                        AppLog.w("hide");
                    }
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True while no entry banner is animating; handling an entry event sets it false, and
     * addAnimate's delayed step or an "out" event sets it true again.
     */
    private boolean isFinish = true;
    /**
     * Moves each chat broadcast onto mWeakHandler as MESSAGE_WHAT with the raw string, so parsing
     * and list updates happen in handlerMessage.
     */
    class MessageBackReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.obsalia.message_ACTION")) {
                String data = intent.getStringExtra("message");
                Message m = mWeakHandler.obtainMessage();
                m.what = MESSAGE_WHAT;
                m.obj = data;
                mWeakHandler.sendMessage(m);
            }
        }
    }

    /**
     * 添加动画
     */
    private void addAnimate(){
        // Slides the banner in to 25 dp and fades it in over 800 ms; 3 seconds later it slides out
        // to −300 dp and fades over 1 second, and isFinish is freed for the next banner, so
        // banners start at most once every 3 seconds.
        tvPushMessage.animate().translationX(DensityUtil.dip2px(25)).alpha(1).setDuration(800).start();
        mWeakHandler.postDelayed(() -> {
            tvPushMessage.animate().translationX(-DensityUtil.dip2px(300)).setDuration(1000).alpha(0).start();
            isFinish = true;
        },3000);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Receives every message queued on mWeakHandler.
        switch (msg.what){
            case 0:
                // what 0 is the elapsed-time tick: it queues the next tick first, then updates the
                // label and runs the end-time check, so one chain keeps running until something
                // removes what 0.
                second++;
                mWeakHandler.sendEmptyMessageDelayed(0,1000);
                tvRecordTime.setText(getTime());
                updateRemainTime();
                break;
            case TIMER_WHAT:
                llTimer.setVisibility(View.VISIBLE);
                btnStartRecord.setVisibility(View.GONE);
                tvEnterRoom.setVisibility(View.GONE);
                // Shows the countdown view and, when ProgrammingTimer reports finish, hides it and
                // calls startAV.
                ProgrammingTimer programmingTimer = new ProgrammingTimer(4000,1000,tvTimer,"3");
                programmingTimer.setFinishListener(() -> {
                    llTimer.setVisibility(View.GONE);
                    startAV();
                });
                programmingTimer.start();
                break;
            case MESSAGE_WHAT:
                try {
                    String json = (String) msg.obj;
                    // Parses the chat JSON; messages without a type_key are dropped, and any parse
                    // or UI exception is caught below.
                    BaseProgramComment programComment = JSON.parseObject(json, BaseProgramComment.class);
                    if (programComment!=null&&StrUtil.isNotBlank(programComment.getType_key())){
                        String type_key = programComment.getType_key();
                        switch (type_key){
                            case "0":   //评论
                                // Type "0" appends the comment and scrolls to it.
                                messageList.add(programComment);
                                messageAdapter.notifyDataSetChanged();
                                listMessageView.smoothScrollToPosition(messageList.size()-1);
                                break;
                            case "1":  // 礼物
                                break;
                            case "3":  // 进入退出直播间
                                // Type "3" updates the viewer count on every delivery, using "0"
                                // when person is blank; the entry banner is shown only for "in"
                                // events.
                                tvProgramSee.setText(String.format(getString(R.string.see_program),StrUtil.isNotBlank(programComment.getPerson())?programComment.getPerson():"0"));
                                if (isFinish){
                                    isFinish = false;
                                    if ("1".equals(programComment.getHas_login())){   // 已登录
                                        if ("out".equals(programComment.getOp())){
                                            isFinish = true;
                                        }else if ("in".equals(programComment.getOp())){
                                            tvPushMessage.setText(programComment.getMember_name()+"进入直播间");
                                            addAnimate();
                                        }
                                    }else if ("0".equals(programComment.getHas_login())){   //未登陆
                                        if ("in".equals(programComment.getOp())){
                                            tvPushMessage.setText("匿名用户进入直播间");
                                            addAnimate();
                                        }else {
                                            isFinish = true;
                                        }
                                    }
                                }else {
                                    // 动画未结束，稍后再处理
                                    Message m = Message.obtain();
                                    // While a banner is still showing, the same JSON is posted
                                    // again one second later and handled anew, so entries wait
                                    // their turn; the viewer count is set again on each retry.
                                    m.what = MESSAGE_WHAT;
                                    m.obj = json;
                                    mWeakHandler.sendMessageDelayed(m,1000);
                                }
                                break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Asks the library for a screenshot; the bytes come back as event 37, and
     * getScreenShotByteBuffer writes them.
     */
    private void liveScreenCapture() {
        if (this.mLSMediaCapture != null) {
            this.mLSMediaCapture.enableScreenShot();
        }
    }

    public void getScreenShotByteBuffer(byte[] data) {
        // Every screenshot goes to the same path and overwrites the previous file; the toast sits
        // in finally, so it appears whether or not the write succeeded.
        String mFilePath = this.mScreenShotFilePath + this.mScreenShotFileName;
        if (mFilePath != null) {
            if (mFilePath != null) {
                try {
                    FileOutputStream outStream = new FileOutputStream(String.format(mFilePath));
                    outStream.write(data);
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    AppToast.showToast("截屏成功, 路径: " + mFilePath);
                }
            } else {
                AppToast.showToast("截屏成功, 路径: " + mFilePath);
            }

        }
    }



    private void noNetworkHint(){
        // Shows a network-loss dialog. The positive button leaves through the base class's
        // onBackPressed, skipping this class's popup check and not setting
        // m_tryToStopLivestreaming. The negative button calls startStopLive when a network is
        // connected, otherwise it opens a fresh dialog 2 seconds later, repeating until the
        // network returns or the user leaves.
        CustomDialog4.Builder builder = new CustomDialog4.Builder(this);
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setContent("您的网络似乎断开了，请点击刷新重新加载，如果刷新后仍无法播放，请退出直播，重新进入。");
        builder.setPositiveButton("退出", new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                ProgrammingActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("刷新", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (NetWorkUtil.isNetworkConnected(ProgrammingActivity.this)){
                    startStopLive();
                }else {
                    mWeakHandler.postDelayed(() -> noNetworkHint(),2000);
                }
            }
        });
        builder.create().show();
    }
}
