package com.obsalia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * 富文本帮助类
 * <p>
 * newInstance returns one shared builder for the whole app, so every call works on the same text:
 * setTextValue replaces it, getSpannable().insert(0, "\b\b", 0, 2) puts two placeholder characters
 * in front, and setDrawable then draws an icon over the first one. Callers must use the result
 * right away (e.g. pass it to setText, which copies it) before the next call changes it.
 */
public class SpannableUtil {

    private static SpannableUtil sInstance;

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private SpannableUtil() {
    }

    public static SpannableUtil newInstance() {
        if (sInstance == null) {
            sInstance = new SpannableUtil();
        }
        return sInstance;
    }

    public SpannableStringBuilder getSpannable() {
        return mBuilder;
    }

    /**
     * 替换全部文本，并去掉原有样式。null当作空串
     */
    public SpannableStringBuilder setTextValue(String text) {
        mBuilder.clearSpans();
        mBuilder.clear();
        if (text != null) {
            mBuilder.append(text);
        }
        return mBuilder;
    }

    /**
     * 整段文字设为color
     *
     * @param isReset true时先用text替换原有内容，false时把着色的text追加到末尾
     */
    public SpannableStringBuilder setTextColor(int color, String text, boolean isReset) {
        if (isReset) {
            setTextValue("");
        }
        int start = mBuilder.length();
        if (text != null) {
            mBuilder.append(text);
        }
        mBuilder.setSpan(new ForegroundColorSpan(color), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * 把[start, end)范围内的文字设为color
     *
     * @param isReset true时先用text替换原有内容；false时text被忽略，范围指向现有内容
     */
    public SpannableStringBuilder setTextColor(int color, int start, int end, String text, boolean isReset) {
        if (isReset) {
            setTextValue(text);
        }
        mBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }

    /**
     * 用图片替换第一个字符（通常是先插入的占位符"\b"），图片按原尺寸显示
     */
    public SpannableStringBuilder setDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null && mBuilder.length() > 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mBuilder;
    }
}
