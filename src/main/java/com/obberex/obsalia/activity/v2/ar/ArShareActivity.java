/*
 * Shows the share screen for a recorded video. actionStart passes an AR id and a video file path.
 * The screen shows the video's thumbnail, plays the video when the thumbnail is tapped, and opens
 * an ARSharePpw popup from the share button. The popup's three callbacks either post to the home
 * circle or send the file to an external app through an explicit component. Posting goes through
 * loadData, which sends the member id to the server; update then receives the reply and opens
 * HomeStartTopicActivity with the returned hc_id and the same video path.
 */
package com.obberex.obsalia.activity.v2.ar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Ar_Share;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.ARSharePpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.List;

/**
 * 分享
 * 分享录制的视频
 */
public class ArShareActivity extends BaseActivity {
    /**
     * Used as a prefix on every log line from this screen.
     */
    public static final String TAG = ArShareActivity.class.getSimpleName();
    private ImageView ivIcon;
    private Button btnShareAr;
    /**
     * Set once from the intent in initData. The thumbnail, playback, both external shares and the
     * topic screen opened in update all read it.
     */
    private String videoPath;
    private ARSharePpw mARSharePpw;
    private String ar_id;

    public static void actionStart(String ar_id, String videoPath) {
        Intent intent = new Intent(StaticContext.CONTEXT, ArShareActivity.class);
        intent.putExtra("ar_id", ar_id);
        intent.putExtra("videoPath", videoPath);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_share);
        initView();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        btnShareAr = (Button) findViewById(R.id.btn_share_ar);
        initData();
    }

    private void initData() {
        ar_id = getIntent().getStringExtra("ar_id");
        videoPath = getIntent().getStringExtra("videoPath");
        // A null path is logged and setup carries on. Both external share callbacks skip sending
        // when the path is empty.
        if (videoPath == null) {
            AppLog.e(TAG + ":: 录制视频 存储路径为空 videoPath == null");
        }
        // The thumbnail is set before initListener runs, so the icon shows a preview by the time
        // tapping it can start playback.
        Bitmap bitmap = CommonUtil.getVideoThumbnail(videoPath);
        ivIcon.setImageBitmap(bitmap);
        initListener();
    }


    private void initListener() {
        ivIcon.setOnClickListener(v -> {
            CommonUtil.toPlayVideo(this, videoPath);
        });
        btnShareAr.setOnClickListener(v -> {
            initSharePopWindow();
        });
    }

    private void initSharePopWindow() {
        // The popup and its listener are built on the first tap only, then reused on later taps.
        if (mARSharePpw == null) {
            mARSharePpw = new ARSharePpw(this, btnShareAr, new ARSharePpw.ARShareListener() {
                @Override
                public void share2HomeCircle() {
                    loadData();
                }

                @Override
                public void share2Wx() {
                    // Sends to the external app only if its package is installed; otherwise a
                    // toast asks the user to install the app.
                    boolean hasWx = AppIsAvilible(ArShareActivity.this, "com.tencent.mm");
                    if (hasWx) {
                        if (!TextUtils.isEmpty(videoPath)) {
                            shareWx(videoPath);
                        }
                    } else {
                        AppToast.showToast("请安装微信后再试");
                    }
                }

                @Override
                public void share2QQ() {
                    boolean hasQq = AppIsAvilible(ArShareActivity.this, "com.tencent.mobileqq");
                    if (hasQq) {
                        if (!TextUtils.isEmpty(videoPath)) {
                            showQQ(videoPath);
                        }
                    } else {
                        AppToast.showToast("请安装QQ后再试");
                    }

                }
            });
        }
        // Calls show only when the popup is not already showing, so a repeated tap does not show
        // it twice. setAlphaZero runs on every tap either way.
        if (!mARSharePpw.isShowing()) {
            mARSharePpw.show();
        }
        mARSharePpw.setAlphaZero();
    }

    /**
     * Scans every installed package and compares names case-insensitively. It returns true at the
     * first match, and false when nothing matches or the list is empty.
     */
    public boolean AppIsAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;

    }

    /**
     * 微信分享视频
     */
    public void shareWx(String videoPath) {
        Uri imageUri = CommonUtil.getFileUri(this, new File(videoPath));
        Intent shareIntent = new Intent();
        ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(mComponentName);
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("video/*");//设置分享内容的类型
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * QQ分享视频, 直接打开qq
     */
    public void showQQ(String videoPath) {
        // Unlike shareWx, this starts the fixed component directly with no chooser.
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the stream Uri, and setFlags
        // replaces any flags set earlier.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, CommonUtil.getFileUri(this, new File(videoPath)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        startActivity(intent);
    }


    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // checkLogin2 is called before Constant.MEMBERID is read into the request map.
        CommonUtil.checkLogin2();
        map.put("member_id", Constant.MEMBERID);
        // GET_AR_SHARE_MESSAGE serves as both the URL key and the request code. The callback
        // hands it back to update so the switch can route the result.
        AsyncInstance.getInstance().sendData2(ArShareActivity.this, UrlUtil.GET_AR_SHARE_MESSAGE, Nmr_Ar_Share.class,
                UrlUtil.getUrl(UrlUtil.GET_AR_SHARE_MESSAGE), map, feed -> update(UrlUtil.GET_AR_SHARE_MESSAGE, feed));
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A reply can arrive after the user has left the screen; a finishing activity ignores it.
        // A null feed is ignored too.
        if (isFinishing()) {
            return;
        }
        if (feed == null) {
            return;
        }
        // what is the request code passed in loadData, and a code with no matching case has no
        // effect.
        switch (what) {
            case UrlUtil.GET_AR_SHARE_MESSAGE://ar分享
                Nmr_Ar_Share arShare = (Nmr_Ar_Share) feed;
                if (arShare == null) {
                    AppLog.e(TAG + ":: AR 发布分享 接口返回  data == null");
                    return;
                }
                // The hc_id returned by the server goes with the recorded video path to the topic
                // screen.
                String hc_id = arShare.getHc_id();
                AppLog.e(TAG + "::" + hc_id);
                HomeStartTopicActivity.actionStart(hc_id, videoPath);
                break;
        }
    }
}
