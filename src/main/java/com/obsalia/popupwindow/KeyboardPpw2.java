/*
 * Shows a custom keyboard at the bottom of the screen that types straight into the anchor, which
 * must be an EditText. Digits are appended at the end of its text and the caret is moved after
 * them. Delete is sent to the anchor as a key down/up pair, so the EditText handles removal
 * itself. The keyboard's dismiss key closes the popup.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.KeyboardUtil2;
import com.obsalia.view.NmrKeyboardView2;

/**
 * 直接输入的键盘的Ppw
 */

public class KeyboardPpw2 extends BasePopupWindow {

    private View mView;

    public KeyboardPpw2(Context context, View anchor) {
        super(context, anchor);
        // The width is the screen width in pixels, taken from the display metrics.
        setWidth(context.getResources().getDisplayMetrics().widthPixels); // 将PopupWindow的width设置为屏幕的width
        initView();
    }

    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_input_pwd_2, null);
        setContentView(mView);
        NmrKeyboardView2 keyboardView = mView.findViewById(R.id.keyboard_view);
        new KeyboardUtil2(mContext, keyboardView, new KeyboardUtil2.OnKeyDownListener() {
            @Override
            public void onDelete() {
                // Both down and up events are sent so the anchor sees a complete key press of the
                // delete key.
                anchor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                anchor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            // The digit always goes at the end, whatever the caret position. Moving the selection
            // to the end keeps the caret after the new digit.
            @Override
            public void onNumbers(String num) {
                ((EditText) anchor).setText(((EditText) anchor).getText().append(num));
                ((EditText) anchor).setSelection(((EditText) anchor).getText().length());
            }

            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
