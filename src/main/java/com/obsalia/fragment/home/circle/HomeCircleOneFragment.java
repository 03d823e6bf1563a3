/*
 * Collects the circle name in the first step of a creation flow run by homeCircleCreateActivity,
 * which holds the name so that returning to this step restores it. The title bar's first flag is
 * false while the name is blank and true otherwise, set when the view is created and again after
 * every edit.
 */
package com.obsalia.fragment.home.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.obsalia.util.StrUtil;

public class HomeCircleOneFragment extends HomeBaseCircleFragment {

    private View mView;
    private EditText mEdCircleName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_one_circle, container, false);
        // Sets the title text and the right-hand "next" text each time the view is inflated.
        homeCircleCreateActivity.setTitleBarValue(getString(R.string.create_circle), getString(R.string.next));
        mEdCircleName = (EditText) mView.findViewById(R.id.et_circle_name);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no stored name the field gets focus and the keyboard is toggled; with one, the
        // field is prefilled before the watcher is attached, so the prefill triggers no callback.
        if (TextUtils.isEmpty(homeCircleCreateActivity.getHomeName())) {
            homeCircleCreateActivity.setTitleBarValue(false, true);
            mEdCircleName.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEdCircleName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //显示或者隐藏输入法
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            mEdCircleName.setText(homeCircleCreateActivity.getHomeName());
            homeCircleCreateActivity.setTitleBarValue(true, true);
        }
        mEdCircleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StrUtil.isBlank(s.toString())) {
                    homeCircleCreateActivity.setTitleBarValue(false, true);
                } else {
                    homeCircleCreateActivity.setTitleBarValue(true, true);
                }
                homeCircleCreateActivity.setHomeName(s.toString());
            }
        });
    }
}
