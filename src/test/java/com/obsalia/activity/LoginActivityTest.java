/*
 * Checks LoginActivity's two login modes against a local ObsaliaServer, and also checks that a
 * wrong password is refused. Password login goes through Screens.login. The test then compares
 * Constant's static session fields, the server's token lookup and the Nmr_Member saved under
 * "NMR_MEMBER" in shared preferences. SMS fast login passes the captcha via SmsCodes.passCaptcha
 * for a phone the server does not know, and expects a member to be created for it. Every test gets
 * its own server and empty preferences.
 */
package com.obsalia.activity;

import android.widget.EditText;

import com.obberex.obsalia.Screens;
import com.obsalia.entity.Nmr_Member;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logging in with phone and password or with an SMS code writes the session the server issued. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void passwordLoginWritesTheSession() throws Exception {
        Screens.login("13800000000", "123456");
        assertEquals("13800000000", Constant.MEMBERNAME);
        // The token the app holds must map back, on the server, to the same member id the app
        // stored.
        assertEquals(server.data.memberByToken(Constant.TOKEN).getString("memberId"), Constant.MEMBERID);
        // The member object persisted in preferences must carry the same token as Constant.TOKEN.
        assertEquals(Constant.TOKEN, SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class).getMember_token());
    }

    @Test
    public void smsFastLoginMakesANewMember() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to SMS-code mode before the phone is typed.
        login.findViewById(R.id.rb_fast_login).performClick();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13611112222");
        login.findViewById(R.id.tv_get_verify_code).performClick();
        String code = SmsCodes.passCaptcha(login, server, "13611112222", "20");
        // Once a code has been sent, the send button is disabled.
        assertFalse(login.findViewById(R.id.tv_get_verify_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        // An accepted login finishes the activity, so this polls for that for up to 100 × 50 ms.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(login.isFinishing());
        assertEquals("13611112222", Constant.MEMBERNAME);
        // The phone had no member before, so finding one now shows that fast login created it.
        assertNotNull(server.data.find("members", "memberName", "13611112222"));
        assertEquals(Constant.MEMBERID, server.data.memberByToken(Constant.TOKEN).getString("memberId"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Screens.settle(50);
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login leaves the token as an empty string.
        assertEquals("", Constant.TOKEN);
    }
}
