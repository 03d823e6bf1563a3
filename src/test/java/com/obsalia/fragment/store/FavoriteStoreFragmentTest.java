/*
 * Robolectric tests of the followed-stores screen reached from the Mine tab, run against a local
 * test server with member 13800000000 logged in. Each test clicks the follow entry on
 * MainActivity, takes the started FavoriteStoreActivity, and reads store names from a tab's
 * ListView through list and names. The first test unfollows by long-pressing the first row and
 * confirming the dialog, then checks both the list and the server's store_concerns table. The
 * second test adds follows to the server data through follow so that pages fill, then scrolls.
 */
package com.obsalia.fragment.store;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.FavoriteStoreActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.Nmr_Store_Col;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The stores and micro-stores the member follows, from the Mine tab, and unfollowing one. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreFragmentTest {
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
    public void listFollowedStoresAndUnfollowOne() throws Exception {
        MainActivity main = ShopScreens.main(com.obberex.obsalia.R.id.radio_mine);
        main.findViewById(com.obberex.obsalia.R.id.tv_store_follow).performClick();
        FavoriteStoreActivity followed = ShopScreens.next();
        assertEquals(Arrays.asList("北纬果园直营店"), names(followed, FavoriteStoreFragment.class));

        ListView stores = list(followed, FavoriteStoreFragment.class);
        // Calls the long-click listener directly with a null view and position 0; the position is
        // the only row information the handler receives.
        stores.getOnItemLongClickListener().onItemLongClick(stores, null, 0, 0);
        // The confirmation is the most recent dialog that ShadowDialog recorded.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.positiveButton).performClick();
        // Removal completes later, so the test polls until the list is empty. Afterwards concern
        // 9091 must also be gone from the server table.
        ShopScreens.waitFor(() -> names(followed, FavoriteStoreFragment.class).isEmpty());
        assertEquals(Collections.emptyList(), names(followed, FavoriteStoreFragment.class));
        assertNull(server.data.find("store_concerns", "concernId", 9091));

        // Switches to the second tab, whose fragment lists the followed micro-stores.
        followed.findViewById(R.id.rb_2).performClick();
        Screens.settle(800);
        assertEquals(Arrays.asList("老王的果园小店"), names(followed, FavoriteMiniStoreFragment.class));
    }

    /** Twelve followed stores fill page one; the empty page two does not stop a later scroll from loading. */
    @Test
    public void anEmptyNextPageStillLetsTheListLoadMore() throws Exception {
        // The seed already follows one store, so eleven more make twelve. Their store ids run from
        // 100 to 110 and their addTime values from 1000 down to 990.
        for (int i = 0; i < 11; i++) {
            follow(100 + i, 1000 - i);
        }
        MainActivity main = ShopScreens.main(com.obberex.obsalia.R.id.radio_mine);
        main.findViewById(com.obberex.obsalia.R.id.tv_store_follow).performClick();
        FavoriteStoreActivity followed = ShopScreens.next();
        ListView stores = list(followed, FavoriteStoreFragment.class);
        // Twelve rows fill page one, so the first scroll asks for page two; it comes back empty
        // and the count stays at 12.
        assertEquals(12, stores.getAdapter().getCount());
        Screens.scrollToTheEnd(stores);
        assertEquals(12, stores.getAdapter().getCount());

        // Store 111 becomes the thirteenth follow, with a far smaller addTime than the others. The
        // second scroll must load it even though the previous request for more returned nothing.
        follow(111, -900000000);
        Screens.scrollToTheEnd(stores);
        assertEquals(13, stores.getAdapter().getCount());
    }

    /** The member follows a new store (a copy of store 1) at addTime; the seed already follows one. */
    private void follow(int storeId, long addTime) {
        // The new row starts as a clone of store 1's row, so it carries all of that row's fields;
        // only storeId and storeName are then overwritten.
        JSONObject store = (JSONObject) server.data.find("stores", "storeId", "1").clone();
        store.put("storeId", storeId);
        store.put("storeName", "关注店铺 " + storeId);
        server.data.table("stores").add(store);
        // The true argument makes fastjson keep the keys in insertion order.
        JSONObject concern = new JSONObject(true);
        // Concern ids are 9500 + storeId, for example 9600 for store 100. memberId 1 is the member
        // whose follows are listed.
        concern.put("concernId", 9500 + storeId);
        concern.put("memberId", 1);
        concern.put("storeId", storeId);
        concern.put("store_type", "0");
        concern.put("addTime", addTime);
        server.data.table("store_concerns").add(concern);
    }

    private static ListView list(FavoriteStoreActivity followed, Class<? extends Fragment> tab) {
        for (Fragment fragment : followed.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.lv_favorite_store);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static List<String> names(FavoriteStoreActivity followed, Class<? extends Fragment> tab) {
        ListView stores = list(followed, tab);
        List<String> names = new ArrayList<>();
        // When no adapter is set yet, the loop does not run and an empty list is returned.
        for (int i = 0; stores.getAdapter() != null && i < stores.getAdapter().getCount(); i++) {
            names.add(((Nmr_Store_Col) stores.getAdapter().getItem(i)).getStoreName());
        }
        return names;
    }
}
