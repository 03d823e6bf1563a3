package com.obsalia.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obberex.obsalia.R;

/**
 * Second tab of MyStoreRankingListActivity: one picture (the ranking and income rules) shown at
 * the full width and scrolled when it is taller than the page. A plain support Fragment, like
 * MyStoreRankingFragment beside it, because the host is an AppCompatActivity.
 */
public class ImgaeFragment extends Fragment {

    /**
     * The arguments bundle is empty, as in MyStoreRankingFragment.newInstance.
     */
    public static ImgaeFragment newInstance() {
        Bundle args = new Bundle();
        ImgaeFragment fragment = new ImgaeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_ranking_image, container, false);
        ((ImageView) view.findViewById(R.id.iv_store_ranking_image)).setImageResource(R.mipmap.image_my_store_ranking_rule);
        return view;
    }
}
