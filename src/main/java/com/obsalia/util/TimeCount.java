/*
 * Adapts the Android CountDownTimer to a callback interface and forwards each tick and the finish
 * to the MyTime passed in; the one-argument constructor counts 60 seconds in one-second steps.
 */
package com.obsalia.util;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {
	MyTime mMyTime;

	public TimeCount(MyTime myTime) {
		super(60000, 1000);// 总共60秒，间隔1秒
		this.mMyTime=myTime;
	}
    public TimeCount(long millisInFuture, long countDownInterval,MyTime myTime) {
		super(millisInFuture, countDownInterval);
		this.mMyTime=myTime;
	}

	@Override
	public void onTick(long millisUntilFinished) {	
		mMyTime.onTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		mMyTime.onFinish();
	}

	
	public interface MyTime{
		public void onTick(long millisUntilFinished);
		public void onFinish();
	}
}
