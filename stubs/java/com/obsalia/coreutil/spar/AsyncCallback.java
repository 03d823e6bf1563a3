/*
 * Stand-in for the AR cloud (SPAR) client's callback (its module is not in the checkout and the AR
 * cloud is a host): result, failure and progress (0..1) of a cloud task.
 */
package com.obsalia.coreutil.spar;

public interface AsyncCallback<T> {

    void onSuccess(T result);

    void onFail(Throwable t);

    void onProgress(String taskName, float progress);
}
