/*
 * Robolectric tests of a store owner's customer screen, run against a local test server started
 * for each test, with the owner account 13900000000 logged in. Each test builds
 * StoreCustomerActivity for owner id "2" and settles. It then reads a tab's list through rowsOf,
 * which picks an attached fragment of the given class and turns its list's rows into one string.
 * The second test edits the server's store_concerns table before the screen is built, so the
 * screen loads without that follow.
 */
package com.obsalia.fragment.mycustom;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.RecyclerRows;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.activity.store.StoreCustomerActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

/** A store owner's customers: who bought through the store and what, who follows it and since when. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomBuyedFragmentTest {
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
     * Matches with isInstance, so a subclass of the asked tab class also matches. The first match
     * in fragment-manager order wins, and none at all fails the test.
     */
    private static String rowsOf(StoreCustomerActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return RecyclerRows.texts(RecyclerRows.find(fragment.getView()));
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void buyersAndFollowersOfTheStore() throws Exception {
        StoreCustomerActivity screen = Robolectric.buildActivity(StoreCustomerActivity.class,
                new Intent().putExtra("ownerId", "2")).setup().get();
        Screens.settle(800);
        TabLayout tabs = screen.findViewById(R.id.custom_tab_layout);
        // The first tab's label is only checked to contain "2"; the label itself is passed as the
        // failure message so a mismatch shows it.
        assertTrue(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(0).getText().toString().contains("2"));

        String buyers = rowsOf(screen, MyCustomBuyedFragment.class);
        assertTrue(buyers, buyers.contains("农家小李") && buyers.contains("94.50") && buyers.contains("137****0000"));
        String followers = rowsOf(screen, MystortMyCustomUsedFragment.class);
        // The expected follow time is read from the same server row the screen loads. It is
        // formatted to the minute with SimpleDateFormat's default zone and locale.
        long followed = server.data.find("store_concerns", "concernId", 9093).getLongValue("addTime");
        assertTrue(followers, followers.contains("农家小李")
                && followers.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(followed))));
    }

    @Test
    public void storeWithoutFollowersSaysSo() throws Exception {
        // Done before the screen is built, so the data it requests while loading already lacks
        // concern 9093.
        server.data.table("store_concerns").removeIf(c -> ((JSONObject) c).getIntValue("concernId") == 9093);
        StoreCustomerActivity screen = Robolectric.buildActivity(StoreCustomerActivity.class,
                new Intent().putExtra("ownerId", "2")).setup().get();
        Screens.settle(800);
        assertTrue(ShopScreens.has(screen.getWindow().getDecorView(), "还没人关注你哦!快去推广吧"));
    }
}
