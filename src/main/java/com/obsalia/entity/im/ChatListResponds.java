/*
 * Holds one page of conversations as a list of DataBean entries. Each entry is the latest message
 * of a conversation, with the sender's face, name and time. DataBean's equals and hashCode use
 * only fromType and fromId, so list contains checks and hash sets treat two entries of one
 * conversation as one, whatever their messages say.
 */
package com.obsalia.entity.im;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * The conversation list from the IM HTTP server (/im/chat/getChatHistory), 12 per page.
 */
public class ChatListResponds extends BaseFeed {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One conversation. Two entries are the same conversation when fromType and fromId match,
     * so a reloaded page does not list a conversation twice.
     */
    public static class DataBean implements Serializable {
        private String senderFace;
        private String message;
        private int msgType;
        private long msgTime;

        public String getSenderFace() {
            return senderFace;
        }

        public void setSenderFace(String senderFace) {
            this.senderFace = senderFace;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public long getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(long msgTime) {
            this.msgTime = msgTime;
        }

        private int fromType; // 0 member chat, otherwise seller chat
        /**
         * An Integer rather than an int, so an absent id stays null. Both equals and hashCode
         * handle null, and two entries with null ids and the same fromType count as equal.
         */
        private Integer fromId;
        private String senderNickName;

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public Integer getFromId() {
            return fromId;
        }

        public void setFromId(Integer fromId) {
            this.fromId = fromId;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean that = (DataBean) o;
            // Only the conversation key is compared; message, msgType, msgTime, face and name are
            // ignored. Example: fromType 0 and fromId 7 with text "hi" equals fromType 0 and
            // fromId 7 with text "bye", so the newer entry is taken for the old one.
            return fromType == that.fromType
                    && (fromId == null ? that.fromId == null : fromId.equals(that.fromId));
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal entries hash alike. Example: fromType 1
            // with fromId null gives 31 * 1 + 0 = 31.
            return 31 * fromType + (fromId == null ? 0 : fromId.hashCode());
        }
    }
}
