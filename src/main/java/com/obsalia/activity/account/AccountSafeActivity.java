/*
 * Account security screen with two entries: one opens the login-password change screen and the
 * other opens the pay-password screen in either change or set mode.
 */
package com.obsalia.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsalia.activity.ChangePasswordActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.util.SharedUtil;

/**
 * 账户安全
 */
public class AccountSafeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);

        findViewById(R.id.layout_login_pwd).setOnClickListener(v -> {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        });

        findViewById(R.id.layout_pay_pwd).setOnClickListener(v -> {
            // Reads the member stored under NMR_MEMBER. A pay-password flag of "1" opens the
            // change flow; any other value, including null, opens the set flow.
            String memberPayPassword = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class).getMemberPayPassword();
            if ("1".equals(memberPayPassword)) {
                PayPwdActivity.actionStart(PayPwdActivity.PwdType.CHANGE.name());// 更改支付密码
            } else {
                PayPwdActivity.actionStart(PayPwdActivity.PwdType.SET.name());// 设置支付密码
            }
        });
    }

}
