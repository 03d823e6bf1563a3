package com.obsalia.fragment.productInfo;

import android.os.Build;
import android.os.Bundle;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.obsalia.R;

/**
 * 商品详情 tab of ProductInfoActivity: the product's picture-and-text detail page (the
 * GET_PRODUCT_IMAGE_TEXT_DETAILS url the activity builds) in a WebView. A plain support Fragment,
 * because its host is an AppCompatActivity and not a BaseActivity.
 */
public class ProductDetailFragment extends Fragment {

    private WebView webView;

    public static ProductDetailFragment newInstance(String url) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_web, container, false);
        webView = (WebView) view.findViewById(R.id.web_view_product_detail);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The detail pictures may come over http inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // As in CommonWebViewFragment, a page with an SSL error is not shown.
                handler.cancel();
            }
        });
        Bundle args = getArguments();
        if (args != null && args.getString("url") != null) {
            webView.loadUrl(args.getString("url"));
        }
        return view;
    }

    /**
     * Videos in the detail page stop when the product screen is left, as on the info tab.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
