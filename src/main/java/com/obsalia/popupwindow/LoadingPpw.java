/*
 * Loading indicator popup that inflates common_loading in its constructor. show centres it on the
 * screen with a top-left gravity offset, and only when the context is an Activity.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obberex.obsalia.R;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.ScreenUtil;


public class LoadingPpw extends PopupWindow {
    private Context mContext;
    private View mView;

    public LoadingPpw(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.common_loading, null);
        setContentView(mView);
    }

    public void show() {
        if (mContext instanceof Activity) {
            // The x and y values are the top-left position that puts the popup at the screen centre.
            int x = (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(60)) >> 1;
            // The 60 by 100 dp size is subtracted and the remainder halved by the shift; for
            // example, a 1080 px width with 180 px gives x = 900 >> 1 = 450.
            int y = (ScreenUtil.getScreenHeight() - DensityUtil.dip2px(100)) >> 1;
            showAtLocation(mView, Gravity.TOP | Gravity.LEFT, x, y);
        }
    }
}
