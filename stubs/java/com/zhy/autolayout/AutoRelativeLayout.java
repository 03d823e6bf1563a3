/*
 * Stand-in for zhy AutoLayout's AutoRelativeLayout (not served by any registry here): a plain
 * RelativeLayout. Sizes in the layouts are used as written; AutoUtils.autoSize scales views that
 * the code asks for.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
