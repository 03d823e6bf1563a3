/*
 * Robolectric test of the path from a gallery video to topic publishing, run against a local test
 * server. Setup grants camera, audio and storage permissions, mounts storage and maps "mp4" to
 * video/mp4. The test registers a fake 30 s clip with the shadow media extractor and player, walks
 * the "+" menu to the gallery option, and feeds the clip back as the gallery result. It then
 * builds each started activity in turn: VideoPreviewActivity, VideoCropActivity and
 * HomeStartTopicActivity. Helpers return the latest popup, find the first view of a type, and
 * click views by their text.
 */
package com.obsalia.videocrop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.activity.home.HomeStartTopicActivityTest;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A gallery video previewed, trimmed to at most 12 s and handed to the topic page. */
@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {
    private ObsaliaServer server;
    /**
     * Kept so that tearDown can pause, stop and destroy the main activity; it stays null when a
     * test fails before setting it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the mapping so that a MIME type lookup for the clip's .mp4 extension yields
        // video/mp4.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** A 30 s video: the trimmer offers its first 12 s and cuts them into the crop folder. */
    @Test
    public void thirtySecondVideoIsCutToTwelveSecondsForTheTopic() throws Exception {
        controller = HomeStartTopicActivityTest.loveHomeOfMember2(server);
        MainActivity main = controller.get();

        // The phone's gallery holds a 30 s clip: its samples, as the phone's demuxer and player read them.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip_" + System.nanoTime() + ".mp4");
        // 64 KiB of samples, each byte being i truncated to a byte, so the pattern repeats every
        // 256 bytes. The same array is written as the file and registered as the track's samples.
        byte[] samples = new byte[64 * 1024];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        Files.write(source.toPath(), samples);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        // KEY_DURATION is in microseconds, so 30_000_000 µs is 30 s. The player info below gives
        // the same length as 30_000 ms, with a preparation delay of 0.
        format.setLong(MediaFormat.KEY_DURATION, 30_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getPath()), format, samples);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));

        // "+" → 发话题 → 从相册选取, and the gallery answers with the video
        // The menu opens once the member's circle state has come from the server.
        ListView items = null;
        // Retries up to 50 times, 200 ms apart, while the "+" view is absent. Once a pass finds it
        // and the popup list is set, items is no longer null and the loop ends.
        for (int i = 0; i < 50 && items == null; i++) {
            Screens.settle(200);
            View plus = main.findViewById(R.id.iv_right);
            if (plus != null) {
                plus.performClick();
                latestPopup().getContentView().findViewById(R.id.ll_pop_send_topic).performClick();
                items = latestPopup().getContentView().findViewById(R.id.list_view);
            }
        }
        // The row at position 2 is built from the adapter and clicked directly, not through the
        // ListView's item-click listener.
        items.getAdapter().getView(2, null, items).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // Answers the request that main just started with the clip's file URI as an OK result.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        // Taken from the application's started-activity queue and then built as a separate
        // activity.
        Intent previewIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.video_crop_btn).performClick();
        // The preview finishes itself once it has started the crop screen.
        assertTrue(preview.isFinishing());
        Intent cropIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoCropActivity crop = Robolectric.buildActivity(VideoCropActivity.class, cropIntent).setup().get();

        // The player has opened the clip.
        VideoView video = find(crop.getWindow().getDecorView(), VideoView.class);
        assertEquals(source.getPath(), shadowOf(video).getVideoURIString());
        // A MediaPlayer is prepared on the same path and handed to the VideoView's prepared
        // listener. It reports the registered 30 000 ms, and the crop screen is then expected to
        // offer 12.0s.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(source.getPath());
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(Screens.texts(crop), Screens.texts(crop).contains("12.0s"));

        clickText(crop.getWindow().getDecorView(), "完成");
        Intent topicIntent = null;
        // Polls up to 100 times, 100 ms apart (about 10 s), because the topic page is started only
        // once the cut is done.
        for (int i = 0; i < 100 && topicIntent == null; i++) {
            Screens.settle(100);
            topicIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(topicIntent);
        com.obsalia.activity.product.ShopScreens.waitFor(crop::isFinishing);
        assertTrue(crop.isFinishing());
        File cut = new File(topicIntent.getStringExtra("videoPath"));
        // The cut file must sit directly in the crop cache folder and be non-empty.
        assertEquals(new File(Constant.VIDEO_CROP_CACHE), cut.getParentFile());
        assertTrue(cut.length() > 0);
        HomeStartTopicActivity publish = Robolectric.buildActivity(HomeStartTopicActivity.class, topicIntent).setup().get();
        // The topic page shows its thumbnail area for the video path it was given.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.layout_thumbnail).getVisibility());
    }

    /**
     * Returns the popup the application shadow recorded most recently, so each call after a click
     * sees the newest one.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth-first search that returns the root itself when it matches, otherwise the first match
     * in child order, or null if there is none.
     */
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

    /**
     * Clicks every TextView whose whole text equals the given text, not only the first. A
     * ViewGroup is searched through its children but never clicked itself.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
