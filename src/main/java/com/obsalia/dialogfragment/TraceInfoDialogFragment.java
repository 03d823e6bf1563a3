/*
 * Displays a name, a trace code and a QR image in a dialog with a close button. getInstance packs
 * the three strings into the fragment arguments, and onCreateView inflates the layout and calls
 * initView, which reads them back, fills the views and starts the image load.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.CommonUtil;

public class TraceInfoDialogFragment extends BaseDialogFragment {

    public static final String TAG = "TraceInfoDialogFragment";

    private ImageView ivClose;
    private TextView tvProjectName;
    private TextView tvProjectTraceCode;
    private ImageView ivQrCode;

    /**
     * Values go into the arguments under the keys name, code and url, which initView reads by the
     * same literals, so renaming a key on one side only leaves that view empty; arguments also
     * come back when the system recreates the fragment.
     */
    public static TraceInfoDialogFragment getInstance(String name, String traceCode, String qrCodeUrl) {
        TraceInfoDialogFragment dialogFragment = new TraceInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("code", traceCode);
        bundle.putString("url", qrCodeUrl);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_trace_info, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Needs the fragment to have been built by getInstance: with no arguments set,
        // getArguments returns null and this line throws.
        String name = getArguments().getString("name");
        String traceCode = getArguments().getString("code");
        String qrCodeUrl = getArguments().getString("url");

        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
        tvProjectTraceCode = (TextView) view.findViewById(R.id.tv_project_trace_code);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);

        tvProjectName.setText(name);
        // String concatenation turns a null trace code into the text null after the label.
        tvProjectTraceCode.setText("溯源编码：" + traceCode);
        CommonUtil.loadImageRoot(getActivity(),ivQrCode, qrCodeUrl);
        ivClose.setOnClickListener(v -> dismiss());
    }
}
