/*
 * Hosts three camera modes in one frame container (code scanning, a sampling view and an AR view),
 * switched by a radio group, with the starting mode taken from the "type" extra. The right title
 * button acts on the current index: an image selector for scanning, a document picker for
 * sampling, and nothing for AR. On API 21+ it binds a screen-recording service and runs a
 * fixed-length AR recording. RecordVideo asks for capture consent, onActivityResult starts
 * recording, and a main-thread handler ticks a counter until twelve, when RecordVideo stops and
 * keeps or deletes the file. Decoded codes come back through scanResult, which routes on the
 * category CommonUtil.isUrl returns.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.ARFragment.ARFragment;
import com.obberex.obsalia.fragment.v2.camera.ScanBarFragment;
import com.obberex.obsalia.fragment.v2.camera.SurfaceFragment;
import com.google.zxing.Result;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.CommonWebViewMainPageActivity;
import com.obsalia.activity.groupbuy.GroupBuyCheckResultActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.service.RecordService;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SaveARImgVideoUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.zxing.ScanListener;
import com.obsalia.zxing.ScanManager;

import java.io.File;
import java.util.List;

/**
 * @describe: 扫码 AR
 */
public class ScanCameraActivity extends BaseActivity implements ScanListener {

    private static final int SCAN_REQUEST_CODE = 1001;// 扫描的申请权限回调
    /**
     * Request code for the screen-capture consent launched in RecordVideo; onActivityResult
     * matches it for both the OK and the CANCELED result.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    /**
     * UI
     */
    private RelativeLayout titleBar;
    private RadioGroup radioGroup;
    private TextView tvRight, tvCenterTitle;
    private SurfaceFragment surfaceFragment; // 大头针
    private ARFragment arFragment; //创建AR Fragment
    private ScanBarFragment scanFragment; // 扫描
    /**
     * Current mode: 0 scan, 1 sampling, 2 AR. It is set both at startup and by the radio listener,
     * and it is read by the right title button to pick its action.
     */
    private int index = 0; // 当前子标签
    /***
     * AR  视频
     */
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private RecordService recordService;
    /**
     * The "what" code of the one-second progress messages. Whether one is queued is how
     * showARDefaultUI and onDestroy tell that a recording is counting.
     */
    private final int MesssgeTick = 0x1001;
    /**
     * Created only on API 21+, like projectionManager and recordService; below that all three stay
     * null.
     */
    private Handler mHandler;
    /**
     * Seconds counted during the current recording; RecordVideo resets it to 0 after every stop.
     */
    private int progress = 0;
    /**
     * 录制AR 12 秒时间
     */
    private final int VIDE_MAX_TIME = 12;
    /**
     * 扫描
     */
    private ScanManager scanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.makeActivityFullScreenButNoHideBottom(this);// 状态栏沉浸
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smp_new_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 不锁屏
        initComponent();
        // Recording is set up only on Lollipop and above, matching the RequiresApi guards on
        // RecordVideo and initHandler.
        if (Build.VERSION.SDK_INT >= 21) {
            // ar 申请录制录屏服务
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent intent = new Intent(this, RecordService.class);
            // Binding is asynchronous, so recordService stays null until onServiceConnected runs.
            bindService(intent, connection, BIND_AUTO_CREATE);
            initHandler();
        }
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        // A visible radio group means normal mode, so back closes the screen. A hidden group means
        // the record screen, so back goes to showARDefaultUI, which either stops a counting
        // recording or restores the tabs.
        findViewById(R.id.img_back).setOnClickListener(v -> {
            if (radioGroup.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                showARDefaultUI();
            }
        });
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText("");
        tvRight = (TextView) findViewById(R.id.tv_right_title);
        findViewById(R.id.title_bar).setBackgroundResource(R.color.Black_000000);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        RadioButton radio_Scan = (RadioButton) findViewById(R.id.radio_scanbar);
        RadioButton radio_sample = (RadioButton) findViewById(R.id.radio_sample);
        RadioButton radio_AR = (RadioButton) findViewById(R.id.radio_AR);

        tvRight.setText(getString(R.string.photo));

        // A type of 2 opens AR and 1 opens sampling; any other value, including a missing extra
        // (-1), opens scanning. Only the chosen fragment is created here, and the radio listener
        // creates the others lazily.
        if (getIntent().getIntExtra("type", -1) == 2) {
            // AR 扫描
            arFragment = new ARFragment();
            index = 2;
            // The button is checked before initListener attaches the change listener, so this does
            // not trigger a second fragment replace.
            radio_AR.setChecked(true);
            FragmentManagerUtil.replaceFragment(fragmentManager, arFragment, R.id.frame_layout,
                    false);
        } else if (getIntent().getIntExtra("type", -1) == 1) {
            // M散点
            index = 1;
            surfaceFragment = new SurfaceFragment();
            radio_sample.setChecked(true);
            FragmentManagerUtil.replaceFragment(fragmentManager, surfaceFragment, R.id.frame_layout,
                    false);
        } else {
            // 默认扫条码
            index = 0;
            scanFragment = new ScanBarFragment();
            radio_Scan.setChecked(true);
            FragmentManagerUtil.replaceFragment(fragmentManager, scanFragment, R.id.frame_layout,
                    false);
        }
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Uses the same visibility rule as the back button in the title bar.
        if (radioGroup.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            // 当前为AR 界面
            showARDefaultUI();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched by request code: 3 is the sampling image picker,
        // RECORD_REQUEST_CODE is the capture consent, and 188 is read as a PictureSelector result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) //选择照片
            {
                // Any failure here is caught and logged, including a null surfaceFragment or an
                // unresolvable URI. The pick is then ignored.
                try {
                    Uri uri = data.getData();
                    surfaceFragment.onSnapShot(CommonUtil.getImageAbsolutePath(this, uri));
                    surfaceFragment.updateView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 录制AR视频
            if (requestCode == RECORD_REQUEST_CODE) {
                AppToast.showToast("正在录制特效,12s后自动完成特效...");
                // The first tick comes 1.5 s after recording starts and each later tick 1 s apart,
                // so progress reaches 12 about 1.5 + 11 = 12.5 s in, and the handler then stops
                // the recording.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                recordService.setMediaProject(mediaProjection);
                recordService.startRecord();
                mHandler.sendEmptyMessageDelayed(MesssgeTick, 1500);
            }
            // 图片选择器返回
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The compressed path is used when it is non-empty; otherwise the original path is
                // used. Only the first selected item is scanned.
                if (scanManager != null && selectList.size() > 0) {
                    // 扫描本地图片
                    scanManager.scanningImage(TextUtils.isEmpty(selectList.get(0).getCompressPath()) ? selectList.get(0).getPath() : selectList.get(0).getCompressPath());
                }
            }
        } else {
            // A declined capture consent returns to the record screen through showRecordUI, which
            // brings back the title bar that RecordVideo hid. Result codes other than OK and
            // CANCELED are ignored.
            if (resultCode == RESULT_CANCELED) {
                if (requestCode == RECORD_REQUEST_CODE) {
                    AppToast.showToast(getString(R.string.ar_record_permission));
                    showRecordUI();
                } else {
                    AppToast.showToast(getString(R.string.canceled));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initListener() {
        // Index 2 (AR) falls to default and does nothing; the button is also hidden in that mode.
        tvRight.setOnClickListener(v -> {
            switch (index) {
                case 0:
                    // 去选图
                    CommonUtil.LoadImageSelector(this, 1);
                    break;
                case 1:
                    // 相册
                    if (surfaceFragment.isUpload) {
                        AppToast.showToast(getString(R.string.smping));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The picked image comes back as request code 3 in onActivityResult.
                    startActivityForResult(intent, 3);
                    break;
                default:
                    break;
            }
        });

        // Each fragment is created at most once and reused on later switches. Index is updated
        // with the fragment, so the right button always acts on the mode being shown.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_scanbar:
                    if (scanFragment == null) {
                        scanFragment = new ScanBarFragment();
                    }
                    FragmentManagerUtil.replaceFragment(fragmentManager, scanFragment, R.id.frame_layout, false);
                    index = 0;
                    tvRight.setVisibility(View.VISIBLE);
                    break;
                case R.id.radio_sample:
                    if (surfaceFragment == null) {
                        surfaceFragment = new SurfaceFragment();
                    }
                    FragmentManagerUtil.replaceFragment(fragmentManager, surfaceFragment, R.id.frame_layout, false);
                    index = 1;
                    tvRight.setVisibility(View.VISIBLE);
                    break;
                case R.id.radio_AR:
                    if (arFragment == null) {
                        arFragment = new ARFragment();
                    }
                    index = 2;
                    tvRight.setVisibility(View.GONE);
                    FragmentManagerUtil.replaceFragment(fragmentManager, arFragment, R.id.frame_layout, false);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each denied permission gets a toast naming it, but the activity stays open; only an
        // empty grant array closes it.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    //没有授权
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];
                        Toast.makeText(this, "请开启" + permission + "权限", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "请开启相机和存储权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Toggles recording. If the service is running, it stops and either keeps or discards the
     * file. Otherwise it hides the title bar and, after 2 s, asks for capture consent; recording
     * itself starts only once onActivityResult receives that consent.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void RecordVideo() {
        if (recordService.isRunning()) {
            recordService.stopRecord();
            mHandler.removeMessages(MesssgeTick);
            if (arFragment != null) {
                arFragment.hideOrShowRecordUI(true);
            }
            titleBar.setVisibility(View.VISIBLE);
            String mp4Path = recordService.getVideoPath();
            // 完成视频录制
            if (progress == VIDE_MAX_TIME) {
                arFragment.showVideoThumbnail(mp4Path);
                AppToast.showToast("特效录制已成功");
                //已录制完成 -- 保存到系统相册
                SaveARImgVideoUtil.saveARVideo(this, mp4Path);
            } else {
                // 录制不完成  直接删除 提示请重新录制
                File mFile = new File(mp4Path);
                if (mFile.exists()) {
                    mFile.delete();
                }
                AppToast.showToast("特效录制时间太短请重试");
            }
            // Reset so the next recording counts from zero.
            progress = 0;
        } else {
            if (arFragment != null) {
                arFragment.setVideoProgress(0);
                arFragment.hideOrShowRecordUI(false);
            }
            // A GONE title bar is what showARDefaultUI reads as "recording phase", from here until
            // the stop makes it visible again.
            titleBar.setVisibility(View.GONE);
            AppToast.showToast("准备开始录制特效...");
            // During this 2 s wait, and until consent is given, no tick is queued, so
            // showARDefaultUI does not stop anything in that window.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
                }
            }, 2000);

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initHandler() {
        // Bound to the main looper, so the fragment progress updates and the stop in RecordVideo
        // run on the UI thread. Each tick either re-queues itself 1 s later or, at VIDE_MAX_TIME,
        // ends the recording.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MesssgeTick) {
                    progress += 1;
                    if (arFragment != null) {
                        arFragment.setVideoProgress(progress);
                    }
                    if (progress >= VIDE_MAX_TIME) {
                        RecordVideo();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MesssgeTick, 1000);
                    }
                }
            }
        };
    }


    /**
     * 显示录制特效页面
     */
    public void showRecordUI() {
        // The hidden radio group is the state that the back button and onBackPressed check to
        // route back presses to showARDefaultUI.
        radioGroup.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);// 开始录制
        tvCenterTitle.setText(R.string.record_ar);
        tvRight.setVisibility(View.INVISIBLE);
        tvCenterTitle.setTextColor(Color.WHITE);
        if (arFragment != null) {
            arFragment.hideOrShowRecordRootView(true);
        }
    }

    /**
     * 显示默认的AR 界面
     */
    private void showARDefaultUI() {
        // With the title bar gone, a recording is pending or running, and it is stopped only if a
        // tick is queued. Otherwise the record screen is left and the tabs and right button are
        // restored.
        if (titleBar.getVisibility() == View.GONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mHandler.hasMessages(MesssgeTick)) {
                    RecordVideo();
                }
            }
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);// 开始录制
            tvRight.setVisibility(View.VISIBLE);
            tvCenterTitle.setText("");
            if (arFragment != null) {
                arFragment.hideOrShowRecordRootView(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached AR video directory whenever the screen is destroyed.
        DataCleanManager.cleanCustomCache(this, Constant.AR_VIDEO + "/");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mirrors the bind in onCreate under the same version check.
            unbindService(connection);
            if (mHandler.hasMessages(MesssgeTick)) {
                mHandler.removeMessages(MesssgeTick);
            }
        }
    }

    // 录屏服务的回调
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            //通过屏幕管理类获取屏幕的宽、高
            DisplayMetrics metrics = new DisplayMetrics();
            // The service is configured once, at connection time, with the display's pixel width,
            // height and density.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();//获取service
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);//配置屏幕宽高和密度
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    //***************************************扫码逻辑****************************************//

    public void initScanManager(SurfaceView capturePreview, View captureContainer, View captureCropView, ImageView captureScanLine) {
        // The activity is passed as the ScanListener, so decoded results and errors come back to
        // scanResult and scanError.
        scanManager = new ScanManager(this, capturePreview, captureContainer, captureCropView, captureScanLine, 512, this);
    }


    public ScanManager getScanManager() {
        return scanManager;
    }


    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        if (!scanManager.isScanning()) {
        }
        String action = rawResult.getText();
        // Categories handled: 0 empty, 1 product link, 2 and 3 web links, 4 the prefixed login
        // payload, 5 any other text, and 6 group-buy verification.
        int type = CommonUtil.isUrl(action);
        switch (type) {
            case 0:
                // 扫描结果为空
                AppLog.e("二维码扫描结果为空");
                break;
            case 1:
                // 商品信息
                try {
                    Uri uri = Uri.parse(action);
                    // The goodsId query parameter is passed on as is; a parse failure is caught
                    // and only logged.
                    String goodsId = uri.getQueryParameter("goodsId");
                    ProductInfoActivity.actionStart(goodsId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 3:
                // 处理微信和支付宝支付的跳转问题
                if (action.contains("weixin")) {
                    try {
                        Uri uri = Uri.parse("weixin://");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppToast.showToast("无法跳转到微信，请检查您是否安装了微信！");
                    }
                } else if (action.contains("alipay")) {
                    try {
                        Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppToast.showToast("无法跳转到支付宝，请检查您是否安装了支付宝！");
                    }
                } else {
                    // Links matching neither keyword open in the in-app web view.
                    CommonWebViewMainPageActivity.actionStart("", action, "0");
                }
                break;
            case 4:
                // 商家扫码登录
                String skey = "sellerLogin://";
                AppLog.e(action);
                try {
                    String substring = action.substring(skey.length(), action.length());
                    AppLog.e("substring = " + substring);
                    String decodedJson = new String(Base64.decode(substring.getBytes(), Base64.DEFAULT));
                    JSONObject jsonObject = JSON.parseObject(decodedJson);
                    String sellerPwd = (String) jsonObject.get("sellerPwd");
                    String sellerName = (String) jsonObject.get("sellerName");
                    CodeLoginActivity.actionStart(this, sellerPwd, sellerName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                //其他二维码信息
                AppLog.e("维码扫描结果为 " + action);
                // Shows the raw text on its own screen.
                ScanQRCodeStringActivity.actionStart(this, action);
                break;
            case 6:
                //拼团二维码核销
                try {
                    // The scanner screen closes after handing off the verification.
                    GroupBuyCheckResultActivity.actionStart(this, action);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void scanError(Exception e) {
        // Any scan error shows its text and closes the scanner.
        AppToast.showToast(TextUtils.isEmpty(e.toString()) ? "" : e.toString());
        finish();
    }

}
