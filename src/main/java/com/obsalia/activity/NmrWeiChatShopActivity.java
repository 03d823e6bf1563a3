/*
 * Hosts a web page in a fragment under a title bar whose single action button takes its label from
 * the launch intent, and that label decides what the button does. With the open-shop label, a
 * share icon appears and share data is fetched in the background into a field. A tap then posts a
 * distribution-info request, whose reply in update() opens either the buffer-zone screen or, for
 * certified users, the store management screen after a second request. The share popup opens only
 * after that share data has arrived. Back presses walk back through the web view's history before
 * the screen closes.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.CommonShareBean;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.entity.Nmr_Distribute_Info_Item;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信号入口界面
 */
public class NmrWeiChatShopActivity extends BaseNoLoadingActivity {

    private Button btnCommit;
    private ImageView imgRight;//分享图片
    /**
     * Built on the first share tap and reused on later taps.
     */
    private CommonSharePpw2 commonSharePpw;
    /**
     * Filled by the loadData reply and null until then; the share icon's click handler checks it
     * before share() may run.
     */
    private CommonShareBean shareHanQA;


    /**
     * @param btnName Button上的文字
     * @param url     webview的链接
     */
    public static void actionStart(String btnName, String url) {
        // Builds the launch intent on the shared static context; initComponent reads btn_name and
        // url back from it, while title is set empty.
        Intent i = new Intent(StaticContext.CONTEXT, NmrWeiChatShopActivity.class);
        i.putExtra("title", "");
        i.putExtra("btn_name", btnName);
        i.putExtra("url", url);
        StaticContext.CONTEXT.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nmr_wei_chat_shop);
        // Runs right after the layout is set, because every view it looks up comes from that
        // layout.
        initComponent();
    }


    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_DISTRIBUTION_INFO_WHAT://获取通行证状态
                    Nmr_Distribute_Info info = (Nmr_Distribute_Info) feed;
                    Nmr_Distribute_Info_Item infoItem = info.getAuthState();
                    // Any state other than 2 counts as not yet certified, and too few invites
                    // sends the user to the buffer zone in mode 0 whatever that state is; for
                    // example 3 invites against a minimum of 5 stops here.
                    if (infoItem.getHcmm_pass_certification() != 2) {
                        //未提交认证，判断最小邀请数量,显示事业缓冲区
                        if (infoItem.getInviteNum() < infoItem.getMinInviteNum()) {
                            DistributionBufferZoneActivity.actionStart(0, infoItem,
                                    getString(R.string.earn_money));
                            return;
                        }
                        // With enough invites, states 0 and 3 open the buffer zone in mode 1 and
                        // state 1 opens it in mode 2; any other value opens nothing.
                        switch (infoItem.getHcmm_pass_certification()) {
                            case 0://已达到最小邀请数量
                            case 3:
                                DistributionBufferZoneActivity.actionStart(1, infoItem,
                                        getString(R.string.earn_money));
                                break;
                            case 1:
                                DistributionBufferZoneActivity.actionStart(2, infoItem,
                                        getString(R.string.earn_money));
                                break;
                        }
                    } else {
                        //已认证，跳转到店铺主页
                        // 获取我的店铺详情数据
                        SharedUtil.setPreferStr("my_store_member_id", Constant.MEMBERID);
                        // Certified users: the member id is saved under my_store_member_id, then
                        // sent both as shop owner and as member to fetch the store detail.
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("ds_shop_owner", Constant.MEMBERID);
                        map.put("memberId", Constant.MEMBERID);
                        AsyncInstance.getInstance().sendData2(
                                this, UrlUtil.POST_ENTER_MY_STORE_WHAT, Nmr_MyStoreDetail.class,
                                UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                                    @Override
                                    public void onSuccess(BaseFeed result) {
                                        Intent intent = new Intent(NmrWeiChatShopActivity.this, MyStoreManageActivity.class);
                                        // The cached detail is cleared before anything is stored,
                                        // so a previous entry does not survive a reply that brings
                                        // no store.
                                        SharedUtil.remove("my_store_detail");
                                        // Only a reply whose type is not "900" puts the store
                                        // type, the title and the detail onto the intent; with
                                        // "900" MyStoreManageActivity still starts, just without
                                        // those extras.
                                        if (!result.getType().equals("900")) {
                                            intent.putExtra("type", MyStoreManageActivity.FOR_MINE_HAS_STORE);
                                            SharedUtil.setPreferStr("my_store_title", NmrWeiChatShopActivity.this.getString(R.string.my_store));
                                            intent.putExtra("detail", (Parcelable) result);
                                            Nmr_MyStoreDetail mStoreDetail = (Nmr_MyStoreDetail) result;
                                            // Caches only the first store, and only when the store
                                            // list is non-empty.
                                            if (mStoreDetail != null && CommonUtil.isNotEmpty(mStoreDetail.getMyStore())) {
                                                SharedUtil.setObj("my_store_detail",
                                                        mStoreDetail.getMyStore().get(0));
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                });
                    }
                    break;

            }
        }
    }

    /**
     * Created at the end of initComponent; the title-bar back button and onKeyDown both call it,
     * so it must exist before either can run.
     */
    private CommonWebViewFragment commonWebViewFragment;

    public void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history first and closes the screen only when there
                // is none left.
                if (commonWebViewFragment.canGoBack())
                    commonWebViewFragment.goBack();
                else
                    finish();
            }
        });

        // The intent must carry btn_name, because equals is called on it here and again in the
        // button's click handler.
        final String btn_name = getIntent().getStringExtra("btn_name");
        imgRight = ((ImageView) findViewById(R.id.img_right_icon));
        imgRight.setImageResource(R.mipmap.share_black);
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        // Only with the open-shop label is the share icon shown and share data requested, with
        // code "223".
        if (btn_name.equals(getResources().getString(R.string.open_shop_main))) {//开店主页
            imgRight.setVisibility(View.VISIBLE);
            loadData("223");
            imgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the share data arrives, or while its list is empty, do nothing,
                    // which keeps the get(0) calls in toShare within range.
                    if (shareHanQA != null && shareHanQA.getList() != null && CommonUtil.isNotEmpty(shareHanQA.getList())) {
                        share();
                    }
                }
            });
        } else {
            imgRight.setVisibility(View.GONE);
        }
        btnCommit = ((Button) findViewById(R.id.btn_commit));
        btnCommit.setText(btn_name);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a blank member id the login screen opens instead of either action below.
                if (StrUtil.isBlank(Constant.MEMBERID)) {
                    startActivity(new Intent(NmrWeiChatShopActivity.this, LoginActivity.class));
                } else {
                    {
                        // The two label checks are independent, so a label matching neither does
                        // nothing. The POST_DISTRIBUTION_INFO_WHAT reply arrives in update().
                        if (btn_name.equals(getResources().getString(R.string.open_shop_main))) { //开店主页
                            // 判断是否绑定了农夫马儿通行证;
                            Map<String, String> map = new HashMap<>();
                            map.put("memberId", Constant.MEMBERID);
                            CoreManager.sendStringPost(UrlUtil.POST_DISTRIBUTION_INFO_WHAT,
                                    NmrWeiChatShopActivity.this, UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), map);
                        }
                        if (btn_name.equals(getResources().getString(R.string.issue_original))) {
                            Intent i = new Intent(NmrWeiChatShopActivity.this, MainActivity.class);
                            // Opens MainActivity with index 2 and the radio_love_home id, clearing
                            // activities above it, then closes this screen.
                            i.putExtra("index", 2);
                            i.putExtra("id", R.id.radio_love_home);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }
        });
        // The fragment loads the url extra; whatever title the page reports, the centre title is
        // set to the same fixed string.
        commonWebViewFragment = CommonWebViewFragment.newInstance(getIntent().getStringExtra("url"), new CommonWebViewFragment.OnPageFinishedListener() {
            @Override
            public void onPageFinished(String title) {
                if (StrUtil.isNotBlank(title)) {
                    final int intLength = 10;
                    String shortTitle = title;
                    if (title.length() > intLength) {
                        shortTitle = title.substring(0, intLength) + "...";
                    }
                }
                // 标题固定显示
                ((TextView) findViewById(R.id.tv_center_title)).setText("\u4e91\u519c\u9500\u5ba2");
            }
        });
        FragmentManagerUtil.addFragment(fragmentManager, commonWebViewFragment, R.id.frame_layout, false);
    }

    /**
     * Builds the popup once, anchored to the share icon, mapping each of its five choices to a
     * platform for toShare; later calls reuse it and show it only when it is hidden.
     */
    private void share() {
        if (commonSharePpw == null) {
            commonSharePpw = new CommonSharePpw2(this, imgRight, new OnShareTypeSelectListener() {
                @Override
                public void share2QQ() {
                    toShare(SHARE_MEDIA.QQ);
                }

                @Override
                public void share2Qzone() {
                    toShare(SHARE_MEDIA.QZONE);
                }

                @Override
                public void share2Wx() {
                    toShare(SHARE_MEDIA.WEIXIN);
                }

                @Override
                public void share2WxCircle() {
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                @Override
                public void share2Weibo() {
                    toShare(SHARE_MEDIA.SINA);
                }
            });
        }
        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
    }

    private void toShare(SHARE_MEDIA platform) {
        UMImage umImage;
        // Each branch shares the first item of the share list: its title and content, its image
        // URL wrapped as the share image, and its link. The null check on that item stops the call
        // when it is missing.
        if (platform == SHARE_MEDIA.QZONE || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (shareHanQA.getList().get(0) != null) {
                umImage = new UMImage(NmrWeiChatShopActivity.this, shareHanQA.getList().get(0).getSu_img());
                UMShareInstance.getInstance().share(NmrWeiChatShopActivity.this, platform,
                        shareHanQA.getList().get(0).getSu_title(),
                        shareHanQA.getList().get(0).getSu_content(),
                        umImage,
                        shareHanQA.getList().get(0).getSu_url());
            }
        } else {
            if (shareHanQA.getList().get(0) != null) {
                umImage = new UMImage(NmrWeiChatShopActivity.this, shareHanQA.getList().get(0).getSu_img());
                UMShareInstance.getInstance().share(NmrWeiChatShopActivity.this, platform,
                        shareHanQA.getList().get(0).getSu_title(),
                        shareHanQA.getList().get(0).getSu_content(),
                        umImage,
                        shareHanQA.getList().get(0).getSu_url());
            }
        }
    }

    // 获取分享数据
    private void loadData(String code) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("code", code);
        // The reply is only stored in shareHanQA and nothing on screen changes, so the share icon
        // starts to respond once this has arrived.
        AsyncInstance.getInstance().sendData2(
                null, UrlUtil.GET_PUBLIC_SHARE, CommonShareBean.class,
                UrlUtil.getUrl(UrlUtil.GET_PUBLIC_SHARE), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        shareHanQA = (CommonShareBean) feed;
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back button: the key is consumed while the web view can go back,
        // otherwise it goes to the default handling.
        if (keyCode == event.KEYCODE_BACK && commonWebViewFragment.canGoBack()) {
            commonWebViewFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
