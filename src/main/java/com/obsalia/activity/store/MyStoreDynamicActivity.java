/*
 * Shows the activity_my_store_dynamic layout and adds no loading or click handling of its own.
 */
package com.obsalia.activity.store;

import android.os.Bundle;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;

public class MyStoreDynamicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_dynamic);
    }
}
