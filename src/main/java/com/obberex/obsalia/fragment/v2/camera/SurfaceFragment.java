/*
 * Runs a camera screen that previews on a SurfaceView, captures a still photo when the preview is
 * tapped, compresses it, posts it to a recognition service, and turns the JSON reply into an
 * address, a name and a telephone number for the address editor. onResume opens the camera, and
 * the surface callbacks then attach it and start the preview. A tap runs onSnapShots, which checks
 * the phone-state permission and plays a shutter animation; the animation's start takes the
 * picture, and its reopening calls updateView, which starts the upload. onPictureTaken saves the
 * JPEG and records filePath through onSnapShot, and update() parses the response. Two shared flags
 * gate the flow: safeToTakePicture prevents overlapping captures, and isUpload blocks new shots
 * while a request is pending.
 */
package com.obberex.obsalia.fragment.v2.camera;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obsalia.activity.address.AddressNewActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.net.CoreManager;
import com.obsalia.net.listener.NetJsonObserver;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.LuBanCompressUtil;
import com.obsalia.util.MobileInfoUtils;
import com.obsalia.util.MyCamPara;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to the camera as shutter, JPEG and autofocus callback, and to CoreManager as the
 * network observer, so those results all arrive as methods of this fragment.
 */
public class SurfaceFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.ShutterCallback, Camera.PictureCallback
        , NetJsonObserver, Camera.AutoFocusCallback {

    private SurfaceView surfaceView;//相机预览窗口
    private ImageView ivFlashlight;//闪光灯
    private RelativeLayout allCamera;
    private LinearLayout layoutAnim;
    private ImageView imageShutterUp;
    private ImageView imageShutterDown;
    private ImageView imageSmp;//电子扫描动画
    private ImageView ivInversionCamera;//摄像头翻转
    private ImageView imageView;//拍的照片

    private OnSnapShotCallBack onSnapShotCallBack;
    private ScanCameraActivity mActivity;
    private ScreenActionReceiver receiver;
    private SurfaceHolder holder;//使控件可控

    /**
     * Opened in initCamera, released and set to null in clearCamera on pause, and replaced by
     * another camera in setFrontCamera.
     */
    private Camera mCamera;
    /**
     * Set true only after a preview has started, in surfaceChanged or after onPictureTaken
     * restarts it. onSnapClick clears it before capturing, and clearCamera clears it when the
     * camera is released.
     */
    private boolean safeToTakePicture = false;
    private boolean isFlashLight = false;
    /**
     * Also selects the JPEG rotation that setCameraPram applies, so it must be flipped before
     * setFrontCamera runs.
     */
    private boolean isFrontCamera = false;
    /**
     * setFrontCamera sets this to 0 after switching to a front camera and to 1 after switching to
     * a back camera.
     */
    private double cameraPosition;

    public boolean isUpload;//是否上传smp
    /**
     * Path of the last saved photo; onSnapShot sets it and updatePic reads it.
     */
    private String filePath;//smp图片地址
    private View mRootView;

    private LuBanCompressUtil mLuBanCompressUtil;

    private List<String> permissions;
    private boolean bPermission = false;
    /**
     * Request code for the permission check made from the shutter flow; onRequestPermissionsResult
     * replays the shutter animation for it.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * Request code for the check made from updateView; onRequestPermissionsResult goes straight to
     * the upload for it.
     */
    private final int WRITE_PERMISSION_REQ_CODE2 = 102;

    public SurfaceFragment() {
    }

    /**
     * Registers the screen broadcast receiver on the host activity; onDestroy unregisters it from
     * the same activity, so the two calls must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF); //屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);  //屏幕亮屏广播
        receiver = new ScreenActionReceiver();
        getActivity().registerReceiver(receiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_surface_view, container, false);
        // The host must be a ScanCameraActivity, or this cast throws ClassCastException; later
        // code uses mActivity to load animations, read the intent and finish.
        mActivity = (ScanCameraActivity) getActivity();
        this.initView();
        return mRootView;
    }

    /**
     * Must run after mRootView is inflated and mActivity is set, because startAnimation loads its
     * animation through mActivity.
     */
    private void initView() {
        surfaceView = (SurfaceView) mRootView.findViewById(R.id.surface_view);
        ivFlashlight = (ImageView) mRootView.findViewById(R.id.iv_flashlight);
        ivInversionCamera = (ImageView) mRootView.findViewById(R.id.iv_inversion_camera);
        imageSmp = (ImageView) mRootView.findViewById(R.id.image_smp);
        allCamera = (RelativeLayout) mRootView.findViewById(R.id.all_camera);
        layoutAnim = (LinearLayout) mRootView.findViewById(R.id.layout_anim);
        imageShutterUp = (ImageView) mRootView.findViewById(R.id.img_shutter_up);
        imageShutterDown = (ImageView) mRootView.findViewById(R.id.img_shutter_down);
        imageView = (ImageView) mRootView.findViewById(R.id.image_view);
        startAnimation();
        initListener();
    }

    //快门事件
    public void onSnapShots() {
        // When this check reports no permission, nothing further happens here;
        // onRequestPermissionsResult picks up request code 100 and runs the same animation
        // sequence once the user grants it.
        bPermission = CommonUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE,WRITE_PERMISSION_REQ_CODE);
        if (bPermission) {
            if (!isUpload) {
                //过度动画
                layoutAnim.setVisibility(View.VISIBLE);
                Animation animUp = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_up_in);
                imageShutterUp.startAnimation(animUp);
                Animation animDown = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_down_in);
                imageShutterDown.startAnimation(animDown);
                animDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        onSnapClick();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The halves stay closed for 1000 ms before reopening, which gives the
                        // capture time to finish before updateView reads filePath.
                        layoutAnim.postDelayed(() -> {
                            Animation animUp = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_up_out);
                            imageShutterUp.startAnimation(animUp);
                            Animation animDown = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_down_out);
                            imageShutterDown.startAnimation(animDown);
                            animDown.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // The upload starts as the shutter reopens; updatePic sends
                                    // nothing when no photo path has been recorded.
                                    updateView();
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    layoutAnim.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                // Shown instead of a new capture while an earlier upload is still waiting for
                // update() to clear isUpload.
                AppToast.showToast(getString(R.string.smping));
            }
        }
    }

    /**
     * On API 23 and above, requests READ_PHONE_STATE under request code 100 and returns false when
     * it is missing. It returns true when the permission is already granted or the device is below
     * API 23.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Dispatches on the request code and checks only the first grant result, since each request
     * here asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:
                // grantResults can be empty when the permission dialog is dismissed; the length
                // check turns that case into the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bPermission = true;
                    //过度动画
                    if (!isUpload) {
                        layoutAnim.setVisibility(View.VISIBLE);
                        Animation animUp = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_up_in);
                        imageShutterUp.startAnimation(animUp);
                        Animation animDown = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_down_in);
                        imageShutterDown.startAnimation(animDown);
                        animDown.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                onSnapClick();
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layoutAnim.postDelayed(() -> {
                                    Animation animUp = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_up_out);
                                    imageShutterUp.startAnimation(animUp);
                                    Animation animDown = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shutter_down_out);
                                    imageShutterDown.startAnimation(animDown);
                                    animDown.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            updateView();
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            layoutAnim.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                }, 1000);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    } else {
                        AppToast.showToast(getString(R.string.smping));
                    }
                } else {
                    AppToast.showToast("亲，请打开读取手机信息权限");
                }
                break;
            // The photo already exists when this code returns, so the overlay is shown and the
            // upload starts without replaying the shutter.
            case WRITE_PERMISSION_REQ_CODE2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageSmp.setAlpha(1f);
                    imageView.setVisibility(View.VISIBLE);
                    updatePic();
                } else {
                    AppToast.showToast("亲，请打开读取手机信息权限");
                }
                break;
        }
    }

    /**
     * Checks the permission under request code 102. If it is not granted here, the upload
     * continues from onRequestPermissionsResult.
     */
    public void updateView(){
        boolean hasPermission = CommonUtil.checkPermission(this,Manifest.permission.READ_PHONE_STATE,WRITE_PERMISSION_REQ_CODE2);
        if (hasPermission) {
            // Makes the scanning overlay visible and shows the captured thumbnail; update() sets
            // the alpha back to 0 and hides the thumbnail when recognition fails.
            imageSmp.setAlpha(1f);
            imageView.setVisibility(View.VISIBLE);
            updatePic();
        }
    }
    //上传smp接口
    private void updatePic() {
        // isUpload is set before compression starts. While it is true, onSnapShots only shows a
        // toast. update() clears it when the UPLOAD_SMP_PICTURE_WHAT response arrives.
        // With no captured path there is nothing to compress, and no request is sent.
        if( StrUtil.isNotBlank(filePath)) {
            isUpload = true;
            LubanCompress(new File(filePath));
        }
    }

    //图片压缩
    private void LubanCompress(File mfile){
        if(mLuBanCompressUtil == null) {
            mLuBanCompressUtil = new LuBanCompressUtil();
        }
        mLuBanCompressUtil.LuBanCompress(mActivity,mfile);
        mLuBanCompressUtil.setSuccessListener((file) -> {
            AppLog.e("压缩后的地址"+file.getAbsolutePath());
            // No extra form fields are sent; the only payload is the compressed file, sent as the
            // multipart part named "upfile".
            Map<String,String> mapData = new HashMap<String,String>();
            StringBuffer sb = new StringBuffer();
            // Uses a fixed host when UrlUtil.HOST is null and UrlUtil.Web_Root otherwise. PIN
            // carries the device IMEI from CommonUtil, after the READ_PHONE_STATE checks in both
            // shutter flows, and size is the compressed file's length in bytes.
            sb.append(UrlUtil.HOST == null ? "https://bcr.intsig.net" : UrlUtil.Web_Root).append("/BCRService/BCR_VCF2").append("?PIN=").append(CommonUtil.getPhoneIMEI()).append("&user=").append("scanner@mail.example")
                    .append("&pass=").append("YOUR_BCR_PASSWORD").append("&size=").append(file.length()).append("&lang=7&json=1");
            // UPLOAD_SMP_PICTURE_WHAT must match the case in update(), where the response is
            // parsed.
            CoreManager.sendFilePost(UrlUtil.UPLOAD_SMP_PICTURE_WHAT,SurfaceFragment.this, sb.toString(),
                    mapData, file, "upfile");
        });
    }

    /**
     * Plays anim_smp on the scan overlay. onPause clears it, and it starts again only when
     * onCreateView rebuilds the view.
     */
    private void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mActivity,R.anim.anim_smp);
        imageSmp.startAnimation(animation);
    }

    private void initListener() {
        //闪光灯开关
        ivFlashlight.setOnClickListener(view -> {
            // The flag is flipped first, and setFlashLight then applies the new state and updates
            // the icon.
            isFlashLight = !isFlashLight;
            setFlashLight();
        });
        //摄像头翻转
        ivInversionCamera.setOnClickListener(view -> {
            // isFrontCamera must change before setFrontCamera runs, because that method reads it
            // to choose the facing and setCameraPram reads it to choose the rotation.
            isFrontCamera = !isFrontCamera;
            setFrontCamera();
        });
        //点击拍照
        surfaceView.setOnClickListener(view -> onSnapShots());
    }

    /**
     * Builds a 300 by 300 square centred on (x, y) in the camera's focus coordinates, where each
     * axis spans -1000 to 1000. Near an edge the square shrinks rather than shifts. For example,
     * x=900 gives left 750 and a right edge of 1050 clamped to 1000, and x=-1000 gives left -1000
     * and right -700.
     */
    private Rect getRect(int x,int y){
        int width = 300;
        int height = 300;
        int left = clamp(x - width/2,-1000,1000);
        int right = clamp(left + width,-1000,1000);
        int top = clamp(y - height/2,-1000,1000);
        int buttom = clamp(top + height,-1000,1000);
        Rect rect = new Rect(left,top,right,buttom);
        return rect;
    }

    /**
     * Does nothing when no camera is open. It switches to auto focus and adds the area with weight
     * 1000 only when the device reports focus-area support. It then cancels any running focus
     * pass, applies the parameters, and starts autoFocus, whose result reaches onAutoFocus.
     */
    protected void focusOnRect(Rect rect){
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            //重点:是调用parameters.getMaxNumFocusAreas()判断是否支持指定聚焦
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(focusAreas);
            }
            mCamera.cancelAutoFocus();
            mCamera.setParameters(parameters);
            mCamera.autoFocus(this);
        }
    }


    /**
     * Limits x to the range from min to max. For example, clamp(1150, -1000, 1000) returns 1000
     * and clamp(-1150, -1000, 1000) returns -1000.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Walks the camera ids in order and switches to the first camera whose facing matches
     * isFrontCamera. If no camera has that facing, the loop ends without a switch and the current
     * camera keeps running.
     */
    private void setFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = 0;
        //获取摄像头个数
        cameraCount = Camera.getNumberOfCameras();
        for (int cameraID = 0; cameraID < cameraCount; cameraID++) {
            Camera.getCameraInfo(cameraID, cameraInfo);
            if (isFrontCamera) {//前置摄像头
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    //切换前后摄像头
                    mCamera.stopPreview();//停掉原来摄像头的预览
                    mCamera.release();//释放资源
                    mCamera = null;//取消原来摄像头
                    mCamera = Camera.open(cameraID);//打开当前选中的摄像头
                    try {
                        // Reapplies the picture size, focus mode and rotation on the new camera
                        // before it is bound to the existing holder and its preview starts.
                        setCameraPram();
                        mCamera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();//开始预览
                    cameraPosition = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    //切换前后摄像头
                    mCamera.stopPreview();//停掉原来摄像头的预览
                    mCamera.release();//释放资源
                    mCamera = null;//取消原来摄像头
                    mCamera = Camera.open(cameraID);//打开当前选中的摄像头
                    try {
                        setCameraPram();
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

    /**
     * Switches between torch and off flash modes. If getParameters or setParameters throws, for
     * example when no camera is open or the mode is not supported, the icon is set to the opposite
     * state.
     */
    private void setFlashLight() {
        if (isFlashLight) {
            try {
                Camera.Parameters mParameters = mCamera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(mParameters);
                ivFlashlight.setImageResource(R.mipmap.btn_den);
            } catch (Exception ex) {
                AppLog.e("SurfaceFragment 开启闪光灯失败");
                ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
                ex.printStackTrace();
            }
        } else {
            try {
                Camera.Parameters mParameters = mCamera.getParameters();
                ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(mParameters);
            } catch (Exception ex) {
                AppLog.e("SurfaceFragment 关闭闪光灯失败");
                ivFlashlight.setImageResource(R.mipmap.btn_den);
                ex.printStackTrace();
            }
        }
    }

    /**
     * onSnapShotCallBack is assigned only when the host implements the interface; otherwise it
     * stays null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof OnSnapShotCallBack) {
            onSnapShotCallBack = (OnSnapShotCallBack) getActivity();
        }
    }

    /**
     * The camera is reopened on every resume, because onPause releases it.
     */
    @Override
    public void onResume() {
        super.onResume();
        initCamera();
    }

    /**
     * Runs only while no camera is held. It registers the surface callbacks and opens the default
     * camera, and the camera is bound to the surface later, in surfaceCreated and surfaceChanged.
     * If opening fails, for example because the camera permission is missing or the camera is
     * busy, the host activity is closed.
     */
    private void initCamera() {
        try {
            if (mCamera == null) {
                surfaceView.getHolder().addCallback(this);
                holder = surfaceView.getHolder();
                mCamera = Camera.open();
            }
        } catch (Exception e) {
            AppToast.showToast("初始化相机失败，请检查相机权限");
            e.printStackTrace();
            getActivity().finish();
        }
    }

    //释放相机
    private void clearCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            safeToTakePicture = false;
            mCamera = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause so that other apps can open it, and onResume opens
        // it again.
        clearCamera();
        imageSmp.clearAnimation();
    }

    @Override
    public void onShutter() {
        AppLog.e("onShutter");
    }

    /**
     * Records the path for updatePic and shows a reduced bitmap built by
     * CommonUtil.compressImageFromFile in the result ImageView.
     */
    public void onSnapShot(String absolutePath) {
        filePath = absolutePath;
        Bitmap bitmap = CommonUtil.compressImageFromFile(filePath);
        imageView.setImageBitmap(bitmap);
    }


    /**
     * If the camera is not open yet, nothing is bound here; surfaceChanged still requires a camera
     * before it starts the preview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the parameters, starts the preview and only then allows captures. Any failure closes
     * the host activity.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (mCamera != null) {
                setCameraPram();
                mCamera.startPreview();
                AppLog.e("startPreview---");
                safeToTakePicture = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    // 设置拍照的参数
    private void setCameraPram() {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizePictures = params.getSupportedPictureSizes();
        Camera.Size pictureS = MyCamPara.getInstance().getPictureSize(sizePictures, 1024);
        params.setPictureSize(pictureS.width, pictureS.height);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if(isFrontCamera){//前置摄像头
            params.setRotation(270);
            mCamera.setDisplayOrientation(90);
        }else{
            params.setRotation(90);
            mCamera.setDisplayOrientation(90);
        }
        mCamera.setParameters(params);
        // Runs after the new parameters are applied, and stops any auto focus pass that is still
        // running.
        mCamera.cancelAutoFocus();
    }

    /**
     * Clearing the flag before takePicture means further taps are ignored until onPictureTaken
     * sets it again. Only shutter and JPEG callbacks are passed; the raw and postview callbacks
     * are null.
     */
    public void onSnapClick() {
        try {
            if (safeToTakePicture) {
                safeToTakePicture = false;
                mCamera.takePicture(SurfaceFragment.this, null, null, SurfaceFragment.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * data holds the JPEG bytes. The file name is a timestamp to the second, so two captures
     * within the same second write to the same file.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File directory = SDUtil.createDIR(Constant.SMP);
        File file = new File(directory, DateUtil.formatDate2String(new Date(), "yyyyMMddHHmmss") + ".jpg");
        try {
            // The stream is closed before the path is passed on, so later reads see the complete
            // file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                out.flush();
            }
            // When MobileInfoUtils.isSanXin() is true, SDUtil writes a second copy with an "a"
            // suffix, and the path of that copy is the one recorded for upload.
            if(MobileInfoUtils.isSanXin()){//三星手机
                File file1 = SDUtil.writeBitmap2SDCard("smp", DateUtil.formatDate2String(new Date(), "yyyyMMddHHmmss") + "a.jpg", file.getAbsolutePath());
                onSnapShot(file1.getAbsolutePath());
                AppLog.e("三星-----原始图片" +file1.getAbsolutePath());
            }else{
                onSnapShot(file.getAbsolutePath());
                AppLog.e("普通手机-----原始图片" +file.getAbsolutePath());
            }
            // The preview stops after takePicture, so it is restarted here before captures are
            // allowed again.
            mCamera.startPreview();
            AppLog.e("startPreview---");
            safeToTakePicture = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppToast.showToast(StaticContext.CONTEXT.getString(R.string.save_error));
            if (file.exists()) {
                file.delete();
            }
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered on the same activity.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void update(int what, String jsonStr) {
        // Replies that arrive after the fragment has been detached are dropped.
        if (getActivity() == null) {
            return;
        }Intent intent;
        switch (what) {
            case UrlUtil.UPLOAD_SMP_PICTURE_WHAT:
                try {
                    // Cleared before parsing, so a malformed reply still lets the user take
                    // another picture.
                    isUpload = false;
                    String address = "";
                    String name = "";
                    String telephone = "";
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //地址
                    if (jsonObject.has("address")) {
                        JSONArray addressJson = jsonObject.getJSONArray("address");
                        if (addressJson.length() > 0) {
                            for (int i = 0; i < addressJson.length(); i++) {
                                JSONObject jsonItem = addressJson.getJSONObject(i);
                                if (jsonItem.has("item")) {
                                    JSONObject itemJson = jsonItem.getJSONObject("item");
                                    if (itemJson.has("locality")) {
                                        address = itemJson.getString("locality");
                                        if (itemJson.has("street")) {
                                            address = address + itemJson.getString("street");
                                        }
                                        break;
                                    } else if (itemJson.has("street")) {
                                        address = itemJson.getString("street");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    //名字
                    if (jsonObject.has("formatted_name")) {
                        JSONArray nameJson = jsonObject.getJSONArray("formatted_name");
                        if (nameJson.length() > 0) {
                            JSONObject itemJson = nameJson.getJSONObject(0);
                            if (itemJson.has("item")) {
                                name = itemJson.getString("item");
                            }
                        }
                    } else if (jsonObject.has("name")) {
                        JSONArray nameJson = jsonObject.getJSONArray("name");
                        if (nameJson.length() > 0) {
                            JSONObject itemJson = nameJson.getJSONObject(0);
                            if (itemJson.has("item")) {
                                JSONObject jsonObject1 = itemJson.getJSONObject("item");
                                if (jsonObject1.has("family_name")) {
                                    name = jsonObject1.getString("family_name");
                                }
                                if (jsonObject1.has("given_name")) {
                                    name = name + jsonObject1.getString("given_name");
                                }
                            }
                        }
                    }
                    //电话
                    if (jsonObject.has("telephone")) {
                        JSONArray telephoneJson = jsonObject.getJSONArray("telephone");
                        if (telephoneJson.length() > 0) {
                            for (int i = 0; i < telephoneJson.length(); i++) {
                                JSONObject jsonObject1 = telephoneJson.getJSONObject(i);
                                if (jsonObject1.has("item")) {
                                    JSONObject itemJson = jsonObject1.getJSONObject("item");
                                    if (itemJson.has("number")) {
                                        if (i == 0) {
                                            telephone = itemJson.getString("number");
                                        }
                                        String number = itemJson.getString("number");
                                        if (number.length() > 2 && (number.charAt(0) == '1' ||
                                                number.charAt(1) == '1')) {
                                            telephone = number;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // All three fields are required; if any of them is blank, the result is
                    // treated as a failed scan and the overlay and thumbnail are hidden.
                    if (StrUtil.isBlank(address) || StrUtil.isBlank(name) || StrUtil.isBlank(telephone)) {
                        AppToast.showToast(getString(R.string.smp_fail));
                        imageSmp.setAlpha(0f);
                        imageView.setVisibility(View.GONE);
                    } else {
                        // When the host was started with isGift, its own intent is reused so that
                        // the extras it carries are passed on to AddressNewActivity.
                        if (mActivity.getIntent().getBooleanExtra("isGift", false)) {
                            intent = mActivity.getIntent();
                        } else {
                            intent = new Intent();
                        }
                        intent.setClass(mActivity, AddressNewActivity.class);
                        AddressNewActivity.actionStart(intent, name, telephone, address, filePath);
                        mActivity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppToast.showToast(getString(R.string.smp_fail));
                    imageSmp.setAlpha(0f);
                    imageView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {

    }

    /**
     * Both screen actions are delivered, but only screen-on acts: it closes the host activity. The
     * null check covers broadcasts that arrive after the fragment has been detached.
     */
    class ScreenActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) && getActivity() != null) {
                //亮屏时关闭当前页面
                getActivity().finish();
            }
        }
    }

    /**
     * onActivityCreated stores a host that implements this interface in onSnapShotCallBack.
     */
    public interface OnSnapShotCallBack {
        void onShutter();

        void onSnapShot(String path);
    }

    /**
     * Receives the result of the autoFocus call made in focusOnRect and only logs it.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        AppLog.e("onAutoFocus : " + success);
    }
}
