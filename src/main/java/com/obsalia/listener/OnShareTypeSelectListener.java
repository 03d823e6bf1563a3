/*
 * Share-target callback with five argument-less methods, one per target named in the method.
 */
package com.obsalia.listener;

public interface OnShareTypeSelectListener {
    void share2QQ();

    void share2Qzone();

    void share2Wx();

    void share2WxCircle();

    void share2Weibo();
}
