/*
 * Follows two hub paths. Grid position 3 opens the customers screen; from its fans tab the test
 * opens one fan's own fans. Grid position 4 opens the earnings list; from one income record it
 * opens the record's detail and then its parcel query, which launches LogisticsListActivity
 * carrying a serialized LogisticsListBean.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.logisitics.LogisticsListActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.RecyclerRows;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.activity.wallet.MyEarningActivity;
import com.obsalia.entity.LogisticsListBean;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.fragment.mycustom.MyFollowerFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hub's customers screen down to a fan's own fans, and one record of the store's income. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreStatisticsTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fansTabOpensTheFansOfAFan() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 3);
        StoreCustomerActivity customers = ShopScreens.next();
        TabLayout tabs = customers.findViewById(R.id.custom_tab_layout);
        // The tab label carries the count only after loading, so waiting for "(1)" serves as the
        // load signal.
        ShopScreens.waitFor(() -> "我的粉丝(1)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        assertEquals("我的粉丝(1)", String.valueOf(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        // The follower fragment is found by type after its tab is selected, and its RecyclerView
        // is taken from the fragment's view.
        RecyclerView fans = null;
        for (Fragment fragment : customers.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFollowerFragment) {
                fans = RecyclerRows.find(fragment.getView());
            }
        }
        // fans is reassigned inside the loop, so it is not effectively final; the lambda below
        // captures this copy instead.
        RecyclerView fanRows = fans;
        ShopScreens.waitFor(() -> fanRows.getAdapter().getItemCount() > 0);
        // member 5003 came in through the owner and brought in two members himself
        assertTrue(RecyclerRows.texts(fans), RecyclerRows.texts(fans).startsWith("桃园小钱 | 2 | "));
        RecyclerRows.click(fans, 0);

        OtherFollowerActivity others = ShopScreens.next();
        // The screen's "2人" agrees with the 2 shown on the fan's row one screen earlier.
        ShopScreens.waitFor(() -> StoreScreens.text(others.getWindow().getDecorView(), R.id.tv_direct_push).equals("2人"));
        assertEquals("TA的粉丝", StoreScreens.text(others.getWindow().getDecorView(), R.id.tv_center_title));
        assertEquals("2人", StoreScreens.text(others.getWindow().getDecorView(), R.id.tv_direct_push));
        String rows = RecyclerRows.texts(others.findViewById(R.id.recycler_view));
        // One row must start with a masked phone number, and another must carry that nickname with
        // 0, 0.00 and the date.
        assertTrue(rows, rows.startsWith("136****5005 | ") && rows.contains("小钱的表妹 | 0 | 0.00 | 2024-05-01"));
    }

    @Test
    public void incomeRecordShowsItsOrderAndParcel() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 4);
        MyEarningActivity earning = ShopScreens.next();
        // The earnings list sits inside the pull-refresh frame under android.R.id.list.
        ListView list = StoreScreens.tall((ListView) earning.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list));
        // Waits for more than two adapter entries before scanning them.
        ShopScreens.waitFor(() -> list.getAdapter().getCount() > 2);
        int row = -1;
        // Entries are matched by type and by tr_id 90101, since not every entry is an
        // NmrWalletInfo. Without a break, the last match wins, and row stays -1 if nothing
        // matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NmrWalletInfo
                    && "90101".equals(((NmrWalletInfo) list.getAdapter().getItem(i)).getTr_id())) {
                row = i;
            }
        }
        StoreScreens.clickRow(list, row);

        MyStoreEarningDetailActivity record = ShopScreens.next();
        View root = record.getWindow().getDecorView();
        // The buyer field stays empty until the record loads, so a non-empty buyer marks every
        // field below as filled.
        ShopScreens.waitFor(() -> !StoreScreens.text(root, R.id.tv_buy_user).isEmpty());
        assertEquals("销售收入", StoreScreens.text(root, R.id.tv_bill_type));
        assertEquals("12.50", StoreScreens.text(root, R.id.tv_bonus_amount));
        assertEquals("已到账", StoreScreens.text(root, R.id.tv_bill_status));
        assertEquals("桃园小钱", StoreScreens.text(root, R.id.tv_buy_user));
        assertEquals("已完成", StoreScreens.text(root, R.id.tv_order_state));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_query_logistics).getVisibility());
        root.findViewById(R.id.tv_query_logistics).performClick();
        // The click only records the intent here, so the test checks its target class and the
        // extra named "logistics" instead of a running activity.
        Intent parcels = ShopScreens.started();
        assertEquals(LogisticsListActivity.class.getName(), parcels.getComponent().getClassName());
        LogisticsListBean bean = (LogisticsListBean) parcels.getSerializableExtra("logistics");
        assertEquals("SF5501000001", bean.getData().get(0).getExpressNo());
    }
}
