/*
 * Stand-in for EaseUI's EaseUI controller (not served by any registry here): gives the notifier
 * for new messages.
 */
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static EaseUI instance;

    private final EaseNotifier notifier = new EaseNotifier();

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
