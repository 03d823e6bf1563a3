/*
 * Replacement for the base of EaseUI's primary chat input menu (not served by any registry here):
 * own code written from its callers (IMChatInputMenu, ProgramChatInputMenu). Holds the menu
 * listener and hides the keyboard; the input events are left to the concrete menu.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {

    protected EaseChatPrimaryMenuListener listener;
    protected InputMethodManager inputManager;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
        init(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    /** Hides the soft keyboard of the window this menu is in. */
    public void hideKeyboard() {
        if (inputManager != null && getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** An emoji picked on the emoji menu, to go into the input. */
    public abstract void onEmojiconInputEvent(CharSequence emojiContent);

    /** The delete key of the emoji menu. */
    public abstract void onEmojiconDeleteEvent();

    /** The emoji/extend panel under the menu was hidden. */
    public abstract void onExtendMenuContainerHide();

    /** Text to insert into the input. */
    public abstract void onTextInsert(CharSequence text);

    /** Whether the input is out of use (the menus ask before handling back). */
    public abstract boolean isHide();

    /** Like isHide, for callers that check only the primary menu and the panel. */
    public abstract boolean isHide2();

    public interface EaseChatPrimaryMenuListener {

        void onSendBtnClicked(String content);

        void onToggleVoiceBtnClicked();

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }
}
