package com.obsalia.fragment.home.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obsalia.activity.home.HomeCircleCreateActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.net.CoreManager;
import com.obsalia.net.listener.NetObserver;

/**
 * 恋爱话题类别的基类
 * Its host, HomeCircleCreateActivity, is no BaseActivity, so it does not extend BaseFragment
 * (whose onCreate takes the host for one); it keeps BaseFragment's part as a request observer.
 */
public class HomeBaseCircleFragment extends Fragment implements NetObserver {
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

    @Override
    public void update(int what, BaseFeed feed) {

    }

    @Override
    public void onStop() {
        super.onStop();
        CoreManager.removeObserver(this);
    }
}
