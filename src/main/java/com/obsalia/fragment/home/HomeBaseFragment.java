package com.obsalia.fragment.home;

import android.support.v4.app.Fragment;

/**
 * Base of the tabs that HomeLxbActivity and LoveHomeMainFragment switch between
 * (HomeTownCircleFragment, LoveHomeFragment, LxbFragment2). A plain support Fragment, because
 * HomeLxbActivity is an AppCompatActivity and not a BaseActivity.
 */
public abstract class HomeBaseFragment extends Fragment {

    /**
     * Asked by the host before back leaves the tab. A tab that closes a popup of its own instead
     * returns false, and the press ends there.
     */
    public abstract boolean canBack();
}
