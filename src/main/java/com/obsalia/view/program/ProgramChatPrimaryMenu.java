/*
 * Wires the comment bar's views once inflation ends and forwards taps on the input, the emoji
 * toggle and the send button to the listener inherited from EaseChatPrimaryMenuBase, doing nothing
 * while that listener is null. Emoji picks arrive through onEmojiconInputEvent and are inserted at
 * the cursor. Deletes remove a whole emoji image span or a single character. Both hide checks go
 * by the input's focus, which hideKeyboard also clears.
 */
package com.obsalia.view.program;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;

/**
 * 节目评论输入栏
 * Root of program_layout_chat_primary_menu: the comment input (et_sendmessage), the emoji
 * toggle (iv_face_normal) and the send button (btn_send), which is enabled only while there is
 * text. Sending clears the input.
 */
public class ProgramChatPrimaryMenu extends EaseChatPrimaryMenuBase {

    private EditText editText;
    private Button buttonSend;

    public ProgramChatPrimaryMenu(Context context) {
        super(context);
    }

    public ProgramChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramChatPrimaryMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children exist only once inflation has ended, so the views are looked up here rather than in
     * the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.et_sendmessage);
        buttonSend = (Button) findViewById(R.id.btn_send);
        View buttonEmoji = findViewById(R.id.iv_face_normal);

        // The button stays disabled until the first text change turns it on.
        buttonSend.setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even whitespace alone, enables the button; the click handler below
                // then drops whitespace-only content.
                buttonSend.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditTextClicked();
            }
        });
        buttonEmoji.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToggleEmojiconClicked();
            }
        });
        buttonSend.setOnClickListener(v -> {
            // The content is read before the input is cleared, so the listener gets the full,
            // untrimmed text. Content that is empty after trimming is dropped without clearing the
            // input.
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                return;
            }
            editText.setText("");
            if (listener != null) {
                listener.onSendBtnClicked(content);
            }
        });
    }

    @Override
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        onTextInsert(emojiContent);
    }

    /**
     * Deletes the emoji or the character before the cursor.
     */
    @Override
    public void onEmojiconDeleteEvent() {
        // Example: an emoji span covering 3..7 with the cursor at 7 ends at the cursor, so 3..7 is
        // deleted; if no span ends there, only 6..7 goes. Only the selection start is used, so a
        // selected range is not deleted as a whole.
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        for (ImageSpan span : text.getSpans(0, end, ImageSpan.class)) {
            if (text.getSpanEnd(span) == end) {
                start = text.getSpanStart(span);
            }
        }
        text.delete(start, end);
    }

    @Override
    public void onExtendMenuContainerHide() {
    }

    @Override
    public void onTextInsert(CharSequence text) {
        // With no cursor the selection start is -1, so it is clamped to 0 and the text goes to the
        // front.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, text);
    }

    /**
     * Also takes the focus from the input, so the menu counts as hidden afterwards.
     */
    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        editText.clearFocus();
    }

    /**
     * The input is out of use while it has no focus.
     */
    @Override
    public boolean isHide() {
        return !editText.hasFocus();
    }

    @Override
    public boolean isHide2() {
        // Gives the same answer as isHide.
        return !editText.hasFocus();
    }
}
