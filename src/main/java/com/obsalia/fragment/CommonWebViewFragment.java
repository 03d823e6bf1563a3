/*
 * Hosts a scrolling WebView that loads the "url" argument, shows a shared loading indicator while
 * pages load, and reports the page title and scroll offsets to optional listeners. Setup happens
 * in onActivityCreated. The cache flag is read from the arguments, and the host activity's "type"
 * extra decides whether a bottom bar is shown and a page margin injected. The WebView settings are
 * applied before loading. NmrWebViewClient parses the query of matching links to choose a native
 * screen, and onPause pauses playing videos through injected JavaScript.
 */
package com.obsalia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.taste.TryEatDetailActivity;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.instance.LoadingInstance;
import com.obsalia.view.ScrollWebView;

/**
 * WebView page for the "url" argument. Links containing "obsalia" that carry goods, spike or
 * try-eat parameters open native screens instead. Scroll changes are forwarded to
 * OnPageScrollListener.
 */
public class CommonWebViewFragment extends BaseNoLoadingFragment implements ScrollWebView.OnScrollChangeListener {

    ScrollWebView webView;
    View view;
    /**
     * Comes from the "loadCache" argument. It stays true when that argument is absent, as with the
     * two newInstance overloads that do not take it.
     */
    private boolean loadCache = true;

    /**
     * Copied from the host activity's "type" extra. Only the value 1 changes behaviour: it shows
     * the bottom bar and adds a page margin after each load.
     */
    private int type = -1;

    OnPageScrollListener onPageScrollListener;
    OnPageFinishedListener onPageFinishedListener;

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        this.onPageScrollListener = onPageScrollListener;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        this.onPageFinishedListener = onPageFinishedListener;
    }

    /**
     * WebView返回事件
     * @return 是否可以返回
     */
    public boolean canGoBack(){
        // webView is assigned in initComponent, so this method and goBack work only after
        // onActivityCreated has run.
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * 带页面加载结束回调
     * @param url 地址
     * @param onPageFinishedListener 回调
     * @return 实例
     */
    public static CommonWebViewFragment newInstance(String url, OnPageFinishedListener onPageFinishedListener){
        // No "loadCache" key is stored, so caching stays on.
        CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        commonWebViewFragment.setArguments(args);
        commonWebViewFragment.setOnPageFinishedListener(onPageFinishedListener);
        return commonWebViewFragment;
    }

    public static CommonWebViewFragment newInstance(String url,
                                                    OnPageFinishedListener onPageFinishedListener,
                                                    boolean loadCache){
        CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        args.putBoolean("loadCache", loadCache);
        commonWebViewFragment.setArguments(args);
        commonWebViewFragment.setOnPageFinishedListener(onPageFinishedListener);
        return commonWebViewFragment;
    }

    /**
     * 单纯的加载页面
     * @param url 地址
     * @return 实例
     */
    public static CommonWebViewFragment newInstance(String url){
        CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        commonWebViewFragment.setArguments(args);
        return commonWebViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_web_view,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every factory sets arguments, and both this call and the "url" lookup below rely on
        // that.
        loadCache = getArguments().getBoolean("loadCache", true);
        initComponent();
    }




    private void initComponent() {

        // The bar holding tv_go is shown only when the host activity's intent carries "type" equal
        // to 1. Tapping tv_go closes that activity.
        if (getActivity().getIntent().hasExtra("type")) {
            type = getActivity().getIntent().getIntExtra("type", -1);
            if (type == 1) {
                view.findViewById(R.id.ll_big_product).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            } else {
                view.findViewById(R.id.ll_big_product).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.ll_big_product).setVisibility(View.GONE);
        }
        webView = (ScrollWebView) view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        //支持JS
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // From KitKat on, the view uses a hardware layer and loads images at once. Older versions
        // use a software layer and do not load images automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);

        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(false);
        // With caching off, only the app cache is disabled; the cache mode is left at its default.
        if (loadCache) {
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setAppCacheEnabled(false);
        }
        // 5.0以上以兼容模式加载http和https混合的页面，不加载不安全的脚本(5.0以下默认允许，5.0+默认禁止)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        //去除滚动到边际时的虚影
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        //滚动条覆盖在内容上
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        Bundle bundle = getArguments();
        // The client, and with it the loading indicator and link routing, is installed only when a
        // url argument exists.
        if (bundle.containsKey("url")) {
            webView.loadUrl(bundle.getString("url"));
            webView.setWebViewClient(new NmrWebViewClient());
        }

        webView.setOnScrollChangeListener(this);
    }

    /**
     * 设置WebView的回调
     */
    class NmrWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This show and the dismiss in onPageFinished are paired on the shared
            // LoadingInstance, so every started page must finish to clear the indicator.
            LoadingInstance.getInstance().show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (onPageFinishedListener != null) {
                // The listener receives the WebView's current title, not the url.
                onPageFinishedListener.onPageFinished(view.getTitle());
            }
            LoadingInstance.getInstance().dismiss();
            // For type 1, a 2% body margin is set after every finished page by running JavaScript
            // through loadUrl.
            if (type == 1) {
                webView.loadUrl("javascript:document.body.style.margin=\""+2+"%\"; void 0");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages are not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the url because a native screen was
            // opened. Otherwise the base WebViewClient result applies, which lets the WebView load
            // the page.
            boolean ret = false;
            //此方法直接用于截取WebView的URL请求
            if(!url.contains("obsalia")) {
                ret = super.shouldOverrideUrlLoading(view, url);
            }else{
                String goodsId = null;
                String requestType = null;
                String skillId = null;
                String feaId = null;
                // Spaces are stripped first. Only the text between the first and second '?' is
                // then parsed as the query. Each '&'-separated pair counts only if splitting on
                // '=' gives exactly two parts, so "goodsId=" or "goodsId=1=2" set nothing.
                url = url.replaceAll(" ","");
                String urlParts[] = url.split("\\?");
                String suffixUrl = urlParts.length > 1 ? urlParts[1] : "";
                String params[] = suffixUrl.split("&");
                for (String param : params){
                    // A parameter matches when its text contains a key name anywhere, and a later
                    // match overwrites an earlier one. For example, "goodsId=12&requestType=2"
                    // sets goodsId to "12" and requestType to "2".
                    if(param.contains("goodsId") || param.contains("requestType")
                            || param.contains("skillId") || param.contains("feaId")){
                        if(param.contains("goodsId")){
                            String separator = "=";
                            String items[] = param.split(separator);
                            if(items.length == 2){
                                goodsId = items[1];
                            }
                        }
                        if(param.contains("requestType")){
                            String separator = "=";
                            String items[] = param.split(separator);
                            if(items.length == 2){
                                requestType = items[1];
                            }
                        }
                        if(param.contains("skillId")){
                            String separator = "=";
                            String items[] = param.split(separator);
                            if(items.length == 2){
                                skillId = items[1];
                            }
                        }
                        if(param.contains("feaId")){
                            String separator = "=";
                            String items[] = param.split(separator);
                            if(items.length == 2){
                                feaId = items[1];
                            }
                        }
                    }
                }
                if (requestType != null || skillId != null || goodsId != null || feaId != null) { // 如果传递了正确的参数的话
                    // Precedence is requestType, then feaId, then goodsId. With requestType,
                    // ProductInfoActivity starts with goodsId and requestType, plus skillId when
                    // present. The earlier example takes the two-argument path.
                    if(requestType != null) {
                        if(skillId != null){
                            ProductInfoActivity.actionStart(goodsId,requestType,skillId);
                        }else{
                            ProductInfoActivity.actionStart(goodsId,requestType);
                        }
                    }else if(feaId != null){
                        // feaId is passed as "fea_id", while goodsId below goes as "goodId", the
                        // same extra that CommonRecGoodsFragment uses.
                        Intent intent = new Intent(getActivity(), TryEatDetailActivity.class);
                        intent.putExtra("fea_id",feaId);
                        startActivity(intent);
                    }else if(goodsId != null){
                        Intent intent = new Intent(baseActivity, ProductInfoActivity.class);
                        intent.putExtra("goodId",goodsId);
                        startActivity(intent);
                    }
                    ret = true;

                    // 此处为切换到具体的页面去
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return ret;
        }
    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (onPageScrollListener != null) {
            onPageScrollListener.onPageScroll(l,t,oldl,oldt);
        }
    }


    /**
     * Callback传递页面滑动距离信息
     */
    public interface OnPageScrollListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are the
         * previous ones, as received in onScrollChanged.
         */
        void onPageScroll(int l, int t, int oldl, int oldt);
    }

    /**
     *  Callback传递页面加载完成信息
     */
    public interface OnPageFinishedListener {
        void onPageFinished(String title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause. The script walks all video elements in the page and pauses those
        // still playing, so playback stops when the fragment pauses.
        final String js = "(function(){ var videos = document.getElementsByTagName('video'); "
                + " for(var i=0; i<videos.length; i++){ "
                + "       if(!videos[i].paused){ "
                + "            videos[i].pause(); "
                + "       } "
                + "   } })()";
        webView.loadUrl("javascript: " + js);
    }


}
