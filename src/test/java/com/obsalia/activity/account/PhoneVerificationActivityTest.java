/*
 * Drives the phone verification screen under Robolectric against a local server started fresh for
 * each test and stopped afterwards, with stored app data cleared and READ_SMS granted first. The
 * test types a phone number, asks for a code and lets SmsCodes get past the captcha, which returns
 * the code the server sent. A code that differs only in its sixth character must raise the error
 * toast and start nothing. The real code must then start the black card account screen with type
 * "1".
 */
package com.obsalia.activity.account;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.SmsCodes;
import com.obsalia.activity.blackcard.BlackCardAccountActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Phone verification opens the black card account only for the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
    private static final String PHONE = "13655556666";
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        // Granted on the Robolectric application before any activity is built, so the screen
        // starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongCodeStaysThenSentCodeOpensTheAccount() throws Exception {
        PhoneVerificationActivity verify = Robolectric.buildActivity(PhoneVerificationActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone_number)).setText(PHONE);
        verify.findViewById(R.id.tv_get_verify_code).performClick();
        String code = SmsCodes.passCaptcha(verify, server, PHONE, "33");
        // Drops whatever the code request started, so the null check after the wrong code sees
        // only what that click started.
        shadowOf(verify).clearNextStartedActivities();

        // Keeps the first five characters and raises the sixth digit by one, wrapping 9 to 0:
        // "123459" becomes "123450". The code must be at least six characters long, and anything
        // after the sixth is dropped.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        ((EditText) verify.findViewById(R.id.et_code)).setText(wrong);
        verify.findViewById(R.id.btn_login).performClick();
        // Polls up to 100 times at 50 ms until the latest toast is the error text, because the
        // check answers asynchronously.
        for (int i = 0; i < 100 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screens.settle(50);
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());

        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        verify.findViewById(R.id.btn_login).performClick();
        // Stays null if nothing starts within the 100 polls, and then the class-name assertion
        // fails with a NullPointerException instead of a message.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Screens.settle(50);
            next = shadowOf(verify).getNextStartedActivity();
        }
        assertEquals(BlackCardAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }
}
