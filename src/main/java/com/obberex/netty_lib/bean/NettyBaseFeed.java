package com.obberex.netty_lib.bean;

import com.alibaba.fastjson.JSON;

/**
 * One message on the IM socket: {"module":1,"cmd":N,"info":"...","data":{...}}, one JSON object
 * per line. Parsed back without a type argument, data arrives as a fastjson JSONObject, so its
 * toString is the JSON of the payload.
 */
public class NettyBaseFeed<T> {

    private int module;
    private int cmd;
    private String info;
    private T data;

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
