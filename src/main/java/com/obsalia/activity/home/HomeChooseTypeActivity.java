/*
 * Offers a set of radio choices and returns the first one the user checks as a string code in the
 * "result" extra, then closes. At the same time it requests distribution info for the current
 * member. It shows the fourth choice only when the auth state's hcmm_pass_certification value is
 * 2.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.entity.Nmr_Distribute_Info_Item;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

/**
 * 选择类型
 */
public class HomeChooseTypeActivity extends BaseNoLoadingActivity {

    private RadioGroup rgRadioGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        initComponent();
    }

    public void initComponent() {
        // rb_4 is looked up before the request so the callback can change its visibility. Unless
        // the value is 2, it keeps whatever visibility the layout gives it.
        rb4 = findViewById(R.id.rb_4);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(HomeChooseTypeActivity.this, UrlUtil.POST_DISTRIBUTION_INFO_WHAT, Nmr_Distribute_Info.class, UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), params, (feed -> {
            // The callback casts its result to Nmr_Distribute_Info, the class passed to sendData2.
            Nmr_Distribute_Info info = (Nmr_Distribute_Info) feed;
            Nmr_Distribute_Info_Item probate = info.getAuthState();
            if (probate.getHcmm_pass_certification() == 2) {
                rb4.setVisibility(View.VISIBLE);
            }
        }));
        rgRadioGroup = findViewById(R.id.rg_radio_group);
        rgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent intent = new Intent();
                // Mapping: rb_1 gives "10", rb_2 "11", rb_3 "12" and rb_4 "13". Any other id still
                // returns RESULT_OK, but with no "result" extra.
                switch (checkedId) {
                    case R.id.rb_1:
                        intent.putExtra("result", "10");
                        break;
                    case R.id.rb_2:
                        intent.putExtra("result", "11");
                        break;
                    case R.id.rb_3:
                        intent.putExtra("result","12");
                        break;
                    case R.id.rb_4:
                        intent.putExtra("result","13");
                        break;
                }
                // The screen finishes on the first check change, so only one choice can be made
                // per visit.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
