package com.obsalia.activity;

import com.obberex.obsalia.Screens;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A1: logging in with phone and password writes the session the server issued. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginWritesTheSession() throws Exception {
        Screens.login("13800000000", "123456");
        assertEquals("13800000000", Constant.MEMBERNAME);
        assertEquals(server.data.memberByToken(Constant.TOKEN).getString("memberId"), Constant.MEMBERID);
        assertEquals(Constant.TOKEN, SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class).getMember_token());
    }
}
