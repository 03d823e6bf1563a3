/*
 * Uploads files and form fields by wrapping mapData, files and filePartName in a MultipartRequest,
 * then queues it in NetManager tagged with what. Success goes to notifyData; failure is logged,
 * then showErrorMessage runs.
 */
package com.obsalia.net.ReqImpl;

import com.android.volley.DefaultRetryPolicy;
import com.obsalia.net.MultipartRequest;
import com.obsalia.net.NetManager;
import com.obsalia.net.Req;
import com.obsalia.util.AppLog;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MultipartPost extends Req {

    public MultipartPost(int what, Map<String, String> mapData, List<File> files, String filePartName) {
        super(what, mapData, files, filePartName);
    }

    @Override
    public void sendRequest() {
        MultipartRequest multipartRequest = new MultipartRequest(
                apiUrl,
                response -> notifyData(response),
                error -> {
                    AppLog.e("Error: " + error.getMessage());
                    showErrorMessage();
                },
                filePartName,
                files,
                mapData);
        // 15000 ms timeout, zero retries, backoff multiplier 1.0; unlike the GET and form POST
        // classes, no version, member id or token fields are added.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        NetManager.getInstance().addToRequestQueue(multipartRequest, String.valueOf(what));
    }
}
