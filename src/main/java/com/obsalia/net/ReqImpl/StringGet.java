/*
 * Sends a GET to apiUrl with version and, when non-blank, the member id and token appended as
 * query parameters. The body is decoded as UTF-8, and success or failure goes to notifyData or
 * showErrorMessage. The request is queued in NetManager tagged with what and gets a single
 * 15-second attempt.
 */
package com.obsalia.net.ReqImpl;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.obsalia.net.NetManager;
import com.obsalia.net.Req;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

import java.io.UnsupportedEncodingException;

public class StringGet extends Req {

    public StringGet(int what) {
        super(what);
    }

    @Override
    public void sendRequest() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(apiUrl);
        // Example: ".../list?page=1" gets "&version=", while ".../list" gets "?version="; later
        // parameters always use "&" because version has already opened the query.
        if (apiUrl.contains("?")) {
            stringBuffer.append("&version=");
        } else {
            stringBuffer.append("?version=");
        }

        stringBuffer.append(Constant.VERSION_NAME);

        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            // Values are appended as they are, with no URL encoding applied.
            stringBuffer.append("&").append("common_member_id").append("=").append(Constant.MEMBERID);
        }

        if (StrUtil.isNotBlank(Constant.TOKEN)) {
            stringBuffer.append("&").append("token").append("=").append(Constant.TOKEN);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                stringBuffer.toString(), response -> notifyData(response),
                error -> {
                    showErrorMessage();
                    AppLog.e("Error: " + error.getMessage());
                }) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Volley's default parser takes the charset from the response headers; this
                    // override tries UTF-8 and, if that throws, falls back to the platform default
                    // charset.
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // 15000 ms timeout, zero retries, backoff multiplier 1.0, so a slow server gets one
        // attempt before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        NetManager.getInstance().addToRequestQueue(stringRequest, String.valueOf(what));
    }


}
