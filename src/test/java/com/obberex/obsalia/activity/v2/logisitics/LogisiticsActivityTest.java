/*
 * Robolectric tests that log in against a local server and follow the path from the mine tab's
 * order list to an order's parcels. One test goes from a parcel to its tracking timeline; the
 * other goes from a parcel to a nested list of its waybills. Each step clicks a view and then
 * takes the newly started screen from OrderScreens.next(), so the click must come before that
 * call. setUp starts a fresh server and clears stored app data before each test, and tearDown
 * stops that server.
 */
package com.obberex.obsalia.activity.v2.logisitics;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.activity.order.OrderScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order's parcels, and one parcel's timeline from the server when the courier refuses the query. */
@RunWith(RobolectricTestRunner.class)
public class LogisiticsActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Cleared after the server starts so stored data from an earlier test does not carry into
        // this one.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void trackTheParcelOfAnOrderToReceive() throws Exception {
        Screens.login("13800000000", "123456");
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        // The order row is found by its order number, and its tv_all_order_item_1 action opens
        // that order's parcel list.
        OrderScreens.row(list, "202503090003").findViewById(R.id.tv_all_order_item_1).performClick();
        LogisticsListActivity parcels = (LogisticsListActivity) OrderScreens.next();
        assertTrue(Screens.texts(parcels).contains("SF1402993810456"));
        RecyclerView recycler = parcels.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null if position 0 has no bound view, so the
        // first parcel must already be laid out here.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        LogisiticsActivity tracking = (LogisiticsActivity) OrderScreens.next();
        // The timeline arrives from the server after the screen opens, so this waits until tv1 has
        // text; reading it sooner would give empty strings.
        OrderScreens.waitFor(() -> ((TextView) tracking.findViewById(R.id.tv1)).getText().length() > 0);
        // The first two timeline lines and the courier's name must match the server's data for
        // this waybill.
        assertEquals("【杭州市】快件已到达杭州西湖营业点，派送员正在派送", ((TextView) tracking.findViewById(R.id.tv1)).getText().toString());
        assertEquals("【赣州转运中心】快件已发往杭州转运中心", ((TextView) tracking.findViewById(R.id.tv2)).getText().toString());
        assertEquals("顺丰速运", ((TextView) tracking.findViewById(R.id.tv_logistics_company)).getText().toString());
    }

    @Test
    public void aParcelOfSeveralWaybillsListsEachOfThem() throws Exception {
        Screens.login("13900000000", "123456");
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        OrderScreens.row(list, "202503090012").findViewById(R.id.tv_all_order_item_1).performClick();
        LogisticsListActivity parcels = (LogisticsListActivity) OrderScreens.next();
        ((RecyclerView) parcels.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        LogisticsListActivity waybills = (LogisticsListActivity) OrderScreens.next();
        RecyclerView recycler = waybills.findViewById(R.id.recycler_view);
        assertEquals(2, recycler.getAdapter().getItemCount());
        String shown = Screens.texts(waybills);
        // The shown text is the failure message, so a missing waybill number is visible in the
        // report.
        assertTrue(shown, shown.contains("YT7788123401") && shown.contains("YT7788123402"));
    }
}
