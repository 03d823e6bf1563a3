/*
 * Listens for checked-state changes on a CompoundButton. It passes both the button and its new
 * isChecked value to the fragment's _lambda$initListener$1.
 */
package com.obsalia.fragment.productInfo;

import android.widget.CompoundButton;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$2 implements CompoundButton.OnCheckedChangeListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$2(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Returns a new listener on each call, holding only the fragment. The button is not stored; it
     * arrives with each callback instead.
     */
    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$2(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.arg$1._lambda$initListener$1(compoundButton, isChecked);
    }
}
