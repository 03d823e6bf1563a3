/*
 * Opens CommonWebViewActivity with a url and checks how its WebViewClient handles links. The test
 * calls shouldOverrideUrlLoading directly and reads the intents that the application recorded. A
 * true return means the client started a native screen instead of loading the link; false means
 * the WebView loads the link itself. No server is started, so only the url handling is tested.
 */
package com.obsalia.fragment;

import android.app.Application;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.taste.TryEatDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, hosted by CommonWebViewActivity (the launch ad's and the shortcuts' web page). */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewFragmentTest {
    /**
     * Only links under this prefix open native screens; the same goods link under another path is
     * left to the WebView, as the last false case shows.
     */
    private static final String SITE = "http://127.0.0.1/obsalia/";
    private final Application app = RuntimeEnvironment.getApplication();

    private WebView open(String url) {
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("title", "").putExtra("url", url);
        // setup takes the activity to resumed, so the url has been loaded and the client set
        // before the test reads them.
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        return web.findViewById(R.id.webView);
    }

    /** The page loads; tapping an in-app goods link opens the product screen instead of loading it. */
    @Test
    public void goodsLinkOpensTheProduct() {
        WebView page = open(SITE + "special.html");
        assertEquals(SITE + "special.html", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, SITE + "goods.html?goodsId=3"));
        // Started activities are read from the application's shadow, where the intents the client
        // starts are recorded.
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("goodId"));
    }

    /** requestType (with skillId) wins over goodsId, feaId opens the try-eat page, other links load; SSL errors cancel. */
    @Test
    public void linkRulesAndSslErrors() {
        WebView page = open(SITE + "special.html");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The url also carries goodsId, and the intent gets goodId together with requestType and
        // skillId.
        assertTrue(client.shouldOverrideUrlLoading(page, SITE + "seckill.html?goodsId=5&requestType=2&skillId=7"));
        Intent seckill = shadowOf(app).getNextStartedActivity();
        assertEquals("5", seckill.getStringExtra("goodId"));
        assertEquals("2", seckill.getStringExtra("requestType"));
        assertEquals("7", seckill.getStringExtra("skillId"));
        assertTrue(client.shouldOverrideUrlLoading(page, SITE + "taste.html?feaId=4"));
        Intent taste = shadowOf(app).getNextStartedActivity();
        assertEquals(TryEatDetailActivity.class.getName(), taste.getComponent().getClassName());
        assertEquals("4", taste.getStringExtra("fea_id"));
        assertFalse(client.shouldOverrideUrlLoading(page, SITE + "about.html"));
        assertFalse(client.shouldOverrideUrlLoading(page, "http://127.0.0.1/other/goods.html?goodsId=3"));
        // Null here shows that the two false cases started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A one-element array lets the anonymous handler set a flag the test can read; a null
        // error is enough for the client to call cancel.
        boolean[] cancelled = new boolean[1];
        client.onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
