package com.obsalia.videolibrary.listener;

/**
 * Recording errors of NmrCameraView.
 */
public interface ErrorListener {

    /**
     * The camera could not be opened or recording failed.
     */
    void onError();

    /**
     * The microphone could not be used, mostly for want of the record-audio permission.
     */
    void AudioPermissionError();
}
