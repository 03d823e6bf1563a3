/*
 * Shows a member's black card account: onCreate binds the views and reads the "type" extra, styles
 * the bottom buttons and title from that type, then requests the card information for
 * Constant.MEMBERID. When the response arrives it is kept in bcinfo and written into the card
 * number, validity period, balance and terms views. bcinfo is shared with the first bottom
 * button's handler, which forwards it to the transfer-in screen, so that button does nothing while
 * bcinfo is still unset. The title bar's right text opens the notification screen with "describe"
 * set to "1".
 */
package com.obsalia.activity.blackcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.activity.wallet.BlackCardRechargeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.main_page.BlackCardInformation;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

/**
 * @Title: BlackCardAccountActivity
 * @Description: 黑卡账户页面
 */
public class BlackCardAccountActivity extends BaseActivity {


    private NmrTitleBar2 titleBar2;
    private Button btnBottom;
    private TextView tvBlackCardNumber;
    private TextView tvDuration;
    private TextView tvBlackCardRemainAmount;
    private TextView tvTerm;
    private Button btnBottomNew;

    private BlackCardInformation bcinfo;
    /**
     * Overwritten in initComponent by the intent's "type" extra before judgeType reads it, so this
     * default never takes effect; a missing extra makes it null.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_account);
        // Must run before judgeType, which reads type and uses the buttons and title bar that this
        // call assigns.
        initComponent();
        judgeType();
        loadData();
    }

    private void loadData() {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("member_id", Constant.MEMBERID);
        // The same code BLACK_CARD_GET_BLACK_CARD_INFO picks the URL and tags the request; the
        // callback stores the result before filling the views.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO, BlackCardInformation.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO), mapData, (BaseFeed feed) ->{
            bcinfo = (BlackCardInformation) feed;
            setValues();
        });
    }

    // 判定类型
    private void judgeType() {
        // Only "1" and "2" are handled; any other value, including null from a missing extra,
        // leaves the buttons and title as the layout defines them.
        if ("1".equals(type)) {
            btnBottom.setVisibility(View.VISIBLE);
            btnBottomNew.setVisibility(View.VISIBLE);
            btnBottom.setBackground(getResources().getDrawable(R.drawable.shape_green_corner_8));
            btnBottom.setTextColor(getResources().getColor(R.color.Green_00A653));
            titleBar2.setText("我的黑卡");
        } else if ("2".equals(type)) {
            btnBottom.setVisibility(View.VISIBLE);
            btnBottomNew.setVisibility(View.GONE);
            btnBottom.setBackground(getResources().getDrawable(R.drawable.green_button_selector));
            btnBottom.setTextColor(getResources().getColor(R.color.White_FFFFFF));
            titleBar2.setText("黑卡账户");
        }
    }

    public void initComponent() {
        type = getIntent().getStringExtra("type");

        tvBlackCardNumber = (TextView) findViewById(R.id.tv_black_card_number);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvBlackCardRemainAmount = (TextView) findViewById(R.id.tv_black_card_remain_amount);
        tvTerm = (TextView) findViewById(R.id.tv_term);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        btnBottomNew = (Button) findViewById(R.id.btn_bottom_new);

        btnBottom.setOnClickListener(
                view -> {
                    // bcinfo is set only in the load callback, so taps before a response has
                    // arrived start nothing.
                    if (bcinfo != null) {
                            // Reuses the incoming intent, so every extra it brought, including
                            // "type", is sent on to the transfer-in screen alongside "data".
                            Intent intent = getIntent();
                            intent.putExtra("data", bcinfo);
                            intent.setClass(BlackCardAccountActivity.this, BlackCardTransferIntoActivity.class);
                            startActivity(intent);
                    }
                }
        );
        btnBottomNew.setOnClickListener(view -> {
            CommonUtil.controlView(btnBottomNew);
            // Forwards the incoming intent with all its extras to the recharge screen.
            Intent intent = getIntent();
            intent.setClass(BlackCardAccountActivity.this, BlackCardRechargeActivity.class);
            startActivity(intent);
        });



        titleBar2 = (NmrTitleBar2) findViewById(R.id.title_black);
        titleBar2.setRightText("说明");
        titleBar2.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(BlackCardAccountActivity.this, BlackCardNotificationActivity.class);
                intent.putExtra("describe", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the card views when the card is present, and the terms only when at least one use
     * condition is present; otherwise the layout's own text stays.
     */
    public void setValues() {
        // 黑卡账户
        if (bcinfo != null && bcinfo.getBlackcard() != null) {
            // 有效期间
            tvDuration.setText(getString(R.string.duration) +
                    bcinfo.getBlackcard().getFmt_bc_active_time() + "  —  " +
                    bcinfo.getBlackcard().getFmt_bc_expire_time());
            // 黑卡卡号
            tvBlackCardNumber.setText(bcinfo.getBlackcard().getBc_card_number());

            // 可用余额
            tvBlackCardRemainAmount.setText("￥" + CommonUtil.toFormatDouble(bcinfo.getBlackcard().getBc_balance()));

            // 使用条款
            if (CommonUtil.isNotEmpty(bcinfo.getUse_conditions())) {
                // Each condition becomes one line, e.g. ["A", "B"] gives "A\nB\n", ending in a
                // trailing newline.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < bcinfo.getUse_conditions().size(); i++) {
                    sb.append(bcinfo.getUse_conditions().get(i) + "\n");
                }
                tvTerm.setText(sb.toString());
            }
        }
    }

}
