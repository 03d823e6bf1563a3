package com.obsalia.fragment.wxgift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;

/**
 * 微信送礼：文字留言
 * <p>
 * First tab of WeChatGiftsNumConfirmActivity. getText gives the message as typed; a blank one is
 * replaced by the host with the hint text.
 */
public class WordsFragment extends Fragment {

    @BindView(R.id.et_message)
    EditText etMessage;
    Unbinder unbinder;

    public WordsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_wx_words, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * The message, trimmed; empty before the view exists.
     */
    public String getText() {
        return etMessage == null ? "" : etMessage.getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
