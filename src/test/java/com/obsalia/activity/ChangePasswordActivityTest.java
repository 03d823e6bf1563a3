/*
 * Changes the password of a logged-in member through the settings screen, entering phone, SMS code
 * and the new password twice, then tapping finish. After the screen finishes, the test checks
 * three things: the app went to the login screen, it cleared its token, and the server dropped the
 * old token. It then logs in again with the new password.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.widget.EditText;

import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the settings a logged-in member changes the login password by SMS code; the old session ends. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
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
    public void changePasswordEndsSessionAndNewOneLogsIn() throws Exception {
        Screens.login("13900000000", "123456");
        // Kept before the change so the server can be asked afterwards whether this token still
        // maps to a member.
        String oldToken = Constant.TOKEN;
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_change_password).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13900000000");
        change.findViewById(R.id.tv_get_verify_code).performClick();
        ((EditText) change.findViewById(R.id.et_verify_code)).setText(SmsCodes.passCaptcha(change, server, "13900000000", "40"));
        ((EditText) change.findViewById(R.id.et_new_password)).setText("orchard9");
        ((EditText) change.findViewById(R.id.et_verify_new_password)).setText("orchard9");
        change.findViewById(R.id.btn_finish).performClick();
        // Polls up to 100 times with settle(50) until the screen is finishing.
        for (int i = 0; i < 100 && !change.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(change.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The app's token is emptied, and the server no longer finds a member for the old one.
        assertEquals("", Constant.TOKEN);
        assertNull(server.data.memberByToken(oldToken));

        // Logging in with the new password must succeed as member 2.
        Screens.login("13900000000", "orchard9");
        assertEquals("2", Constant.MEMBERID);
    }
}
