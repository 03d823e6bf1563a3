/*
 * Rolls one digit by sliding the text from above its line to below it and showing the next digit
 * 0–9 after each pass, until setStop asks it to settle on a target. startRolling builds a single
 * animation. Its end callback both updates the text and starts the next pass. setStop arms the
 * flags that this callback reads. The last passes slow down, and a final half-pass drops the
 * target into place before the flags reset and the end listener fires.
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class RollTextView extends TextView {
    /**
     * num is the digit at which slowing starts, three before the target. textHeight is the text
     * size in pixels, used as the slide distance.
     */
    int num,textHeight;
    onEndListener listener;
    public RollTextView(Context context) {
        this(context, null);
    }
    
    public RollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * mCount counts passes, and its last decimal digit is the text shown after each pass.
     * startStop is set by setStop, and stop is set once slowing has begun.
     */
    int mCount = 1;
    boolean stop =false;
    boolean startStop =false;
    public void setListener(onEndListener l){
    	listener =l;
    }
    public void startRolling(int mSecond) {
        textHeight = (int) getTextSize();
        final int toYDelta = textHeight;
        final int fromYDelta = -textHeight;
        final TranslateAnimation rollAnimation =
        		new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        rollAnimation.setDuration(mSecond);
        final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				startAnimation(rollAnimation);
			}
		};
        rollAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				setText(mCount % 10 + "");

				if(!stop&&startStop&&mCount % 10 == num){
                    stop = true;
                }
 				if (stop) {
					// slow down over the last digits before settling on the target
					switch ((mCount-num)%10) {
					case 0:
						rollAnimation.setDuration(130);
						runnable.run();
						mCount++;
						break;
					case 1:
						rollAnimation.setDuration(150);
						runnable.run();

						mCount++;
						break;
					case 2:
						rollAnimation.setDuration(180);
						runnable.run();
						mCount++;
						break;
					case 3:
						TranslateAnimation toyD =  new TranslateAnimation(0, 0, fromYDelta, 0);
						toyD.setDuration(200);
						toyD.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {}
							
							@Override
							public void onAnimationRepeat(Animation animation) {}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								clearAnimation();
								setText(initNum+"");

								startStop = false;
								stop = false;
								// onEnd is called without a null check, so setListener must be
								// called before the roll settles.
								listener.onEnd();
							}
						});
						setAnimation(toyD);
						break;
					default:
						break;
					}
				} else {
                    runnable.run();
                    mCount++;
                }
			}
		});
        runnable.run();
    }
    int initNum;
    public interface onEndListener{
    	 void onEnd();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
    
    public void setStop(int num){
    	startStop = true;
    	initNum = num;
    	// Subtracting 3 (mod 10) leaves room for three slowed passes. For target 5, num is 2:
    	// digits 2, 3 and 4 get passes of 130, 150 and 180 ms, and the fourth step drops in 5. For
    	// target 1, num is (1+7)%10 = 8.
    	this.num = (num+10-3)%10;
    }

}
