/*
 * Shows one page address in a WebView that fills the fragment. newInstance stores the address in
 * the arguments, and onCreateView loads it once initWebView has configured the view. The view's
 * pause, resume and teardown follow the fragment's lifecycle.
 */
package com.obsalia.fragment.taste;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.obsalia.R;

/**
 * 试吃详情: the "detail" page of TryEatDetailActivity, a web view of the activity's detail URL
 * given to newInstance.
 */
public class WebViewFragment extends Fragment {

    private WebView webView;

    /**
     * @param url 试吃详情地址
     */
    public static WebViewFragment newInstance(String url) {
        // Passing the address through the arguments keeps it when the system recreates the
        // fragment.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_web_view, container, false);
        webView = (WebView) view.findViewById(R.id.wv_taste_detail);
        initWebView();
        // A missing or empty address leaves the page blank.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pinch zoom is on, while the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Overview mode together with the wide viewport fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside an https page on Lollipop and later, where mixed
            // content is otherwise restricted.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Links load in this same view, so navigation stays inside the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the view that the app has handled the URL itself.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resume and pause follow the fragment, so the page is not kept running while the
            // fragment is paused.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The view is removed from its parent before destroy(), and the field is cleared so
            // onPause and onResume skip it once the view is gone.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
