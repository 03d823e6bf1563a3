/*
 * Tests the slider captcha between registration and the SMS code against a local ObsaliaServer.
 * Registration starts the verification screen for a result. A drop beside the gap must show the
 * prompt and the server's reason, fetch a fresh captcha and send no SMS. A drop on the gap must
 * finish the screen with RESULT_OK and create an SMS code for the phone. The server's captcha row
 * for the phone gives both the gap position to drop on and the signal that a new captcha was
 * issued.
 */
package com.obsalia.activity.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.RegisterActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The slider captcha refuses a drop beside the gap with the server's reason and sends the SMS on the gap. */
@RunWith(RobolectricTestRunner.class)
public class LoginImgVerificationActivityTest {
    private static final String PHONE = "13633334444";
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Cleared before each test so no saved login or data from an earlier run affects
        // registration.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongDropFailsThenGapSendsTheCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_number)).setText(PHONE);
        register.findViewById(R.id.tv_get_verify_code).performClick();
        // Polls for up to 100 rounds until registration starts the verification screen for a
        // result; the test then builds that screen from the same intent, since Robolectric does
        // not launch it.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Screens.settle(50);
            started = shadowOf(register).getNextStartedActivityForResult();
        }
        // May still be null if the screen has not asked for a captcha yet; waitForNewCaptcha then
        // treats any captcha row as new.
        JSONObject first = server.data.find("captchas", "phone", PHONE);
        LoginImgVerificationActivity verify = Robolectric.buildActivity(LoginImgVerificationActivity.class, started.intent).setup().get();
        SeekBar seekBar = verify.findViewById(R.id.seek_bar);

        // the screen's own first check, then one drop at the right edge: both beside the gap
        JSONObject captcha = waitForNewCaptcha(first);
        // SeekBar clamps progress to its max, so 10000 puts the thumb at the right edge, away from
        // the gap.
        seekBar.setProgress(10000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Each failed check makes the server issue another captcha, so waiting for a new row also
        // waits for the failure to be handled.
        JSONObject second = waitForNewCaptcha(captcha);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_prompt).getVisibility());
        assertEquals("验证失败，请重新拖动滑块", ShadowToast.getTextOfLatestToast());
        assertNull(server.data.find("sms_codes", "phone", PHONE));

        // The gap position is scaled by 100 into progress and rounded; a position of 0.37 gives
        // progress 37.
        seekBar.setProgress(Math.round(second.getFloatValue("position") * 100));
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Polls up to 100 rounds for the screen to finish after the correct drop is sent to the
        // server.
        for (int i = 0; i < 100 && !verify.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("yes", shadowOf(verify).getResultIntent().getStringExtra("position_ok"));
        assertNotNull(server.data.find("sms_codes", "phone", PHONE));
        assertTrue(verify.isFinishing());
    }

    /**
     * Polls up to 100 rounds until the phone's captcha row is present and is a different object
     * from old, compared by reference; after the limit it returns whatever it last read, which may
     * still be old or null.
     */
    private JSONObject waitForNewCaptcha(JSONObject old) throws InterruptedException {
        JSONObject captcha = old;
        for (int i = 0; i < 100 && (captcha == null || captcha == old); i++) {
            Screens.settle(50);
            captcha = server.data.find("captchas", "phone", PHONE);
        }
        return captcha;
    }
}
