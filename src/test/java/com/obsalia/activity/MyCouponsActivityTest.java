/*
 * Logs in as member 13500009501 and checks that MyCouponsActivity labels each state tab with its
 * coupon count and lists the matching coupons. The expected counts are two unused, one expired and
 * one used. Tabs are switched by checking their radio buttons, each followed by a fixed 600 ms
 * wait for the list to reload.
 */
package com.obsalia.activity;

import android.widget.ListView;
import android.widget.RadioButton;

import com.obberex.obsalia.Screens;
import com.obsalia.entity.Nmr_CouponsDTO;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** My coupons by state: unused, expired, used, with their counts. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13500009501", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads titles from the inner ListView of the pull-to-refresh widget. Adapter items that are
     * not Nmr_CouponsDTO are skipped, so the size counts coupons only.
     */
    private static List<String> titles(MyCouponsActivity coupons) {
        ListView list = coupons.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Nmr_CouponsDTO) {
                titles.add(((Nmr_CouponsDTO) item).getCouponsTitle());
            }
        }
        return titles;
    }

    @Test
    public void tabsListTheCouponsOfEachState() throws Exception {
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        Screens.settle(600);
        assertEquals("未使用(2)", ((RadioButton) coupons.findViewById(R.id.rb_1)).getText().toString());
        assertEquals("已过期(1)", ((RadioButton) coupons.findViewById(R.id.rb_2)).getText().toString());
        assertEquals("已使用(1)", ((RadioButton) coupons.findViewById(R.id.rb_3)).getText().toString());
        // The unused tab is shown first, so its two coupons are listed without any tap.
        assertEquals(2, titles(coupons).size());

        ((RadioButton) coupons.findViewById(R.id.rb_2)).setChecked(true);
        Screens.settle(600);
        // Comparing with List.toString checks that exactly one expired coupon is listed, and by
        // its title.
        assertEquals("[端午满60减10]", titles(coupons).toString());

        ((RadioButton) coupons.findViewById(R.id.rb_3)).setChecked(true);
        Screens.settle(600);
        assertEquals("[新人无门槛红包]", titles(coupons).toString());
    }
}
