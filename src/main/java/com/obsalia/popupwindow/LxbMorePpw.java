/*
 * Shows a drop-down menu with three rows: publish project, my projects and supported projects.
 * Each row passes the clicked view to one optional listener, which tells them apart by view id.
 * show places the menu just below the anchor.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;

/**
 * 拾农的筹被右上角的 三个小点的对话框
 */
public class LxbMorePpw extends BasePopupWindow {

    /**
     * Null until set by the caller. Taps on the rows do nothing while it is null.
     */
    OnClickPositionListener mListener;

    public void setOnClickPositionListener(OnClickPositionListener listener) {
        this.mListener = listener;
    }

    public LxbMorePpw(Context context, View anchor) {
        super(context, anchor);
        initView();
    }

    @Override
    protected void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_lxb_more, null, false);
        setContentView(contentView);
        LinearLayout llPushProject = contentView.findViewById(R.id.ll_pop_push_project);
        LinearLayout llMyProject = contentView.findViewById(R.id.ll_pop_my_project);
        LinearLayout llMySupportProject = contentView.findViewById(R.id.ll_pop_my_support_project);
        llPushProject.setOnClickListener((view) -> {
            if (mListener != null) mListener.onClickPosition(view);
        });
        llMyProject.setOnClickListener((view) -> {
            if (mListener != null) mListener.onClickPosition(view);
        });
        // Same forwarding as the other two rows, so the listener must check the view id to know
        // which row was tapped.
        llMySupportProject.setOnClickListener(view -> {
            if (mListener != null) mListener.onClickPosition(view);
        });

    }

    @Override
    public void show() {
        // The offsets are pixels, so the menu sits 5 px below the anchor whatever the screen
        // density.
        showAsDropDown(anchor, 0, 5);
    }

    public interface OnClickPositionListener {
        void onClickPosition(View view);
    }


}
