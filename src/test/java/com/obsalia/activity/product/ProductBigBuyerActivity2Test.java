/*
 * Checks the wholesale goods screen for two members against a local test server. The screen loads
 * one tab per category and a list page per tab. The purchaser opens a goods detail from the second
 * tab and puts 60 of it on the purchase list. The other member gets an apply dialog, and tapping a
 * good starts nothing. shownList finds the list of the visible page and lays it out so its rows
 * exist. purchaseLine reads the server's purchase_carts table.
 */
package com.obsalia.activity.product;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.fragment.ProductList.ProductBigBuyerFragment;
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

/** Wholesale goods by category for an approved purchaser, put on the purchase list; others are asked to apply. */
@RunWith(RobolectricTestRunner.class)
public class ProductBigBuyerActivity2Test {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Starting logged out lets each test log in as the member its case needs.
        Screens.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void purchaserPutsWholesaleGoodsOnThePurchaseList() throws Exception {
        Screens.login("13900000000", "123456");
        ProductBigBuyerActivity2 wholesale = Robolectric.buildActivity(ProductBigBuyerActivity2.class).setup().get();
        TabLayout tabs = wholesale.findViewById(R.id.tab_layout);
        // Waits for both tabs and for the first page's list to hold more than its one extra item.
        ShopScreens.waitFor(() -> tabs.getTabCount() == 2 && shownList(wholesale).getAdapter().getItemCount() > 1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("新鲜水果", tabs.getTabAt(0).getText().toString());
        assertEquals("粮油米面", tabs.getTabAt(1).getText().toString());

        // The adapter count minus one is taken as the number of goods shown: 1 in the first
        // category, 2 in the second.
        assertEquals(1, shownList(wholesale).getAdapter().getItemCount() - 1);
        tabs.getTabAt(1).select();
        ShopScreens.waitFor(() -> shownList(wholesale).getAdapter().getItemCount() > 2);
        RecyclerView goods = shownList(wholesale);
        assertEquals(2, goods.getAdapter().getItemCount() - 1);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        BigBuyerProductInfoActivity detail = ShopScreens.next();
        ShopScreens.waitFor(() -> Screens.texts(detail).contains("稻花香大米 10kg"));
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("稻花香大米 10kg"));

        detail.findViewById(R.id.btn_add_into_purchase_list).performClick();
        DialogFragment amount = ShopScreens.dialog(detail, "AddShoppingCarDialogFragment");
        EditText number = amount.getView().findViewById(R.id.et_product_spec_num);
        // The amount dialog opens with 10; it is raised to 60 before confirming.
        assertEquals("10", number.getText().toString());
        number.setText("60");
        amount.getView().findViewById(R.id.btn_sure).performClick();
        // The purchase line for member 2 and goods 4 is expected to appear on the server with the
        // typed 60.
        ShopScreens.waitFor(() -> purchaseLine(2, 4) != null);
        assertEquals(60, purchaseLine(2, 4).getIntValue("goodsNum"));
    }

    @Test
    public void aMemberWhoIsNoPurchaserIsAskedToApply() throws Exception {
        Screens.login("13800000000", "123456");
        ProductBigBuyerActivity2 wholesale = Robolectric.buildActivity(ProductBigBuyerActivity2.class).setup().get();
        TabLayout tabs = wholesale.findViewById(R.id.tab_layout);
        // The apply dialog arrives by its own reply, so the wait also covers its fragment tag.
        ShopScreens.waitFor(() -> tabs.getTabCount() == 2 && shownList(wholesale).getAdapter().getItemCount() > 1
                && wholesale.getSupportFragmentManager().findFragmentByTag("BecomePurchaserDialogFragment") != null);
        assertNotNull(wholesale.getSupportFragmentManager().findFragmentByTag("BecomePurchaserDialogFragment"));
        shownList(wholesale).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(300);
        // A non-purchaser's tap on a good must start no screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Returns the first purchase_carts row of that member and goods, or null so that waitFor can
     * keep polling.
     */
    private JSONObject purchaseLine(int memberId, int goodsId) {
        for (Object row : server.data.table("purchase_carts")) {
            JSONObject line = (JSONObject) row;
            if (line.getIntValue("memberId") == memberId && line.getIntValue("goodsId") == goodsId) {
                return line;
            }
        }
        return null;
    }

    /**
     * Only the page whose fragment is visible to the user and has a view is taken, which after a
     * tab switch is the selected category's page.
     */
    private static RecyclerView shownList(ProductBigBuyerActivity2 wholesale) {
        for (Fragment page : wholesale.getSupportFragmentManager().getFragments()) {
            if (page instanceof ProductBigBuyerFragment && page.getUserVisibleHint() && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.recycler_view);
                // A RecyclerView binds no rows before it is measured and laid out, so it is given
                // a 720 by 1280 frame; findViewHolderForAdapterPosition would otherwise return
                // null.
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                return list;
            }
        }
        throw new AssertionError("no wholesale list shown");
    }
}
