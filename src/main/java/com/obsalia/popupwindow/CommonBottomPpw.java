/*
 * Shows a full-width bottom popup listing the given strings, with an optional title and a cancel
 * button. Tapping a row passes its index in the values array to the listener and then closes the
 * popup. A row whose text equals the report_topic string is drawn in red. The constructor without
 * a title leaves the title null, which hides the title view.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;

public class CommonBottomPpw extends BasePopupWindow {
    private TextView tvTitle;
    private OnItemPositionListener listener;
    private String[] values;
    private String title;

    /**
     * Both constructors store their fields before initView, because the title check and the
     * adapter read them during that call.
     */
    public CommonBottomPpw(Context context, View anchor, String[] values , String title, OnItemPositionListener listener) {
        super(context, anchor);
        this.values = values;
        this.title = title;
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    public CommonBottomPpw(Context context, View anchor, String[] values, OnItemPositionListener listener) {
        super(context, anchor);
        this.values = values;
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);

        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_common_bottom, null);
        setContentView(contentView);

        tvTitle = contentView.findViewById(R.id.tv_title);
        // A null title hides the view with GONE, so it takes no space; any non-null text, even an
        // empty string, shows it.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        ListView listView = contentView.findViewById(R.id.list_view);
        TextView textCancel = contentView.findViewById(R.id.text_cancel);
        listView.setAdapter(new CommonBottomArrayAdapter());
        textCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Inner, not static, so it reads the popup's values, listener and context directly.
     */
    class CommonBottomArrayAdapter extends ArrayAdapter<String> {
        public CommonBottomArrayAdapter() {
            super(mContext, R.layout.item_common_bottom_ppw, R.id.tv_item, values);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so rows are never reused; the
            // row layout's root is cast straight to TextView.
            View v = mLayoutInflater.inflate(R.layout.item_common_bottom_ppw, null);
            ((TextView) v).setText(values[position]);
            final String value = getItem(position);
            // Compares against the localized string at draw time, so an entry is red only if it
            // matches the current language's text exactly.
            if (value.equals(mContext.getString(R.string.report_topic))) {//举报专用字体颜色
                ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.Red_F02B2B));
            }
            // The listener gets the array index, so callers map it back to their own values; no
            // null check is made on the listener.
            v.setOnClickListener(v1 -> {
                listener.onItemPosition(position);
                dismiss();
            });
            return v;
        }
    }


    public interface OnItemPositionListener {
        void onItemPosition(int position);
    }
}
