package com.obsalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obberex.netty_lib.bean.NettyBaseFeed;
import com.obberex.netty_lib.netty.NettyClient;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;

/**
 * Keeps the IM socket open while a chat screen is open: IMChatActivity starts it in onCreate and
 * stops it in onDestroy. On every new connection the client first sends the login line, module 1
 * cmd 1 with data {"memberId":..,"token":..}, so the server knows whose messages to deliver here.
 */
public class NettyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each chat screen starts the service; an open connection is kept as it is.
        NettyClient.getInstance().connect(getLoginFeed());
        return START_NOT_STICKY;
    }

    /**
     * Null when no member is logged in: the socket then opens without a login.
     */
    private NettyBaseFeed<JSONObject> getLoginFeed() {
        if (TextUtils.isEmpty(Constant.MEMBERID) || !TextUtils.isDigitsOnly(Constant.MEMBERID)) {
            AppLog.e("NettyService: no member, no login");
            return null;
        }
        JSONObject data = new JSONObject();
        data.put("memberId", Long.parseLong(Constant.MEMBERID));
        data.put("token", Constant.TOKEN);
        NettyBaseFeed<JSONObject> feed = new NettyBaseFeed<>();
        feed.setModule(1);
        feed.setCmd(1);
        feed.setData(data);
        return feed;
    }

    @Override
    public void onDestroy() {
        NettyClient.getInstance().disconnect();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it runs only as a started service.
        return null;
    }
}
