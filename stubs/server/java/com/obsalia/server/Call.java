package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One request: its parameters (query, form or multipart fields), uploaded files and the reply. */
public class Call {
    public final ObsaliaServer server;
    public final Data data;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** URLs of the files that came with a multipart request, as this server serves them. */
    public final List<String> uploads = new ArrayList<>();
    private final JSONObject envelope = new JSONObject(true);

    Call(ObsaliaServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.data = server.data;
        this.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        envelope.put("flag", true);
        envelope.put("type", "");
        envelope.put("info", "");
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String absent) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? absent : value;
    }

    public int paramInt(String name, int absent) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? absent : Integer.parseInt(value.trim());
    }

    /** The member the request's token belongs to, or null. */
    public JSONObject member() {
        return data.memberByToken(params.get("token"));
    }

    /** The member, or null after replying "logged out" (type 1000) when the token is missing or stale. */
    public JSONObject requireMember() {
        JSONObject member = member();
        if (member == null) {
            envelope.put("flag", false);
            envelope.put("type", "1000");
            envelope.put("info", "请重新登录");
        }
        return member;
    }

    public void ok(Object payload) {
        envelope.put("flag", true);
        envelope.put("data", payload);
    }

    public void fail(String info) {
        envelope.put("flag", false);
        envelope.put("info", info);
    }

    public void info(String info) {
        envelope.put("info", info);
    }

    /** Sets the envelope's "type", for replies whose type carries a state (e.g. "900": no store). */
    public void type(String type) {
        envelope.put("type", type);
    }

    /** Puts a field at the top level of the reply, for outside services whose replies the app reads there. */
    public void field(String key, Object value) {
        envelope.put(key, value);
    }

    String reply() {
        return JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
    }

    private void parseForm(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                String stored = UUID.randomUUID() + suffix(fileName);
                Files.write(new File(server.uploadDir, stored).toPath(), bytes);
                uploads.add(ObsaliaServer.root() + "/files/" + stored);
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        String marker = key + "=\"";
        int at = headers.indexOf("; " + marker);
        if (at < 0) {
            return null;
        }
        int start = at + 2 + marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static String suffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
