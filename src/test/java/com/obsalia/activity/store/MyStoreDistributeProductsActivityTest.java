/*
 * Drives the store owner's distributed-goods screen against a server started in setUp and stopped
 * in tearDown, logging in afresh before each test. Both tests reach the screen through the hub
 * grid, act on rows or on the add picker, and then check two things: the server's
 * distribution_goods table and the names the list shows. The first test recommends one row and
 * deletes another. The second adds goods through the related-product picker, reloads the screen by
 * cycling its lifecycle, and then checks that submitting with nothing ticked is refused.
 */
package com.obsalia.activity.store;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeMyRelatedProductActivity;
import com.obsalia.activity.lxb.LxbScreens;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.home.HomeMyOtherProductFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The owner's distributed goods from the hub: recommend one, remove another. "+" adds the ticked goods. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreDistributeProductsActivityTest {
    /**
     * The tests read this server's data tables back to confirm that each click reached the server,
     * not just the screen.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        // Stored data is cleared before login, so a session left by an earlier test cannot stand
        // in for this login.
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        // Runs after a failed test as well, so the next test's setUp can start its own server.
        server.stop();
    }

    @Test
    public void recommendOneGoodsAndRemoveAnother() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        // Grid position 1 of the hub opens this screen; the sibling tests open other screens
        // through other positions of the same grid.
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 1);
        MyStoreDistributeProductsActivity goods = ShopScreens.next();
        // The rows arrive from the server after the activity opens, so the test waits for at least
        // one name before it lays out the list and reads it.
        ShopScreens.waitFor(() -> !names(goods).isEmpty());
        // This laid-out root is reused for every later row lookup, so the lookups after the delete
        // read the list again rather than a stale copy.
        View root = StoreScreens.tall((ListView) goods.findViewById(R.id.lv_listview));
        assertEquals(Arrays.asList("高山红富士苹果 5斤装", "赣南脐橙 10斤装"), StoreScreens.texts(root, R.id.tv_product_name));
        assertEquals("5.00", StoreScreens.text(StoreScreens.row(root, "赣南脐橙 10斤装", R.id.tv_money), R.id.tv_money));

        StoreScreens.row(root, "赣南脐橙 10斤装", R.id.btn_zd).findViewById(R.id.btn_zd).performClick();
        // The test pairs the orange row with server record D2G2 and waits until its recommend flag
        // reads "1" before asserting on it.
        ShopScreens.waitFor(() -> "1".equals(server.data.find("distribution_goods", "d_code", "D2G2").getString("d_is_recommend")));
        assertEquals("1", server.data.find("distribution_goods", "d_code", "D2G2").getString("d_is_recommend"));

        StoreScreens.row(root, "高山红富士苹果 5斤装", R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        // Delete only asks first; the request goes out when the dialog's positive button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Waits for the server first and then the list, because the list shrinks to one row only
        // after it reloads.
        ShopScreens.waitFor(() -> server.data.find("distribution_goods", "d_code", "D2G1") == null);
        ShopScreens.waitFor(() -> names(goods).size() == 1);
        assertNull(server.data.find("distribution_goods", "d_code", "D2G1"));
        assertEquals(Arrays.asList("赣南脐橙 10斤装"), StoreScreens.texts(root, R.id.tv_product_name));
    }

    /** "+" → 其他精选 pre-ticks its first row; a tap ticks another; both go into the store. An empty pick is refused. */
    @Test
    public void addTheTickedGoodsThroughAdd() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 1);
        // The activity is built here from the started intent instead of fetched with next(), so
        // the test keeps the controller and can cycle the lifecycle later on.
        ActivityController<MyStoreDistributeProductsActivity> controller =
                Robolectric.buildActivity(MyStoreDistributeProductsActivity.class, ShopScreens.started()).setup();
        // Gives the first load time to finish before the add picker is opened over the screen.
        Screens.settle(800);
        MyStoreDistributeProductsActivity goods = controller.get();

        HomeMyRelatedProductActivity add = openAdd(goods);
        // rows 稻花香大米 (ticked), 古法压榨菜籽油, 手剥山核桃; row 0 is the pull-to-refresh header
        StoreScreens.clickRow(otherGoods(add), 3);
        // The bottom button submits the ticked rows; the picker finishing is taken as the sign
        // that the submission was accepted.
        add.findViewById(R.id.btn_bottom).performClick();
        ShopScreens.waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        // D2G4 is the pre-ticked row and D2G6 the tapped one; D2G5, the unticked oil, is checked
        // later to stay absent.
        assertNotNull(server.data.find("distribution_goods", "d_code", "D2G4"));
        assertNotNull(server.data.find("distribution_goods", "d_code", "D2G6"));

        // The list shows the new goods only after this pause-to-resume round trip, so the test
        // waits for four names: the two seeded goods plus the two added.
        controller.pause().stop().start().resume();
        ShopScreens.waitFor(() -> names(goods).size() == 4);
        View root = StoreScreens.tall((ListView) goods.findViewById(R.id.lv_listview));
        assertEquals(Arrays.asList("高山红富士苹果 5斤装", "赣南脐橙 10斤装", "稻花香大米 10kg", "手剥山核桃 500g"),
                StoreScreens.texts(root, R.id.tv_product_name));

        // 古法压榨菜籽油 comes ticked now; untick it and add nothing
        add = openAdd(goods);
        // Row 1 is the oil, which is pre-ticked this time, so this tap unticks it and leaves
        // nothing selected.
        StoreScreens.clickRow(otherGoods(add), 1);
        add.findViewById(R.id.btn_bottom).performClick();
        // The refusal shows as a dialog containing 请选择商品, so the test waits for that text rather
        // than just for any dialog.
        ShopScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShopScreens.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择商品"));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing() && ShopScreens.has(hint.getWindow().getDecorView(), "请选择商品"));
        // The picker staying open and no D2G5 record on the server together show that the empty
        // pick was refused.
        assertFalse(add.isFinishing());
        assertNull(server.data.find("distribution_goods", "d_code", "D2G5"));
    }

    /** The names of the goods the list shows, laid out anew. */
    private static java.util.List<String> names(MyStoreDistributeProductsActivity goods) {
        // Lays the list out again on each call, so a waitFor that polls this sees rows added or
        // removed since the last call.
        return StoreScreens.texts(StoreScreens.tall((ListView) goods.findViewById(R.id.lv_listview)), R.id.tv_product_name);
    }

    /**
     * Taps the right-hand title item to open the picker, switches to its second tab by checking
     * rb_2, and returns once that tab's list holds real rows.
     */
    private static HomeMyRelatedProductActivity openAdd(MyStoreDistributeProductsActivity goods) throws Exception {
        goods.findViewById(R.id.tv_right_title).performClick();
        HomeMyRelatedProductActivity add = ShopScreens.next();
        ((RadioButton) add.findViewById(R.id.rb_2)).setChecked(true);
        Screens.settle(800);
        // The adapter count includes header and footer views, so only a count above their sum
        // means that goods rows have loaded.
        ShopScreens.waitFor(() -> otherGoods(add).getAdapter().getCount() > otherGoods(add).getHeaderViewsCount() + otherGoods(add).getFooterViewsCount());
        return add;
    }

    /**
     * The fragment's pull-to-refresh list wraps a plain ListView, and that inner view is the one
     * whose row 0 is the refresh header.
     */
    private static ListView otherGoods(HomeMyRelatedProductActivity add) {
        return ((PullToRefreshListView) LxbScreens.fragment(add, HomeMyOtherProductFragment.class).getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
