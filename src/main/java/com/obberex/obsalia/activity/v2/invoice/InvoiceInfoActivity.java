/*
 * Lets the user pick no invoice, a personal invoice or a company invoice, fill in the company and
 * recipient details, and send the choice back to the caller. initValue fills the fields from the
 * intent extras and checks the radio button that matches "invoice". The radio group's listener
 * calls showType, which shows the company fields only for "1" and the recipient fields for either
 * kind of invoice. save validates according to the checked type and returns the keys with
 * RESULT_OK, blanking the ones that type does not use. Leaving by the back button sets no result,
 * so the caller gets RESULT_CANCELED.
 */
package com.obberex.obsalia.activity.v2.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

/**
 * 发票信息
 * <p>
 * Started for a result by the order-confirm screens with the invoice chosen so far: "invoice"
 * ("" none, "0" personal, "1" company), "unitName", "invTaxNumber" (company only),
 * "receiverName", "receiverTelephone", "receiverAddress" (where the invoice is sent) and
 * "tipInfo" (the seller's invoice note). Saving returns the same keys with RESULT_OK. "gift"
 * marks a gift order: its goods go to someone else, so the invoice needs its own recipient.
 */
public class InvoiceInfoActivity extends BaseActivity {

    private RadioGroup rgInvoiceType;
    private View layoutCompany, layoutReceiver;
    private EditText etUnitName, etTaxNumber, etReceiverName, etReceiverTelephone, etReceiverAddress;
    /**
     * Read from the "gift" extra. It makes all three recipient fields required in save and appends
     * the gift tip to the note.
     */
    private boolean isGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        initComponent();
        initValue();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.invoice_info_title));

        rgInvoiceType = (RadioGroup) findViewById(R.id.rg_invoice_type);
        layoutCompany = findViewById(R.id.layout_company);
        layoutReceiver = findViewById(R.id.layout_receiver);
        etUnitName = (EditText) findViewById(R.id.et_unit_name);
        etTaxNumber = (EditText) findViewById(R.id.et_tax_number);
        etReceiverName = (EditText) findViewById(R.id.et_receiver_name);
        etReceiverTelephone = (EditText) findViewById(R.id.et_receiver_telephone);
        etReceiverAddress = (EditText) findViewById(R.id.et_receiver_address);

        // The listener is attached before initValue checks a button. initValue still calls
        // showType itself, which covers the case where that button was already checked and no
        // change event fires.
        rgInvoiceType.setOnCheckedChangeListener((group, checkedId) -> showType());
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(v -> save());
    }

    private void initValue() {
        Intent intent = getIntent();
        isGift = intent.getBooleanExtra("gift", false);
        String invoice = intent.getStringExtra("invoice");
        // A missing extra yields null, which the EditText shows as empty.
        etUnitName.setText(intent.getStringExtra("unitName"));
        etTaxNumber.setText(intent.getStringExtra("invTaxNumber"));
        etReceiverName.setText(intent.getStringExtra("receiverName"));
        etReceiverTelephone.setText(intent.getStringExtra("receiverTelephone"));
        etReceiverAddress.setText(intent.getStringExtra("receiverAddress"));

        TextView tvTipInfo = (TextView) findViewById(R.id.tv_tip_info);
        String tipInfo = intent.getStringExtra("tipInfo");
        // For a gift, a note "Note" becomes "Note" plus a line break plus the gift tip. A blank
        // note becomes the gift tip alone.
        if (isGift) {
            tipInfo = StrUtil.isBlank(tipInfo) ? getString(R.string.invoice_gift_tip)
                    : tipInfo + "\n" + getString(R.string.invoice_gift_tip);
        }
        if (StrUtil.isNotBlank(tipInfo)) {
            tvTipInfo.setVisibility(View.VISIBLE);
            tvTipInfo.setText(tipInfo);
        } else {
            tvTipInfo.setVisibility(View.GONE);
        }

        // Any value other than "0" or "1", including null and "", selects the no-invoice button.
        if ("0".equals(invoice)) {
            rgInvoiceType.check(R.id.rb_invoice_personal);
        } else if ("1".equals(invoice)) {
            rgInvoiceType.check(R.id.rb_invoice_company);
        } else {
            rgInvoiceType.check(R.id.rb_invoice_none);
        }
        showType();
    }

    /**
     * Maps the checked button to the invoice code: "0" personal, "1" company. Nothing checked or
     * the no-invoice button both give "".
     */
    private String checkedInvoice() {
        int checkedId = rgInvoiceType.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_invoice_personal) {
            return "0";
        } else if (checkedId == R.id.rb_invoice_company) {
            return "1";
        }
        return "";
    }

    private void showType() {
        String invoice = checkedInvoice();
        // For example, personal ("0") hides the company fields and shows the recipient fields,
        // while "" hides both.
        layoutCompany.setVisibility("1".equals(invoice) ? View.VISIBLE : View.GONE);
        layoutReceiver.setVisibility("".equals(invoice) ? View.GONE : View.VISIBLE);
    }

    /**
     * A company invoice needs the company name and tax number. The recipient may be left empty
     * for an ordinary order (the invoice then travels with the goods) but not for a gift; a
     * phone number, when given, must be a mobile number.
     */
    private void save() {
        String invoice = checkedInvoice();
        String unitName = etUnitName.getText().toString().trim();
        String taxNumber = etTaxNumber.getText().toString().trim();
        String receiverName = etReceiverName.getText().toString().trim();
        String receiverTelephone = etReceiverTelephone.getText().toString().trim();
        String receiverAddress = etReceiverAddress.getText().toString().trim();

        // The checks run in order. The first one that fails shows its toast and returns, so the
        // screen stays open and no result is set.
        if ("1".equals(invoice)) {
            if (StrUtil.isBlank(unitName)) {
                AppToast.showToast(getString(R.string.invoice_unit_name_empty));
                return;
            }
            if (StrUtil.isBlank(taxNumber)) {
                AppToast.showToast(getString(R.string.invoice_tax_number_empty));
                return;
            }
        }
        if (!"".equals(invoice)) {
            // For an ordinary order, the recipient fields may stay blank. Only a gift order needs
            // all three.
            if (isGift && (StrUtil.isBlank(receiverName) || StrUtil.isBlank(receiverTelephone)
                    || StrUtil.isBlank(receiverAddress))) {
                AppToast.showToast(getString(R.string.invoice_receiver_empty));
                return;
            }
            // A blank phone number skips the mobile-number check. Only a filled one must pass
            // Constant.isMobileNO.
            if (StrUtil.isNotBlank(receiverTelephone) && !Constant.isMobileNO(receiverTelephone)) {
                AppToast.showToast(getString(R.string.phone_wrong));
                return;
            }
        }

        Intent data = new Intent();
        data.putExtra("invoice", invoice);
        // With no invoice, every key is sent as "", so whatever the user typed is not returned.
        if ("".equals(invoice)) {
            data.putExtra("unitName", "");
            data.putExtra("invTaxNumber", "");
            data.putExtra("receiverName", "");
            data.putExtra("receiverTelephone", "");
            data.putExtra("receiverAddress", "");
        } else {
            // A personal invoice sends "" for the company name and tax number even when those
            // fields hold text.
            data.putExtra("unitName", "1".equals(invoice) ? unitName : "");
            data.putExtra("invTaxNumber", "1".equals(invoice) ? taxNumber : "");
            data.putExtra("receiverName", receiverName);
            data.putExtra("receiverTelephone", receiverTelephone);
            data.putExtra("receiverAddress", receiverAddress);
        }
        // setResult comes before finish so the caller receives the data in its activity result.
        setResult(RESULT_OK, data);
        finish();
    }
}
