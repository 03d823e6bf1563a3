/*
 * Starts the hometown screens directly and checks what they ask of the fake server and what they
 * start next. Every test runs with a fresh server, logged out and then logged in as the same
 * member. The first test loads the nationwide list, picks a city through the location screen's
 * result, and follows a goods row and a news row. The news row leads to a web page whose
 * recommended product opens. The second test fills the partner application form, checks the stored
 * application and follows the success page back.
 */
package com.obsalia.activity.hometown;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.FarmSteps;
import com.obsalia.activity.Forms;
import com.obsalia.activity.location.LocationHometownActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hometown goods and news by city, and applying to be a hometown partner. Nothing in
 * the app starts these screens; the tests start them as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class HometownTest {
    /**
     * A new server per test; the application test reads its `hometown_applies` table after
     * sending.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        // Logging out first means the login always starts from a clean session before each test.
        Screens.login("13600000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The whole country, then one city picked: its goods and news; a news item opens with a recommendation. */
    @Test
    public void goodsAndNewsOfAPickedCity() throws Exception {
        HometownTasteActivity hometown = Robolectric.buildActivity(HometownTasteActivity.class).setup().get();
        Screens.settle(1000);
        RecyclerView list = FarmSteps.recycler(hometown.getWindow().getDecorView());
        // With no city picked, the list is expected to hold 1 + 4 items; after the city is picked,
        // 1 + 2.
        assertEquals(1 + 4, list.getAdapter().getItemCount());

        hometown.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hometown).getNextStartedActivityForResult();
        LocationHometownActivity location = Robolectric.buildActivity(LocationHometownActivity.class, pick.intent).setup().get();
        Screens.settle(800);
        GridView cities = location.findViewById(R.id.gv_operating_cities);
        // Each adapter row is built and clicked as an item when it shows the city's text. There is
        // no break, so a second match would be clicked too.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            View city = cities.getAdapter().getView(i, null, cities);
            if (FarmSteps.withText(city, "杭州市") != null) {
                cities.performItemClick(city, i, i);
            }
        }
        // The location screen's own result code and intent are passed back to the hometown screen
        // as the answer to its request.
        shadowOf(hometown).receiveResult(pick.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        Screens.settle(1000);
        assertEquals("杭州市", ((android.widget.TextView) hometown.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(1 + 2, list.getAdapter().getItemCount());

        // Item 1 is a goods row, expected to open product "6".
        FarmSteps.item(list, 1).performClick();
        assertEquals("6", FarmSteps.nextIntent().getStringExtra("goodId"));

        View news = FarmSteps.withText(FarmSteps.item(list, 0), "龙井新茶开采，茶农迎来丰收");
        // Climbs from the news text to the nearest ancestor that has a click listener, since the
        // text view itself may not handle clicks.
        while (news.getParent() instanceof View && !news.hasOnClickListeners()) {
            news = (View) news.getParent();
        }
        news.performClick();
        ApplySuccessActivity page = FarmSteps.next(ApplySuccessActivity.class);
        WebView web = FarmSteps.webView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("areaNewsId=6001"));
        // Robolectric's `WebView` does not load pages, so the page-finished callback is invoked by
        // hand; the recommendation product then shows.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Screens.settle(800);
        page.findViewById(R.id.iv_recommend_product_image).performClick();
        Intent product = FarmSteps.nextIntent();
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("4", product.getStringExtra("goodId"));
    }

    /** The partner application form, sent, then the success page leads back to the hometown screen. */
    @Test
    public void applyToBeHometownPartner() throws Exception {
        Forms.loadRegions();
        HometownTasteApplyActivity apply = Robolectric.buildActivity(HometownTasteApplyActivity.class).setup().get();
        apply.findViewById(R.id.rl_myhometown).performClick();
        // The region is picked by positions (2, 0, 0), which the stored application is expected to
        // carry as area id "9".
        Forms.pickRegion(apply, 2, 0, 0);
        Forms.editField(apply, R.id.rl_product, "龙井茶、山核桃");
        Forms.editField(apply, R.id.rl_contact, "周田");
        Forms.editField(apply, R.id.rl_contact_number, "13600000000");
        apply.findViewById(R.id.rl_intelligence).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list_view);
        // Popup item 1 is expected to be stored as certification condition 1.
        items.getAdapter().getView(1, null, items).performClick();
        ((EditText) apply.findViewById(R.id.et_need_state)).setText("希望把家乡的茶叶卖到全国");
        apply.findViewById(R.id.btn_commit).performClick();
        Screens.settle(800);

        // The application is found by the applying member's id, 6001, given as a number.
        JSONObject application = server.data.find("hometown_applies", "srha_apply_memberid", 6001);
        assertEquals("9", application.getString("srha_area_id"));
        assertEquals("龙井茶、山核桃", application.getString("srha_settle_goods_desc"));
        assertEquals(1, application.getIntValue("srha_cert_condition"));
        ApplySuccessActivity success = FarmSteps.next(ApplySuccessActivity.class);
        success.findViewById(R.id.btn_return).performClick();
        // The return button on the success page leads to the hometown screen.
        FarmSteps.next(HometownTasteActivity.class);
    }
}
