/*
 * Hosts the camera preview and scan overlay for barcode scanning inside a ScanCameraActivity,
 * which owns the scan manager. onCreateView binds the preview surface, scan line, crop box and
 * container, then hands them to the activity's initScanManager. After that the fragment's resume,
 * pause and destroy are forwarded to the manager so the camera follows the fragment's lifecycle.
 * The host must be a ScanCameraActivity, since the cast in onCreateView throws ClassCastException
 * otherwise.
 */
package com.obberex.obsalia.fragment.v2.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obsalia.base.BaseFragment;

public class ScanBarFragment extends BaseFragment{

    private ScanCameraActivity mActivity;
    private View mRootView;

    @BindView(R.id.capture_preview)
    SurfaceView capturePreview;//surfaceview
    @BindView(R.id.capture_scan_line)
    ImageView captureScanLine;//扫描线
    @BindView(R.id.capture_crop_view)
    RelativeLayout captureCropView;
    @BindView(R.id.capture_container)
    RelativeLayout captureContainer;//最底层布局

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_scanbar_view, container, false);
        mActivity = (ScanCameraActivity) getActivity();
        // Keeps the screen on while scanning; the flag is set on the activity window, not cleared
        // here.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be bound before initComponent passes them to the activity.
        unbinder = ButterKnife.bind(this, mRootView);

        initComponent();
        return mRootView;
    }

    private void initComponent() {
        mActivity.initScanManager(capturePreview,captureContainer,captureCropView,captureScanLine);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The manager may not exist yet, so each forwarded lifecycle call is skipped while it is
        // null.
        if (mActivity!=null && mActivity.getScanManager()!=null)
           mActivity.getScanManager().onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mActivity!=null && mActivity.getScanManager()!=null)
            mActivity.getScanManager().onPause();
    }

    @Override
    public void onDestroy() {
        // The manager is torn down before the fragment's own destroy runs.
        if (mActivity!=null && mActivity.getScanManager()!=null)
            mActivity.getScanManager().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
