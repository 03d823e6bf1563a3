/*
 * Adapts a JZVideoPlayerStandard view to its own layout and relays its state changes to one
 * optional listener. Each override runs the base state logic and logs, then forwards to the
 * listener only if one was set. A static flag shared by every instance tracks whether video is
 * playing: it is set on entering the playing state and cleared on both completion callbacks, while
 * pause and error leave it as it was.
 */
package com.obsalia.player;

import android.content.Context;
import android.util.AttributeSet;

import com.obberex.obsalia.R;
import com.obsalia.videolibrary.util.LogUtil;
import com.obsalia.videoplayer.JZVideoPlayerStandard;

public class NmrVideoPlayer extends JZVideoPlayerStandard {
    private final String TAG = "JZVideoPlayer";
    /**
     * Static, so any instance's playback or completion changes the value every other caller reads.
     */
    public static boolean mIsVideoPlaying = false;
    private VideoPlayerListener videoPlayerListener;

    public interface VideoPlayerListener {
        void onError();
        void onStateAutoComplete();
        void onStatePlaying();
        void onStatePause();
        void onAutoComplete();
        void showWIFIDialog();
        void onStatePreparing();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns forwarding off.
     */
    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.videoPlayerListener = listener;
    }

    public NmrVideoPlayer(Context context) {
        super(context);
    }

    public NmrVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.nmr_video_layout;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (videoPlayerListener != null)
            videoPlayerListener.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        // Set before the base class runs, so the flag already reads true while the base handles
        // the playing state.
        mIsVideoPlaying = true;
        super.onStatePlaying();
        LogUtil.d(TAG, "----onStatePlaying----");
        if (videoPlayerListener != null)
            videoPlayerListener.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtil.d(TAG, "----onStatePause----");
        if (videoPlayerListener != null)
            videoPlayerListener.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        LogUtil.d(TAG, "----onStateError----");
        if (videoPlayerListener != null)
            videoPlayerListener.onError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        mIsVideoPlaying = false;
        LogUtil.d(TAG, "----onStateAutoComplete----");
        if (videoPlayerListener != null)
            videoPlayerListener.onStateAutoComplete();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        LogUtil.d(TAG, "----onAutoCompletion----");
        mIsVideoPlaying = false;
        if (videoPlayerListener != null)
            videoPlayerListener.onAutoComplete();
    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();
        if (videoPlayerListener != null)
            videoPlayerListener.showWIFIDialog();
    }

}
