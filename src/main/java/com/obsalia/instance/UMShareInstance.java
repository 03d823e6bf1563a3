/*
 * Wraps the UMeng social share SDK behind one shared instance, building ShareAction requests for
 * WeChat, WeChat moments, Sina Weibo, QQ and QZone, either through a share board or straight to
 * one platform. Calls that use umShareListener record the platform in srChannel and, on success,
 * post the member, channel, content type and object id to the server on a background AsyncTask. A
 * local broadcast receiver, counted across pages, triggers the same report when the WX_SHARE
 * action arrives. id, srChannel and srShareContentType persist between calls, so a report uses the
 * values last set.
 */
package com.obsalia.instance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;

public class UMShareInstance {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UMShareInstance ourInstance = new UMShareInstance();

    /**
     * Set by the first registerReceiver call and reused by unRegisterReceiver.
     */
    private LocalBroadcastManager localBroadcastManager;

    private ShareReceiver shareReceiver; // 微信分享成功回调广播
    private int receiverCount; // 已注册且未注销的页面数

    /**
     * Report fields: id comes from the share overloads that take one, srChannel from setChannel
     * and srShareContentType from its setter; none are cleared after a report.
     */
    private String id, srChannel, srShareContentType;

    public static UMShareInstance getInstance() {
        return ourInstance;
    }

    private UMShareInstance() {
    }

    /**
     * Returns the singleton so a share call can be chained, e.g.
     * getInstance().setSrShareContentType(t).share(...).
     */
    public UMShareInstance setSrShareContentType(String srShareContentType) {
        this.srShareContentType = srShareContentType;
        return ourInstance;
    }

    public void registerReceiver(Context context) {
        // One receiver serves every page that registered, so a share is reported once.
        if (receiverCount++ > 0) {
            return;
        }
        // Reached only when the count was 0 before the increment, so the count is now 1 and later
        // calls just add to it.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter("com.obberex.obsalia.WX_SHARE");
        localBroadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        // The receiver goes only when the last page that registered it is gone.
        if (--receiverCount == 0) {
            // With two pages registered, the first call lowers the count from 2 to 1 and leaves
            // the receiver in place; the second reaches 0 and removes it.
            localBroadcastManager.unregisterReceiver(shareReceiver);
        }
    }

    /**
     * 自定义分享内容
     */
    class NmrShareContent extends ShareContent {

        /**
         * Fills the SDK's content fields directly; the image is loaded from imageUrl through
         * StaticContext.CONTEXT.
         */
        public NmrShareContent(String title, String text, String url, String imageUrl) {
            super();

            mTitle = title;
            mText = text;
            mTargetUrl = url;
            mMedia = new UMImage(StaticContext.CONTEXT, imageUrl);
        }
    }

    /**
     * 分享第三方回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Success for the board share and the id/product shares sends the report to the server.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            sendShareData2Server();
        }

        // Failures and cancels are only logged, with no server report.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AppLog.e(platform + StaticContext.CONTEXT.getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppLog.i(platform + StaticContext.CONTEXT.getString(R.string.share_cancel));
        }
    };

    /**
     * Listener for the generic share overloads: success does nothing, failure shows a toast,
     * cancel is logged.
     */
    private UMShareListener umShareListener2 = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AppToast.showToast(platform.name() + StaticContext.CONTEXT.getString(R.string.share_fail2));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppLog.i(platform + StaticContext.CONTEXT.getString(R.string.share_cancel));
        }
    };

    /**
     * 分享成功，发送分享数据到服务器
     */
    private void sendShareData2Server() {
        // Reports only for a logged-in member; with a blank MEMBERID nothing is shown or sent.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            String shareName = "";
            // Maps srChannel back to a display name for the success toast; an unknown channel
            // leaves the name empty.
            if (srChannel == "0") {
                shareName = StaticContext.CONTEXT.getString(R.string.qq);
            } else if (srChannel == "1") {
                shareName = StaticContext.CONTEXT.getString(R.string.QZone);
            } else if (srChannel == "2") {
                shareName = StaticContext.CONTEXT.getString(R.string.wechat);
            } else if (srChannel == "3") {
                shareName = StaticContext.CONTEXT.getString(R.string.wechat_friends);
            } else if (srChannel == "4") {
                shareName = StaticContext.CONTEXT.getString(R.string.weibo);
            }

            AppToast.showToast(shareName + StaticContext.CONTEXT.getString(R.string.share_success));
            StringBuffer sb = new StringBuffer();
            sb.append("plMemberid=");
            if (StrUtil.isBlank(Constant.MEMBERID))
                sb.append("0");
            else
                sb.append(Constant.MEMBERID);
            sb.append("&plMembername=");
            if (StrUtil.isBlank(Constant.MEMBERNAME))
                sb.append("");
            else
                sb.append(Uri.encode(Constant.MEMBERNAME));

            // Example body: plMemberid=12&plMembername=<name>&srChannel=2&srShareContentType=1,
            // plus &sr_share_object_id=<id> when id is set.
            sb.append("&srChannel=").append(srChannel).append("&srShareContentType=").append(srShareContentType);
            if (StrUtil.isNotBlank(id)) {
                sb.append("&sr_share_object_id=").append(id);
            }
            // ShareAsyncTask hands the URL and body to ConnUtil.postConn off the UI thread; its
            // result isn't read.
            new ShareAsyncTask().execute(UrlUtil.getUrl(UrlUtil.POST_GET_SHARE_RESULT_CODE), sb.toString());
        }
    }

    /**
     * 设置分享渠道
     *
     * @param share_media
     */
    private void setChannel(SHARE_MEDIA share_media) {
        // Codes: QQ 0, QZone 1, WeChat 2, WeChat moments 3, Sina 4; any other platform leaves the
        // previous srChannel in place.
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            srChannel = "3";
        } else if (share_media == SHARE_MEDIA.SINA) {
            srChannel = "4";
        } else if (share_media == SHARE_MEDIA.QQ) {
            srChannel = "0";
        } else if (share_media == SHARE_MEDIA.QZONE) {
            srChannel = "1";
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            srChannel = "2";
        }
    }

    /**
     * 三种类型的内容自定义分享
     */
    public void share(String title1, String title2, String content, String imageAddr, String url, String id) {
        this.id = id;

        ShareContent weixinSC = new NmrShareContent(title1, content, url, imageAddr);
        ShareContent weixinFriendSC = new NmrShareContent(title2, content, url, imageAddr);
        // Weibo content has no title and uses title2 as its text; all three contents share the
        // same url and image.
        ShareContent sinaWeblog = new NmrShareContent("", title2, url, imageAddr);

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};

        // The content list lines up by index with displaylist: WeChat gets weixinSC, moments
        // weixinFriendSC, Sina sinaWeblog, QQ weixinSC, QZone weixinFriendSC.
        new ShareAction((BaseActivity) StaticContext.CONTEXT).setDisplayList(displaylist)
                .setContentList(weixinSC, weixinFriendSC, sinaWeblog, weixinSC, weixinFriendSC)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // The board click sets the channel first, then sends a new single-platform
                    // ShareAction with umShareListener, so success triggers the server report with
                    // this channel.
                    setChannel(share_media);
                    ShareAction shareAction = new ShareAction((BaseActivity) StaticContext.CONTEXT)
                            .setPlatform(share_media).setCallback(umShareListener);
                    // Picks the same content the board's content list gives each platform.
                    if (share_media == SHARE_MEDIA.QQ) {
                        shareAction.setShareContent(weixinSC);
                    } else if (share_media == SHARE_MEDIA.QZONE) {
                        shareAction.setShareContent(weixinFriendSC);
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        shareAction.setShareContent(weixinSC);
                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        shareAction.setShareContent(weixinFriendSC);
                    } else if (share_media == SHARE_MEDIA.SINA) {
                        shareAction.setShareContent(sinaWeblog);
                    }

                    shareAction.share();
                }).open();
    }

    /**
     * 打开分享对话框
     *
     * @param activity
     * @param title    分享标题
     * @param content  分享内容
     * @param picUrl   分享封面图
     * @param url      分享地址
     */
    public void share(Activity activity, String title, String content, String picUrl, String url) {
        // Board share with one content for every platform; results go to umShareListener2, so
        // nothing is reported to the server.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};

        new ShareAction(activity).setDisplayList(displaylist)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, picUrl))
                .setListenerList(umShareListener2)
                .open();
    }

    public void share(Activity activity, String title, String content, Bitmap picUrl, String url) {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};

        new ShareAction(activity).setDisplayList(displaylist)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, picUrl))
                .setListenerList(umShareListener2)
                .open();
    }

    /**
     * 直接调用微信分享
     *
     * @param activity
     * @param title
     * @param content
     * @param picUrl
     * @param url
     */
    public void shareWeixin(Activity activity, String title, String content, String picUrl, String url) {
        // Shares straight to WeChat with no listener, so the outcome is neither shown nor
        // reported.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, picUrl))
                .share();
    }

    public void share(SHARE_MEDIA appName, String title, String content, Bitmap operationImg, String url) {
        // The cast requires StaticContext.CONTEXT to be a BaseActivity at call time; otherwise it
        // throws ClassCastException.
        new ShareAction((BaseActivity) StaticContext.CONTEXT).setPlatform(appName)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .setListenerList(umShareListener2)
                .withMedia(new UMImage(StaticContext.CONTEXT, operationImg))
                .share();
    }

    public void share(Activity activity, SHARE_MEDIA share_media, Bitmap bitmap) {
        // Image-only share with no text, title, url or listener.
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(new UMImage(activity, bitmap))
                .share();
    }

    /**
     * 第三方调用
     *
     * @param activity
     * @param share_media
     * @param title
     * @param content
     * @param umImage
     * @param url
     */
    public void share(Activity activity, SHARE_MEDIA share_media, String title, String content, UMImage umImage, String url) {
        new ShareAction(activity).setPlatform(share_media)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(umImage)
                .share();
    }

    public void shareProduct(Activity activity, SHARE_MEDIA share_media, String title, String content, UMImage umImage, String url) {
        new ShareAction(activity).setPlatform(share_media)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(umImage)
                .setCallback(umShareListener)
                .share();
        // The channel is set after share() is called; the report sends whatever srChannel holds
        // when umShareListener.onResult runs, and id stays from the last call that set it.
        setChannel(share_media);
    }

    public void share(Activity activity, SHARE_MEDIA share_media, String title, String content, UMImage umImage, String url, String id) {
        // Unlike shareProduct, this stores id, so the report includes sr_share_object_id.
        this.id = id;
        new ShareAction(activity).setPlatform(share_media)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(umImage)
                .setCallback(umShareListener)
                .share();
        setChannel(share_media);
    }

    /**
     * 分享数据到服务器
     */
    class ShareAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the URL and params[1] the body, in the order execute receives them.
            ConnUtil.postConn(params[0], params[1]);
            return null;
        }
    }

    /**
     * 微信分享成功回调广播
     */
    class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A WX_SHARE broadcast reports with the current id and srChannel, just as onResult
            // does.
            sendShareData2Server();
        }

    }
}
