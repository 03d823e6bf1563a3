/*
 * Collects a hometown-taste application (hometown region, product, contact, contact phone,
 * qualification level and a requirement text) and posts it to the server. The hometown passed in
 * as intent extras is only shown and used to preset the region picker, while the region ids that
 * get submitted come only from the picker's result held in cs. Product, contact and phone are
 * edited in ChangeNickNameActivity, started for result with codes 1059, 1060 and 1061, and written
 * back in onActivityResult. The commit button runs showError and calls commitData only when it
 * returns true; on success the success screen opens and this one finishes.
 */
package com.obsalia.activity.hometown;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.ChangeNickNameActivity;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.AccountManagementDialogChooseGenderFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

/**
 * 家乡味申请
 */
public class HometownTasteApplyActivity extends BaseActivity {

    /**
     * 请求完善资料---修改性别
     */
    private static final int UPDATE_INFO_GENDER = 19;

    private ImageView ivBack;
    private TextView tvRightTitle;
    private TextView tvTitle;
    private EditText etNeedState; //需求描述
    private Button btnCommit;
    private TextView tvHometownName; //故乡
    private TextView tvHometownProduct; //故乡特产
    private TextView tvContact; //联系人
    private TextView tvContactNumber; //联系人电话
    private TextView tvIntelligence; //资质条件


    private NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment; //选择常住
    private AccountManagementDialogChooseGenderFragment dialogChooseGenderFragment; //选择性别
    /**
     * Stays null until the picker dialog reports a choice; showError refuses to submit while it is
     * null, so commitData can read its ids directly.
     */
    private Nmr_ChooseStaying cs; //用于保存选择的常住地实体类
    private String urlValue;
    private CommonBottomPpw mCommonBottomPpw;
    /**
     * Filled from intent extras in setLocation; they set the label and preset the picker, but they
     * are never submitted.
     */
    private String cityName, cityId, proviceId, proviceName;
    private String locationStr; //常住地
    /**
     * -1 means no qualification chosen yet; showError rejects -1, and the picker maps positions 0
     * to 2 onto the same values.
     */
    private int intelligenceID = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initComponent, because every findViewById there
        // depends on it.
        setContentView(R.layout.activity_hometown_taste_apply);


        initComponent();
    }

    /**
     * Views are looked up first so that setListener and setLocation find non-null fields; the
     * rules URL is read before any click can use it.
     */
    private void initComponent() {
        ivBack = (ImageView) findViewById(R.id.img_back);
        tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        tvTitle = (TextView) findViewById(R.id.tv_center_title);
        etNeedState = (EditText) findViewById(R.id.et_need_state);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        tvHometownName = (TextView) findViewById(R.id.tv_hometown_name);
        tvHometownProduct = (TextView) findViewById(R.id.tv_hometown_product);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvContactNumber = (TextView) findViewById(R.id.tv_contact_number);
        tvIntelligence = (TextView) findViewById(R.id.tv_intelligence);
        tvTitle.setText("申请");
        setListener();
        //获取规则地址
        urlValue = CommonUtil.getUrlValue(this, 114, "");


        setLocation();
    }

    /**
     * The label is set only when both city name and city id arrived; e.g. province "A" and city
     * "B" show "AB", and a missing city id leaves the label empty.
     */
    private void setLocation() {
        cityName = getIntent().getStringExtra("selectName");
        cityId = getIntent().getStringExtra("cityid");
        proviceId = getIntent().getStringExtra("proviceid");
        proviceName = getIntent().getStringExtra("proviceName");
        if (cityName != null && cityId != null) {
            locationStr = proviceName + cityName;
            tvHometownName.setText(locationStr);
        }
    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
        tvRightTitle.setOnClickListener(v -> // 奖励规则
        {
            // The rules page opens only when the looked-up URL is non-blank, so a missing value
            // makes the tap do nothing.
            if (!StrUtil.isBlank(urlValue))
                CommonWebViewActivity.actionStart(getResources().getString(R.string.reward_rules), urlValue);
        });
        btnCommit.setOnClickListener(v -> // 提交按钮
        {
            // Submission depends entirely on showError; it also shows the toast or login prompt
            // when it returns false.
            boolean flag = showError();
            if (flag) {
                commitData();
            }
        });
        //故乡
        findViewById(R.id.rl_myhometown).setOnClickListener(v -> {
            // The tag check stops a second picker from stacking on top of one already showing.
            if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
                newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
                Bundle bundle = new Bundle();
                // The preset is passed under the same both-non-null rule as setLocation, so the
                // picker gets either all four values or none.
                if (!(cityName == null || cityId == null)) {
                    bundle.putCharSequence("cityid", cityId);
                    bundle.putCharSequence("proviceid", proviceId);
                    bundle.putCharSequence("provicename", proviceName);
                    bundle.putCharSequence("cityname", cityName);
                }
                newAddressSelectStayingDialogFragment.setArguments(bundle);
                // The callback is the only place cs is set; the label then shows province, city
                // and county joined with no separator.
                newAddressSelectStayingDialogFragment.setListener(chooseStaying -> {
                    cs = chooseStaying;
                    tvHometownName.setText(chooseStaying.getProvince() + chooseStaying.getCity() + chooseStaying.getCounty());
                    newAddressSelectStayingDialogFragment.dismiss();
                });
                CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", this);
            }
        });
        //故乡产品
        findViewById(R.id.rl_product).setOnClickListener(v -> {
            // The same editor screen serves three fields: the request type also serves as the
            // request code, and the current text is passed as "data" to prefill it.
            Intent applyHometownIntent = new Intent(this, ChangeNickNameActivity.class);
            applyHometownIntent.putExtra("requestType", 1059);
            applyHometownIntent.putExtra("data", tvHometownProduct.getText().toString());
            startActivityForResult(applyHometownIntent, 1059);
        });
        //联系人
        findViewById(R.id.rl_contact).setOnClickListener(v -> {
            Intent applyHometownIntent = new Intent(this, ChangeNickNameActivity.class);
            applyHometownIntent.putExtra("requestType", 1060);
            applyHometownIntent.putExtra("data", tvContact.getText().toString());
            startActivityForResult(applyHometownIntent, 1060);
        });
        //联系人电话
        findViewById(R.id.rl_contact_number).setOnClickListener(v -> {
            Intent applyHometownIntent = new Intent(this, ChangeNickNameActivity.class);
            applyHometownIntent.putExtra("requestType", 1061);
            applyHometownIntent.putExtra("data", tvContactNumber.getText().toString());
            startActivityForResult(applyHometownIntent, 1061);
        });
        //资质条件
        findViewById(R.id.rl_intelligence).setOnClickListener(v -> {
            final String[] stringArray = getResources().getStringArray(R.array.apply_hometown_intelligence);
            // The popup is anchored on the back button view; e.g. tapping the second entry sets
            // intelligenceID to 1 and shows stringArray[1].
            mCommonBottomPpw = new CommonBottomPpw(HometownTasteApplyActivity.this, ivBack, stringArray, position -> {
                switch (position) {
                    case 0:
                        intelligenceID = 0;
                        break;
                    case 1:
                        intelligenceID = 1;
                        break;
                    case 2:
                        intelligenceID = 2;
                        break;
                }
                tvIntelligence.setText(stringArray[intelligenceID]);
            });
            mCommonBottomPpw.showBottom();
        });
    }

    /**
     * Returns true only when every check passes. Without a member id it triggers the login check
     * and returns false without a toast. A missing selection or blank county id toasts the
     * location message and returns at once. A blank city or province id clears the flag silently,
     * and the checks below still run and may toast.
     */
    private boolean showError() {
        boolean flag = true;
        if (StrUtil.isBlank(Constant.MEMBERID)) {
            flag = false;
            CommonUtil.checkLogin2();
        } else {
            if (cs != null) {
                if (StrUtil.isBlank(cs.getCityid())) {
                    flag = false;
                }
                if (StrUtil.isBlank(cs.getCountyid())) {
                    flag = false;
                    AppToast.showToast(getResources().getString(R.string.msg_location));
                    return flag;
                }
                if (StrUtil.isBlank(cs.getProvinceid())) {
                    flag = false;
                }
            } else if (cs == null) {
                AppToast.showToast(getResources().getString(R.string.msg_location));
                flag = false;
                return flag;

            }
            String needState = etNeedState.getText().toString();
            // 200 or more characters is rejected, so 199 is the longest accepted; this is tested
            // before the blank-field check, so only one toast shows.
            if (needState.length() >= 200) {
                flag = false;
                AppToast.showToast(getResources().getString(R.string.apply_need_state));
            } else if (StrUtil.isBlank(tvContact.getText().toString()) || StrUtil.isBlank(needState) || StrUtil.isBlank(tvIntelligence.getText().toString())
                    || StrUtil.isBlank(tvHometownProduct.getText().toString()) || intelligenceID == -1) {
                flag = false;
                AppToast.showToast(getResources().getString(R.string.msg_error));
            }
        }

        return flag;
    }

    /**
     * 提交申请信息
     */
    private void commitData() {
        // Called only after showError returned true, which guarantees cs is non-null and a
        // qualification is chosen.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("srha_apply_memberid", Constant.MEMBERID);
        map.put("srha_province_id", cs.getProvinceid());
        map.put("srha_city_id", cs.getCityid());
        map.put("srha_area_id", cs.getCountyid());
        map.put("srha_settle_goods_desc", tvHometownProduct.getText().toString());
        map.put("srha_partner_contact", tvContact.getText().toString());
        map.put("srha_contact_phone", tvContactNumber.getText().toString());
        // The id is sent as its decimal string, e.g. 2 becomes "2".
        map.put("srha_cert_condition", intelligenceID + "");
        map.put("srha_require_desc", etNeedState.getText().toString());
        // Only a success callback is supplied; on any other outcome the form stays open with its
        // entries intact.
        AsyncInstance.getInstance().sendData2(HometownTasteApplyActivity.this, UrlUtil.POST_APPLY_HOMETOWN_SUBMIT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_APPLY_HOMETOWN_SUBMIT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                Intent intent = new Intent(HometownTasteApplyActivity.this, ApplySuccessActivity.class);
                // The success screen receives code 1.
                intent.putExtra("code", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each editor result replaces its field text only on RESULT_OK; cancelling leaves the previous
     * text. The edited value is read from the "result" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1059:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String result = data.getExtras().getString("result");
                        tvHometownProduct.setText(result);
                        break;
                }
                break;
            case 1060:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String result = data.getExtras().getString("result");
                        tvContact.setText(result);
                        break;
                }
                break;
            case 1061:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String result = data.getExtras().getString("result");
                        tvContactNumber.setText(result);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
