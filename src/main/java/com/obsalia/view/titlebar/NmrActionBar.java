/*
 * A title bar that inflates a shared layout and fills a back button, a center title and one
 * right-side control, either text or an icon, from XML attributes. Attribute values are copied
 * into fields, then initView pushes those fields into the views and wires the clicks. The
 * show-flag setters re-run initView, while the text setters write to both the field and the view.
 * Clicks go to an optional OnActionBarListener that is looked up at click time, so it can be set
 * after inflation.
 */
package com.obsalia.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnActionBarListener;
import com.obsalia.activity.R;

public class NmrActionBar extends FrameLayout{

    private ImageView ivBack;//返回图标
    private TextView tvTitle;//标题文字
    private TextView tvRightTitle;
    private ImageView ivRightIcon1;

    private String centerTitle;
    private String rightTitle;
    private int color;
    private boolean isShowRightImages;
    private boolean isShowRightTitle;
    private int rightIconImage1;
    private OnActionBarListener actionBarListener;

    public NmrActionBar(@NonNull Context context) {
        this(context, null);
    }

    public NmrActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NmrActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their position in the nmrActionBar styleable: 0 is the text
        // color, 1 the center title, 2 the right title, 3 the right icon, 4 the show-icon flag
        // (default false) and 5 the show-text flag (default true).
        TypedArray array= context.obtainStyledAttributes(attrs, R.styleable.nmrActionBar);
        centerTitle = array.getString(1);
        rightTitle = array.getString(2);
        color = array.getColor(0, getResources().getColor(com.obberex.obsalia.R.color.Black_333333));
        boolean hasColor = array.hasValue(0);
        isShowRightImages = array.getBoolean(4, false);
        isShowRightTitle = array.getBoolean(5, true);
        rightIconImage1 = array.getResourceId(3, 0);
        array.recycle();

        LayoutInflater.from(context).inflate(com.obberex.obsalia.R.layout.common_action_bar, this);
        ivBack = (ImageView) findViewById(com.obberex.obsalia.R.id.img_back);
        tvTitle = (TextView) findViewById(com.obberex.obsalia.R.id.tv_center_title);
        tvRightTitle = (TextView) findViewById(com.obberex.obsalia.R.id.tv_right_title);
        ivRightIcon1 = (ImageView) findViewById(com.obberex.obsalia.R.id.img_right_icon);
        // The color is applied only when the attribute was actually given. Otherwise both text
        // views keep whatever color the layout sets.
        if(hasColor){
            tvTitle.setTextColor(color);
            tvRightTitle.setTextColor(color);
        }

        initView();
    }

    private void initView() {
        // With no listener, the back button finishes the host. This casts the view's context to
        // Activity, so the bar must be inflated with an Activity context.
        ivBack.setOnClickListener(v -> {
            if(actionBarListener != null){
                actionBarListener.onLeftBackClick();
            }else{
                ((Activity) getContext()).finish();
            }});
        tvTitle.setText(centerTitle);
        tvRightTitle.setText(rightTitle);
        // A branch runs only when exactly one flag is true. The defaults (icon false, text true)
        // pick the text branch. Calling setShowRightImages(true) alone makes both flags true, so
        // neither branch runs and visibilities stay as they were until setShowRightTitle(false) is
        // also called.
        if(isShowRightImages && !isShowRightTitle){
            ivRightIcon1.setVisibility(VISIBLE);
            tvRightTitle.setVisibility(GONE);
            // A resource id of 0 means no icon was given, so the image stays hidden even in icon
            // mode.
            if(rightIconImage1 != 0){
                ivRightIcon1.setImageResource(rightIconImage1);
            }else{
                ivRightIcon1.setVisibility(GONE);
            }
            // setOnClickListener replaces the previous listener, so repeated initView calls do not
            // stack handlers.
            ivRightIcon1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(actionBarListener != null){
                        actionBarListener.onRightIcon1Click();
                    }
                }
            });

        }else if(isShowRightTitle && !isShowRightImages){
            ivRightIcon1.setVisibility(GONE);
            tvRightTitle.setVisibility(VISIBLE);
            tvRightTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(actionBarListener != null){
                        actionBarListener.onRightTextViewClick();
                    }
                }
            });

        }

    }

    /**
     * These getters expose the child views for changes the setters do not cover.
     */
    public TextView getCenterTextView(){
        return tvTitle;
    }

    public TextView getRightTextView(){
        return tvRightTitle;
    }

    public ImageView getIvRightIcon(){
        return ivRightIcon1;
    }

    public void setCenterTitle(String centerTitle) {
        // The title is also stored in the field, because a later initView call re-sets the text
        // from the field and would otherwise bring back the XML title.
        this.centerTitle = centerTitle;
        tvTitle.setText(this.centerTitle);
    }

    public void setRightTitle(String rightDesc) {
        rightTitle = rightDesc;
        tvRightTitle.setText(rightTitle);
    }

    public void setShowRightImages(boolean showRightImages) {
        isShowRightImages = showRightImages;
        initView();
    }

    public void setShowRightTitle(boolean showRightTitle) {
        isShowRightTitle = showRightTitle;
        initView();
    }

    public void setRightIconImage1(int rightIconImage1) {
        // The icon is only stored here. It reaches the view on the next initView call, which
        // setShowRightImages or setShowRightTitle triggers.
        this.rightIconImage1 = rightIconImage1;

    }

    public void setActionBarListenter(OnActionBarListener onActionBarListenter){
        this.actionBarListener = onActionBarListenter;
    }

}
