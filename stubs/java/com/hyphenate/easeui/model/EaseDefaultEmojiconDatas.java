/*
 * Replacement for EaseUI's EaseDefaultEmojiconDatas (not served by any registry here): own code
 * written from its callers. The default emoji group: drawables smiley_01..smiley_16 of the app's
 * resources, each standing for a "[name]" text in messages (the same form the app's EmojiUtil
 * parses with R.array.emoji_name).
 */
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.obberex.obsalia.R;

public class EaseDefaultEmojiconDatas {

    private static final String[] EMOJI_TEXTS = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]"
    };

    private static final int[] ICONS = {
            R.drawable.smiley_01, R.drawable.smiley_02, R.drawable.smiley_03, R.drawable.smiley_04,
            R.drawable.smiley_05, R.drawable.smiley_06, R.drawable.smiley_07, R.drawable.smiley_08,
            R.drawable.smiley_09, R.drawable.smiley_10, R.drawable.smiley_11, R.drawable.smiley_12,
            R.drawable.smiley_13, R.drawable.smiley_14, R.drawable.smiley_15, R.drawable.smiley_16
    };

    private static final EaseEmojicon[] DATA = createData();

    private static EaseEmojicon[] createData() {
        EaseEmojicon[] emojicons = new EaseEmojicon[ICONS.length];
        for (int i = 0; i < ICONS.length; i++) {
            emojicons[i] = new EaseEmojicon(ICONS[i], EMOJI_TEXTS[i]);
        }
        return emojicons;
    }

    public static EaseEmojicon[] getData() {
        return DATA.clone();
    }
}
