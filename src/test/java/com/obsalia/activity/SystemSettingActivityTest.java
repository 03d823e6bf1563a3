/*
 * Runs SystemSettingActivity against a fresh ObsaliaServer, clearing local data before each test.
 * The first test reads the seller state the screen loads from the server, then confirms logout. It
 * checks that the screen finishes into LoginActivity, that the saved member name is empty, and
 * that the old token no longer finds a member on the server. The update test clicks the update row
 * twice, before and after adding a newer app_versions row, and finds each dialog by its fragment
 * tag. The last test recreates the activity while the cache dialog is open.
 */
package com.obsalia.activity;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings show the seller state from the server, and logging out ends the server session;
 * the update check says the app is up to date, or prompts for a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Nothing saved by an earlier test stays logged in.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sellerStateThenLogout() throws Exception {
        Screens.login("13800000000", "123456");
        // The token is copied before logout clears it, so the server can be asked about it
        // afterward.
        String token = Constant.TOKEN;
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        TextView sellerState = settings.findViewById(R.id.tv_seller_state);
        // The seller state arrives from the server. Until then the field is empty, and the test
        // polls up to 5 s.
        for (int i = 0; i < 100 && sellerState.getText().length() == 0; i++) {
            Screens.settle(50);
        }
        assertEquals(settings.getString(R.string.not_applied), sellerState.getText().toString());

        settings.findViewById(R.id.btn_exit).performClick();
        // Logout asks for confirmation first. The positive button ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        for (int i = 0; i < 100 && !settings.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Constant.MEMBERNAME);
        // The server forgot the old token, so logout reached it and did not only clear local
        // state.
        assertNull(server.data.memberByToken(token));
    }

    /** With the server's version equal to the app's (509) the check says so; a newer one prompts. */
    @Test
    public void updateCheckUpToDateThenNewer() throws Exception {
        // No member is logged in, since the update check does not need one.
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_update).performClick();
        ShopScreens.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment6") != null);
        // The plain message dialog is tagged CommonDialogFragment6.
        DialogFragment said = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment6");
        assertEquals("已是最新版本", ((TextView) said.getDialog().findViewById(R.id.tv_text)).getText().toString());
        // With the versions equal, no update prompt is shown alongside the message.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("PromptNewVersionDialogFragment"));

        JSONObject release = new JSONObject(true);
        release.put("version", "510");
        release.put("version_code", "5.1.0");
        release.put("version_url", ObsaliaServer.root() + "/files/obsalia-5.1.0.apk");
        release.put("upgrade_tips", "修复已知问题");
        release.put("area_code", "1");
        server.data.table("app_versions").add(release);
        // A second click asks the server again, so the row just added is seen.
        settings.findViewById(R.id.ll_update).performClick();
        ShopScreens.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("PromptNewVersionDialogFragment") != null);
        DialogFragment prompt = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("PromptNewVersionDialogFragment");
        assertTrue(((TextView) prompt.getDialog().findViewById(R.id.tv_title)).getText().toString().contains("5.1.0"));
    }

    /** The cache-clearing confirmation shows its question again when the screen is recreated (e.g. rotated). */
    @Test
    public void cacheConfirmationSurvivesRecreation() throws Exception {
        ActivityController<SystemSettingActivity> controller = Robolectric.buildActivity(SystemSettingActivity.class).setup();
        controller.get().findViewById(R.id.ll_delete_cache).performClick();
        // Recreation rebuilds the activity. The dialog fragment is restored by its tag, so the
        // question must come back in the new instance.
        controller.recreate();
        Screens.settle(100);
        DialogFragment confirm = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("CommonDialogFragment3");
        assertEquals(controller.get().getString(R.string.confirm_delete_cache),
                ((TextView) confirm.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
