/*
 * Signs a user up for a trip and sends them on to payment. The trip id and three fee strings come
 * from intent extras. The user types a contact name and phone, may tick insurance and fill in the
 * insured person's ID through TravelInsureInfoDialogFragment, and must tick the agreement. On
 * confirm, chargeContactInfo() runs first and then chargeInsurance(), and only if both pass does
 * toPay() post the join request. The dialog callback writes insureName and insureIdentify, which
 * chargeInsurance() and toPay() later read. A non-null response is turned into an order and passed
 * to SelectPayTypeActivity.
 */
package com.obsalia.activity.travel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrTravelPay;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.fragment.travel.TravelInsureInfoDialogFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.TravelInsureInfoPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;

public class TravelSignUpActivity extends AppCompatActivity {
    private TextView tvInsureInfo, tvCompleteInfo, tvInsureInfo1, tvInsureMoney, tvInsurePersonInfo, tvTotalPrice, tvInsureType;
    private Button btnSure;
    private CheckBox cbSure, cb_agreement;
    private TravelInsureInfoPpw travelInsureInfoPpw;
    /**
     * Stays null until the dialog's confirm callback runs. When insurance is ticked,
     * chargeInsurance() blocks payment while this is null.
     */
    private String insureName;
    private String insureIdentify;
    /**
     * These four fields are left null when the matching extra is absent, and the fee fields are
     * shown as they are.
     */
    private String ot_id;
    private String ot_insurance_fee;
    private String ot_could_refund_fee;
    private String ot_total_fee;
    private EditText etName;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_sign_up);
        initView();
    }

    private void initView() {
        cbSure = (CheckBox) findViewById(R.id.cb_insure);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        if (getIntent().hasExtra("ot_id")) {
            ot_id = getIntent().getStringExtra("ot_id");
        }
        if (getIntent().hasExtra("ot_insurance_fee")) {
            ot_insurance_fee = getIntent().getStringExtra("ot_insurance_fee");
        }
        if (getIntent().hasExtra("ot_could_refund_fee")) {
            ot_could_refund_fee = getIntent().getStringExtra("ot_could_refund_fee");
        }
        if (getIntent().hasExtra("ot_total_fee")) {
            ot_total_fee = getIntent().getStringExtra("ot_total_fee");
        }
        tvInsureInfo = (TextView) findViewById(R.id.tv_insure_info);
        tvInsureInfo1 = (TextView) findViewById(R.id.tv_insure_info1);
        tvCompleteInfo = (TextView) findViewById(R.id.tv_complete_info);
        tvInsurePersonInfo = (TextView) findViewById(R.id.tv_insure_person_info);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvInsureType = (TextView) findViewById(R.id.tv_insure_type);
        tvInsureMoney = (TextView) findViewById(R.id.tv_insure_money);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        // The first total is shown without the currency sign, which is added only when the
        // insurance checkbox changes.
        tvTotalPrice.setText(ot_total_fee);
      tvInsureMoney.setText("\u00a5" + ot_insurance_fee);
        //完善信息
        findViewById(R.id.tv_complete_info).setOnClickListener(v -> {
            // The dialog needs a non-blank contact name, which it receives as the "name" argument.
            if (StrUtil.isNotBlank(etName.getText().toString())) {
                // The dialog is created only when CommonUtil reports no fragment under this tag,
                // so repeated taps do not open a second one.
                if (!CommonUtil.checkFragmentExist(TravelInsureInfoDialogFragment.class.getSimpleName(), this)) {
                    TravelInsureInfoDialogFragment dialogFragment = new TravelInsureInfoDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", etName.getText().toString());
                    dialogFragment.setArguments(bundle);
                  dialogFragment.setLisenner(new TravelInsureInfoDialogFragment.CommitListener() {
                    // Stores the insured name and ID card for the later checks and for the
                    // request, and updates the label.
                    public void btnSureClick(String etName, String etIdentify) {
                      insureName = etName;
                      insureIdentify = etIdentify;
                      tvCompleteInfo.setText("被保人：" + etName);
                    }
                  });
                    CommonUtil.initDialogFragment(dialogFragment, TravelInsureInfoDialogFragment.class.getSimpleName(), this);
                }
            } else {
                AppToast.showToast("请先填写真实姓名");
            }

        });
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(v -> {
            // The && short-circuits, so the insurance and agreement checks and their dialogs run
            // only after the contact details pass, and at most one message is shown per tap.
            if (chargeContactInfo() && chargeInsurance()) {
                toPay();
            }
        });

        // Ticking insurance shows the insurance views and the full total; unticking hides them and
        // shows the refundable fee as the total. Unticking does not clear insureName or
        // insureIdentify.
        cbSure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    tvInsureInfo.setVisibility(View.GONE);
                    tvInsureInfo1.setVisibility(View.GONE);
                    tvCompleteInfo.setVisibility(View.VISIBLE);
                    tvInsureType.setVisibility(View.VISIBLE);
                    tvInsureMoney.setVisibility(View.VISIBLE);
                    tvTotalPrice.setText("￥" + ot_total_fee);
                } else {
                    tvInsureInfo.setVisibility(View.VISIBLE);
                    tvInsureInfo1.setVisibility(View.VISIBLE);
                    tvCompleteInfo.setVisibility(View.GONE);
                    tvInsureType.setVisibility(View.GONE);
                    tvInsureMoney.setVisibility(View.GONE);
                    tvTotalPrice.setText("￥" + ot_could_refund_fee);
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once insurance is ticked and the label no longer shows the placeholder prompt,
                // the label follows each edit of the contact name.
                if (cbSure.isChecked() && !"请完善保险信息".equals(tvCompleteInfo.getText().toString()) && tvCompleteInfo.getText().toString() != null) {
                  tvCompleteInfo.setText("被保人：" + editable.toString());
                }
            }
        });
      // The agreement page URL comes from CommonUtil.getUrlValue using code 202 and
      // UrlUtil.CHINA_GREAT_GOODS.
      findViewById(R.id.tv_agreement).setOnClickListener(v -> CommonWebViewActivity.actionStart("农牧人原产地体验协议", CommonUtil.getUrlValue(TravelSignUpActivity.this, 202, UrlUtil.CHINA_GREAT_GOODS)));
    }

    private void toPay() {
        ArrayMap<String, String> mapParams = new ArrayMap<>();
        mapParams.put("ot_id", ot_id);
        mapParams.put("member_id", Constant.MEMBERID);
        mapParams.put("contact_name", etName.getText().toString());
        mapParams.put("concat_phone", etPhone.getText().toString());
        // need_insurance is "1" when the insurance box is ticked and "0" otherwise.
        if (cbSure.isChecked()) {
            mapParams.put("need_insurance", "1");
        } else {
            mapParams.put("need_insurance", "0");
        }
        // id_card comes from the dialog and is null if it was never confirmed. id_name sends the
        // contact name, not insureName.
        mapParams.put("id_card", insureIdentify);
        mapParams.put("id_name", etName.getText().toString());
        // TRAVEL_GET_JOIN_TOURISM picks both the request URL and the callback code.
        AsyncInstance.getInstance().sendData2(TravelSignUpActivity.this,
                UrlUtil.TRAVEL_GET_JOIN_TOURISM,
                NmrTravelPay.class,
                UrlUtil.getUrl(UrlUtil.TRAVEL_GET_JOIN_TOURISM),
                mapParams,
                (BaseFeed baseJson) -> {
                    // A null response does nothing, so the user stays on this screen.
                    NmrTravelPay payBean = (NmrTravelPay) baseJson;
                    if (payBean != null) {
                        // Builds the order SelectPayTypeActivity expects. trCode becomes the
                        // parent order number, the total is formatted, and the balance is copied;
                        // from is set to 5 and the order type to "10".
                        Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                        response.setOrderParentSn(payBean.getTrCode());
                        response.setTotalPrice(CommonUtil.toFormatDouble(payBean.getTotal_fee()));
                        response.setZhye(payBean.getBalance());
                        response.setFrom(5);
                        response.setOrderType("10");
                        Intent intent = new Intent(TravelSignUpActivity.this, SelectPayTypeActivity.class);
                        intent.putExtra("response", response);
                        intent.putExtra("ot_id", ot_id);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Outcome by case. Both boxes unticked fails with the agreement toast. Insurance ticked with
     * the agreement unticked fails the same way. Insurance unticked with the agreement ticked
     * passes. Both ticked passes only when insureName is set, and otherwise shows a dialog and
     * fails.
     */
    private boolean chargeInsurance() {
        boolean isOK = true;
        if (!cbSure.isChecked() || !cb_agreement.isChecked()) {
            //投保类型否 （信息不完善不让直接去支付）
            if (!cbSure.isChecked() && !cb_agreement.isChecked()) {
                AppToast.showToast("请先选中农牧人原产地体验协议");
                isOK = false;
            }
            //投保类型是  补充用户选择是否同意协议
            else if (cbSure.isChecked() || !cb_agreement.isChecked()) {
                AppToast.showToast("请先选中农牧人原产地体验协议");
                isOK = false;
            }
        }
        //投保类型是  补充用户信息
        else if (insureName == null) {
            CustomDialog3.Builder builder = new CustomDialog3.Builder(this);
            builder.setTitle(getResources().getString(R.string.hint));
          builder.setContent("请完善保险信息");
            builder.setButton(
                    getResources().getString(R.string.noticed),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // 创建dialog。
            builder.create().show();
            isOK = false;
        }
        return isOK;
    }

    /**
     * Needs a non-blank name and a phone that Constant.isMobileNO accepts. Either failure shows
     * the same toast.
     */
    private boolean chargeContactInfo() {
        boolean isOK = false;
        //判断联系人信息的正确性
        if (!StrUtil.isNotBlank(etName.getText().toString())) {
            AppToast.showToast("姓名或手机号码错误");
        } else if (!Constant.isMobileNO(etPhone.getText().toString())) {
            AppToast.showToast("姓名或手机号码错误");
        } else {
            isOK = true;
        }
        return isOK;
    }
}
