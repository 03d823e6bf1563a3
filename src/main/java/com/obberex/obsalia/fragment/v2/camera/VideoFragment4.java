/*
 * Records short portrait MP4 clips from the device camera shown in a SurfaceView. The UI thread
 * opens the camera in onResume, and the surface callbacks apply deal's parameters and start the
 * preview; switchCamera swaps between back and front cameras the same way. Recording is started
 * and stopped on a background looper thread made by MThread, where MHandler runs startPlayVideo
 * for MSG_START and endPlayVideo for MSG_STOP, so mCamera, mMediaRecorder and isRecord are touched
 * from both threads. Stopping also releases the camera, so it must be opened again before the next
 * recording.
 */
package com.obberex.obsalia.fragment.v2.camera;

import android.app.Fragment;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CameraHelper;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VideoFragment4 extends Fragment implements SurfaceHolder.Callback {

    private MThread mThread;
    /**
     * Assigned by MThread on its own thread once its looper is ready, so it can still be null just
     * after onCreate; onDestroy sets it back to null.
     */
    private MHandler mHandler;
    /**
     * The codes are 0 to 3 in order.
     */
    public static final int MSG_STOP = 0;
    public static final int MSG_START = MSG_STOP + 1;
    public static final int MSG_RELEASE = MSG_START + 1;
    public static final int MSG_INIT = MSG_RELEASE + 1;

    /**
     * Fixed once per fragment in onCreate, so every recording made by this fragment writes to, and
     * overwrites, the same path that delete removes.
     */
    protected String fileName;
    /** 14 * 1000 ms means the recorder stops by itself after 14 seconds; 0 means no limit. */
    protected int maxDuration = 14 * 1000;
    private SurfaceView surfaceView;
    private MediaRecorder mMediaRecorder;
    private Camera mCamera;

    public String getFileName() {
        return fileName;
    }

    int cameraCount = 0;
    /**
     * 1 while the back camera is open and 0 after switching to a front one, as set by initCamera
     * and switchCamera.
     */
    private int cameraPosition = 1;
    /**
     * True only between a successful MediaRecorder.start and the next endPlayVideo, which calls
     * stop only when it is set.
     */
    boolean isRecord = false;
    /**
     * Flipped by switchCamera before the swap; startPlayVideo uses it to choose the orientation
     * hint, 270 for front and 90 for back.
     */
    private boolean isFrontCamera = false;

    public Camera getmCamera() {
        return mCamera;
    }

    /**
     * Built by deal; startPlayVideo reads its frame width and height, so deal must have run on the
     * current camera first.
     */
    CamcorderProfile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The directory must exist before MediaRecorder can create the file in it.
        SDUtil.createDIR(Constant.WX_VOICE_VEDIO);
        // The directory constant followed by WX_ and the current time in milliseconds, so a time
        // of 12345 gives a name ending in WX_12345.mp4.
        fileName = String.format(Constant.WX_VOICE_VEDIO + "%s.mp4", "WX_" + new Date().getTime());
        mThread = new MThread(this);
        mThread.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = (SurfaceView) inflater.inflate(R.layout.fragment_surface_view2, container, false);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits for a MSG_STOP still queued or running from onPause, so the camera it releases is
        // not taken as open. The camera is opened here, before the surface comes back.
        CountDownLatch stopped = new CountDownLatch(1);
        // post returns false once the looper has quit, and then there is nothing to wait for;
        // otherwise the latch opens when the posted task runs after every earlier message, or
        // after two seconds at most.
        if (mHandler != null && mHandler.post(stopped::countDown)) {
            try {
                stopped.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        initCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping releases the camera as well, which is why onResume opens it again.
        mHandler.sendEmptyMessage(MSG_STOP);
    }

    public MHandler getHandler() {
        return mHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both messages share one queue, so endPlayVideo finishes before MSG_RELEASE clears the
        // queue and quits the looper, ending MThread.
        mHandler.sendEmptyMessage(MSG_STOP);
        mHandler.sendEmptyMessage(MSG_RELEASE);
        mHandler = null;
    }

    /**
     * Opens the default camera only when none is held, resets the facing state to back and
     * registers for surface callbacks so the preview gets attached; if opening throws, the host
     * activity is finished.
     */
    public void initCamera() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
                isFrontCamera = false;
                cameraPosition = 1;
                surfaceView.getHolder().addCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    /**
     * Reattaches the preview to the current surface, reapplies deal and restarts it; any failure
     * finishes the host activity if it is still attached.
     */
    public void reOpenCamera() {
        try {
            mCamera.setPreviewDisplay(surfaceView.getHolder());
            deal();
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) getActivity().finish();
        }
    }

    /**
     * lock takes the camera back from MediaRecorder after startPlayVideo unlocked it; setting null
     * afterwards lets initCamera open a new one.
     */
    private void clearCamera() {
        if (mCamera != null) {
            mCamera.lock();
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private SurfaceHolder holder;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so switchCamera can attach a newly opened camera to this surface.
        this.holder = holder;
        try {
            if (mCamera != null)
                mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        try {
            // Parameters, including the preview size derived from the surface size, are applied
            // before startPreview so the preview uses them.
            deal();
            if (mCamera != null)
                mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) getActivity().finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = holder;
        holder.removeCallback(this);
    }

    /**
     * Picks, via CameraHelper, a size supported for both video and preview that suits the
     * surface's current size, and gives it to both the preview and profile so they match; it also
     * sets continuous video focus and portrait orientation, and does nothing while no camera is
     * open.
     */
    private void deal() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();

            List<Camera.Size> mSupportedPreviewSizes = params.getSupportedPreviewSizes();
            List<Camera.Size> mSupportedVideoSizes = params.getSupportedVideoSizes();
            AppLog.w(surfaceView.getHeight() + " " + surfaceView.getWidth());
            AppLog.w(ScreenUtil.getScreenHeight() + " " + ScreenUtil.getScreenWidth());
            Camera.Size optimalSize = CameraHelper.getOptimalVideoSize(mSupportedVideoSizes, mSupportedPreviewSizes,
                    surfaceView.getWidth(), surfaceView.getHeight());
            // 持续对焦
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // 旋转
            params.setRotation(90);

            // QUALITY_HIGH supplies the remaining profile values; only the frame size is replaced.
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            profile.videoFrameWidth = optimalSize.width;
            profile.videoFrameHeight = optimalSize.height;
            AppLog.w(profile.videoFrameWidth + " " + profile.videoFrameHeight);
            params.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
            mCamera.setParameters(params);
            // Turns the on-screen preview for portrait; setRotation above only affects pictures
            // the camera takes.
            mCamera.setDisplayOrientation(90);
        }
    }

    public void delete() {
        File file = new File(fileName);
        if (file.exists())
            file.delete();
    }

    /**
     * Configures and starts MediaRecorder on the open camera, writing to fileName. Without a
     * camera it only shows a failure toast, and only while the fragment is attached, since
     * getString needs it. A failed prepare or start discards the recorder and leaves isRecord
     * false; any other exception goes to endPlayVideo, which also releases the camera.
     */
    public void startPlayVideo() {
        try {
            if (mMediaRecorder == null)
                mMediaRecorder = new MediaRecorder();

            if (mCamera == null) {
                if (isAdded())
                    AppToast.showToast(getString(R.string.shoot_fail));
            } else {
                // MediaRecorder can only take the camera after it is unlocked.
                mCamera.unlock();
                mMediaRecorder.setCamera(mCamera);
                // MediaRecorder needs this order: sources, then output format, then encoders and
                // size, then output file, all before prepare.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                mMediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);

                // In bits per second, so about 4.6 Mbit/s.
                mMediaRecorder.setVideoEncodingBitRate(4608000);

                mMediaRecorder.setOutputFile(fileName);
                mMediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
                // 设置视频方向
                if (isFrontCamera)
                    mMediaRecorder.setOrientationHint(270);
                else mMediaRecorder.setOrientationHint(90);
                mMediaRecorder.setMaxDuration(maxDuration);
                try {
                    mMediaRecorder.prepare();
                    mMediaRecorder.start();
                    isRecord = true;
                } catch (Exception e) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    isRecord = false;
                    mMediaRecorder = null;
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            endPlayVideo();
        }
    }

    /**
     * Shows the toast whenever the front camera is active, so every call made then shows it again.
     */
    public boolean isFrontCamera() {
        if (isFrontCamera) {
            AppToast.showToast("亲，前置摄像头不支持闪光灯！");
        }
        return isFrontCamera;
    }

    /**
     * Frees the recorder if one exists, then always releases the camera. A second call finds both
     * null and only resets isRecord.
     */
    public void endPlayVideo() {
        try {
            if (mMediaRecorder != null) {
                // Cleared first so no error callback arrives while the recorder is torn down.
                mMediaRecorder.setOnErrorListener(null);
                // stop is only valid after a successful start; a RuntimeException from it, as when
                // too little was recorded, is logged and teardown continues.
                if (isRecord) {
                    try {
                        mMediaRecorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            isRecord = false;
            clearCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips isFrontCamera, then, if a camera is open, releases it and opens the first camera id
     * whose facing matches, applies deal, attaches it to the stored holder and restarts the
     * preview.
     */
    public void switchCamera() {
        isFrontCamera = !isFrontCamera;
        if (mCamera != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (isFrontCamera) {//现在是后置，变更为前置
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            mCamera.stopPreview();//停掉原来摄像头的预览
                            mCamera.release();//释放资源
                            mCamera = null;//取消原来摄像头
                            mCamera = Camera.open(i);//打开当前选中的摄像头
                            // The new camera needs its own parameters before its preview starts.
                            deal();
                            mCamera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mCamera.startPreview();//开始预览
                        cameraPosition = 0;
                        break;
                    }
                } else {//现在是前置， 变更为后置
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        try {
                            mCamera.stopPreview();//停掉原来摄像头的预览
                            mCamera.release();//释放资源
                            mCamera = null;//取消原来摄像头
                            mCamera = Camera.open(i);//打开当前选中的摄像头
                            deal();
                            mCamera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mCamera.startPreview();//开始预览
                        cameraPosition = 1;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a queued message neither keeps it alive nor acts once it
     * has been collected.
     */
    public static class MHandler extends Handler {

        private WeakReference<VideoFragment4> weakReference;

        public MHandler(WeakReference<VideoFragment4> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference != null && weakReference.get() != null) {
                VideoFragment4 fragment = weakReference.get();
                switch (msg.what) {
                    case MSG_STOP:
                        fragment.endPlayVideo();
                        break;
                    case MSG_START:
                        fragment.startPlayVideo();
                        break;
                    case MSG_RELEASE:
                        // Drops every message still queued, then ends Looper.loop so MThread's run
                        // returns.
                        removeCallbacksAndMessages(null);
                        getLooper().quit();
                        break;

                }
            }
        }
    }

    static class MThread extends Thread {
        private final WeakReference<VideoFragment4> weakReference;

        public MThread(VideoFragment4 fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (weakReference != null && weakReference.get() != null) {
                VideoFragment4 fragment = weakReference.get();
                // prepare must come first because MHandler binds to the looper of the thread that
                // creates it; loop then blocks until MSG_RELEASE quits it.
                Looper.prepare();
                fragment.mHandler = new MHandler(weakReference);
                Looper.loop();
            }
        }
    }
}
