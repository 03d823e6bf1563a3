/*
 * Draws a bottom control bar over an NEVideoView and keeps it in step with the player. NEVideoView
 * attaches itself with setMediaPlayer and calls show, hide, toggle, updateMediaType and
 * onPlayComplete as playback and taps change. While the bar is shown, a handler on the main thread
 * refreshes times and seek position every 500 ms and hides the bar after a timeout. The seek bar
 * is restarted on each show and rearmed after dragging. Full-screen and header changes are handed
 * to the hosting activity by its type.
 */
package com.obsalia.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.ar.ArDetailActivity;
import com.obsalia.activity.food.BestFoodInfoActivity;
import com.obsalia.activity.program.ProgramInfoActivity;

import java.util.Locale;

/**
 * 播放控制栏 over an NEVideoView: play/pause, played time, seek bar, length and a full-screen
 * button at the bottom. A tap on the video shows it for a few seconds. A live stream shows no
 * seek bar. The full-screen button asks the screen to turn (orientationReverse), and the
 * programme screens show or hide their header with the bar.
 */
public class NEMediaController extends FrameLayout {

    /**
     * Milliseconds the bar stays up after the last show().
     */
    private static final int SHOW_TIMEOUT = 3000;
    /**
     * Milliseconds between progress refreshes while the bar is shown.
     */
    private static final int PROGRESS_INTERVAL = 500;
    /**
     * The seek bar runs from 0 to 1000 and is mapped onto the duration; at 90 s, progress 500
     * means 45 000 ms.
     */
    private static final int SEEK_MAX = 1000;

    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    private final int mScalingMode;
    private final boolean mIsFullScreen;
    private NEVideoView mPlayer;
    private boolean mShowing;
    private boolean mDragging;

    private LinearLayout mBar;
    private ImageView mPauseButton;
    private TextView mCurrentTime;
    private SeekBar mProgress;
    private TextView mEndTime;

    private OnPlayCompleteListener mOnPlayCompleteListener;
    private OnShownListener mOnShownListener;
    private OnHiddenListener mOnHiddenListener;

    /**
     * Bound to the main looper, so both runnables touch the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Reposts itself every PROGRESS_INTERVAL while the bar is shown and stops once hide clears
     * mShowing and removes it.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Skips the refresh while the user drags, so the thumb is not pulled back to the
            // playing position.
            if (mShowing && !mDragging) {
                updateProgress();
            }
            if (mShowing) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * @param scalingMode  how the video fills the view, see NEVideoView.VIDEO_SCALING_MODE_*
     * @param isFullScreen whether the screen is in full screen now
     */
    public NEMediaController(Context context, int scalingMode, boolean isFullScreen) {
        super(context);
        mScalingMode = scalingMode;
        mIsFullScreen = isFullScreen;
        // The views must exist before setMediaPlayer, because updateMediaType changes their
        // visibility.
        initView();
    }

    private void initView() {
        mBar = new LinearLayout(getContext());
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);
        // The bar is 40 dp tall and pinned to the bottom; the rest of the frame has no listener,
        // so taps there reach NEVideoView, which toggles the bar.
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        mPauseButton = new ImageView(getContext());
        mPauseButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBar.addView(mPauseButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        // show() after the toggle restarts the hide timer.
        mPauseButton.setOnClickListener(v -> {
            doPauseResume();
            show();
        });

        mCurrentTime = createTimeView();
        mBar.addView(mCurrentTime, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mProgress = new SeekBar(getContext());
        mProgress.setMax(SEEK_MAX);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        // Zero width with weight 1 gives the seek bar all the width left between the two time
        // labels.
        mBar.addView(mProgress, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mEndTime = createTimeView();
        mBar.addView(mEndTime, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView fullScreenButton = new ImageView(getContext());
        fullScreenButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon depends on the full-screen flag given to the constructor, so a controller is
        // built for one screen state.
        fullScreenButton.setImageResource(mIsFullScreen
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);
        mBar.addView(fullScreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        fullScreenButton.setOnClickListener(v -> orientationReverse());

        // Hidden until the first show().
        mBar.setVisibility(View.GONE);
    }

    private TextView createTimeView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(dp(4), 0, dp(4), 0);
        return textView;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        mOnPlayCompleteListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {
        mOnShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mOnHiddenListener = listener;
    }

    /**
     * 播放进度 in ms: the position of the player, or the one it will start from.
     */
    public long getPlayerPosition() {
        // Before the player is prepared, NEVideoView returns its pending seek position here; 0
        // with no player.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * Continues playback at the position (ms), now or once the video is prepared.
     */
    public void setPlayerPosition(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    // ----------------------------- used by NEVideoView -----------------------------

    void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
        // Reapplies the live or on-demand layout for the newly attached player.
        updateMediaType();
    }

    int getScalingMode() {
        return mScalingMode;
    }

    void updateMediaType() {
        boolean live = mPlayer != null && mPlayer.isLiveStream();
        // INVISIBLE keeps the space, so the buttons do not move for a live stream.
        int visibility = live ? View.INVISIBLE : View.VISIBLE;
        mProgress.setVisibility(visibility);
        mCurrentTime.setVisibility(visibility);
        mEndTime.setVisibility(visibility);
    }

    void onPlayComplete() {
        // Sets the play icon again once playback has ended.
        updatePausePlay();
        if (mOnPlayCompleteListener != null) {
            mOnPlayCompleteListener.onPlayComplete();
        }
    }

    void toggle() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Shows the bar for three seconds.
     */
    void show() {
        // Only the first call of a showing makes the bar visible, starts the ticker and notifies
        // listeners and header; later calls only refresh the icon and push the timeout back.
        if (!mShowing) {
            mShowing = true;
            mBar.setVisibility(View.VISIBLE);
            updateProgress();
            mHandler.post(mShowProgress);
            if (mOnShownListener != null) {
                mOnShownListener.onShown();
            }
            showOrHideHeader(View.VISIBLE);
        }
        updatePausePlay();
        // Removing before posting keeps a single pending fade-out, so the bar hides three seconds
        // after the latest show().
        mHandler.removeCallbacks(mFadeOut);
        mHandler.postDelayed(mFadeOut, SHOW_TIMEOUT);
    }

    void hide() {
        // Removed even when already hidden, so a direct hide() never leaves a fade-out pending.
        mHandler.removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            mHandler.removeCallbacks(mShowProgress);
            mBar.setVisibility(View.GONE);
            if (mOnHiddenListener != null) {
                mOnHiddenListener.onHidden();
            }
            showOrHideHeader(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the fade-out and the ticker so neither runs after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // ----------------------------- bar -----------------------------

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        // The icon follows the player's new state.
        updatePausePlay();
    }

    private void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // With an unknown duration of 0 the thumb is left where it is; for 30 000 of 120 000 ms it
        // goes to 1000 × 30 000 / 120 000 = 250.
        if (duration > 0) {
            mProgress.setProgress((int) (SEEK_MAX * position / duration));
        }
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            mHandler.removeCallbacks(mFadeOut);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser && mPlayer != null) {
                // Shows only the time under the thumb while dragging; the seek happens on release.
                long position = mPlayer.getDuration() * progress / SEEK_MAX;
                mCurrentTime.setText(stringForTime(position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            if (mPlayer != null) {
                // Seeks once the thumb is released; at 120 000 ms and progress 250 the target is
                // 30 000 ms.
                mPlayer.seekTo(mPlayer.getDuration() * bar.getProgress() / SEEK_MAX);
            }
            // Restarts the hide timer removed when dragging began.
            show();
        }
    };

    /**
     * 3 725 000 ms gives 3725 s, shown as "1:02:05"; 65 000 ms gives "01:05" with no hour field.
     */
    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    // ----------------------------- screen -----------------------------

    private void orientationReverse() {
        // Only these three activity types act; the food and AR screens get the position so
        // playback can continue after the turn.
        Context context = getContext();
        if (context instanceof ProgramInfoActivity) {
            ((ProgramInfoActivity) context).orientationReverse();
        } else if (context instanceof BestFoodInfoActivity) {
            ((BestFoodInfoActivity) context).orientationReverse(getPlayerPosition());
        } else if (context instanceof ArDetailActivity) {
            ((ArDetailActivity) context).orientationReverse(getPlayerPosition());
        }
    }

    private void showOrHideHeader(int visibility) {
        Context context = getContext();
        // Only the programme screen has a header to show or hide.
        if (context instanceof ProgramInfoActivity) {
            ((ProgramInfoActivity) context).showOrHideHeader(visibility);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen's density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
