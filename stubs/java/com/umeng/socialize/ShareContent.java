/*
 * Stand-in for UMeng share's ShareContent (not served by any registry here): the content of one
 * share, filled through its protected fields by the app's subclass.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {

    protected String mTitle;
    protected String mText;
    protected String mTargetUrl;
    protected UMImage mMedia;

    public ShareContent() {
    }
}
