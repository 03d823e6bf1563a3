/*
 * Shows a list of strings supplied at creation and reports row taps to the host activity by
 * position. newInstance stores the array in the arguments under "values", and onActivityCreated
 * reads it back, binds it through an ArrayAdapter and attaches the click handler.
 */
package com.obsalia.fragment.home.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.obberex.obsalia.R;


public class FindFragment extends ListFragment {
    private FindOnItemClickListener mItemClickListener;

    public static FindFragment newInstance(String[] values) {
        FindFragment findFragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("values", values);
        findFragment.setArguments(bundle);
        return findFragment;
    }

    public interface FindOnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] values = getArguments().getStringArray("values");
        // If the activity does not implement the interface, the listener stays null and taps are
        // ignored.
        if (getActivity() instanceof FindOnItemClickListener)
            mItemClickListener = (FindOnItemClickListener) getActivity();

        // Each string is written into the tv_item view of one item_circle_fellow row.
        setListAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_circle_fellow, R.id.tv_item, values));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) mItemClickListener.onItemClick(position);
            }
        });
    }
}
