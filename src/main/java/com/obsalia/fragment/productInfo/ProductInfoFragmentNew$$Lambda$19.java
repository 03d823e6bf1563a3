/*
 * Forwards AsyncInstance onSuccess to the fragment: the received BaseFeed goes unchanged to
 * _lambda$goToBargain$20. This class adds no checks.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$19 implements AsyncInstance.OnServerDataListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$19(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * This is the public entry point, since the constructor is private. Each call returns a new
     * listener for the given fragment.
     */
    public static AsyncInstance.OnServerDataListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$19(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onSuccess(BaseFeed baseFeed) {
        this.arg$1._lambda$goToBargain$20(baseFeed);
    }
}
