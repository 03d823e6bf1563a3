/*
 * Runs the store-creation flow in one container. It starts with MyStoreNoSetFragment, and
 * onSetStore swaps in the settings fragment on the back stack. The title bar's back button pops
 * that stack first and finishes the activity only when it is empty. Image-picker results with
 * request code 188 are forwarded to the settings fragment.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.fragment.store.MyStoreNoSetFragment;
import com.obsalia.fragment.store.MyStoreSettingFragment;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

/**
 * 开设店铺Activity
 */
public class MyStoreAddActivity extends BaseActivity {

    private MyStoreSettingFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_add);
        NmrTitleBar1 nmrTitleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setListener(() -> {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        });
        FragmentManagerUtil.addFragment(fragmentManager, new MyStoreNoSetFragment(), R.id.frame_layout,false);
    }

    public void onSetStore(View view) {
        // Records storeType 0 on this activity's own intent before the settings fragment is
        // created.
        getIntent().putExtra("storeType", 0);
        FragmentManagerUtil.replaceFragment(fragmentManager, mFragment = new MyStoreSettingFragment(), R.id.frame_layout,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图返回
        if (requestCode == 188) {
            // mFragment is assigned only in onSetStore, so it is the settings fragment shown by
            // that call.
            mFragment.backFromImagePicking(requestCode, resultCode, data);
        }

    }
}
