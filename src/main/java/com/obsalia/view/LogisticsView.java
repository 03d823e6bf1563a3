/*
 * Draws a vertical logistics timeline. A "current" marker sits at the first y value and a history
 * marker at each later one, joined by gray 5-px lines. The whole canvas is first shifted down by
 * the first value, and every value is then used as a pixel y offset.
 */
package com.obsalia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.util.DensityUtil;

public class LogisticsView extends View {
    /**
     * Pixel y offsets, one per marker, with index 0 as the current position. The array must not be
     * empty, because onDraw reads index 0.
     */
    private float[] floatCoord;
    Paint paint;
    Bitmap bitmapHistory;
    Bitmap bitmapCurrent;



    public LogisticsView(Context context, float[] floatCoord) {
        super(context);
        this.floatCoord = floatCoord;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context,R.color.Gray_CCCCCC));
        paint.setStrokeWidth(5);
        bitmapHistory = BitmapFactory.decodeResource(context.getResources(),R.mipmap.image_hository_logisitics_postion);
        bitmapCurrent = BitmapFactory.decodeResource(context.getResources(),R.mipmap.image_current_logisitics_postion);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0,floatCoord[0]);
        for (int i = 0; i < floatCoord.length; i++){
            float aFloatCoord = floatCoord[i];
            if (i == 0){
                // Centres the current marker on the history markers' axis by subtracting half the
                // width difference. Example: 40 dp = 80 px, widths 30 and 20: 40 - ((30 - 20) >>
                // 1) = 35.
                canvas.drawBitmap(bitmapCurrent,(DensityUtil.dip2px(40) >> 1) - (bitmapCurrent.getWidth() - bitmapHistory.getWidth() >> 1),aFloatCoord,null);
            }else {
                canvas.drawBitmap(bitmapHistory,DensityUtil.dip2px(40) >> 1,aFloatCoord,null);
                if (i == 1){
                    // Each line runs down the history markers' horizontal centre, from the bottom
                    // of the previous marker to the top of this one. Below index 0 it uses the
                    // current marker's height; otherwise it uses the history marker's height.
                    canvas.drawLine((DensityUtil.dip2px(40) >> 1) + (bitmapHistory.getWidth() >> 1),floatCoord[i - 1] + bitmapCurrent.getHeight(),(DensityUtil.dip2px(40) >> 1) + (bitmapHistory.getWidth() >> 1),aFloatCoord,paint);
                }else {
                    canvas.drawLine((DensityUtil.dip2px(40) >> 1) + (bitmapHistory.getWidth() >> 1),floatCoord[i - 1] + bitmapHistory.getHeight(),(DensityUtil.dip2px(40) >> 1) + (bitmapHistory.getWidth() >> 1),aFloatCoord,paint);
                }


            }


        }
    }


}
