/*
 * Registration screen that collects a phone number, a password typed twice, an SMS code, an
 * optional invitation code and agreement to the terms. Asking for the SMS code first fetches an
 * image-verification challenge and opens a separate screen for it. A successful result from that
 * screen disables the get-code label and starts a countdown that re-enables it. The register
 * button validates the form, posts it, and update handles the server reply by moving to the login
 * screen on success.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

// 注册
public class RegisterActivity extends BaseNoLoadingActivity {

    private TextView tvLogin;
    // header
    private ImageView imgBack;
    private TextView tvCenterTitle;

    private EditText etPhoneNumber;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private CheckBox cbPassworkReadable;
    private CheckBox cbConfirmPasswordReadable;
    private EditText etVerifyCode;
    private EditText etInvitationCode;
    private TextView tvGetVerifyCode;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private Button btnRegister;

    /**
     * Countdown built anew by timeStart after each successful verification; it stays null until
     * the first run, which is why onDestroy checks it before cancelling.
     */
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initComponent();
    }

    private void initComponent() {
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etPassword = (EditText) findViewById(R.id.et_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        cbPassworkReadable = (CheckBox) findViewById(R.id.cb_password_readable);
        cbConfirmPasswordReadable = (CheckBox) findViewById(R.id.cb_confirm_password_readable);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        etInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        btnRegister = (Button) findViewById(R.id.btn_register);

        // header
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> finish());

        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.register));

        tvLogin = (TextView) findViewById(R.id.tv_login);

        // Checking the box shows the password as plain text and unchecking restores masked text
        // input; the confirm field below has its own box that works the same way.
        cbPassworkReadable.setOnClickListener(v -> {
            if (cbPassworkReadable.isChecked()) {
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        cbConfirmPasswordReadable.setOnClickListener(v -> {
            if (cbConfirmPasswordReadable.isChecked()) {
                etConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        // The login screen replaces this one, so going back from login does not return to the
        // partly filled form.
        tvLogin.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        btnRegister.setOnClickListener(v -> verifyData());

        // The phone format is checked here before any network call; an invalid number only shows a
        // toast and no challenge is requested.
        tvGetVerifyCode.setOnClickListener(v -> {
                    if (!Constant.isMobileNO(etPhoneNumber.getText().toString())) {
                        AppToast.showToast(getString(R.string.phone_wrong));
                    } else {
                        getSms();
                    }
                }
        );

        // Opens the user agreement in the in-app web view, using the URL root plus the document
        // path with docCode=agreement.
        tvAgreement.setOnClickListener(v ->
                CommonWebViewActivity.actionStart(getString(R.string.user_agreement), String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=agreement"))
        );

        // The invitation code is checked when the field loses focus. Empty input is skipped, a bad
        // format only shows a toast, and a well-formed code is posted as request
        // POST_SELECT_INVITE_WHAT.
        etInvitationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus triggers the check, so typing alone sends nothing.
                if (!hasFocus) {
                    String s = etInvitationCode.getText().toString();
                    if (s.length() > 0) {
                        if (!Constant.fitInvitationCode(s)) {
                            AppToast.showToast(getString(R.string.invitation_code_standard));
                        } else {
                            Map<String, String> mapData = new HashMap<>();
                            mapData.put("memberInviteCode", s);
                            CoreManager.sendStringPost(UrlUtil.POST_SELECT_INVITE_WHAT, RegisterActivity.this, UrlUtil.getUrl(UrlUtil.POST_SELECT_INVITE_WHAT), mapData);
                        }
                    }
                }
            }
        });
    }

    private void getSms() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", etPhoneNumber.getText().toString().trim());
        // Request LOGIN_VALIDATA_IMG fetches an image-verification challenge for the phone number.
        // The challenge screen opens with type "10" under request code 2051, which onActivityResult
        // matches to start the countdown.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map,
                (update) -> {
                    // The response bean goes to the challenge screen under the extra name "phone",
                    // while the typed number goes as "phoneNumber", trimmed as in the request.
                    NmrImgVerificationBean bean = (NmrImgVerificationBean) update;
                    Intent intent = new Intent(RegisterActivity.this,
                            LoginImgVerificationActivity.class);
                    intent.putExtra("phone", bean);
                    intent.putExtra("type", "10");
                    intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                    startActivityForResult(intent, 2051);
                });
    }

    @Override
    public void update(int what, BaseFeed response) {
        // Only the registration reply is acted on; any other request id, including the
        // invitation-code post, falls through with no effect.
        switch (what) {
            // Case POST_REGISTER_WHAT answers the registration post from loadData. On success the
            // login screen replaces this one; on failure the server message is shown and the form
            // stays.
            case UrlUtil.POST_REGISTER_WHAT:
                // A null response shows nothing and leaves the form as it is.
                if (response != null) {
                    AppToast.showToast(response.getInfo());
                    if (response.isFlag()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Runs the countdown on the get-code label. Each tick shows whole seconds left by integer
     * division, so 45800 ms shows 45; onFinish restores the label text and colour and re-enables
     * it. Both callbacks check the label for null first.
     */
    private void timeStart() {
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.try_again_get_code) + millisUntilFinished / 1000 + getString(R.string.sec));
                }
            }

            @Override
            public void onFinish() {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.get_sms_code));
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.Green_00A653_80));
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }

    /**
     * Checks run in a fixed order and each failure shows one toast and returns, so only the first
     * problem is reported; loadData runs only when all of them pass. The phone number is tested
     * only for blankness here, while its format is tested only in the get-code handler, and the
     * two passwords must match exactly with no trimming.
     */
    private void verifyData() {
        if (StrUtil.isBlank(etPhoneNumber.getText().toString())) {
            AppToast.showToast(getString(R.string.phone_number_not_empty));
            return;
        }
        if (StrUtil.isBlank(etPassword.getText().toString())) {
            AppToast.showToast(getString(R.string.password_not_empty));
            return;
        }
        if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            AppToast.showToast(getString(R.string.password_and_confirm_password_do_not_match));
            return;
        }
        if (StrUtil.isBlank(etVerifyCode.getText().toString())) {
            AppToast.showToast(getString(R.string.sms_code_not_empty));
            return;
        }
        if (!cbAgreement.isChecked()) {
            AppToast.showToast(getString(R.string.must_agreement));
            return;
        }
        loadData();
    }

    /**
     * Builds and posts the registration form; the reply reaches update under POST_REGISTER_WHAT.
     */
    private void loadData() {
        CommonUtil.controlView(btnRegister);
        Map<String, String> mapData = new HashMap<>();
        // The phone number is sent untrimmed as memberName, unlike the trimmed value used in
        // getSms.
        mapData.put("memberName", etPhoneNumber.getText().toString());
        // The password is sent Base64-encoded from its default-charset bytes; Base64.DEFAULT also
        // inserts line breaks and ends the output with a newline.
        mapData.put("memberPassword", Base64.encodeToString(etPassword.getText().toString().getBytes(), Base64.DEFAULT));
        mapData.put("authCode", etVerifyCode.getText().toString());
        // The invitation code is added whenever getText returns an object, so an empty field sends
        // an empty memberInviteCode; the focus-time format check is not repeated here.
        if (etInvitationCode.getText() != null) {
            mapData.put("memberInviteCode", etInvitationCode.getText().toString());
        }
        CoreManager.sendStringPost(UrlUtil.POST_REGISTER_WHAT, RegisterActivity.this, UrlUtil.getUrl(UrlUtil.POST_REGISTER_WHAT), mapData);
    }

    /********************************************************************************************************************************************************/
    /********************************************************************************************************************************************************/
    /* Override */
    /********************************************************************************************************************************************************/
    /********************************************************************************************************************************************************/

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the label once the activity is being
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The countdown starts only when request 2051 returns RESULT_OK with extra position_ok
        // equal to "yes"; any other outcome leaves the label enabled so the user can ask again.
        if (resultCode == RESULT_OK && requestCode == 2051) {
            if (data.hasExtra("position_ok")) {
                String str = data.getStringExtra("position_ok");
                if (str.equals("yes")) {
                    // The label is greyed and disabled before the timer starts, and the timer's
                    // onFinish undoes all three changes.
                    tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.Gray_CCCCCC));
                    tvGetVerifyCode.setEnabled(false);
                    timeStart();
                }
            }
        }
    }
}
