package com.obsalia.fragment.home.circle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.obsalia.activity.home.HomeCircleCreateActivity;
import com.obsalia.base.BaseFragment;

/**
 * 恋爱话题类别的基类
 */
public class HomeBaseCircleFragment extends BaseFragment {
    protected HomeCircleCreateActivity homeCircleCreateActivity;
    protected FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a HomeCircleCreateActivity, or the cast throws
        // ClassCastException.
        homeCircleCreateActivity = (HomeCircleCreateActivity) getActivity();
        fragmentManager = homeCircleCreateActivity.getSupportFragmentManager();
    }
}
