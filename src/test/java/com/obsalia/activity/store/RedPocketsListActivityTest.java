/*
 * Covers the owner's red-packet promotions. The list is built directly, a row is found by its
 * title after the RecyclerView is laid out, and the detail is built from the intent the row's
 * click records. The first test simulates a successful WeChat share through WXEntryActivity and
 * checks that the share count goes from 6 to 7, first on the server and then on screen. The second
 * test backdates the promotion by eight days; opening the detail then marks it state 3, adds the
 * remaining 81.50 to member 2's money, and hides the share button.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.wxapi.WXEntryActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's red-packet promotions (nothing in the app starts this list, so the test does)
 * and a promotion's detail, whose WeChat shares count on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPocketsListActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logging out both here and in tearDown keeps any session from spanning two tests.
        Screens.logout();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** The list's row of that red-packet style, laid out, once the list has loaded it. */
    private static View row(RedPocketsListActivity list, String title) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        ShopScreens.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child rows only once it is measured and laid out, so it is given
        // an exact 1000 by 6000 size before the row lookup.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 6000);
        return StoreScreens.row(rows, title, R.id.tv_amount);
    }

    private static ActivityController<RedPacketsSpreadDetailActivity> openDetail(View row) throws InterruptedException {
        row.performClick();
        // The click only records the intent; the test builds and sets up the detail activity from
        // it itself.
        Intent intent = ShopScreens.started();
        ActivityController<RedPacketsSpreadDetailActivity> detail = Robolectric.buildActivity(RedPacketsSpreadDetailActivity.class, intent).setup();
        // The remaining-money field is empty until the detail loads, so the caller gets a detail
        // whose fields are filled.
        ShopScreens.waitFor(() -> !StoreScreens.text(detail.get().getWindow().getDecorView(), R.id.tv_rest_money).isEmpty());
        return detail;
    }

    @Test
    public void promotionShowsWhatIsLeftAndCountsItsShares() throws Exception {
        RedPocketsListActivity list = Robolectric.buildActivity(RedPocketsListActivity.class).setup().get();
        View row = row(list, "恭喜发财");
        assertEquals("100.00元/20个", StoreScreens.text(row, R.id.tv_amount));
        // 81.50 of 100.00 and 16 of 20 packets remain, so 18.50 has gone out in 4 packets.
        assertEquals("81.50元/16个", StoreScreens.text(row, R.id.tv_rest));

        ActivityController<RedPacketsSpreadDetailActivity> detail = openDetail(row);
        View shown = detail.get().getWindow().getDecorView();
        assertEquals("红包金额100.00元 , ", StoreScreens.text(shown, R.id.tv_red_packet_total_money));
        assertEquals("16", StoreScreens.text(shown, R.id.tv_rest_num));
        assertEquals("6", StoreScreens.text(shown, R.id.tv_share_num));
        detail.get().findViewById(R.id.btn_share_to_wx).performClick();
        // The extras mimic a successful response from the WeChat SDK arriving at WXEntryActivity
        // after the share button was pressed.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 2)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)).setup();
        // This is the server's own record object, so polling its field sees the increment when the
        // server makes it.
        JSONObject promotion = server.data.find("red_packet_promotions", "dpp_id", "72201");
        ShopScreens.waitFor(() -> promotion.getIntValue("dpp_share_times") == 7);
        // The detail is paused and resumed before the count on screen is expected to change to 7.
        detail.pause().resume();
        ShopScreens.waitFor(() -> "7".equals(StoreScreens.text(shown, R.id.tv_share_num)));
        assertEquals("7", StoreScreens.text(shown, R.id.tv_share_num));
        // its share receiver goes with it
        detail.pause().stop().destroy();
    }

    /** A running promotion past its seven days is overdue: what is left goes back to the balance, no more sharing. */
    @Test
    public void overduePromotionReturnsWhatIsLeft() throws Exception {
        JSONObject promotion = server.data.find("red_packet_promotions", "dpp_id", "72201");
        // Sets the pay time eight days back, computed in long milliseconds, which is past the
        // seven days after which the promotion is overdue.
        promotion.put("dpp_pay_time", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        // The balance is read as a string before the activity opens, so the credit can be checked
        // with BigDecimal: before plus 81.50, compared as plain text.
        String before = server.data.find("members", "memberId", "2").getString("money");
        RedPocketsListActivity list = Robolectric.buildActivity(RedPocketsListActivity.class).setup().get();
        ActivityController<RedPacketsSpreadDetailActivity> detail = openDetail(row(list, "恭喜发财"));
        // Checked straight after the detail opens, so the expiry must take effect while the list
        // and detail load, with no other action.
        assertEquals(3, promotion.getIntValue("dpp_state"));
        assertEquals(new java.math.BigDecimal(before).add(new java.math.BigDecimal("81.50")).toPlainString(),
                server.data.find("members", "memberId", "2").getString("money"));
        assertEquals(View.GONE, detail.get().findViewById(R.id.btn_share_to_wx).getVisibility());
        detail.pause().stop().destroy();
    }
}
