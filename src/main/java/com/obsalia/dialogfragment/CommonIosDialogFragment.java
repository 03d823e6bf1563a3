/*
 * Shows an alert dialog with an optional title, an optional message and one button that closes it.
 * newInstance stores the three strings in the argument Bundle. onCreateView looks up the views,
 * collapses the title or message when its string is null or empty, and keeps the layout's own
 * button label when no button text is given.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

public class CommonIosDialogFragment extends BaseDialogFragment {

    private View mView;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnSingle;

    public static final String TAG = "CommonIosDialogFragment";

    public CommonIosDialogFragment() {
    }

    public static CommonIosDialogFragment newInstance(String title, String message, String singleButtonText) {

        CommonIosDialogFragment fragment = new CommonIosDialogFragment();
        
        // 传递参数
        Bundle args = new Bundle();
        // The keys "title", "message" and "singleButtonText" must match the reads in onCreateView;
        // passing null for any of them is treated the same as an empty string.
        args.putString("title", title);
        args.putString("message", message);
        args.putString("singleButtonText", singleButtonText);
        fragment.setArguments(args);

        // 返回实例
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局资源文件
        mView = inflater.inflate(R.layout.dialog_fragment_common_ios, container, false);

        // 实例化视图对象
        mTvTitle = (TextView) mView.findViewById(R.id.tv_dialog_title);
        mTvMessage = (TextView) mView.findViewById(R.id.tv_dialog_message);
        mBtnSingle = (Button) mView.findViewById(R.id.btn_dialog_single);

        // 设置提示框对象的标题&提示内容&单个操作按钮描述
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String singleButtonText = getArguments().getString("singleButtonText");

        // Both branches set visibility explicitly, so the result does not depend on the layout
        // default; GONE also drops the space the view would take.
        if(!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(message)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }

        // For example, with null here the button keeps its layout label but still closes the
        // dialog, because the listener is attached regardless.
        if(!TextUtils.isEmpty(singleButtonText)) {
            mBtnSingle.setText(singleButtonText);
        }

        mBtnSingle.setOnClickListener((v) -> dismiss());
        
        return mView;
    }
}
