/*
 * Drives the become-seller flow end to end against a test server. The test logs in, opens the form
 * from the settings screen's entry, and fills the region picker, text fields, agreement box and
 * three pictures before tapping apply. It then polls until the apply button is no longer visible.
 * Last, it checks both the stored application row and what the screen now shows. Each test gets a
 * fresh server in setUp, and tearDown stops it.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller application with region, contact, company, store and three pictures is stored and shown as applied. */
@RunWith(RobolectricTestRunner.class)
public class BecomeSellerActivityTest {
    /**
     * Server started for each test; its data tables are read in the assertions.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyToOpenAStore() throws Exception {
        Screens.login("13800000000", "123456");
        Forms.loadRegions();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_become_seller).performClick();
        // The settings entry only starts an intent, so the test builds the seller screen from that
        // intent itself.
        Intent next = shadowOf(settings).getNextStartedActivity();
        BecomeSellerActivity seller = Robolectric.buildActivity(BecomeSellerActivity.class, next).setup().get();
        Screens.settle(300);
        seller.findViewById(R.id.rl_company_location).performClick();
        // Picking indices 0, 0, 2 must yield the location text below and, once stored, a
        // companyAreaId of "3".
        Forms.pickRegion(seller, 0, 0, 2);
        assertEquals("北京北京市朝阳区", ((TextView) seller.findViewById(R.id.tv_company_location)).getText().toString());
        Forms.editField(seller, R.id.ll_contact_person_name, "李明");
        Forms.editField(seller, R.id.ll_contact_person_phone, "13800000000");
        Forms.editField(seller, R.id.ll_email, "liming@farm.example");
        Forms.editField(seller, R.id.ll_company_name, "小李家庭农场");
        Forms.editField(seller, R.id.ll_company_address, "朝阳区幸福路88号");
        Forms.editField(seller, R.id.ll_company_wired_phone, "010-65551234");
        Forms.editField(seller, R.id.ll_store_name, "小李农场直营店");
        ((EditText) seller.findViewById(R.id.et_business_field)).setText("水果 蔬菜");
        ((CheckBox) seller.findViewById(R.id.cb_agreement)).setChecked(true);
        // Each picture gets its own colour and name: i = 0, 1, 2 gives rgb(0, 90, 60), rgb(40, 90,
        // 60) and rgb(80, 90, 60), named licence0 to licence2.
        int[] pictures = {R.id.iv_business_license, R.id.iv_organization_code, R.id.iv_ID};
        for (int i = 0; i < pictures.length; i++) {
            seller.findViewById(pictures[i]).performClick();
            Pictures.pickFromAlbum(seller, Pictures.picture("licence" + i, Color.rgb(40 * i, 90, 60)));
        }
        seller.findViewById(R.id.btn_apply).performClick();
        View apply = seller.findViewById(R.id.btn_apply);
        // Polls with settle(50) at most 100 times and stops as soon as the button leaves VISIBLE;
        // the later GONE assertion fails if it never does.
        for (int i = 0; i < 100 && apply.getVisibility() == View.VISIBLE; i++) {
            Screens.settle(50);
        }
        // Member 1 is the member logged in above; the row's certificate path must lie under the
        // server root's /files/seller/ folder.
        JSONObject application = server.data.find("seller_applies", "memberId", "1");
        assertEquals("10", application.getString("joininState"));
        assertEquals("小李农场直营店", application.getString("storeName"));
        assertEquals("3", application.getString("companyAreaId"));
        assertTrue(application.getString("certificateIdentification").startsWith(ObsaliaServer.root() + "/files/seller/"));
        assertEquals(View.GONE, apply.getVisibility());
        assertEquals("水果 蔬菜", ((TextView) seller.findViewById(R.id.tv_business_field)).getText().toString());
    }
}
