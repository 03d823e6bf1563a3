package com.obsalia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

/**
 * 视频播放: plays a project video in a web player. The caller hands over the HTML of a video
 * element (an HLS source, type application/x-mpegURL); it is shown in a page sized to the screen.
 * The player's own full-screen button shows the video over the whole window in landscape.
 */
public class CommonWebViewVedioPlayActivity extends BaseNoLoadingActivity {

    private WebView webView;
    private FrameLayout flFullScreen;
    private View titleBar;
    /**
     * The video view the page handed over for full screen, null while not in full screen.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * @param html 视频标签的HTML
     */
    public static void actionStart(String html) {
        Intent mIntent = new Intent(StaticContext.CONTEXT, CommonWebViewVedioPlayActivity.class);
        mIntent.putExtra("html", html);
        StaticContext.CONTEXT.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view_vedio_play);
        initComponent();
    }

    private void initComponent() {
        titleBar = findViewById(R.id.rl_video_play_title);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            if (customView != null) {
                hideCustomView();
            } else {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_center_title)).setText(getString(R.string.video_play_title));
        flFullScreen = (FrameLayout) findViewById(R.id.fl_video_full_screen);
        webView = (WebView) findViewById(R.id.wv_video_play);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        String html = getIntent().getStringExtra("html");
        // The snippet is wrapped in a page whose width is the screen's, on a black ground; the server
        // root is the base so relative addresses in it resolve.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;background:#000;}video{width:100%;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(UrlUtil.Web_Root, page, "text/html", "utf-8", null);
    }

    /**
     * 全屏播放: the video view covers the window in landscape, without the title bar.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        flFullScreen.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        flFullScreen.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 退出全屏: back to the page in portrait.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        flFullScreen.removeView(customView);
        flFullScreen.setVisibility(View.GONE);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen first.
        if (keyCode == KeyEvent.KEYCODE_BACK && customView != null) {
            hideCustomView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the video when the screen goes away.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }
}
