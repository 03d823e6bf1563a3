package com.obsalia.activity;

import android.widget.ImageView;

/**
 * 帧动画：按顺序把图片资源设置到ImageView上，每帧duration毫秒
 * <p>
 * Playing starts on the view's next message, so a listener set right after construction still
 * receives onAnimationStart. With isRepeat the frames loop until the view is detached and
 * onAnimationRepeat is called at each new round; otherwise onAnimationEnd follows the last frame,
 * which stays shown.
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    /**
     * @param iv       显示动画的ImageView
     * @param frameRes 每一帧的图片资源id
     * @param duration 每帧时长(毫秒)
     * @param isRepeat 是否循环播放
     */
    public FrameAnimation(ImageView iv, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = iv;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        mImageView.post(() -> {
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationStart();
            }
            play(0);
        });
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    private void play(final int index) {
        if (mFrameRes == null || mFrameRes.length == 0) {
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationEnd();
            }
            return;
        }
        // A frame that is no resource (id -1 from an array entry that is not a reference) is
        // skipped, keeping the previous picture for its time slot.
        if (mFrameRes[index] > 0) {
            mImageView.setImageResource(mFrameRes[index]);
        }
        mImageView.postDelayed(() -> {
            if (index == mFrameRes.length - 1) {
                if (mIsRepeat) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat();
                    }
                    play(0);
                } else if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd();
                }
            } else {
                play(index + 1);
            }
        }, mDuration);
    }
}
