/*
 * Stand-in for an AR cloud (SPAR) app (its module is not in the checkout and the AR cloud is a
 * host): the addresses and target description of an AR app, as the stand-in SPARManager hands
 * them out. Nothing is downloaded here, so deploying the package succeeds at once (on the main
 * thread).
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
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
    }
}
