/*
 * Shows a small drop-down with a share row and a delete row. Both rows pass the clicked view to
 * one listener, so the caller tells them apart by the view id. show places the popup under the
 * anchor, raised by 20 dp.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.DensityUtil;

/**
 * 视频分享和删除对话的ppw
 */
public class LiveDeletePpw extends BasePopupWindow {

    /**
     * May be null. Clicks are ignored until a listener is set.
     */
    OnClickPositionListener mListener;

    public void setOnClickPositionListener(OnClickPositionListener listener) {
        this.mListener = listener;
    }

    public LiveDeletePpw(Context context, View anchor) {
        super(context, anchor);
        initView();
    }

    @Override
    protected void initView() {
        contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.ppw_live_delete, null, false);
        setContentView(contentView);
        LinearLayout llShare = contentView.findViewById(R.id.ll_pop_share);
        LinearLayout llDelete = contentView.findViewById(R.id.ll_pop_delete);
        llShare.setOnClickListener((view) -> {
            if (mListener != null) mListener.onClickPosition(view);
        });
        llDelete.setOnClickListener((view) -> {
            if (mListener != null) mListener.onClickPosition(view);
        });
    }

    @Override
    public void show() {
        // A negative y offset of 20 dp pulls the popup up so it overlaps the anchor's bottom edge.
        showAsDropDown(anchor, 0, -DensityUtil.dip2px(20));

    }

    public interface OnClickPositionListener {
        void onClickPosition(View view);
    }
}
