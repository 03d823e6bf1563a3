/*
 * Shows a centered, untitled dialog with four permission rows (audio, camera, phone state,
 * storage) and a button that opens the system settings screen and then closes the dialog.
 * onCreateView inflates the layout and calls initView, which binds the rows and reads the
 * arguments. initView then fills the rows either from caller-given flags or from the live
 * permission status, and only after that wires the button.
 */
package com.obsalia.dialogfragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.view.program.PermissionItemView;

import java.util.ArrayList;

/**
 * Description：编程权限Dialog
 */


public class ProgrammingPermissionDialogFragment extends BaseDialogFragment {

    public static final String TAG = "ProgrammingPermissionDialogFragment";

    private PermissionItemView pivAudio;
    private PermissionItemView pivCamera;
    private PermissionItemView pivState;
    private PermissionItemView pivStorge;
    private Button btnSetting;

    private ArrayList<Object> permissions;
    /**
     * Null means no arguments were supplied, and initView uses the nullness of camera to choose
     * between the caller's flags and a live permission check.
     */
    private Boolean audio = null;
    private Boolean camera = null;

    private View view;

    public ProgrammingPermissionDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog window exists, so the centered gravity is
        // reapplied each time the dialog becomes visible.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, since a window feature cannot be
        // requested after the content is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_fragment_programming_permission, container, false);
        initView();
        return view;
    }

    private void initView() {
        pivAudio = view.findViewById(R.id.piv_autio);
        pivCamera = view.findViewById(R.id.piv_camera);
        pivState = view.findViewById(R.id.piv_state);
        pivStorge = view.findViewById(R.id.piv_storge);
        btnSetting = view.findViewById(R.id.btn_setting);
        // Bundle.getBoolean yields false for a missing key, so whenever arguments exist both flags
        // are set together and checkPermission never meets a null audio.
        if (getArguments() != null) {
            audio = getArguments().getBoolean("audio");
            camera = getArguments().getBoolean("camera");
        }
        if (camera != null) {
            checkPermission();
        } else {
            checkPublishPermission();
        }
        initListener();
    }

    /**
     * Storage and phone-state rows are always shown as granted on this path; only camera and audio
     * follow the caller's flags.
     */
    private void checkPermission() {
        pivCamera.setChecked(camera);
        pivAudio.setChecked(audio);
        pivStorge.setChecked(true);
        pivState.setChecked(true);
    }

    private void initListener() {
        btnSetting.setOnClickListener(v -> {
            // Opens the general settings screen rather than this app's own page, and the dialog
            // closes right after launching it.
            Intent intent = new Intent("android.settings.SETTINGS");
            startActivity(intent);
            dismiss();
        });
    }

    private void checkPublishPermission() {
        permissions = new ArrayList<>();
        Activity activity = getActivity();
        // The storage row is unchecked only when both write and read are denied; if either one is
        // granted, the row shows as checked.
        if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            pivStorge.setChecked(false);
        } else {
            pivStorge.setChecked(true);
        }
        // Each remaining row mirrors exactly one permission: checked when granted, unchecked
        // otherwise.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pivCamera.setChecked(false);
        } else {
            pivCamera.setChecked(true);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            pivAudio.setChecked(false);
        } else {
            pivAudio.setChecked(true);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pivState.setChecked(false);
        } else {
            pivState.setChecked(true);
        }
    }

}
