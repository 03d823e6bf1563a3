/*
 * Shows a small centered dialog with a voice level image and a time label. onCreateView inflates
 * the layout and binds the fields with ButterKnife, onStart sizes and centers the dialog window,
 * and setLevel, called from outside, swaps the level image and time text; onDestroyView unbinds
 * the fields again.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

public class VoiceDialog extends BaseDialogFragment {

    public static final String TAG = VoiceDialog.class.getName();

    @BindView(R.id.iv_voice_level)
    ImageView ivVoiceLevel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    Unbinder unbinder;
    private View mRootView;
    /**
     * Nine frames, read by setLevel at indexes 0 through 8.
     */
    private int[] level_recourse = new int[]{
            R.mipmap.say_1, R.mipmap.say_2, R.mipmap.say_3, R.mipmap.say_4, R.mipmap.say_5,
            R.mipmap.say_6, R.mipmap.say_7, R.mipmap.say_8, R.mipmap.say_9};

    public static VoiceDialog newInstance() {
        Bundle args = new Bundle();
        VoiceDialog fragment = new VoiceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.dialog_voice, container, false);

        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    /**
     * Turns a 1-based level into an index clamped to 0..8: level 0 or below gives 0, level 5 gives
     * index 4, level 12 gives 8. The null checks skip updates made before the views are bound or
     * after unbind clears them, and a null or empty time keeps the previous text.
     */
    public void setLevel(int level, String time) {
        int l = level - 1;
        if (l < 0) {
            l = 0;
        }
        if (l > 8) {
            l = 8;
        }
        if (ivVoiceLevel != null) {
            ivVoiceLevel.setImageResource(level_recourse[l]);
        }
        if (!TextUtils.isEmpty(time) && tvTime != null) {
            tvTime.setText(time);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {

        // The dialog and its window exist by onStart; wrap-content width and height with center
        // gravity size the window to the layout instead of the default dialog width.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }
}
