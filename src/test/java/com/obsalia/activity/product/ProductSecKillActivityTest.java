/*
 * Drives the flash-sale screen end to end against a server started for each test, with one fixed
 * account logged in. The test opens the screen from the home tab's flash-sale entry and reads sale
 * rows through the two helpers at the bottom. It then follows the buy button through the product
 * page and the order confirmation. ShopScreens.waitFor gives up silently after about 5 s, so the
 * assertion repeated after each wait is what fails a run.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.cart.SingleGoodsCartConfirmActivity;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Today's flash sales from the home tab: remind me of a coming one, buy a running one at its price. */
@RunWith(RobolectricTestRunner.class)
public class ProductSecKillActivityTest {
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
    public void remindMeOfAComingSaleThenBuyARunningOne() throws Exception {
        MainActivity main = ShopScreens.main(com.obberex.obsalia.R.id.radio_first_page);
        main.findViewById(com.obberex.obsalia.R.id.rl_main_page_seckill).performClick();
        ProductSecKillActivity sales = ShopScreens.next();

        Button remind = button(sales, "古法压榨菜籽油 5L");
        assertEquals("提醒我", remind.getText().toString());
        remind.performClick();
        // Sale 9102 is the coming one, so its reminder is checked in the server's seckill_reminds
        // records as well as on the button. The label is polled through find rather than through
        // the button held in remind, because find builds the row anew each time and so shows the
        // current label.
        ShopScreens.waitFor(() -> server.data.find("seckill_reminds", "skillId", 9102) != null);
        assertNotNull(server.data.find("seckill_reminds", "skillId", 9102));
        ShopScreens.waitFor(() -> find(sales, "古法压榨菜籽油 5L") != null && "取消提醒".equals(find(sales, "古法压榨菜籽油 5L").getText().toString()));
        assertEquals("取消提醒", button(sales, "古法压榨菜籽油 5L").getText().toString());

        Button buy = button(sales, "有机黄小米 2.5kg");
        assertEquals("马上抢", buy.getText().toString());
        buy.performClick();
        Intent product = ShopScreens.started();
        assertEquals("9101", product.getStringExtra("skillId"));
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class, product).setup().get();
        ShopScreens.waitFor(() -> "29.90".equals(((TextView) page.findViewById(R.id.tv_product_info_price)).getText().toString()));
        assertEquals("29.90", ((TextView) page.findViewById(R.id.tv_product_info_price)).getText().toString());

        page.findViewById(R.id.rl_buy_for_myself).performClick();
        SingleGoodsCartConfirmActivity confirm = ShopScreens.next();
        // The confirm screen is expected to show 37.90, not the 29.90 page price. Screens.texts is
        // also passed as the assertion message, so a failure prints what the screen held.
        ShopScreens.waitFor(() -> Screens.texts(confirm).contains("37.90"));
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("37.90"));
        confirm.findViewById(R.id.btn_create_order).performClick();
        // The screen started after the order is created carries the server's response as a
        // serializable extra. Afterwards, sale 9101's robbed count on the server must read 6.
        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) ShopScreens.started().getSerializableExtra("response");
        assertEquals("37.90", response.getTotalPrice());
        assertEquals(6, server.data.find("seckills", "skillId", 9101).getIntValue("robbed"));
    }

    /** The button of the sale row of that goods, once the list shows it. */
    private static Button button(ProductSecKillActivity sales, String goodsName) throws InterruptedException {
        ShopScreens.waitFor(() -> find(sales, goodsName) != null);
        Button button = find(sales, goodsName);
        // waitFor returns without failing, so a goods name that never appears is reported here
        // rather than as a null pointer in the caller.
        if (button == null) {
            throw new AssertionError("no sale of " + goodsName);
        }
        return button;
    }

    /** The button of the sale row of that goods, as the list shows it now (null without one). */
    private static Button find(ProductSecKillActivity sales, String goodsName) {
        // The pull-to-refresh widget wraps a plain ListView. If that list has header or footer
        // rows, its adapter is a HeaderViewListAdapter, which is unwrapped so index 0 is the first
        // sale row.
        ListView list = ((PullToRefreshListView) sales.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate a new row on each call.
            // The button returned is therefore not the one on screen; it carries whatever text and
            // click handling getView binds. The name match is exact.
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.tv_product_introduction_linearlayout_item_seckill_today);
            if (goodsName.equals(name.getText().toString())) {
                return row.findViewById(R.id.btn_button);
            }
        }
        return null;
    }
}
