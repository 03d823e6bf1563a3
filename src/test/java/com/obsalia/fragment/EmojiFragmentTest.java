package com.obsalia.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The emoji picker of a comment box, in the topic page (which a push of type 50 opens). The page
 * shows the picker once the soft keyboard has gone down (a device's part), so the test shows it then.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiFragmentTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** Picking two emojis writes their names into the comment at the cursor; delete takes the last away. */
    @Test
    public void emojisGoIntoTheComment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTopicInfoActivity.class).putExtra("hct_id", "1");
        HomeTopicInfoActivity topic = Robolectric.buildActivity(HomeTopicInfoActivity.class, intent).setup().get();
        Screens.settle(1000);
        EditText comment = topic.findViewById(R.id.et_reply);
        comment.setText("好看");
        comment.setSelection(2);
        View icon = topic.findViewById(R.id.iv_icon);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The page waits for the soft keyboard to go down before it shows the picker; there is none here.
        topic.findViewById(R.id.frame_layout).setVisibility(View.VISIBLE);
        Screens.settle(300);
        ViewPager pager = topic.findViewById(R.id.pager);
        GridView page = (GridView) pager.getChildAt(0);
        String[] names = topic.getResources().getStringArray(R.array.emoji_name);
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 1, 1);
        assertEquals("好看" + names[0] + names[1], comment.getText().toString());
        assertEquals(comment.length(), comment.getSelectionEnd());
        int delete = page.getAdapter().getCount() - 1;
        page.performItemClick(null, delete, delete);
        assertEquals("好看" + names[0], comment.getText().toString());
    }
}
