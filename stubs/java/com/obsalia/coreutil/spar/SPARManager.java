/*
 * Stand-in for the AR cloud (SPAR) client (its module is not in the checkout and the AR cloud is a
 * host that does not exist here). The stand-in cloud holds one AR app under every id it is asked
 * for: its manifest and target image are addressed under the server address by that id, and its
 * target description is the id. loadApp reports the download as done (progress 1) and hands the
 * app on the main thread; preloadApps hands the one app of the preload id. Apps handed out are
 * kept, so getAppByTarget finds them. Nothing is downloaded or cached, so an address translates to
 * itself. The access tokens are kept and not checked.
 */
package com.obsalia.coreutil.spar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPARManager {

    private static SPARManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, SPARApp> appsByTarget = new HashMap<>();
    private String serverAddress;
    private String appKey;
    private String appSecret;

    private SPARManager() {
    }

    public static synchronized SPARManager getInstance(Context context) {
        if (instance == null) {
            instance = new SPARManager();
        }
        return instance;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setAccessTokens(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void loadApp(String arId, final AsyncCallback<SPARApp> callback) {
        final SPARApp app = app(arId);
        handler.post(() -> {
            callback.onProgress("download", 1f);
            callback.onSuccess(app);
        });
    }

    public void preloadApps(String preloadId, final AsyncCallback<List<SPARApp>> callback) {
        final List<SPARApp> apps = Collections.singletonList(app(preloadId));
        handler.post(() -> callback.onSuccess(apps));
    }

    /** The app handed out earlier whose target has this description, or null. */
    public SPARApp getAppByTarget(String targetDesc) {
        return appsByTarget.get(targetDesc);
    }

    /** Nothing is cached locally, so the address stays as it is. */
    public String getURLLocalPath(String url) {
        return url;
    }

    private SPARApp app(String id) {
        String root = serverAddress + "/apps/" + id;
        SPARApp app = new SPARApp(root + "/manifest.json", root + "/target.jpg", id);
        appsByTarget.put(id, app);
        return app;
    }
}
