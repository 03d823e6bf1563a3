/*
 * Builds an alert dialog in the Dialog_Fullscreen style that the user cannot cancel, around a
 * prompt layout whose one wired button dismisses it.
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

public class SmpPromptDialogFragment extends BaseDialogFragment {

    public static final String TAG = "SmpPromptDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setCancelable(false);

        // Inflated with a null parent, so attributes on the layout's root that need a parent, such
        // as its layout parameters, are not applied.
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.dialog_fragment_smp_prompt, null);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen);

        b.setView(view);

        view.findViewById(R.id.img_btn_smp_know).setOnClickListener(v -> dismiss());

        return b.create();
    }


}
