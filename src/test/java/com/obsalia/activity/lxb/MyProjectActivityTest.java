/*
 * Logs in as a supporter and opens my projects on its supported tab, then acts on support rows:
 * cancelling an unpaid support, tracking and confirming a shipped one, and paying an unpaid
 * support from its detail screen. Screen changes are found through LxbScreens.next or the
 * application's recorded intents, and results are checked both in the list and in the server's
 * lxb_supports and bills tables.
 */
package com.obsalia.activity.lxb;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.PaySuccessActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.fragment.lxb.MySupportProjectFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A supporter's supported projects: cancel an unpaid one, track and confirm a shipped one. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logs out before logging in, so only the supporter's session is active.
        Screens.logout();
        Screens.login("13300000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the positive button of the confirm dialog found by tag; the short settle first lets it
     * attach, the longer one after lets the server call finish.
     */
    private static void confirm(MyProjectActivity activity, String tag) throws InterruptedException {
        Screens.settle(100);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView()
                .findViewById(R.id.positiveButton).performClick();
        Screens.settle(800);
    }

    @Test
    public void supportedProjectsCancelTrackAndConfirm() throws Exception {
        MyProjectActivity mine = supportedTab();
        RecyclerView supports = LxbScreens.fragment(mine, MySupportProjectFragment.class).getView().findViewById(R.id.recycler_view);
        ShopScreens.waitFor(() -> supports.getAdapter().getItemCount() > 1);
        // Three supports listed; the adapter counts one more entry than there are supports.
        assertEquals(3, supports.getAdapter().getItemCount() - 1);

        // 未付款的可以取消
        LxbScreens.row(supports, R.id.tv_query_Logistics, "取消订单").findViewById(R.id.tv_query_Logistics).performClick();
        // Cancelling asks through CommonDialogFragment3; once confirmed, the list must drop to two
        // supports.
        confirm(mine, "CommonDialogFragment3");
        ShopScreens.waitFor(() -> supports.getAdapter().getItemCount() - 1 == 2);
        assertEquals("1", server.data.find("lxb_supports", "vhj_id", "5").getString("vhj_is_del"));
        // Cancelling also changes the state of the support's bill LXB900005.
        assertEquals("2", server.data.find("bills", "sn", "LXB900005").getString("state"));
        assertEquals(2, supports.getAdapter().getItemCount() - 1);

        // 已发货的查物流，再确认收货
        LxbScreens.row(supports, R.id.tv_query_Logistics, "查看物流").findViewById(R.id.tv_query_Logistics).performClick();
        // The tracking screen is started from the application context, so its intent is read
        // there.
        Intent track = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogisiticsActivity.class.getName(), track.getComponent().getClassName());
        // The logistics object passed to the tracking screen must carry shipping code
        // SF1000000001.
        assertEquals("SF1000000001", ((Nmr_Logistics) track.getSerializableExtra("logistics")).getShippingCode());
        LxbScreens.row(supports, R.id.tv_confirm_receive, "确认收货").findViewById(R.id.tv_confirm_receive).performClick();
        confirm(mine, "CommonDialogFragment1");
        // Waits until the server records the confirmed receipt before asserting it.
        ShopScreens.waitFor(() -> "50".equals(server.data.find("lxb_supports", "vhj_id", "4").getString("vhj_join_state")));
        assertEquals("50", server.data.find("lxb_supports", "vhj_id", "4").getString("vhj_join_state"));
    }

    /** Paying for a supported reward that is shipped leaves the support waiting for shipment. */
    @Test
    public void paidSupportOfAShippedRewardWaitsForShipment() throws Exception {
        MyProjectActivity mine = supportedTab();
        RecyclerView supports = LxbScreens.fragment(mine, MySupportProjectFragment.class).getView().findViewById(R.id.recycler_view);
        ShopScreens.waitFor(() -> supports.getAdapter().getItemCount() > 1);
        // Tapping the row itself, not its button, opens the support's detail screen.
        LxbScreens.row(supports, R.id.tv_query_Logistics, "取消订单").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SupportDetailActivity> detailScreen = Robolectric.buildActivity(SupportDetailActivity.class, open).setup();
        SupportDetailActivity detail = detailScreen.get();
        TextView status = detail.findViewById(R.id.tv_status);
        ShopScreens.waitFor(() -> "待付款".equals(status.getText().toString()));

        detail.findViewById(R.id.tv_confirm_receive).performClick();
        // Waits for either the detail screen or the application to record a started screen, the
        // two places LxbScreens.next reads.
        ShopScreens.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SelectPayTypeActivity cashier = LxbScreens.payFromBalance(detail);
        // Paying moves bill LXB900005 to state 1.
        assertEquals("1", server.data.find("bills", "sn", "LXB900005").getString("state"));
        Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(cashier).getNextStartedActivity()).setup()
                .get().findViewById(R.id.btn_go_shopping).performClick();

        // Cycling the detail screen through stop and resume makes it show the paid support's
        // status, now 待发货.
        detailScreen.pause().stop().restart().start().resume();
        Screens.settle(300);
        assertEquals("待发货", status.getText().toString());
    }

    /** The lxb tab's head opens my projects, turned to the projects supported. */
    private static MyProjectActivity supportedTab() throws Exception {
        // The lxb tab's head image opens my projects; pager page 1 holds the supported projects.
        MainActivity main = LxbScreens.openLxbTab();
        main.findViewById(R.id.image_head_view).performClick();
        MyProjectActivity mine = LxbScreens.next(main, MyProjectActivity.class);
        mine.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Screens.settle(800);
        return mine;
    }
}
