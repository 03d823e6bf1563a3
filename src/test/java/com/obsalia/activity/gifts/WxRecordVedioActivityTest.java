/*
 * Robolectric tests drive the gift video screen against a local test server and shadowed cameras.
 * setUp starts the server, grants camera, audio and storage permissions, then installs the
 * cameras; tearDown undoes both in reverse order. The first test holds the start button without
 * releasing it. It lets the main looper run past the recording limit and polls the camera shadow
 * from the test thread while the recorder works elsewhere. It then replays the clip and reads the
 * result intent. The second test opens the player directly and uses waitForHandler to show that
 * the player's handler hands start and stop over to the main looper.
 */
package com.obsalia.activity.gifts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.obberex.obsalia.Cameras;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.fragment.v2.camera.PlayVideoFragment;
import com.obberex.obsalia.fragment.v2.camera.VideoFragment4;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A gift video recorded by holding the button, replayed, and handed back. */
@RunWith(RobolectricTestRunner.class)
public class WxRecordVedioActivityTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Granted before any activity is built, so the screen's permission checks see them from
        // its first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs after the permission grant; Cameras.remove in tearDown undoes it before the server
        // stops.
        Cameras.install();
    }

    @After
    public void tearDown() {
        Cameras.remove();
        server.stop();
    }

    /** The button's 12 s limit ends the take; the clip is replayed, then returned as filePath. */
    @Test
    public void heldButtonRecordsUntilTheLimitThenTheClipIsReplayedAndReturned() throws Exception {
        // With type 1 the frame holds a VideoFragment4, which the cast below relies on; type 2 in
        // the other test opens the player instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxRecordVedioActivity.class).putExtra("type", 1);
        WxRecordVedioActivity record = Robolectric.buildActivity(WxRecordVedioActivity.class, intent).setup().get();
        // Done before the preview assertion, since the camera fragment works through the window's
        // surfaces.
        Cameras.showSurfaces(record.getWindow().getDecorView());
        VideoFragment4 camera = (VideoFragment4) record.getFragmentManager().findFragmentById(R.id.frame_layout);
        Camera device = camera.getmCamera();
        assertTrue(shadowOf(device).isPreviewing());

        // One timestamp serves as both down and event time; no ACTION_UP is ever sent, so the take
        // can end only by the button's limit.
        long down = SystemClock.uptimeMillis();
        record.findViewById(R.id.iv_start).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances the main looper's clock by 1 s so the callbacks posted by the touch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The recorder starts on the fragment's own thread and takes the camera.
        for (int i = 0; i < 200 && shadowOf(device).isLocked(); i++) {
            // Polls up to 200 times at 10 ms, about 2 s of wall time, because the other thread is
            // not driven by the looper clock.
            Thread.sleep(10);
        }
        // Still locked after the 2 s of polling fails the test here.
        assertFalse(shadowOf(device).isLocked());
        assertEquals(View.GONE, record.findViewById(R.id.tv_start).getVisibility());
        // 12 s more of looper time passes the limit; the camera release happens off the main
        // thread, hence the second polling loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        for (int i = 0; i < 200 && !shadowOf(device).isReleased(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(device).isReleased());
        assertEquals(View.GONE, record.findViewById(R.id.ll_start).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_finish).getVisibility());
        // What the phone's recorder wrote.
        File clip = new File(camera.getFileName());
        // The file must exist with content before iv_ok is pressed; its 4096 zero bytes are never
        // read, only its path is compared.
        Files.write(clip.toPath(), new byte[4096]);

        record.findViewById(R.id.iv_ok).performClick();
        // Runs what the iv_ok click posted, which makes iv_play visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, record.findViewById(R.id.iv_play).getVisibility());
        record.findViewById(R.id.iv_play).performClick();
        // iv_play swaps the same frame to a PlayVideoFragment, so the lookup by R.id.frame_layout
        // now returns the player.
        PlayVideoFragment player = (PlayVideoFragment) record.getFragmentManager().findFragmentById(R.id.frame_layout);
        VideoView view = player.getView().findViewById(R.id.surface_view);
        assertEquals(clip.getPath(), shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving returns RESULT_OK with the clip's path under "filePath", named with the
        // WX_VOICE_VEDIO folder plus "WX_" and ending in ".mp4".
        record.findViewById(R.id.img_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        String filePath = shadowOf(record).getResultIntent().getStringExtra("filePath");
        assertEquals(clip.getPath(), filePath);
        assertTrue(filePath, filePath.startsWith(Constant.WX_VOICE_VEDIO + "WX_") && filePath.endsWith(".mp4"));
    }

    /** Start and stop posted to the player's handler reach the VideoView on the main thread, not the handler's own. */
    @Test
    public void startAndStopPostedToThePlayersHandlerRunOnTheMainThread() throws Exception {
        // Named like a recorded clip and deleted when the JVM exits; the 4096 bytes only make the
        // file non-empty.
        File clip = File.createTempFile("WX_", ".mp4");
        clip.deleteOnExit();
        Files.write(clip.toPath(), new byte[4096]);
        // Type 2 with a "path" extra opens the player straight on that file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxRecordVedioActivity.class).putExtra("type", 2).putExtra("path", clip.getPath());
        WxRecordVedioActivity record = Robolectric.buildActivity(WxRecordVedioActivity.class, intent).setup().get();
        PlayVideoFragment player = (PlayVideoFragment) record.getFragmentManager().findFragmentById(R.id.frame_layout);
        VideoView view = player.getView().findViewById(R.id.surface_view);
        // The handler appears asynchronously, so this polls for up to about 2 s.
        for (int i = 0; i < 200 && player.getHandler() == null; i++) {
            Thread.sleep(10);
        }

        player.getHandler().sendEmptyMessage(PlayVideoFragment.MSG_START);
        waitForHandler(player);
        // The handler thread has handled MSG_START, yet the view is not started: the start was
        // only posted to the main looper.
        assertNotEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // Idling the main looper runs the posted start, and only then does the state become START.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(clip.getPath(), shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        player.getHandler().sendEmptyMessage(PlayVideoFragment.MSG_STOP);
        waitForHandler(player);
        // Same check for MSG_STOP: after the handler runs, the view is still START until the main
        // looper is idled.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
    }

    /** Returns once the player's handler thread has handled every message sent before. */
    private static void waitForHandler(PlayVideoFragment player) throws InterruptedException {
        // A count of 1; the posted countDown queues behind the messages already sent, so it runs
        // only after they are handled.
        CountDownLatch handled = new CountDownLatch(1);
        player.getHandler().post(handled::countDown);
        // Waits at most 5 s; a timeout returns false and fails the assertion.
        assertTrue(handled.await(5, TimeUnit.SECONDS));
    }
}
