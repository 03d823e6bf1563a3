/*
 * Covers the black card screens under Robolectric against a server started for each test; app data
 * is not cleared here, and each test logs in itself. openAccountFromWallet follows the wallet's
 * bottom button, checks that the started intent targets the account screen and adds type "1"
 * before building it. The tests move money from the card into the wallet and recharge it through
 * the cashier, checking both balances in the server's rows. They also show the card when its terms
 * table is empty, bind a card only with the right code, and list the member zone's goods.
 */
package com.obsalia.activity.blackcard;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.RecyclerRows;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.activity.wallet.BlackCardRechargeActivity;
import com.obsalia.activity.wallet.MyWalletActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The black card account, moving its money into the wallet, recharging it, activating a card, the zone. */
@RunWith(RobolectricTestRunner.class)
public class BlackCardAccountActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each click is followed by a fixed 600 ms settle rather than a poll, so the server's answers
     * must arrive within that time.
     */
    private BlackCardAccountActivity openAccountFromWallet() throws InterruptedException {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BlackCardAccountActivity.class.getName(), next.getComponent().getClassName());
        BlackCardAccountActivity account = Robolectric.buildActivity(BlackCardAccountActivity.class,
                next.putExtra("type", "1")).setup().get();
        Screens.settle(600);
        return account;
    }

    @Test
    public void transferIntoTheWalletThenRechargeAtTheCashier() throws Exception {
        Screens.login("13900000000", "123456");
        BlackCardAccountActivity account = openAccountFromWallet();
        assertTrue(Screens.texts(account), Screens.texts(account).contains("200.00"));
        // Holds the server's live card row, so reading it after each step shows the server's
        // update.
        JSONObject card = server.data.find("black_cards", "bc_bind_user_id", "2");

        account.findViewById(R.id.btn_bottom).performClick();
        BlackCardTransferIntoActivity transfer = Robolectric.buildActivity(BlackCardTransferIntoActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) transfer.findViewById(R.id.et_transfer_amount)).setText("50");
        transfer.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        // The card goes from 200.00 to 150.00 and the wallet goes up by 50 to 1074.00, so the
        // wallet started at 1024.00.
        assertEquals("150.00", card.getString("bc_balance"));
        assertEquals("1074.00", server.data.find("members", "memberId", "2").getString("money"));
        assertEquals(MyWalletActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

        account.findViewById(R.id.btn_bottom_new).performClick();
        BlackCardRechargeActivity recharge = Robolectric.buildActivity(BlackCardRechargeActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        ((EditText) recharge.findViewById(R.id.et_transfer_amount)).setText("100");
        recharge.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        SelectPayTypeActivity cashier = Robolectric.buildActivity(SelectPayTypeActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        // Typing the pay password completes the 100.00 recharge: the card rises from 150.00 to
        // 250.00 and the wallet falls from 1074.00 to 974.00.
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        assertEquals("250.00", card.getString("bc_balance"));
        assertEquals("974.00", server.data.find("members", "memberId", "2").getString("money"));
        assertEquals(BlackCardAccountActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardShowsWithoutUseConditions() throws Exception {
        Screens.login("13900000000", "123456");
        // Emptying the use-conditions table checks that the card number and balance still render
        // without any terms.
        server.data.table("black_card_terms").clear();
        BlackCardAccountActivity account = openAccountFromWallet();
        String shown = Screens.texts(account);
        assertTrue(shown, shown.contains("8800000000000002") && shown.contains("200.00"));
    }

    @Test
    public void activatingACardBindsItAndGivesItsVouchers() throws Exception {
        Screens.login("13800000000", "123456");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        BlackCardInfoActivity info = Robolectric.buildActivity(BlackCardInfoActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) info.findViewById(R.id.et_black_card_number)).setText("8800000000000009");
        ((EditText) info.findViewById(R.id.et_invalidate_code)).setText("000000");
        info.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        // With the wrong code the card stays unbound, so its bind user id is still null.
        assertEquals(null, server.data.find("black_cards", "bc_card_number", "8800000000000009").getString("bc_bind_user_id"));

        ((EditText) info.findViewById(R.id.et_invalidate_code)).setText("360911");
        info.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(600);
        // The right code binds the card to member 1 and adds a voucher row for that member, and
        // the success screen shows a 100.
        assertEquals("1", server.data.find("black_cards", "bc_card_number", "8800000000000009").getString("bc_bind_user_id"));
        assertNotNull(server.data.find("my_egift_cards", "memberId", "1"));
        BlackCardActivationSuccessActivity success = Robolectric.buildActivity(BlackCardActivationSuccessActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(success), Screens.texts(success).contains("100"));
    }

    @Test
    public void memberZoneListsTheCardGoods() throws Exception {
        Screens.login("13900000000", "123456");
        BlackCardPrefectureActivity zone = Robolectric.buildActivity(BlackCardPrefectureActivity.class).setup().get();
        Screens.settle(800);
        String all = RecyclerRows.texts(zone.findViewById(R.id.recycler_view));
        assertTrue(all, all.contains("稻花香大米 10kg") && all.contains("古法压榨菜籽油 5L") && all.contains("手剥山核桃 500g"));
        String recommended = RecyclerRows.texts(zone.findViewById(R.id.recycler_recommend));
        // The recommended list must include the walnuts but not the oil, while the full list holds
        // all three goods.
        assertTrue(recommended, recommended.contains("手剥山核桃 500g") && !recommended.contains("古法压榨菜籽油 5L"));
    }
}
