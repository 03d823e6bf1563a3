/*
 * Shows a result dialog with a success or failure image and an optional description. newInstance
 * stores the flag and text under the keys "isSuccess" and "value". onCreateView inflates with the
 * framework-supplied inflater and container, then picks the image and text from those arguments.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

public class CommonDialogFragment9 extends BaseDialogFragment {
    private View mView;

    public static final String TAG = "CommonDialogFragment9";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_dialog_fragment_layout_9, container, false);

        // getBoolean returns false when the key is absent, which selects the failure image.
        boolean isSuccess = getArguments().getBoolean("isSuccess");
        String value = getArguments().getString("value");

        TextView textView = (TextView) mView.findViewById(R.id.tv_dialog9_desc);
        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_dialog9);
        if(isSuccess) {
            imageView.setImageResource(R.mipmap.image_success1);
        } else {
            imageView.setImageResource(R.mipmap.image_fail1);
        }

        // A null or empty value leaves the text that the layout defines for tv_dialog9_desc.
        if(!TextUtils.isEmpty(value)) {
            textView.setText(value);
        }

        return mView;
    }
    public static CommonDialogFragment9 newInstance(boolean isSuccess, String value) {
        CommonDialogFragment9 commonDialogFragment9 = new CommonDialogFragment9();
        Bundle bundle = new Bundle();
        // These key literals must match the ones read in onCreateView.
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putString("value", value);
        commonDialogFragment9.setArguments(bundle);
        return commonDialogFragment9;
    }
}
