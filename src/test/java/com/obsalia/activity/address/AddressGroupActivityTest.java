/*
 * Exercises the address group screens under Robolectric, with a fresh local server and cleared app
 * data for each test. openGroups enters from address management's group entry and rebuilds the
 * groups activity from the intent that entry starts. openGroup then clicks the row whose text
 * includes the given label and expects the edit fragment to open. The tests create a group from
 * two picked contacts and check the stored row and the list. They also empty a stored group so
 * that its share switch can be turned off, and toggle select-all in a shared group. Waits poll for
 * the fragment in the frame layout because the fragments load asynchronously.
 */
package com.obsalia.activity.address;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.address.AddressNewGroupFragment1;
import com.obsalia.fragment.address.AddressNewGroupFragment2;
import com.obsalia.fragment.address.MyGroupAddressFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new address group of two picked addresses is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class AddressGroupActivityTest {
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
    public void newGroupOfTwoAddresses() throws Exception {
        // The saved group is looked up below under memberId "3", so this login must map to that
        // member in the server data.
        Screens.login("13700000000", "123456");
        AddressGroupActivity groups = openGroups();
        NmrTitleBar2 titleBar = groups.findViewById(R.id.nmr_title_bar_address_group);
        groups.findViewById(R.id.btn_new_address_group).performClick();
        Screens.settle(100);
        ((EditText) groups.findViewById(R.id.et_group_name)).setText("家人");
        groups.findViewById(R.id.tv_add_group).performClick();
        // Waits for the second new-group fragment to replace the first in the frame layout before
        // reading the contact list.
        for (int i = 0; i < 100 && !(groups.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AddressNewGroupFragment2); i++) {
            Screens.settle(50);
        }
        Screens.settle(200);
        RecyclerView contacts = groups.findViewById(R.id.recycler_view);
        // rows: "W" header, 王芳, "Z" header, 赵强
        assertEquals(4, contacts.getAdapter().getItemCount());
        // Positions 1 and 3 are the two contacts; positions 0 and 2 are the letter headers, so
        // checking them would pick nobody.
        for (int position : new int[]{1, 3}) {
            ((CheckBox) contacts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox_address_member)).setChecked(true);
        }
        // The right title action is pressed twice with a pause between, and only after the second
        // press does the wait below expect the my-groups fragment.
        titleBar.getTextViewRight().performClick();
        Screens.settle(200);
        titleBar.getTextViewRight().performClick();
        for (int i = 0; i < 100 && !(groups.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof MyGroupAddressFragment); i++) {
            Screens.settle(50);
        }
        JSONObject group = server.data.find("address_groups", "memberId", "3");
        assertEquals("家人", group.getString("mgGroupName"));
        JSONArray ids = group.getJSONArray("addressIds");
        // JSONArray.contains compares with equals, so the ids must be stored as integers; strings
        // such as "7101" would not match.
        assertTrue(ids.contains(7101) && ids.contains(7102));
        Screens.settle(300);
        assertTrue(Screens.texts(groups).contains("家人"));
    }

    /** A group whose addresses were all deleted still opens for editing, and its share switch turns off. */
    @Test
    public void shareSwitchOfAGroupWithNoAddressesLeft() throws Exception {
        Screens.login("13500000000", "123456");
        // Edits the server's stored row directly, emptying both its address list and its share
        // list, so the group is listed with a count of zero.
        JSONObject stored = server.data.find("address_groups", "mgGroupId", "7201");
        stored.put("addressIds", new JSONArray());
        stored.put("shareAddrIds", new JSONArray());
        AddressGroupActivity groups = openGroup("供货商（0）");
        View share = groups.findViewById(R.id.rl_bottom_share_parent_layout);
        assertEquals(View.VISIBLE, share.getVisibility());

        // Sends a single ACTION_UP at (0,0) straight to the switch rather than calling
        // performClick, and the test relies on that event alone to flip the switch off.
        groups.findViewById(R.id.switch_view_share).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.settle(100);
        assertEquals(View.GONE, share.getVisibility());
    }

    /** In a shared group, select-all picks everyone and turns into cancel, which clears them again. */
    @Test
    public void selectAllThenCancelInASharedGroup() throws Exception {
        Screens.login("13500000000", "123456");
        AddressGroupActivity groups = openGroup("供货商（2）");
        TextView all = groups.findViewById(R.id.tv_share_all);
        TextView count = groups.findViewById(R.id.tv_share_count_title);
        // At the start one of the group's two addresses is already shared, so select-all reads
        // "全选" and the count is 1.
        assertEquals("全选 已选1人共享", all.getText() + " " + count.getText());
        all.performClick();
        assertEquals("取消 已选2人共享", all.getText() + " " + count.getText());
        all.performClick();
        assertEquals("全选 已选0人共享", all.getText() + " " + count.getText());
    }

    /** The groups screen, then the group row showing that text opened for editing. */
    private static AddressGroupActivity openGroup(String row) throws Exception {
        // The row text arrives after a server call, so the loop polls up to 100 × 50 ms until it
        // appears in the frame layout.
        AddressGroupActivity groups = openGroups();
        for (int i = 0; i < 100 && !ShopScreens.has(groups.findViewById(R.id.frame_layout), row); i++) {
            Screens.settle(50);
        }
        View shown = ShopScreens.text(groups.findViewById(R.id.frame_layout), row);
        // Climbs from the matching text view to the direct child of the RecyclerView, which is the
        // row view that holds the click listener.
        while (!(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        Screens.settle(300);
        assertTrue(groups.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AddressNewGroupFragment1);
        return groups;
    }

    /** Address management's group entry opens the groups screen. */
    private static AddressGroupActivity openGroups() throws Exception {
        // Starts from address management because the groups screen takes the intent that the group
        // entry builds.
        AddressManagementActivity management = Robolectric.buildActivity(AddressManagementActivity.class).setup().get();
        management.findViewById(R.id.ll_group).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Screens.settle(50);
            next = shadowOf(management).getNextStartedActivity();
        }
        // If no activity started within the polls, next is null and the groups activity is built
        // without that intent.
        return Robolectric.buildActivity(AddressGroupActivity.class, next).setup().get();
    }
}
