/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (not served by any registry here): result of an
 * SDK call, as the app implements it.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
