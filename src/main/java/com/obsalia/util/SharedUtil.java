/*
 * Wraps one private preferences file with typed getters and setters, each fetching the preferences
 * afresh. Writes use apply, so they are visible in memory at once and reach disk in the
 * background. clearData removes the logged-in user's keys in one edit and resets the Constant
 * login fields.
 */
package com.obsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 本地存储（SharedPreferences）
 * <p>
 * Simple values are stored as they are. Objects and lists are stored as fastjson text and parsed
 * back into the class the caller names, so a stored object only keeps the fields its getters and
 * setters expose. Uses the application context of StaticContext.appContext, or of
 * StaticContext.CONTEXT while appContext is not set.
 */
public class SharedUtil {

    /**
     * Changing this name points every read at a new, empty file.
     */
    private static final String PREFERENCE_NAME = "obsalia_preference";

    /**
     * 退出登录时清除的键：登录用户的资料和他的小店。记住的用户名"username"和各种提示标记保留
     */
    private static final String[] MEMBER_KEYS = {
            SharedKey.NMR_MEMBER,
            SharedKey.TOKEN,
            SharedKey.USERID,
            SharedKey.INVITATIONCODE,
            SharedKey.EXPPOINTS,
            SharedKey.SIGNATURE,
            SharedKey.MY_STORE_MEMBER_ID,
            SharedKey.MY_STORE_TITLE,
            SharedKey.MY_STORE_DETAIL
    };

    private static SharedPreferences getPreferences() {
        // appContext is preferred; CONTEXT is used only while appContext is unset.
        Context context = StaticContext.appContext != null ? StaticContext.appContext
                : StaticContext.CONTEXT.getApplicationContext();
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存为true
     */
    public static void setPreferBool(String key) {
        setPreferBool(key, true);
    }

    public static void setPreferBool(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存过时为false
     */
    public static boolean getPreferBool(String key) {
        // A flag never set and one set to false read the same.
        return getPreferences().getBoolean(key, false);
    }

    public static void setPreferStr(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 未保存过时为""
     */
    public static String getPreferStr(String key) {
        return getPreferences().getString(key, "");
    }

    public static void setPreferInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * 未保存过时为-1
     */
    public static int getPreferInt(String key) {
        // Because -1 stands for a missing key, a stored -1 cannot be told apart from no value.
        return getPreferences().getInt(key, -1);
    }

    /**
     * 以JSON保存对象或列表，null等于remove
     */
    public static void setObj(String key, Object obj) {
        if (obj == null) {
            remove(key);
            return;
        }
        // The stored fastjson text is what getObj and getList parse later.
        getPreferences().edit().putString(key, JSON.toJSONString(obj)).apply();
    }

    /**
     * 读取setObj保存的对象。没有保存过或内容无法解析成clazz时返回null
     */
    public static <T> T getObj(String key, Class<T> clazz) {
        String json = getPreferences().getString(key, null);
        // Missing or blank text returns null without calling the parser.
        if (StrUtil.isBlank(json)) {
            return null;
        }
        try {
            // Any parse error is caught, logged with the key and turned into null.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            AppLog.e("SharedUtil.getObj " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 读取setObj保存的列表，元素解析成clazz。没有保存过或无法解析时返回null
     */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        String json = getPreferences().getString(key, null);
        if (StrUtil.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            AppLog.e("SharedUtil.getList " + key + ": " + e.getMessage());
            return null;
        }
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * 退出登录：清除登录用户的本地数据，并清空Constant中的登录信息
     */
    public static void clearData() {
        // All removals go into one editor and one apply, so they are committed together.
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : MEMBER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
        // The in-memory login fields are reset to "" after the stored values are removed.
        Constant.MEMBERID = "";
        Constant.MEMBERNAME = "";
        Constant.TOKEN = "";
        Constant.MEMBERINVITATIONCODE = "";
    }
}
