/*
 * Plays a looping audio stream from the URL in the binding Intent's "url" extra, and lets clients
 * call start, pause, stop, isPlaying and setMusicUrl through an IMusicAidlInterface stub. Binding
 * runs initPlayer, which prepares the MediaPlayer asynchronously. Two flags link the calls. isInit
 * becomes true only in the prepared callback. A start or pause made before that only records the
 * wanted state in isPlay, and onPrepared applies it.
 */
package com.obsalia.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;

import com.obberex.obsalia.IMusicAidlInterface;
import com.obsalia.util.AppLog;
import com.obsalia.util.StrUtil;

import java.io.IOException;

/**
 * 播放音乐的Service
 *
 */
public class PlayMusicService extends Service {

    private String url;
    private MediaPlayer mediaPlayer;
    private Intent intent;
    private static final String TAG = PlayMusicService.class.getName();
    /**
     * Wanted play state, applied once preparation finishes.
     */
    private boolean isPlay = false;
    /**
     * True only from onPrepared until the next reset, stop or error. MediaPlayer calls are guarded
     * by it because start and pause are illegal before preparation.
     */
    private boolean isInit = false;

    @Override
    public IBinder onBind(Intent intent) {
        this.intent = intent;
        initPlayer();
        return stub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * A blank url leaves the player untouched. A prepared player is reset and reused; otherwise
     * any existing player is stopped (ignoring state errors) and released, and a fresh one is
     * created.
     */
    private void initPlayer() {
        isPlay = true;
        url = intent.getStringExtra("url");
        if (!StrUtil.isBlank(url)) {
            if (mediaPlayer != null && isInit) {
                mediaPlayer.reset();
                isInit = false;
            } else {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
            }

            try {
                mediaPlayer.setOnPreparedListener(new MyOnPreparedListener());
                mediaPlayer.setOnErrorListener(new MyOnErrorListener());
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once; playback begins in MyOnPreparedListener, not here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isInit = true;
            //如果当前需要播放
            if (isPlay) {
                start();
            } else {
                pause();
            }

        }
    }

    class MyOnErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            AppLog.e(TAG + ":: class MyOnErrorListener onError");
            // Returning true marks the error as handled, so the player does not call its
            // completion listener. Clearing isInit blocks later start and pause calls on the
            // failed player.
            isInit = false;
            return true;

        }
    }

    private void start() {
        isPlay = true;
        if (isInit) {
            mediaPlayer.start();
            AppLog.e("---------start ()" + mediaPlayer);
        }
    }

    private void pause() {
        isPlay = false;
        if (isInit) {
            mediaPlayer.pause();
        }
    }

    private void stop() {
        isPlay = false;
        if (mediaPlayer != null && isInit) {
            mediaPlayer.stop();
            isInit = false;
        }
    }

    /**
     * Switches only when both the current and new URLs are non-blank and differ. For example,
     * current "a" and new "b" rewrites the stored Intent's extra, reinitializes and returns true,
     * while "a" to "a" returns false.
     */
    private boolean setMusicUrl(String url) {
        //如果idl中设置的musicUrl和当前的不一样，那么需要重新设置，播放音乐
        if (!StrUtil.isBlank(this.url) && !StrUtil.isBlank(url) && !this.url.equals(url)) {
            intent.putExtra("url", url);
            initPlayer();
            return true;
        }
        return false;
    }

    private boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }


    private IMusicAidlInterface.Stub stub = new IMusicAidlInterface.Stub() {
        // Each AIDL method delegates to the same-named private method of the enclosing service.
        PlayMusicService service = PlayMusicService.this;

        @Override
        public void start() throws RemoteException {
            service.start();
        }

        @Override
        public void pause() throws RemoteException {
            service.pause();
        }

        @Override
        public void stop() throws RemoteException {
            service.stop();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return service.isPlaying();
        }

        @Override
        public boolean setMusicUrl(String url) throws RemoteException {
            return service.setMusicUrl(url);
        }

    };

    @Override
    public void onDestroy() {
        // The release runs on a separate thread, so onDestroy returns without waiting for it.
        if (mediaPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.release();
                    AppLog.w("mediaPlay release");
                }
            }).start();
        }
        super.onDestroy();
    }

}
