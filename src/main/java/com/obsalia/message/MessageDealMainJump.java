/*
 * Message object carrying a tag string and an int position, with JUMP_TAG and FINISH_TAG as its
 * two predefined tag values.
 */
package com.obsalia.message;

public class MessageDealMainJump {
    public static final String JUMP_TAG = "MainActivityJumpToFragment";
    public static final String FINISH_TAG = "FinishActivity";
    public String mainTag;//fragement tag
    public int position; //fragement position

    public MessageDealMainJump(String mainTag, int position) {
        this.mainTag = mainTag;
        this.position = position;
    }

    /**
     * Position is left at its default of 0, so receivers cannot tell this apart from an explicit
     * position 0.
     */
    public MessageDealMainJump(String mainTag) {
        this.mainTag = mainTag;
    }

    @Override
    public String toString() {
        return "MessageDealMainJump{" +
                "mainTag='" + mainTag + '\'' +
                ", position=" + position +
                '}';
    }
}
