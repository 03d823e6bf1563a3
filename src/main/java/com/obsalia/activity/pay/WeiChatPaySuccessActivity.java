/*
 * Shows the payment-success screen for a WeChat gift order from a "response" extra and an optional
 * "share" extra, and lets the user share the gift to WeChat or move on to the full order list.
 * onCreate fills in the summary, then registers a local receiver for
 * "com.obberex.obsalia.WX_SHARE"; when that broadcast arrives, the receiver opens the gift
 * share-success screen and closes this one. The check-order button, the title-bar back action and
 * the hardware back key all open AllOrderActivity1 with "data" set to "all". onDestroy sends
 * "obsalia.close.activity", resets "secondKillGift" to false and unregisters the receiver, which
 * relies on onCreate having registered it.
 */
package com.obsalia.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener1;
import com.obsalia.activity.R;
import com.obsalia.activity.gifts.WeChatGiftsShareSuccessActivity;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.entity.NmrWeiChatGiftToPay;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;

public class WeiChatPaySuccessActivity extends BaseNoLoadingActivity {

    Nmr_OrderConfirmResponse response;
    private NmrWeiChatGiftToPay.ShareDataBean shareDataBean;
    private ShareReceiver shareReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Takes the caller's context explicitly and stores the response under the "response" key read
     * by initComponent.
     */
    public static void actionStart(Context context, Nmr_OrderConfirmResponse response) {
        Intent intent = new Intent(context, WeiChatPaySuccessActivity.class);
        intent.putExtra("response", response);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_chat_pay_success);
        initComponent();
        // Sets localBroadcastManager and shareReceiver, which onDestroy later uses to send its
        // broadcast and to unregister.
        registerReceiver();
    }
    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app process
     * with the action "com.obberex.obsalia.WX_SHARE" reach the receiver.
     */
    public void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(WeiChatPaySuccessActivity.this);
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obberex.obsalia.WX_SHARE");
        localBroadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        localBroadcastManager.unregisterReceiver(shareReceiver);
    }
    /**
     * An inner (non-static) class, so onReceive can call startActivity and finish on the enclosing
     * screen. It reacts to any matching broadcast without reading the intent.
     */
    class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(WeiChatPaySuccessActivity.this, WeChatGiftsShareSuccessActivity.class));
            finish();
        }
    }
    private void initComponent() {

        // The share data is optional, and without it the gift button does nothing.
        if(getIntent().hasExtra("share")){
            shareDataBean= (NmrWeiChatGiftToPay.ShareDataBean) getIntent().getSerializableExtra("share");

        }


        TextView tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        TextView tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        TextView tvTransactionTime = (TextView) findViewById(R.id.tv_transaction_time);
        TextView tvTransactionType = (TextView) findViewById(R.id.tv_transaction_type);

        if (this.getIntent().hasExtra("response")) {
            response = (Nmr_OrderConfirmResponse) this.getIntent().getSerializableExtra("response");
            // The price goes through CommonUtil.toFormatDouble here, whereas PaySuccessActivity
            // prints the raw total.
            tvTotalPrice.setText("￥" + CommonUtil.toFormatDouble(response.getTotalPrice()));
            tvOrderNum.setText(response.getOrderParentSn());
            tvTransactionType.setText(response.getPayType());
            tvTransactionTime.setText(DateUtil.formatLong2Tate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        }

        findViewById(R.id.btn_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shareDataBean) {
                    // Looks up a fragment by the same "CommonDialogFragment1" tag that
                    // initDialogFragment receives below, so a quick second tap does not open a
                    // second dialog.
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", WeiChatPaySuccessActivity.this)) {
                        CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                // Only the confirm action shares. It sends the title, text, image
                                // and link from shareDataBean to WeChat, and onCancel does nothing
                                // here.
                                UMImage umImage = new UMImage(WeiChatPaySuccessActivity.this, shareDataBean.getShareImg());

                                new ShareAction(WeiChatPaySuccessActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withTitle(shareDataBean.getShareTitle())
                                        .withText(shareDataBean.getShareContent())
                                        .withMedia(umImage)
                                        .withTargetUrl(shareDataBean.getShareUrl())
                                        .share();
                            }
                        }, getString(R.string.open_weichat_tip), getString(R.string.cancel), getString(R.string.open)
                    ), "CommonDialogFragment1",WeiChatPaySuccessActivity. this);
                    }
                }
            }
        });

        findViewById(R.id.btn_check_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full order list with "data" set to "all" and closes this screen. The
                // title bar and back key repeat this same navigation.
                Intent intent = new Intent(WeiChatPaySuccessActivity.this, AllOrderActivity1.class);
                intent.putExtra("data", "all");
                startActivity(intent);
                finish();
            }
        });

        NmrTitleBar1 nmrTitleBar1= (NmrTitleBar1) findViewById(R.id.title_bar_weichat_gift);
        nmrTitleBar1.setListener(new OnTitleBarListener1() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(WeiChatPaySuccessActivity.this, AllOrderActivity1.class);
                intent.putExtra("data", "all");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Broadcasts "obsalia.close.activity" to local receivers before the receiver of this
        // screen is unregistered below.
        localBroadcastManager.sendBroadcast(new Intent("obsalia.close.activity"));
        super.onDestroy();
        // Clears the "secondKillGift" preference every time this screen is destroyed, whatever way
        // the user left.
        SharedUtil.setPreferBool("secondKillGift", false);
        // Unregisters the same receiver instance created in registerReceiver.
        unRegisterReceiver();
        AppLog.e("===WeiChatPaySuccessActivity===onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the order list is opened and finish() is called, but the method still
        // returns super.onKeyDown, so the default back handling also runs. Other keys go straight
        // to the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(this, AllOrderActivity1.class);
            intent.putExtra("data", "all");
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
