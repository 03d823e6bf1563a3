/*
 * Replacement for EaseUI's EaseEmojicon (not served by any registry here): own code written from
 * its callers. One emoji: its picture and the text it stands for in a message.
 */
package com.hyphenate.easeui.domain;

public class EaseEmojicon {

    public enum Type {
        /** A small emoji inserted into the text. */
        NORMAL,
        /** A big picture sent on its own. */
        BIG_EXPRESSION
    }

    private final int icon;
    private final String emojiText;
    private final Type type;

    public EaseEmojicon(int icon, String emojiText) {
        this(icon, emojiText, Type.NORMAL);
    }

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }
}
