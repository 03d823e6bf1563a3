/*
 * Exercises the voucher screens against a local server after logging in as one member: buying
 * e-vouchers from the balance, clamping the quantity when paper is chosen, buying a paper voucher
 * sent to the default address, and exchanging an owned e-voucher for its goods. Screens started
 * through StaticContext are picked up with nextFromCurrent, others from the starting activity's
 * shadow. Results are checked both on screen and in the server's data tables.
 */
package com.obsalia.activity.liquan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.RecyclerRows;
import com.obsalia.activity.pay.PaySuccessActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.fragment.liquan.ELiQuanFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.StaticContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying e-vouchers at the cashier, then my vouchers: exchanging one for its goods. */
@RunWith(RobolectricTestRunner.class)
public class LiQuanActivityTest {
    /**
     * A new server for each test; each test's balance and stock checks assume the data as loaded
     * at start.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13500009501", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The activity that StaticContext.actionStart calls started the next screen from. */
    private static Intent nextFromCurrent() {
        // The cast fails unless StaticContext.CONTEXT holds an activity at the time of the call.
        return shadowOf((Activity) StaticContext.CONTEXT).getNextStartedActivity();
    }

    private static ListView eVoucherList(MyLiQuanActivity mine) {
        // Scans the top-level fragments only; an AssertionError is thrown if no ELiQuanFragment is
        // attached.
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ELiQuanFragment) {
                return fragment.getView().findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
            }
        }
        throw new AssertionError("no e-voucher list");
    }

    /** Taps buy on the detail screen and returns the view of the buy dialog it opens. */
    private static View buyDialog(LiQuanDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.btn_buy).performClick();
        Screens.settle(100);
        // The short settle after the click gives the dialog fragment time to attach, so the tag
        // lookup finds it.
        return detail.getSupportFragmentManager().findFragmentByTag("LiQuanDialogFragment").getView();
    }

    /** Opens the detail screen of voucher id, then its buy dialog. */
    private static View buyDialog(String id) throws InterruptedException {
        // Only the voucher id is passed, skipping the list screen used in the first test.
        LiQuanDetailActivity detail = Robolectric.buildActivity(LiQuanDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        Screens.settle(600);
        return buyDialog(detail);
    }

    @Test
    public void buyingTwoEVouchersWithTheBalance() throws Exception {
        LiQuanActivity liQuan = Robolectric.buildActivity(LiQuanActivity.class).setup().get();
        Screens.settle(600);
        // Taps the first voucher in the list; the detail screen must show it as the 100元 voucher.
        liQuan.onItemClick(null, 0);
        LiQuanDetailActivity detail = Robolectric.buildActivity(LiQuanDetailActivity.class,
                shadowOf(liQuan).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("年货礼券 100元"));

        View dialog = buyDialog(detail);
        ((RadioButton) dialog.findViewById(R.id.radio_e)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_product_spec_num)).setText("2");
        dialog.findViewById(R.id.btn_sure).performClick();
        Screens.settle(600);
        SelectPayTypeActivity cashier = Robolectric.buildActivity(SelectPayTypeActivity.class, nextFromCurrent()).setup().get();
        // Two vouchers at 100 each: the cashier must show 2 × 100 = 200.00.
        assertTrue(Screens.texts(cashier), Screens.texts(cashier).contains("200.00"));
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        // After the 200.00 charge, the member's money field must read 300.00.
        assertEquals("300.00", server.data.find("members", "memberId", "95001").getString("money"));
        // Voucher 90001's remaining stock after the two sold.
        assertEquals(48, server.data.find("egift_cards", "egc_id", "90001").getIntValue("egc_rest_num"));

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        success.findViewById(R.id.btn_query_order).performClick();
        MyLiQuanActivity mine = Robolectric.buildActivity(MyLiQuanActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        // 新买的两张和原有的一张
        assertEquals(3, eVoucherList(mine).getAdapter().getCount() - 1);
    }

    /** 30 e-vouchers, then paper, of which 20 are in stock: the count drops to 20. */
    @Test
    public void switchingToPaperKeepsTheCountWithinItsStock() throws Exception {
        View dialog = buyDialog("90001");
        ((RadioButton) dialog.findViewById(R.id.radio_e)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_product_spec_num)).setText("30");
        ((RadioButton) dialog.findViewById(R.id.radio_p)).setChecked(true);
        // Choosing paper after typing 30 must reset the count to the 20 paper vouchers in stock.
        assertEquals("20", ((EditText) dialog.findViewById(R.id.et_product_spec_num)).getText().toString());
    }

    @Test
    public void buyingAPaperVoucherSentToMyAddress() throws Exception {
        View dialog = buyDialog("90002");
        ((RadioButton) dialog.findViewById(R.id.radio_p)).setChecked(true);
        dialog.findViewById(R.id.btn_sure).performClick();
        Screens.settle(600);
        LiQuanConfirmOrderActivity confirm = Robolectric.buildActivity(LiQuanConfirmOrderActivity.class, nextFromCurrent()).setup().get();
        Screens.settle(300);
        // 50.00 + 运费 6.00，寄到默认地址
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("56.00") && Screens.texts(confirm).contains("果园路1号"));
        confirm.findViewById(R.id.btn_create_order).performClick();
        Screens.settle(600);
        SelectPayTypeActivity cashier = Robolectric.buildActivity(SelectPayTypeActivity.class, nextFromCurrent()).setup().get();
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        // The 56.00 order total is taken from the balance, leaving 444.00.
        assertEquals("444.00", server.data.find("members", "memberId", "95001").getString("money"));
        assertEquals("20", server.data.find("paper_voucher_orders", "egc_id", "90002").getString("egcpo_state"));

        MyLiQuanActivity mine = Robolectric.buildActivity(MyLiQuanActivity.class,
                new Intent().putExtra("liquan", 2)).setup().get();
        Screens.settle(600);
        assertTrue(Screens.texts(mine), Screens.texts(mine).contains("待收货(1)"));

        JSONObject order = server.data.find("paper_voucher_orders", "egc_id", "90002");
        // The detail screen is opened by the order id read back from the server, and must show
        // that order's sn.
        PaperLiQuanDetailActivity detailOfOrder = Robolectric.buildActivity(PaperLiQuanDetailActivity.class,
                new Intent().putExtra("egcpo_id", order.getString("egcpo_id"))).setup().get();
        Screens.settle(600);
        assertTrue(Screens.texts(detailOfOrder), Screens.texts(detailOfOrder).contains(order.getString("egcpo_order_sn")));
    }

    @Test
    public void exchangingAnEVoucherSendsItsGoods() throws Exception {
        MyLiQuanActivity mine = Robolectric.buildActivity(MyLiQuanActivity.class).setup().get();
        Screens.settle(600);
        ListView list = eVoucherList(mine);
        // Row 1 of the e-voucher list is the voucher whose exchange button is tapped; it must be
        // card 95101.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_exchange).performClick();
        Screens.settle(600);
        LiQuanConvertActivity convert = Robolectric.buildActivity(LiQuanConvertActivity.class, nextFromCurrent()).setup().get();
        Screens.settle(600);
        assertTrue(Screens.texts(convert), Screens.texts(convert).contains("果园路1号"));
        convert.findViewById(R.id.btn_sure).performClick();
        Screens.settle(600);
        assertEquals("3", server.data.find("my_egift_cards", "egck_id", "95101").getString("state"));
        LiQuanCheckOutCenterActivity done = Robolectric.buildActivity(LiQuanCheckOutCenterActivity.class,
                nextFromCurrent()).setup().get();
        // The exchange order sn is read from the server after the exchange, then looked for on the
        // done screen and in the exchange records.
        String exchangeSn = server.data.find("my_egift_cards", "egck_id", "95101").getString("egco_order_sn");
        assertTrue(Screens.texts(done), Screens.texts(done).contains(exchangeSn));
        done.findViewById(R.id.btn_query_order).performClick();
        LiQuanConvertRecordAcitvity records = Robolectric.buildActivity(LiQuanConvertRecordAcitvity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        String listed = RecyclerRows.texts(RecyclerRows.find(records.getWindow().getDecorView()));
        assertTrue(listed, listed.contains(exchangeSn));
    }
}
