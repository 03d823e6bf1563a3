/*
 * Draws white corner brackets over the image after the image itself is drawn. At each of the four
 * corners two lines meet, each 18 dp long with a 5 dp stroke, placed from the view's current width
 * and height.
 */
package com.obsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class WhiteScanImageView extends ImageView {
    private Context context;
    public WhiteScanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WhiteScanImageView(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int with = this.getWidth();
        int height=this.getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // At density 2, t(5) gives a 10 px stroke and t(18) gives 36 px lines.
        paint.setStrokeWidth(t(5));// 设置画笔粗细
        // 左上角
         canvas.drawLine(0, 0, 0, t(18), paint);
        canvas.drawLine(0, 0, t(18), 0, paint);
        canvas.drawLine(0, height-t(18), 0, height, paint);
        canvas.drawLine(0, height, t(18), height, paint);
        canvas.drawLine(with- t(18), 0, with, 0, paint);
        canvas.drawLine(with,  0, with, t(18), paint);
        canvas.drawLine(with, height-t(18), with, height, paint);
        canvas.drawLine(with-t(18), height, with, height, paint);
    }
    public int dp2px(float dpVal) {
        // applyDimension scales by the display density, and the cast truncates toward zero, so 1.5
        // dp at density 1.5 gives 2.25 and becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
    /**
     * Shorthand used for every size in onDraw.
     */
    public int t(float dp){
        return dp2px(dp);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
