/*
 * Turns a position picked in a CommonBottomPpw popup into a call on the fragment. onItemPosition
 * forwards the int unchanged to _lambda$contactService$10.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.popupwindow.CommonBottomPpw;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$10 implements CommonBottomPpw.OnItemPositionListener {
    /**
     * The fragment that receives each position. It is fixed at construction and never replaced,
     * because the field is final.
     */
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$10(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    public static CommonBottomPpw.OnItemPositionListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$10(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onItemPosition(int position) {
        this.arg$1._lambda$contactService$10(position);
    }
}
