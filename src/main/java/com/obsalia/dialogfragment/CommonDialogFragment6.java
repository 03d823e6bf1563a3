/*
 * Shows a dialog with a title that the caller supplies through newInstance or setTitle. Each
 * onStart schedules one dismiss on a Handler bound to the constructing thread's looper, and onStop
 * cancels it. A dialog stopped early is therefore not dismissed in the background, and every
 * restart waits a fresh 2000 ms.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.StaticContext;

/**
 * Shows a title and closes itself two seconds after it is started (again after each return).
 */
public class CommonDialogFragment6 extends BaseDialogFragment {
    /**
     * Read only in onCreateView, so it must be set before the view is built; later calls do not
     * change the shown text.
     */
    private String title;

    private Handler mHandler = new Handler();
    /**
     * A single shared instance, so removeCallbacks in onStop cancels exactly the callback that
     * onStart posted.
     */
    private Runnable mRunnable = () -> dismiss();

    public static final String TAG = "CommonDialogFragment6";

    public CommonDialogFragment6() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static CommonDialogFragment6 newInstance(String title) {
        CommonDialogFragment6 commonFragment = new CommonDialogFragment6();
        commonFragment.setTitle(title);
        return commonFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the StaticContext context with no parent, so no container layout params
        // are applied to the root.
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_6, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        textView.setText(title);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismiss automatically after two seconds
        mHandler.postDelayed(mRunnable, 2000);
    }

    @Override
    public void onStop() {
        // Cancelling before super.onStop keeps a dismiss from firing while stopped; if the dialog
        // restarts after 1500 ms, it gets a new full 2000 ms timer.
        mHandler.removeCallbacks(mRunnable);
        super.onStop();
    }
}
