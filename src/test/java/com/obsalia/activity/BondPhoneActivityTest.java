/*
 * Simulates a third-party login that has no phone yet. The test builds the bind screen from an
 * intent carrying openId, type and nickname, enters a phone and the code returned by the captcha
 * step, and taps bind. It waits until the screen finishes. It then checks that the server created
 * a member tied to the openId and that the app's session constants point at that member.
 */
package com.obsalia.activity;

import android.content.Intent;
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

/** An unbound third-party account binds a new phone by SMS code and is logged in as a new member. */
@RunWith(RobolectricTestRunner.class)
public class BondPhoneActivityTest {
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
    public void bindNewPhoneLogsIn() throws Exception {
        // the intent LoginActivity builds when the third-party login has no phone yet
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BondPhoneActivity.class);
        intent.putExtra("openId", "wx-open-77");
        intent.putExtra("openIdType", LoginActivity.OPEN_ID_TYPE_WX);
        intent.putExtra("nickName", "山里人家");
        intent.putExtra("headImageUrl", "");
        BondPhoneActivity bond = Robolectric.buildActivity(BondPhoneActivity.class, intent).setup().get();
        ((EditText) bond.findViewById(R.id.et_phone_number)).setText("13644445555");
        // The code is requested before passCaptcha is called, and the string passCaptcha returns
        // is what gets typed as the code.
        bond.findViewById(R.id.tv_get_verify_code).performClick();
        ((EditText) bond.findViewById(R.id.et_verify_code)).setText(SmsCodes.passCaptcha(bond, server, "13644445555", "60"));
        bond.findViewById(R.id.btn_bond).performClick();
        // Polls up to 100 times with settle(50); the assertion below fails if the screen never
        // finishes.
        for (int i = 0; i < 100 && !bond.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(bond.isFinishing());
        // The new member is found by openId_1; its memberName must equal the bound phone, while
        // memberTruename takes the nickname.
        JSONObject member = server.data.find("members", "openId_1", "wx-open-77");
        assertEquals("13644445555", member.getString("memberName"));
        assertEquals("山里人家", member.getString("memberTruename"));
        assertEquals("13644445555", Constant.MEMBERNAME);
        // The token the app now holds must resolve on the server to that same member, so a session
        // was opened for it.
        assertEquals(member.getString("memberId"), server.data.memberByToken(Constant.TOKEN).getString("memberId"));
    }
}
