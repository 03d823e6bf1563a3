package com.obsalia.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B18: the refund of an untaken WeChat gift share, applied for and then queried (started as the gift order screen starts them). */
@RunWith(RobolectricTestRunner.class)
public class WeChatApplyRefundActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyForTheRefundOfAGiftShareThenQueryIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatApplyRefundActivity.class)
                .putExtra("ggcode", "WX202503090301").putExtra("grId", "90311").putExtra("imgUrl", "")
                .putExtra("goodsName", "赣南脐橙 10斤装").putExtra("goodsPrice", "49.80");
        WeChatApplyRefundActivity apply = Robolectric.buildActivity(WeChatApplyRefundActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.et_problem_description)).setText("朋友一直没有领取");
        apply.findViewById(R.id.btn_submit).performClick();
        OrderScreens.waitFor(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        JSONObject share = server.data.find("gift_receivers", "gr_id", 90311);
        assertEquals("3", share.getString("gr_receive_state"));
        assertEquals("朋友一直没有领取", share.getString("gr_apply_refund_reason"));

        WeChatRefundingQueryActivity query = Robolectric.buildActivity(WeChatRefundingQueryActivity.class,
                new Intent().putExtra("grId", "90311")).setup().get();
        OrderScreens.waitFor(() -> Screens.texts(query).contains("正在审核"));
        String shown = Screens.texts(query);
        assertTrue(shown, shown.contains("WX202503090301") && shown.contains("￥49.80") && shown.contains("朋友一直没有领取")
                && shown.contains("您的申请已提交，正在审核~"));
    }
}
