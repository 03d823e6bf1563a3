/*
 * Click handler that carries a List alongside the fragment. On every click, the fragment's
 * _lambda$setCouponsListInfo$15 receives both that list and the clicked view.
 */
package com.obsalia.fragment.productInfo;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class ProductInfoFragmentNew$$Lambda$14 implements View.OnClickListener {
    private final ProductInfoFragmentNew arg$1;
    /**
     * A raw List captured when the listener is built. The same reference goes out with every
     * click, so later clicks see any changes made to the list meanwhile.
     */
    private final List arg$2;

    private ProductInfoFragmentNew$$Lambda$14(ProductInfoFragmentNew productInfoFragmentNew, List list) {
        this.arg$1 = productInfoFragmentNew;
        this.arg$2 = list;
    }

    public static View.OnClickListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew, List list) {
        return new ProductInfoFragmentNew$$Lambda$14(productInfoFragmentNew, list);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setCouponsListInfo$15(this.arg$2, view);
    }
}
