/*
 * Backend replacement (stubs/server), IM socket: the app's netty client (NettyClient, started by
 * NettyService) connects to port + 2 of the setting and speaks one JSON object per UTF-8 line,
 * {"module":1,"cmd":N,"info":"..","data":{..}}, in both directions:
 *   client -> server cmd 1 login {memberId, token} (first line of every connection),
 *                    cmd 2 chat ChatInfoRequest {chatType 1 store/seller | 3 member, from, to,
 *                          msgType, message, senderNickName, senderFace},
 *                    cmd 4 customer service of a store {storeId, memberId};
 *   server -> client cmd 2 chat ChatInfoResponds {mgsId, from, msgType, message, senderNickName,
 *                          senderFace}, cmd 3 offline notice (logged in elsewhere or token stale),
 *                    cmd 4 {seller:{seller_id, seller_name, user_name}, isOnline "1"|"0"} or
 *                          data null with the reason in "info".
 * Every chat message is stored in the table "im_records" (the IM HTTP history reads it) and
 * relayed to the receiver when the receiver's member is connected. A store's customer service is
 * a member too: the table "im_sellers" names the member (seller_id) who serves each store.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImServer {
    private static final int MODULE_IM = 1;
    private static final int CMD_LOGIN = 1;
    private static final int CMD_CHAT = 2;
    private static final int CMD_OFFLINE = 3;
    private static final int CMD_CUSTOMER_SERVICE = 4;
    /** ChatInfoRequest.chatType of a chat with a store or seller; 3 is member to member. */
    static final int CHAT_TYPE_SELLER = 1;
    static final int CHAT_TYPE_MEMBER = 3;

    private final Data data;
    private ServerSocket serverSocket;
    /** The connection of each logged-in member, by member id. */
    private final Map<String, Connection> online = new ConcurrentHashMap<>();

    ImServer(Data data) {
        this.data = data;
    }

    void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Connection connection = new Connection(serverSocket.accept());
                    Thread reader = new Thread(connection, "im-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (Connection connection : online.values()) {
            connection.close();
        }
        online.clear();
    }

    /** Whether the member has an IM connection open now. */
    boolean isOnline(String memberId) {
        return memberId != null && online.containsKey(memberId);
    }

    private void handle(Connection connection, String line) {
        JSONObject feed;
        try {
            feed = JSON.parseObject(line);
        } catch (Exception e) {
            return;
        }
        if (feed == null || feed.getIntValue("module") != MODULE_IM) {
            return;
        }
        JSONObject payload = feed.getJSONObject("data");
        switch (feed.getIntValue("cmd")) {
            case CMD_LOGIN:
                login(connection, payload);
                break;
            case CMD_CHAT:
                chat(connection, payload);
                break;
            case CMD_CUSTOMER_SERVICE:
                customerService(connection, payload);
                break;
            default:
                break;
        }
    }

    /** cmd 1: binds the connection to the member whose token it carries. */
    private void login(Connection connection, JSONObject payload) {
        JSONObject member;
        synchronized (data) {
            member = payload == null ? null : data.memberByToken(payload.getString("token"));
        }
        if (member == null || !member.getString("memberId").equals(payload.getString("memberId"))) {
            JSONObject notice = new JSONObject(true);
            notice.put("reason", "token");
            connection.send(feed(CMD_OFFLINE, "请重新登录", notice));
            connection.close();
            return;
        }
        String memberId = member.getString("memberId");
        Connection old = online.put(memberId, connection);
        connection.memberId = memberId;
        if (old != null && old != connection) {
            // The same member on another connection: that one is told it went offline.
            JSONObject notice = new JSONObject(true);
            notice.put("reason", "elsewhere");
            old.send(feed(CMD_OFFLINE, "账号已在别处登录", notice));
            old.close();
        }
    }

    /** cmd 2: stores the message and relays it to the receiver if connected. */
    private void chat(Connection connection, JSONObject request) {
        if (connection.memberId == null || request == null
                || !connection.memberId.equals(request.getString("from"))) {
            return;
        }
        String to = request.getString("to");
        JSONObject record;
        synchronized (data) {
            JSONObject sender = data.find("members", "memberId", connection.memberId);
            JSONObject receiver = data.find("members", "memberId", to);
            if (receiver == null) {
                return;
            }
            record = new JSONObject(true);
            record.put("ir_id", Integer.parseInt(data.nextId()));
            record.put("ir_sender_id", Integer.parseInt(connection.memberId));
            record.put("ir_receive_id", Integer.parseInt(to));
            record.put("ir_chat_type", request.getIntValue("chatType") == CHAT_TYPE_SELLER ? CHAT_TYPE_SELLER : CHAT_TYPE_MEMBER);
            record.put("ir_send_time", System.currentTimeMillis());
            record.put("ir_msg_type", request.getIntValue("msgType"));
            record.put("ir_msg_content", request.getString("message"));
            record.put("ir_is_read", isOnline(to) ? 1 : 0);
            record.put("ir_is_del", 0);
            record.put("sender_name", SocialApi.nickname(sender));
            record.put("sender_face", sender.getString("memberFace"));
            record.put("receive_name", SocialApi.nickname(receiver));
            record.put("receive_face", receiver.getString("memberFace"));
            data.table("im_records").add(record);
        }
        Connection target = online.get(to);
        if (target != null) {
            JSONObject message = new JSONObject(true);
            message.put("mgsId", record.get("ir_id"));
            message.put("from", record.get("ir_sender_id"));
            message.put("msgType", record.get("ir_msg_type"));
            message.put("message", record.get("ir_msg_content"));
            message.put("senderNickName", record.get("sender_name"));
            message.put("senderFace", record.get("sender_face"));
            target.send(feed(CMD_CHAT, "", message));
        }
    }

    /** cmd 4: names the member who serves the store, and whether that member is connected. */
    private void customerService(Connection connection, JSONObject request) {
        if (connection.memberId == null) {
            return;
        }
        JSONObject seller;
        JSONObject store;
        synchronized (data) {
            String storeId = request == null ? null : request.getString("storeId");
            seller = data.find("im_sellers", "storeId", storeId);
            store = data.find("stores", "storeId", storeId);
        }
        if (seller == null || store == null) {
            connection.send(feed(CMD_CUSTOMER_SERVICE, "该店铺暂无客服", null));
            return;
        }
        JSONObject sellerView = new JSONObject(true);
        sellerView.put("seller_id", seller.getIntValue("seller_id"));
        sellerView.put("seller_name", store.getString("storeName"));
        sellerView.put("user_name", seller.getString("user_name"));
        JSONObject reply = new JSONObject(true);
        reply.put("seller", sellerView);
        reply.put("isOnline", isOnline(seller.getString("seller_id")) ? "1" : "0");
        connection.send(feed(CMD_CUSTOMER_SERVICE, "", reply));
    }

    private static String feed(int cmd, String info, Object payload) {
        JSONObject feed = new JSONObject(true);
        feed.put("module", MODULE_IM);
        feed.put("cmd", cmd);
        feed.put("info", info);
        feed.put("data", payload);
        return JSON.toJSONString(feed);
    }

    private class Connection implements Runnable {
        private final Socket socket;
        private volatile String memberId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        handle(this, line.trim());
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                if (memberId != null) {
                    online.remove(memberId, this);
                }
                close();
            }
        }

        synchronized void send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
