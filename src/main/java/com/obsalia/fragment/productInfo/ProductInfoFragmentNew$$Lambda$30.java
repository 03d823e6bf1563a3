/*
 * Click handler carrying a Nmr_Goods object next to the fragment. Each click calls
 * _lambda$setBottomGoodsValue$31 with that object and the clicked view.
 */
package com.obsalia.fragment.productInfo;

import android.view.View;

import com.obsalia.entity.Nmr_Goods;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$30 implements View.OnClickListener {
    private final ProductInfoFragmentNew arg$1;
    /**
     * Captured by reference when the listener is built. Every click hands over that same
     * Nmr_Goods, including any changes made to it elsewhere.
     */
    private final Nmr_Goods arg$2;

    private ProductInfoFragmentNew$$Lambda$30(ProductInfoFragmentNew productInfoFragmentNew, Nmr_Goods nmr_Goods) {
        this.arg$1 = productInfoFragmentNew;
        this.arg$2 = nmr_Goods;
    }

    public static View.OnClickListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew, Nmr_Goods nmr_Goods) {
        return new ProductInfoFragmentNew$$Lambda$30(productInfoFragmentNew, nmr_Goods);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setBottomGoodsValue$31(this.arg$2, view);
    }
}
