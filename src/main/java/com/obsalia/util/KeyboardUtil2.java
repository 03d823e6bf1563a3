/*
 * Keyboard wrapper like KeyboardUtil, built from R.xml.symbols2 on an NmrKeyboardView2, with an
 * extra onDismiss callback. onKey sorts each code into delete, dismiss or character: 4896, 4897
 * and 4899 all call onDismiss. Every code outside the delete and dismiss sets is cast to a char
 * and passed to onNumbers.
 */
package com.obsalia.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.view.NmrKeyboardView2;

/**
 * <p>Title:KeyboardUtil2</p>
 */

public class KeyboardUtil2 {

    private NmrKeyboardView2 keyboardView;
    private OnKeyDownListener onKeyDownListener;

    public interface OnKeyDownListener {

        void onNumbers(String text);

        void onDismiss();

        void onDelete();
    }

    /**
     * listener is set by its field initializer before this body runs. The view starts visible with
     * key previews off, and onKeyDownListener must be non-null.
     */
    public KeyboardUtil2(Context ctx, NmrKeyboardView2 keyboardView, OnKeyDownListener onKeyDownListener) {
        Keyboard k1 = new Keyboard(ctx, R.xml.symbols2);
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
     * Only a VISIBLE view is switched, and it goes to INVISIBLE, so it keeps its layout space.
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
            // Keyboard.KEYCODE_DELETE and 4898 both delete.
            if (primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == 4898) {
                onKeyDownListener.onDelete();
            } else if (primaryCode == 4896) {
                onKeyDownListener.onDismiss();
            } else if (primaryCode == 4897 || primaryCode == 4899) {
                onKeyDownListener.onDismiss();
            } else {
                // Any remaining code becomes one char, for example 48 gives "0"; the delete and
                // dismiss codes are tested first, so they never reach onNumbers.
                onKeyDownListener.onNumbers(Character.toString((char) primaryCode));
            }
        }
    };

}
