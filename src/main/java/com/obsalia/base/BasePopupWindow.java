/*
 * Abstract popup base that keeps an anchor view and shows either centered or at the bottom,
 * dimming the activity behind it in the bottom case. Only the Context constructor makes it
 * focusable and closable by outside touches, creates an inflater, and restores full background
 * alpha on dismiss. The two view constructors leave mContext null, so no dimming happens for them.
 * Subclasses build their layout in initView.
 */
package com.obsalia.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

/**
 * popup封装
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected View anchor;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected View contentView;

    public BasePopupWindow(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        this.mContext = context;
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable(StaticContext.CONTEXT.getResources(), ""));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutInflater = LayoutInflater.from(context);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Assumes the constructor's context is an Activity.
                CommonUtil.setBackgroundAlpha((Activity) mContext, 1f);
            }
        });
    }

    public BasePopupWindow(View contentView, View anchor) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        this.contentView = contentView;
    }

    public BasePopupWindow(View contentView, View anchor, int width, int height) {
        super(contentView, width, height);
        this.anchor = anchor;
        this.contentView = contentView;
    }

    public void show() {

        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void showBottom() {
        if (mContext != null) {
            // Dims the background to half opacity; the dismiss listener undoes it.
            CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);
        }

        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setAlphaZero() {
        // Restores alpha to 1 before showing at the bottom, so the screen behind stays undimmed.
        if (mContext != null) {
            CommonUtil.setBackgroundAlpha((Activity) mContext, 1f);
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    protected abstract void initView();
}
