/*
 * Records a short video with the camera or plays back an existing one, then hands a file path back
 * to the caller as the activity result. The intent extra "type" picks the mode: 1 shows the
 * recording controls over a VideoFragment4, and 2 shows a PlayVideoFragment for the passed "path".
 * Holding the CircleButtonView starts recording, and its finish callback stops it. Confirming
 * swaps the shared frame_layout container to the playback fragment, while the right title drops
 * playback and rebuilds the recorder. Both fragments are driven by integer messages sent to their
 * handlers, and filePath is the state read back on exit.
 */
package com.obsalia.activity.gifts;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.fragment.v2.camera.PlayVideoFragment;
import com.obberex.obsalia.fragment.v2.camera.VideoFragment4;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.view.wheel.CircleButtonView;

public class WxRecordVedioActivity extends BaseActivity {

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.ll_finish)
    RelativeLayout llFinish;
    @BindView(R.id.iv_start)
    CircleButtonView ivStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;
    private VideoFragment4 videoFragment;
    private PlayVideoFragment playVideoFragment;
    @BindView(R.id.iv_inversion_camera)
    ImageView ivInversionCamera;
    @BindView(R.id.iv_flashlight)
    ImageView ivFlashlight;
    @BindView(R.id.iv_backgroud)
    ImageView ivBackgroud;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    private boolean isFlashLight = false;
    private String filePath;

    private final static int MAX_TIME = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, whether recording or
        // playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wx_record_vedio);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra yields -1, which matches neither branch, so no fragment is attached to
        // frame_layout.
        int type = getIntent().getIntExtra("type",-1);
        // Created in both modes because confirming a recording later reuses this same instance for
        // playback.
        playVideoFragment=PlayVideoFragment.newInstance();

        if(type==1){ /*录制小视频*/
          initRecord();
        }else if(type==2){ /*播放视频*/
            rlRecord.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
            ivBackgroud.setVisibility(View.VISIBLE);
            tvRightTitle.setVisibility(View.VISIBLE);
            filePath=getIntent().getStringExtra("path");
            playVideoFragment.setPath(filePath);
            FragmentManager fragmentManager=getFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout,playVideoFragment);
            fragmentTransaction.commit();
            // The thumbnail sits over the player as a poster until iv_play is tapped.
            Bitmap bitmap = CommonUtil.getVideoThumbnail(filePath);
            ivBackgroud.setImageBitmap(bitmap);
        }
    }

    /**
     * Puts the screen into recording state: the record bar is shown with its start hint, and the
     * playback overlay and re-record title are hidden. Each call attaches a new VideoFragment4
     * that replaces whatever occupies frame_layout, so a re-record starts from a fresh camera
     * fragment.
     */
    private void initRecord() {
        rlRecord.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
        llStart.setVisibility(View.VISIBLE);
        tvStart.setVisibility(View.VISIBLE);
        ivBackgroud.setVisibility(View.GONE);
        tvRightTitle.setVisibility(View.GONE);
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        videoFragment = new VideoFragment4();
        fragmentTransaction.replace(R.id.frame_layout,videoFragment);
        fragmentTransaction.commit();
        // A long press begins recording, and the button's finish callback ends it.
        ivStart.setOnLongClickListener(new CircleButtonView.OnLongClickListener() {
            @Override
            public void onRecordFinishedListener() {
                stop();
            }

            @Override
            public void onLongClick() {
                start();
            }

            @Override
            public void onNoMinRecord(int currentTime) {

            }
        });
    }

    @OnClick({R.id.img_back,R.id.iv_flashlight,R.id.iv_play,R.id.tv_right_title,R.id.iv_inversion_camera,R.id.iv_cancel,R.id.iv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.iv_flashlight :
                Camera hasmCamera = videoFragment.getmCamera();
                // Toggles only when a camera is open and it is not the front one; taps while the
                // front camera is active are ignored.
                if(hasmCamera!=null&& !videoFragment.isFrontCamera()) { //拥有闪光灯就设置
                    // Same as plain negation: false becomes true and true becomes false.
                    isFlashLight=!isFlashLight?true:false;
                    setFlashLight();
                }
                break;
            case R.id.iv_play:
                CommonUtil.controlView(tvCenterTitle);
                ivPlay.setVisibility(View.GONE);
                ivBackgroud.setVisibility(View.GONE);
                playVideoFragment.video_play();
                break;
            case R.id.tv_right_title:
                CommonUtil.controlView(tvCenterTitle);
                playVideoFragment.stopPlay();
                // Message 3 goes to the player's handler after stopPlay; what it triggers is
                // handled inside PlayVideoFragment.
                playVideoFragment.getHandler().sendEmptyMessage(3);
                // Flag and icon return to off because initRecord below attaches a new camera
                // fragment.
                isFlashLight=false;
                ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
                initRecord();
                break;
            case R.id.iv_inversion_camera:
                videoFragment.switchCamera();
               CommonUtil.controlView(ivInversionCamera);
                break;
            case R.id.iv_cancel:
                Intent intent=new Intent();
                // Cancel still reports RESULT_OK, but with an empty string as the path, unlike
                // back(), which returns filePath.
                intent.putExtra("filePath","");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_ok:
                rlRecord.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                ivBackgroud.setVisibility(View.VISIBLE);
                tvRightTitle.setVisibility(View.VISIBLE);
                FragmentManager fragmentManager=getFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout,playVideoFragment);
                fragmentTransaction.commit();
                // The recorded file's name is read only now, after stop() has sent message 0; both
                // playback and the thumbnail use it.
                filePath = videoFragment.getFileName();
                playVideoFragment.setPath(filePath);
                Bitmap bitmap = CommonUtil.getVideoThumbnail(filePath);
                ivBackgroud.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * filePath is still null if the user leaves recording mode without confirming a clip; the
     * result code is RESULT_OK either way.
     */
    private void back() {
        Intent intent=new Intent();
        intent.putExtra("filePath",filePath);
        setResult(RESULT_OK,intent);
        finish();
    }

    //开始录制
    private void start() {
        // Message 1 to the recorder's handler starts the capture; stop() sends 0.
        videoFragment.getHandler().sendEmptyMessage(1);
        CommonUtil.controlView(ivStart);
        llStart.setVisibility(View.VISIBLE);
        // The start hint text is hidden once recording is under way, while the button bar stays
        // visible.
        tvStart.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
    }
    //停止录制
    private void stop() {
        videoFragment.getHandler().sendEmptyMessage(0);
        // Replaces the record button bar with the cancel and confirm bar, leading to iv_cancel or
        // iv_ok.
        llStart.setVisibility(View.GONE);
        llFinish.setVisibility(View.VISIBLE);
    }

    /**
     * 设置闪光灯
     */
    private  void setFlashLight() {
        Camera mCamera = videoFragment.getmCamera();
        if (isFlashLight) {
            try{
                Camera.Parameters mParameters = mCamera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(mParameters);
                ivFlashlight.setImageResource(R.mipmap.btn_den);
            }catch (Exception e){
                AppLog.e("SurfaceFragment 开启闪光灯失败");
                ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
                e.printStackTrace();
            }
        } else {
            try{
                Camera.Parameters mParameters = mCamera.getParameters();
                // The icon is switched before the call, so the catch can set it back to on if
                // turning the flash off fails.
                ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(mParameters);
            }catch (Exception e){
                AppLog.e("SurfaceFragment 关闭闪光灯失败");
                ivFlashlight.setImageResource(R.mipmap.btn_den);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // back() sets the result and calls finish() before the default handling runs, so the
        // caller receives filePath.
        back();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
