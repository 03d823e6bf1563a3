/*
 * Robolectric test of the owner's store page, opened from cell 0 of the hub grid with a fresh
 * local server per test. It checks the recommended goods, all goods, and that only the recommended
 * message appears. It then likes that message, follows the store and leaves a message, checking
 * each action in the server's tables.
 */
package com.obsalia.activity.store;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The owner's store page from the hub: goods, recommended messages, like, follow, leave a message. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {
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
    public void storePageGoodsMessagesLikeFollowAndLeaveAMessage() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 0);
        MyStoreActivity page = ShopScreens.next();
        Screens.settle(500);
        View recommended = page.findViewById(R.id.fragment_my_store);
        View all = page.findViewById(R.id.fl_all_goods);
        View comments = page.findViewById(R.id.fl_all_comments);
        assertEquals("老王的果园小店", StoreScreens.text(recommended, R.id.tv_store_name));
        assertEquals(Arrays.asList("高山红富士苹果 5斤装"), StoreScreens.texts(recommended, R.id.tv_item_goods_name));
        assertEquals(Arrays.asList("高山红富士苹果 5斤装", "赣南脐橙 10斤装"), StoreScreens.texts(all, R.id.tv_item_goods_name));
        // only the message the owner recommends is on the page
        assertTrue(ShopScreens.has(comments, "桃子很甜，下次还买"));
        assertTrue(!ShopScreens.has(comments, "快递有点慢"));

        View message = StoreScreens.row(comments, "桃子很甜，下次还买", R.id.ll_agree);
        // The message starts with one like; clicking it must add a second agree record, and the
        // count shown becomes 2.
        assertEquals("1", StoreScreens.text(message, R.id.tv_reward_num));
        message.findViewById(R.id.ll_agree).performClick();
        // Waits on the server table, then settles before the row is looked up again to read the
        // new count.
        ShopScreens.waitFor(() -> server.data.table("store_comment_agrees").size() == 2);
        Screens.settle(200);
        assertEquals("2", StoreScreens.text(StoreScreens.row(comments, "桃子很甜，下次还买", R.id.ll_agree), R.id.tv_reward_num));

        recommended.findViewById(R.id.btn_collect).performClick();
        ShopScreens.waitFor(() -> recommended.findViewById(R.id.btn_has_collect).getVisibility() == View.VISIBLE);
        JSONObject follow = server.data.find("store_concerns", "storeId", 1);
        // The follow record for store 1 must have store_type "1".
        assertEquals("1", follow.getString("store_type"));

        comments.findViewById(R.id.tv_open_comment).performClick();
        ((EditText) page.findViewById(R.id.et_reply)).setText("苹果什么时候到货");
        // A raw ACTION_DOWN touch event is dispatched to the send button instead of performClick;
        // the message is then expected on the server.
        page.findViewById(R.id.btn_send).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShopScreens.waitFor(() -> server.data.find("store_comments", "dsc_comment_content", "苹果什么时候到货") != null);
        JSONObject left = server.data.find("store_comments", "dsc_comment_content", "苹果什么时候到货");
        // The new message must belong to member 2 and have dsc_is_spec 0.
        assertEquals(2, left.getIntValue("dsc_memberid"));
        assertEquals(0, left.getIntValue("dsc_is_spec"));
    }
}
