/*
 * Tests that WXEntryActivity handles WeChat's answers. Each answer is built by answer() as the
 * intent WeChat would start the activity with. The sign-in test reads the broadcasts the activity
 * sends. The share test first shares a product from ProductInfoActivity, then feeds a confirming
 * share answer and polls the server's share_records table until the record appears.
 */
package com.obberex.obsalia.wxapi;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.server.ObsaliaServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers reach WXEntryActivity. A share WeChat confirms is reported to the server. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** WeChat's answer as WeChat starts WXEntryActivity with it (command 1 sign-in, 2 share). */
    private static Intent answer(int command, int errCode, String code) {
        // These extras are the keys the WeChat SDK reads when it unpacks a response; the command
        // type selects sign-in or share, and the token carries the sign-in code.
        return new Intent().putExtra("_wxapi_command_type", command)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_sendauth_resp_token", code);
    }

    /** A granted sign-in sends its code out as WX_LOGIN; a cancelled one sends nothing; both close. */
    @Test
    public void signInAnswerSendsTheCode() {
        Application app = RuntimeEnvironment.getApplication();
        // A cancelled sign-in must still close the activity but send no WX_LOGIN broadcast.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, answer(1, BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertTrue(logins(app).isEmpty());
        WXEntryActivity granted = Robolectric.buildActivity(WXEntryActivity.class, answer(1, BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup().get();
        assertTrue(granted.isFinishing());
        // get(0) is the granted answer because the cancelled one sent no WX_LOGIN broadcast.
        assertEquals("wx-code-1", logins(app).get(0).getStringExtra("code"));
    }

    private static List<Intent> logins(Application app) {
        // Robolectric records every broadcast sent in the test, and this keeps only the WX_LOGIN
        // ones.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        sent.removeIf(intent -> !"com.obberex.obsalia.WX_LOGIN".equals(intent.getAction()));
        return sent;
    }

    /**
     * Sharing a product to WeChat reaches no platform here (nothing is reported); when WeChat
     * answers that the share went out, the share is reported to the server with its channel and object.
     */
    @Test
    public void shareConfirmedByWeChatIsReported() throws Exception {
        Screens.login("13800000000", "123456");
        ActivityController<ProductInfoActivity> product = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("goodId", "3")).setup();
        Screens.settle(1000);
        // Content type "2" is set before sharing, and the record checked later must carry it.
        UMShareInstance.getInstance().setSrShareContentType("2").share(product.get(), SHARE_MEDIA.WEIXIN, "砀山酥梨",
                "汁多化渣", new UMImage(product.get(), ""), ObsaliaServer.root() + "/h5/share/goods.html", "3");
        Screens.settle(1000);
        // Nothing may be recorded before WeChat's confirming answer arrives.
        assertTrue(server.data.table("share_records").isEmpty());

        Robolectric.buildActivity(WXEntryActivity.class, answer(2, BaseResp.ErrCode.ERR_OK, null)).setup();
        JSONObject record = null;
        // Waits for the record in up to 50 settles of 100 each.
        for (int i = 0; i < 50 && record == null; i++) {
            Screens.settle(100);
            record = server.data.find("share_records", "sr_share_object_id", "3");
        }
        // The record must carry the logged-in member "1", channel "2" and the content type set
        // above.
        assertEquals("1", record.getString("memberId"));
        assertEquals("2", record.getString("srChannel"));
        assertEquals("2", record.getString("srShareContentType"));
        // Destroyed at the end because it was built with its own controller rather than the shared
        // one.
        product.pause().stop().destroy();
    }
}
