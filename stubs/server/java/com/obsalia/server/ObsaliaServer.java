/*
 * Backend replacement (stubs/server): the app's own server can't be had, so this small program
 * answers the endpoints the app calls, on 127.0.0.1, in the envelope the app parses
 * ({"flag":..,"type":..,"info":..,"data":..}; type "1000" = logged out). State lives in memory,
 * seeded from seed.json beside this folder; each area's endpoints are in its own *Api class.
 * Start: see README ("Backend replacement"). The app reaches it with -Dobsalia.host=127.0.0.1:PORT
 * (API on PORT, IM HTTP on PORT + 1, IM socket on PORT + 2, live-comment socket on PORT + 3).
 */
package com.obsalia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ObsaliaServer {
    /** Port of the API root (UrlUtil.Web_Root when obsalia.host is set); IM HTTP is on port + 1. */
    private static int port = 8480;
    /** The app's interface prefix: UrlRoot = Web_Root + API_PREFIX. */
    public static final String API_PREFIX = "/V481/interface";

    public interface Api {
        void handle(Call call) throws Exception;
    }

    public final Data data;
    public final File uploadDir;
    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer http;
    private HttpServer imHttp;
    /** The IM socket (port + 2) and BackService's live-comment socket (port + 3). */
    public final ImServer im;
    public final LiveCommentServer liveComments;

    public ObsaliaServer(File seed, int port) throws IOException {
        ObsaliaServer.port = port;
        data = new Data(seed);
        uploadDir = Files.createTempDirectory("obsalia-uploads").toFile();
        im = new ImServer(data);
        liveComments = new LiveCommentServer(data);
        ShellApi.register(this);
        AccountApi.register(this);
        MoneyApi.register(this);
        ShopApi.register(this);
        StoreApi.register(this);
        AgentApi.register(this);
        PromotionApi.register(this);
        MaterialApi.register(this);
        OrderApi.register(this);
        SocialApi.register(this);
        ProjectApi.register(this);
        FarmApi.register(this);
        MediaApi.register(this);
    }

    /** Registers an endpoint by the app's path (a UrlUtil path, with or without its query part). */
    public void on(String path, Api api) {
        int q = path.indexOf('?');
        apis.put(q < 0 ? path : path.substring(0, q), api);
    }

    public ObsaliaServer start() throws IOException {
        http = listen(port);
        imHttp = listen(port + 1);
        im.start(port + 2);
        liveComments.start(port + 3);
        return this;
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        imHttp.stop(0);
        im.stop();
        liveComments.stop();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json;charset=UTF-8";
        try {
            if (path.startsWith("/files/")) {
                File file = new File(uploadDir, path.substring(7));
                body = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else {
                Api api = apis.get(path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : path);
                if (api == null) {
                    status = 404;
                    body = ("no endpoint " + path).getBytes("UTF-8");
                } else {
                    Call call = new Call(this, exchange);
                    synchronized (data) {
                        api.handle(call);
                    }
                    body = call.reply().getBytes("UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Root URL of this server as the app sees it. */
    public static String root() {
        return "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws Exception {
        File seed = new File(args.length > 0 ? args[0] : "stubs/server/seed.json");
        new ObsaliaServer(seed, args.length > 1 ? Integer.parseInt(args[1]) : 8480).start();
        System.out.println("backend replacement listening on " + root());
    }
}
