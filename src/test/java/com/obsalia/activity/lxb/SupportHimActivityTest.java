/*
 * Walks member 13300000000 through supporting the apple project. The flow picks a reward and a
 * quantity, chooses an address and pays from the balance, then checks the project page and the
 * server's stored rows. Other tests check that the quantity is capped at a reward's remaining
 * stock, whichever of the two is set first. Another checks that an ended project refuses support
 * with a message and opens no cashier. Each test gets its own server, started before it and
 * stopped after it.
 */
package com.obsalia.activity.lxb;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.pay.PaySuccessActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A member supports a project with two of a reward shipped to an address, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class SupportHimActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13300000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void supportTwoBoxesShippedAndPayFromTheBalance() throws Exception {
        // The controller is kept so the page can later be driven through a restart and show the
        // new totals.
        ActivityController<ProjectInfoActivity> projectScreen = LxbScreens.openProjectController("高山红富士认养计划");
        ProjectInfoActivity project = projectScreen.get();
        project.findViewById(R.id.btn_support).performClick();
        SupportHimActivity support = LxbScreens.next(project, SupportHimActivity.class);

        // 第二档回报（50元一箱，要寄送），两份
        ListView rewards = support.findViewById(R.id.nmr_list_view);
        // Row 1 is the second reward; ticking its checkbox selects it, and the address row must
        // then be visible.
        View boxes = rewards.getAdapter().getView(1, null, rewards);
        boxes.findViewById(R.id.cb_support_now).performClick();
        assertEquals(View.VISIBLE, support.findViewById(R.id.ll_address_needed).getVisibility());
        // One plus click raises the quantity to two, and the total must read ￥100.00.
        support.findViewById(R.id.img_plus).performClick();
        assertEquals("￥100.00", ((TextView) support.findViewById(R.id.tv_money)).getText().toString());

        support.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(support).getNextStartedActivity();
        // The address screen is built from the intent the support screen started; its row is
        // clicked and its result passed back by hand.
        AddressManagementActivity addresses = Robolectric.buildActivity(AddressManagementActivity.class, pick).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        // The address list fills after loading, so the adapter is polled until it has rows.
        ShopScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        LxbScreens.row(list, R.id.tv_consignee_address_management_listview_list_name, "陈城")
                .findViewById(R.id.rl_address_management_top_items).performClick();
        shadowOf(support).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        ((EditText) support.findViewById(R.id.et_comments)).setText("老家的苹果最甜");

        support.findViewById(R.id.btn_next).performClick();
        ShopScreens.waitFor(() -> shadowOf(support).peekNextStartedActivity() != null);
        SelectPayTypeActivity cashier = LxbScreens.payFromBalance(support);
        // The member's stored balance must read 200.00 after paying.
        assertEquals("200.00", server.data.find("members", "memberId", "90001").getString("money"));
        ActivityController<PaySuccessActivity> success = Robolectric.buildActivity(PaySuccessActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup();
        success.get().findViewById(R.id.btn_go_shopping).performClick();

        // 回到项目页：已筹和支持者都变了
        projectScreen.pause().stop().restart().start().resume();
        ShopScreens.waitFor(() -> "￥210.00".equals(((TextView) project.findViewById(R.id.tv_collected_amount)).getText().toString()));
        assertEquals("￥210.00", ((TextView) project.findViewById(R.id.tv_collected_amount)).getText().toString());
        JSONObject mine = server.data.find("lxb_supports", "vhj_support_feel", "老家的苹果最甜");
        // The stored support has join state "20", two units and the chosen address's id.
        assertEquals("20", mine.getString("vhj_join_state"));
        assertEquals(2, mine.getIntValue("vhj_support_number"));
        assertEquals("90001", mine.getString("vhj_address_id"));
        // Three supporters are now listed on the page.
        assertEquals(3, ((ListView) project.findViewById(R.id.lv_sponsors)).getAdapter().getCount());
    }

    /** The quantity stops at what is left of a reward: 100 boxes less the 3 taken. */
    @Test
    public void quantityStopsAtWhatIsLeft() throws Exception {
        ProjectInfoActivity project = LxbScreens.openProject("高山红富士认养计划");
        ((ListView) project.findViewById(R.id.lv_product)).performItemClick(null, 1, 1);
        SupportHimActivity support = LxbScreens.next(project, SupportHimActivity.class);
        EditText quantity = support.findViewById(R.id.et_product_spec_num);
        quantity.setText("200");
        // Typing 200 is cut to 97, the 100 boxes less the 3 taken, and the total becomes 97 × 50 =
        // ￥4850.00.
        assertEquals("97", quantity.getText().toString());
        assertEquals("￥4850.00", ((TextView) support.findViewById(R.id.tv_money)).getText().toString());
    }

    /** Picking a reward with less left lowers the quantity already typed to what is left. */
    @Test
    public void quantityFollowsTheRewardPicked() throws Exception {
        ProjectInfoActivity project = LxbScreens.openProject("高山红富士认养计划");
        project.findViewById(R.id.btn_support).performClick();
        SupportHimActivity support = LxbScreens.next(project, SupportHimActivity.class);
        EditText quantity = support.findViewById(R.id.et_product_spec_num);
        // The quantity is typed before any reward is picked; picking the second reward must then
        // lower it to 97.
        quantity.setText("200");
        ListView rewards = support.findViewById(R.id.nmr_list_view);
        rewards.getAdapter().getView(1, null, rewards).findViewById(R.id.cb_support_now).performClick();
        assertEquals("97", quantity.getText().toString());
        assertEquals("￥4850.00", ((TextView) support.findViewById(R.id.tv_money)).getText().toString());
    }

    /** A project past its end takes no more support: the server refuses and no cashier opens. */
    @Test
    public void endedProjectTakesNoSupport() throws Exception {
        // Changes the stored project row in place so that it ended one second ago.
        server.data.find("lxb_projects", "vh_id", "1").put("vh_end_time", System.currentTimeMillis() - 1000);
        ProjectInfoActivity project = LxbScreens.openProject("高山红富士认养计划");
        project.findViewById(R.id.btn_support).performClick();
        SupportHimActivity support = LxbScreens.next(project, SupportHimActivity.class);
        support.findViewById(R.id.btn_next).performClick();
        ShopScreens.waitFor(() -> "项目已结束或未通过审核".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("项目已结束或未通过审核", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No cashier was started, and the supports table still holds 5 rows.
        assertEquals(null, shadowOf(support).getNextStartedActivity());
        assertEquals(5, server.data.table("lxb_supports").size());
    }
}
