/*
 * Opens the contributor ranking from the hub's top image and checks its single row: the owner's
 * name, rank "1", and a turnover that starts with 114.5.
 */
package com.obsalia.activity.store;

import android.view.View;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The contributor ranking from the hub's top banner: owners by their stores' turnover. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreRankingListActivityTest {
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
    public void rankingShowsOwnersByTurnover() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        hub.findViewById(R.id.iv_top).performClick();
        MyStoreRankingListActivity ranking = ShopScreens.next();
        View root = ranking.getWindow().getDecorView();
        // Names fill in after the server answers, so the test waits for at least one before
        // reading the rows.
        ShopScreens.waitFor(() -> !StoreScreens.texts(root, R.id.tv_name).isEmpty());
        assertEquals(Arrays.asList("果园老王"), StoreScreens.texts(root, R.id.tv_name));
        View first = StoreScreens.row(root, "果园老王", R.id.tv_money);
        // Only the prefix is checked, so the assertion holds whatever trailing digits the list
        // prints; the failure message shows the text actually displayed. The 114.5 agrees with the
        // hub total of ¥114.50.
        assertTrue(StoreScreens.text(first, R.id.tv_money), StoreScreens.text(first, R.id.tv_money).startsWith("114.5"));
        assertEquals("1", StoreScreens.text(first, R.id.tv_rank));
    }
}
