/*
 * Inflates the invite-member dialog layout and makes its close image button dismiss the dialog.
 * Nothing is read from arguments or reported back to the host.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;

/**
 * 邀请好友页面
 */

public class HomeCircleInviteMemberDialogFragment extends BaseDialogFragment {
    public final static String TAG = HomeCircleInviteMemberDialogFragment.class.getSimpleName();

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is attached before the view is returned, so the close button works from the
        // first display.
        mRootView = inflater.inflate(R.layout.dialog_fragment_home_circle_invite_member, container, false);
        mRootView.findViewById(R.id.image_btn_close)
                .setOnClickListener(v -> dismiss());
        return mRootView;
    }
}
