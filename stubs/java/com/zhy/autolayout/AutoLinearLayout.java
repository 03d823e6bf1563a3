/*
 * Stand-in for zhy AutoLayout's AutoLinearLayout (not served by any registry here): a plain
 * LinearLayout. Sizes in the layouts are used as written; AutoUtils.autoSize scales views that the
 * code asks for.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
