/*
 * A host goes live on programme 3, starting from My Programs, against the local test server. The
 * test first rewrites the programme's start and finish times relative to the current clock. The
 * room runs a countdown, after which the server's status for the programme becomes "20", and a
 * chat message goes out and comes back into the message list. At the finish time the room stops by
 * itself and the status becomes "30". serveLiveComments has to run before the room is built,
 * because it registers the binder that Robolectric hands back to the room's bindService.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.program.ProgramMenuFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.service.BackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host goes live from the schedule: countdown, on air, chat, end warning, auto-stop. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammingActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the device does for bindService: the live-comment service, bound with the room's bind text. */
    static void serveLiveComments(String bindText) {
        // Creates a real BackService with the same "data" extra the room sends, takes its binder
        // from onBind, and registers that binder with the shadow application, so bindService for
        // BackService returns this instance.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BackService.class).putExtra("data", bindText);
        BackService service = Robolectric.buildService(BackService.class, bind).create().get();
        IBinder binder = service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackService.class), binder);
    }

    @Test
    public void goLiveChatAndStopAtTheEndTime() throws Exception {
        long now = System.currentTimeMillis();
        // Started one minute ago, so the programme is already inside its live window.
        server.data.find("live_programs", "lvl_id", "3").put("lvl_live_start_time", now - 60 * 1000L);
        // Ending 16 s from now keeps the automatic stop inside the 20 s wait at the end of the
        // test.
        server.data.find("live_programs", "lvl_id", "3").put("lvl_live_finish_time", now + 16 * 1000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        MyProgramActivity mine = MyProgramActivityTest.openMyPrograms();
        View menu = MyProgramActivityTest.page(mine, ProgramMenuFragment.class);
        ProgramIndexActivityTest.row(menu, "山核桃炒制直播").findViewById(R.id.btn_program_now).performClick();
        Intent start = shadowOf(mine).getNextStartedActivity();
        // Only the target class is checked here; the test then builds ProgrammingActivity itself
        // from this intent.
        assertEquals(ProgrammingActivity.class.getName(), start.getComponent().getClassName());

        // Must come before the room is built; see serveLiveComments.
        serveLiveComments("%%3%%\n");
        ProgrammingActivity live = Robolectric.buildActivity(ProgrammingActivity.class, start).setup().get();
        // The first argument is the failure message, so a failure prints every text on the screen.
        assertTrue(Screens.texts(live), Screens.texts(live).contains("房间号：80003"));
        StringBuilder counted = new StringBuilder();
        ((TextView) live.findViewById(R.id.tv_timer)).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Every value the timer shows is appended with a space after it, so "2 1 " proves
                // that 2 and 1 were shown one after the other.
                counted.append(s).append(' ');
            }
        });
        live.findViewById(R.id.btn_start_record).performClick();
        // Waits up to 40 × 200 ms = 8 s for the server to mark the programme live ("20").
        for (int i = 0; i < 40 && !"20".equals(server.data.find("live_programs", "lvl_id", "3").getString("lvl_live_status")); i++) {
            Screens.settle(200);
        }
        assertTrue(counted.toString(), counted.toString().contains("2 1 "));
        assertEquals("20", server.data.find("live_programs", "lvl_id", "3").getString("lvl_live_status"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_record).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_remain_time).getVisibility());

        // 主播发一条弹幕，从直播间的长连接回到自己的消息列表
        Screens.settle(1000);
        live.findViewById(R.id.ib_message).performClick();
        // The chat input is a PopupWindow, so it is found through the shadow application's latest
        // popup rather than in the activity's views.
        PopupWindow chat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) chat.getContentView().findViewById(R.id.et_sendmessage)).setText("欢迎来到果园");
        chat.getContentView().findViewById(R.id.btn_send).performClick();
        ListView messages = live.findViewById(R.id.list_message_view);
        // Waits up to 25 × 200 ms = 5 s for the message to come back through the live-comment
        // service into the room's own list.
        for (int i = 0; i < 25 && messages.getAdapter().getCount() == 0; i++) {
            Screens.settle(200);
        }
        // The comment was also stored on the server against live 3.
        assertEquals("欢迎来到果园", server.data.find("live_comments", "lvlc_live_id", "3").getString("lvlc_comment_content"));
        assertEquals(1, messages.getAdapter().getCount());

        // 到了结束时间自动停播，显示本场时长
        for (int i = 0; i < 80 && live.findViewById(R.id.layout_record_success).getVisibility() != View.VISIBLE; i++) {
            // Polls up to 80 × 250 ms = 20 s for the success layout; the finish time set above
            // falls inside this window.
            Screens.settle(250);
        }
        // The server row gets its own wait, because the success layout appearing does not by
        // itself show that the status has been written.
        ShopScreens.waitFor(() -> "30".equals(server.data.find("live_programs", "lvl_id", "3").getString("lvl_live_status")));
        assertEquals("30", server.data.find("live_programs", "lvl_id", "3").getString("lvl_live_status"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_record_success).getVisibility());
        // After the stop, the record button becomes the way back out of the room.
        assertEquals("返回", ((TextView) live.findViewById(R.id.btn_start_record)).getText().toString());
    }
}
