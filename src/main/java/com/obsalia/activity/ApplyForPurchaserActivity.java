/*
 * Collects a purchaser application (company, organization code, contact, phones, region, address
 * and agreement) and posts it to the server. On create, initVariable asks for this member's
 * earlier application, and update receives both server replies, told apart by response code. If an
 * earlier application has state 2, setValue refills the form and rebuilds the region in cs so it
 * can be resubmitted unchanged. The region comes either from that refill or from the address
 * dialog, and checkData refuses to submit until cs has all three ids. A successful submit updates
 * the cached member and closes the screen.
 */
package com.obsalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.Nmr_Apply_Purchaser_Info;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;

/**
 * 成为采购商界面
 */
public class ApplyForPurchaserActivity extends BaseActivity {

    private CheckBox cbAgreement;//同意协议
    private ClearEditText etDetailContactAddress;//填写联系地址
    private TextView tvAddressLocation;//定位
    private TextView tvAgreement;//采购商协议
    private ClearEditText etCompanyName;//企业名称
    private ClearEditText etOrganizationCode;//组织机构代码
    private ClearEditText etContactPersonName;//联系人姓名
    private ClearEditText etTelephoneNumber;//固定电话
    private ClearEditText etCellPhone;//手机号
    private Button btnRegister;//立即注册

    /**
     * Region behind the location label; filled by the address dialog or by setValue. The register
     * handler reads its three ids directly, so it must pass checkData's non-blank test first.
     */
    private Nmr_ChooseStaying cs;
    /**
     * Set only when the detail reply is an Nmr_Apply_Purchaser_Info; after a successful submit it
     * decides whether the cached member is flagged to finish the former activity.
     */
    private Nmr_Apply_Purchaser_Info applyPurchaserInfo;//驳回后申请信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initComponent, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_application_for_purchaser);

        initComponent();
        // Runs after initComponent because a reply with state 2 leads to setValue, which writes
        // into the fields assigned there.
        initVariable();
    }

    public void initComponent() {
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.fill_application_material));
        // 采购商表态
        TextView tvDeclaration = ((TextView) findViewById(R.id.tv_right_title));
        tvDeclaration.setTextColor(getResources().getColor(R.color.Green_00A653));
        // Opens the declaration document in the shared web view, passing an extra argument 1 that
        // the agreement link below does not pass.
        tvDeclaration.setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.declaration),
                String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=purchasing_desc"), 1));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etCompanyName = ((ClearEditText) findViewById(R.id.et_company_name));
        etOrganizationCode = ((ClearEditText) findViewById(R.id.et_organization_code));
        etContactPersonName = ((ClearEditText) findViewById(R.id.et_contact_person_name));
        etTelephoneNumber = ((ClearEditText) findViewById(R.id.et_telephone_number));
        etCellPhone = ((ClearEditText) findViewById(R.id.et_cell_phone));

        tvAddressLocation = ((TextView) findViewById(R.id.tv_address_location));
        etDetailContactAddress = ((ClearEditText) findViewById(R.id.et_detail_contact_address));
        cbAgreement = ((CheckBox) findViewById(R.id.cb_agreement));

        tvAgreement = ((TextView) findViewById(R.id.tv_agreement));
        tvAgreement.setOnClickListener(v -> {
            String url = String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=purchasing");
            CommonWebViewActivity.actionStart(getString(R.string.purchaser_agreement), url);
        });
        btnRegister = ((Button) findViewById(R.id.btn_register));

        // The tag check keeps a second address dialog from opening over an existing one. The
        // listener stores the choice in cs and shows province, city and county names joined with
        // no separator, then dismisses the dialog.
        findViewById(R.id.ll_location).setOnClickListener(v -> {
            if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
                final NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
                newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                    @Override
                    public void onItemPosition(Nmr_ChooseStaying chooseStaying) {
                        cs = chooseStaying;
                        tvAddressLocation.setText(chooseStaying.getProvince() + chooseStaying.getCity() + chooseStaying.getCounty());
                        newAddressSelectStayingDialogFragment.dismiss();
                    }
                });
                CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", this);
            }
        });

        // Nothing is sent unless checkData passes, so the cs ids and required texts are non-blank
        // here. The server reply arrives in update under POST_APPLY_FOR_PUR_WHAT.
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            if (checkData()) {
                CommonUtil.controlView(findViewById(R.id.btn_register));
                HashMap<String, String> params = new HashMap<>();
                params.put("memberName", Constant.MEMBERNAME);
                params.put("memberId", Constant.MEMBERID);
                params.put("applyName", etCompanyName.getText().toString());
                params.put("provinceId",cs.getProvinceid());
                params.put("cityId", cs.getCityid());
                params.put("areaId", cs.getCountyid());
                params.put("applyCode", etOrganizationCode.getText().toString());
                params.put("applyLinker", etContactPersonName.getText().toString());
                params.put("applyMobile", etCellPhone.getText().toString());
                // The landline is the only optional field; checkData skips it, and it is sent only
                // when not blank, so an empty applyPhone key is never posted.
                if (StrUtil.isNotBlank(etTelephoneNumber.getText().toString())) {
                    params.put("applyPhone", etTelephoneNumber.getText().toString());
                }
                params.put("applyAddress", etDetailContactAddress.getText().toString());
                CoreManager.sendJsonPost(UrlUtil.POST_APPLY_FOR_PUR_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_APPLY_FOR_PUR_WHAT), params);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows. For
     * example, a blank company name with an unchecked agreement reports only the company name.
     * Each message is the field's label string plus a shared "does not fit the requirement"
     * string.
     */
    public boolean checkData() {
        if (cs == null || StrUtil.isBlank(cs.getCityid()) || StrUtil.isBlank(cs.getCountyid()) || StrUtil.isBlank(cs.getProvinceid())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.located_district) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        }
        if (etCompanyName.getText().toString() == null || StrUtil.isBlank(etCompanyName.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.company_name) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        }
        if (etOrganizationCode.getText().toString() == null || StrUtil.isBlank(etOrganizationCode.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.organization_code) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        }
        if (etContactPersonName.getText().toString() == null || StrUtil.isBlank(etContactPersonName.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_person) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        }
        if (etCellPhone.getText().toString() == null || StrUtil.isBlank(etCellPhone.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.cell_phone_number) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        }

        if (etDetailContactAddress.getText().toString() == null || StrUtil.isBlank(etDetailContactAddress.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_address) + getResources().getString(R.string.do_not_fit_the_requirement));
            return false;
        }

        // The agreement is checked last, so its toast appears only once every required field is
        // filled.
        if (!cbAgreement.isChecked()) {
            AppToast.showToast("亲，" + getResources().getString(R.string.apply_to_be_a_purchaser) + "需要同意哦!");
            return false;
        }

        return true;
    }

    /**
     * Load any earlier application for this member. The reply comes back in update under code
     * POST_PURCHASER_GET_DETAIL_WHAT.
     */
    private void initVariable() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", Constant.MEMBERID);
        CoreManager.sendJsonPost(UrlUtil.POST_PURCHASER_GET_DETAIL_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_PURCHASER_GET_DETAIL_WHAT), params);
    }

    @Override
    public void update(int responseCode, BaseFeed feed) {
        // A null feed is dropped for both response codes, leaving the form as it is.
        if (feed == null) return;
        switch (responseCode) {
            case UrlUtil.POST_APPLY_FOR_PUR_WHAT:
                // When the flag is false nothing happens: no toast, and the screen stays open for
                // another try.
                if (feed.isFlag()) {
                    AppToast.showToast(feed.getInfo());
                    // Reads the cached member, changes its apply flags and writes it back under
                    // the same key, so later readers of NMR_MEMBER see the new state. The finish
                    // flag is set only when the loaded earlier application had state 2.
                    Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                    member.setIsApply("1");
                    member.setPurchaserState("2");
                    if (applyPurchaserInfo != null && applyPurchaserInfo.getApplyState() == 2) {
                        member.setFinishFormerActivity(true);
                    }
                    SharedUtil.setObj("NMR_MEMBER", member);
                    finish();
                }
                break;
            case UrlUtil.POST_PURCHASER_GET_DETAIL_WHAT:
                if (feed.isFlag()) {
                    // Any other feed type is ignored, leaving applyPurchaserInfo null, so no
                    // refill happens and the finish flag above is never set.
                    if (feed instanceof Nmr_Apply_Purchaser_Info) {
                        applyPurchaserInfo = ((Nmr_Apply_Purchaser_Info) feed);
                        //如果为不通过
                        if (applyPurchaserInfo.getApplyState() == 2) {
                            setValue();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Copies the earlier application into the form and rebuilds cs from its ids, so checkData
     * passes without reopening the address dialog. Note that the county id comes from getAreaId.
     */
    private void setValue() {
        etDetailContactAddress.setText(applyPurchaserInfo.getApplyAddress());
        etCellPhone.setText(applyPurchaserInfo.getApplyMobile());
        etTelephoneNumber.setText(applyPurchaserInfo.getApplyPhone());
        etCompanyName.setText(applyPurchaserInfo.getApplyName());
        etContactPersonName.setText(applyPurchaserInfo.getApplyLinker());
        etOrganizationCode.setText(applyPurchaserInfo.getApplyCode());
        cs = new Nmr_ChooseStaying();
        cs.setProvinceid(applyPurchaserInfo.getProvinceId());
        cs.setCountyid(applyPurchaserInfo.getAreaId());
        cs.setCityid(applyPurchaserInfo.getCityId());
        // The label is rebuilt by matching ids level by level in the cached address tree and
        // appending each matched name. If the province list is null, the label ends up empty while
        // cs still holds the ids. If the province matches but no city does, only the province name
        // is shown.
        StringBuilder stringBuilder = new StringBuilder();
        List<Nmr_Provice> proviceList = AddressInstance.getProvices();
        if (proviceList != null) {
            for (Nmr_Provice nmr_provice : proviceList) {
                if (nmr_provice.getAreaId().equals(cs.getProvinceid())) {
                    stringBuilder.append(nmr_provice.getCity());
                    for (Nmr_City nmr_city : nmr_provice.getCityList()) {
                        if (nmr_city.getAreaId().equals(cs.getCityid())) {
                            stringBuilder.append(nmr_city.getCity());
                            for (Nmr_County nmr_country : nmr_city.getCountyList()) {
                                if (nmr_country.getAreaId().equals(cs.getCountyid())) {
                                    stringBuilder.append(nmr_country.getCity());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shown even when empty, which replaces any text the label had before the refill.
        tvAddressLocation.setText(stringBuilder.toString());
    }
}
