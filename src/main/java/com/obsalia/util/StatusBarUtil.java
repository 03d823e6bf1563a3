/*
 * Sets status and navigation bar appearance on an activity's window by API level. KitKat uses
 * translucent window flags, while Lollipop and later clear those flags, draw the bar backgrounds
 * and set colours plus system UI visibility bits. Several methods do nothing on older levels.
 * fitNmrAppStatusBar goes with the translucent modes by sizing a placeholder view to the status
 * bar height.
 */
package com.obsalia.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 状态栏帮助类：沉浸式状态栏、浅色状态栏、全屏
 */
public class StatusBarUtil {

    public static boolean isXiaomi() {
        // Case-insensitive match on Build.MANUFACTURER; fitNmrAppStatusBar uses it with isMeizu.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 状态栏高度(px)，取系统dimen "status_bar_height"
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimen up by name; 0 when the resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 浅色状态栏：白底，深色图标和文字。Android 6.0以下不支持深色图标，保持系统状态栏
     */
    public static void statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // The translucent flag has to be cleared for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = window.getDecorView();
            // ORs in the light flag so visibility bits already set stay on.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 透明状态栏，内容从屏幕顶端开始绘制（需要布局自己留出状态栏高度，见fitNmrAppStatusBar）
     *
     * @param lightStatusBar true时状态栏图标为深色（Android 6.0起）
     */
    public static void setStatusBarTranslucent(Activity activity, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN draws content under the status bar; LAYOUT_STABLE keeps the layout
            // insets steady when bars show or hide.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // Replaces all existing visibility bits, so a light flag set earlier is dropped unless
            // lightStatusBar is true.
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            // KitKat has only the translucent flag; lightStatusBar has no effect there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 让布局中占位的statusBarView与状态栏等高，使下面的内容不被状态栏遮住
     *
     * @param lightStatusBar 同时设为浅色状态栏（深色图标）
     * @param showView       true时显示占位View；只有状态栏被设为透明时（小米、魅族或Android 6.0起，
     *                       与调用方的判断一致）才需要，其他情况隐藏
     */
    public static void fitNmrAppStatusBar(Activity activity, View statusBarView, boolean lightStatusBar, boolean showView) {
        if (lightStatusBar) {
            // Runs even when statusBarView is null.
            statusBarLightMode(activity);
        }
        if (statusBarView == null) {
            return;
        }
        // Example: a device that is neither Xiaomi nor Meizu on Android 5.1 gets the view hidden
        // even with showView true.
        boolean translucent = isXiaomi() || isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (showView && translucent) {
            // statusBarView must already have layout params, as it does once inflated inside a
            // parent layout.
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = getStatusBarHeight(activity);
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 全屏透明：状态栏和导航栏都透明，内容铺满整个窗口
     */
    public static void setActivityTranslucent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both translucent flags are cleared so the explicit transparent colours take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // LAYOUT_HIDE_NAVIGATION only lays content out behind the navigation bar; the bar
            // itself stays visible.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no bar colour API, so the window flags make both bars translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 沉浸式全屏：隐藏状态栏和导航栏，从边缘滑动时暂时显示
     */
    public static void activityFullScreenHideNavigation(Activity activity) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // IMMERSIVE_STICKY exists from KitKat; without it the first touch brings the bars back
            // and clears the hide flags.
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 隐藏状态栏，须在setContentView之前调用
     */
    public static void setFullScreen(Activity activity) {
        // Flag and mask are the same bit, so only FLAG_FULLSCREEN changes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 透明状态栏铺满内容，导航栏保持不变
     */
    public static void makeActivityFullScreenButNoHideBottom(Activity activity) {
        // Same as setStatusBarTranslucent with dark icons off.
        setStatusBarTranslucent(activity, false);
    }

    /**
     * 是否刘海屏。Android 9起由系统报告的屏幕缺口判断，须在窗口显示之后调用才准确
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null before the decor view is attached, which yields false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
