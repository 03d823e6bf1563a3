/*
 * Provides one single-line text editor that other screens reuse for many fields, told apart by the
 * integer requestType extra. initComponent prefills the text from the data extra and sets title,
 * hint and input type for the given type. The save button checks the text against that type's rule
 * and returns it in the result extra with RESULT_OK. The back button finishes without setting a
 * result. Types with no rule in the save switch, and an absent requestType (read as -1), return
 * whatever was typed, even empty text.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

public class ChangeNickNameActivity extends BaseNoLoadingActivity {

    /**
     * The save listener reads this field at click time, so assigning it after the listener is
     * attached still drives validation.
     */
    int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        initComponent();
    }


    private void initComponent() {
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeNickNameActivity.this.finish();
            }
        });
        Intent recieveIntent = getIntent();
        final EditText etNickname = (EditText) findViewById(R.id.et_nickname);
        ((TextView) findViewById(R.id.tv_right_title)).setText(getResources().getString(R.string.save));
        // Prefills only non-blank data, so a blank value leaves the field empty and the hint
        // shows.
        if (StrUtil.isNotBlank(recieveIntent.getStringExtra("data")))
            etNickname.setText(recieveIntent.getStringExtra("data"));
        // 保存：按请求类型校验输入后返回结果
        findViewById(R.id.tv_right_title).setOnClickListener(v -> {
            Intent intent = new Intent();
            // A failing case shows a toast and returns early, and a passing case breaks to the
            // result step. E.g. for 1025 a name of 0 or 11 characters is rejected and one of 10
            // characters is accepted.
            switch (requestType) {
                case 1025:
                    if (etNickname.getText().toString().length() < 1 || etNickname.getText().toString().length() > 10) {
                        AppToast.showToast(getResources().getString(R.string.input_nickname_within_ten_chars));
                        return;
                    }
                    break;
                case 1027:
                    // Phone types 1027, 1057 and 1061 share Constant.isMobileNO, and 1028 uses
                    // Constant.isEmail. The untrimmed text is checked, so what passes is returned
                    // exactly as typed.
                    if (!Constant.isMobileNO(etNickname.getText().toString())) {
                        AppToast.showToast(getResources().getString(R.string.phone_wrong));
                        return;
                    }
                    break;
                case 1028:
                    if (!Constant.isEmail(etNickname.getText().toString())) {
                        AppToast.showToast(getResources().getString(R.string.email_wrong));
                        return;
                    }
                    break;
                case 1044:
                    // 1044 has only an upper bound, so an empty signature is accepted while 31
                    // characters are rejected.
                    if (etNickname.getText().toString().length() > 30) {
                        AppToast.showToast(getResources().getString(R.string.input_signature_within_thirty_chars));
                        return;
                    }
                    break;
                case 1047:
                    //有最大输入文字限制，则小于最大输入文字
                    if (etNickname.getText().toString().length() < 1 || etNickname.getText().toString().length() > 10) {
                        // The limit 10 is formatted into the input_limit message to match the
                        // check above; 1048 and 1058 do the same with 50 and 20.
                        AppToast.showToast(String.format(getString(R.string.input_limit), 10));
                        return;
                    }
                    break;
                case 1048:
                    //有最大输入文字限制，则小于最大输入文字
                    if (etNickname.getText().toString().length() < 1 || etNickname.getText().toString().length() > 50) {
                        AppToast.showToast(String.format(getString(R.string.input_limit), 50));
                        return;
                    }
                    break;
                case 1059:// 发布/修改家乡品 - 名称
                    // 1059 and 1060 use isBlank, so text of spaces alone is rejected here, while
                    // the length checks in other cases count spaces as characters.
                    if (StrUtil.isBlank(etNickname.getText().toString())) {
                        AppToast.showToast(getResources().getString(R.string.msg_error));
                        return;
                    }
                    break;
                case 1060:// 发布/修改家乡品 - 联系人
                    if (StrUtil.isBlank(etNickname.getText().toString())) {
                        AppToast.showToast(getResources().getString(R.string.msg_error));
                        return;
                    }
                    break;
                case 1061:// 发布/修改家乡品 - 电话
                    if (!Constant.isMobileNO(etNickname.getText().toString())) {
                        AppToast.showToast(getResources().getString(R.string.phone_wrong));
                        return;
                    }
                    break;
                case 1058:
                    //有最大输入文字限制，则小于最大输入文字
                    if (etNickname.getText().toString().length() < 1 || etNickname.getText().toString().length() > 20) {
                        AppToast.showToast(String.format(getString(R.string.input_limit), 20));
                        return;
                    }
                    break;
                case 1057:
                    if (!Constant.isMobileNO(etNickname.getText().toString())) {
                        AppToast.showToast(getResources().getString(R.string.phone_wrong));
                        return;
                    }
                    break;
            }
            // The raw text goes back untrimmed under the result key for the calling screen.
            intent.putExtra("result", etNickname.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        });

        // An absent extra gives -1, which matches no case, so the title and hint stay as the
        // layout defines them.
        requestType = recieveIntent.getIntExtra("requestType", -1);
        switch (requestType) {
            case 1025:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_nickname));
                etNickname.setHint(R.string.input_nickname_within_ten_chars);
                break;
            case 1026:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_person_name));
                etNickname.setHint(R.string.input_person_name);
                break;
            case 1027:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_person_phone));
                etNickname.setHint(R.string.input_person_phone);
                // setEms sets the field width to about 11 characters and the phone input type
                // changes the keyboard; neither limits what can be entered, so the save check has
                // the final say.
                etNickname.setEms(11);
                etNickname.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 1028:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_email));
                etNickname.setHint(R.string.input_email);
                // Text with the email variation gives an email-style keyboard; the address itself
                // is still checked only on save.
                etNickname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 1044:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_signature));
                etNickname.setHint(R.string.signature_within_thirty_chars);
                break;
            // 1026, 1029 to 1033, 1049 and 1056 only set title and hint, and save accepts any text
            // for them, including empty text.
            case 1029:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_company_name));
                etNickname.setHint(R.string.input_company_name);
                break;
            case 1030:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_company_address));
                etNickname.setHint(R.string.input_company_address);
                break;
            case 1031:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_company_wired_phone));
                etNickname.setHint(R.string.input_company_wired_phone);
                break;
            case 1032:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_store_name));
                etNickname.setHint(R.string.input_store_name);
                break;
            case 1033:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_now_staying));
                etNickname.setHint(R.string.input_now_staying);
                break;
            case 1047:  //店铺名称
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_store_name));
                etNickname.setHint(R.string.input_store_name_hint);
                break;
            case 1048:  //店铺介绍
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_store_intro));
                etNickname.setHint(R.string.input_store_intro_hint);
                break;

            case 1049:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.write_company_name));
                etNickname.setHint(R.string.write_company_name);
                break;

            case 1056:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.write_people_name));
                etNickname.setHint(R.string.write_people_name);
                break;

            case 1057:  //手机号
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.write_phone_number));
                etNickname.setHint(R.string.write_phone_number);
                etNickname.setEms(11);
                etNickname.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 1058:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.input_program_name));
                etNickname.setHint(R.string.input_program_name_hint);
                break;
            case 1059:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.my_hometown_product_hint));
                etNickname.setHint(R.string.my_hometown_product_hint);
                // 1059 and 1060 force plain text input and 1061 forces phone input, replacing
                // whatever input type the layout set.
                etNickname.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1060:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.my_hometown_contact_hint));
                etNickname.setHint(R.string.my_hometown_contact_hint);
                etNickname.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1061:
                ((TextView) findViewById(R.id.tv_center_title)).setText(getResources().getString(R.string.my_hometown_contact_number_hint));
                etNickname.setHint(R.string.my_hometown_contact_number_hint);
                etNickname.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }
}
