/*
 * Two-button callback with separate argument-less methods for cancel and confirm.
 */
package com.obsalia.listener;

public interface OnDoubleButtonClickListener {
    void onCancel();

    void onSure();
}
