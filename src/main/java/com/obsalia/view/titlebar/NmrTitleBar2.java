/*
 * A title bar with a back button, a center title and clickable right text, built on the same
 * common_action_bar layout that NmrActionBar uses. The constructor reads color, title and right
 * text from XML, inflates the layout, then wires the back button to listener1 (or to finishing the
 * Activity) and the right text to listener2. Afterwards, the setters act directly on the child
 * views; apart from the two listeners, no state is kept.
 */
package com.obsalia.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.listener.OnTitleBarListener1;
import com.obberex.obsalia.listener.OnTitleBarListener2;

/**
 * 标题栏2, 有标题,返回,右区有文字
 */
public class NmrTitleBar2 extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    private TextView textViewRight;
    private OnTitleBarListener1 listener1;
    private OnTitleBarListener2 listener2;

    public TextView getTextViewRight() {
        return textViewRight;
    }

    public TextView getTitleText() {
        return textView;
    }

    public NmrTitleBar2(@NonNull Context context) {
        this(context, null);
    }

    public void setListener1(OnTitleBarListener1 listener1) {
        this.listener1 = listener1;
    }

    public void setListener2(OnTitleBarListener2 listener2) {
        this.listener2 = listener2;
    }

    public NmrTitleBar2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NmrTitleBar2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String title = "";
        String rightText = "";
        // This is the default right-text color, replaced only when attribute 0 is present in XML.
        int textColor = ContextCompat.getColor(context, R.color.Black_333333);
        TypedArray array = context.obtainStyledAttributes(attrs, com.obsalia.activity.R.styleable.nmrTitleBar);
        // getIndexCount counts only the attributes actually set in XML, so the loop visits just
        // those, and the switch skips every index other than 0, 2 and 3. For example, XML that
        // sets only the title gives n = 1 and attr = 2, so the color and right text keep their
        // defaults.
        int n = array.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 0:
                    // The attribute's integer value is used directly as the right text's color.
                    textColor = array.getInt(attr, R.color.Black_333333);
                    break;
                case 2:
                    title = array.getString(attr);
                    break;
                case 3:
                    rightText = array.getString(attr);
                    break;
            }
        }
        array.recycle();
        //加载view
        LayoutInflater.from(context).inflate(R.layout.common_action_bar, this);

        imageView = (ImageView) findViewById(R.id.img_back);
        imageView.setOnClickListener(v -> {
            if (listener1 != null) {
                listener1.onLeftClick();
            } else {
                ((Activity) getContext()).finish();
            }
        });

        textView = (TextView) findViewById(R.id.tv_center_title);
        textView.setText(title);

        textViewRight = (TextView) findViewById(R.id.tv_right_title);
        textViewRight.setText(rightText);
        //设置右边颜色
        textViewRight.setTextColor(textColor);
        // A right click has no fallback; without listener2 it does nothing.
        textViewRight.setOnClickListener(v -> {
            if (listener2 != null) {
                listener2.onRightClick();
            }
        });
    }

    public void setText(String title) {
        textView.setText(title);
    }

    public void setTextColor(int color) {
        textViewRight.setTextColor(color);
    }

    public void setRightText(String rightDesc) {
        textViewRight.setText(rightDesc);
    }

    /**
     * A disabled TextView does not fire its click listener, so disabling it also stops listener2
     * from being called.
     */
    public void setRightTextViewEnable(boolean enable) {
        textViewRight.setEnabled(enable);
    }

    public void setRightVisible(boolean isVisibility) {
        if(isVisibility){
            textViewRight.setVisibility(VISIBLE);
        }else{
            // GONE also frees the right text's space in the layout, not just its drawing.
            textViewRight.setVisibility(GONE);
        }
    }

}
