/*
 * Replacement for EaseUI's EaseSmileUtils (not served by any registry here): own code written from
 * its callers. Turns the emoji texts of the default group into their pictures.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {

    /** Every occurrence of a known emoji text gets an ImageSpan with its picture. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text);
        String plain = text.toString();
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String emojiText = emojicon.getEmojiText();
            int start = plain.indexOf(emojiText);
            while (start >= 0) {
                int end = start + emojiText.length();
                spannable.setSpan(new ImageSpan(context, emojicon.getIcon()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = plain.indexOf(emojiText, end);
            }
        }
        return spannable;
    }
}
