/*
 * Wraps a chat input menu in a full-width focusable popup. Typed text, or a clicked big emoji's
 * text, goes to the host context when it implements OnSendMessageListener, and the popup closes
 * after either kind of send. isHide and hideView delegate to the menu, which exists once the
 * constructor has run initView.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.view.program.ProgramChatInputMenu;

public class ProgramChatPpw extends BasePopupWindow {
    ProgramChatInputMenu programChatInputMenu;

    public ProgramChatPpw(Context context, View anchor) {
        super(context, anchor);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initView();
    }

    public boolean isHide() {
        return programChatInputMenu.isHide();
    }

    public void hideView() {
        programChatInputMenu.hideExtendMenuContainer();
        programChatInputMenu.hideKeyboard();
    }

    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The later soft-input call replaces the earlier one, so resize-on-keyboard is the mode in
        // effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        programChatInputMenu = new ProgramChatInputMenu(mContext);
        setContentView(programChatInputMenu);
        programChatInputMenu.init(null);
        programChatInputMenu.setChatInputMenuListener(new ProgramChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String text) {
                if (mContext instanceof OnSendMessageListener) {
                    ((OnSendMessageListener)mContext).sendMessage(text);
                }
                // Dismissal happens even when the host does not implement the listener, and in
                // that case the message goes nowhere.
                dismiss();
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                if (mContext instanceof OnSendMessageListener) {
                    ((OnSendMessageListener)mContext).sendMessage(emojicon.getEmojiText());
                }
                dismiss();
            }
            
            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so press-to-speak is not handled
                // here.
                return false;
            }
        });
    }

    public interface OnSendMessageListener {
        void sendMessage(String msg);
    }
}
