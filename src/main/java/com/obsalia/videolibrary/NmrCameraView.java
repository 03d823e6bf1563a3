/*
 * The camera opens only once both onResume and surfaceCreated have happened, whichever comes last,
 * and closes on onPause or when the surface is destroyed. A press on the shutter button schedules
 * startRecord after LONG_PRESS_TIME; releasing before then cancels it and, on a real release,
 * takes a picture, while releasing after it stops the recording. startRecord unlocks the camera
 * for a MediaRecorder and schedules an automatic stop after mDuration; stopRecord then keeps or
 * deletes the file and reports through the JCameraListener. Failures go to the ErrorListener, and
 * a failed audio source goes to AudioPermissionError.
 */
package com.obsalia.videolibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.videolibrary.listener.ErrorListener;
import com.obsalia.videolibrary.listener.JCameraListener;
import com.obsalia.videolibrary.util.FileUtil;
import com.obsalia.videolibrary.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 拍照/录制小视频的相机界面: the back camera's preview with a round shutter button, a tip above it
 * and a quit button. Holding the button records (up to the set duration, H.264/AAC mp4 in the
 * save folder); a tap takes a picture where the button type allows it. The host forwards its
 * onResume/onPause.
 */
public class NmrCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Tag for LogUtil messages.
     */
    private static final String TAG = "NmrCameraView";

    //只能拍照
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    //只能录像
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    //两者都可以
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * Recording limit in ms (10 s).
     */
    private static final int DEFAULT_DURATION = 10 * 1000;
    //短于此的录像不保留
    private static final int MIN_RECORD_TIME = 1500;
    //按住多久开始录像
    private static final int LONG_PRESS_TIME = 500;
    /**
     * Bit rate in bits per second: 2 × 1024 × 1024 = 2,097,152.
     */
    private static final int VIDEO_BIT_RATE = 2 * 1024 * 1024;
    /**
     * getBestSize skips sizes wider than this.
     */
    private static final int MAX_SIZE_WIDTH = 1920;

    private SurfaceView mSurfaceView;
    private TextView mTipView;
    private View mCaptureButton;
    private GradientDrawable mButtonDrawable;

    /**
     * Null while the camera is closed; openCamera returns early when it is set.
     */
    private Camera mCamera;
    private int mCameraId;
    /**
     * Degrees computed at open and used for the preview, the recording hint and picture rotation.
     */
    private int mRotation;
    private MediaRecorder mMediaRecorder;
    /**
     * Together with isResumed, decides whether openCamera may run.
     */
    private boolean isSurfaceReady;
    private boolean isResumed;
    private boolean isRecording;
    private boolean isCapturing;
    /**
     * Set by startRecord at its start, so the release of that press stops a recording and never
     * takes a picture.
     */
    private boolean isRecordPress;
    /**
     * elapsedRealtime at record start, used for the recorded length.
     */
    private long mRecordStartTime;
    /**
     * Output path of the current or last recording.
     */
    private String mVideoFile;

    /**
     * When empty, recordings go to the app's external Movies folder.
     */
    private String mSaveVideoPath;
    private int mDuration = DEFAULT_DURATION;
    private int mButtonType = BUTTON_STATE_BOTH;

    private JCameraListener mJCameraListener;
    private ErrorListener mErrorListener;

    /**
     * Posted LONG_PRESS_TIME after a touch-down and removed if the touch ends first.
     */
    private final Runnable mStartRecordRunnable = new Runnable() {
        @Override
        public void run() {
            startRecord();
        }
    };
    /**
     * Posted mDuration after recording starts so it stops by itself; stopRecord removes it.
     */
    private final Runnable mStopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecord(false);
        }
    };

    public NmrCameraView(Context context) {
        this(context, null);
    }

    public NmrCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NmrCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(getContext());
        // Surface callbacks drive opening and releasing the camera.
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int buttonSize = dp(72);
        mButtonDrawable = new GradientDrawable();
        mButtonDrawable.setShape(GradientDrawable.OVAL);
        mButtonDrawable.setColor(Color.WHITE);
        mButtonDrawable.setStroke(dp(6), 0x88FFFFFF);
        mCaptureButton = new View(getContext());
        mCaptureButton.setBackground(mButtonDrawable);
        LayoutParams buttonParams = new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = dp(48);
        addView(mCaptureButton, buttonParams);
        // Always consumes the touch so the button receives the whole gesture.
        mCaptureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onCaptureTouch(event);
            }
        });

        ImageView quitButton = new ImageView(getContext());
        quitButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        quitButton.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams quitParams = new LayoutParams(dp(48), dp(48), Gravity.BOTTOM | Gravity.START);
        quitParams.leftMargin = dp(40);
        quitParams.bottomMargin = dp(60);
        addView(quitButton, quitParams);
        quitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting is ignored while recording.
                if (!isRecording && mJCameraListener != null) {
                    mJCameraListener.quit();
                }
            }
        });

        mTipView = new TextView(getContext());
        mTipView.setTextColor(Color.WHITE);
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Puts the tip 16 dp above the button: 48 + 72 + 16 = 136 dp from the bottom.
        tipParams.bottomMargin = buttonParams.bottomMargin + buttonSize + dp(16);
        addView(mTipView, tipParams);
    }

    /**
     * Folder of the recorded videos; it is created when needed.
     */
    public void setSaveVideoPath(String saveVideoPath) {
        this.mSaveVideoPath = saveVideoPath;
    }

    /**
     * Longest recording in ms; recording stops by itself then.
     */
    public void setDuration(int duration) {
        // Read when the next recording starts.
        this.mDuration = duration;
    }

    public void setTip(String tip) {
        mTipView.setText(tip);
    }

    /**
     * BUTTON_STATE_ONLY_CAPTURE (257), BUTTON_STATE_ONLY_RECORDER (258) or BUTTON_STATE_BOTH (259).
     */
    public void setCaptureButtonType(int type) {
        this.mButtonType = type;
    }

    public void setJCameraListener(JCameraListener listener) {
        this.mJCameraListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.mErrorListener = listener;
    }

    public void onResume() {
        isResumed = true;
        if (isSurfaceReady) {
            // The camera is opened here only if the surface already exists; otherwise
            // surfaceCreated opens it.
            openCamera();
        }
    }

    public void onPause() {
        isResumed = false;
        // A pending long press must not start recording after the pause.
        removeCallbacks(mStartRecordRunnable);
        // A recording cut off by leaving the screen is not kept.
        stopRecord(true);
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        if (isResumed) {
            // The camera is opened here only if onResume already ran.
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
        // With the surface gone, a recording is discarded and the camera freed.
        stopRecord(true);
        releaseCamera();
    }

    private boolean onCaptureTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each press so an earlier recording cannot affect this one.
                isRecordPress = false;
                if (mButtonType != BUTTON_STATE_ONLY_CAPTURE) {
                    // In capture-only mode a long press never records.
                    postDelayed(mStartRecordRunnable, LONG_PRESS_TIME);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before LONG_PRESS_TIME cancels the pending recording start.
                removeCallbacks(mStartRecordRunnable);
                if (isRecordPress) {
                    // Also when the time limit already ended the recording.
                    stopRecord(false);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && mButtonType != BUTTON_STATE_ONLY_RECORDER) {
                    // Only a real release, not a cancel, takes a picture, and never in record-only
                    // mode.
                    takePicture();
                }
                break;
        }
        return true;
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        // Falls back to camera 0 when no camera faces back.
        mCameraId = getBackCameraId();
        try {
            // Camera.open can throw RuntimeException, e.g. when the camera is busy; that is logged
            // and handled like a null result.
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "open camera failed: " + e);
        }
        if (mCamera == null) {
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
            return;
        }
        try {
            mRotation = getCameraRotation();
            Camera.Parameters parameters = mCamera.getParameters();
            // The preview size is fitted to the view's shape; before layout the view has no size,
            // so a 16:9 target is used.
            Camera.Size previewSize = getBestSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is used only when the camera lists it.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(mRotation);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "start preview failed: " + e);
            // Released so mCamera is null again and a later onResume can try once more.
            releaseCamera();
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Cleared so a picture lost to closing the camera does not block later captures.
        isCapturing = false;
    }

    private void startRecord() {
        // One recording at a time, and not while a picture is being taken.
        if (mCamera == null || isRecording || isCapturing) {
            return;
        }
        // Set before anything can fail, so even a failed start keeps this press from taking a
        // picture.
        isRecordPress = true;
        File dir = TextUtils.isEmpty(mSaveVideoPath)
                ? getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) : new File(mSaveVideoPath);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();

        Camera.Parameters parameters = mCamera.getParameters();
        // Without a list of video sizes the preview size is used; otherwise a video size is fitted
        // like the preview.
        Camera.Size videoSize = parameters.getSupportedVideoSizes() == null
                ? parameters.getPreviewSize() : getBestSize(parameters.getSupportedVideoSizes());
        // MediaRecorder needs the camera unlocked; releaseRecorder locks it again.
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        try {
            // A failing microphone source is reported as an audio permission error.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "audio source failed: " + e);
            releaseRecorder();
            if (mErrorListener != null) {
                mErrorListener.AudioPermissionError();
            }
            return;
        }
        try {
            // MediaRecorder needs this order: sources, output format, encoders and settings,
            // output file, prepare, start.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            mMediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            // Tags the video with the same rotation as the preview so it plays the same way up.
            mMediaRecorder.setOrientationHint(mRotation);
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.setOutputFile(mVideoFile);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "start record failed: " + e);
            releaseRecorder();
            // The partial file of a failed start is deleted.
            FileUtil.deleteFile(mVideoFile);
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
            return;
        }
        isRecording = true;
        // elapsedRealtime is not affected by changes to the wall clock.
        mRecordStartTime = SystemClock.elapsedRealtime();
        // The button turns red while recording.
        mButtonDrawable.setColor(Color.RED);
        postDelayed(mStopRecordRunnable, mDuration);
        if (mJCameraListener != null) {
            mJCameraListener.recordStart();
        }
    }

    /**
     * Ends the recording. Discarded, failed or too short recordings are deleted; a kept one goes
     * to recordSuccess with its first frame.
     */
    private void stopRecord(boolean discard) {
        // Returns at once when nothing is recording, so a second call after the time limit, a
        // release or a pause does nothing.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        removeCallbacks(mStopRecordRunnable);
        // Length is measured before stop, which can take time.
        long time = SystemClock.elapsedRealtime() - mRecordStartTime;
        boolean saved = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write.
            saved = false;
        }
        // Also locks the camera again for preview and pictures.
        releaseRecorder();
        mButtonDrawable.setColor(Color.WHITE);
        // A discarded recording is deleted without any listener call, recordEnd included.
        if (discard) {
            FileUtil.deleteFile(mVideoFile);
            return;
        }
        if (mJCameraListener != null) {
            // recordEnd hears the length in ms even when the recording turns out too short.
            mJCameraListener.recordEnd(time);
        }
        // Example: a 1200 ms recording is under MIN_RECORD_TIME (1500), so it is deleted and the
        // tip says it was too short.
        if (!saved || time < MIN_RECORD_TIME) {
            FileUtil.deleteFile(mVideoFile);
            mTipView.setText("录制时间过短");
            restartPreview();
            return;
        }
        // The preview is started again before the listener gets the video.
        restartPreview();
        if (mJCameraListener != null) {
            // The first frame can be null when it cannot be read.
            mJCameraListener.recordSuccess(mVideoFile, getFirstFrame(mVideoFile));
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset before release returns the recorder to its idle state first.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            // Locking returns the camera to this view after MediaRecorder used it.
            mCamera.lock();
        }
    }

    private void restartPreview() {
        if (mCamera != null) {
            try {
                mCamera.startPreview();
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "restart preview failed: " + e);
            }
        }
    }

    private void takePicture() {
        if (mCamera == null || isCapturing || isRecording) {
            return;
        }
        isCapturing = true;
        // The Camera API stops the preview for a picture, so the callback starts it again.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                isCapturing = false;
                // decodeByteArray returns null for data it cannot decode; captureSuccess then gets
                // null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The picture comes in the sensor's orientation; it is turned like the preview.
                if (bitmap != null && mRotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(mRotation);
                    // Rotated by the same degrees as the preview, with filtering on.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                restartPreview();
                if (mJCameraListener != null) {
                    mJCameraListener.captureSuccess(bitmap);
                }
            }
        });
    }

    private Bitmap getFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Frame at time 0, or null on failure.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "first frame failed: " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtil.e(TAG, "retriever release failed: " + e);
            }
        }
    }

    private int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // 0 when no camera faces back.
        return 0;
    }

    /**
     * Degrees to turn the back camera's image to the screen: used for the preview, the recorded
     * video and the picture.
     */
    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // The display's current rotation, as a Surface constant.
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Example: sensor orientation 90 gives 90 with the display upright, 0 at ROTATION_90 and
        // (90 − 270 + 360) % 360 = 180 at ROTATION_270.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The size whose shape is nearest the view's, the largest of those up to 1920 wide.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int longSide = Math.max(getWidth(), getHeight());
        int shortSide = Math.min(getWidth(), getHeight());
        // The target is the long side over the short side, e.g. 1920/1080 ≈ 1.78; 16:9 is used
        // when the view has no size yet.
        float targetRatio = shortSide == 0 ? 16f / 9f : (float) longSide / shortSide;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > MAX_SIZE_WIDTH) {
                continue;
            }
            // The ratio is long over short, so portrait and landscape sizes compare alike.
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - targetRatio);
            // Differences within 0.01 count as equal, and then the wider size wins; e.g. 1920×1080
            // beats 1280×720 for a 16:9 view, and 640×480 (1.33) loses to both.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        // When every size is wider than MAX_SIZE_WIDTH, the first listed size is used.
        return best == null ? sizes.get(0) : best;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
