/*
 * Registers a new phone from LoginActivity's right-title link. The form gets a password and its
 * confirmation, invite code NJ0001, an SMS code passed via SmsCodes.passCaptcha, and a ticked
 * agreement box. Registering must finish the screen and start LoginActivity. It must also create a
 * server member whose invitedBy is "1", the member the invite code belongs to. Screens.login with
 * the new credentials must then yield that member's id. Each test gets a fresh server and empty
 * preferences.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new member registers from the login screen with an SMS code and an invite code, then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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
    public void registerWithInviteCodeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_right_title).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Confirms that the link leads to registration before the screen is built from its intent.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("13622224444");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_invitation_code)).setText("NJ0001");
        register.findViewById(R.id.tv_get_verify_code).performClick();
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(SmsCodes.passCaptcha(register, server, "13622224444", "10"));
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // An accepted registration finishes the screen, so this polls for up to 100 × 50 ms.
        for (int i = 0; i < 100 && !register.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(register.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        JSONObject member = server.data.find("members", "memberName", "13622224444");
        // invitedBy holds the inviter's member id as a string.
        assertEquals("1", member.getString("invitedBy"));

        Screens.login("13622224444", "abc123");
        // The login must resolve to the member id the server assigned at registration.
        assertEquals(member.getString("memberId"), Constant.MEMBERID);
    }
}
