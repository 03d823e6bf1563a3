/*
 * An Add2ShoppingCarListener whose onAdded forwards its String to the fragment's
 * _lambda$sendToOther$26 and does nothing else.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.listener.Add2ShoppingCarListener;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$25 implements Add2ShoppingCarListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$25(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Returns a new instance holding the given fragment on each call. The constructor is private.
     */
    public static Add2ShoppingCarListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$25(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onAdded(String str) {
        this.arg$1._lambda$sendToOther$26(str);
    }
}
