/*
 * Cycles a list of strings through two stacked child text lines, two entries at a time. Each pair
 * slides up from below, is held for three seconds, then slides up out of view. The show and
 * dismiss runnables schedule each other: show posts dismiss 3000 ms after its animation ends, and
 * dismiss posts show one duration after its own animation starts. mIndex is shared: show advances
 * it past the entries it places, and the click handlers derive the clicked entry's index from it.
 */
package com.obsalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.HandlerUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class ScrollTextViewLayout extends AutoLinearLayout implements HandlerUtils.OnReceiveMessageListener {
    private String[] mTextArray;
    private int mDuration = 200;
    private int mTextHight;
    private int mIndex = 0;
    private TextView mTextView;
    private TextView mTextView2;
    private final HandlerUtils.WeakHandler mWeakHandler;

    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
        // Index 0 of the scrollText styleable gives the duration in milliseconds, 500 when unset,
        // replacing the field's default of 200.
        mDuration = typedArray.getInteger(0, 500);
        mWeakHandler = new HandlerUtils.WeakHandler(this);
    }

    public String[] getTextArray() {
        return mTextArray;
    }

    /**
     * Needs the children bound in onFinishInflate first. One entry hides the second line, two are
     * shown without motion, and three or more start the cycle. An empty array keeps the current
     * texts. Without motion every entry counts as shown, so a click reports its line's own index.
     */
    public void setTextArray(String[] text) {
        mTextArray = text;
        if (mTextArray.length == 0) return;
        if (mTextArray.length < 2) {
            mTextView.setText(mTextArray[0]);
            mTextView2.setVisibility(GONE);
            mIndex = mTextArray.length;
        } else if (mTextArray.length < 3) {
            mTextView.setText(mTextArray[0]);
            mTextView2.setText(mTextArray[1]);
            mIndex = mTextArray.length;
        } else {
            // Only the first show is posted here; after that, show and dismiss keep rescheduling
            // each other.
            mWeakHandler.postDelayed(show, mDuration);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts throw if either of the first two children is not a TextView.
        mTextView = (TextView) getChildAt(0);
        mTextView2 = (TextView) getChildAt(1);
        mTextView.setOnClickListener(v -> {
            if (listener != null) {
                //判断是否滚动到底
                if (mIndex == mTextArray.length) {
                    // At the end of the list mIndex equals the length. With length 4, entries 2
                    // and 3 are shown, so this gives 2. With length 5, entry 4 is shown alone, so
                    // this gives 4.
                    if (mIndex % 2 == 0) {
                        listener.onClickPosition(mIndex - 2);
                    } else {
                        listener.onClickPosition(mIndex - 1);
                    }
                } else {
                    // Otherwise mIndex points just past the shown pair, so the first line is two
                    // back: with 5 entries and mIndex 4, entries 2 and 3 are shown and this
                    // reports 2.
                    listener.onClickPosition(mIndex % mTextArray.length - 2);
                }
            }
        });
        mTextView2.setOnClickListener(v -> {
            if (listener != null) {
                if (mIndex == mTextArray.length) {
                    listener.onClickPosition(mIndex - 1);
                } else {
                    listener.onClickPosition(mIndex % mTextArray.length - 1);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Height is re-read on each layout because the slide distances are computed from it each
        // time an animation is built.
        mTextHight = mTextView.getHeight();
    }

    Runnable show = new Runnable() {
        @Override
        public void run() {

            // Starts two line heights plus dip2px(16) below its place, so the pair enters from
            // under the layout; 40 px lines give 80 px plus that offset.
            int fromYDelta = (mTextHight << 1) + DensityUtil.dip2px(16);
            int toYDelta = 0;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
            translateAnimation.setDuration(mDuration);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Wraps to the start so the cycle repeats: with 3 entries, passes show (0,1),
                    // then (2) alone with the second line invisible but still taking space, then
                    // (0,1) again.
                    mIndex %= mTextArray.length;
                    mTextView.setText(mTextArray[mIndex]);
                    mIndex++;
                    if (mIndex == mTextArray.length) {
                        mTextView2.setVisibility(INVISIBLE);
                    } else {
                        mTextView2.setText(mTextArray[mIndex]);
                        mTextView2.setVisibility(VISIBLE);
                        mIndex++;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mWeakHandler.postDelayed(dismiss, 3000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(translateAnimation);
        }
    };

    Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            // Moves up two line heights plus dip2px(20), slightly farther than show's starting
            // offset.
            int toYDelta = (- (mTextHight << 1)) - DensityUtil.dip2px(20);
            int fromYDelta = 0;
            TranslateAnimation time = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
            time.setDuration(mDuration);
            time.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Since both animations last mDuration, posting show one duration ahead starts
                    // the next pair just as this one leaves.
                    mWeakHandler.postDelayed(show, mDuration);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(time);
        }
    };

    protected void animationOpen() {
        // Posts through the view's own message queue rather than mWeakHandler, with no delay.
        post(show);
    }

    protected void animationClose() {
        post(dismiss);
    }

    @Override
    public void handlerMessage(Message message) {
        switch (message.arg1) {
            case 1:
                animationOpen();
                break;
            case 2:
                animationClose();
                break;
            default:
                break;
        }
    }

    OnClickPositionListener listener;

    public void setListener(OnClickPositionListener listener) {
        this.listener = listener;
    }

    public interface OnClickPositionListener {
        void onClickPosition(int position);
    }
}
