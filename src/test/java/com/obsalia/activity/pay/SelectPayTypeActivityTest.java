/*
 * Drives the cashier screen against a local test server for two seeded unpaid orders. P95501
 * (58.00) is paid from the member's 500.00 balance, and P95503 (608.00) is more than the balance,
 * so it must be split. Each payment way is picked by list position, the pay button opens the pay
 * password dialog, and the six digits are fed to that dialog's keyboard listener. The tests check
 * the server's orders and members rows: order state "10" while unpaid, "20" once paid, and the
 * member's money. One test also follows the split-payment screen's broadcast receiver through its
 * lifecycle.
 */
package com.obsalia.activity.pay;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.dialogfragment.KeyboardDialogFragment;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.pay.MixPay;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier pays an order from the balance with the pay password; Alipay leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SelectPayTypeActivityTest {
    private ObsaliaServer server;

    /**
     * Each test starts its own server, so balances and order states begin at the seed values, and
     * logs in as member 95001.
     */
    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13500009501", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cashier for the seed's unpaid order P95501 (58.00), as the order screens open it. */
    private SelectPayTypeActivity openCashier() {
        // Builds the same response object the order screens put in the "response" extra; the
        // cashier reads the total and the balance (zhye) from it rather than asking the server.
        Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
        response.setOrderParentSn("P95501");
        response.setTotalPrice("58.00");
        response.setZhye("500.00");
        response.setOrderType("1");
        Intent intent = new Intent().putExtra("response", response);
        return Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
    }

    /** Types the six digits on the pay password dialog's own keyboard. */
    public static void typePayPassword(FragmentActivity activity, String digits) throws Exception {
        // The dialog opens once the server has said the member has a pay password.
        Fragment dialog = ShopScreens.dialog(activity, KeyboardDialogFragment.TAG);
        KeyboardView keyboard = dialog.getView().findViewById(R.id.keyboard_view);
        // getOnKeyboardActionListener is protected on KeyboardView, so reflection with
        // setAccessible is needed to reach it.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (char digit : digits.toCharArray()) {
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(digit, null);
        }
        // Six keys end the entry; the wait lets the password check go out and its reply land
        // before the caller asserts.
        Screens.settle(600);
    }

    @Test
    public void balancePayChecksThePayPasswordAndPaysTheOrder() throws Exception {
        SelectPayTypeActivity cashier = openCashier();
        assertTrue(Screens.texts(cashier), Screens.texts(cashier).contains("58.00"));
        JSONObject order = server.data.find("orders", "orderSn", "P95501");

        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        typePayPassword(cashier, "111111");
        // A wrong password gives a toast and leaves the order at state "10".
        ShopScreens.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("10", order.getString("orderState"));

        // The pay button is tapped again because the failed attempt closes the password dialog.
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        typePayPassword(cashier, "135790");
        ShopScreens.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        // 500.00 balance minus the 58.00 total leaves 442.00, and the order moves from "10" to
        // "20".
        assertEquals("442.00", server.data.find("members", "memberId", "95001").getString("money"));
        assertEquals("20", order.getString("orderState"));
        // The next started screen is the pay success screen, which is then built to check that it
        // shows the order number.
        Intent next = shadowOf(cashier).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertTrue(Screens.texts(success), Screens.texts(success).contains("P95501"));
    }

    @Test
    public void alipayStandInLeavesTheOrderUnpaid() throws Exception {
        SelectPayTypeActivity cashier = openCashier();
        ListView ways = cashier.findViewById(R.id.list_view);
        // Position 1 of the payment ways list is the Alipay row; no password dialog is involved
        // for it.
        ways.performItemClick(null, 1, 1);
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(1000);
        // This path hands on to the order list and leaves both the order and the balance
        // untouched.
        assertEquals(AllOrderActivity1.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10", server.data.find("orders", "orderSn", "P95501").getString("orderState"));
        assertEquals("500.00", server.data.find("members", "memberId", "95001").getString("money"));
    }

    /** A balance short of the total pays its part with a third party; the stand-in pays nothing. */
    @Test
    public void shortBalanceSplitsThePaymentWithAlipay() throws Exception {
        Nmr_OrderConfirmResponse response = orderP95503();
        SelectPayTypeActivity cashier = Robolectric.buildActivity(SelectPayTypeActivity.class,
                new Intent().putExtra("response", response)).setup().get();
        ((ListView) cashier.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        typePayPassword(cashier, "135790");
        ShopScreens.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        CombinationPayActivity mixed = Robolectric.buildActivity(CombinationPayActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        String shown = Screens.texts(mixed);
        // The split screen shows the balance part, 500.00, and the rest of 608.00 minus 500.00,
        // which is 108.00.
        assertTrue(shown, shown.contains("500.00") && shown.contains("108.00"));

        ((ListView) mixed.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        mixed.findViewById(R.id.btn_pay).performClick();
        Screens.settle(1000);
        assertEquals("10", server.data.find("orders", "orderSn", "P95503").getString("orderState"));
        assertEquals("500.00", server.data.find("members", "memberId", "95001").getString("money"));
    }

    /** Leaving the split payment's screen lets go of its pay-result receiver. */
    @Test
    public void leavingTheSplitPaymentReleasesItsPayResultReceiver() throws Exception {
        Nmr_OrderConfirmResponse response = orderP95503();
        MixPay mixPay = new MixPay();
        mixPay.setBalance("500.00");
        mixPay.setThirPart("108.00");
        // Builds the split screen directly with the extras the cashier gives it: the order, flag 0
        // and the 500.00/108.00 split.
        Intent intent = new Intent().putExtra("response", response).putExtra("flag", 0).putExtra("mixPay", mixPay);
        ActivityController<CombinationPayActivity> mixed = Robolectric.buildActivity(CombinationPayActivity.class, intent).setup();
        Intent payResult = new Intent("com.obberex.obsalia.ON_PAY_RESULT");
        // After setup, exactly one receiver is registered for the pay result action; after destroy
        // there must be none left.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(payResult).size());
        mixed.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(payResult).size());
    }

    /** Order P95503 as the order screen hands it on: 608.00, of which the balance covers 500.00. */
    private static Nmr_OrderConfirmResponse orderP95503() {
        Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
        response.setOrderParentSn("P95503");
        response.setTotalPrice("608.00");
        response.setZhye("500.00");
        response.setOrderType("1");
        return response;
    }
}
