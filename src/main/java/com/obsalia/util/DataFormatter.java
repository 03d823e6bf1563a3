/*
 * Turns amounts into two-decimal strings. formatString parses its text into a BigDecimal and
 * passes it to formatBigDecimal, which rounds half-up, while f formats a Float with String.format.
 */
package com.obsalia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 金额格式化：保留两位小数，四舍五入，不加千位分隔符，所以结果还能再被解析成数字
 */
public class DataFormatter {

    /**
     * 例如 new BigDecimal("12.5") 得到 "12.50"；null 得到 "0.00"
     */
    public static String formatBigDecimal(BigDecimal value) {
        if (value == null) {
            return "0.00";
        }
        // "2.345" becomes "2.35", and toPlainString keeps the result free of exponents, so 1E+3
        // gives "1000.00".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 例如 "12.5" 得到 "12.50"。空串、null或不是数字时得到 "0.00"
     */
    public static String formatString(String value) {
        if (StrUtil.isBlank(value)) {
            return "0.00";
        }
        try {
            return formatBigDecimal(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * 保留digits位小数，例如 f(2, 12.345f) 得到 "12.35"
     */
    public static String f(int digits, Float value) {
        // Locale.US keeps "." as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%." + digits + "f", value == null ? 0f : value);
    }
}
