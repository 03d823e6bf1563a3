/*
 * Stand-in for EaseUI's notifier (not served by any registry here): would announce a new chat
 * message. Messages come only from the IM cloud, which does not exist here, so there is never one
 * to announce; onNewMsg does nothing.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    public void onNewMsg(EMMessage message) {
    }
}
