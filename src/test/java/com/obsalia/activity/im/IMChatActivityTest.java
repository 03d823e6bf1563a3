/*
 * Tests the chat screens against the fake server's IM service. The app side runs `NettyService`
 * built by hand. Member 2 is a plain socket on the same service, speaking one JSON object per line
 * with `module`, `cmd` and `data`: cmd 1 logs in and cmd 2 carries a chat message. Each test
 * connects member 2 first and opens a chat. It then reads from the socket what the app sent and
 * writes member 2's answer back. The history, conversation-list and store-button checks run
 * against what the server stored. `tearDown` closes the service, the socket and the server in that
 * order.
 */
package com.obsalia.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obberex.netty_lib.netty.NettyClient;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.entity.im.GoodsMessage;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.service.NettyService;
import com.obsalia.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members chat through the IM replacement; the history and the conversation list come from what it stored. */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityTest {
    /**
     * Fields, so that `tearDown` can release the service and the raw socket whichever test created
     * them.
     */
    private ObsaliaServer server;
    private ServiceController<NettyService> netty;
    private Socket other;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the socket and server go, and each step is skipped when
        // the test never created it.
        if (netty != null) {
            netty.destroy();
        }
        if (other != null) {
            other.close();
        }
        server.stop();
    }

    @Test
    public void twoMembersChatAndTheHistoryIsKept() throws Exception {
        Screens.login("13800000000", "123456");
        // Member 2 connects before the chat opens, so a line sent by member 1 is already routed to
        // this socket.
        BufferedReader otherIn = connectMemberTwo();

        // A member's profile page leads to the chat with its member.
        Intent profileIntent = new Intent().putExtra("focus", "2");
        // The profile page of member 2, opened by the `focus` extra, starts the chat through its
        // leave-message button.
        HomeCirclePersonalDetailActivity profile = Robolectric.buildActivity(HomeCirclePersonalDetailActivity.class, profileIntent).setup().get();
        Screens.settle(1500);
        profile.findViewById(com.obsalia.activity.R.id.btn_leave_message).performClick();
        Intent chatIntent = shadowOf(profile).getNextStartedActivity();
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, chatIntent).setup().get();
        // The service gets the chat's intent and a first start, with flags 0 and start id 1, as it
        // would after the chat screen started it.
        netty = Robolectric.buildService(NettyService.class, chatIntent).create().startCommand(0, 1);
        Screens.settle(1500);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("果园老王"));

        View menu = chat.findViewById(com.obsalia.activity.R.id.input_menu);
        // `find` returns the first view of the type in depth-first order, so this takes the first
        // text field and the first button in the input menu.
        find(menu, EditText.class).setText("老王你好，苹果还有吗");
        find(menu, Button.class).performClick();
        // Blocks until member 2's socket gets a line, or fails after the ten-second socket
        // timeout.
        JSONObject received = JSON.parseObject(otherIn.readLine());
        assertEquals(2, received.getIntValue("cmd"));
        assertEquals("老王你好，苹果还有吗", received.getJSONObject("data").getString("message"));
        assertEquals(1, received.getJSONObject("data").getIntValue("from"));

        // Member 2 answers with cmd 2, and the message appears on the open chat.
        send(other, 2, JSON.parseObject("{\"chatType\":3,\"from\":2,\"to\":1,\"msgType\":1,\"message\":\"还有十箱，明天发货\"}"));
        Screens.settle(1500);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("还有十箱，明天发货"));
        // The test expects three stored IM records after this exchange.
        assertEquals(3, server.data.table("im_records").size());

        // Opened again, the chat lists both messages from the IM HTTP history, the newest last.
        chat.finish();
        // A second chat from the same intent loads the messages from the HTTP history, so the list
        // holds exactly the two chat messages.
        IMChatActivity again = Robolectric.buildActivity(IMChatActivity.class, chatIntent).setup().get();
        Screens.settle(1500);
        RecyclerView messages = find(again.findViewById(com.obsalia.activity.R.id.message_list), RecyclerView.class);
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue(Screens.texts(again), Screens.texts(again).contains("还有十箱，明天发货"));

        // The conversation list names member 2 with the last message.
        ConversationNewActivity list = Robolectric.buildActivity(ConversationNewActivity.class).setup().get();
        Screens.settle(1500);
        // The conversation row is expected to show member 2's name followed directly by the last
        // message in the collected text.
        assertTrue(Screens.texts(list), Screens.texts(list).contains("果园老王 | 还有十箱，明天发货"));
        // The shared client stays connected after the chat is closed and other screens are opened.
        assertTrue(NettyClient.getInstance().isConnected());
    }

    /** A store chat finds the store's service, hands it the goods card and shows its answer. */
    @Test
    public void storeChatSendsTheGoodsCardToItsService() throws Exception {
        Screens.login("13800000000", "123456");
        BufferedReader otherIn = connectMemberTwo();
        // as the product page's "online service" opens it for store 2
        String goods = JSON.toJSONString(new GoodsMessage("2", "高山红富士苹果 5斤装", "39.90", "5斤装", ""));
        // The intent is what a product page's service button passes: an `int` store id, the goods
        // as JSON and chat type 1.
        Intent chatIntent = new Intent().putExtra("storeId", 2).putExtra("goodsJson", goods).putExtra("chatType", 1);
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, chatIntent).setup().get();
        netty = Robolectric.buildService(NettyService.class, chatIntent).create().startCommand(0, 1);
        Screens.settle(1500);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("老王"));

        RecyclerView messages = find(chat.findViewById(com.obsalia.activity.R.id.message_list), RecyclerView.class);
        // The first row of the list carries the goods card's send button.
        messages.getChildAt(0).findViewById(com.obsalia.activity.R.id.btn_send_goods).performClick();
        JSONObject received = JSON.parseObject(otherIn.readLine()).getJSONObject("data");
        // A goods card is sent as `msgType` 5, and its `message` field is itself a JSON string
        // that is parsed again to read `goodsName`.
        assertEquals(5, received.getIntValue("msgType"));
        assertEquals("高山红富士苹果 5斤装", JSON.parseObject(received.getString("message")).getString("goodsName"));

        send(other, 2, JSON.parseObject("{\"chatType\":3,\"from\":2,\"to\":1,\"msgType\":1,\"message\":\"这款今天下单明天发\"}"));
        Screens.settle(1500);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("这款今天下单明天发"));
    }

    /** Member 2, logged in on a line client of its own. */
    private BufferedReader connectMemberTwo() throws Exception {
        // Connects to the port `UrlUtil.port(2)` gives; the ten-second timeout keeps a missing
        // reply from hanging the test.
        other = new Socket("127.0.0.1", UrlUtil.port(2));
        other.setSoTimeout(10000);
        // Logs in with cmd 1, using a token issued by the server's data for member 2.
        send(other, 1, JSON.parseObject("{\"memberId\":2,\"token\":\"" + server.data.login(server.data.find("members", "memberId", 2)) + "\"}"));
        return new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * Writes one frame: a JSON object with `module` 1, the command and the data, ended by a
     * newline so the server reads it as one line. The flush sends it at once.
     */
    private static void send(Socket socket, int cmd, JSONObject data) throws Exception {
        JSONObject feed = new JSONObject();
        feed.put("module", 1);
        feed.put("cmd", cmd);
        feed.put("data", data);
        OutputStream out = socket.getOutputStream();
        out.write((feed.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * Depth-first search that includes the view itself and returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A seller chat, as the conversation list opens it, knows no store, so only a store chat offers 进店. */
    @Test
    public void onlyAStoreChatOffersTheStoreButton() throws Exception {
        Screens.login("13800000000", "123456");
        // A plain activity serves as the caller for `actionStart`, so its next started intent is
        // the chat's.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Given a nickname, `actionStart` opens a seller chat, which has no store and hides the
        // right-hand title.
        IMChatActivity.actionStart(host, null, "老王", 2);
        IMChatActivity seller = Robolectric.buildActivity(IMChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle(500);
        assertEquals(View.GONE, seller.findViewById(com.obsalia.activity.R.id.tv_right_title).getVisibility());

        // The overload with only an id opens a store chat, which shows the right-hand title.
        IMChatActivity.actionStart(host, null, 2);
        IMChatActivity store = Robolectric.buildActivity(IMChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle(500);
        assertEquals(View.VISIBLE, store.findViewById(com.obsalia.activity.R.id.tv_right_title).getVisibility());
    }
}
