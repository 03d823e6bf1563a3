package com.obsalia.fragment.ecologyfarm;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.obsalia.R;
import com.obsalia.fragment.recycler.v4.BaseViewPagerFragment;
import com.obsalia.util.UrlUtil;

/**
 * 项目详情网页. Two uses: the info tab of EcologyFarmProjectInfoActivity, which creates it empty and
 * hands it the project's detail URL through loadUrlWithWebView after each load of the project; and
 * one page per stage of EcologyFarmTracesInfoActivity, built with getInstance(stage value), where the
 * value is either a web address or the stage's HTML text.
 */
public class EcologyFarmInfoFragment extends BaseViewPagerFragment {

    private static final String KEY_VALUE = "value";

    private WebView mWebView;
    /**
     * The last address given to loadUrlWithWebView, loaded again when the view is (re)created.
     */
    private String mDetailUrl;

    /**
     * @param value 网页地址，或一段HTML
     */
    public static EcologyFarmInfoFragment getInstance(String value) {
        EcologyFarmInfoFragment fragment = new EcologyFarmInfoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VALUE, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecology_farm_info_web, container, false);
        mWebView = (WebView) view.findViewById(R.id.wv_ecology_farm_info);
        initWebView();
        if (mDetailUrl != null) {
            mWebView.loadUrl(mDetailUrl);
        }
        isPrepared = true;
        // A page shown without a ViewPager keeps the default visible hint and loads at once.
        onVisible(activity);
        return view;
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 5.0以上以兼容模式加载http和https混合的页面，不加载不安全的脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Links open in this same view, so the page stays inside the tab.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Shows the argument given to getInstance: an address is loaded, any other text is shown as
     * HTML with the server root as its base, so relative image paths resolve.
     */
    @Override
    public void loadData(FragmentActivity activity) {
        Bundle args = getArguments();
        String value = args == null ? null : args.getString(KEY_VALUE);
        if (TextUtils.isEmpty(value) || mWebView == null) {
            return;
        }
        mHasLoadedOnce = true;
        String trimmed = value.trim();
        if (URLUtil.isNetworkUrl(trimmed)) {
            mWebView.loadUrl(trimmed);
        } else {
            mWebView.loadDataWithBaseURL(UrlUtil.Web_Root, value, "text/html", "utf-8", null);
        }
    }

    /**
     * 加载项目详情网页. Called by the host whenever the project is (re)loaded; an empty address
     * leaves the page as it is.
     */
    public void loadUrlWithWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mDetailUrl = url;
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops media and scripts of the page while the screen is away.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        isPrepared = false;
        mHasLoadedOnce = false;
        super.onDestroyView();
    }
}
