/*
 * Backend replacement (stubs/server), live-programme comment socket: BackService connects to
 * port + 3 of the setting, writes its bind text once and then "heart\n" every 40 s; every line
 * it receives goes out as a local broadcast. The bind text names the programme (lvl_id) and the
 * viewer: "%%<lvl_id>%%" (the presenter, ProgrammingActivity), "**<lvl_id>**<memberId>**"
 * (ProgramInfoPortActivity) or "$$<lvl_id>$$<memberId>$$" (ProgramInfoActivity).
 * Each programme is a room: when a viewer binds or leaves, every connection of the room gets a
 * BaseProgramComment line with type_key "3" (op "in"/"out", has_login, member_name, person = the
 * viewers now in the room, the presenter not counted); broadcast() sends any other line (a
 * comment, type_key "0") to a room.
 * Every line sent is kept in the table "live_comment_lines".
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveCommentServer {
    private static final Pattern PRESENTER = Pattern.compile("%%(\\w+)%%");
    private static final Pattern VIEWER = Pattern.compile("(\\*\\*|\\$\\$)(\\w+)\\1(\\w*)\\1");
    private static final String HEART = "heart";

    private final Data data;
    private ServerSocket serverSocket;
    private final List<Viewer> viewers = new CopyOnWriteArrayList<>();

    LiveCommentServer(Data data) {
        this.data = data;
    }

    void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Thread reader = new Thread(new Viewer(serverSocket.accept()), "live-comment-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "live-comment-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (Viewer viewer : viewers) {
            viewer.close();
        }
        viewers.clear();
    }

    /** Sends one line (a BaseProgramComment as JSON) to every connection of the programme. */
    public void broadcast(String liveId, JSONObject line) {
        String text = JSON.toJSONString(line);
        synchronized (data) {
            JSONObject kept = new JSONObject(true);
            kept.put("lvl_id", liveId);
            kept.put("line", text);
            kept.put("time", System.currentTimeMillis());
            data.table("live_comment_lines").add(kept);
        }
        for (Viewer viewer : viewers) {
            if (liveId.equals(viewer.liveId)) {
                viewer.send(text);
            }
        }
    }

    private int count(String liveId) {
        int count = 0;
        for (Viewer viewer : viewers) {
            if (liveId.equals(viewer.liveId) && !viewer.presenter) {
                count++;
            }
        }
        return count;
    }

    /** The type_key "3" line for a viewer who came in or went out. */
    private void enterOrLeave(Viewer viewer, String op) {
        JSONObject member = null;
        if (!viewer.memberId.isEmpty()) {
            synchronized (data) {
                member = data.find("members", "memberId", viewer.memberId);
            }
        }
        JSONObject line = new JSONObject(true);
        line.put("type_key", "3");
        line.put("op", op);
        line.put("lvlc_live_id", viewer.liveId);
        line.put("has_login", member == null ? "0" : "1");
        line.put("member_id", member == null ? "" : member.getString("memberId"));
        line.put("member_name", member == null ? "" : SocialApi.nickname(member));
        line.put("member_face", member == null ? "" : member.getString("memberFace"));
        String person = String.valueOf(count(viewer.liveId));
        line.put("person", person);
        line.put("all_person", person);
        broadcast(viewer.liveId, line);
    }

    private class Viewer implements Runnable {
        private final Socket socket;
        private volatile String liveId;
        private String memberId = "";
        /** The presenter hears the room but is not one of its viewers. */
        private boolean presenter;

        Viewer(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    // The bind text comes without a line end of its own, so the first heartbeat
                    // may share its line: "%%12%%heart".
                    String text = line.trim();
                    if (liveId == null) {
                        bind(text);
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                close();
                if (viewers.remove(this) && !presenter) {
                    enterOrLeave(this, "out");
                }
            }
        }

        private void bind(String text) {
            Matcher presenter = PRESENTER.matcher(text);
            Matcher viewer = VIEWER.matcher(text);
            if (presenter.find()) {
                liveId = presenter.group(1);
                this.presenter = true;
            } else if (viewer.find()) {
                liveId = viewer.group(2);
                memberId = viewer.group(3);
            } else if (text.isEmpty() || text.equals(HEART)) {
                return;
            } else {
                close();
                return;
            }
            viewers.add(this);
            if (!this.presenter) {
                enterOrLeave(this, "in");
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
