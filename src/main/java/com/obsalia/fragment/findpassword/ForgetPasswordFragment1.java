/*
 * Runs the first step of a password reset: the user enters a phone number, passes an image check,
 * receives an SMS code and submits it. Tapping the get-code link validates the phone and fetches
 * image-check data, which is handed to LoginImgVerificationActivity. A confirmed result under
 * request 2051 disables the link and starts a countdown that re-enables it. Tapping next checks
 * the code on the server, then posts phone and code again. The reply arrives in update and is
 * passed to the host ForgetPasswordActivity. Each request reads the two fields' current text at
 * the moment it is sent.
 */
package com.obsalia.fragment.findpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.ForgetPasswordActivity;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.entity.Nmr_FindAddress;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordFragment1 extends BaseNoLoadingFragment {

    /**
     * Set in initVariable; used for the color lookup when the countdown ends and to hand the
     * verified reply to the host.
     */
    ForgetPasswordActivity forgetPasswordActivity;
    private View view;
    private Button btnNext;
    private TextView tvGetVerifyCode;
    private EditText etPhoneNumber;
    private EditText etVerifyCode;

    /**
     * Countdown started after a confirmed image check; kept in a field so onDestroy can cancel it.
     */
    TimeCount timeCount;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the inflated view already exists when initComponent looks up
        // its children.
        initVariable();
        initComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forget_password_1, container, false);
        return view;
    }

    private void initVariable() {
        forgetPasswordActivity = (ForgetPasswordActivity) getActivity();
    }

    private void initComponent() {
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });

        tvGetVerifyCode = (TextView) view.findViewById(R.id.tv_get_verify_code);
        // This listener reads etPhoneNumber, which is only assigned further down in this method.
        // That works because the listener runs on a click, after initComponent has finished.
        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.isMobileNO(etPhoneNumber.getText().toString())) {
                    AppToast.showToast(getString(R.string.phone_wrong));
                    return;
                }
                getSms();
            }
        });

        etPhoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
        etVerifyCode = (EditText) view.findViewById(R.id.et_verification_code);
    }

    /**
     * Request LOGIN_VALIDATA_IMG returns image verification data, which is passed on with type
     * "30"; the outcome comes back in onActivityResult under request code 2051.
     */
    private void getSms() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The phone is trimmed here and in the result intent, while verifyCode and loadData send
        // the untrimmed text.
        map.put("phone", etPhoneNumber.getText().toString().trim());
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                NmrImgVerificationBean bean = (NmrImgVerificationBean) feed;
                Intent intent = new Intent(getActivity(), LoginImgVerificationActivity.class);
                intent.putExtra("phone", bean);
                // The same value 30 is also passed as the last URL parameter of the SMS check in
                // verifyCode.
                intent.putExtra("type", "30");
                intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                startActivityForResult(intent, 2051);
            }
        });
    }

    private void timeStart() {
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetVerifyCode != null) {
                    // Remaining time is shown in whole seconds, rounded down: 59,500 ms left
                    // displays 59 between the two strings.
                    tvGetVerifyCode.setText(getString(R.string.try_again_get_code) + millisUntilFinished / 1000 + getString(R.string.sec));
                }
            }

            @Override
            public void onFinish() {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.get_sms_code));

                    // Restoring the green color and enabling the link undoes what onActivityResult
                    // set when the countdown began.
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(forgetPasswordActivity, R.color.Green_00A653_80));
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }

    /**
     * A blank code stops here. URL GET_CHECK_SMSS_CODE_WHAT is filled with phone, code and 30 in
     * that order, and only a successful check goes on to loadData.
     */
    private void verifyCode() {
        if (StrUtil.isBlank(etVerifyCode.getText().toString())) {
            AppToast.showToast(getString(R.string.sms_code_not_empty));
            return;
        }

        // No parameter map is sent; every value travels in the formatted URL.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.GET_CHECK_SMSS_CODE_WHAT, BaseFeed.class, String.format(UrlUtil.getUrl(UrlUtil.GET_CHECK_SMSS_CODE_WHAT), etPhoneNumber.getText().toString(), etVerifyCode.getText().toString(), 30), null, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                loadData();
            }
        });
    }

    /**
     * Posts under id POST_VALIDATIONCODE_WHAT; the answer arrives in update.
     */
    private void loadData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberName", etPhoneNumber.getText().toString());
        // The SMS code is sent a second time, with the phone number as memberName.
        mapData.put("authCode", etVerifyCode.getText().toString());

        CoreManager.sendStringPost(UrlUtil.POST_VALIDATIONCODE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_VALIDATIONCODE_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Replies for other request ids, and null feeds, are ignored.
        if (what != UrlUtil.POST_VALIDATIONCODE_WHAT || feed == null) return;

        // The cast relies on POST_VALIDATIONCODE_WHAT replies being parsed as Nmr_FindAddress.
        Nmr_FindAddress nmrFindAddress = (Nmr_FindAddress) feed;

        // Only a true flag moves the host to the next step; a false flag leaves the screen
        // unchanged and shows no message.
        if (nmrFindAddress.isFlag())
            forgetPasswordActivity.updateView(etPhoneNumber.getText().toString(), nmrFindAddress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from updating the text view after the fragment is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The countdown starts only when the image check returns RESULT_OK for request 2051 with
        // position_ok equal to "yes"; any other result leaves the link enabled.
        if (resultCode == Activity.RESULT_OK && requestCode == 2051 && data.hasExtra("position_ok") && data.getStringExtra("position_ok").equals("yes")) {
            // The link is grayed and disabled before timeStart so it cannot be tapped again while
            // the countdown runs.
            tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));

            tvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.Gray_CCCCCC));
            tvGetVerifyCode.setEnabled(false);
            timeStart();

        }

    }
}
