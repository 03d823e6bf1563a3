package com.obberex.obsalia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.SplashActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the program under its host (Robolectric), from the launcher through
 * the guide and the ad countdown into the main screen and its five tabs, printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        ObsaliaServer server = Screens.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Screens.settle(1000);
            System.out.println("[Splash, guide] " + Screens.texts(splash));
            ViewPager guide = splash.findViewById(R.id.view_pager);
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    guide.getChildAt(i).performClick();
                }
            }
            Screens.settle(3000);
            System.out.println("[Splash, ad] " + Screens.texts(splash));
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Screens.settle(200);
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("[Splash -> " + (next == null ? "nothing" : next.getComponent().getShortClassName()) + "]");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Screens.settle(3000);
            RadioGroup tabs = main.findViewById(R.id.radio_group);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                RadioButton tab = (RadioButton) tabs.getChildAt(i);
                tab.performClick();
                Screens.settle(3000);
                System.out.println("[Main, tab " + tab.getText() + "] " + Screens.texts(main));
            }
        } finally {
            server.stop();
        }
    }
}
