/*
 * Tests the circle screens with a shared fixture: setUp logs out and sets all three of member 2's
 * region ids to 1. It then adds a membership row putting member 1 in circle 1 and logs in as
 * member 2. The first test walks from the home tab's "+" menu to my circles, a circle's page and
 * its details; the second filters nearby circles by place. The third edits the description, hands
 * the circle to member 1 and leaves it; the fourth marks, unmarks and deletes topics through
 * manageTopic. Each step's outcome is checked both on screen and in the server's tables.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.Forms;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My circles lead to a circle's page and its details; the owner manages its topics, edits it, hands it over and leaves. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyCircleActivityTest {
    private ObsaliaServer server;
    /**
     * Set only by the first test; tearDown ends that MainActivity's lifecycle before stopping the
     * server, and skips this when it is null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logging in only after the table edits means whatever the login loads already sees them.
        Screens.logout();
        // Member 2 owns the circle of 东城区, set as hometown earlier; member 1 joined it.
        JSONObject wang = server.data.find("members", "memberId", 2);
        wang.put("memberProvinceid", 1);
        wang.put("memberCityid", 1);
        wang.put("memberAreaid", 1);
        // Member 1 joins circle 1 as row "3" with level "20" and a join time in epoch
        // milliseconds; the transfer test later needs this second member.
        JSONObject joined = new JSONObject();
        joined.put("hcm_id", "3");
        joined.put("hcm_hc_id", "1");
        joined.put("memberId", "1");
        joined.put("hcm_circle_level", "20");
        joined.put("hcm_join_time", 1717400000000L);
        server.data.table("home_circle_members").add(joined);
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** "+" → 我的圈子 lists the hometown circle; its page shows the circle and its essence topic. */
    @Test
    public void myCirclesOpenTheCirclePage() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the services MainActivity started during setup before the tab is used.
        Screens.runStartedServices();
        MainActivity main = controller.get();
        ((RadioButton) main.findViewById(R.id.radio_love_home)).performClick();
        Screens.settle(1500);
        main.findViewById(R.id.iv_right).performClick();
        // The "+" button opens a popup; its my-circle entry is clicked through the latest popup's
        // content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_my_circle).performClick();
        Screens.settle(1500);

        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeMyCircleActivity2 circles = Robolectric.buildActivity(HomeMyCircleActivity2.class, mine).setup().get();
        assertTrue(Screens.texts(circles), Screens.texts(circles).contains("东城老街坊"));
        ListView hometown = circles.findViewById(R.id.nmr_list_view1);
        // Position 1 is clicked with a null view; the started intent must carry circleId "1".
        hometown.performItemClick(null, 1, 1);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", page.getStringExtra("circleId"));
        HomeMyCircleActivity circle = Robolectric.buildActivity(HomeMyCircleActivity.class, page).setup().get();
        Screens.settle(1500);
        String texts = Screens.texts(circle);
        assertTrue(texts, texts.contains("东城老街坊") && texts.contains("3个话题"));
        // The first fragment of the circle page is taken as its topic list.
        Fragment all = circle.getSupportFragmentManager().getFragments().get(0);
        String rows = Rows.texts(Rows.find(all.getView(), RecyclerView.class));
        assertTrue(rows, rows.contains("家乡的苹果熟了") && rows.contains("胡同里的秋天") && !rows.contains("写给故乡的信"));

        // The header opens the circle's details with homeId "1".
        circle.findViewById(R.id.rl_top).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", details.getStringExtra("homeId"));
    }

    /** Nearby circles lists every circle; picking a place finds the circle there. */
    @Test
    public void nearbyCirclesByPlace() throws Exception {
        // Regions are loaded before the place picker is used.
        Forms.loadRegions();
        // as "+" → 附近的圈子 opens it
        HomeNearbyCircleActivity nearby = Robolectric.buildActivity(HomeNearbyCircleActivity.class).setup().get();
        Screens.settle(1500);
        RecyclerView circles = Rows.find(nearby.findViewById(R.id.fragment_home_nearby), RecyclerView.class);
        String rows = Rows.texts(circles);
        assertTrue(rows, rows.contains("东城老街坊") && rows.contains("天河老乡会"));

        nearby.findViewById(R.id.btn_select_address).performClick();
        // The index arguments 1, 0, 0 pick the place whose circle is the only one left in the
        // list.
        Forms.pickRegion(nearby, 1, 0, 0);
        Screens.settle(1500);
        // After picking, the filtered list sits inside the first child of the circle RecyclerView.
        ListView found = Rows.find(circles.getChildAt(0), ListView.class);
        rows = Rows.texts(found);
        assertTrue(rows, rows.contains("天河老乡会") && !rows.contains("东城老街坊"));
    }

    /** The owner rewrites the description, hands the circle to member 1, then leaves it. */
    @Test
    public void ownerEditsHandsOverAndLeaves() throws Exception {
        // The controller is kept so the details screen can be cycled after the transfer.
        ActivityController<HomeCircleDetailActivity> detailController = Robolectric.buildActivity(HomeCircleDetailActivity.class,
                new Intent().putExtra("homeId", "1")).setup();
        HomeCircleDetailActivity detail = detailController.get();
        Screens.settle(1500);
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("果园老王"));

        detail.findViewById(R.id.tv_circle_description).performClick();
        HomeCircleDescriptionActivity describe = Robolectric.buildActivity(HomeCircleDescriptionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) describe.findViewById(R.id.et_content)).setText("东城区老乡的家，欢迎晒胡同里的故事");
        // Saving writes the new text to the circle's hc_simple_desc on the server.
        describe.findViewById(R.id.tv_right_title).performClick();
        Screens.settle(1500);
        assertEquals("东城区老乡的家，欢迎晒胡同里的故事", server.data.find("home_circles", "hc_id", "1").getString("hc_simple_desc"));

        // For the owner this bottom button opens the ownership transfer.
        detail.findViewById(R.id.tv_bottom).performClick();
        HomeTransferOwnershipActivity transfer = Robolectric.buildActivity(HomeTransferOwnershipActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screens.settle(1500);
        ListView members = transfer.findViewById(R.id.lv_list_view);
        // The count of 2 includes the membership row setUp added for member 1.
        assertEquals(2, members.getAdapter().getCount());
        // Position 1 is member 1, the new owner once the confirmation dialog is accepted.
        members.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(1500);
        assertEquals("1", server.data.find("home_circles", "hc_id", "1").getString("hc_creator_member_id"));

        // Back on the details, member 2 is a plain member now and leaves.
        detailController.pause().stop().start().resume();
        Screens.settle(1500);
        detail.findViewById(R.id.tv_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(1500);
        assertTrue(detail.isFinishing());
        JSONObject stillIn = null;
        // Keeps the last row for member 2 in circle 1; null means leaving removed every such row.
        for (Object row : server.data.table("home_circle_members")) {
            if ("2".equals(((JSONObject) row).getString("memberId")) && "1".equals(((JSONObject) row).getString("hcm_hc_id"))) {
                stillIn = (JSONObject) row;
            }
        }
        assertNull(stillIn);
    }

    /** Topic management: the owner marks a topic essence and undoes it, and deletes another. */
    @Test
    public void ownerMarksEssenceAndDeletesATopic() throws Exception {
        HomeCircleDetailActivity detail = Robolectric.buildActivity(HomeCircleDetailActivity.class,
                new Intent().putExtra("homeId", "1")).setup().get();
        Screens.settle(1500);
        detail.findViewById(R.id.tv_topic_management).performClick();
        HomeCircleTopicManageActivity manage = Robolectric.buildActivity(HomeCircleTopicManageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screens.settle(1500);
        RecyclerView topics = Rows.find(manage.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);

        // Marking sets hct_leverl of topic 1 from "10" to "11"; undoing sets it back to "10".
        manageTopic(topics, "胡同里的秋天", "加精");
        assertEquals("11", server.data.find("home_topics", "hct_id", "1").getString("hct_leverl"));
        manageTopic(topics, "胡同里的秋天", "取消加精");
        assertEquals("10", server.data.find("home_topics", "hct_id", "1").getString("hct_leverl"));

        manageTopic(topics, "门口修鞋的老张", "删除");
        // Deleting asks for confirmation; topic 3 gets hct_is_del "1" while topic 1 keeps "10".
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(1500);
        assertEquals("1", server.data.find("home_topics", "hct_id", "3").getString("hct_is_del"));
        assertEquals("10", server.data.find("home_topics", "hct_id", "1").getString("hct_leverl"));
        String rows = Screens.texts(manage);
        assertTrue(rows, !rows.contains("门口修鞋的老张") && rows.contains("胡同里的秋天"));
    }

    /** Long-presses the topic's row and picks the menu item of that text. */
    private static void manageTopic(RecyclerView topics, String title, String choice) throws InterruptedException {
        // Only the RecyclerView's current children are searched; rows lacking the title view are
        // skipped, and each matching row is long-pressed.
        for (int i = 0; i < topics.getChildCount(); i++) {
            View row = topics.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_item_topic_title);
            if (name != null && title.equals(name.getText().toString())) {
                row.performLongClick();
            }
        }
        // The long press opens the menu as a popup, read as the latest one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list_view);
        View picked = null;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each item view is built fresh from the adapter and cast to TextView; the last one
            // matching choice is kept.
            View item = items.getAdapter().getView(i, null, items);
            if (choice.equals(((TextView) item).getText().toString())) {
                picked = item;
            }
        }
        assertTrue(choice, picked != null);
        // The click goes to the view the adapter built, so it acts only through a listener the
        // adapter set on that view; settling then lets the request finish.
        picked.performClick();
        Screens.settle(1500);
    }
}
