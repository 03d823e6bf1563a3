/*
 * Shows a non-cancellable publishing prompt, built as an AlertDialog with the Dialog_Fullscreen
 * style around an inflated custom layout; back and outside taps cannot close it, and its
 * acknowledge button dismisses it.
 */
package com.obsalia.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.StaticContext;

public class LxbPublishPromptDialogFragment extends BaseDialogFragment {
    public static final String TAG = "LxbPublishPromptDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment rather than the builder, since DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        setCancelable(false);
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.dialog_fragment_publish_project_prompt,
                null);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen);
        b.setView(view);
        view.findViewById(R.id.img_btn_smp_know)
                .setOnClickListener(v -> dismiss());
        return b.create();
    }

}
