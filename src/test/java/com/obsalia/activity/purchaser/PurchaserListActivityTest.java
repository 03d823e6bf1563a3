/*
 * Runs two members through the wholesale-buyer flow against the local test server, with stored
 * data cleared between their logins. The first member fills in the buyer application, picks a
 * region and ticks the agreement. The server then holds his purchasers row in state "0" and his
 * member row with purchaserState "2". A buyer then opens a purchase list holding two stores,
 * raises a rice line in the second store to 50, checks that store and settles. The confirm intent
 * carries order type "5" and a total at the tier prices.
 */
package com.obsalia.activity.purchaser;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.ApplyForPurchaserActivity;
import com.obsalia.activity.Forms;
import com.obsalia.activity.R;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.Nmr_PurchaseGood;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member applies to become a wholesale buyer (then in review); an approved buyer raises a
 * quantity in the purchase list and settles one store at the wholesale tier prices.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaserListActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Clears stored app data before each test, so the first login does not inherit an earlier
        // session.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyThenSettleAtWholesalePrices() throws Exception {
        Screens.login("13800000000", "123456");
        // Region data must be loaded before the location picker is opened on the next lines.
        Forms.loadRegions();
        ApplyForPurchaserActivity apply = Robolectric.buildActivity(ApplyForPurchaserActivity.class).setup().get();
        apply.findViewById(R.id.ll_location).performClick();
        Forms.pickRegion(apply, 0, 0, 1);
        ((EditText) apply.findViewById(R.id.et_company_name)).setText("幸福路生鲜店");
        ((EditText) apply.findViewById(R.id.et_organization_code)).setText("91110102MA00XYZ12K");
        ((EditText) apply.findViewById(R.id.et_contact_person_name)).setText("李明");
        ((EditText) apply.findViewById(R.id.et_cell_phone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.et_detail_contact_address)).setText("幸福路88号");
        ((CheckBox) apply.findViewById(R.id.cb_agreement)).setChecked(true);
        apply.findViewById(R.id.btn_register).performClick();
        // The screen finishes once the application has gone through, so this waits up to 100 × 50
        // ms = 5 s for that.
        for (int i = 0; i < 100 && !apply.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertEquals("0", server.data.find("purchasers", "memberId", "1").getString("state"));
        assertEquals("2", server.data.find("members", "memberId", "1").getString("purchaserState"));

        // Drops the first member's stored session before the buyer logs in.
        SharedUtil.clearData();
        Screens.login("13500000000", "123456");
        PurchaserListActivity list = Robolectric.buildActivity(PurchaserListActivity.class).setup().get();
        ExpandableListView stores = list.findViewById(R.id.elv_fragment_shopping_car_content);
        ExpandableListAdapter adapter = stores.getExpandableListAdapter();
        // Waits up to 5 s for the server's store groups to fill the list.
        for (int i = 0; i < 100 && adapter.getGroupCount() == 0; i++) {
            Screens.settle(50);
        }
        assertEquals(2, adapter.getGroupCount());
        // the rice to 50 (second tier), then the whole second store (rice and oil) is chosen
        ((EditText) adapter.getChildView(1, 0, false, null, stores).findViewById(R.id.et_goods_num)).setText("50");
        // This is the server's own row object, so reading it later shows whatever the app has
        // written to it since.
        JSONObject rice = server.data.find("purchase_carts", "pcId", "7302");
        // until the screen has the server's answer: a later answer would rebuild the settlement data while it is sent
        ShopScreens.waitFor(() -> "50".equals(((Nmr_PurchaseGood) adapter.getChild(1, 0)).getGoods_num()));
        // The server row took the new quantity.
        assertEquals(50, rice.getIntValue("goodsNum"));
        ((CheckBox) adapter.getGroupView(1, true, null, stores).findViewById(R.id.cb_fragment_shopping_car_item_parent)).setChecked(true);
        list.findViewById(R.id.btn_settlement).performClick();
        Intent confirm = null;
        // Polls up to 100 × 50 ms = 5 s for the settlement to start the next screen.
        for (int i = 0; i < 100 && confirm == null; i++) {
            Screens.settle(50);
            confirm = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(CartConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("5", confirm.getStringExtra("orderType"));
        Cart_OrderConfirm order = (Cart_OrderConfirm) confirm.getSerializableExtra("orderConfirm");
        // 50 x 75.00 + 6 x 68.00
        assertEquals("4158.00", order.getTotalPayMoney());
        // Only the checked store goes into the order.
        assertTrue(order.getStoreList().size() == 1);
    }
}
