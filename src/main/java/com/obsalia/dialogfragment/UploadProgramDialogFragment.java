/*
 * Shows a non-cancelable upload progress dialog with a looping loading animation and one button.
 * onCreateView builds the views and takes the host activity as listener when it implements
 * OnUploadFileListener, onActivityCreated starts the animation, and setResult, called by the host
 * when the upload ends, swaps the title, stops the animation and relabels the button; onDismiss
 * stops the animation as well.
 */
package com.obsalia.dialogfragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

public class UploadProgramDialogFragment extends BaseDialogFragment {

    ImageView ivLoading;
    Button btnCancel;
    TextView tvTitle;

    private AnimationDrawable animationDrawable;
    OnUploadFileListener listener;

    /**
     * Touches tvTitle, btnCancel and animationDrawable, so it must only be called after
     * onCreateView has run; on success the dialog closes itself 2000 ms later, on failure it stays
     * open until the button is pressed.
     */
    public void setResult(boolean isFinish) {
        if (isFinish) {
            tvTitle.setText(getString(R.string.upload_finish));
            // The no-arg Handler binds to the calling thread's looper, so this needs a looper
            // thread such as the main thread; dismissAllowingStateLoss avoids an exception if the
            // activity has saved its state by then.
            new Handler().postDelayed(() -> dismissAllowingStateLoss(), 2000);
        } else {
            tvTitle.setText(getString(R.string.upload_error));
        }
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        btnCancel.setText(getString(R.string.confirm));
        btnCancel.setTextColor(ContextCompat.getColor(getActivity(), R.color.Green_00A653));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_fragment_upload_program, container, false);

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // This handler is kept after setResult relabels the button to confirm, so pressing it then
        // still calls onCancel before dismissing.
        btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ivLoading.setImageResource(R.drawable.loading_anim4);
        // The cast needs loading_anim4 to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        if (getActivity() instanceof UploadProgramDialogFragment.OnUploadFileListener) {
            listener = (OnUploadFileListener) getActivity();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        animationDrawable.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public interface OnUploadFileListener {
        void onCancel();
    }
}
