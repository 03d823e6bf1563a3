/*
 * Shows the usage record of one voucher order. actionStart passes the order number as an extra.
 * onCreate binds the views and posts the order number with the member id through CoreManager. The
 * response comes back through update, which fills in the use time and use way. When the voucher
 * was given to someone, update also reveals the ll_show section with the receiver's details.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Egif_Use;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼券使用记录
 */

public class LiquanUsedRecordsActivity extends BaseNoLoadingActivity {

    /**
     * All of these are assigned in assignViews, which onCreate runs before loadData. So they are
     * set by the time update writes to them.
     */
    private TextView tvUsedTime;
    private TextView tvUsedWay;
    private TextView tvPhone;
    private TextView tvNickname;
    private TextView tvReceiveTime;
    private TextView tvExchangedTime;
    private TextView tvLiquanState;

    private void assignViews() {
        tvUsedTime = (TextView) findViewById(R.id.tv_used_time);
        tvUsedWay = (TextView) findViewById(R.id.tv_used_way);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvReceiveTime = (TextView) findViewById(R.id.tv_receive_time);
        tvExchangedTime = (TextView) findViewById(R.id.tv_exchanged_time);
        tvLiquanState = (TextView) findViewById(R.id.tv_liquan_state);
    }

    /**
     * Starts through the app-wide StaticContext.CONTEXT, so no Activity is needed. The order
     * number is the only extra.
     */
    public static void actionStart(String orderSn) {
        Intent intent = new Intent(StaticContext.CONTEXT, LiquanUsedRecordsActivity.class);
        intent.putExtra("orderSn", orderSn);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquan_usage_records);
        assignViews();
        // Loaded once per creation. The result arrives through update with
        // what == POST_EGIF_USE_WHAT.
        loadData();
    }

    private void loadData() {
        Map<String, String> mapData = new HashMap<>();
        // The order number is sent as egco_order_sn. Constant.MEMBERID is sent as read, even when
        // blank.
        mapData.put("egco_order_sn", getIntent().getStringExtra("orderSn"));
        mapData.put("memberId", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_EGIF_USE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_EGIF_USE_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Null or unsuccessful feeds, and any request code other than POST_EGIF_USE_WHAT, are
        // ignored.
        if (feed != null && feed.isFlag()) {
            if (what == UrlUtil.POST_EGIF_USE_WHAT) {
                Nmr_Egif_Use useRecords = (Nmr_Egif_Use) feed;
                // Exchange times arrive as long values. They are shown as text such as "2000-01-01
                // 08:30:00".
                tvUsedTime.setText(DateUtil.formatLong2Tate(useRecords.getMyCard().getEgco_exchange_time(), "yyyy-MM-dd HH:mm:ss"));
                tvUsedWay.setText(useRecords.getMyCard().getUseWay());
                // The gift section stays hidden unless the give record has a non-blank
                // member_name. That name is shown in the phone field.
                if (StrUtil.isNotBlank(useRecords.getGive().getMember_name())) {
                    findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
                    tvPhone.setText(useRecords.getGive().getMember_name());
                    tvNickname.setText(useRecords.getGive().getMember_truename());
                    tvReceiveTime.setText(DateUtil.formatLong2Tate(useRecords.getGive().getEgco_create_time(), "yyyy-MM-dd HH:mm:ss"));
                    // A missing or non-positive exchange time counts as not exchanged yet. For
                    // example, 0 shows the have_not_exchanged text.
                    if (useRecords.getGive().getEgco_exchange_time() != null && useRecords.getGive().getEgco_exchange_time() > 0) {
                        tvExchangedTime.setText(DateUtil.formatLong2Tate(useRecords.getGive().getEgco_exchange_time(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        tvExchangedTime.setText(getString(R.string.have_not_exchanged));
                    }
                    // A blank use way on the give record shows the have_not_used text.
                    if (StrUtil.isNotBlank(useRecords.getGive().getUseWay())) {
                        tvLiquanState.setText(useRecords.getGive().getUseWay());
                    } else {
                        tvLiquanState.setText(getString(R.string.have_not_used));
                    }
                }
            }
        }
    }
}
