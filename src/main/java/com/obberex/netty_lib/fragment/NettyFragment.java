package com.obberex.netty_lib.fragment;

import android.support.v4.app.Fragment;

/**
 * Part of a NettyActivity screen: the activity hands it the socket data it hears.
 */
public abstract class NettyFragment extends Fragment {

    /**
     * 接收到的数据: "3" when connected, otherwise one JSON message.
     */
    public abstract void notifyData(String data);
}
