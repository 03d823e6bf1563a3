/*
 * Shows one food item's detail screen: it fetches the item by the id passed in the intent, plays
 * the item's comma-separated video URLs one after another in an NEVideoView, and loads and posts
 * comments shown by a BestFoodInfoPortFragment looked up by tag. A network receiver keeps isWifi,
 * isMobileData and canPlay current, and playVideoNotice reads those flags to decide whether to
 * play, to ask before using mobile data, or to show the error view. mPlayerIndex selects the
 * current URL, and newPosition carries the playback position across a rotation. Rotation swaps
 * between a portrait and a landscape layout, re-binds the views and replays through
 * setComponentValue.
 */
package com.obsalia.activity.food;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.entity.BestFoodComments;
import com.obsalia.entity.BestFoodInfo;
import com.obsalia.entity.FoodComments;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.fragment.food.BestFoodInfoPortFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.player.NEMediaController;
import com.obsalia.player.NEVideoView;
import com.obsalia.receiver.NetworkChangedReceiver;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog4;
import com.obsalia.view.program.ProgramChatInputMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 最好吃详情
 */
public class BestFoodInfoActivity extends HomeBaseActivity {
    /**
     * Set only by loadData's callback and stays null until that response arrives; share and
     * setComponentValue read it.
     */
    private BestFoodInfo mInfo;
    private String mId;
    /**
     * Read by the port fragment through getCommentsList; sendCommentsData rewrites this same list
     * object with clear and addAll instead of assigning a new one.
     */
    private List<BestFoodComments> mCommentsList = new ArrayList<>();

    public List<BestFoodComments> getCommentsList() {
        return mCommentsList;
    }

    /**
     * The id travels as the "id" extra, which initVariable reads back into mId.
     */
    public static final void actionStart(Context context, String id) {
        Intent intent = new Intent(context, BestFoodInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        setContentView(R.layout.activity_best_food_info_port);
        initVariable();
    }

    /**
     * The receiver is registered before anything else, and the network flags are read from the
     * current connection at the end.
     */
    private void initVariable() {
        registerReceiver();
        mId = getIntent().getStringExtra("id");
        loadData();
        loadCommentsData("1");
        initPortViews();
        mCommentsList = new ArrayList<>();
        // Passed to setMediaType each time playVideo loads a new source.
        mMediaType = "videoondemand";
        // isWifi and canPlay come from the same Wi‑Fi check, so playback starts without a prompt
        // only on Wi‑Fi; on mobile data canPlay stays false until the user confirms in
        // playVideoNotice.
        isWifi = NetWorkUtil.isWifiConnected(this);
        canPlay = NetWorkUtil.isWifiConnected(this);
        isMobileData = NetWorkUtil.isMobileConnected(this);
    }

    private NetworkChangedReceiver mNetworkChangedReceiver;

    /**
     * 动态注册广播
     */
    private void registerReceiver() {
        // Acts only on a change of network type, so repeated broadcasts for the same type do
        // nothing; for example, moving from Wi‑Fi to mobile sets isMobileData, clears canPlay and
        // shows the mobile-data prompt. Losing both networks calls noNetworkHint on every
        // broadcast.
        mNetworkChangedReceiver = new NetworkChangedReceiver(
                () -> {
                    // While a clip has finished, isComplete mutes this handler until onPrepared
                    // clears it.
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
        // Listens for general connectivity changes and for both Wi‑Fi state and Wi‑Fi
        // network-state broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mNetworkChangedReceiver, filter);
    }

    private TextView tvBack;
    private ImageButton ibShare;
    protected boolean isComplete;

    protected Button btnRefreshAgain;
    protected TextView tvEnd;

    /**
     * Runs for both layouts after each setContentView, so every view reference and the media
     * controller are rebuilt for the layout now on screen.
     */
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(v -> onBackPressed());
        ibShare = (ImageButton) findViewById(R.id.ib_right);
        ibShare.setOnClickListener(v -> share());

        // 结束view
        tvEnd = (TextView) findViewById(R.id.tv_end);
        btnRefreshAgain = (Button) findViewById(R.id.btn_refresh_again);
        // Clearing isShowErrorDialog lets the next noNetworkHint show the error view again instead
        // of only toggling the flag.
        btnRefreshAgain.setOnClickListener(v -> {
            isShowErrorDialog = false;
            tvEnd.setVisibility(View.GONE);
            btnRefreshAgain.setVisibility(View.GONE);
            playVideoNotice();
        });
        // The controller is created with the current isFullScreen value, which is why it is
        // rebuilt on every rotation.
        mMediaController = new NEMediaController(this, mVideoScalingMode, isFullScreen);
        // Advances through the comma-separated URLs: with "a,b" at index 0, the length 2 is
        // greater than 1, so index becomes 1 and b plays; at index 1, 2 > 2 fails and playback
        // stays complete.
        mMediaController.setOnPlayCompleteListener(() -> {
            if (!isComplete) {
                isComplete = true;
                String url = mInfo.getUrlString();
                String[] urlArr = url.split(",");
                if (urlArr.length > mPlayerIndex + 1) {
                    mPlayerIndex++;
                    playerNextVideo();
                }
            }
        });
        mMediaController.setOnShownListener(() -> mVideoView.invalidate());
        mMediaController.setOnHiddenListener(() -> {

        });
        // init player
        mLoadingView = findViewById(R.id.buffering_prompt);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        // Set video buffering policy
        mVideoView.setBufferStrategy(0);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
    }


    /**
     * 分享
     */
    private void share() {
        // Returns silently without an info, a share title or a URL; otherwise the video is paused
        // before the share UI opens.
        if (mInfo == null || mInfo.getShareTitle() == null || StrUtil.isBlank(mInfo.getUrlString())) {
            return;
        }
        mVideoView.pause();
        // A single space is the fallback when the item has no share content.
        String shareContent = " ";
        if (!StrUtil.isBlank(mInfo.getShareContent())) {
            shareContent = mInfo.getShareContent();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        UMShareInstance.getInstance().share(this, mInfo.getShareTitle(), shareContent, bitmap, mInfo.getShareAddress());
    }


    /**
     * Prompts only on mobile data without consent. On Wi‑Fi canPlay is true and the video plays;
     * with no network canPlay is false and the error path runs.
     */
    protected void playVideoNotice() {
        if (!isWifi && isMobileData && !canPlay) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
            CustomDialog4.Builder builder = new CustomDialog4.Builder(this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setContent(getString(R.string.wifi_mobile_data_warn));
            // The positive slot carries the cancel label and only dismisses; the confirm label is
            // on the negative slot, which grants playback.
            builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Once granted, later calls on the same mobile connection play directly, until
                    // the receiver sees a fresh switch to mobile and clears canPlay.
                    canPlay = true;
                    playVideo();
                }
            });
            builder.create().show();
        } else {
            if (canPlay) {
                playVideo();
            } else {
                noNetworkHint();
            }
        }
    }


    private boolean isShowErrorDialog;

    /**
     * Alternates on consecutive calls: the first shows the error view and sets the flag, and the
     * next only clears it.
     */
    private void noNetworkHint() {
        if (isShowErrorDialog) {
            isShowErrorDialog = false;
        } else {
            isShowErrorDialog = true;
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
            networkError();
        }
    }

    /**
     * Hides loading, back and share and shows the error text with the refresh button, after
     * releasing the player's resources.
     */
    public void networkError() {
        mLoadingView.setVisibility(View.GONE);
        mVideoView.release_resource();
        ibShare.setVisibility(View.GONE);
        tvBack.setVisibility(View.GONE);
        tvEnd.setText(getString(R.string.program_network_error));
        btnRefreshAgain.setVisibility(View.VISIBLE);
        tvEnd.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing isComplete re-enables the completion listener and the network receiver; back and
     * share return after networkError hid them.
     */
    public void onPrepared() {
        isComplete = false;
        mLoadingView.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);
        ibShare.setVisibility(View.VISIBLE);
    }

    /**
     * A paused player is only resumed; otherwise the current mVideoPath is loaded fresh with the
     * buffering indicator shown.
     */
    protected void playVideo() {
        // Set the path of the video file, or the URL of the net stream
        if (mVideoView.isPaused()) {
            // Be careful of onPrepared refresh view, causing repeated video buffering. A paused
            // player resumes without onPrepared, so the buffering indicator is not shown for it.
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mVideoView.setDuration(0);
            mVideoView.setMediaType(mMediaType);
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.requestFocus();
        }

        // A position saved by orientationReverse is restored here; playerNextVideo resets it to 0
        // so a new clip starts at its beginning.
        if (newPosition > 0) {
            mMediaController.setPlayerPosition(newPosition);
        }
        // Video file or live streaming
        mVideoView.start();
    }

    /**
     * The caller must already have advanced mPlayerIndex; the current source is released before
     * the next URL is loaded.
     */
    protected void playerNextVideo() {
        mVideoView.release_resource();
        newPosition = 0;
        mVideoPath = mInfo.getUrlString().split(",")[mPlayerIndex];
        playVideo();
    }


    //====================================port============================================================================

    ProgramChatInputMenu programChatInputMenu;

    /**
     * Portrait adds the comment input; typed text and big emoji are both sent as comment text, and
     * press-to-speak touches are not consumed.
     */
    private void initPortViews() {
        initViews();
        programChatInputMenu = (ProgramChatInputMenu) findViewById(R.id.input_menu);
        programChatInputMenu.init(null);
        programChatInputMenu.setChatInputMenuListener(new ProgramChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String message) {
                sendCommentsData(message);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendCommentsData(emojicon.getEmojiText());
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * 屏幕反转
     */
    public void orientationReverse(long Progress) {
        // The player is released and the progress saved, so after the orientation change
        // setComponentValue reloads the same URL and playVideo seeks back to newPosition.
        mVideoView.release_resource();
        newPosition = Progress;
        if (isFullScreen) {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullScreen = true;
            // Going full screen removes the port fragment first, so the comment callbacks, which
            // also check isFullScreen, find no fragment to update.
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag("BestFoodInfoPortFragment")).commitAllowingStateLoss();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is chosen from the orientation actually in effect rather than from
        // isFullScreen.
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_best_food_info_port);
            initPortViews();
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_best_food_info_land);
            initViews();
        }
        // Reloads the current URL and refills the fragment for the newly inflated layout.
        setComponentValue();
    }


    /**
     * 获取最好吃详情
     */
    private void loadData() {
        // The endpoint URL is a format string filled with mId; a null result leaves the screen
        // untouched.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.BEST_FOOD_INFO_CODE, BestFoodInfo.class,
                String.format(UrlUtil.getUrl(UrlUtil.BEST_FOOD_INFO_CODE), mId), null, feed -> {
                    mInfo = (BestFoodInfo) feed;
                    if (mInfo != null) {
                        setComponentValue();
                    }
                });
    }

    protected boolean canPlay;
    protected boolean isWifi;
    protected boolean isMobileData;
    protected long newPosition;

    /**
     * 获取评论列表
     */
    public void loadCommentsData(String pageNum) {
        // pageNum is sent as a string under "pnum" together with the item id; results reach the
        // fragment only in portrait and are otherwise dropped.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pnum", pageNum);
        map.put("evg_id", mId);
        AsyncInstance.getInstance().sendData2(null, UrlUtil.BEST_FOOD_COMMENTS_CODE, FoodComments.class, UrlUtil.getUrl(UrlUtil.BEST_FOOD_COMMENTS_CODE), map,
                feed -> {
                    FoodComments foodComments = (FoodComments) feed;
                    if (foodComments != null) {
                        if (!isFullScreen) {
                            BestFoodInfoPortFragment foodInfoFragment = (BestFoodInfoPortFragment)
                                    getSupportFragmentManager().findFragmentByTag("BestFoodInfoPortFragment");
                            if (foodInfoFragment != null) {
                                foodInfoFragment.notifyData2(foodComments.getData());
                            }
                        }
                    }
                });
    }


    /**
     * 发送评论
     */
    private void sendCommentsData(String remark) {
        // Nothing is sent unless checkLogin2 passes.
        if (CommonUtil.checkLogin2()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("evg_id", mId);
            map.put("member_id", Constant.MEMBERID);
            map.put("content", remark);
            AsyncInstance.getInstance().sendData2(null, UrlUtil.BEST_FOOD_TO_COMMENTS_CODE, FoodComments.class,
                    UrlUtil.getUrl(UrlUtil.BEST_FOOD_TO_COMMENTS_CODE), map, feed -> {
                        // The callback builds the new entry from local data (the typed text, the
                        // current time and the cached member profile) rather than from the
                        // response.
                        BestFoodComments foodComments = new BestFoodComments();
                        foodComments.setEgvc_comment_content(remark);
                        foodComments.setEgvc_comment_time_fmt(DateUtil.formatDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                        if (member != null) {
                            foodComments.setMember_face(member.getMemberFace());
                            foodComments.setMember_truename(member.getMemberTruename());
                        }
                        // Prepends the new comment: [A, B] becomes [new, A, B], written back into
                        // the same list object the fragment reads.
                        List<BestFoodComments> newList = new ArrayList<>();
                        newList.add(foodComments);
                        newList.addAll(mCommentsList);
                        mCommentsList.clear();
                        mCommentsList.addAll(newList);
                        if (!isFullScreen) {
                            BestFoodInfoPortFragment foodInfoFragment = (BestFoodInfoPortFragment)
                                    getSupportFragmentManager().findFragmentByTag("BestFoodInfoPortFragment");
                            if (foodInfoFragment != null) {
                                foodInfoFragment.notifyData();
                            }
                        }
                    });
        }

    }


    /**
     * Picks the URL at mPlayerIndex from the comma-split list, runs it through the network check,
     * then passes the item to the fragment in portrait.
     */
    private void setComponentValue() {
        mVideoPath = mInfo.getUrlString().split(",")[mPlayerIndex];
        playVideoNotice();
        if (!isFullScreen) {
            BestFoodInfoPortFragment foodInfoFragment = (BestFoodInfoPortFragment)
                    getSupportFragmentManager().findFragmentByTag("BestFoodInfoPortFragment");
            if (foodInfoFragment != null) {
                foodInfoFragment.setComponentValue(mInfo);
            }
        }
    }


    /**
     * Closes both the soft keyboard and the input menu's extended panel.
     */
    public void hideKeyboard() {
        programChatInputMenu.hideKeyboard();
        programChatInputMenu.hideExtendMenuContainer();
    }


    public NEVideoView mVideoView;
    protected NEMediaController mMediaController;
    protected String mVideoPath;
    protected int mVideoScalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    protected String mMediaType;
    protected boolean mHardware = false;
    protected boolean pauseInBackgroud = false;
    protected View mLoadingView;
    protected boolean isFullScreen;
    /**
     * Index into the comma-split URL list; starts at 0 and only increases through the completion
     * listener.
     */
    protected int mPlayerIndex;

    @Override
    protected void onResume() {
        // Resumes only a video paused by onPause, and only while canPlay holds, so returning on
        // mobile data without consent does not start playback.
        if (pauseInBackgroud && mVideoView.isPaused() && canPlay) {
            mVideoView.start();
        }
        pauseInBackgroud = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Marks the pause as coming from the background so onResume knows it may restart the
        // video.
        pauseInBackgroud = true;
        if (pauseInBackgroud) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In full screen, back first returns to portrait and keeps the position; otherwise an open
        // input menu is closed before the activity is left.
        if (isFullScreen) {
            orientationReverse(mMediaController.getPlayerPosition());
        } else if (programChatInputMenu.isHide2()) {
            super.onBackPressed();
        } else {
            hideKeyboard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initVariable and frees the player.
        unregisterReceiver(mNetworkChangedReceiver);
        mVideoView.release_resource();
    }
}
