package com.obberex.obsalia.activity.v2.cart;

import android.os.Bundle;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.cart.CartFragment;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.FragmentManagerUtil;

/**
 * 购物车 outside the main screen: hosts CartFragment, which shows the cart the caller put into
 * CartInstance and reloads it on start. With this host CartFragment's "go shopping" opens
 * MainActivity and finishes this screen.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_host);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            FragmentManagerUtil.addFragment(fragmentManager, new CartFragment(), R.id.frame_cart_host, false);
        }
    }
}
