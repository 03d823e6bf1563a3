/*
 * Implements UpdateProductInfoListener by passing the String from update to the fragment's
 * _lambda$goToBuy$18. It does no handling of its own.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.listener.UpdateProductInfoListener;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$17 implements UpdateProductInfoListener {
    /**
     * The target fragment, assigned once. The field is final, so the listener cannot be pointed at
     * another fragment later.
     */
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$17(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    public static UpdateProductInfoListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$17(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void update(String str) {
        this.arg$1._lambda$goToBuy$18(str);
    }
}
