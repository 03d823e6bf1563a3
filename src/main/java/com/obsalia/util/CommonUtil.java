/*
 * Static helpers for screens: login gating, formatting of amounts, names and phone numbers, input
 * filters, permission requests, intents for calls, SMS, install and video, file and image
 * processing, and Glide image loading. The class keeps no mutable fields; login and path values
 * come from Constant. All permission helpers go through getMissingPermissions, so only ungranted
 * permissions are requested, and a true result means nothing was asked. Photo compression runs
 * compressFile into compressImageFromFile, which samples the image down and then rotates it by
 * EXIF through readPictureDegree. Most Glide loaders share defaultOptions, so one drawable serves
 * as both the placeholder and the error image.
 */
package com.obsalia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 公共帮助类：登录检查、权限、对话框、图片加载、拍照与选图、文件和格式化
 * <p>
 * Methods without a Context argument use StaticContext.CONTEXT, the activity in front, so they
 * must run after an activity has started.
 */
public class CommonUtil {

    /**
     * 图片选择器（PictureSelector）返回结果的请求码，调用方在onActivityResult中按188处理
     */
    private static final int CHOOSE_REQUEST = 188;

    /**
     * 打电话时申请CALL_PHONE权限的请求码，调用方在onRequestPermissionsResult中按7重拨
     */
    private static final int REQUEST_CALL_PHONE = 7;

    /**
     * controlView默认的禁用时长(毫秒)
     */
    private static final int CONTROL_VIEW_TIME = 1000;

    // ------------------------------------------------------------------ 登录

    /**
     * 是否已登录：登录用户名和token都不为空。只做判断，不跳转
     */
    public static boolean checkLogin() {
        // Both checks must pass, so a member name with a blank token still counts as logged out.
        return StrUtil.isNotBlank(Constant.MEMBERNAME) && StrUtil.isNotBlank(Constant.TOKEN);
    }

    /**
     * 是否已登录；未登录时打开登录页并返回false
     */
    public static boolean checkLogin2() {
        if (checkLogin()) {
            return true;
        }
        Context context = StaticContext.CONTEXT;
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // False tells the caller to stop its action, because the login screen has already been
        // launched.
        return false;
    }

    // ------------------------------------------------------------------ 集合与字符串

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean mapNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * 金额保留两位小数，例如 "12.5" 得到 "12.50"。null、空串或不是数字时得到 "0.00"
     */
    public static String toFormatDouble(String value) {
        // isBlank also covers null, so the trim below never sees a null value.
        if (StrUtil.isBlank(value)) {
            return "0.00";
        }
        try {
            // BigDecimal parses the decimal text exactly, so "2.675" rounds HALF_UP to "2.68" and
            // "-1.005" to "-1.01". toPlainString avoids exponent form, so "1E+3" gives "1000.00".
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * 同toFormatDouble，并把String.valueOf(null)得到的"null"当作0
     */
    public static String toFormatString(String value) {
        if ("null".equals(value)) {
            return "0.00";
        }
        return toFormatDouble(value);
    }

    /**
     * 隐藏姓名中间部分：两个字的保留第一个字，例如"张三"得到"张*"；更长的保留首尾，例如"欧阳小明"得到"欧**明"
     */
    public static String toFormatName(String name) {
        if (StrUtil.isBlank(name)) {
            return "";
        }
        name = name.trim();
        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name.charAt(0));
        // Every character between the first and the last becomes one '*', so the length is kept: a
        // five-character name gives its first character, "***", then its last.
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        sb.append(name.charAt(name.length() - 1));
        return sb.toString();
    }

    /**
     * 隐藏手机号中间四位，例如"13812345678"得到"138****5678"。少于7位的原样返回
     */
    public static String phoneNumEncrypt(String phone) {
        // The result always has exactly four stars whatever the length: "1234567" gives
        // "123****4567" and "123456789" gives "123****6789".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 是否包含emoji等不在基本多文种平面内的字符，或常见的符号类表情
     */
    public static boolean hasEmojiString(String source) {
        if (source == null) {
            return false;
        }
        // The loop walks by code point, not by char, so a surrogate pair is read as one value
        // above 0xFFFF instead of two halves.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (codePoint > 0xFFFF
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                    || codePoint == 0xFE0F || codePoint == 0x200D) {
                return true;
            }
            // charCount is 2 for a supplementary code point, which keeps i on the start of the
            // next code point.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * 限制输入框只能输入金额：最多两位小数，整数部分不以多余的0开头。max大于0时输入超过max
     * 会被改成max
     */
    public static void isMoney(final EditText editText, final float max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                // A leading dot gets a zero in front: ".5" becomes "0.5".
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int dot = fixed.indexOf('.');
                // Digits beyond the second decimal place are cut, not rounded: "3.456" becomes
                // "3.45".
                if (dot >= 0 && fixed.length() - dot - 1 > 2) {
                    fixed = fixed.substring(0, dot + 3);
                }
                // Each pass drops one leading zero. "007" becomes "07", and the setText below
                // fires the watcher again, which turns it into "7". "0.5" is kept because its
                // second character is the dot.
                if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                // With max 100, typing "150" is replaced by "100.00". A max of 0 or less turns the
                // cap off.
                if (max > 0 && fixed.length() > 0 && !".".equals(fixed)) {
                    try {
                        if (Float.parseFloat(fixed) > max) {
                            // String.valueOf(max) scales the float's short decimal form. DOWN
                            // truncates, so a max of 99.999 caps at "99.99" instead of rounding up
                            // to "100.00".
                            fixed = new BigDecimal(String.valueOf(max)).setScale(2, RoundingMode.DOWN).toPlainString();
                        }
                    } catch (NumberFormatException e) {
                        // With a cap set, text that fails to parse clears the field: "1.2.3" is
                        // first cut to "1.2.", which parseFloat rejects.
                        fixed = "";
                    }
                }
                // setText here re-enters afterTextChanged. The nested pass stops once the text
                // needs no more change, so the recursion ends.
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    // setText moves the cursor, so it is put back at the end of the new text.
                    editText.setSelection(fixed.length());
                }
            }
        });
    }

    /**
     * 二维码扫描结果分类
     *
     * @return 0 空；1 商品链接（带goodsId参数）；2 http链接；3 https链接；4 商家扫码登录
     * (sellerLogin://)；5 其他文字；6 一起拼核销链接（带order_sn和store_id参数）
     */
    public static int isUrl(String text) {
        if (StrUtil.isBlank(text)) {
            return 0;
        }
        text = text.trim();
        // This check runs before lowercasing, so this scheme must match case exactly, unlike http
        // and https below.
        if (text.startsWith("sellerLogin://")) {
            return 4;
        }
        String lower = text.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return 5;
        }
        Uri uri = Uri.parse(text);
        if (uri.isHierarchical()) {
            // The write-off check runs before the goods check, so a link that carries order_sn,
            // store_id and goodsId is classed as 6.
            if (uri.getQueryParameter("order_sn") != null && uri.getQueryParameter("store_id") != null) {
                return 6;
            }
            if (uri.getQueryParameter("goodsId") != null) {
                return 1;
            }
        }
        // A link with neither pattern, or with only one of order_sn and store_id, falls back to 2
        // or 3 by its scheme.
        return lower.startsWith("https://") ? 3 : 2;
    }

    /**
     * H5页面地址。key为页面编号，可由字符串资源 "h5_url_&lt;key&gt;" 配置；没有配置时返回defaultUrl
     */
    public static String getUrlValue(Context context, int key, String defaultUrl) {
        // getIdentifier looks the resource up by name at run time, so key 5 reads the string
        // h5_url_5. A result of 0 means no such resource exists.
        int resId = context.getResources().getIdentifier("h5_url_" + key, "string", context.getPackageName());
        if (resId != 0) {
            String url = context.getString(resId);
            // A string that is configured but blank still falls back to defaultUrl.
            if (StrUtil.isNotBlank(url)) {
                return url;
            }
        }
        return defaultUrl;
    }

    // ------------------------------------------------------------------ 界面

    /**
     * 防止重复点击：view禁用1秒后恢复
     */
    public static void controlView(View view) {
        controlView(view, CONTROL_VIEW_TIME);
    }

    /**
     * 防止重复点击：view禁用time毫秒后恢复
     */
    public static void controlView(final View view, int time) {
        // A second call before the delay ends posts a second re-enable. The view then turns back
        // on when the earlier delay ends, not the later one.
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), time);
    }

    /**
     * 设置窗口透明度，弹出PopupWindow时变暗(如0.5f)，关闭时恢复(1f)
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // getAttributes returns the window's params, and setAttributes at the end applies the new
        // alpha to the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // This is an exact float comparison: only 1f itself clears the dim flag, while 0.99f keeps
        // it.
        if (bgAlpha == 1f) {
            // Clearing the flag avoids a black flash on some devices after dimming.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 该Activity中是否已有此tag的Fragment（含已提交还未执行完的事务）
     *
     * @param activity 须是FragmentActivity
     */
    public static boolean checkFragmentExist(String tag, Activity activity) {
        // A plain Activity has no support FragmentManager, so the method reports false instead of
        // failing on the cast.
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // initDialogFragment commits immediately where it can, so its dialog is normally found
        // here straight after that call.
        return fm.findFragmentByTag(tag) != null;
    }

    /**
     * 显示对话框。使用commitAllowingStateLoss，Activity保存状态之后调用也不会抛异常
     *
     * @param activity 须是FragmentActivity
     */
    public static void initDialogFragment(DialogFragment dialogFragment, String tag, Activity activity) {
        // A finishing activity is skipped, so no dialog is added to a screen that is closing.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Added at once so checkFragmentExist sees it; while the manager runs transactions, queued.
        FragmentTransaction transaction = fm.beginTransaction().add(dialogFragment, tag);
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
    }

    // ------------------------------------------------------------------ 权限

    /**
     * 是否已有权限；没有时向当前Activity(StaticContext.CONTEXT)申请，结果回到它的
     * onRequestPermissionsResult
     */
    public static boolean checkPermission(String permission, int requestCode) {
        return checkPermission(new String[]{permission}, requestCode);
    }

    /**
     * 是否已有全部权限；没有时申请缺少的那些
     */
    public static boolean checkPermission(String[] permissions, int requestCode) {
        Context context = StaticContext.CONTEXT;
        // Only the ungranted permissions go into the request. After a partial grant the dialog
        // asks only for the rest, and an empty input array counts as all granted.
        String[] missing = getMissingPermissions(context, permissions);
        if (missing.length == 0) {
            return true;
        }
        // When StaticContext.CONTEXT is not an Activity, no request is made and the method just
        // returns false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing, requestCode);
        }
        return false;
    }

    /**
     * 同checkPermission(String[], int)
     */
    public static boolean checkMutiPermission(String[] permissions, int requestCode) {
        return checkPermission(permissions, requestCode);
    }

    /**
     * 由Fragment申请，结果回到该Fragment的onRequestPermissionsResult
     */
    public static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        return checkPermissions(fragment, new String[]{permission}, requestCode);
    }

    /**
     * 由Fragment申请多个权限，结果回到该Fragment的onRequestPermissionsResult
     */
    public static boolean checkPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // The fragment must be attached, since its host activity is the context used for the grant
        // check. The request itself goes through the fragment, so the result reaches the
        // fragment's callback.
        String[] missing = getMissingPermissions(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    private static String[] getMissingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Each entry is checked on its own, so an ungranted permission listed twice appears
            // twice in the result.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * 摄像头能否打开（Android 6.0以下没有运行时权限，用打开摄像头来判断）
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Camera.open opens the first back-facing camera and returns null on a device without
            // one, which counts as not usable.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // The release happens in finally, so the check never keeps the camera open. The return
            // value has already been computed when this runs.
            if (camera != null) {
                camera.release();
            }
        }
    }

    // ------------------------------------------------------------------ 电话、短信、应用

    /**
     * 拨打电话。没有CALL_PHONE权限时先申请（请求码7），调用方在授权后再次调用
     */
    public static void callPhone(String phone) {
        if (StrUtil.isBlank(phone)) {
            return;
        }
        if (!checkPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PHONE)) {
            return;
        }
        // ACTION_CALL dials at once without the dialer's confirm step, which is why CALL_PHONE is
        // needed. Only the ends of the number are trimmed; inner spaces are kept.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
        startActivity(StaticContext.CONTEXT, intent);
    }

    /**
     * 打开短信编辑界面，由用户选择收件人
     */
    public static void sendSMS(String content) {
        // An empty recipient gives "smsto:", which leaves the recipient field for the user to fill
        // in.
        sendSMS("", content);
    }

    /**
     * 打开短信编辑界面
     *
     * @param phones  收件人，多个号码用英文逗号或分号分隔
     * @param content 短信内容
     */
    public static void sendSMS(String phones, String content) {
        // Commas are turned into semicolons, so "10086,10010" becomes "smsto:10086;10010".
        String to = phones == null ? "" : phones.replace(',', ';');
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        // sms_body is the extra that messaging apps read as the prefilled text.
        intent.putExtra("sms_body", content);
        startActivity(StaticContext.CONTEXT, intent);
    }

    /**
     * 设备IMEI；没有READ_PHONE_STATE权限或系统不再提供IMEI（Android 10起）时返回ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI() {
        Context context = StaticContext.CONTEXT;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager, a blank id and a SecurityException all fall through to ANDROID_ID
            // below.
            String deviceId = tm == null ? null : tm.getDeviceId();
            if (StrUtil.isNotBlank(deviceId)) {
                return deviceId;
            }
        } catch (SecurityException e) {
            AppLog.e("getPhoneIMEI: " + e.getMessage());
        }
        // ANDROID_ID identifies the device and, from Android 8.0, also the app's signing key. It
        // is therefore not an IMEI and can differ between apps on one device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 是否安装了包名为packageName的应用
     */
    public static boolean isInstall(String packageName) {
        try {
            // Flags 0 makes this only a presence check. From Android 11, a package the app is not
            // allowed to see is reported as not installed.
            StaticContext.CONTEXT.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本应用的版本号(versionCode)
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Gives 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用的版本名(versionName)
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        Context context = StaticContext.CONTEXT;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 安装下载好的新版本（Constant.APK_LOCATION）。文件不存在时返回false
     */
    public static boolean installApp(Activity activity) {
        // The APK must already be downloaded to Constant.APK_LOCATION; this method only hands it
        // to the system installer.
        File apk = new File(Constant.APK_LOCATION);
        if (!apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(activity, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        return true;
    }

    private static void startActivity(Context context, Intent intent) {
        // This helper is shared by the intent methods: it adds NEW_TASK only for contexts that are
        // not activities.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ 文件

    /**
     * 供其他应用读取的文件地址：Android 7.0起通过FileProvider（authority为"包名.fileprovider"），
     * 更早的版本直接用file://
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared by the app, and the file must lie
            // under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 扩展名（不含点），没有扩展名时为""
     */
    public static String getFileSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // lastIndexOf takes the final dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia", and
        // "a." gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 删除目录下的所有文件和子目录
     *
     * @param deleteThisPath 是否连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (StrUtil.isBlank(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error or when the directory cannot be read; the
            // children are then skipped.
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted along with their own directories, so each
                    // subfolder is emptied before it is removed.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // A plain file is deleted even when deleteThisPath is false, because the flag only spares
        // the top directory. Passing a file path therefore removes that file.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 文件内容的Base64编码，读取失败时为""
     */
    public static String getBase64String(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole content is held in memory before encoding. Base64.DEFAULT wraps the output
            // in 76-character lines, so the string contains newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            AppLog.e("getBase64String: " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片压成JPEG(质量80)后的Base64编码
     */
    public static String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 按EXIF中的拍摄方向把图片转正，没有方向信息时返回原图
     */
    public static Bitmap rotaingImageView(String path, Bitmap bitmap) {
        int degree = readPictureDegree(path);
        // A degree of 0 also covers a missing or unreadable file, since readPictureDegree turns an
        // IOException into 0.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 and 270 the width and height swap in the new bitmap. The input bitmap is left
        // untouched and still belongs to the caller.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to NORMAL, which maps to 0. Mirrored orientations also fall
            // through the default to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按采样率读取图片，使宽高都不超过1280x720（竖图为720x1280），并按EXIF方向转正
     */
    public static Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight; no pixels are allocated. An
        // undecodable file leaves them at -1, the loop stops at 1, and the second decode returns
        // null.
        BitmapFactory.decodeFile(srcPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles until both sides fit. For 4000x3000, a size of 4 still leaves
        // 3000 > 2880, so it becomes 8 and the image decodes at about 500x375.
        while (longSide > 1280 * sampleSize || shortSide > 720 * sampleSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha, which halves the memory
        // the decoded bitmap needs.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return rotaingImageView(srcPath, bitmap);
    }

    /**
     * 把图片缩小(compressImageFromFile)并存为JPEG(质量80)，文件与原图同目录，名为
     * "compress_原文件名"。读取失败时返回原文件
     */
    public static File compressFile(String srcPath) {
        File src = new File(srcPath);
        Bitmap bitmap = compressImageFromFile(srcPath);
        if (bitmap == null) {
            // When decoding fails, the original file comes back. Comparing the result with the
            // source path shows whether compression happened.
            return src;
        }
        // The output goes next to the source with a "compress_" prefix. An existing file of that
        // name is overwritten, and the source's directory must be writable.
        File out = new File(src.getParentFile(), "compress_" + src.getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            AppLog.e("compressFile: " + e.getMessage());
            return src;
        } finally {
            // The bitmap is recycled on both paths after compress has written it; the caller
            // receives only the file.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 相册等返回的Uri对应的文件路径，取不到时为null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris from the system picker carry the item in their document id. Each branch
        // below decodes that id for its provider authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg". Volumes other than primary fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A download id must be numeric to be appended to the public downloads Uri; a
                    // non-numeric id ends in null through the catch.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" is split so that the type picks the MediaStore table
                // and the number becomes the _ID filter. Video and audio are matched by name, and
                // every other type uses images.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried directly for its data column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        try {
            // The projection holds only the data column, and only the first row's value is read.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException e) {
            AppLog.e("getImageAbsolutePath: " + e.getMessage());
        } finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 图片资源的原始宽高(px)，{宽, 高}
     */
    public static int[] getWidth2Height(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(StaticContext.CONTEXT.getResources(), resId, options);
        // A bounds-only decode leaves outWidth at -1 when the resource is not a bitmap, which
        // sends it to the drawable path below.
        if (options.outWidth > 0) {
            return new int[]{options.outWidth, options.outHeight};
        }
        // Not a bitmap (e.g. a vector or shape): use the drawable's intrinsic size.
        Drawable drawable = ContextCompat.getDrawable(StaticContext.CONTEXT, resId);
        // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable without an intrinsic
        // size, such as a plain color, and that -1 is returned as is.
        return drawable == null ? new int[]{0, 0} : new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
    }

    // ------------------------------------------------------------------ 视频

    /**
     * 本地视频的第一帧，读取失败时为null
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        if (StrUtil.isBlank(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            AppLog.e("getVideoThumbnail: " + e.getMessage());
            return null;
        } finally {
            try {
                // From Android 10, release declares IOException, which is why the catch takes
                // Exception. It runs on every path to free the native retriever.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用系统播放器播放本地视频
     */
    public static void toPlayVideo(Context context, String videoPath) {
        if (StrUtil.isBlank(videoPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getFileUri gives the player a content Uri from Android 7.0 on, and the READ grant flag
        // lets the player open it.
        intent.setDataAndType(getFileUri(context, new File(videoPath)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, intent);
    }

    /**
     * 用系统播放器播放网络视频
     */
    public static void playVideoNet(Activity activity, String url) {
        if (StrUtil.isBlank(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        activity.startActivity(intent);
    }

    // ------------------------------------------------------------------ 拍照与选图

    /**
     * 拍照，照片写入Constant.SAMPLE_FILE，结果回到activity的onActivityResult(requestCode)
     */
    public static void startCameraForActivity(Activity activity, int requestCode) {
        // Every capture reuses this one file, so a new photo overwrites the previous one.
        File file = Constant.SAMPLE_FILE;
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the full-size photo goes to the file and the result Intent
        // carries no thumbnail, so onActivityResult must read the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, file));
        // The grant flags let the camera app write through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册多选图片（最多maxNum张，另存一份压缩图），结果回到onActivityResult(188)
     */
    public static void LoadImageSelector(Activity activity, int maxNum) {
        // The request code is fixed at CHOOSE_REQUEST. With maxNum 1 this becomes a single pick,
        // which LoadImageSelectorForEdit relies on.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .compress(true)
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * 由Fragment打开相册，结果回到该Fragment的onActivityResult(requestCode)
     *
     * @param mimeType PictureMimeType.ofImage()、ofVideo()或ofAll()
     */
    public static void LoadImageSelector(Fragment fragment, int maxNum, int mimeType, int requestCode) {
        // Unlike the Activity versions, here the caller chooses both the media type and the
        // request code.
        PictureSelector.create(fragment)
                .openGallery(mimeType)
                .maxSelectNum(maxNum)
                .compress(true)
                .forResult(requestCode);
    }

    /**
     * 选一张图片（头像、店铺logo），结果回到onActivityResult(188)
     */
    public static void LoadImageSelectorForEdit(Activity activity) {
        LoadImageSelector(activity, 1);
    }

    /**
     * 选一张图片（店铺横幅，宽高比4:1显示），结果回到onActivityResult(188)
     */
    public static void LoadImageSelectorForOneAgainistFourEdit(Activity activity) {
        LoadImageSelector(activity, 1);
    }

    /**
     * 从相册选图片或视频（最多maxNum个），结果回到onActivityResult(188)
     */
    public static void LoadImageSelectorWithVideo(Activity activity, int maxNum) {
        // ofAll lets images and videos be mixed in one selection, up to maxNum items in total.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(maxNum)
                .compress(true)
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * 同LoadImageSelectorWithVideo，结果回到fragment的onActivityResult(188)
     */
    public static void LoadImageSelectorWithVideoForFragment(Fragment fragment, int maxNum) {
        // The fragment version also uses the fixed code 188 instead of a code the caller chooses.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(maxNum)
                .compress(true)
                .forResult(CHOOSE_REQUEST);
    }

    // ------------------------------------------------------------------ 图片加载 (Glide)

    private static RequestOptions defaultOptions(int placeholder) {
        // One drawable serves as both placeholder and error image for every loader built on this.
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    /**
     * 加载网络图片，居中裁剪，加载中和失败时显示默认图。也是数据绑定布局中的图片适配器
     */
    public static void loadImage(ImageView imageView, String url) {
        // Glide.with(view) ties the request to the lifecycle of the view's host fragment or
        // activity, so the request stops when that host is destroyed.
        Glide.with(imageView).load(url)
                .apply(defaultOptions(R.drawable.img_default_page).centerCrop())
                .into(imageView);
    }

    /**
     * 加载网络图片，按ImageView自己的scaleType显示，加载中和失败时显示默认图
     */
    public static void loadImage2(ImageView imageView, String url) {
        loadImage2(imageView, url, R.drawable.img_default_page);
    }

    /**
     * 同loadImage2，加载中和失败时显示defaultRes
     */
    public static void loadImage2(ImageView imageView, String url, int defaultRes) {
        Glide.with(imageView).load(url).apply(defaultOptions(defaultRes)).into(imageView);
    }

    public static void loadImage2(Context context, ImageView imageView, String url) {
        loadImage2(context, imageView, url, R.drawable.img_default_page);
    }

    public static void loadImage2(Context context, ImageView imageView, String url, int defaultRes) {
        // With a Context, the request follows that activity's lifecycle; with an application
        // context it runs until the app ends.
        Glide.with(context).load(url).apply(defaultOptions(defaultRes)).into(imageView);
    }

    /**
     * 同loadImage2，请求随fragment的生命周期暂停和取消
     */
    public static void loadImage2(Fragment fragment, ImageView imageView, String url) {
        Glide.with(fragment).load(url).apply(defaultOptions(R.drawable.img_default_page)).into(imageView);
    }

    /**
     * 加载图片资源
     */
    public static void loadImage2(Context context, ImageView imageView, int resId) {
        // A resource id goes through Glide as well, so it gets the same background decoding and
        // caching as a URL.
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载原图（不按ImageView尺寸缩小），例如查看大图时的"原图"
     *
     * @param context     为null时用fragment
     * @param placeholder 加载中和失败时的图片，可以为null
     */
    public static void loadImage2OriginalPic(Context context, Fragment fragment, ImageView imageView, String url,
                                             @Nullable Integer placeholder) {
        // SIZE_ORIGINAL makes Glide decode at the image's full pixel size, so a large photo takes
        // memory in proportion to its full dimensions.
        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL);
        if (placeholder != null) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        // glide() uses the context when it is not null, and otherwise binds the request to the
        // fragment.
        glide(context, fragment).load(url).apply(options).into(imageView);
    }

    /**
     * 加载原尺寸图片，并缓存原始数据
     *
     * @param context     为null时用fragment
     * @param placeholder 加载中和失败时的图片
     * @param centerCrop  是否居中裁剪
     * @param circleCrop  是否裁成圆形
     */
    public static void originalloadImageRoot(Context context, Fragment fragment, ImageView imageView, String url,
                                             int placeholder, boolean centerCrop, boolean circleCrop) {
        // DATA caches the downloaded bytes, not the transformed result, so loading the same URL
        // with other transforms reads from the same cache entry.
        RequestOptions options = defaultOptions(placeholder)
                .override(Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        if (centerCrop) {
            options = options.centerCrop();
        }
        if (circleCrop) {
            options = options.circleCrop();
        }
        glide(context, fragment).load(url).apply(options).into(imageView);
    }

    private static RequestManager glide(Context context, Fragment fragment) {
        return context != null ? Glide.with(context) : Glide.with(fragment);
    }

    /**
     * 直接加载图片，没有默认图（广告、二维码等）
     */
    public static void loadImageRoot(Context context, ImageView imageView, String url) {
        // Without options, the view shows nothing while the image loads and nothing after a
        // failure.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图标资源
     *
     * @param listener 加载结果回调，可以为null
     */
    public static void loadImageRootForHomeIcon(ImageView imageView, int resId, @Nullable RequestListener<Drawable> listener) {
        // A null listener is accepted and simply means no callback.
        Glide.with(imageView).load(resId).listener(listener).into(imageView);
    }

    /**
     * 加载圆形图片（头像），加载中和失败时显示默认头像
     */
    public static void loadImageForRound(ImageView imageView, String url) {
        // circleCrop applies only to the loaded image; the default avatar used as placeholder and
        // error image is shown as it is.
        Glide.with(imageView).load(url)
                .apply(defaultOptions(R.mipmap.morentouxiang).circleCrop())
                .into(imageView);
    }

    public static void loadImageForRound(ImageView imageView, int resId) {
        // This resource version has no placeholder; the drawable itself is cropped to a circle.
        Glide.with(imageView).load(resId).apply(new RequestOptions().circleCrop()).into(imageView);
    }

    public static void loadImageForRound(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(defaultOptions(R.mipmap.morentouxiang).circleCrop())
                .into(imageView);
    }

    /**
     * 加载圆角矩形图片，居中裁剪
     *
     * @param radiusDp 圆角半径(dp)
     */
    public static void loadImageForRec(ImageView imageView, String url, int radiusDp) {
        // Order matters: the image is cropped first, then its corners are rounded. Rounding before
        // cropping would let the crop cut the rounded corners away. radiusDp is turned into pixels
        // by DensityUtil.dip2px first.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(radiusDp))))
                .placeholder(R.drawable.img_default_page)
                .error(R.drawable.img_default_page);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * 完整显示图片（fitCenter），用于查看大图
     */
    public static void loadImageFitCenter2(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(defaultOptions(R.drawable.img_default_page).fitCenter())
                .into(imageView);
    }

    /**
     * 宽度铺满ImageView，高度按图片比例调整
     */
    public static void loadImageForFitX(ImageView imageView, String url) {
        loadIntoUseFitWidth(Glide.with(imageView).load(url), imageView);
    }

    /**
     * 同loadImageForFitX
     */
    public static void loadIntoUseFitWidth2(Context context, String url, ImageView imageView) {
        loadIntoUseFitWidth(Glide.with(context).load(url), imageView);
    }

    private static void loadIntoUseFitWidth(RequestBuilder<Drawable> request, final ImageView imageView) {
        // FIT_XY fills the view. Once the height below matches the image's ratio, neither axis is
        // stretched.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        request.apply(defaultOptions(R.drawable.img_default_page))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide still show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The width used excludes horizontal padding. A view that has not been
                        // laid out yet has width 0 and keeps its height.
                        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        if (width > 0 && resource.getIntrinsicWidth() > 0) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // The height keeps the image's aspect: a content width of 1000 and an
                            // 800x600 image give 750, plus the top and bottom padding.
                            params.height = Math.round((float) width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth())
                                    + imageView.getPaddingTop() + imageView.getPaddingBottom();
                            imageView.setLayoutParams(params);
                        }
                        // Returning false lets Glide set the drawable into the view as usual after
                        // the resize.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 把网络图片设为view的背景
     */
    public static void loadImageAsBackground(Context context, final View view, String url) {
        // A SimpleTarget created without a size loads the image at its original size, not at the
        // view's size.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // As a background, the drawable is stretched to the view's bounds.
                view.setBackground(resource);
            }
        });
    }
}
