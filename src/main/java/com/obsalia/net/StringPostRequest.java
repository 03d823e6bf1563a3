package com.obsalia.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * A StringRequest that reads a reply without a charset in its Content-Type as UTF-8 instead of
 * Volley's ISO-8859-1, so Chinese text arrives intact. Form fields come from getParams, which
 * callers override.
 */
public class StringPostRequest extends StringRequest {

    private static final String DEFAULT_CHARSET = "UTF-8";

    public StringPostRequest(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, DEFAULT_CHARSET));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
