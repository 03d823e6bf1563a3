/*
 * Adds three user-action codes, 101 to 103, to those declared by JZUserAction.
 */
package com.obsalia.videoplayer;

public interface JZUserActionStandard extends JZUserAction{
    int ON_CLICK_START_THUMB=101;
    int ON_CLICK_BLANK=102;
    int ON_CLICK_START_WIFIDIALOG=103;
}
