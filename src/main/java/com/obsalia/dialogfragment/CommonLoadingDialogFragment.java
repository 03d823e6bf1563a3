/*
 * Shows a loading dialog with a frame animation and an optional message. onCreate applies a
 * no-title style and decides cancelability from the arguments. onCreateView fetches the animation
 * drawable and the text view. onActivityCreated starts the animation and onDismiss stops it, both
 * using the drawable field that onCreateView sets.
 */
package com.obsalia.dialogfragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

public class CommonLoadingDialogFragment extends BaseDialogFragment {

    private ImageView img;

    /**
     * 动画
     */
    private AnimationDrawable animationDrawable;

    private TextView tvLoadingMsg;

    public static final String TAG = "CommonLoadingDialogFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NoTitleAndBackgroundDialog);
        if (getArguments() != null) {
            // If a Bundle exists but lacks "cancel", the dialog is cancelable; with no Bundle at
            // all it is not.
            boolean isCancle = getArguments().getBoolean("cancel", true);
            setCancelable(isCancle);
        } else {
            setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_loading, container, false);
        img = (ImageView) view.findViewById(R.id.img);
        img.setImageResource(R.drawable.loading_anim4);

        // The cast relies on loading_anim4 being an animation drawable; this same instance is
        // started and stopped later.
        animationDrawable = (AnimationDrawable) img.getDrawable();

        tvLoadingMsg = (TextView) view.findViewById(R.id.tv_loading_text);
        // Without a "text" argument the layout's default message stays.
        if (getArguments() != null && getArguments().containsKey("text")) {
            tvLoadingMsg.setText(getArguments().getString("text"));
        }
        return view;
    }

    /**
     * Formats text into the R.string.loading_3 template; calls made while the fragment is not
     * added are dropped, not saved for later.
     */
    public void setText(String text) {
        if (isAdded()) {
            tvLoadingMsg.setText(String.format(getString(R.string.loading_3), text));
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The drawable was obtained in onCreateView, which runs before this callback.
        animationDrawable.start();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        animationDrawable.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
