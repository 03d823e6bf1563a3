/*
 * Confirmation screen after a red-packet promotion is paid, letting the user share it to WeChat
 * friends or Moments. actionStart packs the order response and item bean as Serializable extras.
 * initView reads them, fills the title and image, and keeps the share data and dpp_id from the
 * response. The share buttons pass that data to UMShareInstance, and onActivityResult forwards
 * results to the share SDK. A local receiver, registered in onCreate and unregistered in
 * onDestroy, calls addShareTimes on each matching broadcast, which sends the dpp_id to the server.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.mystore.AddShareTimesBean;
import com.obsalia.entity.mystore.RedPocketsShare;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class RedPocketsPaySuccessActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_red_packet_name)
    TextView tvRedPacketName;
    @BindView(R.id.iv_red_packet)
    ImageView imgRedPacket;
    @BindView(R.id.btn_share_to_wechat)
    Button btnWechat;
    @BindView(R.id.btn_share_to_circle)
    Button btnCircle;

    private Nmr_OrderConfirmResponse response;
    private ItemRedPacketsBean mRedPocketsInfo;
    /**
     * Taken from the response in initView; toShare refuses to share while it is null.
     */
    RedPocketsShare shareInfo;
    /**
     * Comes from the order response, not the item bean, and is what addShareTimes sends.
     */
    private String mDpp_id;


    private LocalBroadcastManager localBroadcastManager;

    private ShareTimesReceiver shareReceiver;

    private String TAG = RedPocketsListActivity.class.getName();

    /**
     * initView calls methods on both extras without null checks, so callers must pass non-null
     * values.
     */
    public static void actionStart(Context context, Nmr_OrderConfirmResponse response, ItemRedPacketsBean redPocketsInfo) {
        Intent intent = new Intent(context, RedPocketsPaySuccessActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("redPocketsInfo", redPocketsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pockets_pay_success);
        ButterKnife.bind(this);
        initView();
        // Registered after initView, so mDpp_id is already set when a broadcast reaches
        // addShareTimes.
        registerReceiver();
    }

    public void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        shareReceiver = new ShareTimesReceiver();
        // Only broadcasts sent through LocalBroadcastManager with exactly this action reach the
        // receiver. One count request is made per broadcast received.
        IntentFilter intentFilter = new IntentFilter("com.obberex.obsalia.WX_SHARE");
        localBroadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    private void initView() {
        tvCenterTitle.setText("推广赚钱");
        tvRightTitle.setVisibility(View.GONE);
        response = (Nmr_OrderConfirmResponse) getIntent().getSerializableExtra("response");
        mRedPocketsInfo = (ItemRedPacketsBean) getIntent().getSerializableExtra("redPocketsInfo");
        shareInfo = response.getShare();
        mDpp_id = response.getDpp_id();

        //更新红包推广信息
        if (!TextUtils.isEmpty(mRedPocketsInfo.getDppi_red_title()))
            tvRedPacketName.setText(mRedPocketsInfo.getDppi_red_title());

        RequestOptions options = new RequestOptions();
        // The default red-packet image is shown when the path fails to load.
        options.error(R.mipmap.image_default_red_packet);
        Glide.with(this).load(mRedPocketsInfo.getDppi_img_path()).apply(options).into(imgRedPacket);
    }


    @OnClick({R.id.img_back, R.id.btn_share_to_wechat, R.id.btn_share_to_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_share_to_wechat:
                toShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_share_to_circle:
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void toShare(SHARE_MEDIA media) {
        // Without share data there is nothing to build the message from, so the user gets a toast
        // and no share starts.
        if (shareInfo == null) {
            AppLog.e("shareInfo == null");
            AppToast.showToast("分享参数好像有问题哦！");
            return;
        }

        // The image is built from su_img; title, content and link URL come from the same
        // RedPocketsShare.
        UMImage umImage = new UMImage(this, shareInfo.getSu_img());
        UMShareInstance.getInstance().share(this, media, shareInfo.getSu_title(), shareInfo.getSu_content(), umImage, shareInfo.getSu_url());

    }


    /**
     * 记录红包分享次数
     */
    private void addShareTimes() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("dpp_id", "" + mDpp_id);
        // Sent without an Activity argument. The callback only logs on a true flag; a false flag
        // is ignored.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.ADD_SHARE_TIMES_WHAT, AddShareTimesBean.class, UrlUtil.getUrl(UrlUtil.ADD_SHARE_TIMES_WHAT),
                map, feed -> {
                    if (feed.isFlag()) {
                        AppLog.e("==addShareTimes=" + feed.getInfo());
                    }
                });
    }


    /**
     * An inner, non-static class so onReceive can call this activity's addShareTimes.
     */
    class ShareTimesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.e("==ShareTimesReceiver===分享成功");
            addShareTimes();//通知后台分享成功
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would keep holding this
        // destroyed activity.
        localBroadcastManager.unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives its result through the hosting activity, so every result is
        // passed on here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
