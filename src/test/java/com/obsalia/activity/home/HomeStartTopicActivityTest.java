/*
 * Drives one full publishing round trip through the UI against a fake server started fresh for
 * each test. Member 1 joins a circle through the set dialog, then starts a topic from the "+"
 * popup. The gallery is answered with two generated pictures, and the publish screen is built from
 * the intent the main screen started. The topic is then typed, typed-by-category, sent and checked
 * in the server's `home_topics` table. After that the main screen is restarted to find the topic
 * first in the feed, open it and comment on it. The `controller` field holds the main screen so
 * `tearDown` can take it down. `loveHomeOfMember2` is a static entry point that other tests can
 * use to reach the same tab as member 2.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.Forms;
import com.obsalia.activity.Pictures;
import com.obsalia.dialogfragment.HomeCircleSetDialogFragment;
import com.obsalia.fragment.home.LoveHomeMainFragmentTest;
import com.obsalia.fragment.home.circle.HomeCircleFragment3;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic published with two pictures from the love-home tab, then read and commented. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTopicActivityTest {
    /**
     * Each test gets a new in-process server, and the tests read and edit its data tables directly
     * to set up and check state.
     */
    private ObsaliaServer server;
    /**
     * Stays null unless a test builds the main screen, so `tearDown` only walks the lifecycle down
     * when there is something to destroy.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        // Robolectric's granted permissions make the app's permission checks pass, so the camera
        // and gallery paths run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reports external storage as mounted, so code that checks the storage state before
        // writing picture files goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The lifecycle is walked down in device order, pause then stop then destroy. By this
            // point the test has restarted and resumed the main screen, so it is resumed again
            // when this runs.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Member 2, who owns the circle of 东城区 and set that hometown earlier, logged in on the main
     * screen's love-home tab.
     */
    public static ActivityController<MainActivity> loveHomeOfMember2(ObsaliaServer server) throws Exception {
        // The stored member row is edited before the login below, so every later read of member 2
        // sees province, city and area ids of 1.
        JSONObject wang = server.data.find("members", "memberId", 2);
        wang.put("memberProvinceid", 1);
        wang.put("memberCityid", 1);
        wang.put("memberAreaid", 1);
        Screens.login("13900000000", "123456");
        // `setup()` takes the activity through create, start and resume, so the returned
        // controller is resumed and the caller owns its teardown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records `startService` calls without running them, so the services the main
        // screen asked for are run here before the tab is used.
        Screens.runStartedServices();
        ((RadioButton) controller.get().findViewById(R.id.radio_love_home)).performClick();
        return controller;
    }

    /** Member 1, with no hometown yet, joins the circle of 天河区 through the set dialog, then publishes. */
    @Test
    public void publishWithTwoPicturesThenComment() throws Exception {
        // Member 1 logs in by phone and password, and the region data is loaded before the
        // hometown picker is used.
        Screens.login("13800000000", "123456");
        Forms.loadRegions();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.runStartedServices();
        MainActivity main = controller.get();
        ((RadioButton) main.findViewById(R.id.radio_love_home)).performClick();
        // Gives the love-home tab's asynchronous loading time to finish before the picker and set
        // dialog are used.
        Screens.settle(1500);
        // The picker is driven by list positions (1, 0, 0) rather than names, so reordering the
        // region data changes which circle is joined.
        LoveHomeMainFragmentTest.pickHometown(main, 1, 0, 0);
        // The set dialog is looked up by its fragment tag; confirming it joins the picked circle.
        setDialog(main).findViewById(R.id.btn_confirm_set).performClick();
        Screens.settle(1500);

        // "+" → 发话题 → 从相册选取, and the gallery answers with two pictures
        main.findViewById(R.id.iv_right).performClick();
        // The topic item of the "+" popup opens a second popup, which is read again from the
        // latest popup window.
        latestPopup().getContentView().findViewById(R.id.ll_pop_send_topic).performClick();
        ListView items = latestPopup().getContentView().findViewById(R.id.list_view);
        // Position 2 of that list is the gallery choice; the row is built from the adapter and
        // clicked directly.
        items.getAdapter().getView(2, null, items).performClick();
        // The gallery was started for a result, and its intent is kept so the answer can be routed
        // back to the same request.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // Two pictures in different colours give two distinct, non-empty files to upload.
        File first = Pictures.picture("topic_first", Color.RED);
        File second = Pictures.picture("topic_second", Color.BLUE);
        Intent answer = new Intent();
        // A multi-select gallery answer carries its pictures in `ClipData`, one item per picture;
        // `addItem` adds the second, so the clip holds two URIs.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(first));
        clip.addItem(new ClipData.Item(Uri.fromFile(second)));
        answer.setClipData(clip);
        // Delivers the two-picture answer as an `OK` result to the main screen's result handler,
        // which then starts the publish screen.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, answer);

        // The publish screen's intent is taken from the application-wide record, because the start
        // may come from a fragment rather than from `main` itself.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // As on a device, the main screen is stopped, its state saved, while the publish screen is open.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The publish screen is built from the real intent, so whatever extras the main screen
        // passed, such as the picked pictures, reach it unchanged.
        HomeStartTopicActivity publish = Robolectric.buildActivity(HomeStartTopicActivity.class, start).setup().get();
        Screens.settle(1500);
        publish.findViewById(R.id.tv_choose_type).performClick();
        ShadowActivity.IntentForResult chooseType = shadowOf(publish).getNextStartedActivityForResult();
        // The type chooser is built from its request intent. Checking `rb_2` sets its result, and
        // that result code and intent are then fed back to the publish screen by hand.
        HomeChooseTypeActivity types = Robolectric.buildActivity(HomeChooseTypeActivity.class, chooseType.intent).setup().get();
        ((RadioButton) types.findViewById(R.id.rb_2)).setChecked(true);
        shadowOf(publish).receiveResult(chooseType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) publish.findViewById(R.id.et_title)).setText("老家的柿子红了");
        ((EditText) publish.findViewById(R.id.et_content)).setText("霜降一过，满树的柿子就甜了");
        // Sending the topic first asks about relating a hometown product, which the next step
        // declines.
        publish.findViewById(R.id.tv_right_title).performClick();
        // The circle has hometown products: asked to relate one, the member declines.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Polls for up to 50 × 100 ms, or five seconds, because the picture uploads and the
        // publish request finish asynchronously before the screen closes.
        for (int i = 0; i < 50 && !publish.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue(publish.isFinishing());

        // The new topic is taken as the last row of the table, so this relies on the server
        // appending new topics.
        JSONObject topic = (JSONObject) server.data.table("home_topics").get(server.data.table("home_topics").size() - 1);
        assertEquals("老家的柿子红了", topic.getString("hct_title"));
        // The type picked as `rb_2` is expected to be stored as "11", and the circle joined
        // through the dialog as circle "2".
        assertEquals("11", topic.getString("hct_type"));
        assertEquals("2", topic.getString("hct_hc_id"));
        JSONArray images = topic.getJSONArray("imgList");
        assertEquals(2, images.size());
        // The second image name must resolve to a non-empty file under the server's upload
        // directory, which shows that the picture's bytes arrived and not only its name.
        File stored = new File(server.uploadDir, images.getString(1));
        assertTrue(stored.length() > 0);

        // Back on the feed, the new topic comes first; open it and comment.
        controller.restart().resume();
        // After restart and resume, the feed reloads; the wait lets its request answer before the
        // rows are read.
        Screens.settle(1500);
        RecyclerView feed = feedPage(main).findViewById(R.id.recycler_view);
        String rows = Rows.texts(feed);
        // The new title must appear before the seeded title "写给故乡的信" in the collected row texts;
        // all row texts form the failure message.
        assertTrue(rows, rows.contains("老家的柿子红了") && rows.indexOf("老家的柿子红了") < rows.indexOf("写给故乡的信"));
        feed.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The feed row opens the info screen for a result, passing the topic id as the `hct_id`
        // extra.
        assertEquals(topic.getString("hct_id"), open.intent.getStringExtra("hct_id"));
        HomeTopicInfoActivity info = Robolectric.buildActivity(HomeTopicInfoActivity.class, open.intent).setup().get();
        Screens.settle(1500);
        assertTrue(Screens.texts(info), Screens.texts(info).contains("霜降一过，满树的柿子就甜了"));
        ((EditText) info.findViewById(R.id.et_reply)).setText("看着就想吃");
        // Only an `ACTION_DOWN` touch is dispatched to the send button, not a click, so the
        // comment is sent on touch-down.
        info.findViewById(R.id.btn_send).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.settle(1500);
        // The comment count on the info screen goes from none to "1", and the stored comment names
        // member 1 as its author.
        assertEquals("1", ((TextView) info.findViewById(R.id.tv_comments_amount)).getText().toString());
        assertTrue(Screens.texts(info), Screens.texts(info).contains("看着就想吃"));
        JSONObject comment = server.data.find("home_topic_comments", "hctc_hct_id", topic.getString("hct_id"));
        assertEquals("1", comment.getString("hctc_member_id"));
    }

    /**
     * Looks up the set dialog by its tag and returns its view; it fails with a
     * `NullPointerException` if the dialog is not showing.
     */
    private static android.view.View setDialog(MainActivity main) {
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(HomeCircleSetDialogFragment.TAG)).getView();
    }

    /**
     * Reads the latest popup window Robolectric saw across the whole application, so it is
     * whichever popup was shown most recently.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static android.view.View feedPage(MainActivity main) {
        return firstPage(main.getSupportFragmentManager()).getView();
    }

    /**
     * Searches depth-first through the fragments and, for added fragments only, through their
     * child managers. It returns the first `HomeCircleFragment3` it finds, or null if none is
     * found.
     */
    private static Fragment firstPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof HomeCircleFragment3) {
                return fragment;
            }
            Fragment page = fragment.isAdded() ? firstPage(fragment.getChildFragmentManager()) : null;
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
