/*
 * Issues a GET request for a URL and turns the response's "data" object into a feed entity, then
 * hands it to a listener on the main thread. doInBackground adds the version, member id and token
 * to the query, reads the whole body, and picks the entity class from the request code.
 * onPostExecute calls the listener only for a non-null feed, so any failure stays silent to the
 * caller.
 */
package com.obsalia.asynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_GoodList;
import com.obsalia.entity.Nmr_GoodModelList;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches the URL in params[0] off the main thread and parses the response's "data" field into the
 * feed type of the UrlUtil request code in params[1].
 */
public class StoreRecTask extends AsyncTask<String, Void, BaseFeed> {

    /**
     * Set once in the constructor and called only from onPostExecute, on the main thread.
     */
    OnPostResultListener listener;

    public StoreRecTask(OnPostResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseFeed doInBackground(String... params) {
        HttpURLConnection conn = null;
        BaseFeed baseFeed = null;
        try {
            StringBuffer sb=new StringBuffer();
            sb.append(params[0]);
            if(params[0].contains("?")){
                sb.append("&version=");
            }
            else{
                sb.append("?version=");
            }
            sb.append(Constant.VERSION_NAME);
            // Member id and token are added only when not blank, so requests made before login
            // carry just the version.
            if(StrUtil.isNotBlank(Constant.MEMBERID)){
                sb.append("&").append("common_member_id").append("=").append(Constant.MEMBERID);
            }
            if(StrUtil.isNotBlank(Constant.TOKEN)){
                sb.append("&").append("token").append("=").append(Constant.TOKEN);
            }
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            // Connection attempts give up after 6000 ms and throw, which the catch below turns
            // into a null result.
            conn.setConnectTimeout(1000 * 6);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Any status other than 200 skips parsing and returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                StringBuffer response = new StringBuffer();
                String tempLine = null;
                // readLine drops line breaks, so the lines are joined directly; this is harmless
                // for JSON.
                while ((tempLine = reader.readLine()) != null) {
                    response.append(tempLine);
                }
                in.close();
                JSONObject json = new JSONObject(response.toString());
                // A request code not listed leaves baseFeed null. A params[1] that is not a number
                // throws here, is caught below and also yields null.
                switch (Integer.parseInt(params[1])) {
                    case UrlUtil.GET_INDEX_BOTTOM_WHAT:
                        baseFeed = JSON.parseObject(json.getString("data"), Nmr_GoodBottomList.class);
                        break;
                    case UrlUtil.GET_STORE_REC_WHAT:
                        baseFeed = JSON.parseObject(json.getString("data"), Nmr_GoodList.class);
                        break;
                    case UrlUtil.COMMON_GET_GOODS_WHAT:
                        baseFeed = JSON.parseObject(json.getString("data"), Nmr_GoodModelList.class);
                        break;
                }
            }
        } catch (Exception e) {
            AppLog.e(e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return baseFeed;
    }

    @Override
    protected void onPostExecute(BaseFeed baseFeed) {
        // A null feed means failure or an unknown request code; the listener is simply not called.
        if (baseFeed != null) {
            listener.onPostResult(baseFeed);
        }
    }

    public interface OnPostResultListener {
        void onPostResult(BaseFeed baseFeed);
    }
}
