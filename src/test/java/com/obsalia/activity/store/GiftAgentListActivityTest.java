/*
 * Robolectric test of the agent item list reached from the store hub after member 2 is approved as
 * agent, with a fresh local server per test. It compares the first row with server voucher 90001's
 * name and agent price. It then opens the exchange guide dialog and counts its lines against the
 * server's guide text. Last, it opens the voucher's detail, which must be started with flag 1 and
 * show the agent price.
 */
package com.obsalia.activity.store;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.liquan.LiQuanDetailActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** An approved agent's item list (vouchers at the agent price) and its exchange guide. */
@RunWith(RobolectricTestRunner.class)
public class GiftAgentListActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
        AgentScreens.approve(server, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agentSeesVouchersAtTheAgentPriceAndTheGuide() throws Exception {
        GiftAgentListActivity list = AgentScreens.fromHub(R.id.my_store_lqdl);
        RecyclerView items = list.findViewById(R.id.recycler_view);
        // Items arrive after a server response, so the test waits for them. The list must then be
        // laid out, because findViewHolderForAdapterPosition only returns holders that are laid
        // out.
        ShopScreens.waitFor(() -> items.getAdapter().getItemCount() > 0);
        AgentScreens.tall(items);
        JSONObject voucher = server.data.find("egift_cards", "egc_id", "90001");
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(voucher.getString("egc_name"), StoreScreens.text(first, R.id.tv_tiitle));
        assertEquals(voucher.getString("egc_agent_price"), StoreScreens.text(first, R.id.tv_gift_price));

        list.findViewById(R.id.tv_right_title).performClick();
        DialogFragment guide = ShopScreens.dialog(list, "GiftAgencyDialagFragment");
        assertEquals("兑换指南", ((TextView) guide.getView().findViewById(R.id.title)).getText().toString());
        RecyclerView lines = AgentScreens.tall(guide.getView().findViewById(R.id.recycler_view));
        // The guide shows one line per entry in the items array of the exchangeGuide text record,
        // so changing that seed array needs no change here.
        assertEquals(server.data.find("agent_texts", "key", "exchangeGuide").getJSONArray("items").size(), lines.getAdapter().getItemCount());

        // a voucher opens its detail at the agent price
        first.performClick();
        LiQuanDetailActivity detail = ShopScreens.next();
        // The detail receives flag 1 from this list, and the price check below shows that it then
        // displays egc_agent_price.
        assertEquals(1, detail.getIntent().getIntExtra("flag", -1));
        ShopScreens.waitFor(() -> StoreScreens.text(detail.getWindow().getDecorView(), R.id.tv_price).length() > 0);
        assertEquals(voucher.getString("egc_agent_price"), StoreScreens.text(detail.getWindow().getDecorView(), R.id.tv_price));
    }
}
