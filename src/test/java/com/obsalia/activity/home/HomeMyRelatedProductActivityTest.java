/*
 * Logs in and opens the screen that lists products to add to the member's distribution store. The
 * hometown tab must omit a product the store already holds, and the other tab must keep the same
 * rows after an empty search. Adding from the hometown tab must finish the screen and write a
 * distribution_goods row. shown finds a tab's fragment view by class, and rowsOf counts a member's
 * rows on the server.
 */
package com.obsalia.activity.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.fragment.home.HomeMyHomeTownProductFragment;
import com.obsalia.fragment.home.HomeMyOtherProductFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hometown products not yet in the member's distribution store; one is added. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyRelatedProductActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addAHometownProductToMyStore() throws Exception {
        Screens.login("13900000000", "123456");
        // as MyStoreDistributeProductsActivity's add button opens it
        HomeMyRelatedProductActivity add = Robolectric.buildActivity(HomeMyRelatedProductActivity.class).setup().get();
        Screens.settle(1500);
        // Both tabs live in the support fragment manager, so each list is found through its
        // fragment's class.
        String texts = Rows.texts(Rows.find(shown(add, HomeMyHomeTownProductFragment.class), ListView.class));
        // 红富士 is in the store already; 酥梨 is the circle's other hometown product
        assertTrue(texts, texts.contains("砀山酥梨 5斤装") && !texts.contains("高山红富士苹果"));

        ((RadioButton) add.findViewById(R.id.rb_2)).setChecked(true);
        Screens.settle(1500);
        texts = Rows.texts(Rows.find(shown(add, HomeMyOtherProductFragment.class), ListView.class));
        assertTrue(texts, texts.contains("稻花香大米 10kg") && !texts.contains("赣南脐橙"));
        // confirming an empty search shows the first page again, not a second copy of it
        add.findViewById(R.id.btn_confirm).performClick();
        Screens.settle(1500);
        // Equal text before and after proves the reload did not append the first page again.
        assertEquals(texts, Rows.texts(Rows.find(shown(add, HomeMyOtherProductFragment.class), ListView.class)));

        ((RadioButton) add.findViewById(R.id.rb_1)).setChecked(true);
        Screens.settle(300);
        add.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(1500);
        assertTrue(add.isFinishing());
        boolean added = false;
        for (Object row : server.data.table("distribution_goods")) {
            // The |= keeps any earlier match, so one row for member 2 with goods 3 is enough.
            added |= "2".equals(((JSONObject) row).getString("memberId")) && "3".equals(((JSONObject) row).getString("goodsId"));
        }
        assertTrue(added);
        // The total of 3 rows for member 2 includes the one just added.
        assertEquals(3, rowsOf("2"));
    }

    /**
     * Returns the view of the first fragment of that class; if none is found it throws an
     * AssertionError naming the type, which fails the test.
     */
    private static View shown(HomeMyRelatedProductActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts distribution_goods rows whose memberId, read as a string, equals memberId; it is 0
     * when none match.
     */
    private int rowsOf(String memberId) {
        int count = 0;
        for (Object row : server.data.table("distribution_goods")) {
            if (memberId.equals(((JSONObject) row).getString("memberId"))) {
                count++;
            }
        }
        return count;
    }
}
