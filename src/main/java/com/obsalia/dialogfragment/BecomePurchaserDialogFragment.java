/*
 * Prompts the user to become a purchaser from a bottom-docked, full-width sheet that back press
 * and outside touch cannot close. The apply button checks the static Constant.MEMBERID. A
 * non-blank value sends the user to ApplyForPurchaserActivity; otherwise it sends them to
 * LoginActivity. In both cases the dialog dismisses itself after starting the activity. The cancel
 * image just dismisses.
 */
package com.obsalia.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obberex.obsalia.R;
import com.obsalia.activity.ApplyForPurchaserActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class BecomePurchaserDialogFragment extends BaseDialogFragment {

    public static final String TAG = "BecomePurchaserDialogFragment";
    private View view;

    public static BecomePurchaserDialogFragment newInstance() {
        BecomePurchaserDialogFragment mFragment = new BecomePurchaserDialogFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_become_purchaser, container, false);
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {
        view.findViewById(R.id.iv_cancel).setOnClickListener((View v) -> {
            dismiss();
        });
        view.findViewById(R.id.iv_apply).setOnClickListener((View v) -> {
            // A non-blank member ID is treated as logged in; a blank one, as StrUtil judges it,
            // routes to the login screen instead.
            if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                startActivity(new Intent(getActivity(), ApplyForPurchaserActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            // Dismissed in both branches, so the prompt is already gone when the user comes back
            // from either screen.
            dismiss();
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Runs on every onStart, after the dialog window exists, reapplying bottom gravity and full
     * width.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = new DisplayMetrics();
        window.setAttributes(wlp);
    }

}
