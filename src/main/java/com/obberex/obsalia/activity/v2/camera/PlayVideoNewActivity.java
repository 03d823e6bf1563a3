/*
 * Full-screen recording screen that hosts an NmrCameraView and hands the recorded file back to its
 * caller as an activity result. The camera view is given a save path and a listener, and the
 * activity forwards its pause and resume to the view. A finished recording returns RESULT_OK with
 * the file path under "filePath". Quitting from the camera or pressing back returns
 * RESULT_CANCELED.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.obberex.obsalia.R;
import com.obsalia.util.AppLog;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.videolibrary.NmrCameraView;
import com.obsalia.videolibrary.listener.JCameraListener;

public class PlayVideoNewActivity extends AppCompatActivity {

    private NmrCameraView mCameraView;
    private String fileName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this activity is visible, so the display does not turn off
        // during a long recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setActivityTranslucent(this);
        setContentView(R.layout.activity_play_video_new);
        initView();
    }

    /**
     * 初始化相机视图
     * 以及初始相机回调监听
     */
    private void initView() {
        mCameraView = (NmrCameraView) findViewById(R.id.nmr_camera_view);
        // The save path is the SD root joined directly to "weipai". No separator is added here, so
        // any separator must come from SDRootDir.
        fileName = String.format(SDUtil.SDRootDir() + "weipai");
        mCameraView.setSaveVideoPath(fileName);
        mCameraView.setCaptureButtonType(258);
        mCameraView.setJCameraListener(new JCameraListener() {

            @Override
            public void recordStart() {
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
                AppLog.w("---captureSuccess---");
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //视频url
                AppLog.w("---recordSuccess---");
                Intent intent = new Intent();
                // The caller reads the recorded file's location from the "filePath" extra of the
                // result intent.
                intent.putExtra("filePath", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordEnd(long time) {

            }

            @Override
            public void quit() {
                // Quitting returns no data intent, only the cancelled result code.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera view is paused and resumed together with the activity.
        mCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    /**
     * back event
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
