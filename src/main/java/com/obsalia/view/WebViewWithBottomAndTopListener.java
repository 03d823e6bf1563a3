/*
 * WebView subclass that only forwards the three standard constructors, so it can be built from
 * code or inflated from XML with or without a default style attribute.
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;



public class WebViewWithBottomAndTopListener extends WebView {
    public WebViewWithBottomAndTopListener(Context context) {
        super(context);
    }

    public WebViewWithBottomAndTopListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewWithBottomAndTopListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
