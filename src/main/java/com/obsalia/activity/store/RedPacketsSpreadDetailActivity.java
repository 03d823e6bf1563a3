/*
 * Shows one promotion red packet, named by the "dpp_id" intent extra, with its totals, remaining
 * amount and count, and share and sign-up counts. Every onResume requests the detail from the
 * server, and refreshValues1 fills the views, caches the share info and sets the expiry message
 * and share button visibility from the packet state. The share buttons pass the cached share info
 * to UMShareInstance. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reports each share to the server through addShareTimes. onActivityResult forwards
 * results to UMShareAPI so the share SDK can finish its flow.
 */
package com.obsalia.activity.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.CommonIosDialogFragment;
import com.obsalia.entity.mystore.AddShareTimesBean;
import com.obsalia.entity.mystore.RedPacketDetailBean;
import com.obsalia.entity.mystore.RedPocketsShare;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * @Desc 推广活动详情页 包括拉新
 */

public class RedPacketsSpreadDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivRedPacket;
    private TextView tvRedPacketTotalMoney;
    private TextView tvRedPacketTotalNum;
    private TextView tvRedPacketOverTime;
    private ImageView ivOverTimeRemind;//过期提醒
    private TextView tvRestMoney;
    private TextView tvRestNum;
    private TextView tvShareNum;
    private TextView tvRegisterNum;
    private Button btnShareToWx;
    private Button btnShareToWxCircle;
    /**
     * Default text for the expiry dialog; refreshValues1 replaces it when the packet state is 3
     * and nothing sets it back afterwards.
     */
    private String dialogMessage = "到期未被领取的红包系统将于24小时内自动退回至您的本金余额账户。";
    /**
     * Stays null until a detail load succeeds; toShare checks it before sharing.
     */
    private RedPocketsShare shareInfo;
    private String mDppId;
    private LocalBroadcastManager localBroadcastManager;
    private ShareTimesReceiver shareReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pockets_spread_detail);
        // Sent as "dpp_id" in both the detail request and the share-count request.
        mDppId = getIntent().getStringExtra("dpp_id");
        initView();
        registerReceiver();
    }

    public void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        shareReceiver = new ShareTimesReceiver();
        // Only broadcasts sent through LocalBroadcastManager in this process with this action
        // reach the receiver.
        IntentFilter intentFilter = new IntentFilter("com.obberex.obsalia.WX_SHARE");
        localBroadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the counts each time the page returns to
        // the front, for example after coming back from a share.
        loadDetailData();
    }

    private void initView() {
        ivRedPacket = findViewById(R.id.iv_red_packet);
        tvRedPacketTotalMoney = findViewById(R.id.tv_red_packet_total_money);
        tvRedPacketTotalNum = findViewById(R.id.tv_red_packet_total_num);
        tvRedPacketOverTime = findViewById(R.id.tv_red_packet_over_time);
        ivOverTimeRemind = findViewById(R.id.iv_over_time_remind);
        tvRestMoney = findViewById(R.id.tv_rest_money);
        tvRestNum = findViewById(R.id.tv_rest_num);
        tvShareNum = findViewById(R.id.tv_share_num);
        tvRegisterNum = findViewById(R.id.tv_register_num);
        btnShareToWx = findViewById(R.id.btn_share_to_wx);
        btnShareToWxCircle = findViewById(R.id.btn_share_to_wx_circle);
        btnShareToWx.setOnClickListener(this);
        btnShareToWxCircle.setOnClickListener(this);
        ivOverTimeRemind.setOnClickListener(this);
    }

    //获取红包详细信息
    private void loadDetailData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("dpp_id", mDppId);
        // The callback casts the feed to RedPacketDetailBean and passes it on to refreshValues1.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.RED_PACKETS_DETAIL_WHAT, RedPacketDetailBean.class, UrlUtil.getUrl(UrlUtil.RED_PACKETS_DETAIL_WHAT), map,
                feed -> {
                    RedPacketDetailBean redPacketItemInfo = (RedPacketDetailBean) feed;
                    refreshValues1(redPacketItemInfo);
                });
    }

    private void refreshValues1(RedPacketDetailBean redPocketsInfo) {
        if (redPocketsInfo != null) {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.image_default_red_packet);
            Glide.with(this).load(redPocketsInfo.getDppi_img_path()).apply(options).into(ivRedPacket);
            tvRedPacketTotalMoney.setText("红包金额" + redPocketsInfo.getDpp_red_pack_amount() + "元 , ");
            tvRedPacketTotalNum.setText("红包数" + redPocketsInfo.getDpp_red_pack_num() + "个");
            tvRedPacketOverTime.setText(redPocketsInfo.getOverdueTime());
            tvRestMoney.setText(redPocketsInfo.getRestMoney());
            tvRestNum.setText(redPocketsInfo.getRestNum());
            // An empty or null share count is shown as "0"; the sign-up count below follows the
            // same rule.
            tvShareNum.setText(TextUtils.isEmpty(redPocketsInfo.getDpp_share_times()) ? "0" : redPocketsInfo.getDpp_share_times());
            tvRegisterNum.setText(TextUtils.isEmpty(redPocketsInfo.getDpp_register_times()) ? "0" : redPocketsInfo.getDpp_register_times());
            // State 3 is the expired case, so the dialog text changes to say the unclaimed money
            // has already gone back to the balance.
            if (redPocketsInfo.getDpp_state() == 3) {
                dialogMessage = "当前红包已过期，未被领取红包金额已退回至您的本金余额账户";
            }
            // For state 3 or 10 both share buttons are removed from the layout with GONE; any
            // other state, such as 1, makes them visible again, which matters because this runs on
            // every resume.
            if (redPocketsInfo.getDpp_state() == 3 || redPocketsInfo.getDpp_state() == 10) {
                btnShareToWx.setVisibility(View.GONE);
                btnShareToWxCircle.setVisibility(View.GONE);
            } else {
                btnShareToWx.setVisibility(View.VISIBLE);
                btnShareToWxCircle.setVisibility(View.VISIBLE);
            }
            // Cached for toShare; a reply whose share is null leaves sharing blocked with a toast.
            shareInfo = redPocketsInfo.getShare();
        } else {
            // A null reply leaves the views as they were and only shows a toast.
            AppToast.showToast("参数有误哦");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_over_time_remind:
                // Checks for an existing fragment with this tag so repeated taps do not stack
                // dialogs.
                if (!CommonUtil.checkFragmentExist("CommonIosDialogFragment", this)) {
                    CommonIosDialogFragment fragment =
                            CommonIosDialogFragment.newInstance("", dialogMessage, "我知道了");
                    CommonUtil.initDialogFragment(fragment, "CommonIosDialogFragment", this);
                }
                break;
            case R.id.btn_share_to_wx:
                toShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_share_to_wx_circle:
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter picks the target, WEIXIN for a chat or WEIXIN_CIRCLE for moments.
     */
    private void toShare(SHARE_MEDIA weChatCircle) {
        if (shareInfo == null) {
            AppLog.e("shareInfo == null");
            AppToast.showToast("分享参数好像有问题哦！");
        } else {
            // The share image is built from the image path in the share info.
            UMImage umImage = new UMImage(this, shareInfo.getSu_img());
            UMShareInstance.getInstance().share(this, weChatCircle, shareInfo.getSu_title(), shareInfo.getSu_content(),
                    umImage, shareInfo.getSu_url());
        }
    }

    //添加分享次数
    private void addShareTimes() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("dpp_id", mDppId);
        // Reports one share for this packet; the reply is only logged, and only when its flag is
        // true.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.ADD_SHARE_TIMES_WHAT, AddShareTimesBean.class, UrlUtil.getUrl(UrlUtil.ADD_SHARE_TIMES_WHAT), map,
                feed -> {
                    if (feed.isFlag()) {
                        AppLog.e("==addShareTimes=" + feed.getInfo());
                    }
                });
    }

    /**
     * Declared as an inner class so onReceive can call addShareTimes on this activity.
     */
    class ShareTimesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.e("==ShareTimesReceiver===分享成功");
            // Each broadcast received adds one share on the server.
            addShareTimes();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerReceiver added in onCreate.
        localBroadcastManager.unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.e("==onActivityResult=" + requestCode + "," + resultCode);
        // Forwarding the result lets the share SDK finish its callback after the share app
        // returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
