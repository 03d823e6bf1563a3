/*
 * Shows a non-cancelable version-update dialog: a title and two buttons from Nmr_Common_Entity1,
 * plus the upgrade notes from Nmr_UpdateApk listed one per row. Both objects travel in the
 * arguments bundle, while the OnDoubleButtonClickListener is a plain field checked for null on
 * each click. An area code of "2" hides the left button, leaving only the positive one.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

/**
 * App版本更新通用Fragment
 */
public class CommonDialogFragment4 extends BaseDialogFragment {
    public static final String TAG = "CommonDialogFragment4";
    Nmr_Common_Entity1 entity;
    /**
     * Not saved in the bundle, so it is null after the system recreates the fragment. The click
     * handlers guard against that.
     */
    OnDoubleButtonClickListener onDoubleButtonClickListener;
    Nmr_UpdateApk nmrUpdateApk;

    public void setOnDoubleButtonClickListener(OnDoubleButtonClickListener onDoubleButtonClickListener) {
        this.onDoubleButtonClickListener = onDoubleButtonClickListener;
    }

    /**
     * The entity and the update info travel in the arguments bundle, so they survive the system
     * recreating the fragment.
     */
    public void setEntity(Nmr_Common_Entity1 entity){
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
    }

    public void setNmrUpdateApk(Nmr_UpdateApk nmrUpdateApk) {
        // Writes into the bundle created by setEntity, which is why newInstance calls setEntity
        // first. Called earlier, getArguments would have no bundle to write into.
        getArguments().putSerializable("nmrUpdateApk", nmrUpdateApk);
    }

    public static CommonDialogFragment4 newInstance(OnDoubleButtonClickListener onDoubleButtonClickListener,
            Nmr_Common_Entity1 entity,Nmr_UpdateApk nmrUpdateApk){
        CommonDialogFragment4 fragment4 = new CommonDialogFragment4();
        fragment4.setOnDoubleButtonClickListener(onDoubleButtonClickListener);
        fragment4.setEntity(entity);
        fragment4.setNmrUpdateApk(nmrUpdateApk);
        return fragment4;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        // Set on every view creation, so back and outside taps never close the dialog; only the
        // two buttons do.
        setCancelable(false);

        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_4,null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView listView = (ListView) view.findViewById(R.id.list_view);

        Button tvLeft = (Button) view.findViewById(R.id.negativeButton);
        Button tvRight = (Button) view.findViewById(R.id.positiveButton);

        entity = (Nmr_Common_Entity1) getArguments().getSerializable("entity");
        nmrUpdateApk = (Nmr_UpdateApk) getArguments().getSerializable("nmrUpdateApk");
        tvTitle.setText(entity.getTitle());

        tvLeft.setText(entity.getBtnText1());
        tvRight.setText(entity.getBtnText2());

        tvLeft.setOnClickListener(v -> {if (onDoubleButtonClickListener != null) onDoubleButtonClickListener.onCancel();dismiss();});
        tvRight.setOnClickListener(v -> {if (onDoubleButtonClickListener != null) onDoubleButtonClickListener.onSure();dismiss();});

        // With no update info, the dialog shows both buttons and an empty list.
        if (nmrUpdateApk != null){
            // Compared with equals on the constant, so a null area code simply keeps the left
            // button visible.
            if ("2".equals(nmrUpdateApk.getArea_code())){
                tvLeft.setVisibility(View.GONE);
            }

            if ((StrUtil.isNotBlank(nmrUpdateApk.getUpgrade_tips()))){
                // The Java literal becomes the regex \\\\n, which matches two backslash characters
                // followed by n in the text. For example, "a\\nb" with those two backslashes
                // produces the rows "a" and "b". A real newline character does not split.
                String[] values = nmrUpdateApk.getUpgrade_tips().split("\\\\\\\\n");

                // Each fragment becomes one row rendered by the tv_item TextView inside
                // common_item_textview.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(StaticContext.CONTEXT,R.layout.common_item_textview,R.id.tv_item,values);
                listView.setAdapter(adapter);
            }
        }

        return view;
    }
}
