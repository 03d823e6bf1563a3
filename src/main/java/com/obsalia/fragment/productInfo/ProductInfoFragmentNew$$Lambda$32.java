/*
 * A DialogInterface click listener with no captured state. It forwards the dialog and the clicked
 * which value to the static ProductInfoFragmentNew._lambda$null$9.
 */
package com.obsalia.fragment.productInfo;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class ProductInfoFragmentNew$$Lambda$32 implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough, since nothing is captured. It is created when the class
     * initializes.
     */
    private static final ProductInfoFragmentNew$$Lambda$32 instance = new ProductInfoFragmentNew$$Lambda$32();

    private ProductInfoFragmentNew$$Lambda$32() {
    }

    /**
     * Always returns that same shared instance and never builds a new one.
     */
    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        ProductInfoFragmentNew._lambda$null$9(dialogInterface, which);
    }
}
