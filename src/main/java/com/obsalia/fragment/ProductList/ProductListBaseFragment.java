/*
 * Base for the grid and list product views: each takes goods through setItems and reports
 * pull-down and pull-up to a listener set by its owner.
 */
package com.obsalia.fragment.ProductList;

import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.entity.Nmr_Goods;

import java.util.List;

public abstract class ProductListBaseFragment extends BaseNoLoadingFragment{
    public void setOnProductRefreshListener(onProductRefreshListener onProductRefreshListener) {
        this.onProductRefreshListener = onProductRefreshListener;
    }

    public abstract void setItems(List<Nmr_Goods> items);

    public interface onProductRefreshListener{
        void onPullDown();
        void onPullUp();
    }

    /**
     * Subclasses call this from their pull-to-refresh callbacks.
     */
    protected onProductRefreshListener onProductRefreshListener;
}
