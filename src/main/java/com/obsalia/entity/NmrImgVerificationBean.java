/*
 * Holds two strings, moveImg and background, as a plain bean with getters and setters and no other
 * behavior.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class NmrImgVerificationBean extends BaseFeed {
    private String moveImg;
    private String background;

    public String getMoveImg() {
        return moveImg;
    }

    public void setMoveImg(String moveImg) {
        this.moveImg = moveImg;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
