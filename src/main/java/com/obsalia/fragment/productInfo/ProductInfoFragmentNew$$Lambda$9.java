/*
 * Wraps one ProductInfoFragmentNew as a ProductCommentsAdapter.OnPositionListener. lambdaFactory$
 * captures the fragment, and every onPosition call passes both ints, unchanged and in the same
 * order, to the fragment's _lambda$initListener$8, keeping the fragment reachable while
 * registered.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.adapter.product.comments.ProductCommentsAdapter;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ProductInfoFragmentNew$$Lambda$9 implements ProductCommentsAdapter.OnPositionListener {

    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$9(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    public static ProductCommentsAdapter.OnPositionListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$9(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onPosition(int i, int i2) {
        this.arg$1._lambda$initListener$8(i, i2);
    }
}
