/*
 * Exercises SpreadActivity, the store promotion screen, reached as a member reaches it: the mine
 * tab, the earn-money entry, then the third cell of the store hub's grid. Each test logs in
 * 13900000000 against a fresh ObsaliaServer. openSpread and fragment are public static so other
 * tests can reuse this navigation. The poster test lays the pager out by hand, long-presses a
 * page, picks the save entry and looks for the saved file. The red-packet tests fill the
 * paid-promotion form and follow it either through the cashier, the balance deduction and the
 * confirmed WeChat share counted on the server, or into its two refusals.
 */
package com.obsalia.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.obberex.obsalia.wxapi.WXEntryActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.activity.store.RedPocketsPaySuccessActivity;
import com.obsalia.fragment.store.StorePaidToPromoteFragment;
import com.obsalia.fragment.store.StoreSpreadFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store owner's promotion screen from the micro-store hub: posters, and red packets paid at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class SpreadActivityTest {
    /**
     * Each test gets a fresh server. The promotion row and the member's balance are read from its
     * tables.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        // The server knows this member as memberId 2, whose money the payment test checks.
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** The promotion screen as the hub's third entry opens it (mine tab, "earn money", hub). */
    public static SpreadActivity openSpread() throws Exception {
        // ShopScreens.main opens MainActivity on the mine tab.
        MainActivity main = ShopScreens.main(R.id.radio_mine);
        // The click goes to whichever attached fragment is the MineFragment. Other fragments of
        // the main screen are skipped.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.getView().findViewById(R.id.tv_earn_money_parent).performClick();
            }
        }
        MyStoreManageActivity hub = ShopScreens.next();
        GridView entries = hub.findViewById(R.id.grid_view);
        // A GridView has no child views until it is measured and laid out. The 1000 by 3000 box
        // gives it room for the third cell, so getChildAt(2) is not null.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 3000);
        // Position 2, the third entry, is the promotion screen. The same number is passed as the
        // item id.
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        return ShopScreens.next();
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached, it fails with an
     * AssertionError naming the type.
     */
    public static <T extends Fragment> T fragment(SpreadActivity spread, Class<T> type) {
        for (Fragment fragment : spread.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Posters: one page and dot a live poster of the server's; a long press saves the page to the album. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album decodes the saved picture
    public void postersAreShownAndSaved() throws Exception {
        // Granting storage up front lets the save go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpreadActivity spread = openSpread();
        StoreSpreadFragment posters = fragment(spread, StoreSpreadFragment.class);
        RadioGroup dots = posters.getView().findViewById(R.id.rg_radio_group);
        // The dots are added only after the server's posters load, so the test waits for the first
        // one.
        ShopScreens.waitFor(() -> dots.getChildCount() > 0);
        assertEquals(3, dots.getChildCount());
        // After loading, the second of the three dots is expected checked, not the first.
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

        ViewPager pager = posters.getView().findViewById(R.id.view_pager);
        // a page the size of the test screen (the drawing cache takes no more than the screen)
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The pager needs a laid-out page before its first child can be long-pressed and drawn.
        pager.layout(0, 0, 300, 400);
        // Set two seconds early, so a file whose timestamp is rounded down still counts as written
        // after the press.
        long pressed = System.currentTimeMillis() - 2000;
        pager.getChildAt(0).performLongClick();
        // The long press opens a PopupWindow menu, taken here as the application's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = menu.getContentView().findViewById(R.id.list_view);
        // The menu's third entry (index 2) saves the picture. Its row view is built from the
        // adapter and clicked, since the popup is never laid out.
        choices.getAdapter().getView(2, null, choices).performClick();
        ShopScreens.waitFor(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        // named after the poster's picture
        File[] saved = new File(SDUtil.SDRootDir() + "icon").listFiles((directory, name) -> name.startsWith("promotion-poster-"));
        // Older poster files from earlier runs are ignored. At least one non-empty file must be
        // dated from the press onward.
        assertTrue(java.util.Arrays.stream(saved).anyMatch(file -> file.lastModified() >= pressed && file.length() > 0));
    }

    /**
     * Paid promotion: 30 yuan in 6 packets of the default style, paid from the balance at the
     * cashier; the pay-success screen's WeChat share, once WeChat confirms it, counts on the server.
     */
    @Test
    public void redPacketsPaidFromTheBalanceAndTheirShareCounted() throws Exception {
        SpreadActivity spread = openSpread();
        // The paid tab's fragment loads the envelope styles from the server. The settle gives it
        // time to attach.
        spread.findViewById(R.id.rb_paid_spread).performClick();
        Screens.settle(800);
        StorePaidToPromoteFragment paid = fragment(spread, StorePaidToPromoteFragment.class);
        GridView styles = paid.getView().findViewById(R.id.grid_view_red_envelops);
        ShopScreens.waitFor(() -> styles.getCount() > 0);
        // The server offers three styles, and the test picks none, so the default style is sent.
        assertEquals(3, styles.getCount());
        ((EditText) paid.getView().findViewById(R.id.et_money)).setText("30");
        ((EditText) paid.getView().findViewById(R.id.et_number)).setText("6");
        paid.getView().findViewById(R.id.btn_pay).performClick();

        SelectPayTypeActivity cashier = ShopScreens.next();
        // The assertion message is the cashier's full text, so a failure shows what the screen
        // held.
        assertTrue(Screens.texts(cashier), Screens.texts(cashier).contains("￥30.00"));
        // The cashier's order number is the promotion's dpp_code. The row returned is the server's
        // live object, so later reads see its updates.
        JSONObject promotion = server.data.find("red_packet_promotions", "dpp_code", ((android.widget.TextView) cashier.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("6", promotion.getString("dpp_red_pack_num"));
        // The default style's id as the server recorded it for this promotion.
        assertEquals("72101", promotion.getString("dpp_dppi_id"));
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        // Paying 30.00 from the balance leaves member 2 with 994.00, so the balance was 1024.00
        // before.
        ShopScreens.waitFor(() -> "994.00".equals(server.data.find("members", "memberId", "2").getString("money")));
        assertEquals("994.00", server.data.find("members", "memberId", "2").getString("money"));

        // The controller is kept so the screen can be destroyed at the end, which also removes its
        // share receiver.
        ActivityController<RedPocketsPaySuccessActivity> shown = Robolectric.buildActivity(RedPocketsPaySuccessActivity.class, ShopScreens.started()).setup();
        RedPocketsPaySuccessActivity success = shown.get();
        assertTrue(Screens.texts(success), Screens.texts(success).contains("恭喜发财"));
        success.findViewById(R.id.btn_share_to_wechat).performClick();
        // The share click only hands off to WeChat. Building WXEntryActivity with these extras
        // stands in for WeChat's successful reply, which the success screen reports to the server.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 2)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)).setup();
        // The share count is read straight from the row found earlier, which the server updates in
        // place.
        ShopScreens.waitFor(() -> promotion.getIntValue("dpp_share_times") == 1);
        assertEquals(1, promotion.getIntValue("dpp_share_times"));
        assertEquals(1, promotion.getIntValue("dpp_state"));
        // its share receiver goes with it
        shown.pause().stop().destroy();
    }

    /** What the paid promotion refuses: no amount (the screen), less than 0.01 yuan a packet (the server). */
    @Test
    public void promotionRefusesTooSmallAmounts() throws Exception {
        SpreadActivity spread = openSpread();
        spread.findViewById(R.id.rb_paid_spread).performClick();
        Screens.settle(800);
        // No money is entered, so the screen itself refuses with a toast. The assertion runs at
        // once, with no waiting.
        View page = fragment(spread, StorePaidToPromoteFragment.class).getView();
        GridView styles = page.findViewById(R.id.grid_view_red_envelops);
        ShopScreens.waitFor(() -> styles.getCount() > 0);
        ((EditText) page.findViewById(R.id.et_number)).setText("6");
        page.findViewById(R.id.btn_pay).performClick();
        assertEquals("亲，金额不能为空", ShadowToast.getTextOfLatestToast());

        // Lets the first refusal's work settle before the second attempt.
        Screens.settle(100);
        ((EditText) page.findViewById(R.id.et_money)).setText("0.05");
        // 0.05 yuan over 6 packets comes to about 0.0083 each, under 0.01, so the server refuses
        // the order and the screen shows its message.
        page.findViewById(R.id.btn_pay).performClick();
        ShopScreens.waitFor(() -> "每个红包至少0.01元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("每个红包至少0.01元", ShadowToast.getTextOfLatestToast());
        // Neither refusal wrote a red-packet bill.
        assertNull(server.data.find("bills", "kind", "redPacket"));
    }
}
