/*
 * Base fragment tied to its hosting BaseActivity. onCreate caches that activity, which also serves
 * as the data loading listener, along with both fragment managers and an inflater. onStop detaches
 * the fragment from CoreManager callbacks, and onDestroy drops the cached activity, manager,
 * inflater and listener.
 */
package com.obsalia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

import com.obberex.obsalia.listener.OnDataLoadingListener;
import com.obsalia.net.CoreManager;
import com.obsalia.net.listener.NetObserver;

public class BaseFragment extends Fragment implements NetObserver {
    protected OnDataLoadingListener onDataLoadingListener;
    protected BaseActivity baseActivity;
    protected FragmentManager fragmentManager;
    protected FragmentManager fragmentChildManager;
    protected LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws.
        baseActivity = (BaseActivity) getActivity();
        onDataLoadingListener = baseActivity;
        fragmentManager = getFragmentManager();
        // 子Fragment用
        fragmentChildManager = getChildFragmentManager();
        mInflater = LayoutInflater.from(baseActivity);
    }

    @Override
    public void update(int what, BaseFeed feed) {

    }

    /**
     * Empty refresh hook for subclasses.
     */
    public void notifyData() {

    }

    @Override
    public void onStop() {
        super.onStop();
        CoreManager.removeObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity = null;
        fragmentManager = null;
        mInflater = null;
        onDataLoadingListener = null;
    }
}
