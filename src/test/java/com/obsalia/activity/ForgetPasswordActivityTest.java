/*
 * Drives the password reset end to end against a local ObsaliaServer. The login screen's
 * forgot-password link starts the reset screen, and an SMS code is obtained through
 * SmsCodes.passCaptcha. After the code step, the screen asks for a consignee's name and a new
 * password. A wrong name is refused with a toast, while the right one finishes the screen and
 * returns to login, after which Screens.login succeeds with the new password. Each test starts its
 * own server and clears the stored preferences, and the server is stopped afterwards.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is reset by SMS code and a consignee's name, and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Stored data left by an earlier test is wiped, so the reset starts with no saved session.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetByCodeAndConsigneeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // The click only records the started intent; the reset screen is then built from that
        // intent by hand.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        ((EditText) forget.findViewById(R.id.et_phone_number)).setText("13800000000");
        forget.findViewById(R.id.tv_get_verify_code).performClick();
        ((EditText) forget.findViewById(R.id.et_verification_code)).setText(SmsCodes.passCaptcha(forget, server, "13800000000", "30"));
        forget.findViewById(R.id.btn_next).performClick();
        // The name field exists only after the server answers the code step, so it is polled every
        // 50 ms for up to 100 rounds, about 5 seconds.
        View name = null;
        for (int i = 0; i < 100 && name == null; i++) {
            Screens.settle(50);
            name = forget.findViewById(R.id.et_name);
        }
        // member 1 has an address, so the consignee's name is asked and checked
        assertEquals(View.VISIBLE, forget.findViewById(R.id.layout_common_use_consignee).getVisibility());
        ((EditText) name).setText("张三");
        ((EditText) forget.findViewById(R.id.et_password)).setText("new888");
        forget.findViewById(R.id.btn_finish).performClick();
        // This waits for any toast; the first one after the tap is expected to be the wrong-name
        // message.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Screens.settle(50);
        }
        assertEquals("常用收货人姓名不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) name).setText("李明");
        forget.findViewById(R.id.btn_finish).performClick();
        for (int i = 0; i < 100 && !forget.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(forget.isFinishing());
        // A successful reset starts LoginActivity as it finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        Screens.login("13800000000", "new888");
        // Logging in with the new password gives member id 1, the same member whose address made
        // the consignee check appear.
        assertEquals("1", Constant.MEMBERID);
    }
}
