/*
 * A minimal title bar with a back button and a center title. The title is read once from the XML
 * attributes. A back click goes to OnTitleBarListener1 when one is set; otherwise it finishes the
 * hosting Activity.
 */
package com.obsalia.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener1;
import com.obsalia.activity.R;

/**
 * 标题栏1,只有返回和标题,没有其他功能
 */
public class NmrTitleBar1 extends FrameLayout{

    private ImageView imageView;
    private TextView textView;
    private OnTitleBarListener1 listener;

    public NmrTitleBar1(@NonNull Context context) {
        this(context, null);
    }

    public void setListener(OnTitleBarListener1 listener) {
        this.listener = listener;
    }

    public NmrTitleBar1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NmrTitleBar1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.nmrTitleBar);
        // Index 2 of the nmrTitleBar styleable is the title. If it is absent, getString returns
        // null and the TextView shows empty text.
        String title = array.getString(2);
        array.recycle();

        //加载view
        LayoutInflater.from(context).inflate(com.obberex.obsalia.R.layout.common_title_bar1, this);
        imageView = (ImageView) findViewById(com.obberex.obsalia.R.id.img_back);
        // The listener is checked on each click, so setListener may be called after construction.
        // The fallback cast requires the context to be an Activity.
        imageView.setOnClickListener(v -> {
            if(listener != null){
                listener.onLeftClick();
            }else{
                ((Activity) getContext()).finish();
            }});

        textView = (TextView) findViewById(com.obberex.obsalia.R.id.tv_center_title);
        textView.setText(title);

    }

    /**
     * This changes only the displayed text. No field keeps the title.
     */
    public void setText(String title){
        textView.setText(title);
    }
}
