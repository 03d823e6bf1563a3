/*
 * Checks the product page's video player for goods 6 against a media file registered with
 * Robolectric's ShadowMediaPlayer, so the test controls the video's duration and prepare delay.
 * One test walks through the mobile-data warning, playback, pause and full screen. The other
 * leaves the page while the video is still preparing. Setup and teardown both clear the player's
 * static state, so neither test sees what the other left behind.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.fragment.productInfo.ProductInfoFragmentNew;
import com.obsalia.player.NmrVideoPlayer;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.videoplayer.JZVideoPlayer;
import com.obsalia.videoplayer.JZVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The product page plays the goods' video, pauses it, goes full screen and back. */
@RunWith(RobolectricTestRunner.class)
public class ProductVideoTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        resetPlayer();
    }

    @After
    public void tearDown() {
        resetPlayer();
        server.stop();
    }

    /** The player's statics outlive a test in this JVM, as they would outlive a page in the app. */
    private static void resetPlayer() {
        JZVideoPlayer.releaseAllVideos();
        NmrVideoPlayer.mIsVideoPlaying = false;
        JZVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = false;
    }

    @Test
    public void goodsVideoPlaysPausesAndGoesFullScreen() throws Exception {
        String video = server.data.find("goods_details", "goodsId", 6).getString("goods_video_path");
        // MediaInfo takes the duration and the prepare delay in milliseconds. 95000 ms is 95 s,
        // shown as "01:35". The 300 ms delay is why the player is still preparing right after the
        // play click and is playing after the 1500 ms settle below. The path is read from the
        // server's goods_details record so that it matches the URL the page hands the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(95000, 300));
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent().putExtra("goodId", "6")).setup().get();
        View playButton = page.findViewById(R.id.rl_play_and_time);
        // Allows up to 50 settles of 200 ms each, about 10 s, for the play button to appear. That
        // is twice waitFor's 5 s limit, which leaves the page's first replies more time.
        for (int i = 0; i < 50 && playButton.getVisibility() != View.VISIBLE; i++) {
            Screens.settle(200);
        }
        ShopScreens.waitFor(() -> "01:35".equals(((TextView) page.findViewById(R.id.tv_video_time)).getText().toString()));
        assertEquals("01:35", ((TextView) page.findViewById(R.id.tv_video_time)).getText().toString());
        // The player is reached through the first ProductInfoFragmentNew among the page's
        // fragments. get throws if the page holds none.
        NmrVideoPlayer player = ((ProductInfoFragmentNew) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductInfoFragmentNew).findFirst().get()).getVideoPlayer();
        assertEquals(video, player.url);

        // 用移动数据：先提示流量，再点播放
        playButton.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_goods_video).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_remind_nowifi).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_data_size)).getText().toString().endsWith("看视频"));
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        page.findViewById(R.id.rl_warn_play).performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(View.VISIBLE, player.findViewById(R.id.loading).getVisibility());
        Screens.settle(1500);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertTrue(NmrVideoPlayer.mIsVideoPlaying);
        assertEquals("01:35", ((TextView) player.findViewById(R.id.total)).getText().toString());
        assertNotEquals("00:00", ((TextView) player.findViewById(R.id.current)).getText().toString());

        player.findViewById(R.id.start).performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        // The 400 ms settle lets any progress update already queued land before the position is
        // sampled. The 1200 ms settle that follows can then show that the time has stopped moving.
        Screens.settle(400);
        String pausedAt = ((TextView) player.findViewById(R.id.current)).getText().toString();
        Screens.settle(1200);
        assertEquals(pausedAt, ((TextView) player.findViewById(R.id.current)).getText().toString());

        // Full screen moves the same player view under the window's content root and requests
        // landscape. Back then returns the player to rl_goods_video in portrait. The page must
        // stay open, so this first back press only leaves full screen.
        player.findViewById(R.id.fullscreen).performClick();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertSame(page.findViewById(android.R.id.content), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        page.onBackPressed();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, player.currentScreen);
        assertSame(page.findViewById(R.id.rl_goods_video), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());
    }

    @Test
    public void videoStillLoadingWhenThePageIsLeftDoesNotPlay() throws Exception {
        String video = server.data.find("goods_details", "goodsId", 6).getString("goods_video_path");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(95000, 300));
        ActivityController<ProductInfoActivity> controller = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent().putExtra("goodId", "6")).setup();
        ProductInfoActivity page = controller.get();
        View playButton = page.findViewById(R.id.rl_play_and_time);
        ShopScreens.waitFor(() -> playButton.getVisibility() == View.VISIBLE);
        NmrVideoPlayer player = ((ProductInfoFragmentNew) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductInfoFragmentNew).findFirst().get()).getVideoPlayer();
        playButton.performClick();
        page.findViewById(R.id.rl_warn_play).performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        // 视频还在加载时离开页面：加载完也不播放
        controller.pause();
        ShopScreens.waitFor(() -> player.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        assertFalse(NmrVideoPlayer.mIsVideoPlaying);
    }
}
