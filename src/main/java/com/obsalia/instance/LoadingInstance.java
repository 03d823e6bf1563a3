/*
 * Lazily created singleton that shows at most one cancelable loading dialog on the BaseActivity
 * held in StaticContext.CONTEXT, and dismisses it.
 */
package com.obsalia.instance;

import android.os.Bundle;

import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.util.StaticContext;

public class LoadingInstance {
    private static LoadingInstance ourInstance = null;

    private CommonLoadingDialogFragment loadingDialog;

    private LoadingInstance() {
    }

    public static LoadingInstance getInstance() {
        if (ourInstance == null)
            ourInstance = new LoadingInstance();
        return ourInstance;
    }

    public void show() {
        // If a dialog is already showing, or the context isn't a BaseActivity, this does nothing.
        if (loadingDialog == null && StaticContext.CONTEXT instanceof BaseActivity) {
            loadingDialog = new CommonLoadingDialogFragment();
            Bundle b = new Bundle();
            b.putBoolean("cancel", true);
            loadingDialog.setArguments(b);
            loadingDialog.show(((BaseActivity) StaticContext.CONTEXT).getSupportFragmentManager(), "CommonLoadingDialogFragment");
        }
    }

    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            // Clearing the field lets the next show() open a fresh dialog.
            loadingDialog = null;
        }
    }

}
