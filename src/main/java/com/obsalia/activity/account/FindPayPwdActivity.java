/*
 * Find-pay-password screen whose title-bar back and system back both finish it, reporting result
 * code 1 when the caller asked for it.
 */
package com.obsalia.activity.account;

import android.os.Bundle;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.view.titlebar.NmrTitleBar1;

/**
 * 找回支付密码
 */
public class FindPayPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pay_pwd);

        NmrTitleBar1 nmrTitleBar1 = findViewById(R.id.nmr_title_bar);
        nmrTitleBar1.setListener(() -> {
            backOperate();
        });
    }

    @Override
    public void onBackPressed() {
        backOperate();
        super.onBackPressed();
    }

    private void backOperate() {
        // Result code 1 is set only when the caller passed type 1; any other type, or a missing
        // one, finishes without setting a result.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setResult(1);
        }
        finish();
    }
}
