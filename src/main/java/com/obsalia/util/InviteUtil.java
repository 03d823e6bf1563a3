/*
 * Renders an invite card into one square bitmap, dip2px(200) pixels on each side, that the
 * constructor creates once. Each onDraw call fills the background green, then writes a title, the
 * invite code and a wrapped introduction text. It returns that same bitmap every time, so a later
 * call overwrites what an earlier caller received.
 */
package com.obsalia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.obberex.obsalia.R;
import com.obsalia.entity.NmrInviteCode;

/**
 * <p>Title:InviteUtil</p>
 */
public class InviteUtil {

    private Paint mPaint;
    private Canvas mCanvas;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private Bitmap mBitmap;

    public InviteUtil(Context context) {
        this.mContext = context;
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);  //防抖动
        mPaint.setFakeBoldText(true);//粗体
        // This FILL replaces the STROKE set above, so text is drawn filled.
        mPaint.setStyle(Paint.Style.FILL);

        mWidth = DensityUtil.dip2px(200);
        mHeight = DensityUtil.dip2px(200);

        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    public Bitmap onDraw(NmrInviteCode nmrInviteCode) {
        mCanvas.drawColor(ContextCompat.getColor(mContext, R.color.Green_00A653));
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.White_FFFFFF));
        mPaint.setTextSize(40);

        Rect rect1 = new Rect();
        String one = mContext.getString(R.string.my_invite_code);
        mPaint.getTextBounds(one, 0, one.length(), rect1);
        // Shift binds more loosely than minus, so x is (mWidth - textWidth) / 2; with a 600 px
        // width and 200 px of text, x is 200 and the title is centred.
        mCanvas.drawText(one, mWidth - rect1.width() >> 1, DensityUtil.dip2px(20) + rect1.height(), mPaint);

        mPaint.setColor(ContextCompat.getColor(mContext, R.color.Yellow_FAFC51));
        Rect rect2 = new Rect();
        String two = nmrInviteCode.getInviteCode();
        mPaint.setTextSize(80);
        mPaint.getTextBounds(two, 0, two.length(), rect2);
        // The baseline is (mHeight - textHeight) / 2; with a 600 px height and an 80 px tall code
        // it is 260, so the code sits just above the middle.
        mCanvas.drawText(two, mWidth - rect2.width() >> 1, mHeight - rect2.height() >> 1, mPaint);

        Rect rect3 = new Rect();
        String three = String.format(mContext.getString(R.string.invite_introduce2), nmrInviteCode.getFirstScore(), nmrInviteCode.getShaerMoney());
        // rect3 is measured with mPaint still at size 80 and bold, not with the 40 px paint drawn
        // below; its height is used only for the vertical offset.
        mPaint.getTextBounds(three, 0, three.length(), rect3);


        TextPaint textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.White_FFFFFF));
        textPaint.setTextSize(40);
        textPaint.setAntiAlias(true);
        StaticLayout myStaticLayout = new StaticLayout(three, textPaint, mWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);//获取StaticLayout的实例
        // save and restore keep the translation from carrying over to the next onDraw call on the
        // shared canvas.
        mCanvas.save();
        mCanvas.translate(0.0f, mHeight - rect3.height() * 2 - DensityUtil.dip2px(20));
        myStaticLayout.draw(mCanvas);
        mCanvas.restore();

        return mBitmap;
    }
}
