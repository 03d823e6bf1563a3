package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.fragment.store.MyStoreSettingFragment;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

/**
 * 店铺设置 from MyStoreManageActivity's store icon: hosts MyStoreSettingFragment in edit mode (the
 * cached "my_store_detail"). The caller's "storeType" extra stays on this intent, where the
 * fragment reads it. The fragment saves and finishes this screen itself.
 */
public class MyStoreSettingActivity extends BaseActivity {

    private MyStoreSettingFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_setting_host);
        NmrTitleBar1 nmrTitleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setText(getString(R.string.my_store_setting_title));
        if (savedInstanceState != null) {
            mFragment = (MyStoreSettingFragment) fragmentManager.findFragmentById(R.id.frame_my_store_setting);
        }
        if (mFragment == null) {
            mFragment = new MyStoreSettingFragment();
            FragmentManagerUtil.addFragment(fragmentManager, mFragment, R.id.frame_my_store_setting, false);
        }
    }

    /**
     * The picker (188) and the camera (161) are started for this activity, so their results are
     * handed to the fragment here, the picker as MyStoreAddActivity hands it on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            mFragment.backFromImagePicking(requestCode, resultCode, data);
        } else if (requestCode == 161) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
