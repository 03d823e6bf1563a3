/*
 * Walks the shop search from the category tab while logged out. The search screen shows hot words,
 * and a typed word opens the product list. The list's option grid and filter popup change the
 * order of results. The list is then switched with img_right and the search reopened; the word
 * appears in history there, and the back key reopens the product list for that word.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.product.ProductListActivity3;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hot words, a search by word, its sorting and filter, the list/grid switch and the local history. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchActivity3Test {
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
    public void searchByWordThenSortByPriceAndViews() throws Exception {
        MainActivity main = ShopScreens.main(com.obberex.obsalia.R.id.radio_category);
        main.findViewById(com.obberex.obsalia.R.id.rl_title).performClick();
        CommonSearchActivity3 search = ShopScreens.next();
        String hot = Screens.texts(search);
        assertTrue(hot, hot.contains("红富士苹果") && hot.contains("山核桃"));

        ((EditText) search.findViewById(R.id.et_search)).setText("苹果");
        // Tapping tv_cancel is what submits the typed word here; the next screen is the product
        // list.
        search.findViewById(R.id.tv_cancel).performClick();
        ProductListActivity3 list = ShopScreens.next();
        assertEquals(Arrays.asList("高山红富士苹果 5斤装", "砀山酥梨 5斤装", "高山红富士苹果 10斤装"), names(list));

        GridView options = list.findViewById(R.id.grid_option_item);
        // Tapping position 2 of the option grid once and then again gives two orders that are
        // exact reverses of each other.
        options.performItemClick(null, 2, 0);
        Screens.settle(600);
        assertEquals(Arrays.asList("砀山酥梨 5斤装", "高山红富士苹果 5斤装", "高山红富士苹果 10斤装"), names(list));
        options.performItemClick(null, 2, 0);
        Screens.settle(600);
        assertEquals(Arrays.asList("高山红富士苹果 10斤装", "高山红富士苹果 5斤装", "砀山酥梨 5斤装"), names(list));

        // Goods 90101 gets a click count of 7 before the filter is applied, yet the order after
        // radio_3 stays the same as after the second tap.
        server.data.find("goods_details", "goodsId", 90101).put("goodsClick", 7);
        options.performItemClick(null, 3, 0);
        Screens.settle(200);
        android.widget.PopupWindow filter = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.radio_3).performClick();
        Screens.settle(600);
        assertEquals(Arrays.asList("高山红富士苹果 10斤装", "高山红富士苹果 5斤装", "砀山酥梨 5斤装"), names(list));

        list.findViewById(R.id.img_right).performClick();
        Screens.settle(300);
        // Switching with img_right keeps the same order of names.
        assertEquals(Arrays.asList("高山红富士苹果 10斤装", "高山红富士苹果 5斤装", "砀山酥梨 5斤装"), names(list));

        list.findViewById(R.id.img_right_search).performClick();
        CommonSearchActivity3 again = ShopScreens.next();
        ShopScreens.text(again.findViewById(R.id.text_line_feed_history), "苹果");
        // The back key is sent straight to onKeyDown, and the intent it starts must carry the
        // searched word as goodName.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = ShopScreens.started();
        assertEquals(ProductListActivity3.class.getName(), back.getComponent().getClassName());
        assertEquals("苹果", back.getStringExtra("goodName"));
    }

    private static List<String> names(ProductListActivity3 list) {
        return ShopScreens.goodsNames(list.findViewById(R.id.frame_product_list_layout));
    }
}
