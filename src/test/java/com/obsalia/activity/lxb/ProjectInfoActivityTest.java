/*
 * Checks how the page of the project "高山红富士认养计划" looks to a logged-in member who did not publish
 * it. Each test gets its own server, started before the test and stopped after it. The test waits
 * until the publisher name has loaded, then reads the amounts and the two lists. It then clicks
 * through to the details page, the share popup and the chat screen, checking each one opens.
 */
package com.obsalia.activity.lxb;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.view.titlebar.NmrTitleBar2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's page: progress, rewards, supporters, details page, share and contact. */
@RunWith(RobolectricTestRunner.class)
public class ProjectInfoActivityTest {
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
     * Reads a TextView's text by id inside any view, including a list row built straight from an
     * adapter.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup from the activity's decor view, so an id anywhere in its window is found.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void projectPageShowsProgressRewardsAndSupporters() throws Exception {
        Screens.login("13800000000", "123456");
        ProjectInfoActivity project = LxbScreens.openProject("高山红富士认养计划");
        // The page fills in after the server answers, so the name is polled before any field is
        // read.
        ShopScreens.waitFor(() -> "果园老王".equals(text(project, R.id.tv_name)));
        assertEquals("果园老王", text(project, R.id.tv_name));
        assertEquals("￥5000.00", text(project, R.id.tv_target_amount));
        assertEquals("￥110.00", text(project, R.id.tv_collected_amount));
        // The progress is the collected amount over the target: 110 / 5000 = 0.022, shown as
        // 2.20%.
        assertEquals("已筹金额2.20%", text(project, R.id.tv_progress));
        assertEquals("12", text(project, R.id.tv_end_time));

        ListView rewards = project.findViewById(R.id.lv_product);
        assertEquals(2, rewards.getAdapter().getCount());
        ListView supporters = project.findViewById(R.id.lv_sponsors);
        assertEquals(2, supporters.getAdapter().getCount());
        // Builds the first supporter row from the adapter with no recycled view, so its fields can
        // be read without laying out the list.
        View first = supporters.getAdapter().getView(0, null, supporters);
        assertEquals("13700000000", text(first, R.id.tv_name));
        assertEquals("加油", text(first, R.id.tv_support_feel));

        project.findViewById(R.id.tv_project_details).performClick();
        // The details page is started through the application, so its intent is read there rather
        // than from the project screen.
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        project.findViewById(R.id.rl_share).performClick();
        ShopScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // 不是自己的项目：联系TA
        NmrTitleBar2 title = project.findViewById(R.id.nmr_title_bar);
        assertEquals("联系TA", title.getTextViewRight().getText().toString());
        title.getTextViewRight().performClick();
        ShopScreens.waitFor(() -> shadowOf(project).peekNextStartedActivity() != null);
        assertEquals(IMChatActivity.class.getName(), shadowOf(project).getNextStartedActivity().getComponent().getClassName());
    }
}
