/*
 * Drives the recording button from two Runnables posted on the view's own queue. The first fires
 * after the system long-press timeout, marks recording and notes the start in uptime milliseconds;
 * the second redraws about every 16 ms and ends the recording at the maximum. isRecording and
 * startTime are shared by the touch handler, both runnables and onDraw. finishRecord and the
 * short-release path both clear the flag, cancel the redraw loop and redraw before calling the
 * listener.
 */
package com.obsalia.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 长按录制按钮
 * A long press starts recording: the button grows and a ring fills clockwise over the maximum
 * time. Lifting the finger, or reaching the maximum, finishes the recording. Lifting before the
 * minimum time reports the seconds recorded instead of finishing.
 */
public class CircleButtonView extends View {

    /**
     * 最长录制时间（秒）
     */
    private static final int MAX_TIME = 12;
    /**
     * 最短录制时间（秒）
     */
    private static final int MIN_TIME = 1;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private OnLongClickListener onLongClickListener;

    /**
     * Set only by longPressRunnable; cleared by finishRecord, by a release under the minimum and
     * on detaching.
     */
    private boolean isRecording;
    /**
     * The base for both the ring sweep and the elapsed seconds; uptime does not jump when the wall
     * clock is changed.
     */
    private long startTime;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isRecording = true;
            startTime = SystemClock.uptimeMillis();
            if (onLongClickListener != null) {
                onLongClickListener.onLongClick();
            }
            // Posted rather than run directly, so the first progress frame comes after onLongClick
            // has returned.
            post(progressRunnable);
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that is still queued after the recording has ended stops here instead of
            // redrawing.
            if (!isRecording) {
                return;
            }
            // Checked before each redraw, so the recording ends within about one 16 ms frame of
            // MAX_TIME (12 000 ms), even while the finger is still down.
            if (SystemClock.uptimeMillis() - startTime >= MAX_TIME * 1000L) {
                finishRecord();
                return;
            }
            invalidate();
            postDelayed(this, 16);
        }
    };

    public CircleButtonView(Context context) {
        this(context, null);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Five density-independent pixels in screen pixels, e.g. 15 px at density 3.
        strokeWidth = 5 * context.getResources().getDisplayMetrics().density;
        outerPaint.setColor(Color.parseColor("#DDDDDD"));
        innerPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.parseColor("#00A653"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Idle: a grey ring around a white disc. Recording: the disc shrinks and the ring fills.
        float outerRadius = isRecording ? radius : radius * 0.8f;
        float innerRadius = isRecording ? radius * 0.5f : radius * 0.6f;
        canvas.drawCircle(cx, cy, outerRadius, outerPaint);
        canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        if (isRecording) {
            // The oval is inset by half the stroke so the ring stays inside the view.
            float half = strokeWidth / 2f;
            oval.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
            float elapsed = SystemClock.uptimeMillis() - startTime;
            // Example: 6 s elapsed gives 360 * 6000 / 12000 = 180 degrees, drawn clockwise from
            // the top at -90. The min keeps the sweep at 360 once the maximum has passed.
            float sweep = Math.min(360f, 360f * elapsed / (MAX_TIME * 1000f));
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While recording, the release is still handled even if the button was disabled meanwhile
        // (the screen disables it for a moment when recording starts).
        if (!isEnabled() && !isRecording) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A release before the timeout removes this callback, so a short tap never starts
                // recording and only consumes the event.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (isRecording) {
                    // Whole seconds, truncated: 900 ms gives 0, which is below MIN_TIME, so the
                    // listener gets onNoMinRecord(0) and no finish call.
                    int seconds = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
                    if (seconds < MIN_TIME) {
                        isRecording = false;
                        removeCallbacks(progressRunnable);
                        invalidate();
                        if (onLongClickListener != null) {
                            onLongClickListener.onNoMinRecord(seconds);
                        }
                    } else {
                        finishRecord();
                    }
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view.
                return true;
            default:
                return true;
        }
    }

    private void finishRecord() {
        isRecording = false;
        removeCallbacks(progressRunnable);
        invalidate();
        if (onLongClickListener != null) {
            onLongClickListener.onRecordFinishedListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending callbacks are removed so neither runnable runs on a detached view; the listener
        // is not told that recording stopped.
        removeCallbacks(longPressRunnable);
        removeCallbacks(progressRunnable);
        isRecording = false;
        super.onDetachedFromWindow();
    }

    public interface OnLongClickListener {
        /**
         * 长按开始录制
         */
        void onLongClick();

        /**
         * 录制结束（松手或到达最长时间）
         */
        void onRecordFinishedListener();

        /**
         * 未达到最短录制时间就松手，currentTime为已录制的秒数
         */
        void onNoMinRecord(int currentTime);
    }
}
