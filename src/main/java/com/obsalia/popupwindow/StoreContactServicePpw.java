/*
 * Shows a 100dp-wide menu built from the store_contact_service string array inside a content view
 * supplied by the caller, and reports the tapped position to a listener, which must not be null.
 * After its first layout the popup dismisses itself and shows again, so that show can use the
 * measured size.
 */
package com.obsalia.popupwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.DensityUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StaticContext;

public class StoreContactServicePpw extends BasePopupWindow {
    ListView listView;
    OnPositionClickListener listener;

    public StoreContactServicePpw(View contentView, View anchor, OnPositionClickListener listener) {
        super(contentView, anchor, DensityUtil.dip2px(100), WindowManager.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        initView();
    }

    @Override
    protected void initView() {
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(StaticContext.CONTEXT.getResources(), ""));
        setFocusable(true);
        listView = (ListView)contentView.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<String>(contentView.getContext(), R.layout.popwindow_list_view_item2, R.id.tv_item, contentView.getContext().getResources().getStringArray(R.array.store_contact_service)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onPositionClick(position);
        });

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the dismiss-and-show cycle runs only once.
                // Before layout, the content's width and height are 0.
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                StoreContactServicePpw.this.dismiss();
                show();
            }
        });
    }


    @Override
    public void show() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // The popup's right edge meets the screen edge and its bottom meets the anchor's top. With
        // a screen width of 1080, content of 300×400 and an anchor top of 1500, it lands at (780,
        // 1100).
        showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtil.getScreenWidth() - contentView.getWidth(), location[1] - contentView.getHeight());
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
