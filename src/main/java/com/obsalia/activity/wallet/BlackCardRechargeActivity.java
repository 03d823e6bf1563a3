/*
 * Lets a member enter an amount to top up a card balance, creates a recharge order on the server
 * and hands it to SelectPayTypeActivity for payment. On start, ButterKnife binds the views and a
 * text watcher keeps the amount in money format. The member name is masked, and a request fetches
 * BlackCardChargeInfo, whose description becomes the input hint. The button handler proceeds only
 * once that info has arrived with a description and a money value and the amount is positive.
 * loadData then posts to one of two endpoints, chosen by the "isPreCharge" extra. A successful
 * reply is wrapped in an Nmr_OrderConfirmResponse and this screen finishes.
 */
package com.obsalia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.main_page.BlackCardChargeInfo;
import com.obsalia.entity.main_page.PayBlack;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

/**
 * 黑卡余额充值
 */
public class BlackCardRechargeActivity extends AppCompatActivity {

    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.et_transfer_amount)
    EditText etTransferAmount;
    @BindView(R.id.btn_bottom)
    Button btnBottom;
    /**
     * Filled by the request in initData; until it arrives with both desc and money set, the button
     * does nothing.
     */
    private BlackCardChargeInfo blackCardChargeInfo;


    @OnClick(R.id.btn_bottom)
    public void click(View view) {
        // Ignores taps silently before the charge info has loaded, so no order is created without
        // it.
        if (blackCardChargeInfo == null || blackCardChargeInfo.getDesc() == null || blackCardChargeInfo.getMoney() == null) {
            return ;
        }
        // Blank input and amounts of zero or less show a toast instead of sending. For example,
        // "0.00" is rejected while "0.01" goes on to loadData.
        if (StrUtil.isNotBlank(etTransferAmount.getText().toString())
                && Double.parseDouble(etTransferAmount.getText().toString()) > 0) {
            loadData();
        } else {
            AppToast.showToast("充值金额需要大于0！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_recharge);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        etTransferAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts anything past two decimals, so "12.345" becomes "12.34", and moves the
                // cursor to the end. setText re-enters this watcher, which then finds nothing left
                // to change.
                if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etTransferAmount.setText(s);
                    etTransferAmount.setSelection(s.length());
                }
                // A bare "." becomes "0.", with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etTransferAmount.setText(s);
                    etTransferAmount.setSelection(2);
                }
                // A leading zero may be followed only by a point, so typing "05" reduces the field
                // to "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etTransferAmount.setText(s.subSequence(0, 1));
                        etTransferAmount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvMemberName = (TextView) findViewById(R.id.tv_member_name);
        // Masks characters 3 to 6 of the member name, so "ABCDEFGHIJK" shows as "ABC****HIJK". The
        // name needs at least seven characters for substring(7) to succeed.
        tvMemberName.setText(Constant.MEMBERNAME.substring(0, 3) + "****"
                + Constant.MEMBERNAME.substring(7));
        ArrayMap<String, String> map = new ArrayMap<>();
        // Sends an empty parameter map. The callback stores the result that the click handler
        // waits for and uses its description as the hint.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_RECHARGE, BlackCardChargeInfo.class,
                UrlUtil.getUrl(UrlUtil.BLACK_CARD_RECHARGE), map, model -> {
                    blackCardChargeInfo = (BlackCardChargeInfo) model;
                    if (blackCardChargeInfo.getDesc() != null) {
                        etTransferAmount.setHint(blackCardChargeInfo.getDesc());
                    }
                });
    }

    private void loadData() {
        if (etTransferAmount.getText().toString().length() > 0) {
            // 账户充值
            if (getIntent().hasExtra("isPreCharge")) {
                // 预充值
                ArrayMap<String, String> map = new ArrayMap<>();
                // The pre-charge path sends the amount under "amount" and tags the order with from
                // 8 and order type "13".
                map.put("member_id", Constant.MEMBERID);
                map.put("amount", etTransferAmount.getText().toString());
                AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_ADVANCE_RECHARGE, PayBlack.class,
                        UrlUtil.getUrl(UrlUtil.BLACK_CARD_ADVANCE_RECHARGE), map, model -> {
                            PayBlack res = (PayBlack) model;
                            // Both the amount and the order number must be non-blank before the
                            // payment screen opens; otherwise a toast is shown and this screen
                            // stays open.
                            if (res != null && StrUtil.isNotBlank(res.getAmount()) && StrUtil.isNotBlank(res.getOrderSn())) {
                                Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                                Intent intent = new Intent(this, SelectPayTypeActivity.class);
                                response.setTotalPrice(res.getAmount());
                                response.setOrderParentSn(res.getOrderSn());
                                response.setFrom(8);
                                response.setOrderType("13");
                                response.setZhye(res.getAccount());
                                intent.putExtra("response", response);
                                startActivity(intent);
                                // Finishing here means that leaving the payment screen does not
                                // return to this form.
                                finish();
                            } else {
                                AppToast.showToast("支付相关参数错误！");
                            }
                        });
            } else {
                ArrayMap<String, String> map = new ArrayMap<>();
                // The regular path sends the amount under "money" and tags the order with from 6
                // and order type "12"; otherwise it handles the reply the same way as the
                // pre-charge path.
                map.put("member_id", Constant.MEMBERID);
                map.put("money", etTransferAmount.getText().toString());
                AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BLACK_CARD_ECHARGE_WHAT, PayBlack.class,
                        UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_ECHARGE_WHAT), map, model -> {
                            PayBlack res = (PayBlack) model;
                            if (res != null && StrUtil.isNotBlank(res.getAmount()) && StrUtil.isNotBlank(res.getOrderSn())) {
                                Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                                Intent intent = new Intent(this, SelectPayTypeActivity.class);
                                response.setTotalPrice(res.getAmount());
                                response.setOrderParentSn(res.getOrderSn());
                                response.setFrom(6);
                                response.setOrderType("12");
                                response.setZhye(res.getAccount());
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else {
                                AppToast.showToast("支付相关参数错误！");
                            }
                        });
            }
        } else {
            AppToast.showToast(getString(R.string.transfer_amount_can_not_be_empty));
        }
    }
}
