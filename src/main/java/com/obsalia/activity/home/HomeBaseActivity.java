/*
 * Base activity for home screens. It registers itself as the app-wide static context, installs a
 * crash handler in debug builds, hides the soft keyboard when the user touches outside a focused
 * EditText, and throttles rapid taps. Both touch features run in dispatchTouchEvent before any
 * view sees the event. They share lastClickTime, which moves, cancels and keyboard dismissals
 * reset.
 */
package com.obsalia.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obsalia.instance.CrashHandler;
import com.obsalia.util.AppLog;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StatusBarUtil;

public class HomeBaseActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the last ACTION_DOWN that was let through; 0 means no throttle
     * window is active.
     */
    long lastClickTime = 0;
    //Fragment管理
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //改变沉浸式状态栏为白色
        StatusBarUtil.statusBarLightMode(this);
        //获取Fragment管理器
        fragmentManager = getSupportFragmentManager();
        StaticContext.CONTEXT = this;
        if (AppLog.DEBUG){
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on every start so the static context points at the most recently started
        // activity after returning from another screen.
        StaticContext.CONTEXT = this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Resetting to 0 makes the isFastDoubleClick check below accept this tap, so a tap
            // that dismisses the keyboard is never swallowed.
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken(), v, ev);
                lastClickTime=0l;
            }
            // Returning true consumes the down event, so no view receives it.
            if(isFastDoubleClick()){
                return true;
            }
        }
        // A move ends the throttle window, so the next press after a drag always goes through.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            lastClickTime = 0l;
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastClickTime = 0l;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty hook called right after the keyboard is hidden; subclasses can override it to react to
     * the same touch.
     */
    public void cancel(View v, MotionEvent ev){

    }

    private boolean isHideInput(View v, MotionEvent ev) {
        boolean isInsideEditText=false;
        if (v == null || !(v instanceof EditText)) {
            return false;
        }

        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // The comparisons are strict, so a touch exactly on the edge counts as outside and hides
        // the keyboard.
        isInsideEditText = ((ev.getX() > left && ev.getX() < right
                && ev.getY() > top && ev.getY() < bottom));
        return !isInsideEditText;
    }

    private void HideSoftInput(IBinder token, View v, MotionEvent ev) {
        if (token != null) {
            InputMethodManager im= (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            this.cancel(v,ev);
        }
    }

    /**
     * Example: downs at 5000, 5600 and 6200 ms. The first records 5000 and passes. The second is
     * 600 ms later, so it is blocked and the time is not updated. The third is 1200 ms after 5000,
     * so it passes and records 6200. Blocked taps never extend the window.
     */
    boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if(0 == lastClickTime){
            lastClickTime=time;
            return false;
        }
        long timeD = time - lastClickTime;
        if (timeD <= 1000) {
            return true;
        }
        lastClickTime=time;
        return false;
    }

}
