/*
 * Checks, with Robolectric and a local test server, that the gift street's goods list holds goods
 * from more than one theme, and that opening the first theme shows only that theme's goods. Each
 * test starts its own server and stops it afterwards. Screens.settle gives the replies time to
 * reach the screens before any list is read.
 */
package com.obsalia.activity.customgift;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.RecyclerRows;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift street lists every gift goods; a theme lists only its own goods. */
@RunWith(RobolectricTestRunner.class)
public class CustomGiftActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void themesNarrowTheGiftGoods() throws Exception {
        CustomGiftActivity street = Robolectric.buildActivity(CustomGiftActivity.class).setup().get();
        // The goods come from the server, so the list is read only after this wait.
        Screens.settle(800);
        String all = RecyclerRows.texts(street.findViewById(R.id.recycler_view_goods));
        assertTrue(all, all.contains("稻花香大米 10kg") && all.contains("手剥山核桃 500g"));

        // This stays null if no TitleFragment is attached, and the reads below then fail. If
        // several match, the last one wins.
        RecyclerView themes = null;
        for (Fragment fragment : street.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TitleFragment) {
                themes = RecyclerRows.find(fragment.getView());
            }
        }
        assertTrue(RecyclerRows.texts(themes), RecyclerRows.texts(themes).startsWith("送长辈"));
        RecyclerRows.click(themes, 0);
        // The theme screen is built from the intent the street started on the row click.
        CustomGiftChildActivity elders = Robolectric.buildActivity(CustomGiftChildActivity.class,
                shadowOf(street).getNextStartedActivity()).setup().get();
        Screens.settle(800);
        String theirs = RecyclerRows.texts(elders.findViewById(R.id.recycler_view_goods));
        assertTrue(theirs, theirs.contains("稻花香大米 10kg") && theirs.contains("古法压榨菜籽油 5L"));
        assertFalse(theirs, theirs.contains("手剥山核桃 500g"));
        // Three rows in all: the two names checked above and one more.
        assertEquals(3, ((RecyclerView) elders.findViewById(R.id.recycler_view_goods)).getAdapter().getItemCount());
    }
}
