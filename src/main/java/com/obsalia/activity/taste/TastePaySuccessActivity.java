/*
 * Shows the receipt for a finished taste payment, built from a serialized Nmr_OrderConfirmResponse
 * extra. It then offers two exits, each of which finishes this screen: one opens TasteActivity on
 * the my-taste page, the other opens account management.
 */
package com.obsalia.activity.taste;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.AccountManagementActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;

import java.util.Calendar;

public class TastePaySuccessActivity extends BaseNoLoadingActivity {

    /**
     * Set only when the intent carries a "response" extra; otherwise it stays null and the receipt
     * fields keep their layout defaults.
     */
    Nmr_OrderConfirmResponse response;

    public static void actionStart(Context context, Nmr_OrderConfirmResponse response) {
        Intent intent = new Intent(context, TastePaySuccessActivity.class);
        intent.putExtra("response", response);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_pay_success);
        initComponent();
    }

    private void initComponent() {
        TextView tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        TextView tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        TextView tvTransactionTime = (TextView) findViewById(R.id.tv_transaction_time);
        TextView tvTransactionType = (TextView) findViewById(R.id.tv_transaction_type);
        if (getIntent().hasExtra("response")) {
            response = (Nmr_OrderConfirmResponse) getIntent().getSerializableExtra("response");
            // The total is reformatted through toFormatDouble and shown behind a yuan sign.
            tvTotalPrice.setText("￥" + CommonUtil.toFormatDouble(response.getTotalPrice()));
            tvOrderNum.setText(response.getOrderParentSn());
            tvTransactionType.setText(response.getPayType());
            // The transaction time is the device clock when the screen is built, not a value taken
            // from the response.
            tvTransactionTime.setText(DateUtil.formatLong2Tate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        }
        findViewById(R.id.btn_query_my_taste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page index 2 selects my taste, and detail type 1 reaches MyTasteFragment as its
                // "detail" argument, since TasteActivity forwards any value other than 0 or -1.
                TasteActivity.actionStart(TastePaySuccessActivity.this, 2, 1);
                finish();
            }
        });

        findViewById(R.id.btn_check_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account management screen is started with no extras.
                Intent intent = new Intent(TastePaySuccessActivity.this, AccountManagementActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
