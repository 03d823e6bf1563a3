/*
 * Stand-in for EasyAR's Scene view (not served by any registry here). There is no AR renderer or
 * camera here: the view shows a black background, it counts as loaded at once (runOnLoaded runs
 * the task on the main thread), scripts and messages go nowhere and a loaded manifest is only
 * kept. Having no camera image, the tracker takes a target it loads as in view: onLoad(true) is
 * followed by onFound(). A snapshot is the view as drawn (its size, at least 1 x 1 px).
 */
package cn.easyar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
    private String manifestPath;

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
        manifestPath = uriTranslator == null ? manifestUrl : uriTranslator.tryTranslateUriPathToLocalPath(manifestUrl);
    }

    public void sendMessage(String msg, String[] info) {
    }

    public void preLoadTarget(String targetDesc, final PreLoadCallback callback) {
        handler.post(() -> {
            callback.onLoad(true);
            callback.onFound();
        });
    }

    public void snapShot(final AsyncCallback<Bitmap> callback) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            callback.onSuccess(bitmap);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
