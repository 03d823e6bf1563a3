/*
 * Tests the earnings screen against a local ObsaliaServer, logged in as member 13900000000. Each
 * check opens the screen with a "type" extra: 4 for the store's income and 2 for my earnings. The
 * test reads the amounts of the wallet rows in the list, the summary on the first wallet row, and
 * the list after another tab is chosen.
 */
package com.obsalia.activity.wallet;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.entity.NmrWalletInfo;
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

/** The store's income by kind with what arrived and what is coming, and my earnings. */
@RunWith(RobolectricTestRunner.class)
public class MyEarningActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen with the given "type" extra and settles so that its list has loaded before
     * amounts are read.
     */
    private static MyEarningActivity open(int type) throws InterruptedException {
        MyEarningActivity earning = Robolectric.buildActivity(MyEarningActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        Screens.settle(600);
        return earning;
    }

    private static List<String> amounts(MyEarningActivity earning) {
        ListView list = earning.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only NmrWalletInfo items count, so other items in the adapter are left out of the
            // amounts.
            if (list.getAdapter().getItem(i) instanceof NmrWalletInfo) {
                amounts.add(((NmrWalletInfo) list.getAdapter().getItem(i)).getTr_jyje());
            }
        }
        return amounts;
    }

    @Test
    public void storeIncomeByKindAndMyEarnings() throws Exception {
        MyEarningActivity store = open(4);
        // Store income with type 4 shows both entries, in this order.
        assertEquals("[5.00, 12.50]", amounts(store).toString());
        ListView list = store.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // 首行带收益汇总：已到账 12.50，即将到账 5.00
        View first = list.getAdapter().getView(1, null, list);
        // Position 1 is built outside the screen with getView and holds the summary fields; 12.50
        // and 5.00 are the two entries, split into arrived and coming.
        assertEquals("12.50", ((TextView) first.findViewById(R.id.tv_acc)).getText().toString());
        assertEquals("5.00", ((TextView) first.findViewById(R.id.tv_acc_amount)).getText().toString());
        TabLayout tabs = store.findViewById(R.id.slindingtablaout);
        // The tab at index 2 reloads the list with one kind only, leaving just the 5.00 entry.
        tabs.getTabAt(2).select();
        Screens.settle(600);
        assertEquals("[5.00]", amounts(store).toString());

        // A new screen with type 2 lists my own earnings, one entry of 100.00.
        MyEarningActivity mine = open(2);
        assertEquals("[100.00]", amounts(mine).toString());
    }
}
