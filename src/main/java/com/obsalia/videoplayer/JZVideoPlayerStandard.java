package com.obsalia.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.obberex.obsalia.R;

/**
 * The player with a loading circle (layout id loading) and the question whether to play without
 * WiFi: tapping start on another network asks once per app run.
 */
public abstract class JZVideoPlayerStandard extends JZVideoPlayer {

    /**
     * Set once the user agreed to play without WiFi.
     */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    protected ProgressBar loadingProgressBar;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        updateLoading();
    }

    /**
     * Starts the video as the start button would, without the WiFi question: the caller has
     * already dealt with the network.
     */
    public void clickStartVideo() {
        boolean showed = WIFI_TIP_DIALOG_SHOWED;
        WIFI_TIP_DIALOG_SHOWED = true;
        try {
            onClickStart();
        } finally {
            WIFI_TIP_DIALOG_SHOWED = showed;
        }
    }

    @Override
    protected void onClickStart() {
        boolean isNetworkUrl = url != null && (url.startsWith("http://") || url.startsWith("https://"));
        if ((currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR)
                && isNetworkUrl && !WIFI_TIP_DIALOG_SHOWED && !JZUtils.isWifiConnected(getContext())) {
            showWifiDialog();
            return;
        }
        super.onClickStart();
    }

    /**
     * 非WiFi提示: playing goes on only when the user agrees.
     */
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("当前为非WiFi网络，播放将消耗流量，是否继续？")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    dialog.dismiss();
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startVideo();
                })
                .setNegativeButton("停止播放", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        updateLoading();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        updateLoading();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        updateLoading();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        updateLoading();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        updateLoading();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        updateLoading();
    }

    private void updateLoading() {
        // Called from the base class's init before this class has found the view.
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(currentState == CURRENT_STATE_PREPARING ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
