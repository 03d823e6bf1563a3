package com.obberex.netty_lib.netty;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obberex.netty_lib.bean.NettyBaseFeed;
import com.obsalia.activity.BuildConfig;
import com.obsalia.util.UrlUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one IM socket of the app. Each message is one JSON object (NettyBaseFeed) on one UTF-8
 * line, in both directions. NettyService opens and closes it; the screens listen and send.
 */
public class NettyClient {

    private static final String TAG = "NettyClient";

    /**
     * IM socket address: the app's values, or the host that the obsalia.host setting names.
     */
    public static String host = UrlUtil.HOST == null ? BuildConfig.Socket_Root : UrlUtil.hostName();
    public static int port = UrlUtil.HOST == null ? Integer.parseInt(BuildConfig.IM_Soket_Port) : UrlUtil.port(2);

    private static final int CONNECT_TIMEOUT_MILLIS = 10 * 1000;
    //一行最长1M
    private static final int MAX_LINE_LENGTH = 1024 * 1024;

    private static NettyClient instance;

    private EventLoopGroup group;
    private volatile Channel channel;
    private boolean isConnecting;
    /**
     * Written first on every new connection, before the listeners hear of it; null sends nothing.
     */
    private NettyBaseFeed loginFeed;
    private final List<NettyListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized NettyClient getInstance() {
        if (instance == null) {
            instance = new NettyClient();
        }
        return instance;
    }

    private NettyClient() {
    }

    public void addListener(NettyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NettyListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        Channel ch = channel;
        return ch != null && ch.isActive();
    }

    /**
     * Opens the connection unless it is open or opening. The result arrives at the listeners as
     * STATUS_CONNECT_SUCCESS or STATUS_CONNECT_ERROR.
     */
    public synchronized void connect(NettyBaseFeed loginFeed) {
        this.loginFeed = loginFeed;
        if (isConnected() || isConnecting) {
            return;
        }
        isConnecting = true;
        if (group == null) {
            group = new NioEventLoopGroup(1);
        }
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline()
                                .addLast(new LineBasedFrameDecoder(MAX_LINE_LENGTH))
                                .addLast(new StringDecoder(CharsetUtil.UTF_8))
                                .addLast(new StringEncoder(CharsetUtil.UTF_8))
                                .addLast(new NettyClientHandler(NettyClient.this));
                    }
                });
        Log.i(TAG, "connect " + host + ":" + port);
        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                synchronized (NettyClient.this) {
                    isConnecting = false;
                }
                // Success is reported from channelActive, after the login line is written.
                if (!future.isSuccess()) {
                    Log.e(TAG, "connect failed: " + future.cause());
                    notifyStatus(NettyListener.STATUS_CONNECT_ERROR);
                }
            }
        });
    }

    /**
     * Closes the connection and stops the netty thread.
     */
    public synchronized void disconnect() {
        loginFeed = null;
        isConnecting = false;
        Channel ch = channel;
        channel = null;
        if (ch != null) {
            ch.close();
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }

    /**
     * Writes the feed as one JSON line. Nothing is sent while the connection is down. The
     * listener, if any, hears when the write is done.
     */
    public void sendMessage(NettyBaseFeed feed, ChannelFutureListener listener) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            Log.e(TAG, "sendMessage: not connected, dropped " + feed);
            return;
        }
        ChannelFuture future = ch.writeAndFlush(JSON.toJSONString(feed) + "\n");
        if (listener != null) {
            future.addListener(listener);
        }
    }

    void onChannelActive(Channel ch) {
        channel = ch;
        NettyBaseFeed login = loginFeed;
        if (login != null) {
            ch.writeAndFlush(JSON.toJSONString(login) + "\n");
        }
        notifyStatus(NettyListener.STATUS_CONNECT_SUCCESS);
    }

    void onChannelInactive(Channel ch) {
        if (channel == ch) {
            channel = null;
        }
        notifyStatus(NettyListener.STATUS_CONNECT_CLOSED);
    }

    void onMessage(String message) {
        // A blank line carries no message.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
            return;
        }
        for (NettyListener listener : listeners) {
            listener.onMessageResponse(message);
        }
    }

    private void notifyStatus(int statusCode) {
        for (NettyListener listener : listeners) {
            listener.onServiceStatusConnectChanged(statusCode);
        }
    }
}
