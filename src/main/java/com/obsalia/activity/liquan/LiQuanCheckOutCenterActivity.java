/*
 * Shows the result of a LiQuan exchange: the way, order number and formatted time from a
 * Nmr_Egif_Exchange carried in the launching intent. It also offers buttons to go back or to view
 * the conversion records. actionStart and initComponent must agree on the "mExchange" key, and
 * assignViews must run before initComponent, which writes into the views it finds.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Egif_Exchange;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;

public class LiQuanCheckOutCenterActivity extends BaseNoLoadingActivity {

    private TextView tvWayToExchange, tvOrderNum, tvTransactionTime;

    private Button btnBackToMainpage, btnQueryOrder;

    Nmr_Egif_Exchange mExchange;

    public static void actionStart(Nmr_Egif_Exchange exchange) {
        // Launches from the shared StaticContext.CONTEXT, so callers need no context of their own.
        Intent intent = new Intent(StaticContext.CONTEXT, LiQuanCheckOutCenterActivity.class);
        intent.putExtra("mExchange", exchange);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_center);

        assignViews();
        initComponent();

    }

    private void assignViews() {
        tvWayToExchange = (TextView) findViewById(R.id.tv_way_to_exchange);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvTransactionTime = (TextView) findViewById(R.id.tv_transaction_time);
        btnBackToMainpage = (Button) findViewById(R.id.btn_back_to_mainpage);
        btnQueryOrder = (Button) findViewById(R.id.btn_query_order);
    }


    public void initComponent() {
        // Requires the extra; without it mExchange is null and the next line fails.
        mExchange = (Nmr_Egif_Exchange) getIntent().getSerializableExtra("mExchange");
        tvWayToExchange.setText(mExchange.getWay());
        tvOrderNum.setText(mExchange.getOrderNo());
        tvTransactionTime.setText(DateUtil.formatLong2Tate(mExchange.getTime(), "yyyy-MM-dd HH:mm:ss"));

        btnBackToMainpage.setOnClickListener(v -> {
            finish();
        });

        btnQueryOrder.setOnClickListener(v -> {
            // Finishing after the start means Back from the record list does not return here.
            startActivity(new Intent(this, LiQuanConvertRecordAcitvity.class));
            finish();
        });
    }

}
