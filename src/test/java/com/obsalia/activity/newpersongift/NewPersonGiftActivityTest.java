/*
 * Checks that opening the new-person gift page as a new member (id 3) gives that member's coupons
 * on the server. The button then reads as "see coupons" and opens the member's coupon list.
 */
package com.obsalia.activity.newpersongift;

import android.widget.Button;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.MyCouponsActivity;
import com.obsalia.activity.R;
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

/** A new member takes the new-person coupons once, then goes to see them. */
@RunWith(RobolectricTestRunner.class)
public class NewPersonGiftActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13700000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void takingTheGiftGivesTheNewPersonCoupons() throws Exception {
        NewPersonGiftActivity gift = Robolectric.buildActivity(NewPersonGiftActivity.class).setup().get();
        Screens.settle(800);
        // Merely opening the page has already given member 3 exactly two coupons, without the
        // button being pressed.
        assertEquals(2, server.data.table("member_coupons").stream()
                .filter(row -> "3".equals(((com.alibaba.fastjson.JSONObject) row).getString("memberId"))).count());
        Button get = gift.findViewById(R.id.btn_get);
        // Since the coupons are already taken, the button shows the see-coupons text, and clicking
        // it starts MyCouponsActivity.
        assertEquals(gift.getString(R.string.see_gift_coupon), get.getText().toString());
        assertTrue(Screens.texts(gift), Screens.texts(gift).contains("新人满99减15"));

        get.performClick();
        assertEquals(MyCouponsActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
    }
}
