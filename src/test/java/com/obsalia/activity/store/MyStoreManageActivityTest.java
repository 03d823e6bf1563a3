/*
 * Reaches the micro-store hub the way a member does, by opening MainActivity on the mine tab,
 * finding the MineFragment's view and clicking its earn-money entry. It then checks the store name
 * and the today and total figures against the seeded orders.
 */
package com.obsalia.activity.store;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The micro-store hub, reached from the mine tab's "earn money" entry of a certified member. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreManageActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hubShowsTodaysAndTotalFigures() throws Exception {
        MainActivity main = ShopScreens.main(R.id.radio_mine);
        // The loop keeps the view of the last MineFragment found among the manager's fragments.
        View mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = fragment.getView();
            }
        }
        mine.findViewById(R.id.tv_earn_money_parent).performClick();
        MyStoreManageActivity hub = ShopScreens.next();
        // The total-sales field is read as loaded once it starts with the fullwidth ¥ sign, and
        // only then are the other fields compared.
        ShopScreens.waitFor(() -> text(hub, R.id.tv_result_bargain).startsWith("\uffe5"));
        assertEquals("老王的果园小店", text(hub, R.id.tv_store_name));
        // today: orders 5002 and 5003; member 3 is the only customer whose first order is today
        assertEquals("2", text(hub, R.id.tv_today_number));
        // Today's 56.50 is part of the 114.50 total asserted below, which leaves 58.00 of the
        // total outside today's two orders.
        assertEquals("56.50", text(hub, R.id.tv_today_money));
        assertEquals("1", text(hub, R.id.tv_add_custom));
        assertEquals("2", text(hub, R.id.tv_result_custom));
        // The expected value carries the ¥ prefix itself, unlike the plain numbers above it.
        assertEquals("\uffe5114.50", text(hub, R.id.tv_result_bargain));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
