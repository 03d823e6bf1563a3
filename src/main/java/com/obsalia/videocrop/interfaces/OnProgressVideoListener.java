/*
 * Receives playback progress as a time, its maximum and a float scale.
 */
package com.obsalia.videocrop.interfaces;

public interface OnProgressVideoListener {
    void updateProgress(int time, int max, float scale);
}
