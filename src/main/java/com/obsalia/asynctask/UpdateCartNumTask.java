/*
 * Sends a cart change to the server, then refreshes the shared cart held by CartInstance, all
 * behind a non-cancelable loading dialog. params[0] and params[1] go to ConnUtil.postConn. If a
 * member name is known, the cart is refetched, merged through compareCarList and stored.
 * onPostExecute then broadcasts a cart-change intent and closes the dialog. StaticContext.CONTEXT
 * must hold an Activity when the task runs.
 */
package com.obsalia.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.instance.CartInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCartNumTask extends AsyncTask<String, Void, Void> {
    private CommonLoadingDialogFragment loadingDialogFragment;

    @Override
    protected void onPreExecute() {
        loadingDialogFragment = new CommonLoadingDialogFragment();
        loadingDialogFragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancel", false);
        loadingDialogFragment.setArguments(bundle);
        // The cast throws ClassCastException if StaticContext.CONTEXT is not an Activity.
        CommonUtil.initDialogFragment(loadingDialogFragment, "CommonLoadingDialogFragment", (Activity) StaticContext.CONTEXT);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // The post's return value is not used, so the refetch runs even when the update
            // failed.
            ConnUtil.postConn(params[0], params[1]);
            if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
                JSONObject json = ConnUtil.getConn(String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME));
                if (json != null) {
                    Nmr_CarList nmrCarList = JSON.parseObject(json.getString("data"), Nmr_CarList.class);
                    // The merged list replaces the stored cart; nothing is stored when the fetch
                    // returns null.
                    nmrCarList = CartInstance.getInstance().compareCarList(nmrCarList);
                    CartInstance.getInstance().setCarList(nmrCarList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Sent every time, even when the refresh failed or was skipped, so receivers must tolerate
        // an unchanged cart.
        Intent intent = new Intent("com.obberex.obsalia.CART_CHANGE");
        StaticContext.CONTEXT.sendBroadcast(intent);
        // Dismisses only if a fragment with this tag is still attached; dismissAllowingStateLoss
        // avoids an exception when the activity has already saved its state.
        if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", (Activity) StaticContext.CONTEXT)) {
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissAllowingStateLoss();
            }
        }
    }
}
