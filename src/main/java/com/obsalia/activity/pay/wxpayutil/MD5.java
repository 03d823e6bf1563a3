package com.obsalia.activity.pay.wxpayutil;

import java.security.MessageDigest;

/**
 * 微信支付签名用的MD5
 * <p>
 * getMessageDigest gives the digest of the bytes as 32 lowercase hex digits, or null when the
 * platform has no MD5; the cashier upper-cases it for the sign field.
 */
public final class MD5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer);
            byte[] md = digest.digest();
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
