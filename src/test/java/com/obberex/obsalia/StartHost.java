/*
 * Drives the app end to end under Robolectric and prints what it shows rather than asserting
 * anything. It starts the in-process backend and opens the splash screen, then pages the guide to
 * its last page and clicks through. It waits for the splash to start the main screen, then clicks
 * each bottom tab and prints its visible texts. It then opens login from the mine fragment, logs
 * in as a seed member, and cycles the main screen's lifecycle so it resumes with the session. It
 * prints every tab again. The finally block clears the session and stops the server even when a
 * step throws.
 */
package com.obberex.obsalia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.SplashActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the program under its host (Robolectric), from the launcher through
 * the guide and the ad countdown into the main screen and its five tabs, printing what each shows;
 * then the mine tab's login (seed member 13800000000) and the five tabs again, logged in. The host
 * runs the services the app starts, as the device would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        ObsaliaServer server = Screens.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Robolectric only records the services the splash started; running them here lets
            // their work happen before the wait.
            Screens.runStartedServices();
            Screens.settle(1000);
            System.out.println("[Splash, guide] " + Screens.texts(splash));
            ViewPager guide = splash.findViewById(R.id.view_pager);
            // The guide is moved to its last page. Every attached page with a click listener is
            // then clicked, since the ViewPager's child order need not match page order.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    guide.getChildAt(i).performClick();
                }
            }
            Screens.settle(3000);
            System.out.println("[Splash, ad] " + Screens.texts(splash));
            Intent next = null;
            // Polls up to 100 times, 200 ms apart (about 20 s), for the activity the splash starts
            // after its countdown; next stays null if none came.
            for (int i = 0; i < 100 && next == null; i++) {
                Screens.settle(200);
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("[Splash -> " + (next == null ? "nothing" : next.getComponent().getShortClassName()) + "]");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
            MainActivity main = controller.get();
            Screens.runStartedServices();
            Screens.settle(3000);
            showTabs(main, "");

            Fragment mine = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last MineFragment among the attached fragments; if none is attached,
                // mine stays null and the click below throws.
                mine = fragment instanceof MineFragment ? fragment : mine;
            }
            mine.getView().findViewById(R.id.tv_login_block).performClick();
            Intent toLogin = shadowOf(main).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
            ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000000");
            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            // Waits up to 100 × 50 ms for the token, as Screens.login does.
            for (int i = 0; i < 100 && StrUtil.isBlank(Constant.TOKEN); i++) {
                Screens.settle(50);
            }
            System.out.println("[Login 13800000000 -> " + (login.isFinishing() ? "back to Main" : "still open") + "]");
            // Pausing, stopping, restarting and resuming the main screen stands in for coming back
            // from the finished login screen, so its resume path runs again with the token set.
            controller.pause().stop().restart().resume();
            Screens.runStartedServices();
            Screens.settle(2000);
            showTabs(main, ", logged in");
        } finally {
            Screens.logout();
            server.stop();
        }
    }

    /**
     * Clicks each radio button in child order and waits 3 s on each, then prints its label with
     * the state suffix followed by the whole window's texts.
     */
    private static void showTabs(MainActivity main, String state) throws Exception {
        RadioGroup tabs = main.findViewById(R.id.radio_group);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            tab.performClick();
            Screens.settle(3000);
            System.out.println("[Main, tab " + tab.getText() + state + "] " + Screens.texts(main));
        }
    }
}
