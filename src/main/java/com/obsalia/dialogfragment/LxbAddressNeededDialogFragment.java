/*
 * Shows a non-cancelable dialog, anchored to the bottom of the screen, with two radio buttons:
 * position 0 for "no address needed" and 1 for "address needed". pos preselects one of them.
 * Tapping either button reports its position to the listener and closes the dialog.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

/**
 * 选择需要地址 不需要地址
 */
public class LxbAddressNeededDialogFragment extends BaseDialogFragment {

    public static final String TAG = "LxbAddressNeededDialogFragment";

    /**
     * Held by this instance only, so each dialog keeps the listener it was given. It is not
     * restored when the dialog is recreated.
     */
    OnPositionClickListener listener;

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Despite its name, this sets the preselected position, not any text.
     */
    public void setString(int pos) {
        this.pos = pos;
    }

    /**
     * A null pos leaves the field at 0, which preselects the first button.
     */
    public static LxbAddressNeededDialogFragment newInstance(OnPositionClickListener listener, Integer pos) {
        LxbAddressNeededDialogFragment f = new LxbAddressNeededDialogFragment();
        f.setListener(listener);
        if (pos != null) {
            f.setString(pos);
        }
        return f;
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_lxb_address_needed, container, false);
        initComponent();
        return view;
    }

    private int pos;
    private RadioButton rb1, rb2;

    private void initComponent() {
        rb1 = (RadioButton) view.findViewById(R.id.rb_no_need);
        rb2 = (RadioButton) view.findViewById(R.id.rb_needed);
        // Values other than 0 and 1 leave both buttons unchecked.
        switch (pos) {
            case 0:
                rb1.setChecked(true);
                break;
            case 1:
                rb2.setChecked(true);
                break;
        }
        // Click listeners rather than checked-change listeners, so tapping the already-checked
        // button still reports it and closes the dialog. A missing listener only skips the report.
        rb1.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositionClick(0);
            }
            dismiss();
        });
        rb2.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositionClick(1);
            }
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 设置显示位置
        wlp.gravity = Gravity.BOTTOM;
        // 设置宽度
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
