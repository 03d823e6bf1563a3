/*
 * Stand-in for an AR cloud (SPAR) app (its module is not in the checkout and the AR cloud is a
 * host): the addresses and target description of an AR app. The stand-in SPARManager never hands
 * one out; deploying a package fails because the cloud cannot be reached.
 */
package com.obsalia.coreutil.spar;

import android.os.Handler;
import android.os.Looper;

public class SPARApp {

    private final String manifestURL;
    private final String targetURL;
    private final String targetDesc;

    SPARApp(String manifestURL, String targetURL, String targetDesc) {
        this.manifestURL = manifestURL;
        this.targetURL = targetURL;
        this.targetDesc = targetDesc;
    }

    public String getManifestURL() {
        return manifestURL;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public void deployPackage(final AsyncCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFail(new IllegalStateException("AR cloud is not reachable")));
    }
}
