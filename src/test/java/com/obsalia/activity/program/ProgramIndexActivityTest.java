/*
 * Robolectric tests for the programme index reached from a push, together with the helpers the
 * other programme tests share: openFromPush, pageOf and row. openFromPush sends a push payload
 * through the splash screen, waits for the activity the splash starts, checks that it is
 * ProgramIndexActivity, and builds it. pageOf picks a tab fragment by its "type" argument, and row
 * scrolls a RecyclerView until a row's text matches. The tests check the title-bar link for two
 * accounts, a reminder booking recorded by the server, and that live programmes are on the live
 * tab.
 */
package com.obsalia.activity.program;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.SplashActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.program.ProgramIndexFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The programme push opens the programme list on its trailer tab; a trailer is booked. */
@RunWith(RobolectricTestRunner.class)
public class ProgramIndexActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees fresh reminder data.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Only logs out; each test logs in with the account it needs.
        Screens.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The push of type 310 through the splash screen, as the push receiver delivers it. */
    static ProgramIndexActivity openFromPush() throws InterruptedException {
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"310\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // When rl_top is visible, the test calls onExperience itself so the splash moves on, as a
        // user tapping through it would.
        View guideEnd = splash.findViewById(com.obberex.obsalia.R.id.rl_top);
        if (guideEnd.getVisibility() == View.VISIBLE) {
            splash.onExperience();
        }
        Intent next = null;
        // Polls up to 60 times at 200 ms, about 12 s, because the splash starts its next activity
        // only after its own delay and loading.
        for (int i = 0; i < 60 && next == null; i++) {
            Screens.settle(200);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(ProgramIndexActivity.class.getName(), next.getComponent().getClassName());
        ProgramIndexActivity index = Robolectric.buildActivity(ProgramIndexActivity.class, next).setup().get();
        Screens.settle(800);
        return index;
    }

    /**
     * Matches the fragment's "type" argument; the tests use "4" for the trailer tab and "1" for
     * the live tab. Throws an AssertionError naming the flag if no tab carries it.
     */
    static View pageOf(ProgramIndexActivity index, String flag) {
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgramIndexFragment && flag.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + flag);
    }

    /** The list row whose tv_title shows the text, scrolling the list to it. */
    static View row(View page, String text) throws InterruptedException {
        return row(page, R.id.tv_title, text);
    }

    /** The list row whose TextView textId shows the text, scrolling the list to it. */
    static View row(View page, int textId, String text) throws InterruptedException {
        // Starts from the top and checks only the rows currently laid out. It then scrolls half
        // the list height and checks again, for up to 20 steps. Math.max(1, ...) keeps the scroll
        // moving even when the height is 0; for example, a height of 0 gives a 1 px step instead
        // of none.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        Screens.settle(40);
        for (int scroll = 0; scroll < 20; scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView title = child.findViewById(textId);
                // contentEquals compares the text as a CharSequence, so styled text matches as
                // well as plain strings.
                if (title != null && text.contentEquals(title.getText())) {
                    return child;
                }
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            Screens.settle(40);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void pushOpensTrailersAndRemindMeIsKept() throws Exception {
        Screens.login("13900000000", "123456");
        ProgramIndexActivity index = openFromPush();
        TextView myProgram = index.findViewById(R.id.tv_right_title);
        assertEquals(View.VISIBLE, myProgram.getVisibility());
        assertEquals("我的节目", myProgram.getText().toString());

        View trailers = pageOf(index, "4");
        View trailer = row(trailers, "新米开镰：稻花香收割预告");
        assertEquals("四川省 成都市", ((TextView) trailer.findViewById(R.id.tv_location)).getText().toString());
        // The row is looked up again rather than reusing trailer, because scrolling may have
        // rebound the row views.
        Button remind = row(trailers, "新米开镰：稻花香收割预告").findViewById(R.id.btn_remind);
        assertEquals("提醒我", remind.getText().toString());
        remind.performClick();
        // Waits for the server to record the reminder before checking who booked it.
        ShopScreens.waitFor(() -> server.data.find("live_reminds", "live_id", "2") != null);
        assertEquals("2", server.data.find("live_reminds", "live_id", "2").getString("memberId"));
        // Looked up again after the booking, since the list may have refreshed its rows.
        remind = row(trailers, "新米开镰：稻花香收割预告").findViewById(R.id.btn_remind);
        assertFalse(remind.isEnabled());

        // 直播中的节目不在预告里，在"直播中"一页
        View live = pageOf(index, "1");
        // Switching the pager to the live tab lets its page lay out its rows before row searches
        // it.
        index.<android.support.v4.view.ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Screens.settle(600);
        assertNotNull(row(live, "果园直播：红富士采摘现场"));
    }

    @Test
    public void myProgramLinkOnlyForAuthorisedHosts() throws Exception {
        // This account is not the host's, so the programme index hides the "my programmes" link.
        Screens.login("13800000000", "123456");
        ProgramIndexActivity index = openFromPush();
        assertEquals(View.GONE, index.findViewById(R.id.tv_right_title).getVisibility());
    }
}
