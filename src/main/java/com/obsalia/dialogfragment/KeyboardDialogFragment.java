/*
 * Collects up to six digits from a custom keyboard view and shows them one per box in a
 * bottom-anchored, full-width dialog. KeyboardUtil turns key presses on NmrKeyboardView into
 * onNumbers and onDelete calls. These append to or trim the numbers list and write or clear the
 * matching TextView in layoutNumbers. The dialog is non-cancelable, so the close image is the way
 * out.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.KeyboardUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.NmrKeyboardView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardDialogFragment extends BaseDialogFragment {
    public static final String TAG = "KeyboardDialogFragment";
    private View mView;
    private LinearLayout layoutNumbers;
    private KeyboardUtil keyboardUtil;
    /**
     * Its size equals the count of filled boxes: child i of layoutNumbers shows element i. The
     * layout must therefore hold at least six TextView children.
     */
    private List<String> numbers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches no longer close the dialog; only the close image's
        // dismiss does.
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_fragment_input_pwd, container, false);
        mView.findViewById(R.id.image_btn_close).setOnClickListener(v -> dismiss());
        layoutNumbers = (LinearLayout) mView.findViewById(R.id.layout_numbers);
        NmrKeyboardView keyboardView = (NmrKeyboardView) mView.findViewById(R.id.keyboard_view);
        keyboardUtil = new KeyboardUtil(StaticContext.CONTEXT, keyboardView, new KeyboardUtil.OnKeyDownListener() {
            @Override
            public void onDelete() {
                // On an empty list delete does nothing. With three digits it removes index 2, then
                // clears child 2, since the new size equals the removed position.
                if (CommonUtil.isNotEmpty(numbers)) {
                    numbers.remove(numbers.size() - 1);
                    ((TextView) layoutNumbers.getChildAt(numbers.size())).setText(null);
                }
            }

            @Override
            public void onNumbers(String str) {
                // A seventh digit is ignored. Otherwise the digit is added and shown in child
                // size-1, so the first digit lands in child 0.
                if (numbers.size() != 6) {
                    numbers.add(str);
                    ((TextView) layoutNumbers.getChildAt(numbers.size() - 1)).setText(str);
                }
            }
        });
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Runs from onStart because the dialog window exists only then.
     */
    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the bottom edge and stretches it to the full screen width, leaving
        // the height as laid out.
        wlp.gravity = (Gravity.BOTTOM);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
