/*
 * Robolectric tests for the host's "my programmes" screen, run against a local test server that
 * each test starts and then logs into as the host. openMyProgramsController reaches the screen as
 * a user would: it opens the programme index from a push extra, clicks the title-bar link, and
 * builds the activity from the intent the index recorded. page and status then read the pager's
 * fragments and a row's status text. The tests check the review-state labels, that Start becomes
 * enabled only after the countdown, the trailer and replay labels on the second page, and deleting
 * a trailer, which is verified in the server's data.
 */
package com.obsalia.activity.program;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.program.MyProgramFragment;
import com.obsalia.fragment.program.ProgramMenuFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's programme list with review states, the minute countdown to Start, own videos. */
@RunWith(RobolectricTestRunner.class)
public class MyProgramActivityTest {
    /**
     * Each test gets its own server, started in setUp and stopped in tearDown, so the seeded
     * programmes start fresh every time.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        // Logging out first clears any session left by an earlier test, so the login that follows
        // always sets up the host account whose programmes the assertions name.
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        // Stopping the server frees it for the next test's startServer.
        server.stop();
    }

    /** The programme list as the push opens it, then its "my programmes" link. */
    static MyProgramActivity openMyPrograms() throws InterruptedException {
        return openMyProgramsController().get();
    }

    /**
     * Returns the controller rather than the activity, so callers can drive the lifecycle later;
     * NewProgramActivityTest uses this to make the list load again.
     */
    static ActivityController<MyProgramActivity> openMyProgramsController() throws InterruptedException {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ProgramIndexActivity.class);
        push.putExtra("type_j_push", 2);
        ProgramIndexActivity index = Robolectric.buildActivity(ProgramIndexActivity.class, push).setup().get();
        // Gives the index time to finish its load before the link is clicked.
        Screens.settle(600);
        index.findViewById(R.id.tv_right_title).performClick();
        // Robolectric records started intents instead of launching them, so the screen is built
        // from the intent the click recorded. getNextStartedActivity consumes that intent.
        ActivityController<MyProgramActivity> mine = Robolectric.buildActivity(MyProgramActivity.class,
                shadowOf(index).getNextStartedActivity()).setup();
        Screens.settle(800);
        return mine;
    }

    /**
     * Returns the view of the first attached fragment of the given class. If there is none it
     * throws an AssertionError naming the class, so the test fails with a readable message rather
     * than a NullPointerException on a null view.
     */
    static View page(MyProgramActivity mine, Class<? extends Fragment> type) {
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Reads tv_check_status from a row found with ProgramIndexActivityTest.row.
     */
    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_check_status)).getText().toString();
    }

    /**
     * The start time is set 690 s ahead, that is 10 min plus 90 s. The Start button stays disabled
     * after two idled minutes and is enabled after the third, so the test pins the per-minute tick
     * rather than an exact second.
     */
    @Test
    public void scheduleShowsReviewStatesAndStartOpensAfterTheCountdown() throws Exception {
        // 节目2在开播前10分钟才能开始，现在还差一分半钟
        server.data.find("live_programs", "lvl_id", "2").put("lvl_live_start_time",
                System.currentTimeMillis() + 10 * 60 * 1000L + 90 * 1000L);
        MyProgramActivity mine = openMyPrograms();
        View menu = page(mine, ProgramMenuFragment.class);

        // The titles are programmes in the server's seeded data, and each one covers a different
        // review state.
        assertEquals("直播中", status(ProgramIndexActivityTest.row(menu, "果园直播：红富士采摘现场")));
        assertEquals("处理中", status(ProgramIndexActivityTest.row(menu, "菜籽油古法压榨")));
        // For a programme still under review, the Start button is hidden, not just disabled.
        assertEquals(View.GONE, ProgramIndexActivityTest.row(menu, "菜籽油古法压榨").findViewById(R.id.btn_program_now).getVisibility());
        assertEquals("未通过", status(ProgramIndexActivityTest.row(menu, "全麦面粉磨制")));
        assertEquals("节目已结束", status(ProgramIndexActivityTest.row(menu, "脐橙园春季修枝")));
        assertTrue(ProgramIndexActivityTest.row(menu, "山核桃炒制直播").findViewById(R.id.btn_program_now).isEnabled());
        View soon = ProgramIndexActivityTest.row(menu, "新米开镰：稻花香收割预告");
        assertEquals("审核通过", status(soon));
        assertFalse(soon.findViewById(R.id.btn_program_now).isEnabled());

        // 每分钟倒数一次，三分钟后可以开始
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The row is looked up again after idling rather than reusing soon, because the list may
        // have rebound its rows.
        assertFalse(ProgramIndexActivityTest.row(menu, "新米开镰：稻花香收割预告").findViewById(R.id.btn_program_now).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The short settle lets work posted by the final tick run before the button is checked.
        Screens.settle(100);
        assertTrue(ProgramIndexActivityTest.row(menu, "新米开镰：稻花香收割预告").findViewById(R.id.btn_program_now).isEnabled());

        // 我的节目：预告和回放
        mine.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        // Waits for the second page to load its list before its fragment view is searched.
        Screens.settle(800);
        View videos = page(mine, MyProgramFragment.class);
        assertEquals("回放", ((TextView) ProgramIndexActivityTest.row(videos, "脐橙园春季修枝").findViewById(R.id.tv_type)).getText().toString());
        assertEquals("预告", ((TextView) ProgramIndexActivityTest.row(videos, "山核桃炒制直播").findViewById(R.id.tv_type)).getText().toString());
    }

    /** The host opens one of his trailers from "my programmes" and deletes it. */
    @Test
    public void hostDeletesHisOwnTrailer() throws Exception {
        MyProgramActivity mine = openMyPrograms();
        mine.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Screens.settle(800);
        // Tapping the trailer row records the intent for the trailer screen, and the screen is
        // built from it.
        ProgramIndexActivityTest.row(page(mine, MyProgramFragment.class), "新米开镰：稻花香收割预告").performClick();
        ProgramInfoPortActivity trailer = Robolectric.buildActivity(ProgramInfoPortActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        Screens.settle(1000);
        View delete = trailer.findViewById(R.id.ib_right_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete option in the popup is found by its view tag "1". The dialog's negativeButton
        // is the one that goes on with the deletion, as the server check below shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("1").performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Polls until the screen finishes, so the server call has completed before the data is
        // read.
        ShopScreens.waitFor(trailer::isFinishing);
        // The row is marked deleted with "1" rather than removed, which is why find still returns
        // it.
        assertEquals("1", server.data.find("live_programs", "lvl_id", "2").getString("lvl_live_is_del"));
        assertTrue(trailer.isFinishing());
    }
}
