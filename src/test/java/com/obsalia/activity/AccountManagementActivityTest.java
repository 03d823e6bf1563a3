/*
 * Tests the profile screen against a fresh local server with stored data cleared. It logs in,
 * renames the member through Forms.editField and picks an album picture through Pictures. Each
 * change reaches the server asynchronously, so the test polls the server's member row before it
 * checks both the server and the screen.
 */
package com.obsalia.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile screen changes the nickname (through the text editor) and the avatar on the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {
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
    public void nicknameAndAvatar() throws Exception {
        Screens.login("13800000000", "123456");
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        assertEquals("农家小李", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());
        Forms.editField(account, R.id.rl_nickname, "果园小李");
        JSONObject member = server.data.find("members", "memberId", "1");
        // Polls up to 100 times, settling 50 each time, until the server's row shows the new name.
        for (int i = 0; i < 100 && !"果园小李".equals(member.getString("memberTruename")); i++) {
            Screens.settle(50);
        }
        assertEquals("果园小李", member.getString("memberTruename"));
        assertEquals("果园小李", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());

        account.findViewById(R.id.rl_headshot).performClick();
        Pictures.pickFromAlbum(account, Pictures.picture("face"));
        // memberFace stays empty until the upload finishes.
        for (int i = 0; i < 100 && member.getString("memberFace").isEmpty(); i++) {
            Screens.settle(50);
        }
        // The saved face must be a URL under the server root's /files/face/ path.
        assertTrue(member.getString("memberFace").startsWith(ObsaliaServer.root() + "/files/face/"));
        // The extra settle lets the app store its updated member locally before the test reads it
        // back.
        Screens.settle(200);
        assertEquals(member.getString("memberFace"), SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class).getMemberFace());
    }
}
