package com.obsalia.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;

/**
 * Shown after the share material was saved: the text is on the clipboard and the pictures are in
 * the album. One button closes it, the other opens WeChat to share them there.
 */
public class CommonDialogFragment12 extends BaseDialogFragment {

    public static final String TAG = "CommonDialogFragment12";

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static CommonDialogFragment12 newInstance() {
        return new CommonDialogFragment12();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_fragment_layout_12, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_open_wechat).setOnClickListener(v -> {
            Intent intent = CommonUtil.isInstall(WECHAT_PACKAGE)
                    ? getActivity().getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE) : null;
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                AppToast.showToast(getString(R.string.install_wechat_first));
            }
            dismissAllowingStateLoss();
        });
        return view;
    }
}
