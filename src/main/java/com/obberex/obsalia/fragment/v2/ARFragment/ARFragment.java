/*
 * Shows an EasyAR scene as a camera preview and runs the scanning, photo and screen-recording
 * controls around it. onCreateView starts the engine, maps scene URIs to SPARManager local paths,
 * builds the views and queues the bundled scene script. Tapping the open button starts the scan
 * animation and preloads tracking targets, once RECORD_AUDIO is granted. When a preloaded target
 * is found, its package is deployed and its manifest loaded into the scene, and isLoadedAr keeps
 * the scan animation from coming back. The host ScanCameraActivity switches the recording layouts
 * and passes back progress and the recorded video path through the public methods.
 */
package com.obberex.obsalia.fragment.v2.ARFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.easyar.Scene;
import cn.easyar.engine.EasyAR3D;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.ar.ArListActivity;
import com.obberex.obsalia.activity.v2.ar.ArShareActivity;
import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obsalia.base.BaseFragment;
import com.obsalia.coreutil.spar.AsyncCallback;
import com.obsalia.coreutil.spar.SPARApp;
import com.obsalia.coreutil.spar.SPARManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SaveARImgVideoUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ARFragment extends BaseFragment {

    /**
     * Licence key passed to EasyAR3D.initialize in onCreateView, before the Scene in initView is
     * created.
     */
    static String key = "YOUR_EASYAR_LICENSE_KEY";
    /**
     * Server address and access tokens are set again on the shared SPARManager before each load or
     * preload request.
     */
    static String serverAddr = "https://copapi.sightp.com";
    static String appKey = "YOUR_APP_KEY";
    static String appSecret = "YOUR_APP_SECRET";

    /**
     * arid goes to ArShareActivity together with a recorded video path; preloadID names the app
     * group preloaded when scanning starts.
     */
    static String arid = "YOUR_AR_ID";
    static String preloadID = "YOUR_PRELOAD_ID";

    private ImageView ivFlashlight;
    private ImageView ivVideo;
    private ImageView ivPhoto;
    private TextView tvArList;
    private AutoRelativeLayout recordRoot;
    private AutoRelativeLayout openAR;
    private TextView arHintView;
    private ImageView recordBtn;
    private CircleImageView videoThumbView;

    /**
     * Filled by setVideoProgress up to 12; mVideoPath is set by showVideoThumbnail and read when
     * the thumbnail is tapped.
     */
    private ProgressBar videoProgress;
    private String mVideoPath;

    private ImageView mRoundView;
    private AnimationDrawable animationDrawable;
    private View mRootView;
    private ScanCameraActivity mActivity;

    private ImageView imageSmp;
    private Animation scanAnimation;
    /**
     * Local UI state only: it flips on every tap, whatever the scene does with the flashlight
     * message.
     */
    private boolean isFlashLight = false;
    private Scene scene;
    /**
     * Set to true the first time a preloaded target is found and never reset here, so from then on
     * the scan animation is not restarted.
     */
    private boolean isLoadedAr = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ar_fragment, container, false);
        // The host must be a ScanCameraActivity, or this cast throws ClassCastException.
        mActivity = (ScanCameraActivity) getActivity();
        //屏幕常亮
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The engine has to be initialized before initView constructs the Scene, which is why this
        // call comes first.
        EasyAR3D.initialize(mActivity, key);
        final SPARManager sm = SPARManager.getInstance(mActivity);
        // Every URI the scene asks for is resolved to the local path SPARManager keeps for it, so
        // deployed package content is read from disk.
        Scene.setUriTranslator(uri -> sm.getURLLocalPath(uri));
        initView();
        return mRootView;
    }

    private void initView() {
        imageSmp = (ImageView) mRootView.findViewById(R.id.image_smp);

        ivFlashlight = (ImageView) mRootView.findViewById(R.id.iv_flashlight);
        ivVideo = (ImageView) mRootView.findViewById(R.id.iv_video);
        ivPhoto = (ImageView) mRootView.findViewById(R.id.iv_photo);
        tvArList = (TextView) mRootView.findViewById(R.id.tv_ar_list);
        arHintView = (TextView) mRootView.findViewById(R.id.tv_scan_hint);

        recordRoot = (AutoRelativeLayout) mRootView.findViewById(R.id.rl_record_root);
        recordBtn = (ImageView) mRootView.findViewById(R.id.iv_recording);
        videoThumbView = (CircleImageView) mRootView.findViewById(R.id.civ_image);
        openAR = (AutoRelativeLayout) mRootView.findViewById(R.id.open_ar_btn);
        mRoundView = (ImageView) mRootView.findViewById(R.id.ar_image_round);
        mRoundView.setImageResource(R.drawable.ar_scan_loading_anim);
        // The cast holds only because the drawable set just above is an animation list; it starts
        // looping at once and is stopped in onDestroy.
        animationDrawable = (AnimationDrawable) mRoundView.getDrawable();
        animationDrawable.start();
        videoProgress = (ProgressBar) mRootView.findViewById(R.id.current_progress);
        // A maximum of 12 matches the clamp in setVideoProgress.
        videoProgress.setMax(12);
        ViewGroup previewGroup = (ViewGroup) mRootView.findViewById(R.id.preview);

        // The Scene fills the preview container; loadScene then queues the script until the scene
        // has loaded.
        scene = new Scene(mActivity);
        previewGroup.addView(scene, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadScene("scene.js");
        initListener();
    }

    /**
     * Clamps the value at 12, so 15 shows as 12 and 7 shows as 7; smaller values go to the
     * ProgressBar as they are.
     */
    public void setVideoProgress(int current) {
        if (current >= 12) {
            videoProgress.setProgress(12);
        } else {
            videoProgress.setProgress(current);
        }
    }

    /**
     * AR 扫描
     */
    private void startAnimation() {
        // Loaded once and cached, and openScanAnimation reuses this same instance.
        if (scanAnimation == null) {
            scanAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_smp);
        }
        imageSmp.startAnimation(scanAnimation);
    }

    private void initListener() {
        openAR.setOnClickListener(v -> {
            // Request code 102 is matched in onRequestPermissionsResult, which repeats these UI
            // steps and the preload when the user grants the permission.
            if (CommonUtil.checkPermission(ARFragment.this, Manifest.permission.RECORD_AUDIO, 102)) {
                imageSmp.setVisibility(View.VISIBLE);
                startAnimation();
                arHintView.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.VISIBLE);
                // The open button is hidden for good here, so each fragment starts scanning only
                // once this way.
                openAR.setVisibility(View.GONE);
                preloadApps(preloadID);
            }
        });

        tvArList.setOnClickListener(v -> {//AR列表
            CommonUtil.controlView(tvArList);
            Intent intent = new Intent(mActivity, ArListActivity.class);
            startActivity(intent);
            // The host is finished so that the AR list replaces the camera screen.
            mActivity.finish();
        });

        ivFlashlight.setOnClickListener(v -> {//闪光灯
            isFlashLight = !isFlashLight;
            // The message carries no arguments; the icon follows the local flag, not any reply
            // from the scene.
            scene.sendMessage("request:NativeJsBinding.callflashlight", new String[0]);
            if (isFlashLight) {
                ivFlashlight.setImageResource(R.mipmap.btn_den);
            } else {
                ivFlashlight.setImageResource(R.mipmap.btn_guandeng);
            }
        });

        ivVideo.setOnClickListener(v -> {//控制摄像头
            // The button has two roles: while the recording layout is visible it switches the
            // camera, and otherwise it asks the host to show the recording UI.
            if (recordRoot.getVisibility() == View.VISIBLE) {//录屏界面，点击是旋转摄像头方向
                scene.sendMessage("request:NativeJsBinding.changeCameraDeviceType", new String[0]);
            } else {
                // 暂停台标扫描动画
                if (!isLoadedAr) {
                    closeScanAnimation();
                }
                mActivity.showRecordUI();
            }
        });

        recordBtn.setOnClickListener(v -> {//录制视频
            // Screen recording is offered only from API level 21; lower levels get a toast
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //开始录制视频
                mActivity.RecordVideo();
            } else {
                AppToast.showToast("抱歉Android5.0以下不支持录屏,请升级Android系统");
            }
        });

        ivPhoto.setOnClickListener(v -> {//拍照
            snapShot();
        });

        //预览录制的视频
        videoThumbView.setOnClickListener(v -> {
            // Uses the last path set by showVideoThumbnail, which is null before any recording.
            ArShareActivity.actionStart(arid, mVideoPath);
        });
    }

    /**
     * Reads the asset as UTF-8 line by line and adds back the newline that readLine strips. On an
     * IOException the script stays null and nothing is loaded.
     */
    private void loadScene(final String path) {
        String script = null;
        BufferedReader br = null;
        try {
            StringBuilder buf = new StringBuilder();
            br = new BufferedReader(
                    new InputStreamReader(mActivity.getAssets().open(path), "UTF-8"));
            String str;
            while ((str = br.readLine()) != null) {
                buf.append(str);
                buf.append("\n");
            }
            script = buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Loading is queued with runOnLoaded. An empty message receiver is installed first, so
        // messages from the scene are received and dropped.
        if (script != null) {
            final String finalScript = script;
            scene.runOnLoaded(() -> {
                scene.setMessageReceiver((s, data) -> {

                });
                scene.loadJavaScript(path, finalScript);
            });
        }
    }

    /**
     * Fetches one app by id from the server and, once the scene is ready, loads that app's
     * manifest URL into it.
     */
    private void loadARID(final String arid) {
        final SPARManager sm = SPARManager.getInstance(mActivity);
        sm.setServerAddress(serverAddr);
        sm.setAccessTokens(appKey, appSecret);
        sm.loadApp(arid, new DefaultCallback<SPARApp>() {
            @Override
            public void onSuccess(SPARApp result) {
                try {
                    AppLog.e("AR_PROGRESS====> SUCCESS");
                    final String manifestURL = result.getManifestURL();

                    Log.d("SPAR", manifestURL);
                    // The local path is computed only for the log; the scene is given the URL, and
                    // the URI translator set in onCreateView resolves it.
                    String manifestPath = sm.getURLLocalPath(manifestURL);
                    Log.d("SPAR", manifestPath);

                    scene.runOnLoaded(new Runnable() {
                        @Override
                        public void run() {
                            scene.loadManifest(manifestURL);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(String taskName, float progress) {
                AppLog.e("AR_PROGRESS====> " + String.format("%s: %.2f%%", taskName, progress * 100.0f));
            }
        });
    }

    /**
     * Preloads every app in the group and registers each app's target with the scene tracker, so
     * recognition starts in the scene rather than through a server call.
     */
    private void preloadApps(String preloadID) {
        final SPARManager sm = SPARManager.getInstance(mActivity);
        sm.setServerAddress(serverAddr);
        sm.setAccessTokens(appKey, appSecret);

        sm.preloadApps(preloadID, new DefaultCallback<List<SPARApp>>() {
            @Override
            public void onSuccess(List<SPARApp> result) {
                AppLog.e("PRE_AR_PROGRESS====> SUCCESS");
                // Each returned app registers its own target; an empty list registers nothing and
                // the scan animation keeps running.
                for (final SPARApp app : result) {
                    final String targetURL = app.getTargetURL();
                    Log.d("SPAR", "target local path: " + sm.getURLLocalPath(app.getTargetURL()));
                    final String targetDesc = app.getTargetDesc();

                    Log.d("SPAR", "load target " + targetURL);
                    Log.d("SPAR", "width target desc " + targetDesc);

                    scene.runOnLoaded(new Runnable() {
                        @Override
                        public void run() {
                            // The onLoad status is only logged. A registration that fails leaves
                            // that target unrecognizable, with no UI feedback.
                            scene.preLoadTarget(targetDesc, new Scene.PreLoadCallback() {
                                @Override
                                public void onLoad(boolean status) {
                                    AppLog.e("PRE_AR_PROGRESS====> onLoad");
                                    if (!status) {
                                        Log.e("EasyAR", "fail to load preload target into tracker");
                                    } else {
                                        Log.i("EasyAR", "loaded preload target into tracker");
                                    }
                                }

                                @Override
                                public void onFound() {
                                    AppLog.e("PRE_AR_PROGRESS====> onFound");
                                    Log.i("EasyAR", "target found: load manifest");
                                    // Runs on each find event, so deployment and manifest loading
                                    // are repeated whenever the target is found again.
                                    loadManifest(targetDesc);
                                    isLoadedAr = true;
                                    closeScanAnimation();
                                }

                                @Override
                                public void onLost() {
                                    Log.i("EasyAR", "target lost");
                                }
                            });
                        }
                    });

                }
            }

            @Override
            public void onProgress(String taskName, float progress) {
                AppLog.e("PRE_AR_PROGRESS====> " + String.format("%s: %.2f%%", taskName, progress * 100.0f));
            }
        });
    }

    private void loadManifest(final String targetDesc) {
        // A null or empty descriptor returns before any lookup or deployment.
        if (TextUtils.isEmpty(targetDesc)) {
            return;
        }
        // The descriptor maps back to the app whose target preloadApps registered.
        SPARApp app = SPARManager.getInstance(mActivity).getAppByTarget(targetDesc);
        final SPARApp finalApp = app;
        // The manifest is loaded only after deployment succeeds. A failure goes to
        // DefaultCallback.onFail, which only prints the stack trace.
        app.deployPackage(new DefaultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                scene.runOnLoaded(new Runnable() {
                    @Override
                    public void run() {
                        scene.loadManifest(finalApp.getManifestURL());
                    }
                });
            }
        });

    }

    private void snapShot() {
        scene.snapShot(new Scene.AsyncCallback<Bitmap>() {
            @Override
            public void onSuccess(final Bitmap result) {
                // Saving is posted to the UI thread because it shows toasts. The log line below
                // can run before the save finishes.
                mActivity.runOnUiThread(new Runnable() {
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

    /**
     * Creates the snapshot directory if needed and writes the bitmap as a JPEG at quality 50. The
     * file is named by the current millisecond count, for example 123456789.jpg.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Constant.AR_SNAPSHOT_PHOTO);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            AppLog.e("图片已保存至 " + Constant.AR_SNAPSHOT_PHOTO);
            // Only after the file has been written is it passed to SaveARImgVideoUtil and the
            // success toast shown; an IOException shows the failure toast instead.
            SaveARImgVideoUtil.saveARImg(mActivity, file, fileName);
            AppToast.showToast("图片已保存至相册");
        } catch (IOException e) {
            e.printStackTrace();
            AppToast.showToast("图片保存失败");
        }
    }

    /**
     * 关闭台标扫描动画
     */
    public void closeScanAnimation() {
        imageSmp.setVisibility(View.GONE);
        imageSmp.clearAnimation();
    }

    /**
     * 开启台标扫描动画
     */
    public void openScanAnimation() {
        // Reuses the animation cached by startAnimation.
        imageSmp.setVisibility(View.VISIBLE);
        imageSmp.startAnimation(scanAnimation);
    }

    /**
     * 隐藏或显示录制界面
     *
     * @param flag true显示，false隐藏
     */
    public void hideOrShowRecordRootView(boolean flag) {
        // True shows the recording layout and hides the AR list link and hint.
        if (flag) {//显示录屏界面
            recordRoot.setVisibility(View.VISIBLE);
            tvArList.setVisibility(View.GONE);
            arHintView.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.GONE);
            // The icon is changed to the camera-switch image here, which matches the role the
            // button has while recordRoot is visible.
            ivVideo.setImageResource(R.mipmap.btn_xuanzhuan);
        } else {//显示非录屏界面
            // 结束录制,开启台标动画
            if (!isLoadedAr) {
                openScanAnimation();
            }
            recordRoot.setVisibility(View.GONE);
            tvArList.setVisibility(View.VISIBLE);
            arHintView.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo.setImageResource(R.mipmap.btn_luzhi);
        }
    }

    /**
     * 显示录制的视频缩略图
     */
    public void showVideoThumbnail(String videoPath) {
        // Keeps the path for the thumbnail tap, shows the video thumbnail and opens the share
        // screen straight away.
        mVideoPath = videoPath;
        AppLog.e("videoPath--------> " + mVideoPath);
        videoThumbView.setImageBitmap(CommonUtil.getVideoThumbnail(mVideoPath));
        ArShareActivity.actionStart(arid, mVideoPath);
    }

    /**
     * 隐藏或者显示录制界面
     */
    public void hideOrShowRecordUI(boolean flag) {
        // False hides the photo, flashlight, video and recording controls and shows the progress
        // bar that setVideoProgress fills.
        if (flag) {//显示录制UI
            ivPhoto.setVisibility(View.VISIBLE);
            ivFlashlight.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.GONE);
            recordRoot.setVisibility(View.VISIBLE);
            videoProgress.setVisibility(View.GONE);
        } else {
            ivPhoto.setVisibility(View.GONE);
            ivFlashlight.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            recordRoot.setVisibility(View.GONE);
            videoProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 is the code used by the open button's permission check; a grant repeats that
        // button's UI steps and starts the preload.
        if (requestCode == 102) {//录音权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageSmp.setVisibility(View.VISIBLE);
                startAnimation();
                arHintView.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.VISIBLE);
                openAR.setVisibility(View.GONE);
                preloadApps(preloadID);
            } else {
                AppToast.showToast("请开启录音权限");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scene follows the fragment lifecycle, so its preview pauses and resumes with the
        // fragment.
        scene.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scene.onPause();
        AppLog.e("ARFragment--------------onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loading animation started in initView.
        if (animationDrawable != null) {
            animationDrawable.stop();
            AppLog.e("ARFragment--------------onDestroy");
        }
    }

    /**
     * Base for the SPAR callbacks. Subclasses supply onSuccess, failures only print a stack trace,
     * and progress is logged as a percentage, so a name with 0.5 becomes "name: 50.00%".
     */
    private static abstract class DefaultCallback<T> implements AsyncCallback<T> {
        @Override
        public void onFail(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void onProgress(String taskName, float progress) {
            Log.d("SPAR", String.format("%s: %.2f%%", taskName, progress * 100.0f));
        }
    }
}
