/*
 * Records a programme trailer using Robolectric's camera shadows, with the main looper driven by
 * fake time. The first test goes from the new-programme screen to the recorder through
 * startActivityForResult. It switches camera, lets the recording timer run to its three-minute
 * cap, and hands the clip back to the creator. The second test leaves the recorder within its
 * first second. Cameras.install in setUp and Cameras.remove in tearDown bracket each test, and
 * Cameras.showSurfaces is called once the activity is set up, before any camera check.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.Cameras;
import com.obberex.obsalia.Screens;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A programme's trailer recorded on the phone. */
@RunWith(RobolectricTestRunner.class)
public class TranscribeVideoActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Cameras.install();
    }

    @After
    public void tearDown() {
        Cameras.remove();
        server.stop();
    }

    /** Recorded on the front camera, stopped by the timer at three minutes, returned as the programme's "tmp" clip. */
    @Test
    public void recordingStopsAtThreeMinutesAndGoesBackAsTheProgrammeClip() {
        NewProgramActivity create = Robolectric.buildActivity(NewProgramActivity.class).setup().get();
        create.findViewById(R.id.layout_program_camera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        // Request code 23 is what the creator matches when the result arrives.
        assertEquals(23, started.requestCode);
        TranscribeVideoActivity record = Robolectric.buildActivity(TranscribeVideoActivity.class, started.intent).setup().get();
        Cameras.showSurfaces(record.getWindow().getDecorView());
        // The recorder opens camera 0 first; the switch button then opens camera 1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        record.findViewById(R.id.ib_switch_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        record.findViewById(R.id.btn_start_record).performClick();
        // Under a second the stop button does nothing.
        record.findViewById(R.id.ib_stop_record).performClick();
        // The record layout is still shown, so the early stop tap was ignored.
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_record).getVisibility());
        TextView time = record.findViewById(R.id.tv_record_time);
        // Each idleFor moves the main looper's clock on by 1 s and runs the tasks that come due,
        // capped at 80 s. 00:01:15 is 75 s.
        for (int i = 0; i < 80 && !"00:01:15".equals(time.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("00:01:15", time.getText().toString());
        // Up to 130 more seconds; the cap is reached after 180 − 75 = 105 of them.
        for (int i = 0; i < 130 && record.findViewById(R.id.layout_record_success).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Five extra seconds show that the timer stays at 00:03:00 and does not run past the cap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:03:00", time.getText().toString());
        assertEquals(View.GONE, record.findViewById(R.id.layout_record).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_record_success).getVisibility());

        record.findViewById(R.id.btn_upload).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        // The returned path is Constant.VIDEO_FULL formatted with "tmp".
        assertEquals(String.format(Constant.VIDEO_FULL, "tmp"), shadowOf(record).getResultIntent().getStringExtra("filePath"));
        // Hands the recorder's result back to the creator under the same intent, as the system
        // would when the recorder closes.
        shadowOf(create).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        assertEquals(View.VISIBLE, create.findViewById(R.id.image_upload_view).getVisibility());
    }

    /** Left within the first second, the take is dropped and the screen is ready to record again. */
    @Test
    public void leavingInTheFirstSecondDropsTheTake() {
        ActivityController<TranscribeVideoActivity> controller = Robolectric.buildActivity(TranscribeVideoActivity.class).setup();
        TranscribeVideoActivity record = controller.get();
        Cameras.showSurfaces(record.getWindow().getDecorView());
        record.findViewById(R.id.btn_start_record).performClick();
        // Pause and resume happen before any fake time passes, so the recording is left inside its
        // first second.
        controller.pause().resume();
        // Three seconds of idling show that no leftover timer task brings the take back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_start_record).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.layout_record_success).getVisibility());
        assertEquals("00:00:00", ((TextView) record.findViewById(R.id.tv_record_time)).getText().toString());
    }
}
