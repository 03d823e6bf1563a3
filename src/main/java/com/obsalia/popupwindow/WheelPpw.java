/*
 * A bottom popup holding a non-cyclic wheel of strings that reports the chosen index when the
 * finish control is tapped. The constructor stores the list and listener before initView. initView
 * fills the wheel through ArrayWheelAdapter and records the current item each time scrolling
 * stops. Tapping finish passes that recorded index to the listener and dismisses the popup.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.view.wheel.ArrayWheelAdapter;
import com.obsalia.view.wheel.OnWheelScrollListener;
import com.obsalia.view.wheel.WheelView;

import java.util.List;

public class WheelPpw extends BasePopupWindow
{
    /**
     * Index where scrolling last ended; it starts at 0, so tapping finish without scrolling
     * reports index 0.
     */
    private int position;
    private List<String> stringList;
    private OnItemSelectedListener listener;

    public WheelPpw(Context context, View anchor, List<String> stringList, OnItemSelectedListener listener)
    {
        super(context, anchor);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Assigned before initView because the adapter is built from this list.
        this.stringList = stringList;
        this.listener = listener;
        initView();
    }

    @Override
    protected void initView()
    {
        setAnimationStyle(R.style.popupAnimation);
        contentView = mLayoutInflater.inflate(R.layout.ppw_wheel, null);
        setContentView(contentView);

        contentView.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            // The listener is called without a null check, so it must be non-null when finish is
            // tapped.
            listener.onSelected(position);
            dismiss();
        });

        WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(mContext, stringList);
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                // Updated only when a scroll finishes, not while the wheel is moving.
                position = wheel.getCurrentItem();
            }
        });
    }

    @Override
    public void show()
    {
        // Unlike the travel popup, this does not dim the screen behind it.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnItemSelectedListener
    {
        void onSelected(int position);
    }
}
