package com.obsalia.activity.order;

import android.widget.EditText;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An order's detail from the list, confirming receipt into the trade-complete page, refunding a paid order. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {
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
    public void confirmReceiptEarnsBeansAndCompletesTheOrder() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        // Clicking the row opens order …0003's detail; the wait covers the detail's own request.
        OrderScreens.row(list, "202503090003").performClick();
        OrderInfoActivity detail = (OrderInfoActivity) OrderScreens.next();
        OrderScreens.waitFor(() -> Screens.texts(detail).contains("202503090003"));
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("202503090003") && shown.contains("幸福路88号3单元501") && shown.contains("59.80"));
        // On this order the detail's bottom button confirms receipt, behind the dialog tagged
        // "CommonDialogFragment1".
        detail.findViewById(R.id.btn_order_detail_go_to_rate).performClick();
        OrderScreens.sure(detail, "CommonDialogFragment1");
        OrderScreens.waitFor(() -> "40".equals(order(90003).getString("orderState")));
        // Receipt of the 59.80 order earns 59 beans, so the member's balance becomes 179.
        assertEquals("179", server.data.find("members", "memberId", 1).getString("nongdou"));
        OrderCompleteActivity complete = (OrderCompleteActivity) OrderScreens.next();
        // The complete page joins the gain text, the bean count and the unit text with no spaces.
        assertEquals(complete.getString(R.string.order_complete_gain) + 59 + complete.getString(R.string.pieces_magic_bean),
                ((TextView) complete.findViewById(R.id.tv_order_complete)).getText().toString());
    }

    @Test
    public void refundAPaidOrderBeforeItIsShipped() throws Exception {
        AllOrderActivity1 list = (AllOrderActivity1) OrderScreens.fromMine(R.id.rl_mine_orders);
        OrderScreens.row(list, "202503090002").performClick();
        OrderInfoActivity detail = (OrderInfoActivity) OrderScreens.next();
        OrderScreens.waitFor(() -> Screens.texts(detail).contains("202503090002"));
        // On a paid, unshipped order the same button opens the refund form instead.
        detail.findViewById(R.id.btn_order_detail_go_to_rate).performClick();
        CommonOrderRefundActivity refund = (CommonOrderRefundActivity) OrderScreens.next();
        ((EditText) refund.findViewById(R.id.et_problem_description)).setText("买多了，还没发货请退掉");
        refund.findViewById(R.id.btn_submit).performClick();
        OrderScreens.waitFor(refund::isFinishing);
        assertTrue(refund.isFinishing());
        // The order keeps its paid state "20" and only gains refund state "1"; the refund row
        // holds 97.00 and the written reason.
        assertEquals("20", order(90002).getString("orderState"));
        assertEquals("1", order(90002).getString("refundState"));
        JSONObject applied = server.data.find("refunds", "orderSn", "202503090002");
        assertNotNull(applied);
        assertEquals("97.00", applied.getString("refundAmount"));
        assertEquals("买多了，还没发货请退掉", applied.getString("reasonInfo"));
    }

    private JSONObject order(int orderId) {
        return server.data.find("orders", "orderId", orderId);
    }
}
