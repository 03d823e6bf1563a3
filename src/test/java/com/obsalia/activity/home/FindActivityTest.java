/*
 * One test logs in and opens the legacy feedback list with from "0" and a title, then taps its
 * first item. It expects a ChatActivity intent aimed at the platform service seller, with that
 * seller's nickname stored in preferences. A ConversationActivity is then sent the local IM logout
 * broadcast and must finish.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.im.ChatActivity;
import com.obsalia.activity.im.ConversationActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy chat's customer contact opens the platform service's chat; its list closes on an IM logout. */
@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {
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
    public void customerContactOpensTheServiceChat() throws Exception {
        Screens.login("13800000000", "123456");
        // as ProductBigBuyerActivity2 opens it when the purchaser review failed
        Intent intent = new Intent().putExtra("from", "0").putExtra("title", "意见反馈");
        FindActivity find = Robolectric.buildActivity(FindActivity.class, intent).setup().get();
        ListView items = find.findViewById(R.id.list_view_feed_back);
        // The row view comes from the adapter for position 0 and is passed with id 0, as a real
        // tap on the first item would.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Screens.settle(1500);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's userId is "user_" followed by the seller_id of the im_sellers row whose
        // storeId is "-1".
        String service = "user_" + server.data.find("im_sellers", "storeId", "-1").getString("seller_id");
        assertEquals(service, chat.getStringExtra("userId"));
        assertEquals("平台客服", SharedUtil.getPreferStr(service + "_nick"));
        // Building the chat from the captured intent checks that ChatActivity starts with these
        // extras.
        Robolectric.buildActivity(ChatActivity.class, chat).setup();

        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        // Sent through LocalBroadcastManager within the app; the short settle lets it be delivered
        // before isFinishing is read.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("com.obberex.obsalia.IM_LOGOUT"));
        Screens.settle(100);
        assertTrue(list.isFinishing());
    }
}
