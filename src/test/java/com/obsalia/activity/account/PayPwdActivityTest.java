/*
 * Logs in member 13800000000, reaches PayPwdActivity through the account and account-security
 * screens, and drives its number keyboard. On the first visit the new password is typed twice. The
 * test waits for the server's memberPayPassword flag to read 1, then checks the stored SHA-256 hex
 * and the locally cached Nmr_Member. The second visit opens in CHANGE mode, the old password
 * switches the screen to SET, and the new password typed twice replaces the stored hash.
 */
package com.obsalia.activity.account;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.AccountManagementActivity;
import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account security sets a six-digit pay password, then changes it after checking the old one. */
@RunWith(RobolectricTestRunner.class)
public class PayPwdActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void setThenChangePayPassword() throws Exception {
        Screens.login("13800000000", "123456");
        // The live row in the server's data, so the loops below see changes without looking it up
        // again.
        JSONObject member = server.data.find("members", "memberId", "1");
        PayPwdActivity set = openPayPassword();
        type(set, "258369");
        type(set, "258369");
        // The flag turns 1 once the server has accepted the twice-typed password. The loop polls
        // up to 5 s.
        for (int i = 0; i < 100 && !"1".equals(member.getString("memberPayPassword")); i++) {
            Screens.settle(50);
        }
        assertEquals(sha256("258369"), member.getString("payPasswordSha256"));
        // Gives the app time to refresh the member it keeps locally under NMR_MEMBER.
        Screens.settle(300);
        assertEquals("1", SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class).getMemberPayPassword());

        PayPwdActivity change = openPayPassword();
        // An existing pay password makes the screen ask for the old one first.
        assertEquals(PayPwdActivity.PwdType.CHANGE.name(), change.type);
        type(change, "258369");
        // A correct old password moves the screen to SET, where the new one is typed twice.
        for (int i = 0; i < 100 && !PayPwdActivity.PwdType.SET.name().equals(change.type); i++) {
            Screens.settle(50);
        }
        type(change, "147036");
        type(change, "147036");
        for (int i = 0; i < 100 && !sha256("147036").equals(member.getString("payPasswordSha256")); i++) {
            Screens.settle(50);
        }
        assertEquals(sha256("147036"), member.getString("payPasswordSha256"));
    }

    /** Profile, account security, pay password: the screen the app opens for the member. */
    private PayPwdActivity openPayPassword() throws Exception {
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        account.findViewById(R.id.rl_account_security).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, next).setup().get();
        safe.findViewById(R.id.layout_pay_pwd).performClick();
        next = shadowOf(safe).getNextStartedActivity();
        return Robolectric.buildActivity(PayPwdActivity.class, next).setup().get();
    }

    /** Six presses on the screen's number keyboard. */
    private static void type(PayPwdActivity screen, String digits) throws Exception {
        KeyboardView keyboard = screen.findViewById(R.id.keyboard_view);
        // KeyboardView keeps this getter out of public reach, so it is called through reflection
        // to reach the screen's key handler.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        // Each character goes in as its char code, so '2' arrives as key 50, the code the screen's
        // keyboard handler receives.
        for (char digit : digits.toCharArray()) {
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(digit, null);
        }
        // A short settle after each entry lets the screen act on the full six digits.
        Screens.settle(40);
    }

    private static String sha256(String text) throws Exception {
        // Lower-case hex padded to 64 digits, so a digest that starts with zero bytes keeps its
        // leading zeros and matches the server's string.
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))));
    }
}
