package com.obsalia.activity.magicbean;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.StaticContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Magic beans: sign in once a day for beans, then exchange beans for goods. */
@RunWith(RobolectricTestRunner.class)
public class MyMagicBeanActivityTest {
    /**
     * Started for each test and stopped after it; `beans()` and the stock and order checks read
     * its tables.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13500009501", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String beans() {
        // Member 95001's bean balance as the server stores it, a string.
        return server.data.find("members", "memberId", "95001").getString("nongdou");
    }

    @Test
    public void signInOnceThenExchangeBeansForGoods() throws Exception {
        MyMagicBeanActivity mine = Robolectric.buildActivity(MyMagicBeanActivity.class).setup().get();
        Screens.settle(600);
        // 860 is the balance the server holds before any step; the failure message lists every
        // text on screen.
        assertTrue(Screens.texts(mine), Screens.texts(mine).contains("860"));

        mine.findViewById(R.id.rl_get_magic_bean).performClick();
        GainMagicBeanActivity gain = Robolectric.buildActivity(GainMagicBeanActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        ListView tasks = gain.findViewById(R.id.lv_listview);
        // Row 1 of the task list is built fresh from the adapter rather than taken from the
        // screen, and its submit button is the sign-in.
        tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.btn_submit).performClick();
        Screens.settle(600);
        // A sign-in adds 5: 860 becomes 865.
        assertEquals("865", beans());
        // 同一天再签到不再加
        tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.btn_submit).performClick();
        Screens.settle(600);
        assertEquals("865", beans());

        MagicBeanMarketActivity market = Robolectric.buildActivity(MagicBeanMarketActivity.class).setup().get();
        Screens.settle(600);
        // Calls the market's item handler directly for position 0 with a throwaway view instead of
        // clicking a real row.
        market.onItemClick(new LinearLayout(market), 0);
        MagicBeanExchangeProductInfoActivity info = Robolectric.buildActivity(MagicBeanExchangeProductInfoActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        assertTrue(Screens.texts(info), Screens.texts(info).contains("农家小米 500g"));
        info.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        // The info screen starts confirmation through `StaticContext.CONTEXT`, so the started
        // intent is read from that activity.
        MagicBeanExchangeConfirmActivity confirm = Robolectric.buildActivity(MagicBeanExchangeConfirmActivity.class,
                shadowOf((Activity) StaticContext.CONTEXT).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("果园路1号"));
        confirm.findViewById(R.id.btn_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(600);
        // The exchange costs 100 beans, 865 down to 765, and the goods' stock drops to 19.
        assertEquals("765", beans());
        assertEquals(19, server.data.find("bean_goods", "abgBeansGoodsId", "95001").getIntValue("stock"));
        MagicBeanExchangeCounterActivity counter = Robolectric.buildActivity(MagicBeanExchangeCounterActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        // The counter page shows the order number the server recorded for this member.
        assertTrue(Screens.texts(counter), Screens.texts(counter).contains(
                server.data.find("bean_orders", "aboMemberId", "95001").getString("aboOrderSn")));
    }
}
