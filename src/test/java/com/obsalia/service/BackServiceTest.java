/*
 * Robolectric test of BackService's live-comment socket, run against a local test server. The test
 * registers a local broadcast receiver for BackService.MESSAGE_ACTION that parses each "message"
 * extra as JSON, and binds the service with a join line for programme 77. A second raw socket then
 * joins the same programme as member 2, and the server broadcasts a comment to programme 77.
 * Finally the test releases the source through the binder and checks the four messages heard, in
 * order.
 */
package com.obsalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.IBackService;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The live-comment socket binds a viewer to a programme and hands every line it hears on as a local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BackServiceTest {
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
    public void viewersAndCommentsOfTheProgrammeArriveAsBroadcasts() throws Exception {
        List<JSONObject> heard = new ArrayList<>();
        // Registered before the service is created, so the first "in" message cannot arrive before
        // a receiver exists.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(JSON.parseObject(intent.getStringExtra("message")));
            }
        }, new IntentFilter(BackService.MESSAGE_ACTION));

        // The data extra is the line the service sends on connecting, naming programme 77 and
        // member 1; the first heard message carries person "1" to match.
        Intent intent = new Intent().putExtra("data", "**77**1**\n");
        BackService service = Robolectric.buildService(BackService.class, intent).create().get();
        IBackService binder = IBackService.Stub.asInterface(service.onBind(intent));
        Screens.settle(1000);
        // Member 2 comes into the same programme on another connection.
        try (Socket other = new Socket("127.0.0.1", UrlUtil.port(3))) {
            // Member 2 joins with a line in a different delimiter form, "$$77$$2$$", followed by a
            // newline.
            other.getOutputStream().write("$$77$$2$$\n".getBytes(StandardCharsets.UTF_8));
            Screens.settle(1000);
            JSONObject comment = new JSONObject();
            comment.put("type_key", "0");
            comment.put("lvlc_comment_content", "主播好");
            server.liveComments.broadcast("77", comment);
            Screens.settle(1000);
        }
        // Closing member 2's socket is not expected to produce a message: the fourth and last one
        // is member 1's "out", which follows releaseSource.
        Screens.settle(1000);
        binder.releaseSource();

        // Expected order: member 1 joins, member 2 joins, the comment arrives, then member 1
        // leaves.
        assertEquals(4, heard.size());
        assertEquals("in", heard.get(0).getString("op"));
        assertEquals("农家小李", heard.get(0).getString("member_name"));
        assertEquals("1", heard.get(0).getString("person"));
        assertEquals("果园老王", heard.get(1).getString("member_name"));
        assertEquals("2", heard.get(1).getString("person"));
        assertEquals("主播好", heard.get(2).getString("lvlc_comment_content"));
        assertEquals("out", heard.get(3).getString("op"));
        assertEquals("1", heard.get(3).getString("person"));
    }
}
