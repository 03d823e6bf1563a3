/*
 * Pays order P95501 (58.00 from a balance of 500.00) through SelectPayTypeActivity with the pay
 * password, which makes the server post an order message and an asset message for member
 * 13500009501. The order list (kind 1538) and the asset list (kind 1536) are then opened through
 * the "data" extra. The first order message must open OrderInfoActivity for its order number. A
 * long press on the asset message, followed by the dialog's positive button, must remove that
 * message from the server's "messages" collection.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.order.OrderInfoActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.Nmr_Message_Standard_Item;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order sends an order and an asset message; they are listed, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class OrderNotificationActivityTest {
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
     * Returns only once the list holds at least one message item, so callers may read index 0 at
     * once.
     */
    private OrderNotificationActivity open(int kind) throws InterruptedException {
        OrderNotificationActivity screen = Robolectric.buildActivity(OrderNotificationActivity.class,
                new Intent().putExtra("data", kind)).setup().get();
        ShopScreens.waitFor(() -> !contents(screen.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list)).isEmpty());
        return screen;
    }

    /**
     * Keeps only Nmr_Message_Standard_Item entries, so an index into this result need not equal
     * the item's list position.
     */
    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Nmr_Message_Standard_Item) {
                contents.add(((Nmr_Message_Standard_Item) list.getAdapter().getItem(i)).getContent());
            }
        }
        return contents;
    }

    @Test
    public void paymentMessagesAreListedOpenedAndDeleted() throws Exception {
        Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
        response.setOrderParentSn("P95501");
        response.setTotalPrice("58.00");
        response.setZhye("500.00");
        SelectPayTypeActivity cashier = Robolectric.buildActivity(SelectPayTypeActivity.class,
                new Intent().putExtra("response", response)).setup().get();
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        // The cashier gets 600 ms for the password entry to appear before the password is typed.
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        // Payment is taken as done once the cashier has started its next screen.
        ShopScreens.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);

        OrderNotificationActivity orders = open(1538);
        ListView orderList = orders.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        assertTrue(contents(orderList).toString(), contents(orderList).get(0).contains("202503095501"));
        // The click goes to list position 1, which the test treats as the first message, the one
        // just checked.
        orderList.performItemClick(null, 1, 1);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // The order message carries the order number as the "orderSn" extra.
        assertEquals("202503095501", next.getStringExtra("orderSn"));

        OrderNotificationActivity assets = open(1536);
        ListView assetList = assets.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // 500.00 minus 58.00 leaves 442.00, and the message text states both figures.
        assertEquals("订单支付，余额支出￥58.00，当前余额￥442.00", contents(assetList).get(0));
        // The long-click listener is called directly, using the same position-1 convention as the
        // click above.
        assetList.getOnItemLongClickListener().onItemLongClick(assetList, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Deletion is judged on the server's data rather than on the list.
        ShopScreens.waitFor(() -> server.data.find("messages", "content", "订单支付，余额支出￥58.00，当前余额￥442.00") == null);
        assertEquals(null, server.data.find("messages", "content", "订单支付，余额支出￥58.00，当前余额￥442.00"));
    }
}
