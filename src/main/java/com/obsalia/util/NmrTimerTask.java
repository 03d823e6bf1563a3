/*
 * Calls a listener over and over on a java.util.Timer thread, first at once and then at a fixed
 * period. cancelTask stops the timer and drops it, so a later startTask creates a fresh one.
 */
package com.obsalia.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器，按固定间隔重复回调
 */
public class NmrTimerTask {
    private Timer mTimer;
    private final int DEFAULT_TIME = 4 * 1000; // 默认间隔 4秒
    private OnTimeOutListener listener;

    public NmrTimerTask(OnTimeOutListener listener) {
        this.listener = listener;
        mTimer = new Timer();
    }

    public void startTask() {
        startTask(0);
    }

    public void startTask(int recycleTime) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // A period of 0 selects the 4000 ms default.
        mTimer.schedule(new TimerTask() {
            public void run() {
                listener.onTimeOut();
            }
        }, 0, recycleTime == 0 ? DEFAULT_TIME : recycleTime);
    }

    public void cancelTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 定时监听
     *
     */
    public interface OnTimeOutListener {
        public void onTimeOut();
    }

}
