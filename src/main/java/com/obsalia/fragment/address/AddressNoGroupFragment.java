/*
 * Placeholder shown when the user has no groups. It sets the title bar to the "my group" title
 * with an empty right text and both flags false, and its button replaces the content frame with
 * AddressNewGroupFragment1.
 */
package com.obsalia.fragment.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;

import com.obberex.obsalia.R;
import com.obsalia.activity.address.AddressGroupActivity;
import com.obsalia.base.BaseFragment;
import com.obsalia.util.FragmentManagerUtil;

public class AddressNoGroupFragment extends BaseFragment {

    private Button mBtnNewAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_no_group, container, false);
        mBtnNewAddress = (Button) view.findViewById(R.id.btn_new_address_group);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot
        // open the next screen twice.
        mBtnNewAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // fragmentManager comes from BaseFragment; the frame id is the container this
                // placeholder itself sits in.
                FragmentManagerUtil.replaceFragment(fragmentManager, new AddressNewGroupFragment1(), R.id.frame_layout, true);
            }
        });
        ((AddressGroupActivity)baseActivity).setTitleBarValue(false, false);
        ((AddressGroupActivity)baseActivity).setTitleBarValue(getString(R.string.my_group), "");
    }
}
