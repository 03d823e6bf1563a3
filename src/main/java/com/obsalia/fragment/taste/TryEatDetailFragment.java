/*
 * Inflates a fixed layout and adds no data or behaviour; passing false leaves attaching the view
 * to the fragment manager.
 */
package com.obsalia.fragment.taste;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;


public class TryEatDetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_try_eat_detail, container, false);
    }
}
