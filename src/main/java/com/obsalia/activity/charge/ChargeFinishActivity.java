/*
 * Closes the charge result screen from either button; querying records first sets the
 * "chargeFinish" preference flag.
 */
package com.obsalia.activity.charge;

import android.os.Bundle;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.SharedUtil;

public class ChargeFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_finish);
    }

    public void onQueryRecord(View view){
        SharedUtil.setPreferBool("chargeFinish");
        finish();
    }

    public void onChargeAgain(View view){
        finish();
    }
}
