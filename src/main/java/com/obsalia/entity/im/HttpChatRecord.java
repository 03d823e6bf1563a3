/*
 * Holds a list of chat message records. Each record is a flat DataBean of ids, times, type codes,
 * text, and both parties' names and faces, with plain getters and setters and no logic. The
 * LocalChatInfo constructor that takes a DataBean consumes these records. It copies a subset of
 * the fields and uses ir_send_type and ir_sender_id to decide whether a record counts as sent or
 * received. The class extends BaseFeed, so whatever that base defines also belongs to each
 * instance.
 */
package com.obsalia.entity.im;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class HttpChatRecord extends BaseFeed {

    /**
     * Stays null until setData is called, so callers must check before iterating; a null list and
     * an empty list are distinct states here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Static nested, so instances need no enclosing HttpChatRecord; unset int and long fields read
     * 0 and String fields read null.
     */
    public static class DataBean {

        private int ir_id;
        private int ir_sender_id;
        private int ir_receive_id;
        /**
         * Copied unchanged into LocalChatInfo.msgTime, while the request and responds constructors
         * there stamp System.currentTimeMillis, so messages from the two paths compare correctly
         * only if this value is also in milliseconds.
         */
        private long ir_send_time;
        private String ir_send_timef;
        /**
         * LocalChatInfo branches on this value: 2 compares ir_sender_id with Constant.MEMBERID, 0
         * maps to sendType 1, and any other value maps to sendType 2; it is also copied into
         * chatType as is.
         */
        private int ir_send_type;
        /**
         * LocalChatInfo does not copy this field, nor ir_send_timef, ir_msg_read_time, ir_is_del,
         * receive_face or receive_name; only the sender's face and name carry over.
         */
        private int ir_is_read;
        private int ir_msg_type;
        private String ir_msg_content;
        private String ir_msg_read_time;
        private int ir_is_del;
        private String receive_face;
        private String receive_name;
        private String sender_face;
        private String sender_name;

        public int getIr_id() {
            return ir_id;
        }

        public void setIr_id(int ir_id) {
            this.ir_id = ir_id;
        }

        public int getIr_sender_id() {
            return ir_sender_id;
        }

        public void setIr_sender_id(int ir_sender_id) {
            this.ir_sender_id = ir_sender_id;
        }

        public int getIr_receive_id() {
            return ir_receive_id;
        }

        public void setIr_receive_id(int ir_receive_id) {
            this.ir_receive_id = ir_receive_id;
        }

        public long getIr_send_time() {
            return ir_send_time;
        }

        public void setIr_send_time(long ir_send_time) {
            this.ir_send_time = ir_send_time;
        }

        public String getIr_send_timef() {
            return ir_send_timef;
        }

        public void setIr_send_timef(String ir_send_timef) {
            this.ir_send_timef = ir_send_timef;
        }

        public int getIr_send_type() {
            return ir_send_type;
        }

        public void setIr_send_type(int ir_send_type) {
            this.ir_send_type = ir_send_type;
        }

        public int getIr_is_read() {
            return ir_is_read;
        }

        public void setIr_is_read(int ir_is_read) {
            this.ir_is_read = ir_is_read;
        }

        public int getIr_msg_type() {
            return ir_msg_type;
        }

        public void setIr_msg_type(int ir_msg_type) {
            this.ir_msg_type = ir_msg_type;
        }

        public String getIr_msg_content() {
            return ir_msg_content;
        }

        public void setIr_msg_content(String ir_msg_content) {
            this.ir_msg_content = ir_msg_content;
        }

        public String getIr_msg_read_time() {
            return ir_msg_read_time;
        }

        public void setIr_msg_read_time(String ir_msg_read_time) {
            this.ir_msg_read_time = ir_msg_read_time;
        }

        public int getIr_is_del() {
            return ir_is_del;
        }

        public void setIr_is_del(int ir_is_del) {
            this.ir_is_del = ir_is_del;
        }

        public String getReceive_face() {
            return receive_face;
        }

        public void setReceive_face(String receive_face) {
            this.receive_face = receive_face;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public String getSender_face() {
            return sender_face;
        }

        public void setSender_face(String sender_face) {
            this.sender_face = sender_face;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }
    }
}
