/*
 * Sends a POST through a Volley JsonObjectRequest whose body is form-encoded rather than JSON:
 * getBody builds a query string from mapData plus common fields, and getBodyContentType labels it
 * x-www-form-urlencoded. The JSON request argument is null because getBody supplies the whole
 * body. A parsed JSONObject goes to notifyData; failure is logged and passed to showErrorMessage.
 * The request is queued in NetManager tagged with what.
 */
package com.obsalia.net.ReqImpl;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obsalia.net.NetManager;
import com.obsalia.net.Req;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonPost extends Req {

    public JsonPost(int what, Map<String, String> mapData) {
        super(what, mapData);
    }

    @Override
    public void sendRequest() {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                apiUrl, null, response -> notifyData(response),
                error -> {
                    AppLog.e("Error: " + error.getMessage());
                    showErrorMessage();
                }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public byte[] getBody() {
                byte[] body = null;
                // The builder starts from apiUrl, so any query already in that URL is also part of
                // the body, followed by the mapData pairs.
                String mRequestBody = appendParameter(apiUrl);
                if (mRequestBody != null) {
                    try {
                        // If encoding fails, body stays null and the request is sent without a
                        // body.
                        body = mRequestBody.getBytes(PROTOCOL_CHARSET);
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                                mRequestBody, PROTOCOL_CHARSET);
                    }
                }
                return body;
            }
        };
        NetManager.getInstance().addToRequestQueue(jsonObjReq, String.valueOf(what));
    }

    private String appendParameter(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // mapData must be non-null and is changed in place: version, and when non-blank
        // common_member_id and token, replace any same-named keys the caller put there.
        mapData.put("version", Constant.VERSION_NAME);

        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            mapData.put("common_member_id", Constant.MEMBERID);
        }

        if (StrUtil.isNotBlank(Constant.TOKEN)) {
            mapData.put("token", Constant.TOKEN);
        }
        // Pairs follow the map's own iteration order, so a HashMap gives no fixed parameter order.
        for (Map.Entry<String, String> entry : mapData.entrySet()
                ) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getQuery();
    }
}
