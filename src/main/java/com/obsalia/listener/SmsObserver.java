/*
 * Turns each change notification into a lookup of the newest inbox message. The first standalone
 * run of 4 to 6 digits found in it goes to the listener on the handler's thread.
 */
package com.obsalia.listener;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填写：短信库变化时读取收件箱最新一条短信，取出其中4到6位的数字验证码，
 * 通过构造时传入的Handler回调。需要READ_SMS权限，注册到"content://sms/"
 */
public class SmsObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds reject digits that sit inside a longer number: "Code 482913." yields 482913,
     * while "12345678" yields nothing.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context mContext;
    private final Handler mHandler;
    private final SmsListener mListener;

    public interface SmsListener {
        /**
         * @param smsContent 短信中的验证码
         */
        void onResult(String smsContent);
    }

    public SmsObserver(Context context, Handler handler, SmsListener listener) {
        super(handler);
        mContext = context;
        mHandler = handler;
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorted newest first, so moveToFirst lands on the latest message; only its body
            // column is read.
            cursor = mContext.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (body == null) {
                    return;
                }
                Matcher matcher = CODE_PATTERN.matcher(body);
                if (matcher.find()) {
                    final String code = matcher.group(1);
                    // Posted to the same Handler given to super, so the listener runs on that
                    // handler's thread.
                    mHandler.post(() -> mListener.onResult(code));
                }
            }
        } catch (SecurityException e) {
            // READ_SMS was withdrawn after registering; the code is then typed by hand.
        } finally {
            // finally closes the cursor on every path, including the early return for a null body.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
