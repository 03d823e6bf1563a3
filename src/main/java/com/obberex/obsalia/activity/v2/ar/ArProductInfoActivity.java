/*
 * Shows an AR scene for one AR ID and lets the user toggle the flashlight, save JPEG snapshots and
 * record the screen for a fixed number of ticks. onCreate initialises the AR engine and a URI
 * translator that maps remote paths to SPARManager's local files. initComponent then builds the
 * Scene view, loads the scene script from assets and downloads the AR app, whose manifest is
 * loaded once the scene is ready. On Lollipop and above it binds RecordService, and RecordVideo
 * works as a toggle: the first call hides the controls and asks for screen-capture consent,
 * onActivityResult starts recording and one-second handler ticks, and the next call stops it and
 * keeps or deletes the file. progress, mHandler and recordService are shared across these steps,
 * and recordService must be bound before RecordVideo runs.
 */
package com.obberex.obsalia.activity.v2.ar;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.easyar.Scene;
import cn.easyar.engine.EasyAR3D;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.coreutil.spar.AsyncCallback;
import com.obsalia.coreutil.spar.SPARApp;
import com.obsalia.coreutil.spar.SPARManager;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.service.RecordService;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.SaveARImgVideoUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.videocrop.interfaces.OnTrimVideoListener;
import com.obsalia.videocrop.utils.TrimVideoUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ArProductInfoActivity extends BaseActivity {
    private Scene scene;
    private ImageView ivFlashlight, ivVideo, ivPhoto,recordBtn;
    private AutoRelativeLayout recordRoot;
    private CircleImageView videoThumbView;
    private ProgressBar videoProgress;
    /**
     * Matched only in onActivityResult, to tell the screen-capture consent result apart.
     */
    private static final int RECORD_REQUEST_CODE  = 101;
    /**
     * Matched only in onRequestPermissionsResult, where a granted microphone permission goes on to
     * RecordVideo.
     */
    private static final int AUDIO_REQUEST_CODE  = 102;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private Handler mHandler;
    /**
     * The what-code of the recording tick message; onBackPressed and onDestroy also test for a
     * pending message with this code to tell whether a recording countdown is running.
     */
    private final int MesssgeTick = 0x1001;
    /**
     * Number of ticks counted since the current recording began; RecordVideo resets it to 0 after
     * every stop.
     */
    private int progress = 0;
    /**
     * Recording length in ticks and the progress bar's maximum; a recording is kept only when
     * progress equals this value exactly.
     */
    private final int VIDE_MAX_TIME = 12;
    /**
     * Filled from the launching intent and replaced by a default ID in initComponent when empty.
     */
    private String arId = "";
    private boolean isFlashLight = false;
    private CommonLoadingDialogFragment loadingDialogFragment;
    /**
     * Set by showVideoThumbnail and passed to the share screen when the thumbnail is tapped; it
     * stays null until a recording is kept.
     */
    private String mVideoPath;
    /**
     * Assigned in onServiceConnected, so it is null until the asynchronous bind completes.
     */
    private RecordService recordService;
    /**
     * key is passed to EasyAR3D.initialize; serverAddr, appKey and appSecret configure SPARManager
     * in loadARID.
     */
    static String key = "YOUR_EASYAR_KEY";
    static String serverAddr = "http://copapi.easyar.cn";
    static String appKey = "YOUR_APP_KEY";
    static String appSecret = "YOUR_APP_SECRET";
    /**
     * Starts this screen from the shared StaticContext.CONTEXT, carrying arId as the "arId" extra
     * that onCreate reads back.
     */
    public static void actionStart(String arId) {
        Intent intent = new Intent(StaticContext.CONTEXT, ArProductInfoActivity.class);
        intent.putExtra("arId", arId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Casts the "arId" extra to String; an empty value is replaced later in initComponent.
        arId = (String) getIntent().getExtras().get("arId");
        setContentView(R.layout.activity_ar_product_info_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The engine is initialised before initComponent creates the Scene that depends on it.
        EasyAR3D.initialize(this, key);
        final SPARManager sm = SPARManager.getInstance(this);
        // The translator lets the scene resolve remote URIs to files that the same SPARManager
        // singleton downloads in loadARID.
        Scene.setUriTranslator(new Scene.IUriTranslator() {

            @Override
            public String tryTranslateUriPathToLocalPath(String uri) {

                return sm.getURLLocalPath(uri);
            }
        });
        initComponent();
        // MediaProjection needs API 21; below that mHandler and recordService stay null, which is
        // why every recording path repeats this SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initHandler();
            projectionManager = (MediaProjectionManager) getSystemService (MEDIA_PROJECTION_SERVICE);
            Intent intent = new Intent(this, RecordService.class);
            // Binding is asynchronous; recordService is only set once the connection callback
            // runs.
            bindService(intent,connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void initComponent()
    {
        ImageView ivBack = (ImageView) findViewById(R.id.img_back);
        ivBack.setImageResource(R.mipmap.reg_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.title_bar).setBackgroundResource(R.color.Black_000000);
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        ViewGroup preview = (ViewGroup)findViewById(R.id.preview);
        // The Scene is created and attached before loadScene and loadARID so that their
        // runOnLoaded callbacks have a view to run on.
        scene = new Scene(this);
        preview.addView(scene, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        this.loadScene("scene.js");

        ivFlashlight = (ImageView) findViewById(R.id.iv_flashlight);
        ivVideo = (ImageView) findViewById(R.id.iv_video);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        recordRoot = (AutoRelativeLayout)findViewById(R.id.rl_record_root);
        recordBtn = (ImageView)findViewById(R.id.iv_recording);
        videoThumbView = (CircleImageView)findViewById(R.id.civ_image);
        videoProgress = (ProgressBar) findViewById(R.id.current_progress);
        // One progress step per tick, so the bar fills after VIDE_MAX_TIME ticks.
        videoProgress.setMax(VIDE_MAX_TIME);
        initListener();
        if(TextUtils.isEmpty(arId)){
            arId = "YOUR_SPAR_APP_ID";
        }
        AppLog.e("arId------------------>" + arId);
        loadARID(arId);
    }

    private void initListener(){
        ivFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows this local flag, which flips on every tap whatever the scene
                // does with the message.
                isFlashLight = !isFlashLight;
                scene.sendMessage("request:NativeJsBinding.callflashlight", new String[0]);
                if (isFlashLight){
                    ivFlashlight.setImageResource(R.mipmap.btn_den);
                }else {
                    ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
                }
            }
        });
        // This button stays hidden, and hideOrShowRecordUI keeps it GONE in both of its branches.
        ivVideo.setVisibility(View.GONE);
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scene.sendMessage("request:NativeJsBinding.changeCameraDeviceType", new String[0]);
            }
        });
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // When the permission check passes, recording starts at once; otherwise
                    // RecordVideo is reached only through onRequestPermissionsResult with
                    // AUDIO_REQUEST_CODE.
                    if (CommonUtil.checkPermission(Manifest.permission.RECORD_AUDIO, AUDIO_REQUEST_CODE)){
                        RecordVideo();
                    }
                }else {
                    AppToast.showToast("抱歉Android5.0以下不支持录屏,请升级Android系统");
                }

            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snapShot();
            }
        });
        videoThumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mVideoPath is null here until a recording has been kept through
                // showVideoThumbnail.
                ArShareActivity.actionStart(arId, mVideoPath);
            }
        });
    }

    private void snapShot() {
        // The success callback posts the bitmap to the UI thread, so the file write and the toasts
        // in saveImageToGallery run there.
        scene.snapShot(new Scene.AsyncCallback<Bitmap>() {
            @Override
            public void onSuccess(final Bitmap result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveImageToGallery(result);
                    }
                });
                Log.d("EasyAR", "snapshot " + result.toString());
            }

            @Override
            public void onFail(Throwable t) {
                Log.d("EasyAR", "snapshot " + t.toString());
            }
        });
    }

    private void saveImageToGallery(Bitmap bitmap){
        // 首先保存图片
        File appDir = new File(Constant.AR_SNAPSHOT_PHOTO);
        // mkdirs also creates any missing parent folders of the snapshot directory.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Millisecond timestamps name the files, e.g. 1234567890123.jpg, so successive snapshots
        // get distinct names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG quality 50.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            AppLog.e("图片已保存至 " + Constant.AR_SNAPSHOT_PHOTO);
            // Hands the written file and its name to SaveARImgVideoUtil after the stream has been
            // written out.
            SaveARImgVideoUtil.saveARImg(this, file, fileName);
            AppToast.showToast("图片已保存至相册");
        } catch (IOException e) {
            e.printStackTrace();
            AppToast.showToast("图片保存失败");
        }
    }

    private void loadARID(String arid) {
        // The loading dialog is shown only when no fragment with this tag exists; the callbacks
        // below capture this local instance to update and remove it.
        final CommonLoadingDialogFragment loadingDialogFragment = new CommonLoadingDialogFragment();
        if(!CommonUtil.checkFragmentExist("CommonLoadingDialogFragment",this)) {
            CommonUtil.initDialogFragment(loadingDialogFragment, "CommonLoadingDialogFragment", this);
        }
        final SPARManager sm = SPARManager.getInstance(this);
        // Server address and access tokens must be set before loadApp uses them.
        sm.setServerAddress(serverAddr);
        sm.setAccessTokens(appKey, appSecret);

        sm.loadApp(arid, new DefaultCallback<SPARApp>() {
            @Override
            public void onSuccess(SPARApp result) {
                try {
                    // Removal uses commitAllowingStateLoss, so it does not throw if the activity
                    // state has already been saved when the download finishes.
                    if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", ArProductInfoActivity.this)) {
                        if (loadingDialogFragment != null) {
                            try {
                                fragmentManager.beginTransaction().remove(loadingDialogFragment).commitAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    AppLog.e("AR_PROGRESS====> SUCCESS");
                    final String manifestURL = result.getManifestURL();
                    Log.d("SPAR", manifestURL);
                    // The local path is only logged; loading uses manifestURL and relies on the
                    // URI translator installed in onCreate to map it.
                    final String manifestPath = sm.getURLLocalPath(manifestURL);
                    Log.d("SPAR", manifestPath);

                    // runOnLoaded defers the manifest load until the scene is ready, so a download
                    // that finishes first is still applied.
                    scene.runOnLoaded(new Runnable() {
                        @Override
                        public void run() {
                            scene.loadManifest(manifestURL);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(String taskName, float progress) {
                // progress is a fraction; e.g. 0.4567 logs "name: 45.67%" and the dialog shows
                // "45.7%".
                AppLog.e("AR_PROGRESS====> " + String.format("%s: %.2f%%", taskName, progress * 100));
                if (loadingDialogFragment != null){
                    loadingDialogFragment.setText(String.format("%.1f%%", progress * 100));
                }
            }

             @Override
             public void onFail(Throwable t) {
                 // This override removes the dialog but, by replacing DefaultCallback.onFail, no
                 // longer prints the throwable.
                 if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", ArProductInfoActivity.this)) {
                     if (loadingDialogFragment != null) {
                         try {
                             fragmentManager.beginTransaction().remove(loadingDialogFragment).commitAllowingStateLoss();
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                 }
             }

        });
    }

    /**
     * Supplies logging for onFail and onProgress so anonymous callbacks only have to implement
     * onSuccess.
     */
    private static abstract class DefaultCallback<T> implements AsyncCallback<T> {

        @Override
        public void onFail(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void onProgress(String taskName, float progress) {
            Log.d("SPAR", String.format("%s: %.2f%%", taskName, progress * 100));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Scene follows the activity's resume and pause so its rendering starts and stops with
        // the screen.
        scene.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scene.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the AR video folder each time the screen is destroyed.
        DataCleanManager.cleanCustomCache(this,Constant.AR_VIDEO + "/");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unbinds under the same SDK check that guarded bindService, and removes pending ticks
            // so none fire after destroy.
            unbindService(connection);
            if(mHandler.hasMessages(MesssgeTick)) {
                mHandler.removeMessages(MesssgeTick);
            }
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is checked only on RESULT_OK; a cancel from any request restores the
        // controls.
        if (resultCode == RESULT_OK){
            if (requestCode == RECORD_REQUEST_CODE){
                AppToast.showToast("正在录制特效,12s后自动完成特效...");
                // The projection is built from the consent result and handed to the service before
                // startRecord.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                recordService.setMediaProject(mediaProjection);
                recordService.startRecord();
                //延迟1500ms后开始计时
                mHandler.sendEmptyMessageDelayed(MesssgeTick, 1500);
                // The bar shows only while a recording runs; RecordVideo hides it again on stop.
                videoProgress.setVisibility(View.VISIBLE);
            }
        }else {
            // Cancelling consent restores the controls that RecordVideo hid before asking.
            if (resultCode == RESULT_CANCELED) {
                AppToast.showToast(getString(R.string.ar_record_permission));
                hideOrShowRecordUI(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AUDIO_REQUEST_CODE){
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                RecordVideo();
            }else {
                AppToast.showToast("请开启录音权限");
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is configured with the display size in pixels and its density so the
            // capture matches the screen.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initHandler(){
        // Bound to the main looper so tick handling can update views directly.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                   case MesssgeTick:
                       // Trace: the first tick comes 1.5 s after recording starts and sets
                       // progress to 1; later ticks come each second, and at progress 12
                       // RecordVideo stops and keeps the video.
                       progress ++;
                       setVideoProgress(progress);
                       if (progress >= VIDE_MAX_TIME) {
                           RecordVideo();
                       } else {
                           mHandler.sendEmptyMessageDelayed(MesssgeTick, 1000);
                       }
                       break;
                 default:
                     break;
                }

            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public  void RecordVideo() {
        // The service's running state decides whether this call stops the current recording or
        // begins a new one.
        if (recordService.isRunning()) {
            recordService.stopRecord();
            // Drops the pending tick so a stop before the limit does not tick again.
            mHandler.removeMessages(MesssgeTick);
            hideOrShowRecordUI(true);
            final String mp4Path = recordService.getVideoPath();
            videoProgress.setVisibility(View.GONE);
            // Only the handler path reaches VIDE_MAX_TIME; a back press at e.g. progress 5 lands
            // in the else branch and the file is deleted.
            if (progress == VIDE_MAX_TIME){
                showVideoThumbnail(mp4Path);
                AppToast.showToast( "特效录制已成功");
                SaveARImgVideoUtil.saveARVideo(this, mp4Path);
            }else {
                File mFile = new File(mp4Path);
                if (mFile.exists()){
                    mFile.delete();
                }
                AppToast.showToast("特效录制时间太短请重试");
            }
            // Reset so the next recording counts from zero.
            progress = 0;
        } else {
            // Start branch: reset the bar, hide the controls, then after 2 s show the capture
            // consent screen whose answer arrives in onActivityResult.
            setVideoProgress(0);
            hideOrShowRecordUI(false);
            AppToast.showToast("准备开始录制特效...");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
                }
            },2000);

        }
    }
    private void compressARVideo(String videoPath){
        TrimVideoUtil.compressVideo(this,videoPath,getCompressedVideoPath(),new OnTrimVideoListener() {
            @Override
            public void onStartCompress() {
                loadingDialogFragment = new CommonLoadingDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("text","视频压缩中...");
                loadingDialogFragment.setArguments(bundle);
                if(!CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", ArProductInfoActivity.this)){
                    CommonUtil.initDialogFragment(loadingDialogFragment,"CommonLoadingDialogFragment", ArProductInfoActivity.this);
                }
            }

            @Override
            public void onProgress(String percent) {

            }

            @Override
            public void onFinishCompress(String url) {
                if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", ArProductInfoActivity.this)) {
                    if (loadingDialogFragment != null) {
                        try {
                            fragmentManager.beginTransaction().remove(loadingDialogFragment).commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                showVideoThumbnail(url);
                AppToast.showToast( "特效录制已成功");
                SaveARImgVideoUtil.saveARVideo(ArProductInfoActivity.this, url);
            }

            @Override
            public void onFailure(String textView) {
                if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", ArProductInfoActivity.this)) {
                    if (loadingDialogFragment != null) {
                        try {
                            fragmentManager.beginTransaction().remove(loadingDialogFragment).commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private String getCompressedVideoPath() {
        String compressPath = Constant.VIDEO_CROP_CACHE;

        File file = new File(compressPath);
        if (file.mkdirs()) {
        }
        return compressPath;
    }




    /**
     * Clamps to the bar's maximum; e.g. 13 shows as 12.
     */
    private void setVideoProgress(int currentProgress){
        if (currentProgress >= VIDE_MAX_TIME){
            videoProgress.setProgress(VIDE_MAX_TIME);
        }else {
            videoProgress.setProgress(currentProgress);
        }
    }

    @Override
    public void onBackPressed() {
        // With the controls visible, back behaves normally; while they are hidden it stops a
        // recording only if a tick is pending, so during the 2 s wait or the consent screen it
        // does nothing.
        if(recordRoot.getVisibility() == View.VISIBLE){
            super.onBackPressed();
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mHandler.hasMessages(MesssgeTick)){
                    RecordVideo();
                }
            }
        }

    }

    /**
     * false 为隐藏,true 为显示
     * @param isShow
     */
    private void hideOrShowRecordUI(boolean isShow){
        // Hiding also removes the title bar and every button, so the screen capture holds the
        // scene alone; recordRoot being GONE is what onBackPressed reads as recording mode.
        if (!isShow){
            findViewById(R.id.title_bar).setVisibility(View.GONE);
            ivFlashlight.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.GONE);
            recordRoot.setVisibility(View.GONE);
        }else {
            findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            ivFlashlight.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            recordRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the path, shows its thumbnail and opens the share screen straight away.
     */
    public void showVideoThumbnail(final String videoPath) {
        mVideoPath = videoPath;
        AppLog.e("videoPath--------> " + mVideoPath);
        videoThumbView.setImageBitmap(CommonUtil.getVideoThumbnail(mVideoPath));
        ArShareActivity.actionStart(arId, mVideoPath);

    }

    /**
     * Reads the asset line by line, ending each line with "\n"; on an IOException text stays null
     * and no script is loaded.
     */
    private void loadScene(final String path) {
        String text = null;
        {
            BufferedReader reader = null;
            try {
                StringBuilder buf = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(getAssets().open(path), "UTF-8"));
                String str;
                while ((str = reader.readLine()) != null) {
                    buf.append(str);
                    buf.append("\n");
                }
                text = buf.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if(text != null) {
            final String finalText = text;
            scene.runOnLoaded(new Runnable() {
                @Override
                public void run() {
                    // An empty receiver is installed before the script loads, so messages from the
                    // script are ignored.
                    scene.setMessageReceiver(new Scene.IReceiver() {
                        @Override
                        public void receiveMessage(String msg, String[] info) {
                        }
                    });
                    // The asset path is passed as the script's name along with its text.
                    scene.loadJavaScript(path, finalText);
                }
            });
        }
    }

}
