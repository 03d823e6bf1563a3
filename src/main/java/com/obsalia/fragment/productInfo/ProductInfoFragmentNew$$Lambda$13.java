/*
 * Click handler that forwards each click on its View to the fragment's _lambda$setFavorite$14,
 * passing along the clicked view.
 */
package com.obsalia.fragment.productInfo;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$13 implements View.OnClickListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$13(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Hands back a new View.OnClickListener on each call, bound to the given fragment.
     */
    public static View.OnClickListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$13(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setFavorite$14(view);
    }
}
