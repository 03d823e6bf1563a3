/*
 * Draws a numeric keypad on a grey background, placing each key's content at fixed fractions of
 * the screen width and not at key.x. The layout this implies has three digit columns, each 7/27 of
 * the width (7/9 in total), and a right column from 7/9 to the edge. The -5 key and the 4897 key
 * each span two rows there, since their blocks are key.height << 1 tall. The grid drawn last uses
 * the same fractions, so the key positions and the lines must be changed together.
 */
package com.obsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.obberex.obsalia.R;

import java.util.List;

/**
 * 自定义键盘2
 */
public class NmrKeyboardView2 extends KeyboardView {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private float mDensity;

    public NmrKeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Screen size and density are taken once, at construction; drawing assumes the keyboard
        // spans the full screen width.
        this.mWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.mHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The density scales the label size: at density 3, 24 * 3 gives 72 px text.
        this.mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Paint paint = new Paint();// 创建画笔

        List<Keyboard.Key> keys = getKeyboard().getKeys();
        // Filling the whole canvas first gives the background that the -5 block repaints with the
        // same grey.
        canvas.drawColor(ContextCompat.getColor(mContext, R.color.Gray_F6F6F7));

        for (Keyboard.Key key : keys) {
            Rect rect = new Rect();

            // The paint is reset for every key, because the 4897 and -5 cases change its colour.
            paint.setColor(ContextCompat.getColor(mContext, R.color.Black_333333));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setTextSize(24 * mDensity);
            paint.setStrokeWidth(1f);

            // Keys whose first code matches no case are not drawn at all.
            switch (key.codes[0]) {
                case 4896:
                    // Code 4896 puts its icon in the third column at 35/54 of the width; with a
                    // width of 1080 the centre is 700, so a 64 px icon spans 668 to 732.
                    // Multiplying before dividing keeps the integer result exact.
                    key.icon.setBounds(mWidth * 35 / 54 - (key.icon.getIntrinsicWidth() >> 1), key.y
                            + (key.height >> 1) - (key.icon.getIntrinsicHeight() >> 1), mWidth * 35 / 54 + (key.icon.getIntrinsicWidth() >> 1), key.y + (key.height >> 1)
                            + (key.icon.getIntrinsicHeight() >> 1));

                    key.icon.draw(canvas);
                    break;
                case -5:
                    // The two-row block from 7/9 of the width to the edge is repainted in the
                    // background colour, and the icon is centred at 8/9 of the width (the middle
                    // of that column) and at key.y + key.height (the middle of the two rows); with
                    // a width of 1080 that is x = 960.
                    paint.setColor(ContextCompat.getColor(mContext, R.color.Gray_F6F6F7));
                    canvas.drawRect(mWidth * 7 / 9, key.y, mWidth, key.y + (key.height << 1), paint);
                    key.icon.setBounds(mWidth * 8 / 9 - (key.icon.getIntrinsicWidth() >> 1), key.y
                            + key.height - (key.icon.getIntrinsicHeight() >> 1), mWidth * 8 / 9 + (key.icon.getIntrinsicWidth() >> 1), key.y + key.height
                            + (key.icon.getIntrinsicHeight() >> 1));

                    key.icon.draw(canvas);
                    break;
                case 4897:
                    // The 4897 key gets a green two-row block with white text centred the same way
                    // as the -5 icon.
                    paint.setColor(ContextCompat.getColor(mContext, R.color.Green_00A653));
                    canvas.drawRect(mWidth * 7 / 9, key.y, mWidth, key.y + (key.height << 1), paint);
                    paint.setColor(ContextCompat.getColor(mContext, R.color.White_FFFFFF));
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);
                    canvas.drawText(key.label.toString(), mWidth * 8 / 9, key.y + key.height
                            + (rect.height() >> 1), paint);
                    break;
                // Digit labels are centred in their columns at 7/54, 7/18 and 35/54 of the width;
                // with a width of 1080 these are 140, 420 and 700, the middles of 0–280, 280–560
                // and 560–840.
                case 48: // 0
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);
                    canvas.drawText(key.label.toString(), mWidth * 7 / 18, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);

                    break;
                case 49: // 1
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 50: // 2
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 18, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 51: // 3
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 35 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 52: // 4
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 53: // 5
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 18, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 54: // 6
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 35 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 55: // 7
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 56: // 8
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 18, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                case 57: // 9
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 35 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
                // Code 46 goes in the first column, next to 0 in the middle column and the 4896
                // icon in the third.
                case 46:
                    paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                    // 画字
                    canvas.drawText(key.label.toString(), mWidth * 7 / 54, key.y + (key.height >> 1)
                            + (rect.height() >> 1), paint);
                    break;
            }
        }

        // The vertical lines at 7/27, 14/27 and 7/9 of the width (280, 560 and 840 for 1080)
        // separate the three digit columns from each other and from the right column.
        paint.setColor(ContextCompat.getColor(mContext, R.color.Gray_CCCCCC));
        // 垂直线
        canvas.drawLine(mWidth * 7 / 27, 0, mWidth * 7 / 27, mHeight, paint);
        canvas.drawLine(mWidth * 14 / 27, 0, mWidth * 14 / 27, mHeight, paint);
        canvas.drawLine(mWidth * 7 / 9, 0, mWidth * 7 / 9, mHeight, paint);

        // 水平线
        canvas.drawLine(0, getHeight() >> 2, mWidth * 7 / 9, getHeight() >> 2, paint);
        // Only the half-height line crosses the full width, separating the two double-height right
        // keys; the quarter and three-quarter lines stop at 7/9 so that they do not cut through
        // those keys.
        canvas.drawLine(0, getHeight() >> 1, mWidth, getHeight() >> 1, paint);
        canvas.drawLine(0, (getHeight() * 3) >> 2, mWidth * 7 / 9, (getHeight() * 3) >> 2, paint);
    }
}
