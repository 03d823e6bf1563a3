/*
 * Shows the details of one wallet bill record passed in through the launching intent. actionStart
 * packs an NmrWalletInfo under the key "item", onCreate inflates the layout, and initComponent
 * reads that record back, binds the views and fills them in. The payment-source code picks a label
 * and places the amount in three amount fields. The transaction-type code decides which detail
 * sections become visible, and the result code sets the status text and the completion time. All
 * rendering happens once, during onCreate.
 */
package com.obsalia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

public class BillInformationActivity extends BaseNoLoadingActivity{

    private TextView  tvBillStatus,tvBillType;
    private LinearLayout llBonus,llPayType,llGoodsNum,
            llPayWithRemaining,llCompletedTime;
    private RelativeLayout llPayMoney;
    private TextView tvPayType,tvPayZhi,tvPayWei,tvPayYu;
    private TextView tvBonusAmount,tvReward,tvRewardPName,tvFromTopic,
            tvRelatedProduct,tvProductName,tvProductNum,
            tvOrderSn,tvCreateTime,tvCompletedTime;
    /**
     * Record being displayed; it is set only in initComponent, from the "item" extra.
     */
    NmrWalletInfo item;
    /**
     * Starts the screen from the shared StaticContext.CONTEXT, so the caller needs no activity of
     * its own; walletInfo travels as a Serializable extra under "item", the same key initComponent
     * reads.
     */
    public static void actionStart(NmrWalletInfo walletInfo){
        Intent intent = new Intent(StaticContext.CONTEXT,BillInformationActivity.class);
        intent.putExtra("item",walletInfo);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        initComponent();
    }

    public void initComponent(){
        // Relies on the caller having put the record under "item"; a missing extra yields null.
        item = (NmrWalletInfo) getIntent().getSerializableExtra("item");

        // Without a record there is nothing to show, so the activity finishes and none of the
        // views are looked up or filled.
        if(item == null){
            finish();
        }else {
            tvBonusAmount = (TextView) findViewById(R.id.tv_bonus_amount);
            tvBillStatus = (TextView) findViewById(R.id.tv_bill_status);
            tvBillType = (TextView) findViewById(R.id.tv_bill_type);

            llBonus = (LinearLayout) findViewById(R.id.ll_bonus);
            llPayMoney = (RelativeLayout) findViewById(R.id.ll_pay_money);
            llPayType = (LinearLayout) findViewById(R.id.ll_pay_type);

            tvPayType = (TextView) findViewById(R.id.tv_pay_type);
            tvPayZhi = (TextView) findViewById(R.id.tv_pay_zhi);
            tvPayWei = (TextView) findViewById(R.id.tv_pay_wei);
            tvPayYu = (TextView) findViewById(R.id.tv_pay_yu);

            tvFromTopic = (TextView) findViewById(R.id.tv_from_topic);
            tvReward = (TextView) findViewById(R.id.tv_reward);
            tvRewardPName = (TextView) findViewById(R.id.tv_reward_pname);
            tvRelatedProduct = (TextView) findViewById(R.id.tv_related_product);
            llPayWithRemaining = (LinearLayout) findViewById(R.id.ll_pay_with_remaining);
            llCompletedTime = (LinearLayout) findViewById(R.id.ll_completed_time);
            tvOrderSn = (TextView) findViewById(R.id.tv_order_sn);
            tvCompletedTime = (TextView) findViewById(R.id.tv_completed_time);
            tvProductName = (TextView) findViewById(R.id.tv_product_name);
            tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
            // The sign comes from getPayOrIncome: 0 prepends a minus and any other value shows the
            // amount unsigned. For example, amount "12.50" with 0 gives "-" followed by the
            // formatted amount.
            tvBonusAmount.setText((item.getPayOrIncome() == 0 ? "-" : "") + DataFormatter.formatString(item.getTr_jyje()));
            tvBillType.setText(item.getTr_jymc());

            llGoodsNum = (LinearLayout) findViewById(R.id.ll_goods_num);
            tvProductNum = (TextView) findViewById(R.id.tv_product_num);
            //支付时间
            if(item.getFmt_tr_scsj() != null){
                tvCreateTime.setText(item.getFmt_tr_scsj());
            }
            //支付相关（余额，支付宝，微信）
            int tr_czly;
            String payType = "";
            String zhiFPay = "0.00",weiXPay = "0.00",yuEPay = "0.00";
            // An empty code skips the switch and leaves payType empty, so the payment rows are
            // hidden below.
            if(!TextUtils.isEmpty(item.getTr_czly())){
                // A code that is not an integer, e.g. "abc", is logged and mapped to -1. That
                // matches no case and so also leaves payType empty.
                try {
                    tr_czly = Integer.parseInt(item.getTr_czly());
                }catch (Exception e){
                    e.printStackTrace();
                    tr_czly = -1;
                }
                // Codes 0, 1 and 3 put the full transaction amount into one field. Codes 4 and 5
                // split it into the third-party part and the balance-deduction part. The remaining
                // fields keep "0.00".
                switch (tr_czly){
                    case 0:
                        payType = "支付宝";
                        zhiFPay = item.getTr_jyje();
                        break;
                    case 1:
                        payType = "微信";
                        weiXPay = item.getTr_jyje();
                        break;
                    case 3:
                        payType = "余额支付";
                        yuEPay = item.getTr_jyje();
                        break;
                    case 4:
                        payType = "微信+余额支付";
                        weiXPay = item.getTr_combo_pay_third_pay_amount();
                        yuEPay = item.getTr_combo_pay_balance_detuction_amount();
                        break;
                    case 5:
                        payType = "支付宝+余额支付";
                        zhiFPay = item.getTr_combo_pay_third_pay_amount();
                        yuEPay = item.getTr_combo_pay_balance_detuction_amount();
                        break;
                    // Code 8 gets a label but no amount, so all three amount fields show "0.00".
                    // Codes not listed here, such as 2, leave the label empty.
                    case 8:
                        payType = "总动员赠送";
                        break;
                }
            }
            // The label doubles as the flag for whether a payment source was recognised; the type
            // row and the amount breakdown share that one decision.
            if(TextUtils.isEmpty(payType)){
                llPayType.setVisibility(View.GONE);
                llPayMoney.setVisibility(View.GONE);
            }else {
                llPayType.setVisibility(View.VISIBLE);
                tvPayType.setText(payType);
                llPayMoney.setVisibility(View.VISIBLE);
                tvPayWei.setText(weiXPay);
                tvPayYu.setText(yuEPay);
                tvPayZhi.setText(zhiFPay);
            }

            // Only the sections for the matched type are made visible; for types not listed, the
            // layout's own default visibility stands.
            switch (item.getTr_jylx()){
                case 0:
                case 4:
                case 5:
                    llPayWithRemaining.setVisibility(View.VISIBLE);
                    tvOrderSn.setText(item.getOrder_sn());
                    tvProductName.setText(item.getGoods_name());
                    // The quantity row is shown only when a count exists, prefixed with "x", so 3
                    // becomes "x3".
                    if(item.getGoods_num() != null){
                        llGoodsNum.setVisibility(View.VISIBLE);
                        tvProductNum.setText("x" + item.getGoods_num());
                    }
                    break;
                // Types 50 and 51 show the same reward section and differ only in the label string
                // used for the person field.
                case 50:
                    llBonus.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_related_product).setVisibility(View.GONE);
                    findViewById(R.id.ll_reward).setVisibility(View.VISIBLE);
                    tvReward.setText(getString(R.string.who_receive_the_reward));
                    tvRewardPName.setText(item.getRewardMan());
                    tvFromTopic.setText(item.getHct_title());
                    break;
                case 51:
                    llBonus.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_related_product).setVisibility(View.GONE);
                    findViewById(R.id.ll_reward).setVisibility(View.VISIBLE);
                    tvReward.setText(getString(R.string.who_give_the_reward));
                    tvRewardPName.setText(item.getRewardMan());
                    tvFromTopic.setText(item.getHct_title());
                    break;
                // Type 200 shows the related product but hides the topic row; type 300 keeps both
                // rows and fills each one.
                case 200:
                    llBonus.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_from_topic).setVisibility(View.GONE);
                    tvRelatedProduct.setText(item.getGoods_name());
                    break;
                case 300:
                    llBonus.setVisibility(View.VISIBLE);
                    tvFromTopic.setText(item.getHct_title());
                    tvRelatedProduct.setText(item.getGoods_name());
                    break;
            }
            /** 0 交易失败 1交易成功 2 交易中 */
            if (item.getTr_jyjg() != null){
                switch (item.getTr_jyjg()){
                    case 0:
                        tvBillStatus.setText(getString(R.string.trade_fail));
                        llCompletedTime.setVisibility(View.VISIBLE);
                        // The completion time is written only when non-blank; otherwise the row is
                        // visible with whatever text the layout holds.
                        if (StrUtil.isNotBlank(item.getFmt_tr_wcsj())) {
                            tvCompletedTime.setText(item.getFmt_tr_wcsj());
                        }
                        break;
                    case 1:
                        tvBillStatus.setText(getString(R.string.bill_completed));
                        llCompletedTime.setVisibility(View.VISIBLE);
                        if (StrUtil.isNotBlank(item.getFmt_tr_wcsj())) {
                            tvCompletedTime.setText(item.getFmt_tr_wcsj());
                        }
                        break;
                    // In-progress bills show the completion-time row without setting its text.
                    case 2:
                        tvBillStatus.setText(getString(R.string.trade_processing));
                        llCompletedTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
}
