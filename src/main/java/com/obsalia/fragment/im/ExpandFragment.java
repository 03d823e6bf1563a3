/*
 * Hosts a grid menu of extra chat actions inside a fragment. onCreateView inflates fragment_expand
 * and binds its grid_view to gridView through ButterKnife. Callers then add entries with
 * registerMenuItem, and onDestroyView releases the binding.
 */
package com.obsalia.fragment.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;

public class ExpandFragment extends Fragment {

    @BindView(R.id.grid_view)
    EaseChatExtendMenu gridView;
    Unbinder unbinder;
    private View mRootView;

    /**
     * The arguments Bundle is empty; it is set so the fragment carries arguments like any other
     * instance.
     */
    public static ExpandFragment newInstance() {
        Bundle args = new Bundle();
        ExpandFragment fragment = new ExpandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_expand, container, false);
        // The returned Unbinder is kept so onDestroyView can clear gridView when the view goes
        // away.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * Call this only between onCreateView and onDestroyView, because gridView is bound in the
     * first and set back to null by unbind in the second.
     */
    public void registerMenuItem(String name, int drawableRes, int itemId,
                                 EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        gridView.registerMenuItem(name, drawableRes, itemId, listener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, since the binding refuses a second clear.
        unbinder.unbind();
    }
}
