package com.obsalia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its listener (usually an Activity or Fragment) only weakly, so pending
 * messages do not keep a closed screen alive. Messages arriving after the listener was collected
 * are dropped.
 */
public class HandlerUtils {

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    /**
     * Runs on the main looper, so handlerMessage may touch views.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<OnReceiveMessageListener> mListenerReference;

        public WeakHandler(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            mListenerReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener listener = mListenerReference.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }
}
