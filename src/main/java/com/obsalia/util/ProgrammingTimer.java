/*
 * Drives a short countdown on a TextView. Each tick disables the view, shows the whole seconds
 * left and plays a grow animation, and the end listener of that animation chains a shrink-and-fade
 * set. Once count is 3 when a grow animation ends, the set gets its own listener, and every later
 * end of the set calls OnAnimationFinishListener. The animations and listeners are built once in
 * initAnimationWidget and reused on every tick.
 */
package com.obsalia.util;

import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class ProgrammingTimer extends CountDownTimer {
	public static final int TIME_COUNT = 4 * 1000;
	private TextView btn;
	private String endStrRid;
	private ScaleAnimation scaleAnimationBig;
	private ScaleAnimation scaleAnimationSmall;
	private BigAnimationListener bigAnimationListener;
	private AnimationSetListener animationSetListener;
	private AlphaAnimation alphaAnimation;
	/**
	 * Counts ticks for the life of the object and is never reset, and the check in
	 * BigAnimationListener reads it.
	 */
	private int count = 0;
	private AnimationSet animationSet;
	private OnAnimationFinishListener mFinishListener;

	public ProgrammingTimer(long millisInFuture, long countDownInterval, TextView btn, String str) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.endStrRid = str;
		initAnimationWidget();
	}

	public ProgrammingTimer(TextView btn, String endStrRid) {
		super(TIME_COUNT, 1000);
		this.btn = btn;
		this.endStrRid = endStrRid;
		initAnimationWidget();
	}

	public void setFinishListener(OnAnimationFinishListener finishListener) {
		mFinishListener = finishListener;
	}

	private void initAnimationWidget() {
		if (scaleAnimationBig == null) {
			scaleAnimationBig = new ScaleAnimation(0.8f, 1.5f, 0.8f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimationBig.setDuration(400);
		}
		if (alphaAnimation == null) {
			alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
			alphaAnimation.setDuration(600);
		}

		if (scaleAnimationSmall == null) {
			scaleAnimationSmall = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimationSmall.setDuration(600);
		}
		if (animationSet == null) {
			// true makes both animations share one interpolator. The set scales from 1.5 to 1 and
			// fades alpha from 1.0 to 0.3 over 600 ms, starting where the 400 ms grow from 0.8 to
			// 1.5 ends.
			animationSet = new AnimationSet(true);
			animationSet.addAnimation(scaleAnimationSmall);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(600);
		}
		if (bigAnimationListener == null) {
			bigAnimationListener = new BigAnimationListener();
		}
		if (animationSetListener == null) {
			animationSetListener = new AnimationSetListener();
		}
	}

	/**
	 * Nothing is restored here, so the view stays disabled unless the finish listener or other
	 * code enables it again.
	 */
	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		count++;
		// Whole seconds come from integer division, e.g. 2500 ms left shows "2".
		btn.setText(millisUntilFinished / 1000 + "");
		scaleAnimationBig.setAnimationListener(bigAnimationListener);
		btn.startAnimation(scaleAnimationBig);
	}

	private class BigAnimationListener implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			btn.startAnimation(animationSet);
			if (count == 3) {
				animationSet.setAnimationListener(animationSetListener);
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private class AnimationSetListener implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			if (mFinishListener != null) {
				mFinishListener.onFinish();
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	public interface OnAnimationFinishListener {
		void onFinish();
	}
}
