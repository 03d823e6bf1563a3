/*
 * Drives the publisher from the project list to the ship screen of one support of "古法菜籽油众筹". It
 * then feeds the scan screen a synthetic camera frame holding a CODE 128 waybill and checks that
 * the number lands in the waybill field. The scan helper registers a back camera at a chosen mount
 * angle and opens the scan screen from the ship screen's result request. It fires the preview
 * surface callbacks so the camera starts, pushes one frame through the preview callback, and waits
 * for the scan screen to finish. The two frame builders place the bars so they read upright after
 * the turn each mount angle implies.
 */
package com.obsalia.activity.lxb;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.fragment.lxb.MyPublishProjectFragment;
import com.obsalia.fragment.lxb.SupportRecordFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.view.titlebar.NmrTitleBar2;
import com.obsalia.zxing.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the deliver-goods screen the camera scans the waybill's barcode into the waybill field. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {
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

    /** The publisher's "ship" button on a paid support of an ended project. */
    private static DeliversGoodsActivity openDeliverGoods() throws Exception {
        MainActivity main = LxbScreens.openLxbTab();
        main.findViewById(R.id.image_head_view).performClick();
        MyProjectActivity mine = LxbScreens.next(main, MyProjectActivity.class);
        RecyclerView published = LxbScreens.fragment(mine, MyPublishProjectFragment.class).getView().findViewById(R.id.recycler_view);
        LxbScreens.row(published, R.id.tv_project_name, "古法菜籽油众筹").performClick();
        ProjectInfoActivity project = LxbScreens.next(mine, ProjectInfoActivity.class);
        ((NmrTitleBar2) project.findViewById(R.id.nmr_title_bar)).getTextViewRight().performClick();
        // The management dialog is shown as a fragment; the settle lets it be added before the
        // lookup by tag.
        Screens.settle(100);
        ((DialogFragment) project.getSupportFragmentManager().findFragmentByTag("LxbProjectManagementDialogFragment"))
                .getView().findViewById(R.id.tv_support_records).performClick();
        SupportRecordActivity records = LxbScreens.next(project, SupportRecordActivity.class);
        // Moves to the second page; the longer settle lets its fragment load its list.
        records.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Screens.settle(800);
        RecyclerView toShip = null;
        // Several record pages may exist at once, so the wanted list is picked by its joinState
        // argument "20", not by position; if more than one matches, the last one wins.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportRecordFragment && "20".equals(fragment.getArguments().getString("joinState"))) {
                toShip = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        LxbScreens.row(toShip, R.id.tv_name, "城里的小陈").performClick();
        SupportDetailActivity detail = LxbScreens.next(records, SupportDetailActivity.class);
        detail.findViewById(R.id.tv_confirm_receive).performClick();
        // The confirm button starts the ship screen as an intent, and the screen is built from
        // that intent so the test holds the live instance.
        return Robolectric.buildActivity(DeliversGoodsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /**
     * What the back camera (mounted turned by 90°, as in a phone) sees of a CODE 128 waybill held
     * upright in the frame: the Y plane of an NV21 preview frame of the camera's preview size.
     */
    private static byte[] waybillFrame(String number, int width, int height) throws Exception {
        // With the sensor turned 90°, the upright picture is as wide as the sensor frame is tall.
        int uprightWidth = height;
        // The code is 3/5 of the upright width wide and as tall as the whole upright picture; a
        // 640×480 preview, for example, gives 288 columns by 640 rows.
        BitMatrix code = new Code128Writer().encode(number, BarcodeFormat.CODE_128, uprightWidth * 3 / 5, width);
        // A left margin of 1/5 centres the code: at an upright width of 480, 96 + 288 leaves 96 on
        // the right.
        int left = uprightWidth / 5;
        // NV21 holds width×height luma bytes followed by half as many chroma bytes; 128 is neutral
        // chroma, so only the luma written below shapes the picture.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Sensor row y is upright column height-1-y, and sensor column x is upright row x.
                // With height 480, y = 383 gives upright column 96, which becomes code column 0
                // after the margin.
                int column = height - 1 - y - left;
                boolean bar = column >= 0 && column < code.getWidth() && code.get(column, x);
                // Bars are dark (16) and gaps light (235), the ends of the usual video luma range.
                frame[y * width + x] = (byte) (bar ? 16 : 235);
            }
        }
        return frame;
    }

    /**
     * What a back camera mounted turned by 270° sees of a CODE 128 waybill held upright in the
     * upper half of the scan frame, which spans upright rows top to bottom of the turned frame.
     */
    private static byte[] waybillFrameAt270(String number, int width, int height, int top, int bottom) throws Exception {
        int uprightWidth = height;
        // The code is half as tall as the scan frame's upright rows, so it fills the upper half of
        // that frame.
        BitMatrix code = new Code128Writer().encode(number, BarcodeFormat.CODE_128, uprightWidth * 3 / 5, (bottom - top) / 2);
        int left = uprightWidth / 5;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // At 270° the turn runs the other way: sensor row y is upright column y, and
                // sensor column x is upright row width-1-x. The row is shifted by top so that code
                // row 0 falls on the scan frame's first row.
                int column = y - left;
                int row = width - 1 - x - top;
                boolean bar = column >= 0 && column < code.getWidth() && row >= 0 && row < code.getHeight() && code.get(column, row);
                frame[y * width + x] = (byte) (bar ? 16 : 235);
            }
        }
        return frame;
    }

    /**
     * Reaches the scanner's camera through two private fields, scanManager on the activity and
     * camera on ScanManager; renaming either breaks this helper.
     */
    private static Camera camera(ScanCodeActivity scan) throws Exception {
        Field manager = ScanCodeActivity.class.getDeclaredField("scanManager");
        manager.setAccessible(true);
        Field camera = ScanManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(manager.get(scan));
    }

    /**
     * Lets each test build its frame after the scan screen is laid out, from that screen and the
     * preview size the camera reports.
     */
    interface Frame {
        byte[] of(ScanCodeActivity scan, Camera.Size size) throws Exception;
    }

    /**
     * Scans one preview frame from the ship screen's scan button, with the back camera mounted
     * turned by the given degrees, and hands the scanner's result back. Returns the camera.
     */
    private static Camera scan(DeliversGoodsActivity ship, int orientation, Frame frame) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = orientation;
        // Camera id 0 gets the back facing and the given mount angle before the scan screen opens
        // its camera.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ship.findViewById(R.id.iv_scan_num).performClick();
        // The scan button starts the scanner for a result; the same intent is kept so the result
        // can be routed back later.
        Intent scanIntent = shadowOf(ship).getNextStartedActivityForResult().intent;
        ActivityController<ScanCodeActivity> scanner = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup();
        ScanCodeActivity scan = scanner.get();
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calls surfaceCreated on each registered callback so the scan screen opens the camera;
        // the check after it confirms the preview is running.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = camera(scan);
        assertTrue(shadowOf(camera).isPreviewing());

        // The frame is built from the preview size the camera was given, so its byte layout
        // matches what the scanner reads.
        shadowOf(camera).invokePreviewCallback(frame.of(scan, camera.getParameters().getPreviewSize()));
        // Polls up to 50 times at 100 ms, about five seconds, and the assertion below fails if the
        // screen never finishes.
        for (int i = 0; i < 50 && !scan.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue(scan.isFinishing());
        // Tearing the scan screen down is what the first test later checks as a released camera.
        scanner.pause().stop().destroy();
        // The scan screen was built on its own, so its result code and data are handed to the ship
        // screen directly under the kept intent.
        shadowOf(ship).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return camera;
    }

    @Test
    public void cameraScanFillsTheWaybillNumber() throws Exception {
        DeliversGoodsActivity ship = openDeliverGoods();
        Camera camera = scan(ship, 90, (scan, size) -> waybillFrame("YT9876543210", size.width, size.height));
        assertTrue(shadowOf(camera).isReleased());
        EditText number = ship.findViewById(R.id.et_logistics_num);
        assertEquals("YT9876543210", number.getText().toString());
        // 12 is the length of "YT9876543210", so the cursor sits after the last character.
        assertEquals(12, number.getSelectionStart());
    }

    @Test
    public void cameraMountedAt270ScansTheWaybillInTheFrame() throws Exception {
        DeliversGoodsActivity ship = openDeliverGoods();
        scan(ship, 270, (scan, size) -> {
            View container = scan.findViewById(R.id.capture_container);
            View crop = scan.findViewById(R.id.capture_crop_view);
            // The scan frame lies in the screen's upper part: its rows in the upright frame.
            int top = crop.getTop() * size.width / container.getHeight();
            int bottom = crop.getBottom() * size.width / container.getHeight();
            return waybillFrameAt270("YT9876543210", size.width, size.height, top, bottom);
        });
        assertEquals("YT9876543210", ship.<EditText>findViewById(R.id.et_logistics_num).getText().toString());
    }
}
