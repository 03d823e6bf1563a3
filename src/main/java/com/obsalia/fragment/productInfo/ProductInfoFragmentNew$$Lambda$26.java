/*
 * Passes the String from UpdateProductInfoListener.update to the fragment's
 * _lambda$sendToOther$27, without checking or changing it.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.listener.UpdateProductInfoListener;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$26 implements UpdateProductInfoListener {
    /**
     * The only state is the fragment to call. It is fixed when lambdaFactory$ builds the instance.
     */
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$26(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    public static UpdateProductInfoListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$26(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void update(String str) {
        this.arg$1._lambda$sendToOther$27(str);
    }
}
