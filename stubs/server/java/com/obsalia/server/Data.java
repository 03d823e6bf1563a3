package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The server's state: named tables (JSON arrays of objects) seeded from seed.json and the
 * seed-<area>.json files beside it (rows of a table named in several files are joined), where
 * "{root}" stands for this server's root URL, plus the tokens of logged-in members.
 */
public class Data {
    private final JSONObject tables;
    private final Map<String, String> tokens = new HashMap<>();
    private long lastId = 1000;

    Data(File seed) throws IOException {
        tables = read(seed);
        File[] areas = seed.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        Arrays.sort(areas);
        for (File area : areas) {
            for (Map.Entry<String, Object> entry : read(area).entrySet()) {
                table(entry.getKey()).addAll((JSONArray) entry.getValue());
            }
        }
    }

    private static JSONObject read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JSON.parseObject(text.replace("{root}", ObsaliaServer.root()));
    }

    /** The table of that name; an absent one starts empty. */
    public JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject object = (JSONObject) row;
            if (value != null && String.valueOf(value).equals(object.getString(field))) {
                return object;
            }
        }
        return null;
    }

    /** The rows of a table, as objects. */
    public List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : table(table)) {
            list.add((JSONObject) row);
        }
        return list;
    }

    /** The rows of a table that pass the filter. */
    public List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The rows of a table whose field equals the value (compared as text). */
    public List<JSONObject> rows(String table, String field, Object value) {
        return rows(table, row -> value != null && String.valueOf(value).equals(row.getString(field)));
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** Starts a session for the member and returns its token. */
    public String login(JSONObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.getString("memberId"));
        return token;
    }

    /** Ends the session of that token. */
    public void logout(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Ends every session of the member (after a password change). */
    public void logoutAll(String memberId) {
        tokens.values().removeIf(memberId::equals);
    }

    public JSONObject memberByToken(String token) {
        String memberId = token == null ? null : tokens.get(token);
        return memberId == null ? null : find("members", "memberId", memberId);
    }
}
