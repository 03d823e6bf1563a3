/*
 * Shows a two-button dialog whose title, body and button labels come from a serializable
 * Nmr_Common_Entity1 held in the arguments. newInstance2 also stores a styled body in the same
 * bundle, and that body replaces the entity's plain content when present. Each button calls the
 * optional OnDoubleButtonClickListener, onCancel on the left and onSure on the right, and then
 * dismisses.
 */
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
    private CharSequence style;

    /**
     * Held only in this field and not in the bundle, so after the system recreates the fragment it
     * is null. The click handlers check for that before calling it.
     */
    OnDoubleButtonClickListener onDoubleButtonClickListener;

    public void setOnDoubleButtonClickListener(OnDoubleButtonClickListener onDoubleButtonClickListener) {
        this.onDoubleButtonClickListener = onDoubleButtonClickListener;
    }

    /**
     * The entity, and the style set by newInstance2, travel in the arguments bundle, so they
     * survive the system recreating the fragment.
     */
    public void setEntity(Nmr_Common_Entity1 entity){
        // Replaces any existing arguments with a fresh bundle, so it must run before setTextStyle.
        // The opposite order would either find no arguments or discard the stored style.
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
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
        // Adds the styled body to the bundle that setEntity has just created.
        fragment3.setTextStyle(style);
        return fragment3;
    }

    private void setTextStyle(SpannableStringBuilder style){
        getArguments().putCharSequence("style", style);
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

        entity = (Nmr_Common_Entity1) getArguments().getSerializable("entity");
        // Null when the dialog was built with newInstance, which selects the entity's plain
        // content below.
        style = getArguments().getCharSequence("style");
        tvTitle.setText(entity.getTitle());
        if (style == null){
            tvContent.setText(entity.getContent());
        }else {
            tvContent.setText(style);
        }

        tvLeft.setText(entity.getBtnText1());
        tvRight.setText(entity.getBtnText2());

        // The listener runs before dismiss, so it sees the dialog still attached. Without a
        // listener, the tap only closes the dialog.
        tvLeft.setOnClickListener(v -> {if (onDoubleButtonClickListener != null) onDoubleButtonClickListener.onCancel();dismiss();});

        tvRight.setOnClickListener(v -> {if (onDoubleButtonClickListener != null) onDoubleButtonClickListener.onSure();dismiss();});
        return view;
    }

}
