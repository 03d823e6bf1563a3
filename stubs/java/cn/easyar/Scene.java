/*
 * Stand-in for EasyAR's Scene view (not served by any registry here). There is no AR renderer or
 * camera tracker here: the view shows nothing, it counts as loaded at once (runOnLoaded runs the
 * task on the main thread), scripts, manifests and messages go nowhere, a target to preload is
 * reported as not loaded (onLoad(false)) and never found, and a snapshot fails.
 */
package cn.easyar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Scene extends View {

    public interface IUriTranslator {
        String tryTranslateUriPathToLocalPath(String uri);
    }

    public interface IReceiver {
        void receiveMessage(String msg, String[] info);
    }

    public interface PreLoadCallback {
        void onLoad(boolean status);

        void onFound();

        void onLost();
    }

    public interface AsyncCallback<T> {
        void onSuccess(T result);

        void onFail(Throwable t);
    }

    private static IUriTranslator uriTranslator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IReceiver receiver;

    public Scene(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void setUriTranslator(IUriTranslator translator) {
        uriTranslator = translator;
    }

    public void runOnLoaded(Runnable runnable) {
        handler.post(runnable);
    }

    public void setMessageReceiver(IReceiver receiver) {
        this.receiver = receiver;
    }

    public void loadJavaScript(String path, String script) {
    }

    public void loadManifest(String manifestUrl) {
    }

    public void sendMessage(String msg, String[] info) {
    }

    public void preLoadTarget(String targetDesc, final PreLoadCallback callback) {
        handler.post(() -> callback.onLoad(false));
    }

    public void snapShot(final AsyncCallback<Bitmap> callback) {
        handler.post(() -> callback.onFail(new IllegalStateException("no AR renderer to take a snapshot from")));
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
