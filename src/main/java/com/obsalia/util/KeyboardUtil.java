/*
 * Drives an NmrKeyboardView with the keyboard from R.xml.symbols and turns key presses into
 * callbacks. The delete key calls onDelete, code 4896 is dropped, and every other code goes to
 * onNumbers as a one-character string. showKeyboard and hideKeyboard switch the view between
 * VISIBLE and INVISIBLE.
 */
package com.obsalia.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.view.NmrKeyboardView;

/**
 * <p>Title:KeyboardUtil</p>
 */

public class KeyboardUtil {
    private NmrKeyboardView keyboardView;
    private OnKeyDownListener onKeyDownListener;

    public interface OnKeyDownListener {

        void onNumbers(String text);

        void onDelete();
    }

    /**
     * Field initializers run before this body, so listener is already set when it is attached
     * here. Key previews are off and the view is shown at once. onKeyDownListener must be
     * non-null, because onKey calls it without a check.
     */
    public KeyboardUtil(Context ctx, NmrKeyboardView keyboardView, OnKeyDownListener onKeyDownListener) {
        Keyboard k1 = new Keyboard(ctx, R.xml.symbols);
        this.onKeyDownListener = onKeyDownListener;
        this.keyboardView = keyboardView;
        keyboardView.setKeyboard(k1);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, and a view that is GONE is left as it is.
     */
    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Any other code is cast straight to a char, so primaryCode 49 becomes "1"; nothing
            // checks that it is a digit.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                onKeyDownListener.onDelete();
            } else if (primaryCode != 4896) {
                // 4896 is ignored, every other key is passed on as a character
                onKeyDownListener.onNumbers(Character.toString((char) primaryCode));
            }
        }
    };


}
