/*
 * Turns the back key into a two-press exit: the first press shows a toast and opens a 2000 ms
 * window, and a second press inside that window finishes every activity in the task's affinity.
 * onKeyDown consumes only the back key and returns false for other keys, so the caller can pass
 * those on to default handling. The reset runnable is posted to the main looper and clears the
 * flag when the window ends.
 */
package com.obsalia.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import com.obberex.obsalia.R;

public class DoubleClickExitHelper {
    private final Activity mActivity;
    private boolean isOnKeyBacking;
    private Handler mHandler;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnKeyBacking) {
                // Cancelling the pending reset keeps it from firing after the activities are
                // finished.
                mHandler.removeCallbacks(onBackTimeRunnable);
                ActivityCompat.finishAffinity(mActivity);// Activity全部退出
            } else {
                isOnKeyBacking = true;
                AppToast.showToast(StaticContext.CONTEXT.getString(R.string.double_click_exit));
                mHandler.postDelayed(onBackTimeRunnable, (long) 2000);
            }
            return true;
        }

        return false;
    }

    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
        }
    };
}
