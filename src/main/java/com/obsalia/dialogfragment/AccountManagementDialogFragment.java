/*
 * Offers a bottom sheet for setting a headshot with three actions: take a photo, pick an existing
 * image, or cancel. Both action handlers report to the OnPositionClickListener given to
 * newInstance and then dismiss, so the host does the camera or gallery work. The camera path first
 * requires external storage to be mounted and shows a toast otherwise.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.AppToast;
import com.zhy.autolayout.utils.AutoUtils;

public class AccountManagementDialogFragment extends BaseDialogFragment {

    public static final String TAG = "AccountManagementDialogFragment";

    private View view;
    /**
     * Per instance: the listener set on this dialog; it is not kept when the dialog is recreated.
     */
    OnPositionClickListener listener;

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    public interface OnPositionClickListener {
        void onCamera();
        void onPick();
    }
    public static AccountManagementDialogFragment newInstance(OnPositionClickListener listener) {
        AccountManagementDialogFragment mFragment = new AccountManagementDialogFragment();
        mFragment.setListener(listener);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches are ignored, so one of the three buttons must be used to
        // close the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_account_managment_user_headshot, container, false);
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {
        view.findViewById(R.id.tv_dialog_headshot_shot).setOnClickListener((View v) -> {
            // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state skips
            // onCamera and shows the missing-card toast, yet the dialog still dismisses below.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                if (listener != null) listener.onCamera();
            } else {
                AppToast.showToast(getResources().getString(R.string.sdcard_missing));
            }
            dismiss();
        });
        view.findViewById(R.id.tv_dialog_headshot_choose).setOnClickListener((View v) -> {
            if (listener != null) listener.onPick();
            dismiss();
        });
        view.findViewById(R.id.tv_dialog_headshot_cancel).setOnClickListener((View v) -> {
            dismiss();
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Called from onStart, once the dialog window exists, to dock it at the bottom and stretch it
     * to the screen width.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
