/*
 * Logs in as member 13800000000 and opens MessageCenterActivity directly, then waits a fixed 1.5
 * seconds for the notices to load. The summary must show the newest notice of each kind but not an
 * older system notice. The chat row must start ConversationNewActivity. The system row must start
 * OrderNotificationActivity with kind 1537 in the "data" extra, and that list includes the older
 * notice as well.
 */
package com.obsalia.activity;

import android.content.Intent;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.im.ConversationNewActivity;
import com.obsalia.server.ObsaliaServer;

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

/** The message center shows each kind's latest notice and opens its list. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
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
    public void latestNoticesThenTheSystemList() throws Exception {
        Screens.login("13800000000", "123456");
        // as MineFragment's message icon opens it
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        Screens.settle(1500);
        String texts = Screens.texts(center);
        assertTrue(texts, texts.contains("新人红包已为你准备好") && texts.contains("余额增加88.50元"));
        // The older system notice stays off the summary, which shows only the latest notice of
        // each kind.
        assertTrue(texts, !texts.contains("系统已完成升级"));

        center.findViewById(R.id.rl_message_center_chat).performClick();
        assertEquals(ConversationNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.rl_message_center_system).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The system row passes kind 1537; OrderNotificationActivityTest opens kinds 1536 and 1538
        // the same way.
        assertEquals(1537, list.getIntExtra("data", 0));
        OrderNotificationActivity notices = Robolectric.buildActivity(OrderNotificationActivity.class, list).setup().get();
        Screens.settle(1500);
        texts = Screens.texts(notices);
        assertTrue(texts, texts.contains("新人红包已为你准备好") && texts.contains("系统已完成升级"));
    }
}
