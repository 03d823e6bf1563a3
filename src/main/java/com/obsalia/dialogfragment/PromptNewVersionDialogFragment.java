/*
 * Non-cancelable update prompt that shows a version title, a list of upgrade notes and two
 * buttons. Each button forwards to an OnDoubleButtonClickListener and then closes the dialog.
 * newInstance stores the listener and both entities, and onCreateView builds the whole UI from
 * them. When the update record marks a forced update, the cancel button is hidden so only the
 * confirm path remains.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.StrUtil;

/**
 * Description：新版本更新提示
 */


public class PromptNewVersionDialogFragment extends BaseDialogFragment {

    public static final String TAG = "PromptNewVersionDialogFragment";
    OnDoubleButtonClickListener onDoubleButtonClickListener;
    Nmr_Common_Entity1 entity;
    Nmr_UpdateApk nmrUpdateApk;

    public PromptNewVersionDialogFragment() {
    }

    public void setOnDoubleButtonClickListener(OnDoubleButtonClickListener onDoubleButtonClickListener) {
        this.onDoubleButtonClickListener = onDoubleButtonClickListener;
    }

    public void setEntity(Nmr_Common_Entity1 entity) {
        this.entity = entity;
    }

    public void setNmrUpdateApk(Nmr_UpdateApk nmrUpdateApk) {
        this.nmrUpdateApk = nmrUpdateApk;
    }

    public static PromptNewVersionDialogFragment newInstance(OnDoubleButtonClickListener onDoubleButtonClickListener, Nmr_Common_Entity1 entity, Nmr_UpdateApk nmrUpdateApk) {
        PromptNewVersionDialogFragment dialogFragment = new PromptNewVersionDialogFragment();
        dialogFragment.setOnDoubleButtonClickListener(onDoubleButtonClickListener);
        dialogFragment.setEntity(entity);
        dialogFragment.setNmrUpdateApk(nmrUpdateApk);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set during view creation; back press and outside touches cannot close the prompt, so the
        // buttons are the only exits.
        setCancelable(false);
        // Inflated without a parent, so the root's layout attributes from the XML are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_prompt_new_version, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ListView listView = view.findViewById(R.id.list_view);
        ImageButton tvLeft = view.findViewById(R.id.negativeButton);
        Button tvRight = view.findViewById(R.id.positiveButton);
        if (nmrUpdateApk != null) {
            // The title is the version code followed by a fixed Chinese suffix that reads as
            // version update.
            tvTitle.setText(nmrUpdateApk.getVersion_code() + "版本更新：");
        }
        // The listener is called without a null check, so newInstance must receive a non-null one
        // or a tap throws.
        tvLeft.setOnClickListener(v -> {
            onDoubleButtonClickListener.onCancel();
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            onDoubleButtonClickListener.onSure();
            dismiss();
        });

        if (nmrUpdateApk != null) {
            // Area code "2" marks a forced update, which hides the cancel button; with the dialog
            // also non-cancelable, the user can only confirm.
            if ("2".equals(nmrUpdateApk.getArea_code())) {//强制更新
                tvLeft.setVisibility(View.GONE);
            }

            // When the tips are blank, the list gets no adapter and stays empty.
            if (StrUtil.isNotBlank(nmrUpdateApk.getUpgrade_tips())) {
                // The pattern matches two literal backslash characters followed by n, not a real
                // newline. Example: tips reading A, two backslashes, n, B split into the rows A
                // and B, each shown through the common_item_textview_4 layout.
                String[] values = nmrUpdateApk.getUpgrade_tips().split("\\\\\\\\n");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.common_item_textview_4, R.id.tv_item, values);
                listView.setAdapter(adapter);
            }
        }

        return view;
    }
}
