/*
 * Starts the hand-picked food list with no extras and no logged-in member, checks that two foods
 * appear, then taps a row and checks that the product page opens for the rice.
 */
package com.obsalia.activity.product;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The hand-picked food list, started as the host would; a row opens its product. */
@RunWith(RobolectricTestRunner.class)
public class ProductHandpickFoodActivityTest {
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
    public void listsTheFoodsAndOpensOne() throws Exception {
        ProductHandpickFoodActivity foods = Robolectric.buildActivity(ProductHandpickFoodActivity.class).setup().get();
        Screens.settle(1000);
        String texts = Screens.texts(foods);
        assertTrue(texts, texts.contains("稻花香大米 10kg") && texts.contains("古法压榨菜籽油 5L"));
        ListView list = ((PullToRefreshListView) foods.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The item at position 1 of the inner ListView is expected to open the rice product, which
        // is checked on the next screen.
        list.performItemClick(null, 1, 1);
        ProductInfoActivity product = ShopScreens.next();
        assertTrue(Screens.texts(product), Screens.texts(product).contains("稻花香大米 10kg"));
    }
}
