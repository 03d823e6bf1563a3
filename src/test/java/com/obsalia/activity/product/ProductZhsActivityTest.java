/*
 * Reaches the bargain screen two ways: through the splash screen with a push extra of type 40, and
 * by building it directly. The first test reads each tab's goods names from the list adapter, then
 * opens a goods item. It buys that item through the spec dialog and the confirm screen and checks
 * the order the server stored. The second test switches tabs without waiting between them and
 * checks that the list does not take in a reply meant for the tab it left.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.SplashActivity;
import com.obsalia.activity.cart.SingleGoodsCartConfirmActivity;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_zhsGood;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bargain lists by tab from the push, and buying a bargain at its price. */
@RunWith(RobolectricTestRunner.class)
public class ProductZhsActivityTest {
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
    public void bargainTabsThenBuyABargain() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"40\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        if (splash.findViewById(com.obberex.obsalia.R.id.rl_top).getVisibility() == View.VISIBLE) {
            splash.onExperience();
        }
        ProductZhsActivity bargains = null;
        // Polls up to 60 times at 200 ms, about 12 s, for the bargain screen among the started
        // activities. peek leaves the intent queued so that next can consume it and build the
        // screen. Any other screen the splash starts first is taken off the queue and dropped.
        for (int i = 0; i < 60 && bargains == null; i++) {
            Screens.settle(200);
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && ProductZhsActivity.class.getName().equals(next.getComponent().getClassName())) {
                bargains = ShopScreens.next();
            } else if (next != null) {
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // The lambdas need an effectively final variable, and bargains is reassigned inside the
        // loop, hence the copy.
        ProductZhsActivity shown = bargains;
        ShopScreens.waitFor(() -> !names(shown).isEmpty());
        assertEquals(Arrays.asList("手剥山核桃 500g"), names(bargains));
        bargains.findViewById(R.id.rb_2).performClick();
        // Each tab switch waits until the list is non-empty and no longer holds the previous tab's
        // goods, so the names read belong to the new tab rather than being leftovers.
        ShopScreens.waitFor(() -> !names(shown).isEmpty() && !names(shown).contains("手剥山核桃 500g"));
        assertEquals(Arrays.asList("桂花糯米糕 8枚装"), names(bargains));
        bargains.findViewById(R.id.rb_3).performClick();
        ShopScreens.waitFor(() -> !names(shown).isEmpty() && !names(shown).contains("桂花糯米糕 8枚装"));

        PullToRefreshListView list = bargains.findViewById(R.id.pull_refresh_list);
        // Clicks position 1 of the inner ListView with no row view, which runs the list's
        // item-click listener as a tap would.
        list.getRefreshableView().performItemClick(null, 1, 1);
        ProductInfoActivity page = ShopScreens.next();
        ShopScreens.waitFor(() -> "46.40".equals(((TextView) page.findViewById(R.id.tv_product_info_price)).getText().toString()));
        assertEquals("46.40", ((TextView) page.findViewById(R.id.tv_product_info_price)).getText().toString());
        // Here, buy-for-myself first opens the spec dialog tagged AddShoppingCarDialogFragment,
        // and that dialog's confirm button leads on to the confirm screen.
        page.findViewById(R.id.rl_buy_for_myself).performClick();
        DialogFragment spec = ShopScreens.dialog(page, "AddShoppingCarDialogFragment");
        spec.getView().findViewById(R.id.btn_sure).performClick();
        SingleGoodsCartConfirmActivity confirm = ShopScreens.next();
        ShopScreens.waitFor(() -> Screens.texts(confirm).contains("46.40"));
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("46.40"));
        confirm.findViewById(R.id.btn_create_order).performClick();
        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) ShopScreens.started().getSerializableExtra("response");
        assertEquals("46.40", response.getTotalPrice());
        // The order is looked up on the server by the parent order number in the response, and its
        // kind must be bargain.
        assertEquals("bargain", server.data.find("orders", "orderSn", response.getOrderParentSn()).getString("orderKind"));
    }

    /** A reply for a tab left before it came stays out of the tab switched back to. */
    @Test
    public void aReplyForTheTabLeftStaysOutOfTheTabShown() throws Exception {
        ProductZhsActivity bargains = Robolectric.buildActivity(ProductZhsActivity.class).setup().get();
        ShopScreens.waitFor(() -> !names(bargains).isEmpty());
        assertEquals(Arrays.asList("手剥山核桃 500g"), names(bargains));
        // rb_2 and rb_3 are clicked back to back with no settle between them. After 1500 ms the
        // list must still hold only the single walnut item, the same list the first tab showed.
        bargains.findViewById(R.id.rb_2).performClick();
        bargains.findViewById(R.id.rb_3).performClick();
        Screens.settle(1500);
        assertEquals(Arrays.asList("手剥山核桃 500g"), names(bargains));
    }

    private static List<String> names(ProductZhsActivity bargains) {
        PullToRefreshListView list = bargains.findViewById(R.id.pull_refresh_list);
        android.widget.ListAdapter adapter = list.getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Any item that is not an Nmr_zhsGood is skipped. The adapter is read as the ListView
            // holds it, without unwrapping.
            if (adapter.getItem(i) instanceof Nmr_zhsGood) {
                names.add(((Nmr_zhsGood) adapter.getItem(i)).getGoodsName());
            }
        }
        return names;
    }
}
