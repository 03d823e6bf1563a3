/*
 * Drives a Robolectric session against the local test server. A member opens a live programme from
 * the index and enters the portrait room, and the test then posts the host's pause flag over HTTP
 * to see the room's music start and stop. setUp starts the server and logs the member in before
 * any screen is built. It also sets the bindRealServices property, which tearDown clears before
 * stopping the server. The private helpers reach the room's bound music interface through its
 * private field.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.IMusicAidlInterface;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** While the host is away, the live room plays the programme's pause music through PlayMusicService. */
@RunWith(RobolectricTestRunner.class)
public class ProgramMusicTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13800000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device runs the services the room binds: the live-comment socket and the music player.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // A system property is visible to the whole JVM, so it is cleared here to keep
        // real-service binding out of later test classes.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /** The host's live screen reports away ("1") or back ("0"). */
    private void hostPauses(String pause) throws Exception {
        // Member 2 is the host; his token comes straight from the server's data, so the member
        // logged in on the device stays logged in.
        String hostToken = server.data.login(server.data.find("members", "memberId", "2"));
        HttpURLConnection call = (HttpURLConnection) new URL(UrlUtil.getUrl(UrlUtil.PAUSE_LIVE)).openConnection();
        call.setDoOutput(true);
        // setDoOutput plus a written body makes this a POST. The form is built by hand, so pause
        // and the token are sent without URL encoding.
        call.getOutputStream().write(("live_id=1&pause=" + pause + "&token=" + hostToken).getBytes("UTF-8"));
        // getResponseCode sends the request and waits for the reply, so a rejected call fails here
        // rather than later inside the polling loop.
        assertEquals(200, call.getResponseCode());
    }

    private static IMusicAidlInterface music(ProgramInfoActivity page) throws Exception {
        // mService stays null until the room's service connection has been delivered, which is why
        // playing() checks for null.
        Field service = ProgramInfoActivity.class.getDeclaredField("mService");
        service.setAccessible(true);
        return (IMusicAidlInterface) service.get(page);
    }

    private static boolean playing(ProgramInfoActivity page) throws Exception {
        // The null check short-circuits, so isPlaying is never called on a service that is not yet
        // bound.
        return music(page) != null && music(page).isPlaying();
    }

    @Test
    public void hostAwayPlaysThePauseMusicUntilTheHostIsBack() throws Exception {
        String song = server.data.find("live_programs", "lvl_id", "1").getString("pause_music");
        // Registers the song with ShadowMediaPlayer so that setDataSource on this path succeeds:
        // 60000 ms long with a 300 ms preparation delay, so the track cannot end during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 300));

        Intent push = new Intent(RuntimeEnvironment.getApplication(), ProgramIndexActivity.class);
        push.putExtra("type_j_push", 2);
        ProgramIndexActivity index = Robolectric.buildActivity(ProgramIndexActivity.class, push).setup().get();
        Screens.settle(600);
        index.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Screens.settle(600);
        View row = ProgramIndexActivityTest.row(ProgramIndexActivityTest.pageOf(index, "1"), "果园直播：红富士采摘现场");
        row.performClick();
        row.performClick();
        // Robolectric only records the intent the index started, so the room is built from that
        // intent here.
        ActivityController<ProgramInfoPortActivity> room = Robolectric.buildActivity(ProgramInfoPortActivity.class,
                shadowOf(index).getNextStartedActivity()).setup();
        ProgramInfoPortActivity port = room.get();
        Screens.settle(1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Screens.settle(600);
        assertFalse(playing(port));

        hostPauses("1");
        // Polls for up to 50 × 200 ms = 10 s and stops early once the music plays.
        for (int i = 0; i < 50 && !playing(port); i++) {
            Screens.settle(200);
        }
        assertTrue(playing(port));
        assertEquals(View.VISIBLE, port.findViewById(R.id.all_program_music).getVisibility());
        assertEquals("主播暂时离开，马上回来", ((TextView) port.findViewById(R.id.tv_music_pause)).getText().toString());

        // 切到后台音乐暂停，回到前台接着放
        room.pause();
        // Asserted with no settle between the calls, so the pause and the restart must happen
        // inside the lifecycle callbacks themselves.
        assertFalse(playing(port));
        room.resume();
        assertTrue(playing(port));

        hostPauses("0");
        // The same 10 s bound, this time waiting for playback to stop.
        for (int i = 0; i < 50 && playing(port); i++) {
            Screens.settle(200);
        }
        assertFalse(playing(port));
        assertEquals(View.GONE, port.findViewById(R.id.all_program_music).getVisibility());
        // Runs the room through the rest of its lifecycle before tearDown stops the server.
        room.pause().stop().destroy();
    }
}
