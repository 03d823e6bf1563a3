/*
 * Wraps one ProductInfoFragmentNew as a View.OnClickListener. lambdaFactory$ captures the
 * fragment, and every click hands its View straight to the fragment's _lambda$initListener$6, so
 * the listener keeps the fragment reachable while it is registered.
 */
package com.obsalia.fragment.productInfo;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ProductInfoFragmentNew$$Lambda$7 implements View.OnClickListener {

    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$7(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    public static View.OnClickListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$7(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initListener$6(view);
    }
}
