package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * Reply for an order that has no logistics trace yet: a few reminder messages with their times.
 */
public class LogisticsEmptyBean extends BaseFeed {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private String msg_time;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }
    }
}
