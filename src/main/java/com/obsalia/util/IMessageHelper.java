/*
 * Bridges the Hyphenate chat manager to one OnMessageReceiverListener. registerListener attaches
 * the internal messageListener, and unRegisterListener removes that same instance, so the two
 * calls should be made in pairs.
 */
package com.obsalia.util;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * <p>Title:IMessageHelper</p>
 */

public class IMessageHelper {
    private OnMessageReceiverListener mListener;

    /**
     * mListener must be non-null, because each forwarded message list is passed to it without a
     * check.
     */
    public IMessageHelper(OnMessageReceiverListener mListener) {
        this.mListener = mListener;
    }

    public void registerListener() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void unRegisterListener() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public interface OnMessageReceiverListener {
        void onReceiver(List<EMMessage> msgs);
    }

    /**
     * Ordinary and command messages both reach onReceiver as the SDK's list, so the callback
     * cannot tell them apart; read acks, delivery acks and change events are dropped.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            mListener.onReceiver(messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            mListener.onReceiver(messages);
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
