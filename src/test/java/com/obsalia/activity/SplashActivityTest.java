package com.obsalia.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1: first start shows the guide, then the server's launch ad counts down into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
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
    public void guideThenAdCountdownThenMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_top).getVisibility());
        ViewPager guide = splash.findViewById(R.id.view_pager);
        assertEquals(5, guide.getAdapter().getCount());
        guide.setCurrentItem(4);
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_splash).getVisibility());
        TextView skip = splash.findViewById(R.id.tv_time);
        Intent next = null;
        boolean counted = false;
        for (int i = 0; i < 60 && next == null; i++) {
            Screens.settle(200);
            counted |= skip.getText().toString().contains("3");
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue("the ad's countdown was shown", counted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_top).getVisibility());
    }
}
