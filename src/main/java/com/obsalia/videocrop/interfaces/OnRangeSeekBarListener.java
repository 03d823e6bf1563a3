/*
 * Receives range seek bar thumb events: creation, drag start, each move and drag stop. Each event
 * carries the bar, the thumb index and its value.
 */
package com.obsalia.videocrop.interfaces;

import com.obsalia.videocrop.widget.RangeSeekBarView;

public interface OnRangeSeekBarListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
