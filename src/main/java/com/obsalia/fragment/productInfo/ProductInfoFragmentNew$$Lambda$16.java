/*
 * Implements Add2ShoppingCarListener for the fragment: the String given to onAdded goes straight
 * to _lambda$goToBuy$17.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.listener.Add2ShoppingCarListener;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$16 implements Add2ShoppingCarListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$16(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * The constructor is private, so this is the way to create one. Each call returns a new
     * listener tied to the given fragment.
     */
    public static Add2ShoppingCarListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$16(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onAdded(String str) {
        this.arg$1._lambda$goToBuy$17(str);
    }
}
