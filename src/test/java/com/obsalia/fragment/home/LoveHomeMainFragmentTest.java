package com.obsalia.fragment.home;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.Forms;
import com.obsalia.dialogfragment.HomeCircleSetDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.fragment.home.circle.HomeCircleFragment3;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** C1, C2: the love-home tab sets the hometown, joins its circle and browses and likes the topic feed. */
@RunWith(RobolectricTestRunner.class)
public class LoveHomeMainFragmentTest {
    private ObsaliaServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity loveHomeTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.runStartedServices();
        Screens.settle(1000);
        MainActivity main = controller.get();
        ((RadioButton) main.findViewById(R.id.radio_love_home)).performClick();
        Screens.settle(1500);
        return main;
    }

    /** C2: no hometown yet: pick 北京 北京市 东城区, where a circle exists, and join it. */
    @Test
    public void setHometownThenJoinItsCircle() throws Exception {
        Screens.login("13800000000", "123456");
        Forms.loadRegions();
        MainActivity main = loveHomeTab();
        FragmentManager fragments = main.getSupportFragmentManager();
        DialogFragment set = (DialogFragment) fragments.findFragmentByTag(HomeCircleSetDialogFragment.TAG);
        set.getView().findViewById(R.id.btn_confirm_set).performClick();
        Screens.settle(300);

        DialogFragment picker = (DialogFragment) fragments.findFragmentByTag(NewAddressSelectStayingDialogFragment.TAG);
        for (int level = 0; level < 3; level++) {
            ListView list = picker.getView().findViewById(R.id.lv_new_address_dialog);
            list.performItemClick(null, 0, 0);
            Screens.settle(100);
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        Screens.settle(1500);
        JSONObject member = server.data.find("members", "memberId", 1);
        assertEquals(1, member.getIntValue("memberAreaid"));

        set = (DialogFragment) fragments.findFragmentByTag(HomeCircleSetDialogFragment.TAG);
        assertTrue(Screens.texts(main) + "", set.getView().findViewById(R.id.tv_address).isShown());
        set.getView().findViewById(R.id.btn_confirm_set).performClick();
        Screens.settle(1500);
        boolean joined = false;
        for (Object row : server.data.table("home_circle_members")) {
            JSONObject circleMember = (JSONObject) row;
            joined |= "1".equals(circleMember.getString("hcm_hc_id")) && "1".equals(circleMember.getString("memberId"))
                    && "10".equals(circleMember.getString("hcm_circle_level"));
        }
        assertTrue(joined);
    }

    /** C1: the feed lists every topic, the food tab only food topics; a like is kept by the server. */
    @Test
    public void feedTabsAndLike() throws Exception {
        Screens.login("13700000000", "123456");
        MainActivity main = loveHomeTab();
        RecyclerView list = feedPage(main, 0).findViewById(R.id.recycler_view);
        // the four topics and the footer
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(main), Screens.texts(main).contains("写给故乡的信"));

        CheckBox like = find(list.getChildAt(0), CheckBox.class);
        like.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.settle(1500);
        assertNotNull(likeOf("4", "3"));
        assertEquals("1", like.getText().toString());

        ViewPager pager = main.findViewById(R.id.pager);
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

    private static View feedPage(MainActivity main, int index) {
        List<Fragment> pages = new ArrayList<>();
        collectPages(main.getSupportFragmentManager(), pages);
        return pages.get(index).getView();
    }

    private static void collectPages(FragmentManager manager, List<Fragment> pages) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof HomeCircleFragment3) {
                pages.add(fragment);
            } else if (fragment.isAdded()) {
                collectPages(fragment.getChildFragmentManager(), pages);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
