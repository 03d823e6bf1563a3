/*
 * Builds a bottom-anchored, full-width confirm dialog with a delete choice and a cancel choice.
 * Delete calls the listener, if one is set, and then closes the dialog; cancel only closes it.
 * Back presses and outside taps are ignored. The listener must be set before the user taps.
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

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Bottom dialog asking whether to delete the picture that was long-pressed; delete reports to the
 * listener, and both choices close the dialog.
 */
public class SuggestionDialogDeleteImageFragment extends BaseDialogFragment {

    public static final String TAG = "SuggestionDialogDeleteImageFragment";

    private View view;
    /**
     * May be null; delete then only closes the dialog.
     */
    private OnImageDeleteListener listener;

    public void setListener(OnImageDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnImageDeleteListener {
        void onDelete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two choices close the dialog; back and outside taps are ignored.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_delete_image, container, false);
        AutoUtils.autoSize(view);
        initComponent();
        return view;
    }

    private void initComponent() {
        // The listener runs before dismiss, so the deletion is reported while the dialog is still
        // attached.
        view.findViewById(R.id.tv_delete).setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onDelete();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        // Read, changed and written back through setAttributes so the bottom gravity and full
        // width take effect.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
