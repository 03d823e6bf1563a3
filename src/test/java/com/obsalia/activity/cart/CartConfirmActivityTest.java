/*
 * Checks cart checkout under Robolectric, logging out and back in before each test so that it
 * starts from the same session. confirmTheWholeCart selects every goods on the cart tab and
 * follows settlement into the confirm screen. The first test applies a coupon result, writes a
 * note for one store through the note screen's result, and creates the orders. It then checks that
 * the server made one order per store under the parent sn and emptied the member's cart. The
 * second test raises a goods price after confirmation and expects the order to be refused.
 */
package com.obsalia.activity.cart;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking out a cart of two stores with a store coupon and a note creates one order per store, at the confirmed total only. */
@RunWith(RobolectricTestRunner.class)
public class CartConfirmActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkOutACartOfTwoStores() throws Exception {
        CartConfirmActivity confirm = confirmTheWholeCart();
        String shown = Screens.texts(confirm);
        // Before the coupon the two stores total 176.80, and one coupon is offered.
        assertTrue(shown, shown.contains("北纬果园直营店") && shown.contains("山谷农场旗舰店") && shown.contains("￥176.80") && shown.contains("1张可用"));

        confirm.findViewById(R.id.rl_coupons).performClick();
        // Feeds the coupon screen's result back as if coupon "1" had been chosen, which brings the
        // total to 168.80, a discount of 8.00.
        ShopScreens.result(confirm, new Intent().putExtra("checkedId", "1"));
        Screens.settle(800);
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("￥168.80"));

        LinearLayout stores = confirm.findViewById(R.id.ll_product_list_fragment_shopping_car_confirm_order);
        // Finds the store block by its name and opens that store's message entry, which starts the
        // note screen for a result.
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (ShopScreens.has(stores.getChildAt(i), "山谷农场旗舰店")) {
                stores.getChildAt(i).findViewById(R.id.layout_message).performClick();
            }
        }
        Intent request = shadowOf(confirm).getNextStartedActivityForResult().intent;
        ShopScreens.forget(request);
        CartBuyerCommentsActivity note = Robolectric.buildActivity(CartBuyerCommentsActivity.class, request).setup().get();
        ((EditText) note.findViewById(R.id.et_comments)).setText("周末送货");
        note.findViewById(R.id.tv_right_title).performClick();
        // Hands the note screen's result intent back to the confirm screen as RESULT_OK, the same
        // path a real return would take.
        shadowOf(confirm).receiveResult(request, Activity.RESULT_OK, shadowOf(note).getResultIntent());

        confirm.findViewById(R.id.btn_create_order).performClick();
        Intent cashier = ShopScreens.started();
        assertEquals(SelectPayTypeActivity.class.getName(), cashier.getComponent().getClassName());
        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) cashier.getSerializableExtra("response");
        assertEquals("168.80", response.getTotalPrice());
        assertEquals("1", response.getOrderType());
        List<JSONObject> orders = server.data.table("orders").toJavaList(JSONObject.class);
        int made = 0;
        for (JSONObject order : orders) {
            // Both store orders share the parent sn from the cashier's response. Store 1 carries
            // the note, and the orders split the 168.80 as 89.00 and 79.80.
            if (response.getOrderParentSn().equals(order.getString("orderSn"))) {
                made++;
                if ("1".equals(order.getString("storeId"))) {
                    assertEquals("89.00", order.getString("orderAmount"));
                    assertEquals("周末送货", order.getString("orderMessage"));
                } else {
                    assertEquals("79.80", order.getString("orderAmount"));
                }
            }
        }
        assertEquals(2, made);
        // Every cart row of member 1 must be gone once the orders exist.
        for (Object cart : server.data.table("carts")) {
            assertTrue(((JSONObject) cart).getIntValue("memberId") != 1);
        }
    }

    @Test
    public void anOrderWhosePriceChangedSinceTheConfirmationIsRefused() throws Exception {
        CartConfirmActivity confirm = confirmTheWholeCart();
        // The price changes on the server after the confirm screen has already shown the old
        // total, so creating the order must be refused.
        server.data.find("goods", "goodsId", 4).put("goodsPrice", "95.00");
        confirm.findViewById(R.id.btn_create_order).performClick();
        ShopScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单金额有变化，请返回重新确认", ShadowToast.getTextOfLatestToast());
        // Nothing may start from the application, and no order of kind "cart" may have been
        // written.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (Object order : server.data.table("orders")) {
            assertTrue(!"cart".equals(((JSONObject) order).getString("orderKind")));
        }
    }

    /** The cart tab with every goods chosen, settled into the confirm screen. */
    private static CartConfirmActivity confirmTheWholeCart() throws Exception {
        MainActivity main = ShopScreens.main(com.obberex.obsalia.R.id.radio_shopping_car);
        Screens.settle(500);
        CheckBox selectAll = main.findViewById(com.obberex.obsalia.R.id.cb_fragment_shopping_car_bottom);
        // Clicks select-all only when it is unchecked, since a click would otherwise clear the
        // selection; the ACTION_DOWN is sent before the click.
        if (!selectAll.isChecked()) {
            selectAll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            selectAll.performClick();
        }
        Screens.settle(300);
        main.findViewById(com.obberex.obsalia.R.id.rl_settlement).performClick();
        return ShopScreens.next();
    }
}
