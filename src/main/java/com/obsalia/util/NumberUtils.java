/*
 * Classifies a string as an int or a decimal by trying to parse it, and treats any parse failure
 * as false.
 */
package com.obsalia.util;

/**
 * 判断是不是数字的工具类
 */
public class NumberUtils {

    public static boolean isNumber(String str) {
        return isInteger(str) || isDouble(str);
    }

    public static boolean isInteger(String str) {
        boolean temp = false;
        try {
            int num = Integer.parseInt(str);
            temp = true;
        } catch (NumberFormatException e) {
        }
        return temp;
    }

    public static boolean isDouble(String str) {
        boolean temp = false;
        try {
            Double num = Double.parseDouble(str);
            // A dot is required, so "1e3" parses but returns false, and "3000000000" fails both
            // this check and isInteger.
            if (str.contains(".")) {
                temp = true;
            }
        } catch (NumberFormatException e) {
        }
        return temp;
    }

}
