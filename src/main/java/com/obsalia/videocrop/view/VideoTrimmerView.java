/*
 * The layout is built in code: the video, a length label, the seek bar and two buttons. When the
 * video is prepared, its duration turns the maximum and minimum cut lengths into seek-bar
 * percentages and resets the thumbs; each seek-bar callback turns the thumb percentages back into
 * mStartMs and mEndMs. A self-posting main-thread runnable sends playback back to mStartMs once it
 * passes mEndMs. trim hands that millisecond range to TrimVideoUtil, and destroy stops the loop,
 * the playback and any running cut.
 */
package com.obsalia.videocrop.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obsalia.util.Constant;
import com.obsalia.videocrop.interfaces.OnRangeSeekBarListener;
import com.obsalia.videocrop.interfaces.OnTrimVideoListener;
import com.obsalia.videocrop.utils.TrimVideoUtil;
import com.obsalia.videocrop.widget.RangeSeekBarView;

import java.util.Locale;

/**
 * 视频裁剪: plays the video in a loop over the chosen part, lets the user pick the part (at most the
 * max duration) with a RangeSeekBarView, and on "完成" cuts it into Constant.VIDEO_CROP_CACHE. The
 * OnTrimVideoListener hears the cut's progress and result, and onCancel for "取消".
 */
public class VideoTrimmerView extends LinearLayout implements OnRangeSeekBarListener {

    /**
     * In seconds; multiplied by 1000 for mMaxDurationMs.
     */
    private static final int DEFAULT_MAX_DURATION = 12;
    //最短截取1秒
    private static final int MIN_DURATION_MS = 1000;
    /**
     * Period of the loop check, so playback can run up to about 100 ms past the end before it
     * jumps back.
     */
    private static final long TICK_MS = 100;

    private VideoView mVideoView;
    private TextView mDurationText;
    private RangeSeekBarView mRangeSeekBar;

    private Uri mSrc;
    private int mMaxDurationMs = DEFAULT_MAX_DURATION * 1000;
    /**
     * Stays 0 until the video is prepared; trim does nothing until then.
     */
    private int mDurationMs;
    private long mStartMs;
    /**
     * Start and end of the chosen part in ms, always derived from the thumbs by updateRange.
     */
    private long mEndMs;
    private OnTrimVideoListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Plays the chosen part over and over.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked only while playing, so a pause during a drag is not undone by a jump.
            if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() >= mEndMs) {
                mVideoView.seekTo((int) mStartMs);
            }
            // Reposts itself each tick; only removeCallbacks in onVideoPrepared or destroy stops
            // it.
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);

        FrameLayout videoFrame = new FrameLayout(getContext());
        mVideoView = new VideoView(getContext());
        videoFrame.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 gives the video all the height the label, bar and buttons leave.
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mDurationText = new TextView(getContext());
        mDurationText.setTextColor(Color.WHITE);
        mDurationText.setGravity(Gravity.CENTER);
        mDurationText.setPadding(0, dp(8), 0, dp(8));
        addView(mDurationText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRangeSeekBar = new RangeSeekBarView(getContext());
        mRangeSeekBar.setPadding(dp(16), 0, dp(16), 0);
        mRangeSeekBar.setOnRangeSeekBarListener(this);
        addView(mRangeSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(HORIZONTAL);
        TextView cancel = createButton("取消");
        TextView finish = createButton("完成");
        buttons.addView(cancel, new LayoutParams(0, dp(48), 1f));
        buttons.addView(finish, new LayoutParams(0, dp(48), 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        finish.setOnClickListener(v -> trim());

        mVideoView.setOnPreparedListener(this::onVideoPrepared);
        // When the end thumb sits at 100%, playback can reach the end before the loop check fires,
        // so completion also restarts at the start.
        mVideoView.setOnCompletionListener(mp -> {
            mVideoView.seekTo((int) mStartMs);
            mVideoView.start();
        });
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * 最长截取时间, in seconds.
     */
    public void setMaxDuration(int maxDuration) {
        // The range is computed in onVideoPrepared, so a change takes effect at the next prepare.
        this.mMaxDurationMs = maxDuration * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.mListener = listener;
    }

    public void setVideoURI(Uri uri) {
        mSrc = uri;
        // trim passes mSrc.getPath() on as a file path, and TrimVideoUtil fails unless that path
        // names a file.
        mVideoView.setVideoURI(uri);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mDurationMs = mp.getDuration();
        if (mDurationMs <= 0) {
            return;
        }
        // Example: a 30,000 ms video with a 12,000 ms maximum gives 40%; a video no longer than
        // the maximum gives 100%.
        float maxRange = mDurationMs <= mMaxDurationMs ? 100f : mMaxDurationMs * 100f / mDurationMs;
        // Example: 1000 ms of a 30,000 ms video is about 3.33%; videos under one second get 100%.
        float minRange = Math.min(100f, MIN_DURATION_MS * 100f / mDurationMs);
        mRangeSeekBar.setRange(maxRange, minRange);
        // Each setThumbValue fires onCreate, which runs updateRange, so mStartMs and mEndMs are
        // current before the seek below.
        mRangeSeekBar.setThumbValue(RangeSeekBarView.THUMB_START, 0f);
        mRangeSeekBar.setThumbValue(RangeSeekBarView.THUMB_END, maxRange);
        mVideoView.seekTo((int) mStartMs);
        mVideoView.start();
        // Removed before posting so a second prepare does not start a second loop.
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.post(mLoopRunnable);
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
        updateRange();
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        updateRange();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
        // Playback pauses while a thumb is dragged; the loop check skips while paused.
        mVideoView.pause();
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
        updateRange();
        // After a drag, playback resumes from the new start.
        mVideoView.seekTo((int) mStartMs);
        mVideoView.start();
    }

    private void updateRange() {
        // Either thumb may have moved, since the other follows at the maximum range.
        mStartMs = (long) (mDurationMs * mRangeSeekBar.getThumbValue(RangeSeekBarView.THUMB_START) / 100f);
        mEndMs = (long) (mDurationMs * mRangeSeekBar.getThumbValue(RangeSeekBarView.THUMB_END) / 100f);
        // The default locale picks the decimal separator.
        mDurationText.setText(String.format(Locale.getDefault(), "%.1fs", (mEndMs - mStartMs) / 1000f));
    }

    private void trim() {
        // Without a source or a known duration there is no range to cut.
        if (mSrc == null || mDurationMs <= 0) {
            return;
        }
        mVideoView.pause();
        // The range goes on in ms; TrimVideoUtil turns it into µs, starts at the key frame at or
        // before mStartMs and reports to the same listener.
        TrimVideoUtil.trimVideo(getContext(), mSrc.getPath(), Constant.VIDEO_CROP_CACHE, mStartMs, mEndMs, mListener);
    }

    /**
     * Stops the video and any cut still running.
     */
    public void destroy() {
        // A null token removes every callback, the loop runnable included.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        // cancelTask matches by context identity, and this is the same context trim passed.
        TrimVideoUtil.cancelTask(getContext());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
