/*
 * A row made of an icon and a label. Its text, its unchecked icon and its initial checked state
 * come from the PermissionItemView styleable attributes. setChecked switches between two looks: a
 * green background with a fixed icon and white text, or a white background with the attribute icon
 * and grey text. setChecked only restyles the views and does not write the isChecked field.
 */
package com.obsalia.view.program;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.zhy.autolayout.AutoLinearLayout;

public class PermissionItemView extends AutoLinearLayout {
    private ImageView imageView;
    private TextView textView;
    private boolean isChecked;
    private String text;
    private int src;
    private View rootView;

    public PermissionItemView(Context context) {
        this(context, null);
    }

    public PermissionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.program_permission_item, this, true);
        imageView = (ImageView) findViewById(R.id.iv);
        textView = (TextView) findViewById(R.id.tv);
        // The styleable is taken from a different R class than the layout and drawables. The
        // indices read below depend on the order of its attributes, so reordering them in the
        // declaration would change which value each read returns.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.obsalia.activity.R.styleable.PermissionItemView);
        // attribute indices: 0 = src, 1 = text, 2 = isChecked
        isChecked = ta.getBoolean(2, false);
        text = ta.getString(1);
        // Without an src attribute, the launcher icon is shown in the unchecked state.
        src = ta.getResourceId(0, R.drawable.ic_launcher);
        ta.recycle();

        textView.setText(text);

        // The initial look is applied only after src has been read, because the unchecked branch
        // displays src.
        setChecked(isChecked);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            setBackgroundResource(R.drawable.shape_green_corner_11);
            imageView.setImageResource(R.mipmap.yikaitong);
            textView.setTextColor(getResources().getColor(R.color.White_FFFFFF));
        } else {
            setBackgroundResource(R.drawable.btn_shape_white_corner1);
            imageView.setImageResource(src);
            textView.setTextColor(getResources().getColor(R.color.Green_737373));
        }
    }
}
