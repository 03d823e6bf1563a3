/*
 * Shows the black card application form, fills it from the member's stored application and picks
 * an editable or read-only layout from that application's state code. Each onStart, except the one
 * right after phone verification, posts the member id to the card description endpoint and hands
 * the result to setValue, which fills the fields, rebuilds the region name and chooses the layout.
 * Only with no stored application, or with state 30, does prepareListener wire the SMS button,
 * region picker, submit button and text watchers. Requesting an SMS code fetches image
 * verification data and opens a verification screen for result; its OK result starts the countdown
 * on the SMS button. Submission needs both the watchers' filled flag and checkData, and the
 * server's reply comes back through update, which closes the screen on success.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.wallet.BlackCardRechargeActivity;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.entity.Nmr_Black_Card_Des;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;
import com.obsalia.view.CustomDialog3;

import java.util.HashMap;
import java.util.List;

/**
 * 变成黑卡会员
 */
public class ApplyForBlackCardActivity extends BaseActivity {

    private ClearEditText etContactPersonName, etCellPhone, etID, etSmsCode, etEmail, etDetailContactAddress;
    private TextView tvSmsCode,tvAddressLocation, tvAgreement, tvToExamine, tvHintBottom;
    private Nmr_Black_Card_Des mDes;
    private CheckBox cbAgreement;
    private Button btnRegister, btnPreCharge;
    /**
     * Set only by the text watchers: true when all six watched fields are non-blank. Gates the
     * submit button together with checkData.
     */
    private boolean filled = false;
    /**
     * Province, city and county ids sent on submit. Built from the stored application in setValue
     * or replaced by the region picker; checkData rejects null or any blank id.
     */
    private Nmr_ChooseStaying cs;
    /**
     * Created anew on each successful verification result in timeStart and kept so onDestroy can
     * cancel it.
     */
    private TimeCount timeCount;
    private LinearLayout llAgreeRequire, llPhoneCode;
    private View lineCommon;
    /**
     * Set just before opening the verification screen so the next onStart skips loadData once;
     * onStart then clears it.
     */
    private boolean skipReload = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_for_black_card);
        initComponent();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // skipReload starts false, so the first onStart after creation always loads. Clearing it
        // here makes any later return, such as from the recharge screen, load again.
        if (skipReload) {
            skipReload = false;
        } else {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Called from onStart, so returning from the recharge screen reloads the record and
     * re-applies the layout for the current state. Returning from the verification screen keeps
     * the form as entered.
     */
    private void loadData() {
        ArrayMap<String, String> mapData = new ArrayMap<String, String>();
        mapData.put("memberId", Constant.MEMBERID);
        // sendData2 parses the reply into Nmr_Black_Card_Des. onSuccess replaces whatever mDes
        // came from the intent extra and then runs setValue.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT, Nmr_Black_Card_Des.class, UrlUtil
                .getUrl(UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT), mapData, new AsyncInstance.OnServerDataListener() {

            @Override
            public void onSuccess(BaseFeed feed) {
                mDes = (Nmr_Black_Card_Des) feed;
                setValue();
            }

        });
    }

    public void initComponent() {
        ((TextView) findViewById(R.id.tv_center_title)).setText("黑卡申请");

        // Initial value from the launching intent; it may be null. setValue runs only from
        // loadData's success callback, so it always reads the freshly loaded record.
        mDes = (Nmr_Black_Card_Des) getIntent().getSerializableExtra("mDesc");

        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etContactPersonName = (ClearEditText) findViewById(R.id.et_contact_person_name);
        etCellPhone = (ClearEditText) findViewById(R.id.et_cell_phone);
        tvAddressLocation = (TextView) findViewById(R.id.tv_address_location);
        etDetailContactAddress = (ClearEditText) findViewById(R.id.et_detail_contact_address);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvToExamine = (TextView) findViewById(R.id.tv_to_examine);
        tvHintBottom = (TextView) findViewById(R.id.tv_hint_bottom);
        etID = (ClearEditText) findViewById(R.id.et_ID);
        tvSmsCode = (TextView) findViewById(R.id.tv_sms_code);
        etSmsCode = (ClearEditText) findViewById(R.id.et_sms_code);
        etEmail = (ClearEditText) findViewById(R.id.et_email);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnPreCharge = (Button) findViewById(R.id.btn_pre_charge);
        llAgreeRequire = (LinearLayout)findViewById(R.id.ll_agree_require);
        llPhoneCode = (LinearLayout)findViewById(R.id.ll_phone_code);
        lineCommon = findViewById(R.id.line_common);
    }


    /**
     * Runs after every successful load. A stored application fills the form, its region ids become
     * cs, and its state code picks the layout; without one the form stays empty and editable. Only
     * state 30 and the no-record branch call prepareListener, so only they can submit. States 10,
     * 20, 40 and 50 lock the text fields, and any other code fills the fields but wires no form
     * listeners.
     */
    private void setValue() {
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDes is read at click time, so the agreement link follows the latest loaded
                // record.
                CommonWebViewActivity.actionStart(getString(R.string.black_card_owner_agreement), CommonUtil.getUrlValue(ApplyForBlackCardActivity.this, 79, mDes.getAgreement()));
            }
        });
        if (mDes.getApply() != null) {
            etCellPhone.setText(mDes.getApply().getBca_apply_phone());
            etContactPersonName.setText(mDes.getApply().getBca_apply_name());
            etID.setText(mDes.getApply().getBca_apply_idcard());
            etEmail.setText(mDes.getApply().getBca_apply_email());
            etDetailContactAddress.setText(mDes.getApply().getBca_apply_address());
            cs = new Nmr_ChooseStaying();
            cs.setCityid(mDes.getApply().getBca_apply_city_id());
            cs.setCountyid(mDes.getApply().getBca_apply_area_id());
            cs.setProvinceid(mDes.getApply().getBca_apply_province_id());
            // Build the displayed region name from the stored province, city and county ids
            StringBuilder sb = new StringBuilder();
            // Each level appends the name of every item whose area id equals the stored id, and a
            // null list skips that level. For province A, city B and county C the label reads ABC
            // with no separators, the same form the picker writes.
            List<Nmr_Provice> l = AddressInstance.getProvices();
            if (l != null) {
                for (Nmr_Provice item : l) {
                    if (item.getAreaId().equals(cs.getProvinceid())) {
                        sb.append(item.getCity());
                    }
                }
            }
            List<Nmr_City> l2 = AddressInstance.getCitys(mDes.getApply().getBca_apply_province_id());
            if (l2 != null) {
                for (Nmr_City item : l2) {
                    if (item.getAreaId().equals(cs.getCityid())) {
                        sb.append(item.getCity());
                    }
                }
            }
            List<Nmr_County> l3 = AddressInstance.getCountys(mDes.getApply().getBca_apply_city_id());
            if (l3 != null) {
                for (Nmr_County item : l3) {
                    if (item.getAreaId().equals(cs.getCountyid())) {
                        sb.append(item.getCity());
                    }
                }
            }
            tvAddressLocation.setText(sb.toString());
            if (mDes.getApply().getBca_apply_state() == 10) {
                // State 10: only the review notice is shown. Submit and the SMS, agreement and
                // code rows are hidden, and the fields are locked.
                btnRegister.setVisibility(View.GONE);
                tvToExamine.setVisibility(View.VISIBLE);
                tvToExamine.setText(getString(R.string.under_checking_wait_for_3_working_days));
                setClickableFlase();
                tvSmsCode.setVisibility(View.GONE);
                llAgreeRequire.setVisibility(View.GONE);
                llPhoneCode.setVisibility(View.GONE);
                lineCommon.setVisibility(View.GONE);
            } else if (mDes.getApply().getBca_apply_state() == 20) {
                // State 20: shows the pre-charge button and a notice that the details passed,
                // recharge comes first and the card is mailed after. The fields are locked.
                btnRegister.setVisibility(View.GONE);
                btnPreCharge.setVisibility(View.VISIBLE);
                llAgreeRequire.setVisibility(View.GONE);
                llPhoneCode.setVisibility(View.GONE);
                lineCommon.setVisibility(View.GONE);
                tvSmsCode.setVisibility(View.GONE);
                tvToExamine.setText("您的资料已通过，请先充值，然后给您寄卡");
                setClickableFlase();
            } else if (mDes.getApply().getBca_apply_state() == 30) {
                // State 30: the form stays editable and submit is visible, and tapping the notice
                // opens a dialog with the record's refusal reason.
                btnRegister.setVisibility(View.VISIBLE);
                tvToExamine.setVisibility(View.VISIBLE);
                tvToExamine.setText(getString(R.string.fail_for_audit_check_fail_reason));
                tvToExamine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rechecks the state at tap time. A later load with another state does not
                        // replace this listener, so the dialog must not open then.
                        if (mDes.getApply().getBca_apply_state() == 30) {
                            CustomDialog3.Builder builder = new CustomDialog3.Builder(ApplyForBlackCardActivity.this);
                            builder.setTitle(StaticContext.CONTEXT.getResources().getString(R.string.hint));
                            builder.setContent(mDes.getApply().getBca_refuse_reason());
                            builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });
                prepareListener();
            } else if (mDes.getApply().getBca_apply_state() == 40) {
                // State 40: read-only, with a notice that pre-charge succeeded and the card will
                // be mailed once staff confirm.
                btnRegister.setVisibility(View.GONE);
                btnPreCharge.setVisibility(View.GONE);
                tvToExamine.setVisibility(View.VISIBLE);
                llAgreeRequire.setVisibility(View.GONE);
                llPhoneCode.setVisibility(View.GONE);
                lineCommon.setVisibility(View.GONE);
                tvSmsCode.setVisibility(View.GONE);
                tvToExamine.setText("预充值成功，请等待工作人员确认并给您寄卡");
                setClickableFlase();
            } else if (mDes.getApply().getBca_apply_state() == 50) {
                // State 50: read-only, with the record's send company name and send number
                // appended to the card-sent notice.
                btnRegister.setVisibility(View.GONE);
                btnPreCharge.setVisibility(View.GONE);
                tvToExamine.setVisibility(View.VISIBLE);
                llAgreeRequire.setVisibility(View.GONE);
                llPhoneCode.setVisibility(View.GONE);
                lineCommon.setVisibility(View.GONE);
                tvSmsCode.setVisibility(View.GONE);
                tvToExamine.setText("黑卡已寄出，" + mDes.getApply().getBca_card_send_com_name() + " " + mDes.getApply().getBca_card_send_num());
                setClickableFlase();
            }
        } else {
            // No stored application: a fresh editable form with the bottom hint and review notice
            // hidden.
            btnRegister.setVisibility(View.VISIBLE);
            tvHintBottom.setVisibility(View.GONE);
            tvToExamine.setVisibility(View.GONE);
            prepareListener();
        }
        // Runs in every branch, so the pre-charge button works whenever a branch made it visible.
        clickEvent();
    }

    private void clickEvent() {
        btnPreCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyForBlackCardActivity.this, BlackCardRechargeActivity.class);
                // The flag is sent as the string "1", not as a boolean.
                intent.putExtra("isPreCharge", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Removes focusability from all six text fields, so they show the record but accept no typing.
     */
    private void setClickableFlase() {
        etCellPhone.setFocusable(false);
        etCellPhone.setFocusableInTouchMode(false);
        etSmsCode.setFocusable(false);
        etSmsCode.setFocusableInTouchMode(false);
        etDetailContactAddress.setFocusable(false);
        etDetailContactAddress.setFocusableInTouchMode(false);
        etEmail.setFocusable(false);
        etEmail.setFocusableInTouchMode(false);
        etID.setFocusable(false);
        etID.setFocusableInTouchMode(false);
        etContactPersonName.setFocusable(false);
        etContactPersonName.setFocusableInTouchMode(false);
    }

    /**
     * Wires the editable form: the SMS request, the region picker, the submit button, and a
     * watcher on each of the six text fields.
     */
    private void prepareListener() {
        tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone format is checked before any request. An invalid number only shows a
                // toast and sends nothing.
                if(Constant.isMobileNO(etCellPhone.getText().toString())){
                    ArrayMap<String, String> map = new ArrayMap<String, String>();
                    map.put("phone",etCellPhone.getText().toString().trim());
                    AsyncInstance.getInstance().sendData2(ApplyForBlackCardActivity.this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil
                            .getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, new AsyncInstance.OnServerDataListener() {

                        @Override
                        public void onSuccess(BaseFeed feed) {
                            NmrImgVerificationBean bean = (NmrImgVerificationBean) feed;
                            Intent intent = new Intent(ApplyForBlackCardActivity.this, LoginImgVerificationActivity.class);
                            intent.putExtra("phone", bean);
                            intent.putExtra("type", "70");
                            intent.putExtra("phoneNumber", etCellPhone.getText().toString().trim());
                            // Set only after the verification data arrives, right before leaving.
                            // Request code 2051 is matched again in onActivityResult.
                            skipReload = true;
                            startActivityForResult(intent, 2051);
                        }

                    });
                }else {
                    AppToast.showToast("亲，" + getResources().getString(R.string.cell_phone_number) + getResources().getString(R.string.do_not_fit_the_requirement));
                }
            }
        });

        findViewById(R.id.ll_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if a fragment with this tag already exists, so a quick double tap
                // does not stack two pickers.
                if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", ApplyForBlackCardActivity.this)) {
                    final NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
                    newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                        @Override
                        public void onItemPosition(Nmr_ChooseStaying cstaying) {
                            // The picker's choice replaces cs entirely, and the label is its three
                            // names joined with no separators.
                            cs = cstaying;
                            tvAddressLocation.setText(cstaying.getProvince() + cstaying.getCity() + cstaying.getCounty());
                            newAddressSelectStayingDialogFragment.dismiss();
                        }
                    });
                    CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", ApplyForBlackCardActivity.this);
                }
            }
        });


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filled changes only when a watched field's text changes. Fields prefilled in
                // state 30 do not set it, but typing the SMS code, which is never prefilled, runs
                // the check.
                if (filled && checkData()) {
                    CommonUtil.controlView(findViewById(R.id.btn_register));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("bca_apply_member_id", Constant.MEMBERID);
                    map.put("authCode", etSmsCode.getText().toString());
                    // Company name is always sent empty.
                    map.put("bca_apply_com_name", "");
                    map.put("bca_apply_idcard", etID.getText().toString());
                    map.put("bca_apply_name", etContactPersonName.getText().toString());
                    map.put("bca_apply_phone", etCellPhone.getText().toString());
                    map.put("bca_apply_email", etEmail.getText().toString());
                    // cs is non-null here because checkData returned true.
                    map.put("bca_apply_province_id", cs.getProvinceid());
                    map.put("bca_apply_city_id", cs.getCityid());
                    map.put("bca_apply_area_id", cs.getCountyid());
                    map.put("bca_apply_address", etDetailContactAddress.getText().toString());
                    // The reply reaches update under this same what code.
                    CoreManager.sendJsonPost(UrlUtil.POST_APPLY_B_CARD_NEW_WHAT, ApplyForBlackCardActivity.this, UrlUtil.getUrl(UrlUtil.POST_APPLY_B_CARD_NEW_WHAT), map);

                }
            }
        });
        addWatcher(etCellPhone);
        addWatcher(etSmsCode);
        addWatcher(etID);
        addWatcher(etEmail);
        addWatcher(etDetailContactAddress);
        addWatcher(etContactPersonName);
    }


    private void addWatcher(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six fields are rechecked on every edit, so clearing any one turns the button
                // gray and clears filled.
                if (isNotBlank(etCellPhone) && isNotBlank(etContactPersonName) && isNotBlank(etDetailContactAddress) && isNotBlank(etEmail) && isNotBlank(etID) && isNotBlank(etSmsCode)) {
                    filled = true;
                    btnRegister.setBackgroundResource(R.drawable.button_shape);
                } else {
                    filled = false;
                    btnRegister.setBackgroundResource(R.drawable.gray_round_button);
                }
            }
        });
    }
    private boolean isNotBlank(EditText et) {
        return StrUtil.isNotBlank(et.getText().toString());
    }

    private void timeStart() {
        timeCount = new TimeCount(new TimeCount.MyTime() {

            @Override
            public void onTick(long millisUntilFinished) {
                // onDestroy cancels the timer, so no tick reaches a destroyed screen.
                String tryAgain = getString(R.string.try_again_get_code);
                // Integer division truncates, so 45300 ms left shows 45.
                long time = millisUntilFinished / 1000;
                String sec = getString(R.string.sec);
                tvSmsCode.setText(tryAgain + time + sec);
            }

            @Override
            public void onFinish() {
                // Restores the label, color and enabled state that onActivityResult changed before
                // the countdown started.
                tvSmsCode.setText(getString(R.string.get_sms_code));
                tvSmsCode.setTextColor(ContextCompat.getColor(ApplyForBlackCardActivity.this, R.color.Green_00A653_80));
                tvSmsCode.setEnabled(true);
            }
        });

        timeCount.start();
    }

    /**
     * Checks in a fixed order and toasts only the first failure: region, name, phone, ID, SMS
     * code, email, address, agreement. The phone is only checked for blankness here; its format is
     * checked only in the SMS button handler.
     */
    public boolean checkData() {
        if (cs == null || StrUtil.isBlank(cs.getCityid()) || StrUtil.isBlank(cs.getCountyid()) || StrUtil
                .isBlank(cs.getProvinceid())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.located_district) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (etContactPersonName.getText().toString() == null || StrUtil.isBlank(etContactPersonName.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_person) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (etCellPhone.getText().toString() == null || StrUtil.isBlank(etCellPhone.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.cell_phone_number) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (!Constant.validationIdCard(etID.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.ID) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (etSmsCode.getText().toString() == null || StrUtil.isBlank(etSmsCode.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.sms_code) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (etEmail.getText().toString() == null || StrUtil.isBlank(etEmail.getText().toString()) || !Constant.isEmail(etEmail.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.email) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (etDetailContactAddress.getText().toString() == null || StrUtil.isBlank(etDetailContactAddress.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_address) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        } else if (!cbAgreement.isChecked()) {
            AppToast.showToast("亲，" + getResources().getString(R.string.become_black_card_owner) + "需要同意哦!");
            return false;
        }
        return true;
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Only the submission's what code is handled. A null feed or a false flag leaves the
        // screen open for another try.
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_APPLY_B_CARD_NEW_WHAT:
                    if (feed.isFlag()) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // A cancelled verification leaves the SMS button unchanged.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case 2051:
                    // Image verification passed: start the SMS code countdown
                    if(data.hasExtra("position_ok")){
                        // The extra must be exactly "yes"; any other value leaves the SMS button
                        // as it is.
                        if(data.getStringExtra("position_ok").equals("yes")){
                            // The button is grayed and disabled before the countdown starts. Only
                            // the timer's onFinish turns it back on.
                            tvSmsCode.setText(getString(R.string.try_again_sixty_sec));
                            tvSmsCode.setTextColor(ContextCompat.getColor(ApplyForBlackCardActivity.this, R.color.Gray_CCCCCC));
                            tvSmsCode.setEnabled(false);
                            this.timeStart();
                        }
                    }
                    break;
            }
        }

    }
}
