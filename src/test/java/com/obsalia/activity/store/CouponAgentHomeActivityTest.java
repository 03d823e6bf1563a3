/*
 * Takes the member with id 2 through the gift-coupon agent flow that starts from the micro-store
 * hub. AgentScreens.fromHub taps a hub entry until it starts a screen and builds that screen;
 * ShopScreens.next builds each screen started after that. One test applies fresh, then opens the
 * application again and finds it locked while under review. A second test seeds a refused
 * application, shows the reason, and sends it again. A third checks that, for a member who is not
 * an agent, the orders entry only shows a toast.
 */
package com.obsalia.activity.store;

import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A store owner applies to be a gift-coupon agent from the micro-store hub; the hub's agent entries follow his state. */
@RunWith(RobolectricTestRunner.class)
public class CouponAgentHomeActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyForAgentFromTheHub() throws Exception {
        CouponAgentHomeActivity home = AgentScreens.fromHub(R.id.my_store_lqdl);
        home.findViewById(R.id.btn_commit).performClick();
        ApplyForAgentActivity apply = ShopScreens.next();
        // the first blank field is named and nothing is sent
        apply.findViewById(R.id.btn_commit).performClick();
        // With every field empty, the toast names the agent area first.
        assertEquals("亲，代理区域不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_gift_agency_address)).setText("浙江杭州");
        ((EditText) apply.findViewById(R.id.et_gift_agency_channel_advantage)).setText("社区团购群 300 人");
        ((EditText) apply.findViewById(R.id.et_gift_agency_name)).setText("年货礼券");
        ((EditText) apply.findViewById(R.id.et_next_year_agency_money)).setText("50000");
        apply.findViewById(R.id.btn_commit).performClick();
        // The apply screen closes only after the server has accepted the application.
        ShopScreens.waitFor(apply::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject agent = server.data.find("gift_agents", "egcpa_apply_memberid", 2);
        // A new application is stored as "0", which is neither of the checked states "1" or "2".
        assertEquals("0", agent.getString("egcpa_check_status"));
        assertEquals("浙江杭州", agent.getString("egcpa_agent_area"));
        assertEquals("50000", agent.getString("egcpa_agent_money"));

        // asked again, the application under review is shown as sent and can't be changed
        home.findViewById(R.id.btn_commit).performClick();
        ApplyForAgentActivity pending = ShopScreens.next();
        Button sent = pending.findViewById(R.id.btn_commit);
        assertEquals("已提交，请耐心等待1~3个工作日", sent.getText().toString());
        // While the application is under review the button is disabled and shows the waiting text,
        // and the stored values fill the fields.
        assertFalse(sent.isEnabled());
        assertEquals("浙江杭州", ((EditText) pending.findViewById(R.id.et_gift_agency_address)).getText().toString());
    }

    @Test
    public void aRefusedApplicationShowsWhyAndIsSentAgain() throws Exception {
        // No application exists yet, so checked adds one with status "2". The row it returns is
        // the stored one, so the reason put on it is what the screen reads.
        JSONObject refused = AgentScreens.checked(server, 2, "2");
        refused.put("egcpa_refuse_reason", "渠道说明不清楚");

        CouponAgentHomeActivity home = AgentScreens.fromHub(R.id.my_store_lqdl);
        home.findViewById(R.id.btn_commit).performClick();
        ApplyForAgentActivity apply = ShopScreens.next();
        // The title shows the refusal reason appended to a fixed prefix.
        assertEquals("审核不通过,原因 : 渠道说明不清楚", StoreScreens.text(apply.getWindow().getDecorView(), R.id.et_gift_agency_no_pass_title));
        assertEquals("重新提交", StoreScreens.text(apply.getWindow().getDecorView(), R.id.btn_commit));
        ((EditText) apply.findViewById(R.id.et_gift_agency_channel_advantage)).setText("社区团购群 300 人，每周两次团购");
        apply.findViewById(R.id.btn_commit).performClick();
        ShopScreens.waitFor(apply::isFinishing);

        // Resubmitting resets the same row to "0" and stores the changed channel text.
        assertEquals("0", refused.getString("egcpa_check_status"));
        assertEquals("社区团购群 300 人，每周两次团购", refused.getString("egcpa_agent_channel"));
    }

    @Test
    public void noOrdersForAMemberWhoIsNoAgent() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        // The tap is inside the waited condition, so it is repeated until the hub answers with the
        // toast.
        ShopScreens.waitFor(() -> {
            hub.findViewById(R.id.my_store_lqdd).performClick();
            return "您还不是礼券代理".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("您还不是礼券代理", ShadowToast.getTextOfLatestToast());
        // The entry showed the toast and started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
