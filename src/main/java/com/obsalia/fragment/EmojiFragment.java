/*
 * Dialog fragment with a paged emoji keyboard that types into the EditText handed to newInstance.
 * A tapped emoji is inserted at the cursor as its name text, covered by an ImageSpan of the emoji
 * drawable. The delete item is sent to the EditText as a backspace key press, and a DotView
 * follows the selected page.
 */
package com.obsalia.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.view.emoji.DotView;
import com.obsalia.view.emoji.EmojiGridView;
import com.obsalia.view.emoji.EmojiPagerAdaper;

public class EmojiFragment extends BaseDialogFragment {

    private View mView;
    private float mDensity;
    EditText mEditText;
    DotView dotView;

    /**
     * The EditText lives only in this field, not in the arguments. A recreated dialog therefore
     * has none, and the click handlers below return early.
     */
    public void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    public static EmojiFragment newInstance(EditText editText){
        EmojiFragment emojiFragment = new EmojiFragment();
        emojiFragment.setmEditText(editText);
        return emojiFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_emoji,container,false);
        // Pixels per density-independent pixel, used to size each emoji image to 15dp.
        mDensity = getResources().getDisplayMetrics().density;

        ViewPager pager = (ViewPager) mView.findViewById(R.id.pager);
        EmojiPagerAdaper emojiPagerAdaper = new EmojiPagerAdaper();
        emojiPagerAdaper.setListener(new EmojiGridView.onEmoItemClickListener() {
            @Override
            public void onEmoItemClick(String emoName, int id) {
                if (mEditText == null) {
                    return;
                }
                Drawable drawable = ContextCompat.getDrawable(getActivity(), id);
                // At density 2.0 the drawable is bounded to 30 by 30 pixels.
                drawable.setBounds(0, 0, (int) (15 * mDensity), (int) (15 * mDensity));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(emoName);
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers the whole name, so the stored text keeps the name while the
                // image draws over it.
                spannableStringBuilder.setSpan(imageSpan, 0, emoName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable originText = mEditText.getText();
                // Inserts at the selection end, or appends when the cursor is at the end, then
                // moves the cursor forward by the name's length. For example, with "hello" and the
                // cursor at 2, a 4-character name goes in at 2 and the cursor lands at 6.
                int index = mEditText.getSelectionEnd();
                if (index < originText.length()) {
                    originText.insert(index, spannableStringBuilder);
                } else {
                    originText.append(spannableStringBuilder);
                }
                //更改光标所在位置
                Selection.setSelection(originText, index + emoName.length());
            }

            @Override
            public void onDeleteItemClick() {
                if (mEditText == null) {
                    return;
                }
                // A down and an up DEL event are dispatched, so the EditText deletes as it would
                // for a hardware backspace.
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
        pager.setAdapter(emojiPagerAdaper);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // dotView is assigned below before the view is returned, so it is set by the time
                // a page can be selected.
                dotView.notifyDataChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dotView = (DotView) mView.findViewById(R.id.dot_view);
        return mView;
    }
}
