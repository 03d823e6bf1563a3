/*
 * Shows the outcome of a completed magic bean exchange: the bean total, the order number and the
 * trading time, read from the Nmr_QRDH passed as the "data" extra. onCreate calls initComponent,
 * which binds the views, wires the two buttons to the market and exchange record screens, and then
 * calls initValue to fill the texts.
 */
package com.obsalia.activity.magicbean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_QRDH;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class MagicBeanExchangeCounterActivity extends BaseNoLoadingActivity {

    private NmrTitleBar1 titleBar;
    private TextView tvTotalPrice; // 合计
    private TextView tvOrderNum; // 订单号
    private TextView tvTransactionTime; // 交易时间

    private Button btnGoToMagicBeanMarket;// 去魔豆商城
    private Button btnQueryExchangeRecord;// 查询兑换记录

    private Nmr_QRDH nmrQrdh;

    /**
     * The reply object goes in the "data" extra, the key that initValue reads back.
     */
    public static void actionStart(Nmr_QRDH nmrQrdh) {
        Intent intent = new Intent(StaticContext.CONTEXT, MagicBeanExchangeCounterActivity.class);
        intent.putExtra("data", nmrQrdh);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_bean_exchange_counter);

        initComponent();
    }

    public void initComponent() {
        titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar.setText(getString(R.string.pay_title));


        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);

        tvTransactionTime = (TextView) findViewById(R.id.tv_transaction_time);

        btnGoToMagicBeanMarket = (Button) findViewById(R.id.btn_go_to_magic_bean_market);

        btnQueryExchangeRecord = (Button) findViewById(R.id.btn_query_exchange_record);

        // Neither button finishes this screen, so pressing back from the opened screen returns to
        // this summary.
        btnGoToMagicBeanMarket.setOnClickListener(v -> startActivity(new Intent(this, MagicBeanMarketActivity.class))); // 去魔豆商城

        btnQueryExchangeRecord.setOnClickListener(v -> startActivity(new Intent(this, MagicBeanExchangeRecordActivity.class))); // 查询兑换记录

        initValue();
    }

    private void initValue() {
        nmrQrdh = (Nmr_QRDH) getIntent().getSerializableExtra("data");
        // Without the extra, none of the three texts is set and they keep their layout content.
        if (nmrQrdh != null) {
            // 总数量
            tvTotalPrice.setText(nmrQrdh.getAbgBeansSum() + getString(R.string.magic_bean));
            // 订单号
            tvOrderNum.setText(nmrQrdh.getAboOrderSn());
            // 交易时间 yyyy-MM-dd HH:mm:ss
            tvTransactionTime.setText(DateUtil.formatLong2Tate(nmrQrdh.getAboTradingTime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
