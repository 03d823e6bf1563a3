/*
 * Plays a path or URL through the platform MediaPlayer into a SurfaceView and lays an
 * NEMediaController over it. A current state and a target state are tracked: start, pause and
 * seekTo record what the caller wants, and onPrepared and surfaceCreated act on it once the player
 * or surface exists. openVideo needs both a path and a surface, and releasePlayer always returns
 * the state to idle. MediaPlayer callbacks update the buffering view, the controller and the
 * hosting activity. onMeasure sizes the surface inside the view by the scaling mode.
 */
package com.obsalia.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.obberex.obsalia.activity.v2.ar.ArDetailActivity;
import com.obsalia.activity.food.BestFoodInfoActivity;
import com.obsalia.activity.program.ProgramInfoActivity;
import com.obsalia.util.AppLog;

import java.io.IOException;

/**
 * 视频播放器 of the programme, best-food and AR screens, on the platform MediaPlayer: plays a live
 * stream ("livestream") or a video ("videoondemand") from a path or URL in a SurfaceView, with
 * an NEMediaController over it. The screen hears onPrepared() when the video is ready and
 * networkError() when it fails.
 */
public class NEVideoView extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    //原始大小
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    //等比例缩放到完整显示
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    //等比例放大到铺满
    public static final int VIDEO_SCALING_MODE_FILL = 2;
    //拉伸铺满
    public static final int VIDEO_SCALING_MODE_FULL = 3;

    /**
     * mCurrentState is what the MediaPlayer has reached; prepared, playing, paused and completed
     * count as playback states.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private NEMediaController mMediaController;
    private View mBufferingIndicator;

    private String mPath;
    /**
     * On-demand by default, so the seek bar and times show until a live type is set.
     */
    private String mMediaType = "videoondemand";
    private int mCurrentState = STATE_IDLE;
    /**
     * What start and pause last asked for, kept even before preparation so onPrepared and
     * surfaceCreated can act on it.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Video size from the player; while 0, onMeasure leaves the surface at the view's size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScalingMode = VIDEO_SCALING_MODE_FIT;
    /**
     * Length from setDuration, returned until the player is prepared and then replaced by the
     * player's own.
     */
    private long mDuration;
    /**
     * Position to seek to once prepared; also what getCurrentPosition reports until then.
     */
    private long mSeekWhenPrepared;
    /**
     * Settings of the NetEase player this view stands for. The platform MediaPlayer has one
     * buffering strategy and picks its decoder itself, so they are only kept.
     */
    private int mBufferStrategy;
    private boolean mHardwareDecoder;
    /**
     * Read in surfaceDestroyed to pause when the surface goes away.
     */
    private boolean mPauseInBackground;
    /**
     * True while a paused live programme plays music instead: its stream then neither shows the
     * buffering view nor reports errors.
     */
    private boolean mLivePlayMusic;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NEVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        // Surface creation and destruction drive when the player is opened and given a display.
        mSurfaceView.getHolder().addCallback(this);
        // Added first, so a controller added later is drawn on top of the video.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // ----------------------------- settings -----------------------------

    /**
     * 0 低延时, 1 高延时.
     */
    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        mHardwareDecoder = hardwareDecoder;
    }

    /**
     * Whether the video pauses when the screen goes to the background.
     */
    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setMediaController(NEMediaController controller) {
        // A previous controller is removed before the new one is attached.
        if (mMediaController != null) {
            removeView(mMediaController);
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            // The controller's scaling mode replaces any mode set earlier.
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setVideoScalingMode(controller.getScalingMode());
        }
    }

    /**
     * "livestream" or "videoondemand".
     */
    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
        if (mMediaController != null) {
            // Lets the controller hide or show the seek bar and times for the new type.
            mMediaController.updateMediaType();
        }
    }

    boolean isLiveStream() {
        // Only the exact string "livestream" counts as live; any other value is on-demand.
        return "livestream".equals(mMediaType);
    }

    /**
     * The length to show before the video itself tells it; 0 until then.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setVideoScalingMode(int scalingMode) {
        mScalingMode = scalingMode;
        // The surface size depends on the mode, so the view is measured again.
        requestLayout();
    }

    public void isLivePlayMusic(boolean livePlayMusic) {
        mLivePlayMusic = livePlayMusic;
        if (livePlayMusic) {
            // Hides the indicator at once; showBuffering keeps it hidden while the flag is true.
            showBuffering(false);
        }
    }

    /**
     * Opens the path or URL; playback starts with start(), now or once it is prepared.
     */
    public void setVideoPath(String path) {
        mPath = path;
        // A new path starts from the beginning; openVideo does nothing until the surface exists.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    // ----------------------------- control -----------------------------

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        } else if (mMediaPlayer == null && !TextUtils.isEmpty(mPath)) {
            openVideo();
        }
        // Set in every case, so a start() during preparation takes effect in onPrepared.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        // Recorded even before preparation, so onPrepared does not start playback.
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public long getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        // Before preparation the length given by setDuration is returned.
        return mDuration;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return mSeekWhenPrepared;
    }

    /**
     * Seeks now, or as soon as the video is prepared.
     */
    public void seekTo(long position) {
        if (isInPlaybackState()) {
            // MediaPlayer takes int milliseconds; the pending seek is cleared because it has been
            // used.
            mMediaPlayer.seekTo((int) position);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = position;
        }
    }

    /**
     * 释放播放器. The path is kept, so start() opens it again from the beginning.
     */
    public void release_resource() {
        releasePlayer();
        // An idle target stops surfaceCreated from opening the video again.
        mTargetState = STATE_IDLE;
        showBuffering(false);
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    // ----------------------------- player -----------------------------

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    private void openVideo() {
        // Without a path or surface nothing opens; surfaceCreated opens later only when start or
        // pause has set a target.
        if (TextUtils.isEmpty(mPath) || mSurfaceHolder == null) {
            // Opened once the surface exists.
            return;
        }
        // Any earlier player is released first, which also returns the state to idle.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; onPrepared is called when the player is ready.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            AppLog.e("NEVideoView open failed: " + e);
            // Setup failures take the same path as player errors, so the screen hears
            // networkError().
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // Reset before release stops playback and drops the data source.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            // While music plays for a paused live programme, the indicator stays hidden whatever
            // show says.
            mBufferingIndicator.setVisibility(show && !mLivePlayMusic ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mCurrentState = STATE_PREPARED;
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        mDuration = mp.getDuration();
        requestLayout();
        // Now in a playback state, so seekTo seeks at once and clears the pending position.
        if (mSeekWhenPrepared > 0) {
            seekTo(mSeekWhenPrepared);
        }
        notifyPrepared();
        if (mMediaController != null) {
            // Shows the bar, which also starts its timeout.
            mMediaController.show();
        }
        if (mTargetState == STATE_PLAYING) {
            // Starts only if start() was called before preparation finished.
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        // A completed target keeps surfaceCreated from reopening the video.
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (mMediaController != null) {
            mMediaController.onPlayComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.e("NEVideoView error " + what + "," + extra);
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        showBuffering(false);
        if (!mLivePlayMusic) {
            notifyError();
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            showBuffering(false);
        }
        // False lets other info handling go on.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    // ----------------------------- surface -----------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // A surface recreated after backgrounding is given to the existing player.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        } else if (mTargetState == STATE_PLAYING || mTargetState == STATE_PAUSED) {
            // Opens here a video whose path was set before the surface existed, once start or
            // pause has set a target.
            openVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            if (mPauseInBackground) {
                pause();
            }
            // The player is kept without a display, so sound can go on unless it was paused above.
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Until the video size and view size are known, the surface keeps the size super.onMeasure
        // gave it.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // The surface is sized by the scaling mode and centred by its gravity.
        int surfaceWidth = width;
        int surfaceHeight = height;
        // For 1920×1080 video (ratio 1.78) in a 1080×1080 view (1.0), FIT makes the height 1080 /
        // 1.78 = 607 and FILL the width 1080 × 1.78 = 1920.
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        float viewRatio = (float) width / height;
        switch (mScalingMode) {
            case VIDEO_SCALING_MODE_NONE:
                // The surface takes the video's pixel size, whatever the view's size.
                surfaceWidth = mVideoWidth;
                surfaceHeight = mVideoHeight;
                break;
            case VIDEO_SCALING_MODE_FIT:
                if (videoRatio > viewRatio) {
                    surfaceHeight = (int) (width / videoRatio);
                } else {
                    surfaceWidth = (int) (height * videoRatio);
                }
                break;
            case VIDEO_SCALING_MODE_FILL:
                if (videoRatio > viewRatio) {
                    surfaceWidth = (int) (height * videoRatio);
                } else {
                    surfaceHeight = (int) (width / videoRatio);
                }
                break;
            // FULL, and any unknown mode, keep the view's size, stretching the picture.
            default:
                break;
        }
        // Only the surface is measured again; its CENTER gravity then centres it, cropping in FILL
        // mode.
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(surfaceWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surfaceHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finished tap shows or hides the bar.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mMediaController != null) {
            mMediaController.toggle();
        }
        // Every touch is consumed, so the ACTION_UP of a tap reaches this view.
        return true;
    }

    // ----------------------------- screen -----------------------------

    private void notifyPrepared() {
        Context context = getContext();
        // Only these three activity types hear onPrepared; other hosts are not told.
        if (context instanceof ProgramInfoActivity) {
            ((ProgramInfoActivity) context).onPrepared();
        } else if (context instanceof BestFoodInfoActivity) {
            ((BestFoodInfoActivity) context).onPrepared();
        } else if (context instanceof ArDetailActivity) {
            ((ArDetailActivity) context).onPrepared();
        }
    }

    private void notifyError() {
        Context context = getContext();
        // Only these three activity types hear networkError(); other hosts are not told.
        if (context instanceof ProgramInfoActivity) {
            ((ProgramInfoActivity) context).networkError();
        } else if (context instanceof BestFoodInfoActivity) {
            ((BestFoodInfoActivity) context).networkError();
        } else if (context instanceof ArDetailActivity) {
            ((ArDetailActivity) context).networkError();
        }
    }
}
