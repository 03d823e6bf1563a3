/*
 * Shows the screen after an application is committed, offering two buttons that each start a
 * hometown activity and then finish the host activity. One goes to the hometown taste screen, the
 * other opens the apply screen again.
 */
package com.obsalia.fragment.applycommitsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obberex.obsalia.R;
import com.obsalia.activity.hometown.HometownTasteActivity;
import com.obsalia.activity.hometown.HometownTasteApplyActivity;
import com.obsalia.base.BaseFragment;

public class ApplyCommitSuccessFragment extends BaseFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_apply_commit_success, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initComponent runs before the super call; it only needs the view inflated in
        // onCreateView.
        initComponent();
        super.onActivityCreated(savedInstanceState);

    }

    private void initComponent() {
        Button btnReturn = (Button) view.findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(v -> {
            // Finishing the host after starting the next screen closes this success screen along
            // with its activity.
            startActivity(new Intent(baseActivity, HometownTasteActivity.class));
            baseActivity.finish();
        });
        Button btnRight = (Button) view.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(v ->{
            // The same start-then-finish order applies here, leading back to the apply screen.
            startActivity(new Intent(baseActivity, HometownTasteApplyActivity.class));
            baseActivity.finish();
        });
    }
}
