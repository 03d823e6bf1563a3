/*
 * Exercises the gift flows against a local test server as a logged-in member. The flows are a gift
 * split over saved addresses and paid from the balance, a WeChat gift shared among friends, the
 * stock cap on quantities and ticked addresses, and cancelling or confirming gift orders. Screens
 * are built by hand from the intent the previous screen started, found through
 * StaticContext.CONTEXT or the previous activity's shadow. The shared payment step is
 * payWithBalance. The gift's stored gg_gift_state is checked as 10 when created, 20 when paid, 0
 * after a cancel, and 40 after the receipt the test confirms.
 */
package com.obsalia.activity.gifts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.order.OrderScreens;
import com.obsalia.activity.pay.PaySuccessActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.activity.pay.WeiChatPaySuccessActivity;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.Nmr_Gift_from;
import com.obsalia.fragment.gift.GiftAllOrderFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A gift to two saved addresses, a WeChat gift, and a gift order's cancel and receipt. */
@RunWith(RobolectricTestRunner.class)
public class GiftsAmountActivityTest {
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

    private static Intent nextFromCurrent() {
        // Reads the intent started by whatever activity StaticContext.CONTEXT holds. The cast
        // fails if that context is not an Activity.
        return shadowOf((Activity) StaticContext.CONTEXT).getNextStartedActivity();
    }

    /**
     * Builds a ticked saved address with only its id and name set.
     */
    private static NmrGroupAddress receiver(String addressId, String name) {
        NmrGroupAddress address = new NmrGroupAddress();
        address.setAddressId(addressId);
        address.setUsername(name);
        address.setChecked(true);
        return address;
    }

    /** Pays what the cashier shows with the balance and returns the screen it goes on to. */
    private static Intent payWithBalance(Intent toCashier) throws Exception {
        // Builds the cashier from the given intent, taps pay, waits, then types the six-digit pay
        // password. The returned intent is the screen the cashier started next, or null when it
        // started none.
        SelectPayTypeActivity cashier = Robolectric.buildActivity(SelectPayTypeActivity.class, toCashier).setup().get();
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        return shadowOf(cashier).getNextStartedActivity();
    }

    /** Walnuts (58.00, no freight) to two addresses, two and one, paid from the balance. */
    @Test
    public void giftToTwoSavedAddressesPaidFromTheBalance() throws Exception {
        NmrGiftInfo gift = new NmrGiftInfo();
        gift.setProductId("6");
        gift.setProductStorage("100");
        gift.setGiftFrom(new Nmr_Gift_from());
        ArrayList<NmrGroupAddress> addresses = new ArrayList<>();
        addresses.add(receiver("95001", "王大明"));
        addresses.add(receiver("95002", "王小花"));
        gift.setAddresses(addresses);
        GiftsAmountActivity amount = Robolectric.buildActivity(GiftsAmountActivity.class,
                new Intent().putExtra(GiftsAmountActivity.GIFT, gift)).setup().get();
        // The first address's quantity is set after the screen is built. With two pieces to the
        // first address and one to the second, three walnuts at 58.00 make the 174.00 that the
        // confirm screen must show.
        addresses.get(0).setGiftQuantity("2");
        amount.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);

        GiftConfirmOrderActivity confirm = Robolectric.buildActivity(GiftConfirmOrderActivity.class, nextFromCurrent()).setup().get();
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("174.00"));
        ((EditText) confirm.findViewById(R.id.et_gift_personal)).setText("老王");
        confirm.findViewById(R.id.btn_create_order).performClick();
        Screens.settle(600);
        // The created gift is found by the sender name typed above, and it is in state 10 before
        // payment.
        JSONObject order = server.data.find("gifts", "gg_name", "老王");
        assertEquals("10", order.getString("gg_gift_state"));

        // Paying ends on the ordinary success screen, moves the gift to state 20, and leaves a
        // balance of 326.00. One receiver row is stored per address.
        Intent next = payWithBalance(nextFromCurrent());
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20", order.getString("gg_gift_state"));
        assertEquals("326.00", server.data.find("members", "memberId", "95001").getString("money"));
        assertEquals(2, server.data.table("gift_receivers").stream()
                .filter(row -> order.getString("gg_id").equals(((JSONObject) row).getString("gr_gg_id"))).count());
    }

    /** Three shares of oranges for three WeChat friends, with a written message. */
    @Test
    public void weChatGiftForThreeFriends() throws Exception {
        NmrGiftInfo gift = new NmrGiftInfo();
        gift.setProductId("2");
        gift.setProductStorage("100");
        gift.setGiftFrom(new Nmr_Gift_from());
        WeChatGiftsNumConfirmActivity number = Robolectric.buildActivity(WeChatGiftsNumConfirmActivity.class,
                new Intent().putExtra("gift", gift)).setup().get();
        ((EditText) number.findViewById(R.id.et_goods_num)).setText("3");
        // Ticking cb_muti makes the gift a group send, stored as gg_is_wx_gift_group_send 1.
        number.findViewById(R.id.cb_muti).performClick();
        ((EditText) number.findViewById(R.id.et_message)).setText("新年快乐");
        number.findViewById(R.id.btn_next).performClick();
        WeChatGiftsToPayActivity toPay = Robolectric.buildActivity(WeChatGiftsToPayActivity.class,
                shadowOf(number).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        // 3 × 49.80，满68包邮
        assertTrue(Screens.texts(toPay), Screens.texts(toPay).contains("149.40"));
        toPay.findViewById(R.id.btn_create_order).performClick();
        Screens.settle(600);
        JSONObject order = server.data.find("gifts", "gg_msg_text", "新年快乐");
        assertEquals("1", order.getString("gg_is_wx_gift_group_send"));

        // This gift ends on the WeChat success screen instead, and all three of its receiver rows
        // keep receive state -1.
        Intent next = payWithBalance(shadowOf(toPay).getNextStartedActivity());
        assertEquals(WeiChatPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20", order.getString("gg_gift_state"));
        assertEquals(3, server.data.table("gift_receivers").stream()
                .filter(row -> order.getString("gg_id").equals(((JSONObject) row).getString("gr_gg_id"))
                        && "-1".equals(((JSONObject) row).getString("gr_receive_state"))).count());
    }

    /** A sold-out gift (stock 0): a typed quantity over the stock goes back to the starting one. */
    @Test
    public void weChatGiftQuantityOverSoldOutStockReverts() {
        NmrGiftInfo gift = new NmrGiftInfo();
        gift.setProductId("2");
        gift.setProductStorage("0");
        gift.setGiftFrom(new Nmr_Gift_from());
        WeChatGiftsNumConfirmActivity number = Robolectric.buildActivity(WeChatGiftsNumConfirmActivity.class,
                new Intent().putExtra("gift", gift)).setup().get();
        EditText quantity = number.findViewById(R.id.et_goods_num);
        // With stock 0, typing 3 must read back as 1 straight after setText, with no wait in
        // between.
        quantity.setText("3");
        assertEquals("1", quantity.getText().toString());
    }

    /** Opens a gift order the way the push and message routes do: its detail (82), then the screen. */
    private GiftsOrderInfoActivity openGiftOrder(String ggId) throws InterruptedException {
        // Fetches the gift order's detail through the app's request call and passes it to the
        // screen in the gift extra.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", ggId);
        // A one-element array holds the reply because the callback lambda can only capture
        // effectively final locals. It stays null if no reply arrives within the wait.
        NmrGiftOrderInfo[] info = new NmrGiftOrderInfo[1];
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_GIFT_ORDER_INFO_WHAT, NmrGiftOrderInfo.class,
                UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map,
                feed -> info[0] = (NmrGiftOrderInfo) feed);
        Screens.settle(600);
        GiftsOrderInfoActivity screen = Robolectric.buildActivity(GiftsOrderInfoActivity.class,
                new Intent().putExtra("gift", info[0])).setup().get();
        Screens.settle(300);
        return screen;
    }

    /** An unpaid gift is cancelled; a shipped share of a paid one is confirmed received. */
    @Test
    public void giftOrderCancelAndConfirmReceipt() throws Exception {
        GiftsOrderInfoActivity unpaid = openGiftOrder("95301");
        assertTrue(Screens.texts(unpaid), Screens.texts(unpaid).contains("桂花糯米糕"));
        // Cancel first asks in the dialog fragment tagged CommonDialogFragment3. Confirming it
        // sets the stored state of gift 95301 to 0.
        unpaid.findViewById(R.id.btn_cancel_order).performClick();
        Screens.settle(100);
        unpaid.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment3").getView()
                .findViewById(R.id.positiveButton).performClick();
        Screens.settle(600);
        assertEquals("0", server.data.find("gifts", "gg_id", "95301").getString("gg_gift_state"));

        GiftsOrderInfoActivity paid = openGiftOrder("95302");
        // Keeps the last GiftAllOrderFragment found. If none is found the list stays null, and the
        // next step throws.
        ListView shares = null;
        for (Fragment fragment : paid.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GiftAllOrderFragment) {
                shares = (ListView) fragment.getView();
            }
        }
        // The first share's state button asks through CommonDialogFragment1. Once confirmed, share
        // 95312 must be in receive state 2 and gift 95302 in state 40.
        shares.getAdapter().getView(0, null, shares).findViewById(R.id.tv_item_order_state).performClick();
        Screens.settle(100);
        paid.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment1").getView()
                .findViewById(R.id.positiveButton).performClick();
        Screens.settle(600);
        assertEquals("2", server.data.find("gift_receivers", "gr_id", "95312").getString("gr_receive_state"));
        assertEquals("40", server.data.find("gifts", "gg_id", "95302").getString("gg_gift_state"));
    }

    /** After a confirmed receipt the order reloads and still shows its shares once. */
    @Test
    public void giftOrderReloadShowsTheSharesOnce() throws Exception {
        GiftsOrderInfoActivity paid = openGiftOrder("95302");
        // The fragment shown before the receipt is kept so the reload can be detected by identity.
        Fragment before = paid.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        ListView shares = (ListView) before.getView();
        shares.getAdapter().getView(0, null, shares).findViewById(R.id.tv_item_order_state).performClick();
        Screens.settle(100);
        paid.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment1").getView()
                .findViewById(R.id.positiveButton).performClick();
        // Waits until the frame holds a different fragment. The count then shows the old list
        // fragment was not kept beside the new one.
        OrderScreens.waitFor(() -> paid.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != before);
        assertEquals(1, paid.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GiftAllOrderFragment).count());
    }

    /** A gift of stock 1 to a group: ticking a second address's box leaves one address ticked. */
    @Test
    public void groupAddressesTickedUpToTheStock() {
        NmrGiftInfo gift = new NmrGiftInfo();
        // Stock 1 caps the ticked addresses at one, while both receivers start ticked.
        gift.setProductStorage("1");
        ArrayList<NmrGroupAddress> addresses = new ArrayList<>();
        addresses.add(receiver("95001", "王大明"));
        addresses.add(receiver("95002", "王小花"));
        gift.setAddresses(addresses);
        GiftGroupAddressActivity group = Robolectric.buildActivity(GiftGroupAddressActivity.class,
                new Intent().putExtra("gift", gift)).setup().get();
        ListView list = group.findViewById(android.R.id.list);
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox_item_address)).setChecked(true);
        assertEquals(1, group.getNmrGiftInfo().getAddresses().stream().filter(NmrGroupAddress::isChecked).count());
    }
}
