/*
 * Plays a video file from a path in a VideoView, driven by messages sent to a handler that runs on
 * its own background looper thread. onCreateView starts MThread, which creates MHandler on that
 * thread, so getHandler returns null until the thread has run. MSG_START and MSG_STOP post play
 * and stop onto the main thread, MSG_DELETE_FILE deletes the file at path and then shuts the
 * thread down, and MSG_DESTORY only shuts it down. setPath must be called before a start message,
 * since video_play reads path.
 */
package com.obberex.obsalia.fragment.v2.camera;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.util.StrUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class PlayVideoFragment extends Fragment implements MediaPlayer.OnErrorListener,
                                MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener{



    /**
     * Message codes read by MHandler.handleMessage.
     */
    public static final int MSG_START = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_DELETE_FILE = 3;
    public static final int MSG_DESTORY = 4;

    @BindView(R.id.surface_view)
    VideoView mVideoView;
    @BindView(R.id.iv_backgoud)
    ImageView ivBackgoud;

    Unbinder unbinder;

    private MediaController mediaController;
    private View mRootView;
    /**
     * Set by video_play and cleared by stopPlay; onResume uses it to restart playback stopped by
     * onPause.
     */
    private boolean isPlay;
    private String path;

    private MHandler mHandler;

    public static PlayVideoFragment newInstance() {

        Bundle args = new Bundle();

        PlayVideoFragment fragment = new PlayVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_surface_view3, container, false);

        unbinder=ButterKnife.bind(this,mRootView);

        initView();

        return mRootView;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private void initView() {

        // The handler is created asynchronously on this thread, so mHandler may still be null when
        // onCreateView returns.
        MThread thread = new MThread(this);
        thread.start();

        mediaController=new MediaController(getActivity());
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setMediaController(mediaController);
    }

    public MHandler getHandler(){
        return mHandler;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reloads path from the start each call; does nothing once onDestroy has nulled the view.
     */
    public void video_play() {
        if (mVideoView!=null){
            mVideoView.setVideoPath(path);
            mVideoView.start();
            isPlay=true;
        }

    }

    public void stopPlay(){
        mVideoView.stopPlayback();
        isPlay=false;
    }


    @Override
    public void onPause() {
        // Stops playback but leaves isPlay set, so onResume plays the same path again from the
        // beginning.
        super.onPause();
        if (mVideoView!=null){
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlay){
            video_play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the view makes a later posted video_play a no-op after destruction.
        if (mVideoView!=null){
            mVideoView.stopPlayback();
            mVideoView=null;
        }
        // Quits the background looper so the worker thread ends with the fragment.
        if (mHandler!=null)
            mHandler.sendEmptyMessage(MSG_DESTORY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {//播放结束
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {//播放失败
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //播放成功
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {// 播放器开始渲染
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * path is cleared only when the file existed and delete was reached; a missing file leaves
     * path unchanged.
     */
    private void delete() {
        if (StrUtil.isNotBlank(path)){
            File file = new File(path);
            try {
                if (file.exists()){
                    file.delete();
                    path="";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages arriving after
     * it is collected are ignored.
     */
    public static class MHandler extends Handler{
        private final WeakReference<PlayVideoFragment> reference;

        public MHandler(PlayVideoFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference==null || reference.get()==null)return;
            PlayVideoFragment fragment = reference.get();

            switch (msg.what){
                case MSG_START:
                    // The VideoView is only touched on the main thread.
                    new Handler(Looper.getMainLooper()).post(fragment::video_play);
                    break;
                case MSG_STOP:
                    new Handler(Looper.getMainLooper()).post(fragment::stopPlay);
                    break;
                case MSG_DELETE_FILE:
                    fragment.delete();
                    // deleting the file also shuts the handler thread down
                case MSG_DESTORY:
                    // Drops pending messages, then quits the looper of the thread running this
                    // handler, which is the MThread looper.
                    removeCallbacksAndMessages(null);
                    Looper.myLooper().quit();
                    break;
            }
        }
    }

    /**
     * Worker thread that owns the looper MHandler runs on.
     */
    public static class MThread extends Thread{
        private final WeakReference<PlayVideoFragment> reference;

        public MThread(PlayVideoFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            // The looper must be prepared before the handler is built so the handler binds to this
            // thread; loop then blocks until MSG_DESTORY or MSG_DELETE_FILE quits it.
            Looper.prepare();
            reference.get().mHandler = new MHandler(reference.get());
            Looper.loop();
        }
    }
}
