/*
 * A Runnable that calls the fragment's no-argument _lambda$initWebview$29 when run. It passes no
 * data and returns nothing.
 */
package com.obsalia.fragment.productInfo;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$28 implements Runnable {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$28(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Returns a new Runnable on each call, tied to the given fragment. It runs on whatever thread
     * invokes run.
     */
    public static Runnable lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$28(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$initWebview$29();
    }
}
