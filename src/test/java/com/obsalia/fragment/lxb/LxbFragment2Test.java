/*
 * Robolectric tests of the 篮享帮 tab. Each test runs against a local test server that is started for
 * it and stopped after it, with no member logged in. The test opens the tab and checks its tab
 * strip. It then finds each project type's list through the child fragments of the tab's fragment,
 * matching them by their "type" argument, and reads texts from rows that it picks by their title.
 */
package com.obsalia.fragment.lxb;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.lxb.LxbScreens;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The 篮享帮 tab lists the passed projects of each project type, with money raised and supporters. */
@RunWith(RobolectricTestRunner.class)
public class LxbFragment2Test {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches only the fragments already attached to the tab's child fragment manager. A type
     * whose fragment is not attached yet fails with "no tab", even when its tab exists in the
     * strip.
     */
    private static RecyclerView list(MainActivity main, String type) {
        for (android.support.v4.app.Fragment fragment : LxbScreens.lxbFragment(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof LxbListFragment && type.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void projectsByTypeWithTheirProgress() throws Exception {
        MainActivity main = LxbScreens.openLxbTab();
        TabLayout tabs = LxbScreens.lxbFragment(main).getView().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("农产品", tabs.getTabAt(1).getText().toString());

        View apples = LxbScreens.row(list(main, "0"), R.id.tv_circle_title, "高山红富士认养计划");
        assertEquals("目标5000.00元", text(apples, R.id.tv_lxb_target_money));
        assertEquals("已筹110.00元", text(apples, R.id.tv_lxb_now_money));
        assertEquals("2人支持", text(apples, R.id.tv_support_person_num));
        View oil = LxbScreens.row(list(main, "0"), R.id.tv_circle_title, "古法菜籽油众筹");
        assertEquals(View.VISIBLE, oil.findViewById(R.id.tv_project_end).getVisibility());

        // 乡村建设：只有这一类的项目，审核中的不出现
        LxbScreens.lxbFragment(main).getView().<ViewPager>findViewById(R.id.pager).setCurrentItem(2);
        // Waits through Screens.settle so that the newly selected page's fragment and its list can
        // load before list(main, "2") searches for it.
        Screens.settle(800);
        RecyclerView village = list(main, "2");
        // The adapter holds one item beyond the projects, so an item count of 2 means exactly one
        // project of this type.
        assertEquals(1, village.getAdapter().getItemCount() - 1);
        // The returned row is not used; the call matters only for finding this title in the
        // village list.
        LxbScreens.row(village, R.id.tv_circle_title, "乡村路灯点亮计划");
    }
}
