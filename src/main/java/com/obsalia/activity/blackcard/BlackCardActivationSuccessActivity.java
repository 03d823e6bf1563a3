/*
 * Shows the gift cards granted on black card activation, read from the serialized "giftCards"
 * extra, in a grid together with their summed value. ButterKnife binds the views and the click
 * handler in onCreate, and initValue then fills them. With no card or an empty gift list, the
 * amount and description views are hidden instead. The buttons either just close the screen or
 * open recharge and then close.
 */
package com.obsalia.activity.blackcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.activity.wallet.BlackCardRechargeActivity;
import com.obsalia.adapter.BlackCardCouponsAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.Bc_ActivieCard;
import com.obsalia.util.CommonUtil;
import com.obsalia.view.CategoryGridView;

/**
 * @Title: BlackCardActivationSuccessActivity
 * @Description: 黑卡激活成功
 */
public class BlackCardActivationSuccessActivity extends BaseActivity {

    @BindView(R.id.grid_view)
    CategoryGridView gridView;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_coupons_total_value)
    TextView tvCouponsTotalValue;
    @BindView(R.id.btn_no_charge)
    Button btnNoCharge;
    @BindView(R.id.btn_charge)
    Button btnCharge;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;

    private Bc_ActivieCard activieCard;


    /**
     * Back and the no-charge button both just close the screen; charge opens recharge first and
     * then finishes, so this screen is not left on the back stack.
     */
    @OnClick({R.id.img_back, R.id.btn_no_charge, R.id.btn_charge})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_no_charge:
                finish();
                break;
            case R.id.btn_charge:
                startActivity(new Intent(this, BlackCardRechargeActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_activation_success);
        // Binding has to come before the title is set and before initValue, since both use the
        // bound fields.
        ButterKnife.bind(this);
        tvCenterTitle.setText("激活有礼");
        initValue();
    }

    private void initValue() {
        activieCard = (Bc_ActivieCard) getIntent().getSerializableExtra("giftCards");
        if (activieCard != null && CommonUtil.isNotEmpty(activieCard.getGiftCards())) {
            BlackCardCouponsAdapter adapter = new BlackCardCouponsAdapter(activieCard.getGiftCards(), this);
            gridView.setAdapter(adapter);
            // Total is the sum of buy count times unit price over all cards; e.g. price "12.5"
            // with buy count "2" adds 25.0. Cards whose price is null are skipped, while a
            // non-numeric price or count throws NumberFormatException.
            double d = 0d;
            // 计算总价
            for (int i = 0; i < activieCard.getGiftCards().size(); i++) {
                if (activieCard.getGiftCards().get(i).getEgc_price() != null) {
                    double price = Double.parseDouble(activieCard.getGiftCards().get(i).getEgc_price());
                    d += (Integer.parseInt(activieCard.getGiftCards().get(i).getEgcoc_buy_num()) * price);
                }
            }
            // The double is turned into text first, e.g. 25.0 becomes "25.0", and then handed to
            // CommonUtil for formatting.
            tvCouponsTotalValue.setText(CommonUtil.toFormatDouble(String.valueOf(d)));
        } else {
            llMoney.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
        }
    }
}
