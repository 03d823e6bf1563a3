/*
 * Shows a message dialog with a title, a body and one confirm button that only dismisses it.
 * newInstance stores both strings in the fragment's arguments Bundle, and onCreateView reads them
 * back. Because of this the text is kept when the system recreates the fragment.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

public class CommonDialogFragment10 extends BaseDialogFragment {

    public static final String TAG = "CommonDialogFragment10";
    private View mView;

    public static CommonDialogFragment10 newInstance(String title, String value) {
        CommonDialogFragment10 mFragment = new CommonDialogFragment10();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("value", value);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_dialog_fragment_layout_10, container, false);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_dialog10_title);
        TextView tvMessage = (TextView) mView.findViewById(R.id.tv_dialog10_message);
        Button btnConfirm = (Button) mView.findViewById(R.id.btn_confirm);

        // Needs the arguments set by newInstance; a key absent from them yields null, which
        // setText shows as empty text.
        String title = getArguments().getString("title");
        String value = getArguments().getString("value");

        tvTitle.setText(title);
        tvMessage.setText(value);
        btnConfirm.setOnClickListener((View v) -> {
            dismiss();
        });
        return mView;
    }

}
