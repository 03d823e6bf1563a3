/*
 * Drives the main screen's love-home tab against a local server. It sets a hometown through the
 * set dialog and the region picker, then joins or creates that hometown's circle, and it likes
 * topics and switches tabs in the feed. loveHomeTab builds the main screen, runs the services it
 * started and switches to the tab, keeping the controller so that tearDown can take the screen
 * down. Results are checked in the server's tables: the member's area, circle membership at level
 * 10, the new circle's row and upload, and topic likes.
 */
package com.obsalia.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.Forms;
import com.obsalia.activity.Pictures;
import com.obsalia.activity.home.HomeCircleCreateActivity;
import com.obsalia.activity.home.Rows;
import com.obsalia.dialogfragment.HomeCircleSetDialogFragment;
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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The love-home tab sets the hometown, joins its circle and browses and likes the topic feed. */
@RunWith(RobolectricTestRunner.class)
public class LoveHomeMainFragmentTest {
    private ObsaliaServer server;
    /**
     * Null when a test fails before loveHomeTab has run, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The screen is taken down before the server stops.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity loveHomeTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Services the main screen started during setup are run here by hand before 1000 ms are
        // let pass.
        Screens.runStartedServices();
        Screens.settle(1000);
        MainActivity main = controller.get();
        ((RadioButton) main.findViewById(R.id.radio_love_home)).performClick();
        Screens.settle(1500);
        return main;
    }

    /** The set dialog of state 1 → the region picker → "yes" to the hometown hint. */
    public static void pickHometown(MainActivity main, int province, int city, int county) throws Exception {
        // Expects the set dialog to be added already. Its confirm button opens the region picker,
        // and the positive button of the hint dialog that follows accepts the choice. The three
        // arguments are positions in the province, city and county lists.
        FragmentManager fragments = main.getSupportFragmentManager();
        DialogFragment set = (DialogFragment) fragments.findFragmentByTag(HomeCircleSetDialogFragment.TAG);
        set.getView().findViewById(R.id.btn_confirm_set).performClick();
        Forms.pickRegion(main, province, city, county);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(1500);
    }

    private boolean inCircle(String circleId, String memberId) {
        // A member counts as in the circle only with hcm_circle_level 10; a row at any other level
        // returns false.
        for (Object row : server.data.table("home_circle_members")) {
            JSONObject circleMember = (JSONObject) row;
            if (circleId.equals(circleMember.getString("hcm_hc_id")) && memberId.equals(circleMember.getString("memberId"))
                    && "10".equals(circleMember.getString("hcm_circle_level"))) {
                return true;
            }
        }
        return false;
    }

    /** No hometown yet: pick 北京 北京市 东城区, where a circle exists, and join it. */
    @Test
    public void setHometownThenJoinItsCircle() throws Exception {
        Screens.login("13800000000", "123456");
        Forms.loadRegions();
        MainActivity main = loveHomeTab();
        // Exactly one set dialog has been added before the hometown is picked.
        assertEquals(1, setDialogs(main));
        pickHometown(main, 0, 0, 0);
        // Positions 0, 0, 0 (北京 北京市 东城区) store memberAreaid 1 on member 1.
        assertEquals(1, server.data.find("members", "memberId", 1).getIntValue("memberAreaid"));

        DialogFragment set = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(HomeCircleSetDialogFragment.TAG);
        // With a circle in that area, the same dialog now shows the address, and its confirm joins
        // circle 1 instead of opening the create screen.
        assertTrue(set.getView().findViewById(R.id.tv_address).isShown());
        set.getView().findViewById(R.id.btn_confirm_set).performClick();
        Screens.settle(1500);
        assertTrue(inCircle("1", "1"));
        // A count of zero shows the set dialog was removed, not just hidden, after joining.
        assertEquals(0, setDialogs(main));
    }

    /** The set dialogs added to the main screen (one at most may be shown). */
    private static int setDialogs(MainActivity main) {
        // Dialogs are counted by tag among all fragments added to the main screen.
        int count = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            count += HomeCircleSetDialogFragment.TAG.equals(fragment.getTag()) ? 1 : 0;
        }
        return count;
    }

    /** A hometown without a circle (广州 越秀区): create it with a name, a head picture and a description. */
    @Test
    public void setHometownThenCreateItsCircle() throws Exception {
        Screens.login("13800000000", "123456");
        Forms.loadRegions();
        MainActivity main = loveHomeTab();
        // Positions 1, 0, 1 pick 广州 越秀区, which has no circle, so confirming opens
        // HomeCircleCreateActivity.
        pickHometown(main, 1, 0, 1);
        DialogFragment set = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(HomeCircleSetDialogFragment.TAG);
        set.getView().findViewById(R.id.btn_confirm_set).performClick();
        HomeCircleCreateActivity create = Robolectric.buildActivity(HomeCircleCreateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // The create screen goes step by step: this button starts it, and tv_right_title moves on
        // after the name and after the head upload. The final tv_right_title press submits the
        // description with the agreement ticked.
        create.findViewById(R.id.btn_create_home_circle).performClick();
        Screens.settle(100);
        ((EditText) create.findViewById(R.id.et_circle_name)).setText("越秀老街坊");
        create.findViewById(R.id.tv_right_title).performClick();
        Screens.settle(100);
        create.findViewById(R.id.image_head_view).performClick();
        // The head picture choices come in a popup list; the storage permissions and a mounted
        // card are set before item 1 is chosen, which starts the gallery for a result.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        choices.getAdapter().getView(1, null, choices).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(create).getNextStartedActivityForResult();
        // The gallery result hands back a generated picture file, which the upload button then
        // sends to the server.
        shadowOf(create).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Pictures.picture("circle_head", Color.YELLOW))));
        create.findViewById(R.id.btn_upload_head_icon).performClick();
        Screens.settle(1500);
        create.findViewById(R.id.tv_right_title).performClick();
        Screens.settle(100);
        ((EditText) create.findViewById(R.id.et_circle_intro)).setText("越秀区老乡的家乡圈");
        ((CheckBox) create.findViewById(R.id.cb_agreement)).setChecked(true);
        create.findViewById(R.id.tv_right_title).performClick();
        Screens.settle(1500);

        // The submit starts the new circle's page with circleId, which finds the created row.
        // hc_area_id 6 matches the region picked by positions 1, 0, 1.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JSONObject circle = server.data.find("home_circles", "hc_id", page.getStringExtra("circleId"));
        assertEquals("越秀老街坊", circle.getString("hc_name"));
        assertEquals("6", circle.getString("hc_area_id"));
        assertEquals("1", circle.getString("hc_creator_member_id"));
        // The head picture must be in the server's upload folder with some content, and the
        // creator must be in the new circle at level 10.
        assertTrue(new File(server.uploadDir, circle.getString("hc_head_img")).length() > 0);
        assertTrue(inCircle(circle.getString("hc_id"), "1"));
    }

    /** The feed lists every topic, the food tab only food topics; a like is kept by the server. */
    @Test
    public void feedTabsAndLike() throws Exception {
        Screens.login("13700000000", "123456");
        MainActivity main = loveHomeTab();
        // Page 0 of the feed pages is the all-topics feed.
        RecyclerView list = feedPage(main, 0).findViewById(R.id.recycler_view);
        // the four topics and the footer
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(main), Screens.texts(main).contains("写给故乡的信"));

        // Only ACTION_DOWN is sent to the first row's like box; the server must then hold a like
        // for topic 4 by member 3, and the box's text must read 1.
        CheckBox like = Rows.find(list.getChildAt(0), CheckBox.class);
        like.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.settle(1500);
        assertNotNull(likeOf("4", "3"));
        assertEquals("1", like.getText().toString());

        ViewPager pager = main.findViewById(R.id.pager);
        // Page 2 is the food tab: one food topic plus the footer makes 2 items.
        pager.setCurrentItem(2);
        Screens.settle(1500);
        RecyclerView food = feedPage(main, 2).findViewById(R.id.recycler_view);
        assertEquals(2, food.getAdapter().getItemCount());
        assertTrue(Screens.texts(main), Screens.texts(main).contains("家乡的苹果熟了"));
    }

    private JSONObject likeOf(String topicId, String memberId) {
        for (Object row : server.data.table("home_topic_likes")) {
            JSONObject like = (JSONObject) row;
            if (topicId.equals(like.getString("hct_id")) && memberId.equals(like.getString("memberId"))) {
                return like;
            }
        }
        return null;
    }

    /**
     * Pages are collected afresh on each call, so the index counts the feed pages attached at that
     * moment; an index past them throws.
     */
    private static View feedPage(MainActivity main, int index) {
        List<Fragment> pages = new ArrayList<>();
        collectPages(main.getSupportFragmentManager(), pages);
        return pages.get(index).getView();
    }

    private static void collectPages(FragmentManager manager, List<Fragment> pages) {
        for (Fragment fragment : manager.getFragments()) {
            // A feed page is added without its children being searched; other fragments are
            // searched further only while added.
            if (fragment instanceof HomeCircleFragment3) {
                pages.add(fragment);
            } else if (fragment.isAdded()) {
                collectPages(fragment.getChildFragmentManager(), pages);
            }
        }
    }
}
