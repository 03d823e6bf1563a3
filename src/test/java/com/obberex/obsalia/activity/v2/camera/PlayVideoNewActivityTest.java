/*
 * Tests the recorder's 10 s cap from a logged-in member's love-home tab, which
 * HomeStartTopicActivityTest.loveHomeOfMember2 builds. The test opens the plus menu, picks
 * send-topic and its first item, which starts HomeStartTopicActivity. That screen asks
 * PlayVideoNewActivity for a result with request code 15. The test holds the shutter, advances the
 * main looper past the limit, and hands the camera's result back to the topic screen.
 * Cameras.install supplies a camera in setUp, and tearDown destroys the main controller when one
 * was built, removes the camera and stops the server.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obberex.obsalia.Cameras;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.activity.home.HomeStartTopicActivityTest;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SDUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A short video recorded for a topic post from the love-home tab. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoNewActivityTest {
    private ObsaliaServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Cameras.install();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Cameras.remove();
        server.stop();
    }

    /** Held past the 10 s limit, the take ends by itself and its file goes back to the topic page. */
    @Test
    public void heldShutterStopsAtTheLimitAndTheClipGoesToTheTopic() throws Exception {
        controller = HomeStartTopicActivityTest.loveHomeOfMember2(server);
        MainActivity main = controller.get();

        // "+" → 发话题 → 拍摄
        // The menu opens once the member's circle state has come from the server.
        ListView items = null;
        // Up to 50 tries, 200 ms apart, because the plus button is absent until the circle state
        // arrives; the first try that finds it clicks through both popups and ends the loop.
        for (int i = 0; i < 50 && items == null; i++) {
            Screens.settle(200);
            View plus = main.findViewById(R.id.iv_right);
            if (plus != null) {
                plus.performClick();
                latestPopup().getContentView().findViewById(R.id.ll_pop_send_topic).performClick();
                items = latestPopup().getContentView().findViewById(R.id.list_view);
            }
        }
        // getView builds row 0 detached from the list, so the click runs that row's own listener
        // rather than the list's item click listener.
        items.getAdapter().getView(0, null, items).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeStartTopicActivity publish = Robolectric.buildActivity(HomeStartTopicActivity.class, start).setup().get();
        ShadowActivity.IntentForResult recording = shadowOf(publish).getNextStartedActivityForResult();
        // 15 is the request code the topic screen uses for the recording.
        assertEquals(15, recording.requestCode);

        PlayVideoNewActivity camera = Robolectric.buildActivity(PlayVideoNewActivity.class, recording.intent).setup().get();
        Cameras.showSurfaces(camera.getWindow().getDecorView());
        // The shutter is child 1 of the camera view group.
        View shutter = ((ViewGroup) camera.findViewById(R.id.nmr_camera_view)).getChildAt(1);
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and never ACTION_UP, so the shutter stays held for the whole
        // take.
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // At 9 s of looper time the take is still running. Two more seconds (11 s in all) pass the
        // 10 s limit, so the camera must have finished by itself with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(!camera.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String filePath = shadowOf(camera).getResultIntent().getStringExtra("filePath");
        File clip = new File(filePath);
        // The clip must sit in the weipai directory under SDUtil.SDRootDir, named video_ with an
        // .mp4 ending.
        assertEquals(new File(SDUtil.SDRootDir() + "weipai"), clip.getParentFile());
        assertTrue(filePath, clip.getName().startsWith("video_") && filePath.endsWith(".mp4"));

        // What the phone's recorder wrote.
        Files.write(clip.toPath(), new byte[4096]);
        // The camera's own result intent is returned as the answer to request 15, after which the
        // topic screen shows its thumbnail layout and hides the picture grid.
        shadowOf(publish).receiveResult(recording.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.layout_thumbnail).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.grid_view).getVisibility());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
