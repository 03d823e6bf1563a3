/*
 * Reduces a string's first character to an uppercase, toneless pinyin key through pinyin4j, using
 * one shared output format set up once in the static block. getPinyin returns the whole first
 * syllable and getChar only its first letter.
 */
package com.obsalia.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音取第一个 工具类
 */
public class PinyinUtil {
	private static HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
	static {
		// 不带声调
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// 大写
		outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
	}

	private PinyinUtil() {
	}

	/**
	 * 取第一个字的拼音，非汉字时返回该字符本身
	 */
	public static String getPinyin(String ch) {
		// Punctuation is stripped before the first character is taken, so "(中国)" yields "ZHONG".
		ch = ch.trim().replaceAll("\\p{P}", "").trim();
		if (ch.length() == 0) {
			return ch;
		}
		String[] strs = null;
		try {
			if (ch.charAt(0) <= 128) {
				return String.valueOf(ch.charAt(0));
			} else {
				strs = PinyinHelper.toHanyuPinyinStringArray(ch.charAt(0), outputFormat);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e1) {
		}
		// A non-ASCII character with no reading leaves the whole stripped string as the result.
		if (strs != null) {
			ch = strs[0];
		}
		return ch;
	}

	public static char getChar(String ch) {
		String tmp = "#";
		if (ch == null || ch.length() == 0) {
			return tmp.toUpperCase().charAt(0);
		}
		ch = ("" + ch).trim().replaceAll("\\p{P}", "").trim();
		String[] strs = null;
		try {
			// Only characters above 128 are looked up, so ASCII letters and digits fall through to
			// '#': "abc" gives '#' while "中" gives 'Z'.
			if (ch.length() > 0 && ch.charAt(0) > 128) {
				strs = PinyinHelper.toHanyuPinyinStringArray(ch.charAt(0), outputFormat);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e1) {
		}

		if (strs != null && strs.length > 0) {
			tmp = strs[0];
			char upper = tmp.toUpperCase().charAt(0);
			return upper;
		} else {
			return tmp.toUpperCase().charAt(0);
		}
	}
}
