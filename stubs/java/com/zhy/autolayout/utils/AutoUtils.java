/*
 * Replacement for zhy AutoLayout's AutoUtils (not served by any registry here): own code written
 * from its callers. autoSize treats a view's px sizes (layout width/height, margins, padding, text
 * size) as sizes on the design screen and scales them by screen width / design width. The design
 * width comes from the manifest meta-data "design_width"; without it the factor is 1 and nothing
 * changes. Each view is scaled once.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {

    private static final String KEY_DESIGN_WIDTH = "design_width";

    private static final Set<View> SIZED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void autoSize(View view) {
        if (view == null || !SIZED.add(view)) {
            return;
        }
        float factor = getFactor(view.getContext());
        if (factor == 1f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scale(params.width, factor);
            }
            if (params.height > 0) {
                params.height = scale(params.height, factor);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scale(margins.leftMargin, factor), scale(margins.topMargin, factor),
                        scale(margins.rightMargin, factor), scale(margins.bottomMargin, factor));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scale(view.getPaddingLeft(), factor), scale(view.getPaddingTop(), factor),
                scale(view.getPaddingRight(), factor), scale(view.getPaddingBottom(), factor));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
        }
    }

    private static int scale(int px, float factor) {
        return Math.round(px * factor);
    }

    private static float getFactor(Context context) {
        int designWidth = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidth = info.metaData.getInt(KEY_DESIGN_WIDTH, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            designWidth = 0;
        }
        if (designWidth <= 0) {
            return 1f;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth / (float) designWidth;
    }
}
