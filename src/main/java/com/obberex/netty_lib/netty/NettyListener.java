package com.obberex.netty_lib.netty;

/**
 * Hears the IM connection. Both methods are called on the netty thread.
 */
public interface NettyListener {

    /**
     * 连接失败
     */
    int STATUS_CONNECT_ERROR = 1;
    /**
     * 连接断开
     */
    int STATUS_CONNECT_CLOSED = 2;
    /**
     * 连接成功。The screens get this value as the text "3".
     */
    int STATUS_CONNECT_SUCCESS = 3;

    void onServiceStatusConnectChanged(int statusCode);

    /**
     * One received line, without its line end.
     */
    void onMessageResponse(String message);
}
