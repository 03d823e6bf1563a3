/*
 * Gives fragments a typed mainActivity reference, set in onCreate only when the host BaseFragment
 * activity is a MainActivity, otherwise left null.
 */
package com.obberex.obsalia.fragment.v2;

import android.os.Bundle;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.base.BaseFragment;

public class MainBaseFragment extends BaseFragment {

    protected MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (baseActivity instanceof MainActivity) {
            mainActivity = (MainActivity) baseActivity;
        }
    }
}
