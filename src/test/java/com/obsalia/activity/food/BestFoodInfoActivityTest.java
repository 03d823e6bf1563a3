/*
 * Opens a food video's detail for video 9131 as a logged-in member and checks its title, view
 * count and single comment. It then posts a comment and checks it both on screen and in the
 * server's stored video comments.
 */
package com.obsalia.activity.food;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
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

/** A food video's detail with its views and comments, and commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class BestFoodInfoActivityTest {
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
    public void watchTheVideoAndComment() throws Exception {
        // The screen takes the video's id from the id extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BestFoodInfoActivity.class).putExtra("id", "9131");
        BestFoodInfoActivity video = Robolectric.buildActivity(BestFoodInfoActivity.class, open).setup().get();
        Screens.settle(1000);
        android.view.View window = video.getWindow().getDecorView();
        // Measures and lays out the window at 720 by 1280, so the views have a size before their
        // texts are collected.
        window.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        String shown = Screens.texts(video);
        assertTrue(shown, shown.contains("五常大米是怎样种出来的") && shown.contains("129"));
        assertEquals(1, video.getCommentsList().size());
        assertEquals("看饿了", video.getCommentsList().get(0).getEgvc_comment_content());

        ((EditText) video.findViewById(R.id.et_sendmessage)).setText("想买这个米");
        video.findViewById(R.id.btn_send).performClick();
        // The comment reaches the list only after the server answers, so this polls until the list
        // holds two comments. The new comment must then come first.
        ShopScreens.waitFor(() -> video.getCommentsList().size() == 2);
        assertEquals("想买这个米", video.getCommentsList().get(0).getEgvc_comment_content());
        JSONObject stored = server.data.find("goods_video_comments", "content", "想买这个米");
        // The stored row must carry the logged-in member's id, 1, and the video's id, 9131.
        assertEquals(1, stored.getIntValue("memberId"));
        assertEquals(9131, stored.getIntValue("egv_id"));
    }
}
