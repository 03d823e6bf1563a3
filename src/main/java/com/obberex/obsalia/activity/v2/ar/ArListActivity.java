/*
 * Hosts the AR list screen. It sets up the title bar: the back button closes the screen, the
 * centre title comes from a string resource and the right title is hidden. It then places one
 * ArListFragment in the fl_frame container.
 */
package com.obberex.obsalia.activity.v2.ar;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.ARFragment.ArListFragment;
import com.obsalia.activity.home.HomeBaseActivity;

public class ArListActivity extends HomeBaseActivity {
    private ArListFragment arListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(v->finish());
        TextView tvCenter=(TextView)findViewById(R.id.tv_center_title);
        tvCenter.setText(getString(R.string.ar_list));
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);

        // After the activity is recreated the fragment manager brings its fragments back, so an
        // existing fragment is looked up first. Otherwise a second copy would be added on top of
        // the restored one.
        arListFragment = (ArListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_frame);
        if (arListFragment == null) {
            arListFragment = new ArListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_frame, arListFragment);
            transaction.commit();
        }
    }
}
