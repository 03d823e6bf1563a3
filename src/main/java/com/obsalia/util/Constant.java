/*
 * Holds app-wide state and constants: the mutable login fields that ConnUtil.commonParams reads on
 * every request, and file paths all built from one root under external storage. It also holds
 * static validators for phone numbers, e-mail addresses, personal names, invitation codes and
 * 18-digit ID card numbers. Each validator first rejects blank input and then matches the trimmed
 * value against a whole-string pattern.
 */
package com.obsalia.util;

import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 全局常量与当前登录用户
 * <p>
 * MEMBERID, MEMBERNAME, TOKEN and MEMBERINVITATIONCODE describe the logged-in member. They are
 * blank while nobody is logged in. Login (BondPhoneActivity) and the start-up restore
 * (ObsaliaService) fill them, and SharedUtil.clearData blanks them again.
 */
public class Constant {

    /**
     * 当前登录用户
     */
    public static String MEMBERID = "";
    public static String MEMBERNAME = "";
    public static String TOKEN = "";
    public static String MEMBERINVITATIONCODE = "";

    /**
     * Sent as "version" with every request. It is the interface version that UrlUtil.UrlRoot
     * names ("/V481/interface").
     */
    public static String VERSION_NAME = "4.8.1";

    /**
     * 应用在SD卡上的根目录，与SDUtil.SDRootDir相同，以斜杠结尾
     */
    private static final String ROOT = Environment.getExternalStorageDirectory() + "/Obsalia/";

    /**
     * 拍照时相机写入的图片 (startCameraForActivity)
     */
    public static final File SAMPLE_FILE = new File(ROOT + "sample.jpg");

    /**
     * 视频文件模板，%s为文件名（不含扩展名）。与DownloadFileInstance创建的video目录一致
     */
    public static final String VIDEO_FULL = ROOT + "video/%s.mp4";

    /**
     * 普通下载文件目录
     */
    public static final String COMMON_FILE = ROOT + "file";

    /**
     * 微信礼物录音和视频目录，以斜杠结尾，调用方直接拼接文件名
     */
    public static final String WX_VOICE_VEDIO = ROOT + "wx/";

    /**
     * AR图片目录
     */
    public static final String AR_PHOTO = ROOT + "arPhoto";

    /**
     * AR截图目录
     */
    public static final String AR_SNAPSHOT_PHOTO = ROOT + "arSnapshot";

    /**
     * AR录屏目录，不以斜杠结尾，调用方自行加"/"
     */
    public static final String AR_VIDEO = ROOT + "arVideo";

    /**
     * 视频裁剪压缩输出目录
     */
    public static final String VIDEO_CROP_CACHE = ROOT + "videoCrop";

    /**
     * 名片扫描拍照目录
     */
    public static final String SMP = ROOT + "smp";

    /**
     * 下载的新版本安装包
     */
    public static final String APK_LOCATION = ROOT + "obsalia.apk";

    /**
     * 手机号：11位，以1开头，第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        if (StrUtil.isBlank(mobiles)) {
            return false;
        }
        // "13812345678" passes, while "12812345678" fails on its second digit; spaces around the
        // number are trimmed before matching.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles.trim());
    }

    /**
     * 邮箱
     */
    public static boolean isEmail(String email) {
        if (StrUtil.isBlank(email)) {
            return false;
        }
        return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
    }

    /**
     * 姓名：2到15个汉字，可含间隔号"·"
     */
    public static boolean isPersonName(String name) {
        if (StrUtil.isBlank(name)) {
            return false;
        }
        // The first and last characters must be Chinese characters, so "·" can only appear inside
        // the name, and the length runs from 2 to 15.
        return Pattern.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]$", name.trim());
    }

    /**
     * 邀请码：只含字母和数字
     */
    public static boolean fitInvitationCode(String code) {
        if (StrUtil.isBlank(code)) {
            return false;
        }
        // Besides being letters and digits only, the code must be 4 to 16 characters long.
        return Pattern.matches("^[A-Za-z0-9]{4,16}$", code.trim());
    }

    /**
     * 18位身份证号：17位数字加一位校验码（数字或X），出生日期合法且校验码正确
     */
    public static boolean validationIdCard(String idCard) {
        if (StrUtil.isBlank(idCard)) {
            return false;
        }
        // Upper-casing lets a lowercase "x" check character match 'X'.
        String id = idCard.trim().toUpperCase();
        if (!Pattern.matches("^\\d{17}[\\dX]$", id)) {
            return false;
        }
        // Characters at indices 10 to 13 hold the birth month and day. The month must be 1–12 and
        // the day 1–31; the year is not checked.
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks the
        // expected 18th character. For example, a sum of 167 gives 167 % 11 = 2, so the last
        // character must be 'X'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checkCodes[sum % 11] == id.charAt(17);
    }
}
