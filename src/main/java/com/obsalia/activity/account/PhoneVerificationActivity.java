/*
 * Verifies a phone number by SMS code and then opens BlackCardAccountActivity. Tapping "get code"
 * validates the number and requests an image check; the button locks and a countdown starts only
 * when LoginImgVerificationActivity returns "position_ok" set to "yes". With READ_SMS granted, an
 * SmsObserver fills the code field from incoming messages. The login button sends the phone number
 * and code to the SMS check URL.
 */
package com.obsalia.activity.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.activity.blackcard.BlackCardAccountActivity;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.SmsObserver;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;

public class PhoneVerificationActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * At most one is registered at a time; it is unregistered when replaced and in onDestroy.
     */
    private SmsObserver smsObserver;
    /**
     * Set by timeStart and cancelled in onDestroy, so ticks stop once the screen is destroyed.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        ButterKnife.bind(this);
        tvCenterTitle.setText("手机验证");
        initListener();
    }

    @OnClick({R.id.btn_login})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The URL template is filled with the trimmed phone number, the trimmed code and
                // 33, which is the same value getSms passes as the "type" extra.
                AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_CHECK_SMSS_CODE_WHAT, BaseFeed.class,
                        String.format(UrlUtil.getUrl(UrlUtil.GET_CHECK_SMSS_CODE_WHAT), etPhoneNumber.getText().toString().trim(), etCode.getText().toString().trim(), 33), null,
                        feed -> {
                            Intent intent = new Intent(this, BlackCardAccountActivity.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                            finish();
                        });
                break;
        }
    }

    private void initListener() {
        tvGetVerifyCode.setOnClickListener(v -> {
            if (!Constant.isMobileNO(etPhoneNumber.getText().toString())) {
                AppToast.showToast(getString(R.string.phone_wrong));
            } else {
                // The 35 passed here is the request code that onRequestPermissionsResult checks,
                // and that method registers the observer if the grant arrives later; the code
                // request goes ahead either way.
                if (CommonUtil.checkPermission(Manifest.permission.READ_SMS, 35)) {
                    registerSmsObserver();
                    getSms();
                } else {
                    getSms();
                }
            }

        });
    }

    /**
     * Replaces any observer registered before, so only one fills etCode from incoming SMS.
     */
    private void registerSmsObserver() {
        // Unregistering first stops repeated taps from stacking observers that would each write to
        // etCode.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = new SmsObserver(this, new Handler(), new SmsObserver.SmsListener() {
            @Override
            public void onResult(String smsContent) {
                etCode.setText(smsContent);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    private void getSms() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("phone", etPhoneNumber.getText().toString().trim());
        // The response is cast to NmrImgVerificationBean and passed whole as the "phone" extra;
        // request code 2051 brings the result back to onActivityResult.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class,
                UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), arrayMap,
                feed -> {
                    NmrImgVerificationBean bean = (NmrImgVerificationBean) feed;
                    Intent intent = new Intent(this, LoginImgVerificationActivity.class);
                    intent.putExtra("phone", bean);
                    intent.putExtra("type", "33");
                    intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                    startActivityForResult(intent, 2051);
                });
    }

    private void timeStart() {
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long mis) {
                if (tvGetVerifyCode != null) {
                    // mis is in milliseconds and the division is integer, so 59999 shows as 59.
                    tvGetVerifyCode.setText(getString(R.string.try_again_get_code) + mis / 1000 + getString(R.string.sec));
                }
            }

            @Override
            public void onFinish() {
                if (tvGetVerifyCode != null) {
                    // Restores the label, colour and enabled state that onActivityResult changed
                    // before starting the countdown.
                    tvGetVerifyCode.setText(getString(R.string.get_sms_code));
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(PhoneVerificationActivity.this, R.color.Green_00A653_80));
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2051) {
            // 验证成功，开始计时
            if (data.hasExtra("position_ok") && data.getStringExtra("position_ok").equals("yes")) {
                tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));
                tvGetVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.Gray_CCCCCC));
                tvGetVerifyCode.setEnabled(false);
                timeStart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further onTick calls from updating the label after the screen is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 35 registers the observer; if the permission is denied, the
        // code must be typed by hand.
        if (requestCode == 35 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerSmsObserver();
        }
    }
}
