/*
 * Converts between date strings, Date objects and epoch milliseconds using the pattern constants,
 * and turns millisecond durations into Chinese day, hour, minute and second text, one variant
 * styled with size spans for display. The parsing and formatting helpers swallow exceptions and
 * signal failure through null, 0 or an empty string rather than throwing. formatDiffTime and
 * formatTodayTime reset the process-wide default time zone to GMT+8 before building calendars,
 * which also changes the zone for later Calendar and SimpleDateFormat instances that take the
 * default. getEcologyFarmProjectInfoRemainTime chains formatString2Long into
 * formatDiffSpecialTime2.
 */
package com.obsalia.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期帮助类
 */

public class DateUtil {
    /**
     * Pattern strings for SimpleDateFormat; a few also act as switch keys in formatDate2String1
     * and formatDate2String2, which compare the text rather than use it as a pattern.
     */
    public static final String FORMAT_YYYY = "yyyy";
    public static final String FORMAT_YYYY_MM = "yyyy-MM";
    public static final String FORMAT_YYYY_MM_DD_ZH = "yyyy年MM月dd日";
    public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String FORMAT_YYYYMMDDHHMMSSSSS = "yyyyMMddHHmmssSSS";
    public static final String FORMAT_YYYY_MM_DD1 = "yyyy.MM.dd";
    public static final String FORMAT_MM_DD = "MM月dd日";
    public static final String FORMAT_MM_DD2 = "MM.dd";
    public static final String FORMAT_YYYY_MM_DD_HHMM_WORD_ZH = "yyyy年MM月dd日HH:mm";
    public static final String FORMAT_YYYY_MM_DD_HHMM_WORD = "yyyy-MM-dd HH时mm分";
    public static final String FORMAT2_YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_HH_mm_WORD_ZH = "HH时mm分";
    public static final String FORMAT_HH_mm_WORD_ZH1 = "HH小时mm分钟";
    /**
     * Same text as FORMAT_HH_MM_SS, so either constant selects the same switch case in
     * formatDate2String1 and formatDate2String2.
     */
    public static final String FORMAT_HH_mm_ss_WORD_ZH = "HH:mm:ss";
    public static final String FORMAT_mm_ss_WORD_ZH = "mm分ss秒";
    public static final String FORMAT_DD_HH_WORD_ZH = "dd天HH时";
    public static final String FORMAT_DD_HH_WORD_ZHS = "dd:HH:mm";
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT_HH_MM = "HH:mm";
    public static final String FORMAT_DATABASE = "yyyyMMddHHmmss";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 字符串转换日期
     *
     * @param str        String 时间日期的字符串
     * @param dateFormat String 时间日期格式字符串
     * @return Date 返回的时间日期
     */
    public static Date formatString2Date(String str, String dateFormat) {
        // Returns null for a null or empty string and for any failure: an invalid pattern leaves
        // formatPattern null, and the resulting exception is swallowed like a parse error.
        // Whitespace-only input passes the empty check but fails to parse after trim, which also
        // gives null.
        Date newDateTime = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                SimpleDateFormat formatPattern = null;
                try {
                    formatPattern = new SimpleDateFormat(dateFormat);
                } catch (Exception e) {
                }
                newDateTime = formatPattern.parse(str.trim());
            } catch (Exception e) {
            }
        }
        return newDateTime;
    }

    /**
     * 字符串转换Long
     *
     * @param str        String 时间日期的字符串
     * @param dateFormat String 时间日期格式字符串
     * @return Long 返回的时间日期，解析失败时为0
     */
    public static Long formatString2Long(String str, String dateFormat) {
        // Three outcomes: null for null or empty input, 0 when the pattern or the parse fails, and
        // epoch milliseconds otherwise, so callers must handle both null and 0.
        Long newDateTime = 0L;
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                SimpleDateFormat formatPattern = new SimpleDateFormat(dateFormat);
                newDateTime = formatPattern.parse(str.trim()).getTime();
            } catch (Exception e) {
            }
        }
        return newDateTime;
    }

    /**
     * 日期转换字符串
     *
     * @param date       Date 需要转换的时间日期
     * @param dateFormat String 时间日期格式字符串
     * @return String 返回的时间日期字符串
     */
    public static String formatDate2String(Date date, String dateFormat) {
        // Returns an empty string for a null date or an invalid pattern.
        String dateString = "";
        if (date == null) {
            return dateString;
        } else {
            SimpleDateFormat formatPattern = null;

            try {
                formatPattern = new SimpleDateFormat(dateFormat);
                dateString = formatPattern.format(date);
            } catch (Exception e) {
            }

            return dateString;
        }
    }

    /**
     * 时长转换字符串
     *
     * @param nTime      long 时长（毫秒）
     * @param dateFormat String 时间日期格式字符串
     * @return String 返回的时长字符串
     */
    public static String formatDate2String1(long nTime, String dateFormat) {
        // Breaks the duration into whole units; seconds, minutes and hours wrap at 60, 60 and 24,
        // while days are not capped. Example: 3725000 ms is 3725 s, giving hour 1, minute 2,
        // second 5, so FORMAT_HH_mm_ss_WORD_ZH yields "1:2:5" with no zero padding. Formats
        // without days drop whole days, so 90000 s under FORMAT_HH_mm_WORD_ZH gives "1时0分".
        long time = nTime / 1000;
        long second = time;
        long minute = time / 60;

        long hour = minute / 60;
        long day = hour / 24;

        second %= 60;
        minute %= 60;
        hour %= 24;
        String dateString = new String();
        // Only five constants are recognised; any other pattern returns an empty string, and a
        // null dateFormat throws from the string switch.
        switch (dateFormat) {
            case FORMAT_mm_ss_WORD_ZH:
                dateString = minute + "分" + second + "秒";
                break;
            case FORMAT_HH_mm_WORD_ZH:
                dateString = hour + "时" + minute + "分";
                break;
            case FORMAT_HH_mm_ss_WORD_ZH:
                dateString = hour + ":" + minute + ":" + second;
                break;
            case FORMAT_HH_mm_WORD_ZH1:
                // Under one hour the hour part is left out, e.g. 300000 ms gives "5分钟".
                if (hour == 0) {
                    dateString = minute + "分钟";
                } else {
                    dateString = hour + "小时" + minute + "分钟";
                }
                break;
            case FORMAT_DD_HH_WORD_ZH:
                dateString = day + "天" + hour + "时";
                break;
        }
        return dateString;
    }

    /**
     * 时长转换字符串（各部分补足两位）
     *
     * @param nTime      long 时长（毫秒）
     * @param dateFormat String 时间日期格式字符串
     * @return String 返回的时长字符串
     */
    public static String formatDate2String2(long nTime, String dateFormat) {
        // Same split as formatDate2String1, but every part is padded to two digits by setTwo:
        // 3725000 ms gives "01:02:05" under FORMAT_HH_MM_SS and "00:01:02" under
        // FORMAT_DD_HH_WORD_ZHS. Days are not capped, so 100 days prints "100".
        long time = nTime / 1000;
        long second = time;
        long minute = time / 60;

        long hour = minute / 60;
        long day = hour / 24;

        second %= 60;
        minute %= 60;
        hour %= 24;

        String dayString = setTwo((int) day);
        String hourString = setTwo((int) hour);
        String minuteString = setTwo((int) minute);
        String secondString = setTwo((int) second);

        String dateString = new String();
        switch (dateFormat) {
            case FORMAT_DD_HH_WORD_ZHS:
                dateString = dayString + ":" + hourString + ":" + minuteString;
                break;
            case FORMAT_HH_MM_SS:
                dateString = hourString + ":" + minuteString + ":" + secondString;
                break;
        }
        return dateString;
    }

    /**
     * Pads values 0 to 9 with one leading zero; 10 and above are returned as they are.
     */
    private static String setTwo(int i) {
        if (i >= 10) {
            return "" + i;
        } else {
            return "0" + i;
        }
    }

    /**
     * 日期转换字符串
     *
     * @param date       long 需要转换的时间戳
     * @param dateFormat String 时间日期格式字符串
     * @return String 返回的时间日期字符串
     */
    public static String formatLong2Tate(long date, String dateFormat) {
        // The long is read as epoch milliseconds, so the output follows formatDate2String,
        // including "" for an invalid pattern.
        Date dateTemp = new Date(date);
        return DateUtil.formatDate2String(dateTemp, dateFormat);
    }

    /**
     * 获取当前时间距次日零点的时间差
     */
    public static long formatDiffTime() {
        // Changes the default time zone for the whole process, not only this call, so later
        // Calendar and SimpleDateFormat instances that use the default also see GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar curDate = Calendar.getInstance();
        // Both names refer to one Calendar, so curDate is moved to tomorrow's midnight as well; a
        // fresh instance is read below for the current time.
        Calendar tommorowDate = curDate;
        tommorowDate.add(Calendar.DATE, 1);
        tommorowDate.set(Calendar.HOUR_OF_DAY, 0);
        tommorowDate.set(Calendar.MINUTE, 0);
        tommorowDate.set(Calendar.SECOND, 0);
        tommorowDate.set(Calendar.MILLISECOND, 0);
        long begin = tommorowDate.getTimeInMillis();
        long current = Calendar.getInstance().getTimeInMillis();
        // Milliseconds until the next GMT+8 midnight, e.g. at 23:00 the result is 3600000.
        return begin - current;
    }

    /**
     * 查看时间是否在当天范围内
     */
    public static boolean formatTodayTime(long l) {
        // Today runs from GMT+8 midnight inclusive to the next midnight exclusive; the same
        // default-zone change as in formatDiffTime applies here.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar curDate = Calendar.getInstance();
        curDate.set(Calendar.HOUR_OF_DAY, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.SECOND, 0);
        curDate.set(Calendar.MILLISECOND, 0);
        long begin = curDate.getTimeInMillis();
        curDate.add(Calendar.DATE, 1);
        long end = curDate.getTimeInMillis();
        if (l < end && l >= begin) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built once at class load, so it keeps the default time zone and locale of that moment even
     * if formatDiffTime later changes the default.
     */
    public static SimpleDateFormat formatYearCn = new SimpleDateFormat(FORMAT_YYYY_MM_DD_ZH);

    /**
     * 根据时间戳获取年龄（与当前年份之差）
     *
     * @param timemills
     * @return
     */
    public static int getAgeByTime(long timemills) {
        // Only calendar years are compared, so a timestamp from 31 December of last year gives 1
        // on 1 January, and a future timestamp gives a negative value.
        int old = 0;
        try {
            Calendar now = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            now.setTime(new Date());
            birthday.setTimeInMillis(timemills);
            old = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        } catch (Exception e) {
        }
        return old;
    }

    /**
     * 根据时间戳获取年龄（与当前年份之差）
     *
     * @param timemills
     * @return
     */
    public static int getAgeByTime(String timemills) {
        // A blank string is treated as epoch 0; a non-numeric one makes parseLong throw, which is
        // caught and returns 0.
        int old = 0;
        try {
            Calendar now = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            now.setTime(new Date());
            if (StrUtil.isNotBlank(timemills)) {
                birthday.setTimeInMillis(Long.parseLong(timemills));
            } else {
                birthday.setTimeInMillis(0);
            }
            old = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        } catch (Exception e) {
        }
        return old;
    }

    /**
     * 获得时长描述（天、小时、分钟、秒，分钟和秒不足两位补0）
     *
     * @param time 毫秒
     * @return
     */
    public static CharSequence formatDiffSpecialTime(long time) {
        // The divisors reduce to 86400, 3600, 60 and 1 seconds. Days and hours appear only when
        // non-zero, while minutes and seconds always appear and are zero-padded below 10. Example:
        // 3725000 ms is 3725 s, giving "1小时02分钟05秒"; 5000 ms gives "00分钟05秒".
        StringBuffer stringBuffer = new StringBuffer();
        String dayName = "天";
        String hourName = "小时";
        String minuteName = "分钟";
        String secondName = "秒";
        time = time / 1000;
        if (time / (24 * 60 * 60) > 0) {
            stringBuffer.append(time / (24 * 60 * 60)).append(dayName);
            time = time - (24 * 60 * 60) * (time / (24 * 60 * 60));
        }
        if (time / (24 * 60 * 60 / 24) > 0) {
            stringBuffer.append(time / (24 * 60 * 60 / 24)).append(hourName);
            time = time - (24 * 60 * 60 / 24) * (time / (24 * 60 * 60 / 24));
        }
        if (time / (24 * 60 * 60 / 24 / 60) >= 0) {
            if (time / (24 * 60 * 60 / 24 / 60) >= 0 && time / (24 * 60 * 60 / 24 / 60) < 10) {
                stringBuffer.append("0").append(time / (24 * 60 * 60 / 24 / 60)).append(minuteName);
            } else {
                stringBuffer.append(time / (24 * 60 * 60 / 24 / 60)).append(minuteName);
            }
            time = time - (24 * 60 * 60 / 24 / 60) * (time / (24 * 60 * 60 / 24 / 60));
        }
        if (time / (24 * 60 * 60 / 24 / 60 / 60) >= 0 && time / (24 * 60 * 60 / 24 / 60 / 60) < 10) {
            stringBuffer.append("0").append(time).append(secondName);
        } else {
            stringBuffer.append(time).append(secondName);
        }
        return stringBuffer;
    }

    /**
     * 获得时长描述（天、小时、分钟、秒）
     *
     * @param time 毫秒
     * @return
     */
    public static CharSequence formatDiffSpecialTime3(long time) {
        // Same breakdown as formatDiffSpecialTime without padding, so 3725000 ms gives "1小时2分钟5秒".
        StringBuffer stringBuffer = new StringBuffer();
        String dayName = "天";
        String hourName = "小时";
        String minuteName = "分钟";
        String secondName = "秒";
        time = time / 1000;
        if (time / (24 * 60 * 60) > 0) {
            stringBuffer.append(time / (24 * 60 * 60)).append(dayName);
            time = time - (24 * 60 * 60) * (time / (24 * 60 * 60));
        }
        if (time / (24 * 60 * 60 / 24) > 0) {
            stringBuffer.append(time / (24 * 60 * 60 / 24)).append(hourName);
            time = time - (24 * 60 * 60 / 24) * (time / (24 * 60 * 60 / 24));
        }
        if (time / (24 * 60 * 60 / 24 / 60) >= 0) {
            stringBuffer.append(time / (24 * 60 * 60 / 24 / 60)).append(minuteName);
            time = time - (24 * 60 * 60 / 24 / 60) * (time / (24 * 60 * 60 / 24 / 60));
        }
        stringBuffer.append(time).append(secondName);
        return stringBuffer;
    }

    /**
     * 获得时长描述（天、小时、分钟）
     *
     * @param time 毫秒
     * @return
     */
    public static CharSequence formatDiffSpecialTime2(long time) {
        // Days, hours and minutes are always written, even when zero, and leftover seconds are
        // dropped: 3725000 ms gives "0天1小时2分钟".
        StringBuffer stringBuffer = new StringBuffer();
        String dayName = "天";
        String hourName = "小时";
        String minuteName = "分钟";
        time = time / 1000;
        if (time / (24 * 60 * 60) >= 0) {
            stringBuffer.append(time / (24 * 60 * 60)).append(dayName);
            time = time - (24 * 60 * 60) * (time / (24 * 60 * 60));
        }
        if (time / (24 * 60 * 60 / 24) >= 0) {
            stringBuffer.append(time / (24 * 60 * 60 / 24)).append(hourName);
            time = time - (24 * 60 * 60 / 24) * (time / (24 * 60 * 60 / 24));
        }
        if (time / (24 * 60 * 60 / 24 / 60) >= 0) {
            stringBuffer.append(time / (24 * 60 * 60 / 24 / 60)).append(minuteName);
        }
        return stringBuffer;
    }

    /**
     * 得到某项目详情时间（多少天多少小时多少分钟）
     *
     * @return
     */
    public static String getEcologyFarmProjectInfoRemainTime(String efp_start_time_f, String efp_end_time_f) {
        // If either string is null or empty, formatString2Long returns null and unboxing it for
        // the subtraction throws; that is caught and "" is returned. An unparsable string becomes
        // 0 instead and enters the difference as it is.
        String proRemainTime = "";
        try {
            Long start = formatString2Long(efp_start_time_f, FORMAT_YYYY_MM_DD_HH_MM_SS);
            Long end = formatString2Long(efp_end_time_f, FORMAT_YYYY_MM_DD_HH_MM_SS);
            Long time = end - start;
            CharSequence remainTime = formatDiffSpecialTime2(time);
            proRemainTime = remainTime.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return proRemainTime;
    }

    /**
     * @param isMilliSec true 表示time以毫秒为单位
     */
    public static CharSequence formatDiffSpecialTime(SpannableStringBuilder spannable, StringBuffer stringBuffer,
                                                     Long time, int bigSize, int smallSize, boolean isMilliSec) {
        // Recursive: the days and hours branches append their unit and call again with the
        // remaining seconds and isMilliSec false. The entry check lets those calls through with a
        // remainder of 0 because the buffer is already non-empty, while a first call with null or
        // 0 time returns spannable untouched. Only the minutes branch copies the text into
        // spannable and sets spans, so it ends every call that gets past the entry check.
        if (time != null && (time > 0 || (stringBuffer != null && stringBuffer.length() > 0))) {
            if (isMilliSec) {
                time = time / 1000;
            }
            String dayName = "天";
            String hourName = "小时";
            String minuteName = "分钟";
            if (time / (24 * 60 * 60) > 0) {
                stringBuffer.append(time / (24 * 60 * 60)).append(dayName);
                formatDiffSpecialTime(spannable, stringBuffer, time - (time / (24 * 60 * 60)) * 24 * 60 * 60, bigSize, smallSize, false);
            } else if (time / (24 * 60 * 60 / 24) > 0) {
                stringBuffer.append(time / (24 * 60 * 60 / 24)).append(hourName);
                formatDiffSpecialTime(spannable, stringBuffer, time - (time / (24 * 60 * 60 / 24)) * 24 * 60 * 60 / 24, bigSize, smallSize, false);
            } else if (time / (24 * 60 * 60 / 24 / 60) >= 0) {
                // Partial minutes round up: 61 s prints 2分钟, exactly 120 s prints 2分钟, and 0 s
                // prints 0分钟. Example: 90061000 ms gives 1天, then 1小时 from 3661 s, then 2分钟 from
                // 61 s, so the text is "1天1小时2分钟".
                stringBuffer.append(time % (24 * 60 * 60 / 24 / 60) == 0 ? time / (24 * 60 * 60 / 24 / 60) : (time / (24 * 60 * 60 / 24 / 60) + 1)).append(minuteName);
                if (stringBuffer != null && stringBuffer.length() > 0) {
                    String allString = stringBuffer.toString();
                    spannable.append(stringBuffer);
                    // Spans are added in order: smallSize over the whole text, bigSize from 0 up
                    // to 分钟, then for 小时 and for 天 a bigSize span from 0 up to the word and a
                    // smallSize span over the word itself. Offsets count from 0 in the buffer
                    // text.
                    spannable.setSpan(new AbsoluteSizeSpan(smallSize), 0, allString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (allString.contains(minuteName)) {
                        spannable.setSpan(new AbsoluteSizeSpan(bigSize), 0, allString.indexOf(minuteName), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (allString.contains(hourName)) {
                        spannable.setSpan(new AbsoluteSizeSpan(bigSize), 0, allString.indexOf(hourName), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new AbsoluteSizeSpan(smallSize), allString.indexOf(hourName), allString.indexOf(hourName) + hourName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (allString.contains(dayName)) {
                        spannable.setSpan(new AbsoluteSizeSpan(bigSize), 0, allString.indexOf(dayName), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new AbsoluteSizeSpan(smallSize), allString.indexOf(dayName), allString.indexOf(dayName) + dayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spannable;
    }


    /**
     * 获得相对于当前的时间描述
     *
     * @param now
     * @param ct
     * @return
     */
    public static String getTimeStr(Long now, Long ct) {
        // A null or 0 now means the current time. The checks go from coarse to fine: another year
        // gives "yy-MM-dd", an earlier month with more than 10 days' difference gives "MM-dd",
        // then whole calendar days, then whole hours from the millisecond gap, then fixed minute
        // buckets.
        if (now == null || now == 0) {
            now = System.currentTimeMillis();
        }
        Date date = new Date(now);
        Date ctDate = new Date(ct);
        Calendar cnow = Calendar.getInstance();
        cnow.setTime(date);
        Calendar cct = Calendar.getInstance();
        cct.setTime(ctDate);
        String minute = "分钟前";
        String hour = "小时前";
        String justNow = "刚刚";
        String day = "天前";

        String halfHour = "半小时前";
        int yearDay = cnow.get(Calendar.YEAR) - cct.get(Calendar.YEAR);
        String returnStr;
        if (yearDay > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            returnStr = sdf.format(ctDate);
        } else {
            int monthDay = cnow.get(Calendar.MONTH) - cct.get(Calendar.MONTH);
            // Compares calendar days, not 24-hour periods, so 23:59 yesterday against 00:01 today
            // gives "1天前".
            int dayDay = cnow.get(Calendar.DAY_OF_YEAR) - cct.get(Calendar.DAY_OF_YEAR);
            if (monthDay > 0 && dayDay > 10) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                returnStr = sdf.format(ctDate);
            } else {
                if (dayDay > 0) {
                    returnStr = dayDay + day;
                } else {
                    Long tmp = now - ct;
                    int hourDay = (int) (tmp / (3600 * 1000));
                    if (hourDay > 0) {
                        returnStr = hourDay + hour;
                    } else {
                        int minuteDay = (int) (tmp / (60 * 1000));
                        // Minutes are bucketed rather than printed: 25 minutes gives "20分钟前", 8
                        // gives "5分钟前", and 5 or fewer gives "刚刚".
                        if (minuteDay > 30) {
                            returnStr = halfHour;
                        } else if (minuteDay > 20) {
                            returnStr = 20 + minute;
                        } else if (minuteDay > 10) {
                            returnStr = 10 + minute;
                        } else if (minuteDay > 5) {
                            returnStr = 5 + minute;
                        } else {
                            returnStr = justNow;
                        }
                    }
                }
            }
        }
        return returnStr;
    }

    public static int[] getDate(){
        // Calendar months start at 0, so 1 is added; the array holds the current year, then the
        // month from 1 to 12.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;

        int [] ints={year,month};

        return ints;
    }

}
