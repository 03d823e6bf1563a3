/*
 * Draws a keypad in its own way instead of the default look. For each key it fills a grey
 * background when the first code is 4896 or -5, centres the label, and centres the icon for -5. It
 * then draws grid lines at thirds of the screen width and quarters of the view height. This
 * assumes a layout of three columns and four rows that fills the screen width. onDraw does not
 * call super, so only what is drawn here appears.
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
import com.obsalia.util.ScreenUtil;

import java.util.List;

/**
 * 自定义键盘
 */
public class NmrKeyboardView extends KeyboardView {
    private Context mContext;

    public NmrKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // A single Paint is used for every key, so each step below sets the colour it needs.
        Paint paint = new Paint();// 创建画笔

        List<Keyboard.Key> keys = getKeyboard().getKeys();

        for (Keyboard.Key key : keys) {
            // codes[0] is the key's main code; the grey fill is drawn before the label so that the
            // text sits on top.
            if (key.codes[0] == 4896 || key.codes[0] == -5)// 键码为4896或-5的按键
            {
                // 画上色
                paint.setColor(ContextCompat.getColor(mContext, R.color.Gray_CDD1D7));
                canvas.drawRect(key.x, key.y, key.x + key.width, key.y + key.height, paint);
            }

            // The colour is reset after the grey fill so that labels are always drawn in dark
            // text.
            paint.setColor(ContextCompat.getColor(mContext, R.color.Black_333333));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(72);

            if (key.label != null) {
                Rect rect = new Rect();
                // The text bounds give the glyph height, and the baseline is moved down by half of
                // it to centre the text; for example, y=0, height 160 and bounds height 50 give a
                // baseline of 80+25=105.
                paint.getTextBounds(key.label.toString(), 0, key.label.length(), rect);

                // 画字
                canvas.drawText(key.label.toString(), key.x + (key.width >> 1), key.y + (key.height >> 1)
                        + (rect.height() >> 1), paint);
            }

            if (key.codes[0] == -5) {
                // The icon is centred in the key; for example, x=720, width 360 and a 64 px icon
                // give left 900-32=868 and right 932, and the top and bottom are worked out the
                // same way.
                key.icon.setBounds(key.x + (key.width >> 1) - (key.icon.getIntrinsicWidth() >> 1), key.y
                        + (key.height >> 1) - (key.icon.getIntrinsicHeight() >> 1), key.x + (key.width >> 1)
                        + (key.icon.getIntrinsicWidth() >> 1), key.y + (key.height >> 1)
                        + (key.icon.getIntrinsicHeight() >> 1));

                key.icon.draw(canvas);
            }
        }

        // The vertical lines use the screen width rather than the view width, so they fall on the
        // column edges only when the keyboard is as wide as the screen; for a view 800 px high,
        // the horizontal lines fall at 200, 400 and 600.
        paint.setColor(ContextCompat.getColor(mContext, R.color.Black_838383));

        // 垂直线
        canvas.drawLine(ScreenUtil.getScreenWidth() / 3, 0, ScreenUtil.getScreenWidth() / 3, ScreenUtil.getScreenHeight(), paint);
        canvas.drawLine(ScreenUtil.getScreenWidth() * 2 / 3, 0, ScreenUtil.getScreenWidth() * 2 / 3, ScreenUtil.getScreenHeight(), paint);

        // 水平线
        canvas.drawLine(0, getHeight() >> 2, ScreenUtil.getScreenWidth(), getHeight() >> 2, paint);
        canvas.drawLine(0, getHeight() >> 1, ScreenUtil.getScreenWidth(), getHeight() >> 1, paint);
        canvas.drawLine(0, (getHeight() * 3) >> 2, ScreenUtil.getScreenWidth(), (getHeight() * 3) >> 2, paint);
    }
}
