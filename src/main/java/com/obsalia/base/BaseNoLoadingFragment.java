/*
 * Subclass of BaseFragment whose onCreate only calls the parent.
 */
package com.obsalia.base;

import android.os.Bundle;

public class BaseNoLoadingFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
