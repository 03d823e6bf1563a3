/*
 * Relays an AsyncInstance onSuccess result to the fragment's _lambda$null$13. The BaseFeed is
 * passed without change or checks.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$31 implements AsyncInstance.OnServerDataListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$31(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Builds a new listener on each call, bound to the given fragment. The constructor is private,
     * so this is the only way to get one.
     */
    public static AsyncInstance.OnServerDataListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$31(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onSuccess(BaseFeed baseFeed) {
        this.arg$1._lambda$null$13(baseFeed);
    }
}
