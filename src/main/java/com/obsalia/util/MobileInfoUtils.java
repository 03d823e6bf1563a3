/*
 * Opens a device maker's auto-start settings screen, chosen from Build.MANUFACTURER, and falls
 * back to this app's system details page; also tells whether the maker is Samsung.
 */
package com.obsalia.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 手机厂商相关：自启动管理页面、三星机型判断
 */
public class MobileInfoUtils {

    /**
     * 是否三星手机
     */
    public static boolean isSanXin() {
        // Case-insensitive, so "Samsung" and "SAMSUNG" both match.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 打开本机的自启动管理页面，让用户允许应用后台运行。厂商页面不存在时打开本应用的详情设置页
     */
    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the call work from a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lower-casing lets a maker name like "Xiaomi" match the "xiaomi" case.
        ComponentName componentName = getAutoStartComponent(Build.MANUFACTURER.toLowerCase());
        if (componentName != null) {
            intent.setComponent(componentName);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                AppLog.e("MobileInfoUtils: " + e.getMessage());
            }
        }
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package" URI points the details page at this app.
        settings.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Unlike the vendor launch, this start is not caught, so an exception here reaches the
        // caller.
        context.startActivity(settings);
    }

    /**
     * 各厂商的自启动管理界面，未知厂商返回null
     */
    private static ComponentName getAutoStartComponent(String manufacturer) {
        // Matching is exact on the lower-cased name; "honor" shares the Huawei screen.
        switch (manufacturer) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
            case "samsung":
                return new ComponentName("com.samsung.android.sm",
                        "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
            default:
                return null;
        }
    }
}
