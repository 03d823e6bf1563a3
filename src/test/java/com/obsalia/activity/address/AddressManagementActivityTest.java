/*
 * Runs one end-to-end address flow under Robolectric against a fresh local server, with cleared
 * app data and the region list loaded before the form's region picker is used. The flow adds a
 * second address, then moves the management activity through a full pause-to-resume cycle so the
 * list reloads. It searches for the new address, marks it as default and checks the server rows.
 * Last, it deletes the old address through the confirm dialog. Row counts are awaited by polling
 * the adapter, and rows are read by binding a fresh view holder.
 */
package com.obsalia.activity.address;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.Forms;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Add an address, find it by search, make it the default and delete the old one. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagementActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addSearchDefaultDelete() throws Exception {
        Screens.login("13800000000", "123456");
        Forms.loadRegions();
        ActivityController<AddressManagementActivity> controller = Robolectric.buildActivity(AddressManagementActivity.class).setup();
        AddressManagementActivity management = controller.get();
        RecyclerView list = management.findViewById(R.id.recycler_view);
        // The member starts with exactly one address, and waitForRows fails the test if the count
        // differs after polling.
        waitForRows(list, 1);

        management.findViewById(R.id.ll_new_address).performClick();
        Intent next = shadowOf(management).getNextStartedActivity();
        AddressNewActivity add = Robolectric.buildActivity(AddressNewActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_consignee_username)).setText("王芳");
        ((EditText) add.findViewById(R.id.et_phone_number)).setText("13611112222");
        add.findViewById(R.id.rl_choose_staying).performClick();
        Forms.pickRegion(add, 0, 0, 3);
        ((EditText) add.findViewById(R.id.et_specific_address)).setText("中关村大街1号");
        add.findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 100 && !add.isFinishing(); i++) {
            Screens.settle(50);
        }
        // Pausing, stopping, restarting and resuming stands in for returning from the add screen,
        // which is what makes the list reload to two rows.
        controller.pause().stop().restart().start().resume();
        waitForRows(list, 2);

        ((EditText) management.findViewById(R.id.et_search)).setText("王芳");
        management.findViewById(R.id.btn_confirm).performClick();
        waitForRows(list, 1);
        // After the search, only the new address is listed, so row 0 is that address and its
        // checkbox asks for it to become the default.
        row(list, 0).findViewById(R.id.cb_consignee_address_management_listview_item).performClick();
        // Holds the server's own row objects, so the poll below sees the change only if the server
        // updates those rows in place. Index 1 is the new address because rows follow table order.
        List<JSONObject> mine = addresses();
        for (int i = 0; i < 100 && !"1".equals(mine.get(1).getString("isDefault")); i++) {
            Screens.settle(50);
        }
        // The stored address joins the picked region names and the typed street into one string.
        assertEquals("北京北京市海淀区中关村大街1号", mine.get(1).getString("address"));
        assertEquals("0", mine.get(0).getString("isDefault"));

        controller.pause().stop().restart().start().resume();
        waitForRows(list, 2);
        // After the reload, row 1 must be the old address with id 1, as the lookup after deletion
        // checks.
        row(list, 1).findViewById(R.id.tv_delete_consignee_address_management_listview_item).performClick();
        // Gives the delete click time to show the confirm dialog that the fragment manager lookup
        // below expects.
        Screens.settle(40);
        DialogFragment confirm = (DialogFragment) management.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment3");
        confirm.getView().findViewById(R.id.positiveButton).performClick();
        waitForRows(list, 1);
        assertNull(server.data.find("addresses", "addressId", "1"));
        assertEquals(1, addresses().size());
    }

    /**
     * Collects member 1's rows in table order, so the oldest address comes first.
     */
    private List<JSONObject> addresses() {
        List<JSONObject> mine = new java.util.ArrayList<>();
        for (Object row : server.data.table("addresses")) {
            if ("1".equals(((JSONObject) row).getString("memberId"))) {
                mine.add((JSONObject) row);
            }
        }
        return mine;
    }

    /**
     * Polls up to 100 × 50 ms for the exact count, then asserts it so that a timeout fails with
     * both numbers.
     */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != rows; i++) {
            Screens.settle(50);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** The row the list shows at that place, bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder works even when the row is not laid out on screen, and it
        // attaches the click listeners the adapter sets when it binds.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
