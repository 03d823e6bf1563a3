package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the gift-coupon agent screens: the micro-store hub's agent entries, the back office's approval. */
final class AgentScreens {

    private AgentScreens() {
    }

    /**
     * Taps one of the hub's agent entries (R.id.my_store_lqdl / lqdd) and builds the screen it
     * starts. The entries ignore taps until the hub's agent state (4180) has landed, so the tap is
     * repeated for up to 10 s.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T fromHub(int entry) throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            hub.findViewById(entry).performClick();
            Screens.settle(100);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (started == null) {
            throw new AssertionError("the hub's agent entry opened nothing");
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(screen, started).setup().get();
        Screens.settle(300);
        return activity;
    }

    /** Lays the recycler out tall enough for all its rows (the test screen is small). */
    static RecyclerView tall(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** The back office approves the member's agent application (there is none in the app). */
    static void approve(ObsaliaServer server, long memberId) {
        checked(server, memberId, "1");
    }

    /** The member's agent application (added when he has none), as the back office checked it: "1" approved, "2" refused. */
    static JSONObject checked(ObsaliaServer server, long memberId, String status) {
        JSONObject agent = server.data.find("gift_agents", "egcpa_apply_memberid", memberId);
        if (agent == null) {
            agent = new JSONObject(true);
            agent.put("egcpa_id", 71901L);
            agent.put("egcpa_apply_memberid", memberId);
            agent.put("egcpa_agent_area", "浙江杭州");
            agent.put("egcpa_agent_money", "50000");
            agent.put("egcpa_agent_goods", "年货礼券");
            agent.put("egcpa_agent_channel", "社区团购群");
            server.data.table("gift_agents").add(agent);
        }
        agent.put("egcpa_check_status", status);
        return agent;
    }
}
