/*
 * Shows the amount of a charge-card purchase and hands payment to a PayFragment, then closes
 * itself once that fragment reports an outcome. onCreate reads the "response" parcelable and the
 * "flag" int from the launching intent, prints the amount and configures the fragment. onPay
 * starts the payment, and onStatus receives the result. The back key and the title bar's left
 * button both go through cancelOrder, which asks for confirmation before leaving.
 */
package com.obsalia.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener1;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.NmrChargeResponse;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.fragment.pay.PayFragment;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class ChargePayActivity extends BaseActivity implements PayFragment.OnPayStatusListener {
    private TextView mTvPrice;
    /**
     * Comes from the "flag" extra and defaults to 0. A value of 1 makes a successful payment open
     * ChargeFinishActivity; any other value returns RESULT_OK to the caller instead.
     */
    private int mFlag;
    private NmrChargeResponse response;
    private PayFragment payFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_pay);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        response=getIntent().getParcelableExtra("response");
        mFlag=getIntent().getIntExtra("flag",0);
        mTvPrice.setText(String.format(getString(R.string.currency),response.getJyje()));
        // The fragment is looked up by its simple class name, so it must already be attached under
        // that tag when onCreate runs.
        payFragment = (PayFragment) fragmentManager.findFragmentByTag(PayFragment.class.getSimpleName());
        // The last argument joins the response id and Constant.MEMBERNAME with a comma, so an id
        // of 42 gives "42," followed by the member name.
        payFragment.setValue(response.getJyje(),response.getTrCode(),getString(R.string.buy_charge_card),
                new StringBuffer().append(response.getR_id()).append(",").append(Constant.MEMBERNAME).toString());
        payFragment.setFlag(mFlag);
        NmrTitleBar1 titleBar=(NmrTitleBar1)findViewById(R.id.nmr_title_bar);
        titleBar.setListener(new OnTitleBarListener1() {
            @Override
            public void onLeftClick() {
                cancelOrder();
            }
        });
    }

    public void onPay(View v){
        CommonUtil.controlView(v);
        payFragment.pay();
    }

    @Override
    public void onStatus(PayFragment.PayStatus payStatus) {
        if(payStatus.equals(PayFragment.PayStatus.PAY_SUCCESS)){
            if(mFlag==1) {
                startActivity(new Intent(this, ChargeFinishActivity.class));
            }else{
                setResult(Activity.RESULT_OK);
            }
        }else if(payStatus.equals(PayFragment.PayStatus.PAY_FAIL)){
            AppToast.showToast(getString(R.string.pay_fail));
        }else if(payStatus.equals(PayFragment.PayStatus.USER_CANCEL)){
            AppToast.showToast(getString(R.string.user_cancel));
        }
        // Every reported status ends the screen, including a status that none of the branches
        // above matched.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown=false;
        // Only the first event of a back press is handled, so holding the key does not stack
        // prompts. Returning true marks the event consumed without passing it to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            cancelOrder();
            isDown=true;
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    // Asks the user to confirm leaving the unpaid order
    private void cancelOrder(){
        // The tag check stops a second dialog being added while one is showing. Choosing to stay
        // does nothing, and confirming finishes without setting a result.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3",this)){
            Nmr_Common_Entity1 entity=new Nmr_Common_Entity1();
            entity.setTitle(getString(R.string.hint));
            entity.setContent(getString(R.string.sure_to_remain_unpaid));
            entity.setBtnText1(getString(R.string.resume_to_pay));
            entity.setBtnText2(getString(R.string.confirm_to_leave));
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    finish();
                }
            },entity),"CommonDialogFragment3",this);
        }
    }
}
