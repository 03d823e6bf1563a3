/*
 * Checks message moderation on the store's comments screen, opened from hub grid position 5,
 * against the server's store_comments table. Recommending a message sets its dsc_is_spec to 1 and
 * shows its handpick badge; deleting a message after confirmation sets dsc_is_del to "1" and drops
 * its row from the list.
 */
package com.obsalia.activity.store;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The owner moderates the store's messages from the hub: recommend one, delete another. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreLeaveWordsManageActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendOneMessageAndDeleteAnother() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 5);
        MyStoreLeaveWordsManageActivity manage = ShopScreens.next();
        // The decor view is looked up once and reused, and rows within it are found by their
        // message text.
        View root = manage.getWindow().getDecorView();
        ShopScreens.waitFor(() -> !StoreScreens.texts(root, R.id.tv_message).isEmpty());
        assertEquals(Arrays.asList("快递有点慢", "桃子很甜，下次还买"), StoreScreens.texts(root, R.id.tv_message));

        View slow = StoreScreens.row(root, "快递有点慢", R.id.btn_add);
        // The badge starts hidden, so the VISIBLE check after the click proves that the click
        // caused it.
        assertEquals(View.GONE, slow.findViewById(R.id.tv_handpick).getVisibility());
        slow.findViewById(R.id.btn_add).performClick();
        // Server first, then screen: the list reloads after the request, so the test waits for
        // both.
        ShopScreens.waitFor(() -> server.data.find("store_comments", "dsc_id", 5102).getIntValue("dsc_is_spec") == 1);
        // The row is looked up again inside the condition instead of reusing slow, because a
        // reloaded list may bind the message to a different row view.
        ShopScreens.waitFor(() -> ShopScreens.has(root, "快递有点慢")
                && StoreScreens.row(root, "快递有点慢", R.id.btn_add).findViewById(R.id.tv_handpick).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, StoreScreens.row(root, "快递有点慢", R.id.btn_add).findViewById(R.id.tv_handpick).getVisibility());

        StoreScreens.row(root, "桃子很甜，下次还买", R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.positiveButton).performClick();
        // Deleting only sets a flag: record 5101 stays in the table with dsc_is_del set to "1", so
        // the check reads the flag rather than looking for a missing record.
        ShopScreens.waitFor(() -> "1".equals(server.data.find("store_comments", "dsc_id", 5101).getString("dsc_is_del")));
        ShopScreens.waitFor(() -> StoreScreens.texts(root, R.id.tv_message).size() == 1);
        assertEquals(Arrays.asList("快递有点慢"), StoreScreens.texts(root, R.id.tv_message));
    }
}
