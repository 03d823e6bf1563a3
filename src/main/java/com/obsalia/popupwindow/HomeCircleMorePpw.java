/*
 * Shows a drop-down menu of three rows under an anchor and passes the tapped row's view to one
 * optional listener, which tells rows apart by that view. To use it, construct it with the anchor,
 * set the listener, then call show().
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;

/**
 * 首页农圈点击更多
 */
public class HomeCircleMorePpw extends BasePopupWindow {
    /**
     * Optional; while it is null, taps on the rows are ignored.
     */
    private OnClickPositionListener mListener;

    public void setOnClickPositionListener(OnClickPositionListener listener) {
        this.mListener = listener;
    }

    public HomeCircleMorePpw(Context context, View view) {
        super(context, view);
        initView();
    }

    @Override
    protected void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_circle_more, null, false);
        setContentView(contentView);
        LinearLayout llTopic = (LinearLayout) contentView.findViewById(R.id.ll_pop_send_topic);
        LinearLayout llMyCircle = (LinearLayout) contentView.findViewById(R.id.ll_pop_my_circle);
        LinearLayout llNearCircle = (LinearLayout) contentView.findViewById(R.id.ll_pop_near_circle);
        // All three rows share this callback; only the view passed to it differs.
        llTopic.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickPosition(v);
            }
        });
        llMyCircle.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickPosition(v);
            }
        });
        llNearCircle.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickPosition(v);
            }
        });
    }

    @Override
    public void show() {
        // These offsets are raw pixels, not dp: the menu sits 5 px below the anchor's bottom-left
        // corner, whereas CommonTopPpw converts its offset from dp.
        showAsDropDown(anchor, 0, 5);
    }

    public interface OnClickPositionListener {
        void onClickPosition(View v);
    }

}
