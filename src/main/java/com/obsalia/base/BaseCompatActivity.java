/*
 * Minimal AppCompat base that sets light status bar mode and keeps StaticContext.CONTEXT on the
 * live activity, setting it in onCreate and again on every resume.
 */
package com.obsalia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.obsalia.util.AppLog;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StatusBarUtil;

public class BaseCompatActivity extends AppCompatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        StaticContext.CONTEXT = this;
        AppLog.e("StaticContext.CONTEXT-------------->" + StaticContext.CONTEXT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticContext.CONTEXT = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, and only if no other activity has taken the global
        // context since.
        if (StaticContext.CONTEXT == this) {
            StaticContext.CONTEXT = getApplicationContext();
        }
        super.onDestroy();
    }
}
