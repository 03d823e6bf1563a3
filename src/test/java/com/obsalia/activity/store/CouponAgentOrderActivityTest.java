/*
 * Robolectric tests of the agent's voucher-order list, run against a local ObsaliaServer that is
 * started in setUp and stopped in tearDown, after the logged-in member is approved as agent. Each
 * test opens the list from the store hub and finds an order's row through the list adapter. It
 * taps one of the row's actions, then checks both the server's data tables and what the list or
 * the next screen shows. orderItem reads the adapter as it is now, and row polls orderItem before
 * it builds a view. order reads one field of the server's order record, and sure confirms a dialog
 * found by its tag.
 */
package com.obsalia.activity.store;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.PaySuccessActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.coupon_agent.CouponAgentOrderBean.CouponOrderBean;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The agent's voucher orders, opened from the hub: pay at the cashier, confirm receipt, cancel, track. */
@RunWith(RobolectricTestRunner.class)
public class CouponAgentOrderActivityTest {
    /** Seed (seed-agent.json): member 2's agent orders, to pay and shipped. */
    private static final String TO_PAY = "ZQ7100120250301";
    private static final String SHIPPED = "ZQ7100220250220";

    /**
     * Tests read and edit this server's data tables directly through server.data, both to prepare
     * cases and to check results.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
        // Member 2 owns the seeded orders that TO_PAY and SHIPPED name.
        AgentScreens.approve(server, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The pull-to-refresh container holds the real ListView under Android's standard list id. Its
     * adapter can still be null before the first page is bound.
     */
    private static ListView list(CouponAgentOrderActivity orders) {
        return orders.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
    }

    /** The list's item of that order as the adapter holds it now, or null. */
    private static CouponOrderBean orderItem(CouponAgentOrderActivity orders, String orderSn) {
        ListAdapter adapter = list(orders).getAdapter();
        // A null adapter ends the loop and yields null instead of throwing, so row can poll this
        // method before the list is bound.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items of any other type are skipped, and the first bean with a matching order number
            // is returned.
            if (item instanceof CouponOrderBean && orderSn.equals(((CouponOrderBean) item).getOrder_sn())) {
                return (CouponOrderBean) item;
            }
        }
        return null;
    }

    /** The row the list shows for that order, once the list holds it (waiting up to 10 s). */
    private static View row(CouponAgentOrderActivity orders, String orderSn) throws InterruptedException {
        // Polls at most 100 times with settle(100) in between. When time runs out it does not fail
        // here; the search below throws instead.
        for (int wait = 0; wait < 100 && orderItem(orders, orderSn) == null; wait++) {
            Screens.settle(100);
        }
        ListAdapter adapter = list(orders).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares by identity with the bean the adapter holds now, so the position found
            // belongs to that exact item.
            if (adapter.getItem(i) == orderItem(orders, orderSn)) {
                // A new view is built for the position on each call, so a row taken before a data
                // change keeps the old state; tests call row again to see updates.
                return adapter.getView(i, null, list(orders));
            }
        }
        throw new AssertionError("the list shows no order " + orderSn);
    }

    private static String order(ObsaliaServer server, String orderSn, String field) {
        // Returns null when no record with that order number exists; cancelAnUnpaidOrder relies on
        // this.
        JSONObject order = server.data.find("paper_voucher_orders", "egcpo_order_sn", orderSn);
        return order == null ? null : order.getString(field);
    }

    private static void sure(CouponAgentOrderActivity orders, String tag) throws InterruptedException {
        DialogFragment dialog = ShopScreens.dialog(orders, tag);
        dialog.getDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void payAnOrderWithTheBalance() throws Exception {
        CouponAgentOrderActivity orders = AgentScreens.fromHub(R.id.my_store_lqdd);
        View unpaid = row(orders, TO_PAY);
        assertEquals("待付款", StoreScreens.text(unpaid, R.id.tv_order_status));
        // On an unpaid row this id is the pay action; on a shipped row the same id confirms
        // receipt (see confirmReceiptOfAShippedOrder).
        unpaid.findViewById(R.id.tv_all_order_linearlayout_item_parent_cancel_order).performClick();
        SelectPayTypeActivity cashier = ShopScreens.next();
        // The cashier must show 186.00, the same amount that is deducted from the balance below.
        assertTrue(Screens.texts(cashier), Screens.texts(cashier).contains("186.00"));
        // The balance is read just before paying so the check is relative. For example, 500.00
        // must become 314.00.
        BigDecimal before = server.data.find("members", "memberId", 2).getBigDecimal("money");
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        assertEquals("20", order(server, TO_PAY, "egcpo_state"));
        // BigDecimal.equals also compares scale, so the stored balance must keep two decimals,
        // like the subtraction result.
        assertEquals(before.subtract(new BigDecimal("186.00")), server.data.find("members", "memberId", 2).getBigDecimal("money"));

        PaySuccessActivity success = ShopScreens.next();
        success.findViewById(R.id.btn_query_order).performClick();
        CouponAgentOrderActivity again = ShopScreens.next();
        // The list opened from the success screen is a new activity instance, so its row reflects
        // the paid order.
        assertEquals("商家备货中", StoreScreens.text(row(again, TO_PAY), R.id.tv_order_status));
    }

    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        CouponAgentOrderActivity orders = AgentScreens.fromHub(R.id.my_store_lqdd);
        View shipped = row(orders, SHIPPED);
        assertEquals("待收货", StoreScreens.text(shipped, R.id.tv_order_status));
        shipped.findViewById(R.id.tv_all_order_linearlayout_item_parent_cancel_order).performClick();
        sure(orders, "CommonDialogFragment1");
        // Waits on the server first, then on the adapter's bean, because the list only changes
        // once the response is handled.
        ShopScreens.waitFor(() -> "40".equals(order(server, SHIPPED, "egcpo_state")));
        assertEquals("40", order(server, SHIPPED, "egcpo_state"));
        ShopScreens.waitFor(() -> "40".equals(orderItem(orders, SHIPPED).getOrder_state()));
        // The row is fetched again so the view is built from the updated bean.
        assertEquals(View.VISIBLE, row(orders, SHIPPED).findViewById(R.id.img_complete).getVisibility());
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        // Voucher 90001's stock is read before cancelling. Cancelling the unpaid order must add 2
        // back, for example 10 becomes 12.
        int stock = server.data.find("egift_cards", "egc_id", "90001").getIntValue("egc_paper_card_stock");
        CouponAgentOrderActivity orders = AgentScreens.fromHub(R.id.my_store_lqdd);
        // On an unpaid row tv_1 cancels the order; on a shipped row it opens tracking (see
        // trackAShippedOrder).
        row(orders, TO_PAY).findViewById(R.id.tv_1).performClick();
        sure(orders, "CommonDialogFragment3");
        // A null state means the record, or its state field, is gone from the server.
        ShopScreens.waitFor(() -> order(server, TO_PAY, "egcpo_state") == null);
        assertNull(order(server, TO_PAY, "egcpo_state"));
        assertEquals(stock + 2, server.data.find("egift_cards", "egc_id", "90001").getIntValue("egc_paper_card_stock"));
        ShopScreens.waitFor(() -> orderItem(orders, TO_PAY) == null);
        assertNull(orderItem(orders, TO_PAY));
        // The shipped order must remain, which shows the list was not simply emptied.
        assertNotNull(orderItem(orders, SHIPPED));
    }

    @Test
    public void trackAShippedOrder() throws Exception {
        CouponAgentOrderActivity orders = AgentScreens.fromHub(R.id.my_store_lqdd);
        row(orders, SHIPPED).findViewById(R.id.tv_1).performClick();
        LogisiticsActivity tracking = ShopScreens.next();
        TextView newest = tracking.findViewById(R.id.tv1);
        // tv1 is filled only after the tracking data arrives, so the test waits for non-empty
        // text.
        ShopScreens.waitFor(() -> newest.getText().length() > 0);
        assertEquals("【杭州市】快件已到达杭州西湖营业点，派送员正在派送", newest.getText().toString());
        assertEquals("顺丰速运", ((TextView) tracking.findViewById(R.id.tv_logistics_company)).getText().toString());
    }

    /** A parcel just picked up has one step: the tracking shows it as the newest. */
    @Test
    public void trackAParcelJustPickedUp() throws Exception {
        // Removes the second trace from this test's server before the screen loads it, leaving
        // only the pickup step.
        server.data.find("parcels", "orderSn", SHIPPED).getJSONArray("traces").remove(1);
        CouponAgentOrderActivity orders = AgentScreens.fromHub(R.id.my_store_lqdd);
        row(orders, SHIPPED).findViewById(R.id.tv_1).performClick();
        LogisiticsActivity tracking = ShopScreens.next();
        TextView newest = tracking.findViewById(R.id.tv1);
        ShopScreens.waitFor(() -> newest.getText().length() > 0);
        assertEquals("【哈尔滨市】礼券仓已发货，顺丰速运揽收", newest.getText().toString());
    }
}
