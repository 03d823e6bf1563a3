/*
 * Bridges an AsyncInstance server-data callback to the fragment. onSuccess passes the BaseFeed it
 * receives, unchanged, to _lambda$share$0 on the stored ProductInfoFragmentNew.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$1 implements AsyncInstance.OnServerDataListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$1(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * The constructor is private, so this factory is the only way to get one. Each call builds a
     * new listener bound to the given fragment.
     */
    public static AsyncInstance.OnServerDataListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$1(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onSuccess(BaseFeed baseFeed) {
        this.arg$1._lambda$share$0(baseFeed);
    }
}
