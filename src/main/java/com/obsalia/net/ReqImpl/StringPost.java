/*
 * Sends a form POST through StringPostRequest, supplying mapData plus common fields as the
 * parameters. Success goes to notifyData; failure is logged and passed to showErrorMessage. The
 * request is queued in NetManager tagged with what and gets a single 15-second attempt.
 */
package com.obsalia.net.ReqImpl;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obsalia.net.NetManager;
import com.obsalia.net.Req;
import com.obsalia.net.StringPostRequest;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

import java.util.Map;

public class StringPost extends Req {

    public StringPost(int what, Map<String, String> mapData) {
        super(what, mapData);
    }

    @Override
    public void sendRequest() {
        StringRequest stringRequest = new StringPostRequest(Request.Method.POST,
                apiUrl, response -> notifyData(response),
                error -> {
                    AppLog.e("Error: " + error.getMessage());
                    showErrorMessage();
                }) {

            @Override
            protected Map<String, String> getParams() {
                // mapData is changed in place on every call: version, and when non-blank
                // common_member_id and token, replace any same-named keys the caller set. A null
                // mapData throws here.
                mapData.put("version", Constant.VERSION_NAME);

                if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    mapData.put("common_member_id", Constant.MEMBERID);
                }

                if (StrUtil.isNotBlank(Constant.TOKEN)) {
                    mapData.put("token", Constant.TOKEN);
                }
                return mapData;
            }
        };
        // 15000 ms timeout, zero retries and backoff multiplier 1.0, matching the GET request
        // class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        NetManager.getInstance().addToRequestQueue(stringRequest, String.valueOf(what));
    }


}
