/*
 * Plays a gift-opening frame animation in a full-width dialog and offers a button that opens
 * GiftsSingleOrMultiActivity with the gift passed in newInstance. A Handler reruns mRunnable every
 * 100 ms, swapping the ImageView's mipmap until the last frame. The button and a checkbox fade in
 * after a delay. The checkbox writes "gift_animate" to shared preferences. onDismiss stops the
 * loop and resets the frame counter, so the sequence restarts cleanly if shown again.
 */
package com.obsalia.dialogfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.obsalia.activity.gifts.GiftsSingleOrMultiActivity;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;

public class GiftsAnimationDialogFragment extends BaseDialogFragment {
    public static final String TAG = "GiftsAnimationDialogFragment";
    private ImageView imageGifts;
    /**
     * Frame number in steps of 5, from 0 up to 90; shared between mRunnable and onDismiss.
     */
    private int index = 0;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Traced: index 5 builds "surprise_00005", 10 builds "surprise_00010" and 90 builds
            // "surprise_00090", giving 18 frames. At 95 the runnable stops rescheduling.
            index = index + 5;
            if (index <= 90) {
                StringBuffer sb = new StringBuffer("surprise_000");
                // Without the view, the frame is skipped but the loop still reschedules and
                // advances.
                if (imageGifts != null) {
                    if (index < 10) {
                        sb.append("0");
                    }
                    sb.append(index);
                    imageGifts.setImageResource(getResources().
                            getIdentifier(sb.toString(), "mipmap", StaticContext.CONTEXT.getPackageName()));
                }
                mHandler.postDelayed(this, 100);
            }
        }
    };

    public static GiftsAnimationDialogFragment newInstance(NmrGiftInfo nmrGiftInfo) {
        GiftsAnimationDialogFragment fragment = new GiftsAnimationDialogFragment();
        Bundle bundle = new Bundle();
        // The gift travels in the arguments Bundle, so it is still available if the fragment is
        // recreated.
        bundle.putParcelable("gift", nmrGiftInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen1);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the dialog to the screen's pixel width while keeping whatever height the
        // window already has.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gifts_animation_dialog_fragment, null);
        ImageView ivButton = (ImageView) view.findViewById(R.id.iv_button);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb);
        checkBox.setOnCheckedChangeListener((compoundButton, b) ->
                SharedUtil.setPreferBool("gift_animate", b));
        imageGifts = (ImageView) view.findViewById(R.id.iv_animation);
        // The first frame appears 100 ms after the view is created.
        mHandler.postDelayed(mRunnable, 100);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        // One animation drives both views: invisible for 4000 ms, fading to full opacity over 300
        // ms, then held there by setFillAfter.
        animation.setStartOffset(4000);
        ivButton.setAnimation(animation);
        checkBox.setAnimation(animation);
        animation.start();
        ivButton.setOnClickListener(v -> {
            Intent intent = new Intent(StaticContext.CONTEXT, GiftsSingleOrMultiActivity.class);
            // Reads the gift back from the arguments at click time and passes it on before the
            // dialog closes.
            intent.putExtra("gift", (NmrGiftInfo) getArguments().getParcelable("gift"));
            startActivity(intent);
            dismiss();
        });
        ivCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Resetting index and removing the pending callback stops the loop from touching a
        // dismissed fragment, and lets a later showing start again from frame 5.
        index = 0;
        mHandler.removeCallbacks(mRunnable);
        super.onDismiss(dialogInterface);
    }
}
