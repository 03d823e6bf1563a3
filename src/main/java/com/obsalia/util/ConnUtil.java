/*
 * Sends blocking HTTP requests through HttpURLConnection and turns the replies into JSON or plain
 * text. getConn and postConn add the common parameters to the query string or the form body and
 * open the connection through open. They then hand it to toJson, which reads the body through
 * parseJson and parses it; getHtml reads through parseJson alone. Every failure logs and returns
 * null, and each public request method disconnects in finally, whether the request worked or not.
 * The common parameters are read from Constant's static fields on each call, so a login or logout
 * changes what later requests carry.
 */
package com.obsalia.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步的HTTP请求，只能在子线程（AsyncTask、Service的线程）中调用
 * <p>
 * Like the Volley requests, every call carries the common parameters: version, and
 * common_member_id and token while they are not blank. getConn and postConn return the reply
 * envelope ({"flag":..,"type":..,"info":..,"data":..}) as a JSONObject, or null when the request
 * fails or the reply is not JSON.
 */
public class ConnUtil {

    private static final int TIMEOUT = 15000;
    private static final String CHARSET = "UTF-8";

    /**
     * GET请求，公共参数加在url后面
     */
    public static JSONObject getConn(String url) {
        HttpURLConnection conn = null;
        try {
            // "a/b?x=1" becomes "a/b?x=1&version=4.8.1…", while "a/b" becomes
            // "a/b?version=4.8.1…".
            String fullUrl = url + (url.contains("?") ? "&" : "?") + commonParams();
            conn = open(fullUrl);
            conn.setRequestMethod("GET");
            return toJson(conn);
        } catch (IOException e) {
            AppLog.e("ConnUtil.getConn " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * POST表单请求
     *
     * @param body 已编码的表单，例如 "memberId=1&id=2"，可以为空串
     */
    public static JSONObject postConn(String url, String body) {
        HttpURLConnection conn = null;
        try {
            // The body is appended as it stands, so its values must already be encoded, for
            // example with encodeParam; a blank body sends only the common parameters.
            String form = StrUtil.isBlank(body) ? commonParams() : body + "&" + commonParams();
            // The bytes are built before the connection is opened so that their exact length is
            // known for fixed-length streaming.
            byte[] bytes = form.getBytes(CHARSET);
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            // The declared length must equal the number of bytes written below, or the connection
            // throws an IOException.
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            return toJson(conn);
        } catch (IOException e) {
            AppLog.e("ConnUtil.postConn " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 读取网页内容（不加公共参数），失败时返回null
     */
    public static String getHtml(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            return parseJson(conn);
        } catch (IOException e) {
            AppLog.e("ConnUtil.getHtml " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 把已发出请求的响应正文按UTF-8读成字符串。状态码不是2xx时返回null
     */
    public static String parseJson(HttpURLConnection conn) throws IOException {
        // Asking for the status code sends the request if it has not gone yet. A non-2xx status
        // returns null here, before getInputStream, which would throw for an error status.
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            AppLog.e("ConnUtil " + conn.getURL() + " HTTP " + code);
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // The bytes are decoded only after all of them are read, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes correctly.
        return out.toString(CHARSET);
    }

    /**
     * Each connection gets a 15-second connect timeout and a 15-second read timeout, and caching
     * is off so every call reaches the server.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static JSONObject toJson(HttpURLConnection conn) throws IOException {
        String response = parseJson(conn);
        // A non-2xx reply (null) and an empty body both end here without a parse attempt.
        if (StrUtil.isBlank(response)) {
            return null;
        }
        try {
            // Only a top-level JSON object is accepted; an array or plain text throws
            // JSONException and gives null.
            return new JSONObject(response);
        } catch (JSONException e) {
            AppLog.e("ConnUtil " + conn.getURL() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * A value of a hand-built form body, URL-encoded; null is sent empty.
     */
    public static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding turns a space into "+", so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * version，以及不为空时的common_member_id和token，已做URL编码
     */
    private static String commonParams() throws UnsupportedEncodingException {
        // version always comes first. When nobody is logged in the result is just "version=4.8.1",
        // and common_member_id and token follow only when they are not blank.
        StringBuilder sb = new StringBuilder();
        sb.append("version=").append(URLEncoder.encode(Constant.VERSION_NAME, CHARSET));
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            sb.append("&common_member_id=").append(URLEncoder.encode(Constant.MEMBERID, CHARSET));
        }
        if (StrUtil.isNotBlank(Constant.TOKEN)) {
            sb.append("&token=").append(URLEncoder.encode(Constant.TOKEN, CHARSET));
        }
        return sb.toString();
    }
}
