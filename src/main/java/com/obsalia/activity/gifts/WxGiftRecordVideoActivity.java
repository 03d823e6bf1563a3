/*
 * Opens a full-screen, screen-on video recorder and hands the saved clip's path back to the caller
 * through setResult. initView reads the "duration" extra (12000 when absent), points the camera
 * view at a folder under SDUtil.SDRootDir() and wires its listeners. A successful recording stores
 * the path in filePath and finishes with RESULT_OK. Quitting finishes with RESULT_CANCELED, and
 * back returns RESULT_OK with whatever filePath holds. onPause and onResume forward to the camera
 * view so it follows the activity lifecycle.
 */
package com.obsalia.activity.gifts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.videolibrary.NmrCameraView;
import com.obsalia.videolibrary.listener.ErrorListener;
import com.obsalia.videolibrary.listener.JCameraListener;

/**
 * @ClassName: WxGiftRecordVideoActivity
 * describe:微信礼品录制视频
 */

public class WxGiftRecordVideoActivity extends BaseActivity {

    private NmrCameraView mCameraView;
    private ImageView mImgBack;
    /**
     * Path of the recorded clip; it stays null until recordSuccess runs, so a back press before
     * any recording returns a null "filePath" extra.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole recording, which can run up to the configured
        // duration.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setActivityTranslucent(this);//全屏显示
        setContentView(R.layout.activity_wx_record_video);
        initView();
    }

    private void initView() {


        // Maximum recording length handed to setDuration; callers pass it as the "duration" int
        // extra, and 12000 is used when the extra is absent.
        int duration = getIntent().getIntExtra("duration", 12000);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mCameraView = (NmrCameraView) findViewById(R.id.nmr_camera_view_wx);

        // "WX" is appended directly to the SD root string, and no separator is added here.
        String fileName = SDUtil.SDRootDir()+"WX";
        mCameraView.setSaveVideoPath(fileName);
        mCameraView.setDuration(duration);
        mCameraView.setTip("长按按钮 开始录制");
        // 258: 按钮只能录像
        mCameraView.setCaptureButtonType(258);
        mCameraView.setErrorListener(new ErrorListener() {
            @Override
            public void onError() {
                AppToast.showToast("请开启录音权限");
                WxGiftRecordVideoActivity.this.finish();
            }

            @Override
            public void AudioPermissionError() {
                AppToast.showToast("请开启录音权限");
                WxGiftRecordVideoActivity.this.finish();
            }
        });
        //JCameraView监听
        mCameraView.setJCameraListener(new JCameraListener() {

            //拍照回调
            @Override
            public void captureSuccess(Bitmap bitmap) {
                AppLog.w("---captureSuccess---");
            }

            //录制开始回调
            @Override
            public void recordStart() {

            }

            //录制回调
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                filePath = url;
                AppLog.w("---recordSuccess---");
                // The caller reads the clip path from the "filePath" extra; the first-frame bitmap
                // is not passed on.
                Intent intent = new Intent();
                intent.putExtra("filePath", url);
                setResult(Activity.RESULT_OK, intent);
                WxGiftRecordVideoActivity.this.finish();
            }

            //录制结束回调
            @Override
            public void recordEnd(long time) {


            }

            //用户取消退出回调
            @Override
            public void quit() {
                // No intent data is returned.
                WxGiftRecordVideoActivity.this.setResult(Activity.RESULT_CANCELED);
                WxGiftRecordVideoActivity.this.finish();
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen arrow through the overridden onBackPressed, so both ways out
                // return the same result.
                onBackPressed();
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the camera view pauses and resumes together with the activity.
        mCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Unlike quit(), back always reports RESULT_OK, so the caller must check the "filePath"
        // extra for null to tell an empty visit from a recorded one.
        Intent intent = new Intent();
        intent.putExtra("filePath", filePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
