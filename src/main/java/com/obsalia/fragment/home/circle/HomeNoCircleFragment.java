/*
 * Shows an empty screen with a create button; tapping it swaps HomeCircleOneFragment into
 * R.id.frame_layout through FragmentManagerUtil. It relies on fragmentManager and
 * homeCircleCreateActivity inherited from HomeBaseCircleFragment, which must be set before
 * onCreateView runs. Each time the view is built, it also clears the host's right title bar value
 * and hides the soft keyboard.
 */
package com.obsalia.fragment.home.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.obberex.obsalia.R;
import com.obsalia.util.AppLog;
import com.obsalia.util.FragmentManagerUtil;

/**
 * 创建圈子页面
 */
public class HomeNoCircleFragment extends HomeBaseCircleFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.e("---HomeNoCircleFragment---");
        View mView = inflater.inflate(R.layout.fragment_home_no_circle, container, false);
        mView.findViewById(R.id.btn_create_home_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new HomeCircleOneFragment is created on every tap; true is passed as the last
                // argument of replaceFragment.
                FragmentManagerUtil.replaceFragment(fragmentManager, new HomeCircleOneFragment(), R.id.frame_layout, true);
            }
        });
        // Passing null clears the right title value that a later step may have set; the keyboard
        // is hidden through the decor view's window token, so one left open by another screen
        // closes.
        homeCircleCreateActivity.setRightTitleBarValue(null);
        ((InputMethodManager) homeCircleCreateActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(homeCircleCreateActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return mView;
    }
}
