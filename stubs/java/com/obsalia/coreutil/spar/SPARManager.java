/*
 * Stand-in for the AR cloud (SPAR) client (its module is not in the checkout and the AR cloud is a
 * host that does not exist here). It keeps the server address and tokens it is given; loading or
 * preloading apps fails on the main thread (onFail), no app is known for any target, and nothing
 * is cached, so an address translates to itself.
 */
package com.obsalia.coreutil.spar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class SPARManager {

    private static SPARManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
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
        handler.post(() -> callback.onFail(unreachable()));
    }

    public void preloadApps(String preloadId, final AsyncCallback<List<SPARApp>> callback) {
        handler.post(() -> callback.onFail(unreachable()));
    }

    /** No app has been loaded, so none matches. */
    public SPARApp getAppByTarget(String targetDesc) {
        return null;
    }

    /** Nothing is cached locally, so the address stays as it is. */
    public String getURLLocalPath(String url) {
        return url;
    }

    private Throwable unreachable() {
        return new IllegalStateException("AR cloud " + serverAddress + " is not reachable");
    }
}
