/*
 * Robolectric tests of the red-packet style picker, each with a fresh server and a fresh login.
 * The first test opens the paid promotion tab of the spread screen, then the more-styles screen,
 * then a style's detail. Each of those screens is built by hand from the intent its caller
 * started, and each result is carried back by hand with receiveResult. It then pays for a
 * promotion and checks that the server stored the picked style and the bill amount. The second
 * test checks the adapter's selected background and its change notice.
 */
package com.obsalia.activity.store;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.SpreadActivityTest;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.mystore.RedPacketsAdapter;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.fragment.store.StorePaidToPromoteFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A red-packet style picked from "more red packets" and its detail is the one the paid promotion uses. */
@RunWith(RobolectricTestRunner.class)
public class MoreRedPacketsActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    @Test
    public void styleSentFromItsDetailIsPaidFor() throws Exception {
        SpreadActivity spread = SpreadActivityTest.openSpread();
        spread.findViewById(R.id.rb_paid_spread).performClick();
        Screens.settle(800);
        StorePaidToPromoteFragment paid = SpreadActivityTest.fragment(spread, StorePaidToPromoteFragment.class);
        GridView styles = paid.getView().findViewById(R.id.grid_view_red_envelops);
        ShopScreens.waitFor(() -> styles.getCount() > 0);
        paid.getView().findViewById(R.id.tv_more_redEnvelopes).performClick();

        // peek leaves the started intent queued; the more-styles screen is built from that intent
        // by hand.
        ShadowActivity.IntentForResult toMore = shadowOf(spread).peekNextStartedActivityForResult();
        MoreRedPacketsActivity more = Robolectric.buildActivity(MoreRedPacketsActivity.class, toMore.intent).setup().get();
        GridView all = more.findViewById(R.id.grid_view_more_red_packet);
        ShopScreens.waitFor(() -> all.getCount() > 0);
        // The seed offers five styles, and the fifth, at position 4, is picked.
        assertEquals(5, all.getCount());
        StoreScreens.clickRow(all, 4);
        ShadowActivity.IntentForResult toDetail = shadowOf(more).getNextStartedActivityForResult();
        ShopScreens.forget(toMore.intent);
        ShopScreens.forget(toDetail.intent);
        RedPacketDetailActivity detail = Robolectric.buildActivity(RedPacketDetailActivity.class, toDetail.intent).setup().get();
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("年货节") && shown.contains("办年货，先领红包再下单"));

        detail.findViewById(R.id.btn_send_red_packet).performClick();
        // The detail's result goes to the more-styles screen, which must then finish and pass its
        // own result on to the spread screen.
        shadowOf(more).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(more.isFinishing());
        shadowOf(spread).receiveResult(toMore.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // The chosen style is placed at position 1 of the paid tab's grid.
        assertEquals("年货节", ((ItemRedPacketsBean) styles.getItemAtPosition(1)).getDppi_red_title());

        ((EditText) paid.getView().findViewById(R.id.et_money)).setText("10");
        ((EditText) paid.getView().findViewById(R.id.et_number)).setText("2");
        paid.getView().findViewById(R.id.btn_pay).performClick();
        SelectPayTypeActivity cashier = ShopScreens.next();
        String sn = ((android.widget.TextView) cashier.findViewById(R.id.tv_order_num)).getText().toString();
        JSONObject promotion = server.data.find("red_packet_promotions", "dpp_code", sn);
        // The promotion stored under the cashier's order number must name style 72105, the one
        // picked, and the bill must hold the 10.00 entered as money.
        assertEquals("72105", promotion.getString("dpp_dppi_id"));
        assertEquals("10.00", server.data.find("bills", "sn", sn).getString("amount"));
    }

    /** A style selected by row shows its selected background, the others do not, and the grid is told to redraw. */
    @Test
    public void selectedStyleShowsItsBackground() throws Exception {
        MoreRedPacketsActivity more = Robolectric.buildActivity(MoreRedPacketsActivity.class).setup().get();
        GridView all = more.findViewById(R.id.grid_view_more_red_packet);
        ShopScreens.waitFor(() -> all.getCount() > 0);
        RedPacketsAdapter adapter = (RedPacketsAdapter) all.getAdapter();
        // An array lets the anonymous observer set a flag that the test can read.
        boolean[] changed = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        adapter.setSelectedBackground(1);
        assertTrue(changed[0]);
        // Rows 0 to 2 are built fresh. Only position 1 shows the selection layer, and the others
        // are INVISIBLE rather than GONE.
        for (int position = 0; position < 3; position++) {
            View row = adapter.getView(position, null, all);
            assertEquals(position == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.rl_selected_red_packet).getVisibility());
        }
    }
}
