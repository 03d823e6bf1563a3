/*
 * Draws a row of small page-indicator dots centred on the screen width. The dot at the current
 * page index is filled a darker grey and the others a lighter grey. Sizes and the starting
 * position are fixed once in the constructor. notifyDataChanged only stores the index and requests
 * a redraw.
 */
package com.obsalia.view.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obberex.obsalia.R;

public class DotView extends View {

    private Paint mPaint = new Paint();
    private int totalPage = 2;
    private float radius;
    private float padding;
    private float startX;
    private int currentPage;

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        float dm = context.getResources().getDisplayMetrics().density;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        radius = 3 * dm;
        padding = 10 * dm;
        // The row is centred on the full screen width, not the view width. For example, density 2
        // on a 1080 px screen gives radius 6 and padding 20. The row then spans 24 + 20 = 44 px,
        // so startX = (1080 - 44) / 2 + 6 = 524.
        startX = (widthPixels - totalPage * radius * 2 - (totalPage - 1) * padding) / 2 + radius;
    }

    public void notifyDataChanged(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX;
        for (int i = 0; i < totalPage; i++) {
            // An index outside 0 and 1 leaves every dot light.
            if (i == currentPage) {
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.Gray_B2B2B2));
            } else {
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.Gray_DEDEDE));
            }
            // The centre y equals the radius, so the dots touch the top edge.
            canvas.drawCircle(x, radius, radius, mPaint);
            x += radius * 2 + padding;
        }
    }
}
