/*
 * Runs the screen where a member applies to open a store, and shows or resubmits an application
 * already on record. onCreate binds views and asks the server for the member's join-in record.
 * update() stores that record in single and uses its state to decide what happens next: an empty
 * editable form, a read-only view, or a prefilled form for resubmission. Text rows are edited in
 * ChangeNickNameActivity, and the values come back through onActivityResult. Images come back from
 * the camera or gallery and go to inputImageFile, which uses pictureChange to pick the slot. The
 * apply button validates with checkdata and posts every field, and the server's answer returns
 * through update.
 */
package com.obsalia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_Select_Join_In;
import com.obsalia.instance.AddressInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请成为卖家界面
 */
public class BecomeSellerActivity extends BaseActivity {
    private TextView tvCompanyAddressSellerAuthorization;
    /**
     * 公司所在地(区域)
     */
    private AutoRelativeLayout rlCompanyLocation;
    private ImageView ivNext;
    /**
     * Shows the chosen region as plain concatenated names. It is filled either by the region
     * picker callback or by setValue from the stored region ids.
     */
    private TextView tvCompanyLocation;
    //==========================================================
    /**
     * 联系人姓名--标签
     */
    private AutoLinearLayout llContactPersonName;
    /**
     * 联系人姓名--值
     */
    private TextView tvContactPersonName;
    /**
     * 联系人手机--标签
     */
    private AutoLinearLayout llContactPersonPhone;
    /**
     * 联系人手机--值
     */
    private TextView tvContactPersonPhone;
    /**
     * 联系人邮箱---标签
     */
    private AutoLinearLayout llEmail;
    /**
     * 联系人邮箱---值
     */
    private TextView tvEmail;
    //==========================================================
    /**
     * 公司名称---标签
     */
    private AutoLinearLayout llCompanyName;
    /**
     * 公司名称---值
     */
    private TextView tvCompanyName;
    /**
     * 办公地址---标签
     */
    private AutoLinearLayout llCompanyAddress;
    /**
     * 办公地址---值
     */
    private TextView tvCompanyAddress;
    /**
     * 办公电话---标签
     */
    private AutoLinearLayout llCompanyWiredPhone;
    /**
     * 办公电话---值
     */
    private TextView tvCompanyWiredPhone;
    //==========================================================
    /**
     * 店铺名称---标签
     */
    private AutoLinearLayout llStoreName;
    /**
     * 店铺名称---值
     */
    private TextView tvStoreName;
    /**
     * 主营范围---值
     */
    private EditText etBusinessField;
    //==========================================================
    /**
     * 营业执照点击图片
     */
    private ImageView ivBusinessLicense;
    /**
     * 组织机构代码证点击图片
     */
    private ImageView ivOrganizationCode;
    /**
     * 身份证明点击图片
     */
    private ImageView ivID;
    /**
     * 同意农木人店主协议---多选框
     */
    private CheckBox cbAgreement;
    /**
     * 农木人店主协议
     */
    private TextView tvAgreement;
    /**
     * 申请入驻的按钮
     */
    private Button btnApply;
    /**
     * 卖家协议的布局
     */
    private LinearLayout llSellerAgreement;
    /**
     * 仅仅显示主营范围的文本框
     */
    private TextView tvBusinessField;
    /**
     * 地点的cs类
     */
    private Nmr_ChooseStaying cs = new Nmr_ChooseStaying();
    /**
     * 申请入驻的时候要替换的图片不同
     */
    private int pictureChange = 0;
    private Bitmap bitmap;
    /**
     * Each of the three files stays null until the user picks an image for that slot. While a file
     * is null, checkdata and the submit map fall back to the matching value in single.
     */
    private File blFile;
    private File ocFile;
    private File idFile;
    private File mFile;
    /**
     * A new instance is built on each tap of the location row when none is showing. Its callback
     * dismisses it.
     */
    private NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment;
    /**
     * One dialog instance serves all three image slots; pictureChange records which slot the
     * returned image is for.
     */
    private AccountManagementDialogFragment dialogHeadShotFragment;
    /**
     * The latest join-in record from the server, null until the first response arrives. Listeners
     * that read it are attached only after it is set, in update, so checkdata and the submit
     * handler can dereference it.
     */
    private Nmr_Select_Join_In single;
    /**
     * These three values are used both as slot markers in pictureChange and as permission request
     * codes: 163 for the camera and 164 for storage, which onRequestPermissionsResult maps back.
     */
    private static final int IMAGE_BUSINESS_LINCENSE = 162;
    private static final int IMAGE_ORGANIZATION_CODE = 163;
    private static final int IMAGE_ID = 164;
    /**
     * 提交失败后重新申请入住的标志
     */
    private boolean isFail = false;

    /**
     * setContentView must run before initComponent looks up views. Form listeners are not attached
     * here; they wait for the server response requested by initVariable, so until then the rows,
     * images and button do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_authorization);
        initComponent();
        initVariable();
    }

    /**
     * Looks up every view and wires only the back button and the agreement link. All form
     * interaction is attached later by initResponse.
     */
    public void initComponent() {
        ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.seller_authorization));
        //返回按钮
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlCompanyLocation = (AutoRelativeLayout) findViewById(R.id.rl_company_location);
        tvCompanyAddressSellerAuthorization = (TextView) findViewById(R.id.tv_company_address_seller_authorization);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        tvCompanyLocation = (TextView) findViewById(R.id.tv_company_location);
        //=============================================================================
        llContactPersonName = (AutoLinearLayout) findViewById(R.id.ll_contact_person_name);
        tvContactPersonName = (TextView) findViewById(R.id.tv_contact_person_name);
        llContactPersonPhone = (AutoLinearLayout) findViewById(R.id.ll_contact_person_phone);
        tvContactPersonPhone = (TextView) findViewById(R.id.tv_contact_person_phone);
        llEmail = (AutoLinearLayout) findViewById(R.id.ll_email);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        //=============================================================================
        llCompanyName = (AutoLinearLayout) findViewById(R.id.ll_company_name);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        llCompanyAddress = (AutoLinearLayout) findViewById(R.id.ll_company_address);
        tvCompanyAddress = (TextView) findViewById(R.id.tv_company_address);
        llCompanyWiredPhone = (AutoLinearLayout) findViewById(R.id.ll_company_wired_phone);
        tvCompanyWiredPhone = (TextView) findViewById(R.id.tv_company_wired_phone);
        //=============================================================================
        llStoreName = (AutoLinearLayout) findViewById(R.id.ll_store_name);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        etBusinessField = (EditText) findViewById(R.id.et_business_field);
        //=============================================================================
        ivBusinessLicense = (ImageView) findViewById(R.id.iv_business_license);
        ivOrganizationCode = (ImageView) findViewById(R.id.iv_organization_code);
        ivID = (ImageView) findViewById(R.id.iv_ID);
        //=============================================================================
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        //农木人店主协议监听
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement as an in-app web page. The document is chosen by the fixed
                // docCode=open_store query added to the root URL and path.
                CommonWebViewActivity.actionStart(getString(R.string.seller_agreement), String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=open_store"));
            }
        });
        btnApply = (Button) findViewById(R.id.btn_apply);
        llSellerAgreement = (LinearLayout) findViewById(R.id.ll_seller_agreement);
        tvBusinessField = (TextView) findViewById(R.id.tv_business_field);
    }

    /**
     * 给界面上的View设置点击监听
     */
    public void initResponse() {
        //地点的选择器
        rlCompanyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag check keeps a second picker from stacking when the row is tapped twice.
                if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", BecomeSellerActivity.this)) {
                    newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
                    newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                        @Override
                        public void onItemPosition(Nmr_ChooseStaying chooseStaying) {
                            // checkdata and the submit map read the three region ids from the
                            // replaced cs object. The label only joins the names, so province "A",
                            // city "B" and county "C" display as "ABC".
                            BecomeSellerActivity.this.cs = chooseStaying;
                            tvCompanyLocation.setText(chooseStaying.getProvince() + chooseStaying.getCity() + chooseStaying.getCounty());
                            newAddressSelectStayingDialogFragment.dismiss();
                        }
                    });
                    CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", BecomeSellerActivity.this);
                }
            }
        });
        // Each row launches the editor with its own request code, and onActivityResult uses the
        // same code to route the returned "result" string to the matching TextView. The codes
        // 1026–1032 here and in that switch must stay in step.
        setOnClick(llContactPersonName, tvContactPersonName, 1026);
        setOnClick(llContactPersonPhone, tvContactPersonPhone, 1027);
        setOnClick(llEmail, tvEmail, 1028);
        setOnClick(llCompanyName, tvCompanyName, 1029);
        setOnClick(llCompanyAddress, tvCompanyAddress, 1030);
        setOnClick(llCompanyWiredPhone, tvCompanyWiredPhone, 1031);
        setOnClick(llStoreName, tvStoreName, 1032);
        //选择图片的框架
        dialogHeadShotFragment = new AccountManagementDialogFragment();
        dialogHeadShotFragment.setListener(new AccountManagementDialogFragment.OnPositionClickListener() {
            @Override
            public void onCamera() {
                // When checkPermission returns false, the camera opens only through
                // onRequestPermissionsResult, which maps this request code back to startCamera.
                if (CommonUtil.checkPermission(Manifest.permission.CAMERA, IMAGE_ORGANIZATION_CODE)) {
                    startCamera();
                }
            }

            @Override
            public void onPick() {
                String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Only the write permission is passed to the check. Request code IMAGE_ID resumes
                // with startPicPicking once it is granted.
                if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, IMAGE_ID)) {
                    startPicPicking();
                }
            }
        });
        //营业执照的点击弹出图片框架
        ivBusinessLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pictureChange must be set before the dialog opens, because inputImageFile reads
                // it when the image comes back to decide which file and preview receive it.
                pictureChange = IMAGE_BUSINESS_LINCENSE;
                startImageFragement();
            }
        });
        //组织机构代码证的点击弹出图片框架
        ivOrganizationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureChange = IMAGE_ORGANIZATION_CODE;
                startImageFragement();
            }
        });
        //身份证明的点击弹出图片框架
        ivID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureChange = IMAGE_ID;
                startImageFragement();
            }
        });
        //申请入驻的按钮点击监听
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkdata()) {
                    CommonUtil.controlView(btnApply);
                    HashMap<String, String> map = new HashMap<>();
                    // Only states 0 and 30 ever attach this listener. A first application (state
                    // "0") sends requestType "1", and a resubmission after rejection (state 30)
                    // sends "0".
                    if ("0".equals(single.getJoininState())) {
                        map.put("requestType", "1");
                    } else {
                        map.put("requestType", "0");
                    }
                    map.put("memberName", Constant.MEMBERNAME);
                    map.put("memberId", Constant.MEMBERID);
                    map.put("companyName", tvCompanyName.getText().toString());
                    map.put("companyProvinceId", cs.getProvinceid());
                    map.put("companyCityId", cs.getCityid());
                    map.put("companyAreaId", cs.getCountyid());
                    map.put("companyAddress", tvCompanyAddress.getText().toString());
                    map.put("companyPhone", tvCompanyWiredPhone.getText().toString());
                    map.put("contactsPhone", tvContactPersonPhone.getText().toString());
                    map.put("contactsEmail", tvEmail.getText().toString());
                    map.put("storeName", tvStoreName.getText().toString());
                    map.put("storeRange", etBusinessField.getText().toString());
                    map.put("contactsName", tvContactPersonName.getText().toString());
                    // Each image sends the Base64 string CommonUtil builds from a newly picked
                    // file. Otherwise it sends the value already stored in single, so an unchanged
                    // image from a rejected application is sent again as it was.
                    map.put("organizationCodeElectronic", ocFile == null ? single.getOrganizationCodeElectronic() : CommonUtil.getBase64String(ocFile));
                    map.put("businessLicenceNumberElectronic", blFile == null ? single.getBusinessLicenceNumberElectronic() : CommonUtil.getBase64String(blFile));
                    map.put("certificateIdentification", idFile == null ? single.getCertificateIdentification() : CommonUtil.getBase64String(idFile));
                    // The server's answer arrives in update under POST_APPLY_FOR_WHAT.
                    CoreManager.sendStringPost(UrlUtil.POST_APPLY_FOR_WHAT, BecomeSellerActivity.this, UrlUtil.getUrl(UrlUtil.POST_APPLY_FOR_WHAT), map);
                }
            }
        });
    }

    /**
     * 校验申请入驻需要填写的数据和确认同意农木人店主协议
     */
    public boolean checkdata() {
        if (cs == null || StrUtil.isBlank(cs.getCityid()) || StrUtil.isBlank(cs.getCountyid()) || StrUtil.isBlank(cs.getProvinceid())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.company_address) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvContactPersonName.getText().toString() == null || StrUtil.isBlank(tvContactPersonName.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_person_name) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvContactPersonPhone.getText().toString() == null || StrUtil.isBlank(tvContactPersonPhone.getText().toString()) || tvContactPersonPhone.getText().toString().length() != 11) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_person_phone) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvEmail.getText().toString() == null || StrUtil.isBlank(tvEmail.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.contact_person_email) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvCompanyName.getText().toString() == null || StrUtil.isBlank(tvCompanyName.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.company_name) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvCompanyAddress.getText().toString() == null || StrUtil.isBlank(tvCompanyAddress.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.office_address) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvCompanyWiredPhone.getText().toString() == null || StrUtil.isBlank(tvCompanyWiredPhone.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.office_phone) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (tvStoreName.getText().toString() == null || StrUtil.isBlank(tvStoreName.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.store_name) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (etBusinessField.getText().toString() == null || StrUtil.isBlank(etBusinessField.getText().toString())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.category_of_product) + getResources().getString(R.string.do_not_fit_the_requirement));
        } else if (!cbAgreement.isChecked()) {
            AppToast.showToast("亲，" + getResources().getString(R.string.obsalia_store_owner_agreement) + "需要同意哦!");
        } else if (blFile == null && StrUtil.isBlank(single.getBusinessLicenceNumberElectronic())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.upload_business_license));
        } else if (ocFile == null && StrUtil.isBlank(single.getOrganizationCodeElectronic())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.upload_organization_code));
        } else if (idFile == null && StrUtil.isBlank(single.getCertificateIdentification())) {
            AppToast.showToast("亲，" + getResources().getString(R.string.upload_id));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 设置控件事件,点击后跳转到编辑界面
     */
    public void setOnClick(View rl, final TextView tv, final int type) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BecomeSellerActivity.this, ChangeNickNameActivity.class);
                intent.putExtra("requestType", type);
                intent.putExtra("data", tv.getText().toString());
                startActivityForResult(intent, type);
            }
        });
    }

    /**
     * 控制器管理图片选择框架
     */
    public void startImageFragement() {
        // Shows the shared image dialog only if no fragment with this tag is present, so repeated
        // taps do not open duplicates.
        if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", BecomeSellerActivity.this)) {
            CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", BecomeSellerActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by request code. 161 is the code startCamera passes. 188 carries the
        // picker selection, and 1026–1032 are the text-row edits. Any other code is ignored.
        switch (requestCode) {
            case 161://拍照
                switch (resultCode) {
                    case RESULT_OK:
                        // The capture is read from Constant.SAMPLE_FILE rather than from the
                        // returned intent.
                        inputImageFile(Constant.SAMPLE_FILE.getAbsolutePath());
                        break;
                }
                break;
            case 188://相册选择
                switch (resultCode) {
                    case RESULT_OK:
                        // Collects the compressed path of every selected item, but only the first
                        // path is used, and only if that file exists on disk.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia item : selectList) {
                                mSelectedImage.add(item.getCompressPath());
                            }
                        }
                        if (new File(mSelectedImage.get(0)).exists()) {
                            inputImageFile(mSelectedImage.get(0));
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Text rows change only on RESULT_OK, so cancelling the editor keeps the old value.
            case 1026:
                if (resultCode == RESULT_OK) {
                    tvContactPersonName.setText(data.getExtras().getString("result"));
                }
                break;
            case 1027:
                if (resultCode == RESULT_OK) {
                    tvContactPersonPhone.setText(data.getExtras().getString("result"));
                }
                break;
            case 1028:
                if (resultCode == RESULT_OK) {
                    tvEmail.setText(data.getExtras().getString("result"));
                }
                break;
            case 1029:
                if (resultCode == RESULT_OK) {
                    tvCompanyName.setText(data.getExtras().getString("result"));
                }
                break;
            case 1030:
                if (resultCode == RESULT_OK) {
                    tvCompanyAddress.setText(data.getExtras().getString("result"));
                }
                break;
            case 1031:
                if (resultCode == RESULT_OK) {
                    tvCompanyWiredPhone.setText(data.getExtras().getString("result"));
                }
                break;
            case 1032:
                if (resultCode == RESULT_OK) {
                    tvStoreName.setText(data.getExtras().getString("result"));
                }
                break;
        }
    }

    /**
     * 把拍摄或相册选择的图片设置给imageview
     */
    public void inputImageFile(String imagePath) {
        // pictureChange selects the slot. Each slot writes to its own directory, and assigning the
        // file here is what checkdata and the submit map later read. If pictureChange is still 0,
        // nothing is stored.
        switch (pictureChange) {
            case IMAGE_BUSINESS_LINCENSE:
                //给SD卡写入图片
                blFile = SDUtil.writeBitmap2SDCard("seller_dir1", Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT), imagePath);
                //让imageview去SD卡读取图片
                ivBusinessLicense.setImageBitmap(BitmapFactory.decodeFile(blFile.getAbsolutePath()));
                break;
            case IMAGE_ORGANIZATION_CODE:
                ocFile = SDUtil.writeBitmap2SDCard("seller_dir2", Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT), imagePath);
                ivOrganizationCode.setImageBitmap(BitmapFactory.decodeFile(ocFile.getAbsolutePath()));
                break;
            case IMAGE_ID:
                idFile = SDUtil.writeBitmap2SDCard("seller_dir3", Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT), imagePath);
                ivID.setImageBitmap(BitmapFactory.decodeFile(idFile.getAbsolutePath()));
                break;
        }
    }

    /**
     * Requests the current join-in state (POST_STORE_CENTIFICATION_WHAT). Everything else on the
     * screen is set up in update when that response arrives.
     */
    private void initVariable() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId", Constant.MEMBERID);
        // Also called after a successful submission, so the screen reloads with the new state.
        CoreManager.sendJsonPost(UrlUtil.POST_STORE_CENTIFICATION_WHAT, BecomeSellerActivity.this, UrlUtil.getUrl(UrlUtil.POST_STORE_CENTIFICATION_WHAT), map);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_STORE_CENTIFICATION_WHAT:
                    // single is replaced on every state response, so after a resubmission the
                    // stored-image fallbacks come from the new record.
                    single = (Nmr_Select_Join_In) feed;
                    // joininState is parsed as an integer. State 0 wires an empty form, while 10,
                    // 20 and 40 fill in the record and hide editing. State 30 fills the form,
                    // shows the rejection banner and keeps it editable. Any other value leaves the
                    // screen without listeners.
                    switch (Integer.valueOf(single.getJoininState())) {
                        case 0://未申请
                            initResponse();
                            break;
                        case 10:
                            setValue();
                            //隐藏按钮和布局
                            hideLayout();
                            break;
                        case 20:
                            setValue();
                            //隐藏按钮和布局
                            hideLayout();
                            break;
                        case 30://已驳回
                            findViewById(R.id.rl_please_apply_again).setVisibility(View.VISIBLE);
                            //点击X 隐藏View
                            findViewById(R.id.iv_please_apply_again_gone).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    findViewById(R.id.rl_please_apply_again).setVisibility(View.GONE);
                                }
                            });
                            if (StrUtil.isNotBlank(single.getAuditReason())) {
                                TextView tvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
                                tvFailReason.setText(single.getAuditReason());
                            }
                            // Copying the stored region ids into cs lets a rejected application be
                            // resubmitted without reopening the picker, since checkdata and the
                            // submit map read these ids.
                            cs.setProvinceid(single.getCompanyProvinceId());
                            cs.setCityid(single.getCompanyCityId());
                            cs.setCountyid(single.getCompanyAreaId());
                            isFail = true;
                            setValue();
                            initResponse();
                            break;
                        case 40:
                            setValue();
                            //隐藏按钮和布局
                            hideLayout();
                            break;
                    }
                    break;
                //提交入驻申请的结果,成功后重新加载
                case UrlUtil.POST_APPLY_FOR_WHAT:
                    // On success the state is requested again; on failure the form stays as it is
                    // so the user can retry.
                    if (feed.isFlag()) {
                        AppToast.showToast(getResources().getString(R.string.application_material_upload_succuess));
                        initVariable();
                    } else {
                        AppToast.showToast(getResources().getString(R.string.application_material_upload_fail));
                    }
                    break;
            }
        }
    }

    /**
     * 隐藏按钮和布局
     */
    public void hideLayout() {
        // Swaps the editable business-range field for its read-only twin and removes the agreement
        // row and the apply button. In these states initResponse is never called, so the rows and
        // images also stay inert.
        etBusinessField.setVisibility(View.GONE);
        tvBusinessField.setVisibility(View.VISIBLE);
        llSellerAgreement.setVisibility(View.GONE);
        btnApply.setVisibility(View.GONE);
    }

    /**
     * 设置界面值
     */
    public void setValue() {
        // Region names are looked up by id in the AddressInstance maps. The province and city
        // entries are dereferenced directly, so they must exist, while a missing county adds an
        // empty string; province "P" and city "C" with no county give "PC".
        String locationStr = AddressInstance.nmrProviceMap.get(single.getCompanyProvinceId()).getCity() + AddressInstance.nmrCityMap.get(single.getCompanyCityId()).getCity() + (AddressInstance.nmrCountyMap.get(single.getCompanyAreaId()) == null ? "" : AddressInstance.nmrCountyMap.get(single.getCompanyAreaId()).getCity());
        tvCompanyLocation.setText(locationStr);
        tvContactPersonName.setText(single.getContactsName());
        tvContactPersonPhone.setText(single.getContactsPhone());
        tvEmail.setText(single.getContactsEmail());
        tvCompanyName.setText(single.getCompanyName());
        tvCompanyAddress.setText(single.getCompanyAddress());
        tvCompanyWiredPhone.setText(single.getCompanyPhone());
        tvStoreName.setText(single.getStoreName());
        // Both views get the value, so whichever of the pair is visible after hideLayout shows the
        // same text.
        tvBusinessField.setText(single.getStoreRange());
        etBusinessField.setText(single.getStoreRange());
        // Loads each stored image into its slot, with the drawable as the placeholder.
        CommonUtil.loadImage2(this, ivBusinessLicense, single.getBusinessLicenceNumberElectronic(), R.drawable.b_license_selector);
        CommonUtil.loadImage2(this, ivOrganizationCode, single.getOrganizationCodeElectronic(), R.drawable.o_code_selector);
        CommonUtil.loadImage2(this, ivID, single.getCertificateIdentification(), R.drawable.id_selector);
        // Ticked so that a prefilled resubmission from state 30 passes the agreement check in
        // checkdata.
        cbAgreement.setChecked(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 自定义拍照
     */
    private void startCamera() {
        // Request code 161 is the one onActivityResult treats as a camera result.
        CommonUtil.startCameraForActivity(this, 161);
    }

    /**
     * 自定义图片选择器
     */
    private void startPicPicking() {
        // The selection comes back in onActivityResult and is read with
        // PictureSelector.obtainMultipleResult.
        CommonUtil.LoadImageSelector(this, 1);
    }

    //申请相机或写入权限的反馈方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission counts as granted only when at least one result came back and every entry is
        // PERMISSION_GRANTED. An empty array counts as denied, and so does {GRANTED, DENIED},
        // which shows the toast.
        boolean hasPermission = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        if (hasPermission) {
            // The request code, not the slot, decides the action: IMAGE_ID opens the gallery and
            // IMAGE_ORGANIZATION_CODE opens the camera. The resumed image still goes to whichever
            // slot pictureChange holds.
            switch (requestCode) {
                case IMAGE_ID:
                    startPicPicking();
                    break;
                case IMAGE_ORGANIZATION_CODE:
                    startCamera();
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }
}
