/*
 * Shows a bottom popup that collects a six-digit code from a custom keyboard view and shows each
 * digit in the TextView slots of a row layout. The host context must implement the nested
 * listener, or construction throws. KeyboardUtil calls back on each key press. The callbacks add
 * to or remove from the numbers list, whose size is also the index of the next empty slot. When
 * the sixth digit arrives, the digits are joined, Base64-encoded and passed to onInputFinish.
 * Further digits are ignored until reset clears the list and the slots. show dims the activity to
 * half alpha, and dismissing restores it.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.KeyboardUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.NmrKeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义键盘的Ppw
 */

public class KeyboardPpw extends BasePopupWindow {

    private View mView;
    private LinearLayout layoutNumbers;
    private List<String> numbers = new ArrayList<>();
    private OnNmrKeyboardListener keyboardListener;
    private KeyboardUtil keyboardUtil;

    /**
     * mContext must be an Activity that implements OnNmrKeyboardListener, because initView and
     * show cast it to both.
     */
    public KeyboardPpw(Context context, View anchor) {
        super(context, anchor);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    @Override
    protected void initView() {
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popupAnimation);
        // A host without the listener fails at construction with a RuntimeException instead of
        // failing later on the first finished code.
        if (mContext instanceof OnNmrKeyboardListener) {
            keyboardListener = (OnNmrKeyboardListener) mContext;
        } else {
            throw new RuntimeException("Your Activity must implements OnNmrKeyboardListener");
        }
        keyboardListener = (OnNmrKeyboardListener) mContext;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_input_pwd, null);
        setContentView(mView);
        mView.findViewById(R.id.image_btn_close).setOnClickListener(v -> dismiss());
        layoutNumbers = mView.findViewById(R.id.layout_numbers);
        NmrKeyboardView keyboardView = mView.findViewById(R.id.keyboard_view);
        keyboardUtil = new KeyboardUtil(StaticContext.CONTEXT, keyboardView, new KeyboardUtil.OnKeyDownListener() {
            @Override
            public void onDelete() {
                // After removal, the size equals the index of the slot just vacated. For example,
                // with three digits the size drops to 2 and child 2, the third slot, is cleared.
                // An empty list does nothing.
                if (CommonUtil.isNotEmpty(numbers)) {
                    numbers.remove(numbers.size() - 1);
                    ((TextView) layoutNumbers.getChildAt(numbers.size())).setText(null);
                }
            }

            @Override
            public void onNumbers(String num) {
                // The layout needs at least six TextView children. Adding a fifth digit fills
                // child 4. The sixth fills child 5, and finishing fires once, because later digits
                // fail this check.
                if (numbers.size() != 6) {
                    numbers.add(num);
                    ((TextView) layoutNumbers.getChildAt(numbers.size() - 1)).setText(num);
                    if (numbers.size() == 6) {
                        if (keyboardListener != null) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (String str : numbers) {
                                stringBuffer.append(str);
                            }
                            // The joined digits are converted to bytes with the platform default
                            // charset before Base64.DEFAULT encoding.
                            keyboardListener.onInputFinish(Base64.encodeToString(stringBuffer.toString().getBytes(), Base64.DEFAULT));
                        }
                    }
                }
            }
        });
        // Runs on every dismiss, including the close button, so the dimmed background never stays
        // behind.
        setOnDismissListener(() -> CommonUtil.setBackgroundAlpha((Activity) mContext, 1f));
        mView.findViewById(R.id.tv_forget_password).setOnClickListener(v -> {
            if (keyboardListener != null) {
                keyboardListener.onForgetPwd();
            }
        });
    }

    @Override
    public void show() {
        CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnNmrKeyboardListener {
        void onInputFinish(String password);

        void onForgetPwd();
    }

    /**
     * Must be called before a new entry after six digits, because onNumbers ignores input once the
     * list is full. Every child slot is cleared, not only the filled ones.
     */
    public void reset() {
        numbers.clear();
        for (int i = 0; i < layoutNumbers.getChildCount(); i++) {
            ((TextView) layoutNumbers.getChildAt(i)).setText(null);
        }
    }
}
