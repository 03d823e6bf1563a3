/*
 * Shows a one-button prompt as a full-screen styled AlertDialog: onCreateDialog inflates the
 * prompt layout, hands it to the builder and wires its button to dismiss.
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

public class TopicPublishPromptDialogFragment extends BaseDialogFragment {

    public static final String TAG = "TopicPublishPromptDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancel turned off, back presses and outside taps are ignored, so the button wired
        // below is the only way to close the prompt.
        setCancelable(false);
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.dialog_fragment_publish_topic_prompt, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen);
        builder.setView(view);
        view.findViewById(R.id.img_btn_smp_know).setOnClickListener(v -> dismiss());
        return builder.create();
    }
}
