/*
 * Collects a black-card number and an activation code and submits them to activate the card. Both
 * text watchers share the flag field, and loadData sends the activation request only while flag is
 * true. Asking for a code posts a code request and, without waiting for it, fetches
 * image-verification data and opens LoginImgVerificationActivity for a result. A "yes" result
 * shows a notice, and dismissing it starts the resend countdown. Server replies come back through
 * update, which on activation opens BlackCardActivationSuccessActivity and finishes this screen.
 */
package com.obsalia.activity.blackcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Bc_ActivieCard;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;
import com.obsalia.view.titlebar.NmrTitleBar2;

/**
 * 黑卡信息
 */
public class BlackCardInfoActivity extends BaseActivity {

    private NmrTitleBar2 nmrTitleBar;
    private EditText etBlackCardNumber;
    private EditText etInvalidateCode;
    private Button btnBottom;
    private TextView tvActivationCode;

    /**
     * Created by timeStart and cancelled in onDestroy, so the countdown stops once the screen is
     * destroyed.
     */
    private TimeCount timeCount;
    /**
     * Mirrors the button colour: true only after changeToGreen, which runs when both inputs are
     * non-empty. While it is false, loadData ignores clicks.
     */
    private boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_info);
        initComponent();

        // BlackCardNotificationActivity sends type "1" when its description has no apply record.
        // Hiding the get-code link here leaves the user to type a code they already hold.
        if (getIntent().hasExtra("type") && "1".equals(getIntent().getStringExtra("type"))) {
            tvActivationCode.setVisibility(View.GONE);
        }

    }

    public void initComponent() {

        nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setRightText("说明");
        // The "describe" extra makes BlackCardNotificationActivity hide its bottom buttons, so
        // from here it only shows the description.
        nmrTitleBar.setListener2(() -> {
            Intent intent = new Intent(BlackCardInfoActivity.this, BlackCardNotificationActivity.class);
            intent.putExtra("describe", "1");
            startActivity(intent);
        });

        etBlackCardNumber = (EditText) findViewById(R.id.et_black_card_number);
        etInvalidateCode = (EditText) findViewById(R.id.et_invalidate_code);
        tvActivationCode = (TextView) findViewById(R.id.tv_get_activation_code);
        btnBottom = (Button) findViewById(R.id.btn_bottom);

        etBlackCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher tests its own new text together with the other field, so the state
                // is right whichever field changes last. For example, clearing the card number
                // turns the button gray even while a code is still typed.
                if (s.length() > 0 && etInvalidateCode.getText().toString().length() > 0) {
                    changeToGreen();
                } else {
                    changeToGray();
                }
            }
        });

        tvActivationCode.setOnClickListener(view -> {
            // When the card number fails this check, only the toast is shown, and neither the code
            // request nor the image check starts.
            if (StrUtil.isNotBlank(etBlackCardNumber.getText().toString())) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("bc_card_number", etBlackCardNumber.getText().toString());
                map.put("phone", Constant.MEMBERID);
                map.put("type", "71");
                map.put("position", "70");
                // Request POST_COMMON_GET_CODE_WHAT asks the server to send the activation code.
                // Its failure callback does nothing. On success, update shows the sent-code dialog
                // only when isFlag is set.
                AsyncInstance.getInstance().sendDataNew(this, UrlUtil.POST_COMMON_GET_CODE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_COMMON_GET_CODE_WHAT), map, new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.POST_COMMON_GET_CODE_WHAT, feed);
                    }

                    @Override
                    public void onFail(BaseFeed feed) {

                    }
                });

                // getSms is started right after POST_COMMON_GET_CODE_WHAT is posted and does not
                // wait for its reply.
                getSms();
            } else {
                AppToast.showToast("黑卡卡号不能为空哦！");
            }
        });

        etInvalidateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the card-number watcher, seen from the code field.
                if (s.length() > 0 && etBlackCardNumber.getText().toString().length() > 0) {
                    changeToGreen();
                } else {
                    changeToGray();
                }
            }
        });

        // The click always reaches loadData. A gray button is blocked there by flag, not by
        // disabling the view.
        btnBottom.setOnClickListener(view -> loadData());

    }

    /**
     * Fetches image-verification data for the member name with request LOGIN_VALIDATA_IMG, then
     * opens the image check with the card number. The result comes back in onActivityResult under
     * request code 0x803.
     */
    private void getSms() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", Constant.MEMBERNAME);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map,
                baseFeed -> {
                    NmrImgVerificationBean bean = (NmrImgVerificationBean) baseFeed;
                    Intent intent = new Intent(BlackCardInfoActivity.this, LoginImgVerificationActivity.class);
                    // The verification bean travels under "phone", while the member name itself
                    // goes under "phoneNumber".
                    intent.putExtra("phone", bean);
                    intent.putExtra("type", "71");
                    intent.putExtra("phoneNumber", Constant.MEMBERNAME);
                    intent.putExtra("from", 1);
                    intent.putExtra("bc_card_number", etBlackCardNumber.getText().toString());
                    startActivityForResult(intent, 0x803);
                });
    }

    /**
     * Sends the member id, the card number and the code as typed. Only a success listener is
     * given, and its reply is routed through update.
     */
    private void loadData() {
        if (flag) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("member_id", Constant.MEMBERID);
            map.put("card_no", etBlackCardNumber.getText().toString());
            map.put("active_code", etInvalidateCode.getText().toString());
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BLACK_CARD_ACTIVE_WHAT, Bc_ActivieCard.class, UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_ACTIVE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                @Override
                public void onSuccess(BaseFeed feed) {
                    update(UrlUtil.POST_BLACK_CARD_ACTIVE_WHAT, feed);
                }
            });
        }
    }

    /**
     * 确认按钮变绿
     */
    private void changeToGreen() {
        btnBottom.setBackgroundResource(R.drawable.green_button_selector);
        // Kept in step with the background so the colour and loadData's check never disagree.
        flag = true;
    }

    /**
     * 确认按钮变灰
     */
    private void changeToGray() {
        btnBottom.setBackgroundResource(R.drawable.gray_round_button);
        // Any empty field lands here, so a half-filled form cannot be submitted.
        flag = false;
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is dropped for both request codes before any cast or dialog.
        if (feed == null) return;

        switch (what) {
            case UrlUtil.POST_COMMON_GET_CODE_WHAT:
                // 获取验证码
                if (feed.isFlag()) {
                    CustomDialog3.Builder builder = new CustomDialog3.Builder(this);
                    builder.setTitle(getResources().getString(R.string.hint));
                    builder.setContent(getString(R.string.activation_code_have_send_to_phone));
                    builder.setButton(getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // This dialog only closes. Unlike the one shown from onActivityResult,
                            // it does not start the countdown.
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case UrlUtil.POST_BLACK_CARD_ACTIVE_WHAT:
                // 激活
                Bc_ActivieCard bcActivieCard = (Bc_ActivieCard) feed;
                Intent intent = new Intent(this, BlackCardActivationSuccessActivity.class);
                intent.putExtra("giftCards", bcActivieCard);
                startActivity(intent);
                // Finishing removes the form, so going back from the success screen does not show
                // it again.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 0x803 are required, so a cancelled image check leaves
        // the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 0x803) {
            // The hasExtra test runs first because getStringExtra returns null for a missing key,
            // and calling equals on that would throw.
            if (data.hasExtra("position_ok") && data.getStringExtra("position_ok").equals("yes")) {
                CustomDialog3.Builder builder = new CustomDialog3.Builder(this);
                builder.setTitle(getResources().getString(R.string.hint));
                builder.setContent(getString(R.string.activation_code_have_send_to_phone));
                builder.setButton(getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        // The countdown starts only when the user dismisses the notice, not when
                        // the result arrives.
                        timeStart();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * 计时器方法
     */
    private void timeStart() {
        // Each call builds a new TimeCount and stores it in timeCount, which onDestroy later
        // cancels.
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks change the link only while it is visible, so with type "1" the hidden link
                // is never touched.
                if (tvActivationCode != null && tvActivationCode.getVisibility() == View.VISIBLE) {
                    // Integer division drops the fraction. For example, 59,400 ms left shows as 59
                    // seconds.
                    long time = millisUntilFinished / 1000;
                    String sec = BlackCardInfoActivity.this.getString(R.string.sec);
                    tvActivationCode.setText("重新获取" + time + sec);
                    // The link stays disabled through every tick, so no second code request can
                    // start mid-countdown.
                    tvActivationCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (tvActivationCode != null && tvActivationCode.getVisibility() == View.VISIBLE) {
                    tvActivationCode.setText("获取激活码");
                    tvActivationCode.setTextColor(ContextCompat.getColor(BlackCardInfoActivity.this, R.color.Green_00A653_80));
                    // Finishing re-enables the link and restores its text and colour, so the user
                    // can ask for another code.
                    tvActivationCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCount stays null if no countdown was ever started, hence the check.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
