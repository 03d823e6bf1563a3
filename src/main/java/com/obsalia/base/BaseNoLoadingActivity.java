/*
 * Subclass of BaseActivity that adds nothing; onCreate only calls the parent.
 */
package com.obsalia.base;

import android.os.Bundle;

public class BaseNoLoadingActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
