package com.obsalia.activity.lxb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.zxing.ScanListener;
import com.obsalia.zxing.ScanManager;

import java.util.List;

/**
 * 扫描运单号: scans the barcode (or QR code) of a waybill with the camera, or reads it from a
 * picture in the album, and returns its text to the caller as the "result" extra (RESULT_OK).
 * Started for result by DeliversGoodsActivity.
 */
public class ScanCodeActivity extends BaseActivity implements ScanListener {

    private static final int CAMERA_REQUEST_CODE = 1001;// 相机权限回调
    private static final int CHOOSE_REQUEST_CODE = 188;// 图片选择器返回

    private ScanManager scanManager;
    /**
     * True while a picture from the album is being read, so a failure is told apart from a camera
     * failure.
     */
    private boolean isReadingPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 不锁屏
        initComponent();
        // Asks for the camera once; the answer arrives before the next onResume, which opens it.
        CommonUtil.checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE);
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_center_title)).setText(getString(R.string.scan_waybill_title));
        TextView tvRight = (TextView) findViewById(R.id.tv_right_title);
        tvRight.setText(getString(R.string.scan_waybill_album));
        // 从相册选一张运单照片
        tvRight.setOnClickListener(v -> CommonUtil.LoadImageSelector(this, 1));

        SurfaceView capturePreview = (SurfaceView) findViewById(R.id.capture_preview);
        ImageView captureScanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // Waybills carry one-dimensional barcodes, some a QR code, so every format is read.
        scanManager = new ScanManager(this, capturePreview, findViewById(R.id.capture_container),
                findViewById(R.id.capture_crop_view), captureScanLine, ScanManager.ALL_MODE, this);
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the camera permission the preview stays dark; the album still works.
        if (hasCameraPermission()) {
            scanManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    protected void onDestroy() {
        scanManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_REQUEST_CODE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first picture is read: its compressed copy when there is one.
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                isReadingPicture = true;
                scanManager.scanningImage(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            }
        }
    }

    /**
     * 扫描成功: hands the number back and closes.
     */
    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        String text = rawResult.getText() == null ? "" : rawResult.getText().trim();
        Intent intent = new Intent();
        intent.putExtra("result", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 扫描失败: a picture without a code leaves the screen open to scan on or pick another one;
     * a camera that cannot be used closes it.
     */
    @Override
    public void scanError(Exception e) {
        if (isReadingPicture) {
            isReadingPicture = false;
            AppToast.showToast(getString(R.string.scan_waybill_fail));
        } else {
            AppToast.showToast(getString(R.string.scan_waybill_camera_fail));
            finish();
        }
    }
}
