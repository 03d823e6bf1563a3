/*
 * Reports a trim run: its start, progress text, the finished output URI, a failure message, or
 * cancellation.
 */
package com.obsalia.videocrop.interfaces;

public interface OnTrimVideoListener {

    void onStartCompress();

    void onProgress(String progress);

    void onFinishCompress(String uri);

    void onFailure(String failure);

    void onCancel();

}
