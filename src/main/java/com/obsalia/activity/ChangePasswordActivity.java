/*
 * Drives a phone-based password reset screen in two stages. First, a valid-length phone number
 * triggers a lookup whose result is handed to a separate verification screen. Only that screen's
 * approved result, delivered back through onActivityResult, locks the code button and starts the
 * countdown. Second, verifyData checks the form and, if every check passes, loadData posts it. The
 * reply comes back through update, which is the only place the screen leaves for login.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Resets the password by phone. A code request goes through the image-check screen, and the
 * countdown starts only after that screen reports success. Finish posts task POST_UPDATE_PWD_WHAT,
 * and on success the user is sent back to login.
 */
public class ChangePasswordActivity extends BaseNoLoadingActivity {

    /**
     * The phone field feeds both the code request and the final post. The two password fields must
     * match exactly before anything is sent.
     */
    private ClearEditText etPhoneNumber, etVerifyCode, etNewPassword, etVerifyNewPassword;
    private TextView tvGetVerifyCode;
    private Button btnFinish;
    /**
     * Stays null until the verification screen reports success, so onDestroy has to null-check it
     * before cancelling.
     */
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initComponent();
    }

    /**
     * Wires the back arrow, the finish button (form check then post) and the get-code label
     * (length check then code request).
     */
    private void initComponent() {
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.change_password));
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etVerifyCode = findViewById(R.id.et_verify_code);
        tvGetVerifyCode = findViewById(R.id.tv_get_verify_code);

        etNewPassword = findViewById(R.id.et_new_password);
        etVerifyNewPassword = findViewById(R.id.et_verify_new_password);

        btnFinish = findViewById(R.id.btn_finish);

        btnFinish.setOnClickListener(v -> verifyData());

        tvGetVerifyCode.setOnClickListener(v -> {
            // Only the raw length is tested, before trimming, so "13800000000" passes while a
            // 10-digit number or an 11-character entry with a space still reaches or fails this
            // check by count alone.
            if (etPhoneNumber.getText() != null && etPhoneNumber.getText().toString().length() == 11) {
                getSms();
            } else {
                AppToast.showToast(getResources().getString(R.string.phone_number_wrong));
            }

        });
    }

    /**
     * Sends the trimmed phone number; the response object itself, not just the number, is what the
     * verification screen needs.
     */
    private void getSms() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", etPhoneNumber.getText().toString().trim());
        // The task LOGIN_VALIDATA_IMG response goes to the image-check screen as the "phone" extra
        // with type "40". Its result comes back under request code 2051 in onActivityResult.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class,
                UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, feed -> {
                    NmrImgVerificationBean data = (NmrImgVerificationBean) feed;
                    Intent intent = new Intent(this, LoginImgVerificationActivity.class);
                    intent.putExtra("phone", data);
                    intent.putExtra("type", "40");
                    intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                    startActivityForResult(intent, 2051);
                });
    }

    /**
     * Network callback keyed by task id; any other task id is ignored.
     */
    @Override
    public void update(int whichTask, BaseFeed resultInfo) {
        switch (whichTask) {
            case UrlUtil.POST_UPDATE_PWD_WHAT:
                if (resultInfo != null) {
                    // The server message is shown whether or not the reset succeeded, so failures
                    // reach the user here too.
                    AppToast.showToast(resultInfo.getInfo());
                    if (resultInfo.isFlag()) {
                        // Stored data is cleared before opening login, and this screen finishes so
                        // Back cannot return to the old form.
                        SharedUtil.clearData();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取验证码, 定时器
     */
    private void timeStart() {
        // Each tick rewrites the label with whole seconds, e.g. 59000 ms left gives 59. onFinish
        // restores the original text and colour and re-enables the label so a new code can be
        // requested.
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long time) {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.try_again_get_code) + time / 1000 + getString(R.string.sec));
                }
            }

            @Override
            public void onFinish() {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.get_sms_code));
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(ChangePasswordActivity.this,
                            R.color.Green_00A653_80));
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast. The match test
     * compares the untrimmed strings, so a trailing space makes otherwise equal passwords differ.
     */
    private void verifyData() {
        if (StrUtil.isBlank(etPhoneNumber.getText().toString())) {
            AppToast.showToast(getString(R.string.phone_number_not_empty));
            return;
        }
        if (StrUtil.isBlank(etVerifyNewPassword.getText().toString())) {
            AppToast.showToast(getString(R.string.password_not_empty));
            return;
        }
        if (StrUtil.isBlank(etNewPassword.getText().toString())) {
            AppToast.showToast(getString(R.string.repeat_password_not_empty));
            return;
        }
        if (!etNewPassword.getText().toString().equals(etVerifyNewPassword.getText().toString())) {
            AppToast.showToast(getString(R.string.new_password_is_not_correct));
            return;
        }
        if (StrUtil.isBlank(etVerifyCode.getText().toString())) {
            AppToast.showToast(getString(R.string.sms_code_not_empty));
            return;
        }
        loadData();
    }

    private void loadData() {
        CommonUtil.controlView(btnFinish);
        Map<String, String> mapData = new HashMap<>();
        // The phone goes out untrimmed here, unlike in getSms.
        mapData.put("memberName", etPhoneNumber.getText().toString());
        // The new password is sent Base64-encoded with the platform DEFAULT flags rather than as
        // plain text.
        mapData.put("memberPassword", Base64.encodeToString(etNewPassword.getText().toString().getBytes(),
                Base64.DEFAULT));
        mapData.put("authCode", etVerifyCode.getText().toString());
        CoreManager.sendStringPost(UrlUtil.POST_UPDATE_PWD_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_UPDATE_PWD_WHAT),
                mapData);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the label once the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, and the extra must read exactly "yes".
        // Any other outcome leaves the label clickable with no countdown.
        if (resultCode == RESULT_OK && requestCode == 2051) {
            if (data.hasExtra("position_ok") && data.getStringExtra("position_ok").equals("yes")) {
                tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));
                tvGetVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.Gray_CCCCCC));
                // Disabled here and re-enabled only by the timer's onFinish.
                tvGetVerifyCode.setEnabled(false);
                timeStart();
            }
        }
    }
}
