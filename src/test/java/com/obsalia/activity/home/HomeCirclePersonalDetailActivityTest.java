/*
 * Logs in and opens member 2's profile through the "focus" extra, as the feed's avatar would. It
 * checks the fan count and the topic rows, then follows and unfollows with the same button,
 * comparing the on-screen count with the server's home_follows table through followersOf. Between
 * the two clicks it opens the fans list and looks for the logged-in member.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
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

/** A member's profile with their topics; follow them, see yourself among their fans, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class HomeCirclePersonalDetailActivityTest {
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
    public void followShowsAmongFansThenUnfollow() throws Exception {
        Screens.login("13800000000", "123456");
        // as a topic's avatar in the feed opens it
        HomeCirclePersonalDetailActivity profile = Robolectric.buildActivity(HomeCirclePersonalDetailActivity.class,
                new Intent().putExtra("focus", "2")).setup().get();
        Screens.settle(1500);
        TextView fans = profile.findViewById(R.id.tv_fans_count);
        assertEquals("1", fans.getText().toString());
        // The topic list lives in the fragment tagged "HomeCirclePersonalDetailFragment"; the
        // first RecyclerView in its view is taken.
        RecyclerView topics = Rows.find(profile.getSupportFragmentManager()
                .findFragmentByTag("HomeCirclePersonalDetailFragment").getView(), RecyclerView.class);
        String rows = Rows.texts(topics);
        // One title must be present and the other absent, so the list holds only this member's
        // topics.
        assertTrue(rows, rows.contains("门口修鞋的老张") && !rows.contains("写给故乡的信"));

        TextView follow = profile.findViewById(R.id.tv_attention2);
        // The same view toggles: this click follows, the later click on it unfollows.
        follow.performClick();
        Screens.settle(1500);
        assertEquals("2", fans.getText().toString());
        // The server must agree with the label: 2 follow rows for member 2 after following, 1
        // after unfollowing.
        assertEquals(2, followersOf("2"));

        profile.findViewById(R.id.layout_fans).performClick();
        // The fans layout starts HomeFansAndInterestedListActivity, built from the captured
        // intent.
        Intent fansIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeFansAndInterestedListActivity list = Robolectric.buildActivity(HomeFansAndInterestedListActivity.class, fansIntent).setup().get();
        Screens.settle(1500);
        String texts = Screens.texts(list);
        assertTrue(texts, texts.contains("农家小李") && texts.contains("13700000000"));

        follow.performClick();
        Screens.settle(1500);
        assertEquals("1", fans.getText().toString());
        assertEquals(1, followersOf("2"));
    }

    /**
     * Counts home_follows rows whose followed-member field, read as a string, equals memberId; it
     * is 0 when none match.
     */
    private int followersOf(String memberId) {
        int count = 0;
        for (Object row : server.data.table("home_follows")) {
            if (memberId.equals(((JSONObject) row).getString("hcmf_be_focus_person"))) {
                count++;
            }
        }
        return count;
    }
}
