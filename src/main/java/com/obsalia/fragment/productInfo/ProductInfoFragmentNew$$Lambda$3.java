/*
 * Click listener that sends each click, along with its View, to the fragment's
 * _lambda$initListener$2.
 */
package com.obsalia.fragment.productInfo;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$3 implements View.OnClickListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$3(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Returns a new listener on each call. The only state kept is the fragment; the clicked view
     * arrives with each onClick.
     */
    public static View.OnClickListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$3(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initListener$2(view);
    }
}
