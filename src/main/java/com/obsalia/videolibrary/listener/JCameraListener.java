package com.obsalia.videolibrary.listener;

import android.graphics.Bitmap;

/**
 * Results of NmrCameraView, called on the main thread.
 */
public interface JCameraListener {

    //拍照成功
    void captureSuccess(Bitmap bitmap);

    //开始录像
    void recordStart();

    //录像成功: the mp4 path and its first frame
    void recordSuccess(String url, Bitmap firstFrame);

    //录像结束: the recorded length in ms, also for a recording too short to keep
    void recordEnd(long time);

    //用户退出
    void quit();
}
