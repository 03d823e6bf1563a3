/*
 * Confirmation listener for AddShoppingCarNewDialogFragment. OnSure hands its String to the
 * fragment's _lambda$sendToOther$28.
 */
package com.obsalia.fragment.productInfo;

import com.obsalia.dialogfragment.AddShoppingCarNewDialogFragment;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$27 implements AddShoppingCarNewDialogFragment.OnSureListener {
    private final ProductInfoFragmentNew arg$1;

    private ProductInfoFragmentNew$$Lambda$27(ProductInfoFragmentNew productInfoFragmentNew) {
        this.arg$1 = productInfoFragmentNew;
    }

    /**
     * Returns a new OnSureListener bound to the given fragment on each call. A null fragment would
     * only show up as a NullPointerException when OnSure runs.
     */
    public static AddShoppingCarNewDialogFragment.OnSureListener lambdaFactory$(ProductInfoFragmentNew productInfoFragmentNew) {
        return new ProductInfoFragmentNew$$Lambda$27(productInfoFragmentNew);
    }

    @Override
    @LambdaForm$Hidden
    public void OnSure(String str) {
        this.arg$1._lambda$sendToOther$28(str);
    }
}
