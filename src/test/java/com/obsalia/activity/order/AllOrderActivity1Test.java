package com.obsalia.activity.order;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists from the Mine tab, the actions on one order and the order search. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderActivity1Test {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Stored preferences are cleared before login so nothing an earlier test saved reaches the
        // lists.
        SharedUtil.clearData();
        Screens.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cancelAnUnpaidOrderFromTheList() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        assertTrue(Screens.texts(list).contains("北纬果园直营店"));
        // On an unpaid order this first row button cancels, behind a confirmation dialog found by
        // the tag "CommonDialogFragment3".
        OrderScreens.row(list, "202503090001").findViewById(R.id.tv_all_order_item_1).performClick();
        OrderScreens.sure(list, "CommonDialogFragment3");
        OrderScreens.waitFor(() -> "0".equals(order(90001).getString("orderState")));
        assertEquals("0", order(90001).getString("orderState"));
        // Cancelling returns the order's goods to stock, so goods 1 reads 202 afterwards.
        assertEquals(202, server.data.find("goods", "goodsId", 1).getIntValue("goodsStorage"));
        Screens.settle(500);
        // After the list refreshes, the same button on the cancelled order offers deletion.
        assertEquals(list.getString(R.string.delete_order),
                ((TextView) OrderScreens.row(list, "202503090001").findViewById(R.id.tv_all_order_item_1)).getText().toString());
    }

    @Test
    public void aReusedRowShowsItsOwnOrdersState() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        // Builds the row of order …0002 from the row of order …0003 as its recycled view; an empty
        // status and a hidden warning show that nothing carries over from the earlier order.
        View paid = OrderScreens.row(list, "202503090002", OrderScreens.row(list, "202503090003"));
        assertEquals("", ((TextView) paid.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.ll_product_warn).getVisibility());
    }

    @Test
    public void payOneOfTwoOrdersPlacedTogetherAtTheCashier() throws Exception {
        // Makes order 90006 unpaid and gives it the parent number P90001 before the list loads, so
        // the waiting-to-pay list holds two orders.
        order(90006).put("orderState", "10");
        order(90006).put("orderSn", "P90001");
        WaitPayOrWaitReceiveOrderActivity list = (WaitPayOrWaitReceiveOrderActivity) OrderScreens.fromMine(R.id.rl_waiting_to_pay);
        OrderScreens.waitFor(() -> OrderScreens.shown(list).size() == 2);
        assertEquals(Arrays.asList("202503090001", "202503090006"), OrderScreens.shown(list));
        OrderScreens.row(list, "202503090001").findViewById(R.id.tv_all_order_linearlayout_item_parent_cancel_order).performClick();
        Intent cashier = null;
        // Polls up to 100 times at 50 ms, about five seconds; if no cashier is started, `cashier`
        // stays null and the next line fails.
        for (int i = 0; i < 100 && cashier == null; i++) {
            Screens.settle(50);
            cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SelectPayTypeActivity.class.getName(), cashier.getComponent().getClassName());
        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) cashier.getSerializableExtra("response");
        // The cashier gets the order's own number as its parent number, not the shared P90001, so
        // only this order is paid: 79.80 due, with 88.50 of balance available.
        assertEquals(order(90001).getString("orderSn"), response.getOrderParentSn());
        assertEquals("P90001", order(90006).getString("orderSn"));
        assertTrue(!"P90001".equals(response.getOrderParentSn()));
        assertEquals("79.80", response.getTotalPrice());
        assertEquals("88.50", response.getZhye());
    }

    @Test
    public void searchOrdersByGoodsName() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        list.findViewById(R.id.img_right).performClick();
        OrderSearchActivity search = (OrderSearchActivity) OrderScreens.next();
        EditText word = search.findViewById(R.id.et_search);
        word.setText("核桃");
        // The search runs on the keyboard's search action rather than a button.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OrderScreens.waitFor(() -> !OrderScreens.shown(search).isEmpty());
        assertEquals(Collections.singletonList("202503090004"), OrderScreens.shown(search));
    }

    @Test
    public void chooseAnOrderKindInTheTitleMenu() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        // The list's first answer lands before the kind is chosen; the menu opens once the kinds have come.
        OrderScreens.waitFor(() -> !OrderScreens.shown(list).isEmpty());
        // The click is repeated inside the wait because the menu opens only once the kinds have
        // arrived.
        OrderScreens.waitFor(() -> {
            list.findViewById(R.id.ll_all_order).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView kinds = menu.getContentView().findViewById(R.id.grid_view_normal_order);
        // Position 3 of the kinds grid is "待收货", which leaves only order …0003 in the list.
        kinds.performItemClick(null, 3, 3);
        OrderScreens.waitFor(() -> OrderScreens.shown(list).size() == 1);
        assertEquals("待收货", ((TextView) list.findViewById(R.id.tv_center_title)).getText().toString());
        assertEquals(Collections.singletonList("202503090003"), OrderScreens.shown(list));
    }

    @Test
    public void buyACancelledOrderAgain() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        // On a cancelled order this button buys again and opens the cart.
        OrderScreens.row(list, "202503090006").findViewById(R.id.tv_all_order_linearlayout_item_parent_cancel_order).performClick();
        assertEquals(CartActivity.class, OrderScreens.next().getClass());
        JSONObject cart = null;
        // Finds member 1's cart row for goods 8; if there is none, `cart` stays null and the
        // assertion throws.
        for (Object row : server.data.table("carts")) {
            if ("1".equals(((JSONObject) row).getString("memberId")) && "8".equals(((JSONObject) row).getString("goodsId"))) {
                cart = (JSONObject) row;
            }
        }
        assertEquals(2, cart.getIntValue("goodsNum"));
    }

    private JSONObject order(int orderId) {
        // Looks an order up by numeric id in the server's `orders` table.
        return server.data.find("orders", "orderId", orderId);
    }
}
