/*
 * Abstract base for address group list fragments. It casts the host to AddressGroupActivity in
 * onCreate, so subclasses can use groupActivity from then on; any other host type makes the cast
 * throw.
 */
package com.obsalia.fragment.address;

import android.os.Bundle;

import com.obsalia.activity.address.AddressGroupActivity;
import com.obsalia.fragment.recycler.BaseRecyclerFragment;

/**
 * 通信录底层
 */
public abstract class GroupBaseFragment extends BaseRecyclerFragment {

    protected AddressGroupActivity groupActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupActivity = (AddressGroupActivity) getActivity();
    }

}
