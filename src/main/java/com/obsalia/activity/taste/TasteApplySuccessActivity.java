/*
 * Shows the apply-granted screen for a join code passed in by the caller. Leaving through the back
 * icon, the left button or the back key returns RESULT_OK with btnState 0 in the launching intent.
 * The right button posts the join code to the taste pay endpoint. On success it turns the returned
 * pay data into an order confirmation and opens SelectPayTypeActivity, after setting the same
 * result and finishing this screen.
 */
package com.obsalia.activity.taste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.entity.TastePayData;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

public class TasteApplySuccessActivity extends BaseNoLoadingActivity{

    /**
     * The join code is read back only by the right button's handler.
     */
    public static void actionStart(Context context, String joinCode) {
        Intent intent = new Intent(context, TasteApplySuccessActivity.class);
        intent.putExtra("joinCode", joinCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_apply_success);
        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent as the result data, so the caller gets its own
                // extras back plus btnState 0.
                Intent intent = getIntent();
                intent.putExtra("btnState",0);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.apply_granted));
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("btnState",0);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passed on as is; it is null if the activity was started without the extra.
                String joinCode = getIntent().getStringExtra("joinCode");
                toPay(joinCode);
            }
        });
    }

    private void toPay(String joinCode) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("joinCode", joinCode);
        // TASTE_PAY is used both as the request id and as the key for the URL lookup.
        AsyncInstance.getInstance().sendData2(TasteApplySuccessActivity.this,
                UrlUtil.TASTE_PAY, TastePayData.class,
                UrlUtil.getUrl(UrlUtil.TASTE_PAY), arrayMap,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed baseFeed) {
                        // The result is set before moving to payment, so the caller also sees
                        // RESULT_OK with btnState 0 on this path.
                        Intent intent = getIntent();
                        intent.putExtra("btnState",0);
                        setResult(Activity.RESULT_OK,intent);
                        TastePayData payData = (TastePayData) baseFeed;
                        Nmr_RewardPayData data = payData.getPaydata();
                        Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                        // Maps the pay data onto the order confirmation: the trade code becomes
                        // the order parent number, the amount goes through toFormatDouble as the
                        // total price, and the balance fills zhye; from is set to 2.
                        response.setOrderParentSn(data.getTrCode());
                        response.setTotalPrice(CommonUtil.toFormatDouble(data.getAmount()));
                        response.setZhye(data.getBalance());
                        response.setFrom(2);
                        response.setOrderType("9"); // 9：品味申请支付
                        SelectPayTypeActivity.actionStart(response);
                        // Finishing here means going back from the payment screen does not return
                        // to this page.
                        TasteApplySuccessActivity.this.finish();
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the result; super then does the normal key handling, and any
        // other key passes straight through.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = getIntent();
            intent.putExtra("btnState",0);
            setResult(Activity.RESULT_OK,intent);
        }
        return super.onKeyDown(keyCode,event);
    }
}
