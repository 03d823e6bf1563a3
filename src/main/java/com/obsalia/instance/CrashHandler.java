/*
 * Logs every uncaught exception and its stack trace, then passes it to whatever uncaught-exception
 * handler was the default when this object was built.
 */
package com.obsalia.instance;

import com.obsalia.util.AppLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * The instance must exist before it can be installed, so this captures the handler that was in
     * place earlier rather than this one.
     */
    private Thread.UncaughtExceptionHandler mDefaultUEH;

    public CrashHandler() {
        AppLog.w( TAG + "::------------ CustomExceptionHandler ------------");
        // initial with default uncaught exception handler
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppLog.w( TAG + "::------------ uncaughtException ------------ " + ex.getMessage());
        ex.printStackTrace();

        // Delegating keeps the platform's usual crash handling after the log lines.
        mDefaultUEH.uncaughtException(thread, ex);
    }
}
