/*
 * Registers a new account with the invite code NJ0002, then logs in as the inviting account and
 * walks from the gain-magic-bean task list to its invitation page and on to the list of invited
 * friends. Every screen is built by hand from the intent the previous one recorded as started, and
 * each server-backed click is followed by Screens.settle before the next screen is read.
 */
package com.obsalia.activity.invite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.RecyclerRows;
import com.obsalia.activity.RegisterActivity;
import com.obsalia.activity.SmsCodes;
import com.obsalia.activity.magicbean.GainMagicBeanActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.StaticContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend registers with my invite code; my invitation page lists them. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {
    /**
     * Started fresh for each test and stopped in tearDown, so data written by one test does not
     * reach the next.
     */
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
    public void friendWhoRegisteredWithMyCodeIsListed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's right title opens registration; the intent it records becomes the
        // intent of the RegisterActivity built next.
        login.findViewById(R.id.tv_right_title).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("13622225555");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_invitation_code)).setText("NJ0002");
        // The verify code must be requested before passCaptcha can return the code that is typed
        // into the form.
        register.findViewById(R.id.tv_get_verify_code).performClick();
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(SmsCodes.passCaptcha(register, server, "13622225555", "10"));
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        Screens.settle(1000);

        // Switches to the account whose code the friend entered; the invite page must then show
        // NJ0002.
        Screens.login("13900000000", "123456");
        GainMagicBeanActivity gain = Robolectric.buildActivity(GainMagicBeanActivity.class).setup().get();
        Screens.settle(600);
        ListView tasks = gain.findViewById(R.id.lv_listview);
        // Row 2 of the task list is the one whose submit button leads to the invite page, started
        // from StaticContext.CONTEXT rather than from gain.
        tasks.getAdapter().getView(2, null, tasks).findViewById(R.id.btn_submit).performClick();
        Screens.settle(600);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class,
                shadowOf((Activity) StaticContext.CONTEXT).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(invite), Screens.texts(invite).contains("NJ0002"));

        invite.findViewById(R.id.tv_right_title).performClick();
        MyInviteFriendsActivity mine = Robolectric.buildActivity(MyInviteFriendsActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        RecyclerView list = RecyclerRows.find(mine.getWindow().getDecorView());
        // The friend's number 13622225555 is expected masked: first three and last four digits
        // kept, the middle four shown as stars, giving 136****5555.
        assertTrue(RecyclerRows.texts(list), RecyclerRows.texts(list).contains("136****5555"));
    }
}
