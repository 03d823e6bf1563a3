/*
 * Runs real-name verification for member 1 (13800000000), starting from AccountManagementActivity.
 * The verification row starts RealNameVerificationActivity, and the test waits for its submit
 * button to become visible. The name and ID number are then typed, and the front and back photos
 * are picked from the album through Pictures, in two colours. Submitting must finish the screen
 * and set the member's certification flag on the server to 1. The server must also store an
 * application with the name and two card images, each a non-empty file under the upload directory
 * with a "user/cardImg/" path.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification uploads both ID photos and leaves the application in review. */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerificationActivityTest {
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
    public void applyWithBothPhotos() throws Exception {
        Screens.login("13800000000", "123456");
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        account.findViewById(R.id.rl_true_name_verification).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        RealNameVerificationActivity verify = Robolectric.buildActivity(RealNameVerificationActivity.class, next).setup().get();
        View submit = verify.findViewById(R.id.btn_bottom);
        // The submit button is not visible at first, so the form is filled only after it is shown,
        // polling for up to about 5 seconds.
        for (int i = 0; i < 100 && submit.getVisibility() != View.VISIBLE; i++) {
            Screens.settle(50);
        }
        ((EditText) verify.findViewById(R.id.et_real_name)).setText("李小明");
        ((EditText) verify.findViewById(R.id.et_id)).setText("11010519900307281X");
        verify.findViewById(R.id.iv_front).performClick();
        // Each picture tap opens the dialog that Pictures.pickFromAlbum answers, and the two
        // colours make the two files differ.
        Pictures.pickFromAlbum(verify, Pictures.picture("front", Color.BLUE));
        verify.findViewById(R.id.iv_back_side).performClick();
        Pictures.pickFromAlbum(verify, Pictures.picture("back", Color.RED));
        submit.performClick();
        for (int i = 0; i < 100 && !verify.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(verify.isFinishing());
        JSONObject member = server.data.find("members", "memberId", "1");
        // A flag of 1 stands for the application left in review after submitting.
        assertEquals(1, member.getIntValue("hcmm_pass_certification"));
        JSONObject application = server.data.find("real_names", "memberId", "1");
        assertEquals("李小明", application.getString("hcmm_realname"));
        assertEquals(2, application.getJSONArray("cardImgList").size());
        for (Object uri : application.getJSONArray("cardImgList")) {
            assertTrue(uri.toString().startsWith("user/cardImg/"));
            // Each stored path is resolved against the server's upload directory to show that the
            // bytes arrived.
            assertTrue(new File(server.uploadDir, uri.toString()).length() > 0);
        }
    }
}
