package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.StaticContext;

/**
 * 两个按钮的dialogFragment
 */
public class CommonDialogFragment3 extends BaseDialogFragment {
    public static final String TAG = "CommonDialogFragment3";

    Nmr_Common_Entity1 entity;
    private SpannableStringBuilder style;

    OnDoubleButtonClickListener onDoubleButtonClickListener;

    public void setOnDoubleButtonClickListener(OnDoubleButtonClickListener onDoubleButtonClickListener) {
        this.onDoubleButtonClickListener = onDoubleButtonClickListener;
    }

    public void setEntity(Nmr_Common_Entity1 entity){
        this.entity = entity;
    }

    public static CommonDialogFragment3 newInstance(OnDoubleButtonClickListener onDoubleButtonClickListener,
            Nmr_Common_Entity1 entity){
        CommonDialogFragment3 fragment3 = new CommonDialogFragment3();
        fragment3.setOnDoubleButtonClickListener(onDoubleButtonClickListener);
        fragment3.setEntity(entity);
        return fragment3;
    }

    /**内容需要彩色的用此方法创建dialog*/
    public static CommonDialogFragment3 newInstance2(OnDoubleButtonClickListener onDoubleButtonClickListener,
            Nmr_Common_Entity1 entity,SpannableStringBuilder style){
        CommonDialogFragment3 fragment3 = new CommonDialogFragment3();
        fragment3.setOnDoubleButtonClickListener(onDoubleButtonClickListener);
        fragment3.setEntity(entity);
        fragment3.setTextStyle(style);
        return fragment3;
    }

    private void setTextStyle(SpannableStringBuilder style){
        this.style = style;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {

        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_3,null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        Button tvLeft = (Button) view.findViewById(R.id.negativeButton);
        Button tvRight = (Button) view.findViewById(R.id.positiveButton);

        tvTitle.setText(entity.getTitle());
        if (style == null){
            tvContent.setText(entity.getContent());
        }else {
            tvContent.setText(style);
        }

        tvLeft.setText(entity.getBtnText1());
        tvRight.setText(entity.getBtnText2());

        tvLeft.setOnClickListener(v -> {if (onDoubleButtonClickListener != null) onDoubleButtonClickListener.onCancel();dismiss();});

        tvRight.setOnClickListener(v -> {if (onDoubleButtonClickListener != null) onDoubleButtonClickListener.onSure();dismiss();});
        return view;
    }

}
