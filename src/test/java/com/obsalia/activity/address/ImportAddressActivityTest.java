/*
 * Checks under Robolectric, with a fresh server and cleared data, that a member offered a shared
 * address group can import it. The test waits for management's import marker to show, opens the
 * import screen from the started intent and waits for the group list to fill. It selects the first
 * group, presses import once that enables it, and waits for the screen to finish. Then it reads
 * the server's address rows to find the copy made for member 2.
 */
package com.obsalia.activity.address;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group shared with this member's phone is offered, and importing it copies its shared addresses. */
@RunWith(RobolectricTestRunner.class)
public class ImportAddressActivityTest {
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
    public void importSharedGroup() throws Exception {
        Screens.login("13900000000", "123456");
        AddressManagementActivity management = Robolectric.buildActivity(AddressManagementActivity.class).setup().get();
        View hasImport = management.findViewById(R.id.has_import_view);
        // The marker becomes visible only after the server's answer arrives, so the loop polls up
        // to 100 × 50 ms.
        for (int i = 0; i < 100 && hasImport.getVisibility() != View.VISIBLE; i++) {
            Screens.settle(50);
        }
        management.findViewById(R.id.ll_import_address).performClick();
        Intent next = shadowOf(management).getNextStartedActivity();
        ImportAddressActivity importing = Robolectric.buildActivity(ImportAddressActivity.class, next).setup().get();
        RecyclerView groups = importing.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && groups.getAdapter().getItemCount() == 0; i++) {
            Screens.settle(50);
        }
        Screens.settle(200);
        View row = groups.findViewHolderForAdapterPosition(0).itemView;
        // The title joins the sharing member's label and the group name with four spaces between
        // them.
        assertEquals("城东采购部    供货商", ((TextView) row.findViewById(R.id.import_address_list_item_title)).getText().toString());
        View importButton = importing.findViewById(R.id.address_import_btn);
        row.findViewById(R.id.import_address_parent_layout).performClick();
        // Selecting the group row is what enables the import button, which is expected to start
        // out disabled.
        assertTrue(importButton.isEnabled());
        importButton.performClick();
        for (int i = 0; i < 100 && !importing.isFinishing(); i++) {
            Screens.settle(50);
        }
        JSONObject copied = null;
        // Takes the last row of member 2 in table order; if no row matches, copied stays null and
        // the next line throws.
        for (Object address : server.data.table("addresses")) {
            if ("2".equals(((JSONObject) address).getString("memberId"))) {
                copied = (JSONObject) address;
            }
        }
        assertEquals("刘洋", copied.getString("username"));
        assertEquals("13633330000", copied.getString("mobPhone"));
        assertEquals("1", copied.getString("isDefault"));
    }
}
