/*
 * Shows a web page in a WebView and lets the user share the product link they last tapped. A
 * background thread fetches the same URL's HTML, cuts it into item blocks and builds a FastShare
 * for each block, keyed by the text after the first "=" in its link. The WebView client stores the
 * tapped link's key in currentKey, and the share icon looks that key up in mapData. The parser
 * thread writes mapData while the UI thread reads it, so both synchronize on the map. Back
 * navigation steps through web history before the activity closes.
 */
package com.obsalia.activity.fast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.obsalia.listener.OnActionBarListener;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.instance.LoadingInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.view.titlebar.NmrActionBar;

public class FastMsgActivity extends BaseNoLoadingActivity {
    private ArrayMap<String, FastShare> mapData = new ArrayMap<>();
    private WebView webView;
    private NmrActionBar nmrTitleBar3;
    private String currentKey;

    /**
     * Starts the screen from the application context held in StaticContext, passing title and url
     * as extras; this class reads back only url.
     */
    public static void actionStart(String title, String url) {
        Intent intent = new Intent(StaticContext.CONTEXT, FastMsgActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_msg);
        initComponent();
    }

    /**
     * Sets up the back button, title bar, parser thread and WebView; webView is assigned after the
     * click listener is set, which is fine because the listener reads the field only when clicked.
     */
    public void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    // Hiding the share icons keeps them off until another link is tapped, since
                    // shouldOverrideUrlLoading is what turns them back on.
                    nmrTitleBar3.setShowRightImages(false);
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        nmrTitleBar3 = (NmrActionBar) findViewById(R.id.nmr_title_bar);
        nmrTitleBar3.setShowRightImages(false);
        nmrTitleBar3.setActionBarListenter(new OnActionBarListener() {
            @Override
            public void onLeftBackClick() {
                finish();
            }

            @Override
            public void onRightTextViewClick() {

            }

            @Override
            public void onRightIcon1Click() {
                // Nothing is shared if parsing has not finished or the tapped link's key has no
                // entry.
                synchronized (mapData) {
                    if (CommonUtil.mapNotEmpty(mapData) && StrUtil.isNotBlank(currentKey) && mapData.containsKey(currentKey)) {
                        FastShare fastShare = mapData.get(currentKey);
                        UMShareInstance.getInstance().share(FastMsgActivity.this, fastShare.title, "关心绿野小店，值得给你大赞！",
                                fastShare.imageUrl, fastShare.targetUrl);
                    }
                }
            }
        });
        // Parse the page in the background to collect share data per product link
        new Thread(new Runnable() {
            @Override
            public void run() {
                String string = ConnUtil.getHtml(getIntent().getStringExtra("url"));
                if (StrUtil.isNotBlank(string)) {
                    // The page is split on a marker string resource, so each piece is expected to
                    // hold one item's heading, image and link; pieces without that shape throw
                    // inside the try and are skipped.
                    String[] arrStr = string.split(getString(R.string.find_more_info));
                    for (String str : arrStr) {
                        try {
                            FastShare fastShare = new FastShare();
                            int index = str.indexOf("<h4>");
                            int ia = str.indexOf("</article>");
                            // The title starts after "<h4>", which is 4 characters long, hence
                            // index + 4; the tail from "</article>" onward is kept for finding the
                            // link.
                            String bodyStr = str.substring(index + 4, ia);
                            String urlStr = str.substring(ia, str.length());

                            String[] array = bodyStr.split("</h4>");
                            fastShare.title = array[0].trim();

                            // After splitting on double quotes, the first quoted value becomes the
                            // image URL, and the text after the last quote, minus its first
                            // character, becomes the content.
                            String[] array2 = array[1].split("\"");
                            fastShare.imageUrl = array2[1].trim();
                            fastShare.content = array2[array2.length - 1].substring(1).trim();

                            String[] array3 = urlStr.split("href");

                            // The first quoted value after the first "href" is the link; for
                            // "page?id=42" the key is "42" and the stored share URL becomes
                            // "page?id=42&share=3".
                            fastShare.targetUrl = array3[1].split("\"")[1].trim();

                            String key = fastShare.targetUrl.split("=")[1];
                            fastShare.targetUrl = fastShare.targetUrl + "&share=3";
                            synchronized (mapData) {
                                mapData.put(key, fastShare);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();


        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));

        webView.setWebViewClient(new NmrWebViewClient());
    }

    class NmrWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the loading indicator, and onPageFinished dismisses it.
            LoadingInstance.getInstance().show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (StrUtil.isNotBlank(view.getTitle())) {
                // Long titles are cut, so a 14-character title shows its first 10 characters
                // followed by "...".
                if (view.getTitle().length() > 10) {
                    nmrTitleBar3.setCenterTitle(view.getTitle().substring(0, 10) + "...");
                } else {
                    nmrTitleBar3.setCenterTitle(view.getTitle());
                }
            }
            LoadingInstance.getInstance().dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Tapping any link turns on the share icons.
            nmrTitleBar3.setShowRightImages(true);
            // Product detail links are recognised by the text before their first "="; the id after
            // it becomes currentKey and opens the native product page, and returning true stops
            // the WebView from loading the link itself.
            boolean isFastMsg = ("http://h5.shop.example/goods_detail.html?goodsId").equals(url.split("=")[0]);
            if (isFastMsg) {// product detail links open the native product page
                currentKey = url.split("=")[1];
                ProductInfoActivity.actionStart(currentKey);
            } else {
                String[] parts = url.split("=");
                // Other links still set currentKey, or clear it when the URL has no "=", before
                // the WebView loads them as usual.
                currentKey = parts.length > 1 ? parts[1] : null;
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    }

    /**
     * Holds one item's parsed share fields, which the parser thread fills and the share icon
     * handler reads.
     */
    class FastShare {
        String title;
        String imageUrl;
        String content;
        String targetUrl;
    }

    // 监听 返回 键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the on-screen back button: it steps back through web
        // history and hides the share icons, and otherwise falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            nmrTitleBar3.setShowRightImages(false);
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
