/*
 * Opens the main screen on its category tab and follows the category pages to the screens they
 * start. page finds the CategoryItemFragment now visible by searching the main screen's fragments
 * and one level of their children. It has to be called again after each sidebar click, because the
 * shown page changes. The tests rely on the sidebar's last two entries leading to the brand page
 * and the county page.
 */
package com.obsalia.fragment.categoryitem;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.product.ProductListActivity3;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category tab's pages lead to the goods of a sub-type, a brand, or a county store. */
@RunWith(RobolectricTestRunner.class)
public class CategoryItemFragmentTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void subTypeShowsItsGoods() throws Exception {
        // The first page shown is 新鲜水果 with two sub-types; clicking the first sub-type opens the
        // goods list for it.
        MainActivity main = ShopScreens.main(R.id.radio_category);
        CategoryItemFragment page = page(main);
        assertEquals("新鲜水果", ((TextView) page.getView().findViewById(R.id.tv_category_fragment_item)).getText().toString());
        GridView types = page.getView().findViewById(R.id.gv_category_fragment_item);
        assertEquals(2, types.getAdapter().getCount());
        types.performItemClick(null, 0, 0);

        ProductListActivity3 list = ShopScreens.next();
        assertTrue(Screens.texts(list), Screens.texts(list).contains("苹果梨"));
        // The three goods names are compared in list order, so a change in sorting fails this
        // check.
        assertEquals(Arrays.asList("高山红富士苹果 5斤装", "砀山酥梨 5斤装", "高山红富士苹果 10斤装"),
                ShopScreens.goodsNames(list.getWindow().getDecorView()));
    }

    @Test
    public void brandAndCountyPagesOpenTheirGoodsAndStores() throws Exception {
        MainActivity main = ShopScreens.main(R.id.radio_category);
        ListView sideBar = main.findViewById(R.id.list_view);
        int count = sideBar.getAdapter().getCount();
        // The second-to-last sidebar entry shows the page of all brands, with four entries; the
        // third brand, 老磨坊, lists two goods.
        sideBar.performItemClick(null, count - 2, 0);
        Screens.settle(600);
        GridView allBrands = page(main).getView().findViewById(R.id.gv_category_fragment_item);
        assertEquals(4, allBrands.getAdapter().getCount());
        allBrands.performItemClick(null, 2, 0);
        ProductListActivity3 brandGoods = ShopScreens.next();
        assertTrue(Screens.texts(brandGoods), Screens.texts(brandGoods).contains("老磨坊"));
        assertEquals(Arrays.asList("古法压榨菜籽油 5L", "石磨全麦面粉 2.5kg"), ShopScreens.goodsNames(brandGoods.getWindow().getDecorView()));

        // The last entry shows the county page, whose recommended grid holds one store; clicking
        // it starts StoreInfoActivity with storeId 2 rather than a goods list.
        sideBar.performItemClick(null, count - 1, 0);
        Screens.settle(600);
        GridView recommended = page(main).getView().findViewById(R.id.gv_category_fragment_item_top);
        assertEquals(1, recommended.getAdapter().getCount());
        recommended.performItemClick(null, 0, 0);
        android.content.Intent store = ShopScreens.started();
        assertEquals(StoreInfoActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("storeId"));
    }

    private static CategoryItemFragment page(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The isVisible check picks the page now shown among any others still added.
            if (tab instanceof CategoryItemFragment && tab.isVisible()) {
                return (CategoryItemFragment) tab;
            }
            // Tabs are searched one level deep through their child managers; deeper nesting is not
            // looked at.
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof CategoryItemFragment && child.isVisible()) {
                    return (CategoryItemFragment) child;
                }
            }
        }
        // Thrown as an AssertionError, so a missing page fails the test like a failed assert.
        throw new AssertionError("no category page shown");
    }
}
