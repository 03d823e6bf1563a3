/*
 * values holds both thumb percentages and is shared by drawing and touch handling. valueToX and
 * xToValue map between a percentage and an x position on the track, which is inset by one thumb
 * width on each side. A touch-down picks the nearest thumb within reach, each move turns the x
 * position into a percentage and passes it through moveThumb, which keeps the range limits, and
 * the listener hears onSeekStart, onSeek and onSeekStop. setThumbValue places a thumb without the
 * range checks and reports through onCreate.
 */
package com.obsalia.videocrop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obsalia.videocrop.interfaces.OnRangeSeekBarListener;

/**
 * 选择视频区间的双滑块: thumb 0 marks the start and thumb 1 the end, both as a percentage (0-100)
 * of the video. The thumbs stay at least the minimum and at most the maximum range apart.
 */
public class RangeSeekBarView extends View {

    public static final int THUMB_START = 0;
    public static final int THUMB_END = 1;

    /**
     * Starts as the whole video, 0 to 100.
     */
    private final float[] values = {0f, 100f};
    private float maxRange = 100f;
    private float minRange = 0f;
    /**
     * Index of the thumb being dragged, or -1 when none is.
     */
    private int pressedThumb = -1;
    private OnRangeSeekBarListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumbs are drawn outside the range, the start one left of its value and the end one right of
     * it, which is why the track is inset by this width.
     */
    private final float thumbWidth;
    private final float trackHeight;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbWidth = dp(14);
        // The track height sets the view's wanted height.
        trackHeight = dp(40);
        trackPaint.setColor(0xFF555555);
        rangePaint.setColor(0x66FFFFFF);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Largest and smallest distance between the thumbs, in percent.
     */
    public void setRange(float maxRange, float minRange) {
        this.maxRange = maxRange;
        // A minimum above the maximum is lowered to it, e.g. 100 against 40 becomes 40, so both
        // limits can hold at once.
        this.minRange = Math.min(minRange, maxRange);
    }

    /**
     * Places a thumb and tells the listener through onCreate.
     */
    public void setThumbValue(int index, float value) {
        // Clamped to 0–100 only; the other thumb and the range limits are not checked.
        values[index] = Math.max(0f, Math.min(100f, value));
        invalidate();
        if (listener != null) {
            listener.onCreate(this, index, values[index]);
        }
    }

    public float getThumbValue(int index) {
        return values[index];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the track plus vertical padding, resolved against the parent's spec; width
        // takes the default size.
        int height = resolveSize((int) (trackHeight + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Inset by one thumb width each side so both thumbs fit inside the view at 0% and 100%.
        float left = getPaddingLeft() + thumbWidth;
        float right = getWidth() - getPaddingRight() - thumbWidth;
        canvas.drawRect(left, top, right, bottom, trackPaint);
        float start = valueToX(values[THUMB_START]);
        float end = valueToX(values[THUMB_END]);
        canvas.drawRect(start, top, end, bottom, rangePaint);
        // Start thumb just left of the range.
        canvas.drawRect(start - thumbWidth, top, start, bottom, thumbPaint);
        // End thumb just right of the range.
        canvas.drawRect(end, top, end + thumbWidth, bottom, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = getNearestThumb(event.getX());
                if (pressedThumb < 0) {
                    // A down away from both thumbs is not consumed, so the gesture is left to
                    // others.
                    return false;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onSeekStart(this, pressedThumb, values[pressedThumb]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb >= 0) {
                    moveThumb(pressedThumb, xToValue(event.getX()));
                    if (listener != null) {
                        listener.onSeek(this, pressedThumb, values[pressedThumb]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb >= 0) {
                    if (listener != null) {
                        listener.onSeekStop(this, pressedThumb, values[pressedThumb]);
                    }
                    // Cleared so moves after the gesture change nothing.
                    pressedThumb = -1;
                }
                return true;
        }
        // Other actions, such as a second pointer, get View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Moves one thumb; the other follows when the range would grow past the maximum.
     */
    private void moveThumb(int index, float value) {
        if (index == THUMB_START) {
            // The start stays in 0 to end − minRange; if the range then passes the maximum, the
            // end follows. Example: max 40, start 20, end 60, start dragged to 10, so the end
            // becomes 50.
            float start = Math.max(0f, Math.min(value, values[THUMB_END] - minRange));
            values[THUMB_START] = start;
            if (values[THUMB_END] - start > maxRange) {
                values[THUMB_END] = start + maxRange;
            }
        } else {
            // Mirror of the start case: the end stays in start + minRange to 100, and the start
            // follows when the range passes the maximum.
            float end = Math.min(100f, Math.max(value, values[THUMB_START] + minRange));
            values[THUMB_END] = end;
            if (end - values[THUMB_START] > maxRange) {
                values[THUMB_START] = end - maxRange;
            }
        }
        invalidate();
    }

    private int getNearestThumb(float x) {
        // Distances are measured to the middle of each drawn thumb box.
        float startDistance = Math.abs(x - (valueToX(values[THUMB_START]) - thumbWidth / 2));
        float endDistance = Math.abs(x - (valueToX(values[THUMB_END]) + thumbWidth / 2));
        float touchRange = thumbWidth * 2;
        // Reach is two thumb widths from a thumb's middle; a tie goes to the start thumb.
        if (startDistance > touchRange && endDistance > touchRange) {
            return -1;
        }
        return startDistance <= endDistance ? THUMB_START : THUMB_END;
    }

    private float valueToX(float value) {
        float left = getPaddingLeft() + thumbWidth;
        // Track width between the insets; this can be 0 or negative before layout.
        float width = getWidth() - getPaddingRight() - thumbWidth - left;
        return left + width * value / 100f;
    }

    private float xToValue(float x) {
        float left = getPaddingLeft() + thumbWidth;
        float width = getWidth() - getPaddingRight() - thumbWidth - left;
        // The result may fall outside 0–100 when the finger leaves the track; moveThumb clamps it.
        // With no track width it returns 0.
        return width <= 0 ? 0 : (x - left) * 100f / width;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
