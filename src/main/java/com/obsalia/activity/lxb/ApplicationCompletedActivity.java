/*
 * Shows a completion screen whose confirm button, title-bar left click and system back key all go
 * through back(), which stores the shared boolean "lxb_publish_project" as true and then finishes
 * the activity.
 */
package com.obsalia.activity.lxb;

import android.os.Bundle;

import com.obberex.obsalia.listener.OnTitleBarListener1;
import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.SharedUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class ApplicationCompletedActivity extends BaseNoLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxb_application_completed);

        initComponent();
    }

    public void initComponent() {
        findViewById(R.id.btn_confirm).setOnClickListener((view) -> back());

        NmrTitleBar1 titleBar1 = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar1.setListener(new OnTitleBarListener1() {
            @Override
            public void onLeftClick() {
                back();
            }
        });
    }

    private void back() {
        // The flag is written before finish(), so it is stored whichever of the three exits the
        // user takes.
        SharedUtil.setPreferBool("lxb_publish_project", true);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
        // back() has already called finish(), and the default back handling still runs after it.
        super.onBackPressed();
    }
}
