/*
 * Shows a web page inside a CommonWebViewFragment under a title bar that swaps between two header
 * layouts as the page scrolls, with optional share buttons. The static actionStart overloads put
 * title, url, showShare, code and loadCache into an Intent and start it from
 * StaticContext.CONTEXT. onCreate reads loadCache before initComponent builds the fragment with
 * it, then requests share data by code in the background. The share buttons open the share popup
 * only after that data has arrived with a non-empty list. Back navigation first walks the web
 * history and finishes the activity only when no history is left.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.CommonShareBean;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Registered with the fragment as its scroll listener, so page scroll offsets arrive in
 * onPageScroll.
 */
public class CommonWebViewMainPageActivity extends BaseNoLoadingActivity implements CommonWebViewFragment.OnPageScrollListener {
    private CommonWebViewFragment commonWebViewFragment;
    private String titleContent = null;
    private ImageView imgRight;
    private CommonSharePpw2 commonSharePpw;
    /**
     * Set only by the callback in loadShareData, so it stays null until the response arrives, and
     * for the whole life of the activity when no code extra was given; while null, the share
     * clicks do nothing.
     */
    private CommonShareBean shareHanQA;
    private String code;
    /**
     * Defaults to true and is passed to CommonWebViewFragment.newInstance; it changes only when
     * the launching Intent carries a loadCache extra.
     */
    private boolean loadCache = true;

    /**
     * With no showShare extra the share icons stay visible, but with no code extra they never open
     * anything.
     */
    public static void actionStart(String title, String url) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonWebViewMainPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public static void actionStart(String title, String url, String showShare) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonWebViewMainPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showShare", showShare);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public static void actionStart(String title, String url, String showShare, String code) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonWebViewMainPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        intent.putExtra("showShare", showShare);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * The only overload that sets loadCache, so it is the only way to launch with loadCache false.
     */
    public static void actionStart(String title, String url, String showShare, String code, boolean loadCache) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonWebViewMainPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        intent.putExtra("showShare", showShare);
        intent.putExtra("loadCache", loadCache);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view_main_page);
        // The hasExtra check keeps the default true for launches through the shorter overloads.
        if (getIntent().hasExtra("loadCache")) {
            loadCache = getIntent().getBooleanExtra("loadCache", true);
        }
        // Must come after loadCache is read, because initComponent creates the fragment with its
        // current value.
        initComponent();
        if (getIntent().hasExtra("code")) {
            code = getIntent().getStringExtra("code");
            // Runs after the click listeners exist; those listeners test shareHanQA for null, so a
            // click before the response arrives is ignored.
            loadShareData();
        }
        AppLog.e("loadCache-------------->" + loadCache);
    }

    private void loadShareData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("code", code);
        // The response is cast to CommonShareBean and stored in shareHanQA for toShare to read
        // later.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_PUBLIC_SHARE, CommonShareBean.class, UrlUtil.getUrl(UrlUtil.GET_PUBLIC_SHARE), map, feed -> shareHanQA = (CommonShareBean) feed);

    }

    public void initComponent() {
        if (getIntent().hasExtra("showShare")) {
            // Only the exact string "0" hides both share icons; any other value, or null, leaves
            // them shown.
            if ("0".equals(getIntent().getStringExtra("showShare"))) {
                findViewById(R.id.img_right).setVisibility(View.GONE);
                findViewById(R.id.img_right1).setVisibility(View.GONE);
            }
        }
        // Both back icons follow the same rule: go back in the web history if possible, otherwise
        // close the activity.
        findViewById(R.id.img_back).setOnClickListener(v -> {
            if (commonWebViewFragment.canGoBack()) {
                commonWebViewFragment.goBack();
            } else {
                finish();
            }
        });
        findViewById(R.id.img_back1).setOnClickListener(v -> {
            if (commonWebViewFragment.canGoBack()) {
                commonWebViewFragment.goBack();
            } else {
                finish();
            }
        });
        // Kept as a field because it is passed as the anchor view when the share popup is built.
        imgRight = (ImageView) findViewById(R.id.img_right);
        findViewById(R.id.img_right).setOnClickListener(v -> {
            // share() is reached only when the share list has loaded and is non-empty.
            if (shareHanQA != null && shareHanQA.getList() != null && CommonUtil.isNotEmpty(shareHanQA.getList())) {
                share();
            }
        });
        findViewById(R.id.img_right1).setOnClickListener(v -> {
            if (shareHanQA != null && shareHanQA.getList() != null && CommonUtil.isNotEmpty(shareHanQA.getList())) {
                share();
            }
        });

        // The title callback shortens long page titles. For example, a 14-character title becomes
        // its first 10 characters plus "...", which is 13 characters. Blank or null titles are
        // passed on unchanged, and titleContent holds whatever text was shown.
        commonWebViewFragment = CommonWebViewFragment.newInstance(getIntent().getStringExtra("url"), title -> {
            if (StrUtil.isNotBlank(title)) {
                if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
            }
            titleContent = title;
            ((TextView) findViewById(R.id.tv_center_title)).setText(title);
        }, loadCache);
        commonWebViewFragment.setOnPageScrollListener(this);
        FragmentManagerUtil.addFragment(fragmentManager, commonWebViewFragment, R.id.frame_layout, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history-first rule as the back icons; when there
        // is no history, the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && commonWebViewFragment.canGoBack()) {
            commonWebViewFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScroll(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset. At 200 or more, rl_gone is shown and rl_visible hidden;
        // for example, t = 150 shows rl_visible instead. Each callback leaves exactly one of the
        // two headers visible.
        if (t >= 200) {
            findViewById(R.id.rl_gone).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_visible).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_gone).setVisibility(View.GONE);
            findViewById(R.id.rl_visible).setVisibility(View.VISIBLE);
        }
    }

    private void share() {

        // The popup is built once on the first share and reused; each platform button in it maps
        // to one SHARE_MEDIA value passed to toShare.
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
        // The isShowing check stops a second click from showing the popup again while it is
        // already open.
        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
    }

    private void toShare(SHARE_MEDIA share_media) {
        // Qzone and WeChat moments use the second share entry, all others the first
        if (share_media == SHARE_MEDIA.QZONE || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // The chosen entry supplies the image URL for the UMImage, plus the title, content and
            // link handed to UMShareInstance.
            if (shareHanQA.getList().get(1) != null) {
                UMImage image = new UMImage(this, shareHanQA.getList().get(1).getSu_img());
                UMShareInstance.getInstance().share(this, share_media, shareHanQA.getList().get(1).getSu_title(), shareHanQA.getList().get(1).getSu_content(), image, shareHanQA.getList().get(1).getSu_url());
            }
        } else {
            if (shareHanQA.getList().get(0) != null) {
                UMImage image = new UMImage(this, shareHanQA.getList().get(0).getSu_img());
                UMShareInstance.getInstance().share(this, share_media, shareHanQA.getList().get(0).getSu_title(), shareHanQA.getList().get(0).getSu_content(), image, shareHanQA.getList().get(0).getSu_url());
            }
        }

    }
}
