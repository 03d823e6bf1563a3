/*
 * Turns bracketed tokens in a text into inline images for display. Each match is looked up in the
 * emoji_name string array, and a hit uses the same index into emoji_icon for its drawable. The
 * drawable is sized to an 18 dp square using the screen density and covers the token's characters
 * through an ImageSpan. Tokens not in the array stay as plain text, and a name listed twice
 * resolves to its first index.
 */
package com.obsalia.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.obberex.obsalia.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    /**
     * 解析[xx]成表情
     */
    public static SpannableStringBuilder parseEmo(Context c, String content) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        String[] emoName = c.getResources().getStringArray(R.array.emoji_name);
        List<String> emoList = Arrays.asList(emoName);
        // The match is non-greedy, so "[a][b]" yields two tokens rather than one spanning both.
        Pattern p = Pattern.compile("\\[(.*?)\\]");
        Matcher m = p.matcher(content);
        float density = c.getResources().getDisplayMetrics().density;
        while(m.find()) {
            String tmp = m.group();
            if (-1 != emoList.indexOf(tmp)) {
                // 表情图片按名称下标取自 emoji_icon
                TypedArray icons = c.getResources().obtainTypedArray(R.array.emoji_icon);
                Drawable drawable = ContextCompat.getDrawable(c, icons.getResourceId(emoList.indexOf(tmp), 0));
                icons.recycle();
                drawable.setBounds(0, 0, (int) (18 * density), (int) (18 * density));
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
