/*
 * Checks the refund path for one untaken WeChat gift share end to end against a local test server.
 * The first test gets the gift order detail through the app's async loader, opens the order screen
 * from that reply, taps the refund label on the first share row and drives the apply form through
 * a rejected and an accepted submit. It then opens the query screen for the same share and checks
 * what it shows. The second test builds the apply form directly from intent extras and checks that
 * a cleared amount is refused. Each assertion on state reads the server's own gift_receivers row
 * for share 90311.
 */
package com.obsalia.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.lxb.LxbScreens;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.fragment.gift.GiftAllOrderFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refund of an untaken WeChat gift share, asked from the gift order screen a push opens, then queried. */
@RunWith(RobolectricTestRunner.class)
public class WeChatApplyRefundActivityTest {
    private ObsaliaServer server;

    /**
     * Each test gets a fresh server, cleared local storage and the same logged-in member, so no
     * login or share state carries over from another test.
     */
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
        // As a push of type 71 opens the gift order: its detail (82), then the screen.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", "90301");
        // Asks for the detail of order 90301 and passes the parsed reply straight to the gift
        // order screen's start method; OrderScreens.next then builds the screen from the intent
        // that start queued.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_GIFT_ORDER_INFO_WHAT, NmrGiftOrderInfo.class,
                UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map,
                feed -> GiftsOrderInfoActivity.actionStart((NmrGiftOrderInfo) feed));
        GiftsOrderInfoActivity order = (GiftsOrderInfoActivity) OrderScreens.next();
        // The gift order screen's share list is the root view of its GiftAllOrderFragment, so the
        // fragment's view is cast straight to a ListView.
        ListView shares = (ListView) LxbScreens.fragment(order, GiftAllOrderFragment.class).getView();
        TextView refund = shares.getAdapter().getView(0, null, shares).findViewById(R.id.tv_look_logic);
        assertEquals("申请退款", refund.getText().toString());
        refund.performClick();
        // The apply form is built from the intent the refund tap queued, so it gets the same
        // extras the order screen passes.
        WeChatApplyRefundActivity apply = Robolectric.buildActivity(WeChatApplyRefundActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        String form = Screens.texts(apply);
        assertTrue(form, form.contains("WX202503090301") && form.contains("￥49.80"));
        // The amount field starts at the full price of the share.
        assertEquals("49.80", ((EditText) apply.findViewById(R.id.et_refund_amount)).getText().toString());
        apply.findViewById(R.id.btn_submit).performClick();
        Screens.settle(300);
        // A blank problem description is refused on the device side: a toast is shown and the
        // share keeps state "-1" on the server.
        assertEquals("问题描述不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", server.data.find("gift_receivers", "gr_id", 90311).getString("gr_receive_state"));
        ((EditText) apply.findViewById(R.id.et_problem_description)).setText("朋友一直没有领取");
        apply.findViewById(R.id.btn_submit).performClick();
        // Submitting a description finishes the form; the test polls for that, because the server
        // reply comes back asynchronously.
        OrderScreens.waitFor(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        JSONObject share = server.data.find("gift_receivers", "gr_id", 90311);
        // After the accepted submit the share moves from "-1" to "3" and the server keeps the
        // typed reason.
        assertEquals("3", share.getString("gr_receive_state"));
        assertEquals("朋友一直没有领取", share.getString("gr_apply_refund_reason"));

        // The query screen needs only the share id; it loads the rest from the server, so the test
        // polls until the review text appears.
        WeChatRefundingQueryActivity query = Robolectric.buildActivity(WeChatRefundingQueryActivity.class,
                new Intent().putExtra("grId", "90311")).setup().get();
        OrderScreens.waitFor(() -> Screens.texts(query).contains("正在审核"));
        String shown = Screens.texts(query);
        assertTrue(shown, shown.contains("WX202503090301") && shown.contains("￥49.80") && shown.contains("朋友一直没有领取")
                && shown.contains("您的申请已提交，正在审核~"));
    }

    /** Tapping the amount row clears the amount for typing; submitting it blank asks for an amount. */
    @Test
    public void aBlankRefundAmountIsAskedFor() throws Exception {
        // The same extras the order screen passes: gift code, share id, goods name and price.
        Intent intent = new Intent().putExtra("ggcode", "WX202503090301").putExtra("grId", "90311")
                .putExtra("goodsName", "礼品").putExtra("goodsPrice", "49.80");
        WeChatApplyRefundActivity apply = Robolectric.buildActivity(WeChatApplyRefundActivity.class, intent).setup().get();
        // A single ACTION_DOWN on the amount row is enough to clear the amount field so a new one
        // can be typed.
        apply.findViewById(R.id.rl_Max_refund_amount).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("", ((EditText) apply.findViewById(R.id.et_refund_amount)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_problem_description)).setText("朋友一直没有领取");
        apply.findViewById(R.id.btn_submit).performClick();
        Screens.settle(300);
        // With the amount blank but a description present, the amount check is the one that trips,
        // and the share stays at "-1".
        assertEquals("退款金额不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", server.data.find("gift_receivers", "gr_id", 90311).getString("gr_receive_state"));
    }
}
