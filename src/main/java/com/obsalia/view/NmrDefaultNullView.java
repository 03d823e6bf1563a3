/*
 * An empty-state panel: a LinearLayout that inflates a layout holding an image, a description text
 * and a button, takes its initial description, button text and button visibility from XML
 * attributes, and passes button clicks to an optional listener. Each setter stores its value and
 * then reruns initView, which reapplies all of the stored state, so the setters can be called in
 * any order after construction.
 */
package com.obsalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

/**
 * 默认状态空page
 */
public class NmrDefaultNullView extends LinearLayout {

    private ImageView mIvCenterNullView;
    private TextView mTvDefaultDesc;
    private Button mBtnGoShopping;

    private OnButtonClickListener onListener;

    private String defaultText;
    private String buttonText;
    private boolean mShowButton;

    public NmrDefaultNullView(Context context) {
        this(context, null);
    }

    public NmrDefaultNullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NmrDefaultNullView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        //加载styleables里面对应的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NmrDefaultNullView);
        // Attributes are read by their index in the styleable array (0, 3 and 2); a missing string
        // attribute gives null, and a missing boolean leaves the button hidden.
        defaultText = ta.getString(0);
        buttonText = ta.getString(3);
        mShowButton = ta.getBoolean(2, false);
        // The TypedArray goes back to the pool here, so all reads from it must happen above this
        // line.
        ta.recycle();

        //将布局文件加载进来
        LayoutInflater.from(context).inflate(com.obberex.obsalia.R.layout.common_default_null_layout, this);
        // These lookups search the layout that was just inflated into this view, so they must stay
        // after the inflate call.
        mIvCenterNullView = (ImageView) findViewById(com.obberex.obsalia.R.id.image_default_view);
        mTvDefaultDesc = (TextView) findViewById(com.obberex.obsalia.R.id.tv_default_text);
        mBtnGoShopping = (Button) findViewById(com.obberex.obsalia.R.id.btn_go_shopping);
        // initView reads the three child views and the attribute values, so it can only run once
        // both are assigned.
        initView();
    }

    private void initView() {
        mBtnGoShopping.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so clicks before a listener is set
                // do nothing.
                if(onListener != null){
                    onListener.onButtonClick();
                }
            }
        });

        mTvDefaultDesc.setText(defaultText);

        // Button text is applied only when the button is shown; while hidden, buttonText is kept
        // and appears after a later setShowButton(true).
        if(mShowButton){
            mBtnGoShopping.setVisibility(View.VISIBLE);
            mBtnGoShopping.setText(buttonText);
        } else {
            mBtnGoShopping.setVisibility(View.GONE);
        }

        this.invalidate();
    }

    /**
     * This does not rerun initView, because the click handler already reads the field each time.
     */
    public void setButtonClickListener(OnButtonClickListener listener) {
        this.onListener = listener;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        initView();
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        initView();
    }

    public void setShowButton(boolean showButton) {
        mShowButton = showButton;
        initView();
    }

    public interface OnButtonClickListener{
        public void onButtonClick();
    }

}
