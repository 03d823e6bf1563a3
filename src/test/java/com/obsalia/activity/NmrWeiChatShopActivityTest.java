/*
 * Opens NmrWeiChatShopActivity with a button label and a blank URL, taps its commit button and
 * waits until a next activity has been started. The logged-in member decides where that leads. The
 * certified owner 13900000000 is sent to MyStoreManageActivity with type FOR_MINE_HAS_STORE.
 * Member 13800000000 lands on DistributionBufferZoneActivity, whose verify button then leads to
 * InviteFriendsActivity.
 */
package com.obsalia.activity;

import android.content.Intent;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.invite.InviteFriendsActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Open a shop": a certified owner goes to the store; a member short of invitations is asked to invite. */
@RunWith(RobolectricTestRunner.class)
public class NmrWeiChatShopActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static NmrWeiChatShopActivity openShopPage() throws InterruptedException {
        NmrWeiChatShopActivity page = Robolectric.buildActivity(NmrWeiChatShopActivity.class, new Intent()
                .putExtra("btn_name", "我要开店").putExtra("url", "about:blank")).setup().get();
        // Gives the page a fixed 300 ms to settle before the commit tap.
        Screens.settle(300);
        page.findViewById(R.id.btn_commit).performClick();
        // Peeking waits without consuming the intent, so the caller's getNextStartedActivity still
        // finds it.
        ShopScreens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return page;
    }

    @Test
    public void certifiedOwnerGoesToTheStore() throws Exception {
        Screens.login("13900000000", "123456");
        NmrWeiChatShopActivity page = openShopPage();
        // The certified owner skips the buffer screen and is started straight into store
        // management.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MyStoreManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MyStoreManageActivity.FOR_MINE_HAS_STORE, next.getIntExtra("type", 0));
    }

    @Test
    public void memberShortOfInvitationsIsAskedToInvite() throws Exception {
        Screens.login("13800000000", "123456");
        NmrWeiChatShopActivity page = openShopPage();
        // The buffer screen is built from the intent the shop page started.
        DistributionBufferZoneActivity zone = Robolectric.buildActivity(DistributionBufferZoneActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // 邀请了 1 人，还差 2 人
        assertTrue(Screens.texts(zone), Screens.texts(zone).contains("1"));
        // The buffer screen's verify button must start the invitation screen.
        zone.findViewById(R.id.btn_go_verified).performClick();
        ShopScreens.waitFor(() -> shadowOf(zone).peekNextStartedActivity() != null);
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
    }
}
