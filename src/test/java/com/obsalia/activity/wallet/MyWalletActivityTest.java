/*
 * Drives the wallet screens against a local server, with a member logged in by phone and password
 * before each test. Each test opens the wallet through openWallet. It reaches a follow-on screen
 * by taking the intent that the previous screen recorded and building that activity by hand. It
 * then checks either the visible text or the server's stored rows, above all member 2's money
 * field. Every balance the tests assert is reckoned from the 1024.00 that the wallet shows at the
 * start.
 */
package com.obsalia.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.charge.CashActivity;
import com.obsalia.activity.charge.ChargeActivity2;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.activity.charge.ChargePayActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.charge.CardChargeFragment;
import com.obsalia.fragment.charge.EChargeFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance and bills, top-ups, a cash-out, and the wallet's explanation in the shared web screen. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    /**
     * Started in setUp and stopped in tearDown around every test; tests read server.data directly
     * to see what the screens' requests changed.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the wallet through create, start and resume, then lets 600 ms pass through
     * Screens.settle so its balance request can answer; callers still poll with waitFor where the
     * text matters.
     */
    private MyWalletActivity openWallet() throws InterruptedException {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Screens.settle(600);
        return wallet;
    }

    /** Balance and recent bills, then the bills by month and one bill's detail. */
    @Test
    public void walletShowsBalanceBillsByMonthAndDetail() throws Exception {
        MyWalletActivity wallet = openWallet();
        // Polls until both the balance and a bill name are on screen; the asserts after it repeat
        // the checks so that a failure prints the whole screen text.
        ShopScreens.waitFor(() -> Screens.texts(wallet).contains("1024.00") && Screens.texts(wallet).contains("推广收益"));
        String shown = Screens.texts(wallet);
        assertTrue(shown, shown.contains("1024.00"));
        assertTrue(shown, shown.contains("推广收益"));
        // The wallet's explanation opens in the shared web screen
        wallet.findViewById(R.id.tv_right_title).performClick();
        // getNextStartedActivity removes the recorded intent, so the later click on rl_detail
        // reads its own intent and not this one.
        Intent web = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/myIndex/myWallet.action"));
        // The web screen is only built from the intent to show it starts with that url; nothing is
        // asserted on it.
        Robolectric.buildActivity(CommonWebViewActivity.class, web).setup();

        wallet.findViewById(R.id.rl_detail).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        NewWalletDetailActivity detail = Robolectric.buildActivity(NewWalletDetailActivity.class, next).setup().get();
        // 按月分组：每月一个表头（该月收支），其后是该月的账单
        ListView list = detail.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // More than two rows means month headers and bills have loaded; the scan below needs both
        // the month 6 header and the bill with tr_id 90003.
        ShopScreens.waitFor(() -> list.getAdapter().getCount() > 2);
        int payRow = -1;
        NmrWalletInfo header = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NmrWalletInfo item = (NmrWalletInfo) list.getAdapter().getItem(i);
            // Header rows have header_type 0, and only the month 6 header is kept; any other row
            // with tr_id 90003 gives the position to click. If either is missing, header stays
            // null or payRow stays -1, and the test fails below.
            if (item != null && item.getHeader_type() == 0 && item.getMonth() == 6) {
                header = item;
            } else if (item != null && "90003".equals(item.getTr_id())) {
                payRow = i;
            }
        }
        // The month 6 header carries that month's totals, 100 in and 84 out; the 84 matches the
        // paid bill that is checked on the detail screen.
        assertEquals(100.0, header.getIncome(), 0.001);
        assertEquals(84.0, header.getExpand(), 0.001);
        // A click by adapter position fires the list's item listener; the bill intent is then
        // taken from the detail screen, not from the wallet.
        list.performItemClick(null, payRow, 0);
        BillInformationActivity bill = Robolectric.buildActivity(BillInformationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        String billText = Screens.texts(bill);
        assertTrue(billText, billText.contains("余额支付") && billText.contains("P90000") && billText.contains("84.00"));
    }

    /** A physical card's number and code put its amount on the balance, once. */
    @Test
    public void physicalCardTopUpRaisesTheBalance() throws Exception {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_charge).performClick();
        // The charge screen's intent is recorded some time after the click, so the test peeks
        // until it is there before popping it.
        ShopScreens.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        ChargeActivity2 charge = Robolectric.buildActivity(ChargeActivity2.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((ViewPager) charge.findViewById(R.id.charge_view_pager)).setCurrentItem(1);
        // The pager was moved to page 1 before this scan; the loop picks the CardChargeFragment
        // among the attached fragments, and card stays null if none is attached.
        View card = null;
        for (Fragment fragment : charge.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CardChargeFragment) {
                card = fragment.getView();
            }
        }
        ((EditText) card.findViewById(R.id.et_number)).setText("6600000000000011");
        ((EditText) card.findViewById(R.id.et_key)).setText("M8TZ42");
        // A card worth 100 takes member 2 from 1024.00 to 1124.00; the wait also needs a dialog
        // showing, since the screen reports the result in one.
        card.findViewById(R.id.btn_charge).performClick();
        ShopScreens.waitFor(() -> "1124.00".equals(server.data.find("members", "memberId", "2").getString("money"))
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(charge), dialog != null && dialog.isShowing());
        assertEquals("1124.00", server.data.find("members", "memberId", "2").getString("money"));

        // 同一张卡不能再充
        card.findViewById(R.id.btn_charge).performClick();
        // The balance still reading 1124.00 after the second click shows that the same number and
        // code are refused a second time.
        Screens.settle(600);
        assertEquals("1124.00", server.data.find("members", "memberId", "2").getString("money"));
    }

    /** An e-cash card bought with Alipay (a stand-in that never pays) stays a pending top-up. */
    @Test
    public void eCashCardPaidWithAlipayStandInStaysPending() throws Exception {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_charge).performClick();
        ShopScreens.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        ChargeActivity2 charge = Robolectric.buildActivity(ChargeActivity2.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // Found the same way as the card page, but without moving the pager first.
        View eCash = null;
        for (Fragment fragment : charge.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EChargeFragment) {
                eCash = fragment.getView();
            }
        }
        eCash.findViewById(R.id.btn_charge).performClick();
        ShopScreens.waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
        ChargePayActivity pay = Robolectric.buildActivity(ChargePayActivity.class,
                shadowOf(charge).getNextStartedActivity()).setup().get();
        // The pay screen shows the e-cash card's price, 100.00, before any payment is chosen.
        assertTrue(Screens.texts(pay), Screens.texts(pay).contains("100.00"));
        pay.findViewById(R.id.layout_pay_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Choosing Alipay and pressing pay makes the screen finish by itself; the balance must
        // then stay at 1024.00.
        ShopScreens.waitFor(pay::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("1024.00", server.data.find("members", "memberId", "2").getString("money"));
        // The trade named 购买电子现金卡 is looked up, and its bill is found by sn equal to the trade's
        // tr_code; tr_jyjg 2 and bill state "0" are the values the test expects for a top-up that
        // stays pending.
        JSONObject topUp = server.data.find("trades", "tr_jymc", "购买电子现金卡");
        assertEquals(2, topUp.getIntValue("tr_jyjg"));
        assertEquals("0", server.data.find("bills", "sn", topUp.getString("tr_code")).getString("state"));
    }

    /** Bind an Alipay account, then cash out part of the balance. */
    @Test
    public void cashOutToAlipayTakesItOffTheBalance() throws Exception {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_cash).performClick();
        ShopScreens.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) cash.findViewById(R.id.et_zfb)).setText("wang@example.org");
        // With no account bound yet, confirming asks first in a dialog, and its negative button
        // goes on to bind the typed account. The account field turning disabled marks the binding
        // as done.
        cash.findViewById(R.id.btn_confirm_cash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        ShopScreens.waitFor(() -> !cash.findViewById(R.id.et_zfb).isEnabled());
        assertEquals("wang@example.org", server.data.find("members", "memberId", "2").getString("alipayAccount"));

        ((EditText) cash.findViewById(R.id.et_principal)).setText("200");
        cash.findViewById(R.id.btn_confirm_cash).performClick();
        // Cashing out 200 leaves 1024.00 − 200 = 824.00, so the stored balance drops by the amount
        // alone.
        ShopScreens.waitFor(() -> "824.00".equals(server.data.find("members", "memberId", "2").getString("money")));
        assertEquals("824.00", server.data.find("members", "memberId", "2").getString("money"));
        // the result dialog goes and the screen closes two seconds later
        Screens.settle(2500);
        assertTrue(cash.isFinishing());
    }

    /** The fee follows the typed amount, capped at the balance; a leading dot gets a zero. */
    @Test
    public void cashFeeFollowsTheCappedAmount() throws Exception {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_cash).performClick();
        ShopScreens.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        EditText amount = cash.findViewById(R.id.et_principal);
        TextView fee = cash.findViewById(R.id.tv_poundage);

        // setText fires the amount field's listener at once, so the fee label can be read right
        // away without settling.
        amount.setText("200");
        assertEquals("手续费：1.20元", fee.getText().toString());
        // 2000 is above the 1024.00 balance, so the field is rewritten to the balance and the fee
        // follows it. 1.20 for 200 and 6.14 for 1024 both equal the amount times 0.006, kept to
        // two places.
        amount.setText("2000");
        assertEquals("1024.00", amount.getText().toString());
        assertEquals("手续费：6.14元", fee.getText().toString());
        // A leading dot is rewritten with a zero in front, so ".5" becomes "0.5".
        amount.setText(".5");
        assertEquals("0.5", amount.getText().toString());
    }
}
