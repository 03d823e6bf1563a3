/*
 * Tests the AR view reached from a product page. openArView opens goods 3's product page, waits
 * for its AR button to show, follows it to ArProductInfoActivity, and waits until the loading
 * dialog is gone. One test takes a snapshot and records a clip through ArRecording. The other logs
 * in, records, and walks the share screen's targets, installing packages through the package
 * manager shadow to switch between the not-installed toast and the send intents. setUp starts a
 * fresh server in a logged-out state and binds a RecordService instance, because the AR screen
 * binds the recorder.
 */
package com.obberex.obsalia.activity.v2.ar;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.service.RecordService;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods in AR from its product page (snapshot, 12 s clip); sharing the clip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArProductInfoActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        // Granted on the application shadow so the permission checks for camera, storage and audio
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The device binds the screen recorder the AR screen asks for.
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        // Robolectric answers bindService for this component with the created service's own
        // binder, so the screen talks to a real RecordService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class), recorder.onBind(null));
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /**
     * Drains the activity's queue of started intents until one targets the given class. Intents
     * for other screens are consumed and lost, and an empty queue fails with the class name.
     */
    private static Intent next(android.app.Activity activity, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The AR view of goods 3 as its product page opens it, with the goods' app loaded. */
    private ArProductInfoActivity openArView() throws Exception {
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent().putExtra("goodId", "3")).setup().get();
        View arButton = page.findViewById(R.id.iv_ar_goods);
        // The AR button only becomes visible once the product data has arrived, so this polls up
        // to 100 × 100 ms (about 10 s) before clicking.
        for (int i = 0; i < 100 && arButton.getVisibility() != View.VISIBLE; i++) {
            Screens.settle(100);
        }
        arButton.performClick();
        Intent open = next(page, ArProductInfoActivity.class);
        // 99101 is the AR id the seed data ties to goods 3, carried in the arId extra.
        assertEquals("99101", open.getStringExtra("arId"));
        ArProductInfoActivity arView = Robolectric.buildActivity(ArProductInfoActivity.class, open).setup().get();
        // Polls up to 50 × 100 ms while the loading dialog fragment exists, which covers the
        // goods' AR app loading; the assertion fails if it is still there after about 5 s.
        for (int i = 0; i < 50 && CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", arView); i++) {
            Screens.settle(100);
        }
        assertFalse(CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", arView));
        return arView;
    }

    /** The product page's AR button loads the goods' AR app; a snapshot is saved; a 12 s clip opens the share screen. */
    @Test
    public void productArSnapshotAndClip() throws Exception {
        ArProductInfoActivity arView = openArView();

        File album = new File(Constant.AR_SNAPSHOT_PHOTO);
        // Counting files before the click keeps the check valid when earlier tests in this JVM
        // left snapshots behind; a missing album counts as 0, so a first snapshot expects exactly
        // 1.
        int before = album.exists() ? album.list().length : 0;
        arView.findViewById(R.id.iv_photo).performClick();
        Screens.settle(300);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, album.list().length);

        // record taps the record button, grants the capture, lets 14 s pass and returns the share
        // screen intent.
        Intent share = ArRecording.record(arView, arView.findViewById(R.id.iv_recording));
        assertEquals("特效录制已成功", ShadowToast.getTextOfLatestToast());
        assertEquals("99101", share.getStringExtra("ar_id"));
        // The clip must lie directly under Constant.AR_VIDEO, and rl_record_root must still be
        // visible after the recording.
        assertTrue(share.getStringExtra("videoPath").startsWith(Constant.AR_VIDEO + "/"));
        assertEquals(View.VISIBLE, arView.findViewById(R.id.rl_record_root).getVisibility());
    }

    /** Taps entry i of the share panel. */
    private static void shareTo(ArShareActivity share, int i) {
        // Opens the share panel and takes the latest popup from the application shadow. The
        // popup's RecyclerView is then measured and laid out at 1080 × 400 by hand, because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        share.findViewById(R.id.btn_share_ar).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView targets = panel.getContentView().findViewById(R.id.recycler_view);
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 1080, 400);
        targets.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * The recorded clip plays, goes to the member's own hometown circle as a new topic, and to
     * QQ and WeChat when installed, typed as a video; without WeChat the user is told to install it.
     */
    @Test
    public void clipSharesToHomeCircleAndQq() throws Exception {
        // Logs in as the second seed member, whose hometown circle id is expected below as 1.
        Screens.login("13900000000", "123456");
        ArProductInfoActivity arView = openArView();
        Intent recorded = ArRecording.record(arView, arView.findViewById(R.id.iv_recording));
        ArShareActivity share = Robolectric.buildActivity(ArShareActivity.class, recorded).setup().get();
        String clip = recorded.getStringExtra("videoPath");

        share.findViewById(R.id.iv_icon).performClick();
        Intent play;
        // Skips intents started on the application until one has ACTION_VIEW. If the queue runs
        // out, play is null and the assertion fails.
        do {
            play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (play != null && !Intent.ACTION_VIEW.equals(play.getAction()));
        assertNotNull("the clip was not played", play);
        assertEquals("video/*", play.getType());

        // Entry 0 is the hometown-circle target. The topic screen's intent is polled up to 100 ×
        // 50 ms and must carry the circle id and the clip's path.
        shareTo(share, 0);
        Intent topic = null;
        for (int i = 0; i < 100 && topic == null; i++) {
            Screens.settle(50);
            topic = shadowOf(share).getNextStartedActivity();
        }
        assertNotNull(topic);
        assertEquals(HomeStartTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("hctHcId"));
        assertEquals(clip, topic.getStringExtra("videoPath"));

        // Entry 1 is tried first with its package not installed, so only the toast asking to
        // install it appears.
        shareTo(share, 1);
        assertEquals("请安装微信后再试", ShadowToast.getTextOfLatestToast());

        // Installing a bare PackageInfo with this package name makes the shadow package manager
        // report it as installed before entry 2 is tapped.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shareTo(share, 2);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", sent.getComponent().getClassName());
        // The stream must be the same URI CommonUtil.getFileUri builds for the clip file. The
        // read-grant flag lets the receiving app open it.
        assertEquals(CommonUtil.getFileUri(share, new File(clip)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("video/*", sent.getType());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // With the entry 1 package now installed, the same entry starts a chooser whose wrapped
        // intent is typed as video.
        shareTo(share, 1);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
