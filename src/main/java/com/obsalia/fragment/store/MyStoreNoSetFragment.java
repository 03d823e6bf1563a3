package com.obsalia.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.base.BaseFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

/**
 * First page of MyStoreAddActivity while the member has no store yet: a short prompt, the button
 * that starts the setup (its layout onClick calls the activity's onSetStore, which replaces this
 * fragment with MyStoreSettingFragment) and the newcomer guide that MyStoreManageActivity also
 * links to.
 */
public class MyStoreNoSetFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_store_no_set, container, false);
        view.findViewById(R.id.tv_my_store_no_set_guide).setOnClickListener(v -> {
            CommonUtil.controlView(v);
            CommonWebViewActivity.actionStart(getString(R.string.my_store_no_set_guide),
                    UrlUtil.CHECKING_AGREEMENT + "?docCode=pro_new_user_guide");
        });
        return view;
    }
}
