/*
 * Robolectric tests of MainActivity against a fresh local server. Each test starts the activity
 * through startMain, switches tabs with the tab helper and finds views with shown and row. Most
 * expected values are read from the server's in-memory tables (server.data) instead of being
 * fixed. Several tests also read those same rows after a click to check that the app's request
 * reached the server. setUp and tearDown log out so no member carries across tests, and tearDown
 * takes the activity through its lifecycle only if a test started it.
 */
package com.obberex.obsalia.activity.v2.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.fragment.v2.cart.CartFragment;
import com.obberex.obsalia.fragment.v2.category.CategoryFragment;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.message.MessageDealMainJump;
import com.obsalia.server.ObsaliaServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its cart badge and its home, category, cart and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ObsaliaServer server;
    /**
     * Stays null in tests that never call startMain, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop and destroy follow the lifecycle order that an activity leaves in.
            controller.pause().stop().destroy();
        }
        Screens.logout();
        server.stop();
    }

    private MainActivity startMain() throws Exception {
        // setup() takes the activity through create, start and resume. The services it started are
        // then run, and the settle gives the first server replies time to reach the views before
        // any test reads them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.runStartedServices();
        Screens.settle(1500);
        return controller.get();
    }

    private void tab(MainActivity main, int id) throws InterruptedException {
        ((RadioButton) main.findViewById(id)).performClick();
        // Each tab loads its content from the server, so views are read only after this settle.
        Screens.settle(1500);
    }

    /** The badge counts the member's cart, an EventBus jump shows tab 2, two Backs exit. */
    @Test
    public void badgeJumpAndDoubleBack() throws Exception {
        Screens.login("13800000000", "123456");
        MainActivity main = startMain();
        // The badge is expected to show the sum of goodsNum over member 1's cart rows; for
        // example, rows of 2 and 3 give "5".
        int inCart = 0;
        for (Object row : server.data.table("carts")) {
            if ("1".equals(((JSONObject) row).getString("memberId"))) {
                inCart += ((JSONObject) row).getIntValue("goodsNum");
            }
        }
        TextView badge = main.findViewById(R.id.tv_cart_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(inCart), badge.getText().toString());

        // The posted jump names tab 2, which must check radio_love_home and make
        // getCurrentTabPosition return 2.
        EventBus.getDefault().post(new MessageDealMainJump(MessageDealMainJump.JUMP_TAG, 2));
        Screens.settle(300);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_love_home)).isChecked());
        assertEquals(2, main.getCurrentTabPosition());

        // The first Back leaves the activity running and only the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** The home tab shows the server's recommended stores; a store's goods opens its page. */
    @Test
    public void homeShowsStoresAndOpensGoods() throws Exception {
        MainActivity main = startMain();
        String texts = Screens.texts(main);
        // For each store, its name must be on screen exactly when indexRecommend is "1"; the store
        // name is the failure message.
        for (Object row : server.data.table("stores")) {
            JSONObject store = (JSONObject) row;
            assertEquals(store.getString("storeName"), "1".equals(store.getString("indexRecommend")),
                    texts.contains(store.getString("storeName")));
        }
        String name = ((TextView) main.findViewById(R.id.tv_main_store_goods_name_1)).getText().toString();
        main.findViewById(R.id.ll_main_store_goods_1).performClick();
        // Robolectric records started activities, and this takes the next recorded intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), next.getComponent().getClassName());
        // The goodId extra must name the goods whose name the clicked tile showed.
        assertEquals(name, server.data.find("goods", "goodsId", next.getStringExtra("goodId")).getString("goodsName"));
    }

    /** Picking a type shows its sub-types; the brand entry shows the brands. */
    @Test
    public void categoryShowsSubTypesAndBrands() throws Exception {
        MainActivity main = startMain();
        tab(main, R.id.radio_category);
        ListView types = shown(main, CategoryFragment.class).findViewById(R.id.list_view);
        // The loop below expects the type at position 1 to be the one whose sub-types have
        // parentId "2".
        types.performItemClick(null, 1, 1);
        Screens.settle(1500);
        String texts = Screens.texts(main);
        for (Object row : server.data.table("goods_types")) {
            JSONObject type = (JSONObject) row;
            if ("2".equals(type.getString("parentId"))) {
                assertTrue(type.getString("typeName"), texts.contains(type.getString("typeName")));
            }
        }
        // The brand entry is second from the end of the type list; with 8 entries it is position
        // 6.
        types.performItemClick(null, types.getCount() - 2, types.getCount() - 2);
        Screens.settle(1500);
        assertTrue(Screens.texts(main).contains(server.data.find("brands", "brandId", 1).getString("brandName")));
    }

    /** The cart lists the member's goods; plus raises the server's count, delete removes the row. */
    @Test
    public void cartChangesQuantityAndDeletes() throws Exception {
        Screens.login("13800000000", "123456");
        MainActivity main = startMain();
        tab(main, R.id.radio_shopping_car);
        View cart = shown(main, CartFragment.class);
        // The assertion after the plus click reads goodsNum from this same object, so it relies on
        // the server updating the row in place.
        JSONObject apple = server.data.find("carts", "cartId", 1);
        String appleName = server.data.find("goods", "goodsId", apple.getString("goodsId")).getString("goodsName");
        int before = apple.getIntValue("goodsNum");
        row(cart, appleName).findViewById(R.id.btn_plus_fragment_shopping_car_item_children_default_selector).performClick();
        Screens.settle(1500);
        assertEquals(before + 1, apple.getIntValue("goodsNum"));

        // tv_right is clicked before the row's checkbox is set, and btn_remove then deletes the
        // checked rows.
        cart.findViewById(R.id.tv_right).performClick();
        Screens.settle(300);
        ((CheckBox) row(cart, appleName).findViewById(R.id.cb_fragment_shopping_car_item_children)).setChecked(true);
        cart.findViewById(R.id.btn_remove).performClick();
        Screens.settle(2000);
        // find gives null once the cart row is gone from the server's table.
        assertNull(server.data.find("carts", "cartId", 1));
        assertFalse(Screens.texts(main).contains(appleName));
    }

    /** A count the server refuses (the stock sold meanwhile) is rolled back on the row. */
    @Test
    public void cartRollsBackARefusedCount() throws Exception {
        Screens.login("13800000000", "123456");
        MainActivity main = startMain();
        tab(main, R.id.radio_shopping_car);
        View cart = shown(main, CartFragment.class);
        JSONObject rice = server.data.find("carts", "cartId", 2);
        JSONObject goods = server.data.find("goods", "goodsId", rice.getString("goodsId"));
        // Storage is set equal to the current count, so the plus click asks for one more than is
        // in stock and the server refuses it.
        goods.put("goodsStorage", rice.getIntValue("goodsNum"));
        row(cart, goods.getString("goodsName")).findViewById(R.id.btn_plus_fragment_shopping_car_item_children_default_selector).performClick();
        Screens.settle(1500);
        assertEquals(goods.getIntValue("goodsStorage"), rice.getIntValue("goodsNum"));
        // The row's count field must show the server's unchanged count again, not the raised one.
        assertEquals(rice.getString("goodsNum"), text(row(cart, goods.getString("goodsName")), R.id.et_goods_num));
    }

    /** The mine tab shows the member's name, balance, coupons and unread count from the server. */
    @Test
    public void mineShowsTheMembersCounters() throws Exception {
        Screens.login("13800000000", "123456");
        MainActivity main = startMain();
        tab(main, R.id.radio_mine);
        View mine = shown(main, MineFragment.class);
        JSONObject member = server.data.find("members", "memberId", 1);
        assertEquals(member.getString("memberTruename"), text(mine, R.id.tv_fragment_me_username));
        // The balance is shown with the full-width currency sign U+FFE5 in front of the money
        // value.
        assertEquals("\uffe5" + member.getString("money"), text(mine, R.id.tv_account_remain_amount));
        // Unread counts member 1's messages whose isRead is anything other than "1", so a missing
        // value also counts as unread.
        int unread = 0;
        for (Object row : server.data.table("messages")) {
            JSONObject message = (JSONObject) row;
            if ("1".equals(message.getString("memberId")) && !"1".equals(message.getString("isRead"))) {
                unread++;
            }
        }
        assertEquals(String.valueOf(unread), text(mine, R.id.tv_unread_message_num));
        // tv_no_login is hidden once a member is logged in.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_no_login).getVisibility());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of the tab fragment of that class (the hidden tabs stay in the window). */
    private static View shown(MainActivity main, Class<? extends Fragment> tab) {
        // Hidden tabs stay attached to the fragment manager, so the fragment is matched by class
        // instead of by visibility.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The cart list's row that shows the goods name. */
    private static View row(View cart, String goodsName) {
        ExpandableListView list = cart.findViewById(R.id.elv_fragment_shopping_car_content);
        // Only laid-out children are scanned, so the goods must be on screen. Rows without the
        // name view, such as group headers, are skipped by the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_product_name_fragment_shopping_car_item_children);
            if (name != null && goodsName.equals(name.getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no cart row for " + goodsName);
    }
}
