/*
 * Shows a rule-description dialog whose only control, tv_i_kown, closes it. The layout is inflated
 * from the static application context with no parent, so root layout parameters from the XML are
 * not applied.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.StaticContext;

public class CommonDialogFragment13 extends BaseDialogFragment {
    public static final String TAG = "CommonDialogFragment13";

    public static CommonDialogFragment13 newInstance(){
        CommonDialogFragment13 fragment13 = new CommonDialogFragment13();
        return fragment13;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {

        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.activity_common_rule_dialog,null);
        TextView tvIKown = (TextView) view.findViewById(R.id.tv_i_kown);
        tvIKown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This variant does not throw if the activity state has already been saved, so a
                // tap arriving after onSaveInstanceState still closes the dialog.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
