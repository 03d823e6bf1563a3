/*
 * Robolectric tests for creating and editing a programme through NewProgramActivity against a
 * per-test local server. Each test fills the form step by step. chooseTime sets the date-time
 * dialog's number pickers. The place dialog is clicked through three list levels. The title is
 * typed in a separate ChangeNickNameActivity whose result is handed back by hand. The trailer
 * comes from a camera or recording activity, and the test writes that file itself. After
 * submitting, the tests poll until the activity finishes and then read the stored programme from
 * the server's data. setUp starts the background service first, because the place dialog needs the
 * address lists that the service loads.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.ChangeNickNameActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.program.ProgramMenuFragment;
import com.obsalia.instance.AddressInstance;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.service.ObsaliaService;
import com.obsalia.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A host schedules a programme with a photo trailer; it is uploaded and waits for the review. */
@RunWith(RobolectricTestRunner.class)
public class NewProgramActivityTest {
    /**
     * Started in setUp and stopped in tearDown; the tests read the stored programmes and uploaded
     * files from it.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
        // 启动时后台服务读入地址库
        Robolectric.buildService(ObsaliaService.class).create().startCommand(0, 1);
        // Polls up to 50 times at 100 ms, about 5 s, until the provinces are loaded. If they never
        // arrive, the loop ends quietly and does not fail the test here.
        for (int i = 0; i < 50 && AddressInstance.getProvices() == null; i++) {
            Screens.settle(100);
        }
    }

    @After
    public void tearDown() {
        // Stopping the server frees it for the next test.
        server.stop();
    }

    /**
     * A field of 0 picks the start-time row and any other value the end-time row. The month picker
     * gets Calendar.MONTH + 1 because Calendar counts months from 0; for example, March is 2 in
     * Calendar and is set as 3. Seconds are never set.
     */
    private static void chooseTime(NewProgramActivity activity, int field, Calendar time) throws InterruptedException {
        activity.findViewById(field == 0 ? R.id.ll_start_time : R.id.ll_end_time).performClick();
        Screens.settle(100);
        // The dialog is found by its fragment tag, and its view exists only after the preceding
        // settle.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DateTimeDialogFragment")).getView();
        ((NumberPicker) dialog.findViewById(R.id.np_year)).setValue(time.get(Calendar.YEAR));
        ((NumberPicker) dialog.findViewById(R.id.np_month)).setValue(time.get(Calendar.MONTH) + 1);
        ((NumberPicker) dialog.findViewById(R.id.np_day)).setValue(time.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) dialog.findViewById(R.id.np_hour)).setValue(time.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) dialog.findViewById(R.id.np_minute)).setValue(time.get(Calendar.MINUTE));
        // Confirming writes the chosen time back into the form; the settle lets the dialog close.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Screens.settle(100);
    }

    /**
     * Asks the sheet's adapter for the row view at the position and clicks that view directly, so
     * the click acts only through a listener that the adapter attaches to the row.
     */
    private static void choose(PopupWindow sheet, int position) {
        ListView list = sheet.getContentView().findViewById(R.id.list_view);
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void photoTrailerIsUploadedAndTheProgrammeWaitsForReview() throws Exception {
        // Granting these permissions up front lets the app's runtime checks pass, so the camera
        // path goes ahead without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The controller is kept so that the screen's lifecycle can be cycled at the end to show
        // the new programme.
        ActivityController<MyProgramActivity> mineController = MyProgramActivityTest.openMyProgramsController();
        MyProgramActivity mine = mineController.get();
        // The title-bar link on the my-programmes screen records the intent for the create screen.
        mine.findViewById(R.id.tv_right_title).performClick();
        NewProgramActivity create = Robolectric.buildActivity(NewProgramActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        // The start is tomorrow at 09:30 local time, and the end is two hours later at 11:30. The
        // start's seconds keep the current value, which the pickers cannot change.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 30);
        chooseTime(create, 0, start);
        // The end is cloned so that adding two hours to it does not move start.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 2);
        chooseTime(create, 1, end);

        // 地点：四川省 成都市 锦江区
        create.findViewById(R.id.ll_location).performClick();
        // Lets the place dialog attach before it is looked up by tag.
        Screens.settle(100);
        View places = ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("NewAddressSelectStayingDialogFragment")).getView();
        ListView placeList = places.findViewById(R.id.lv_new_address_dialog);
        // Each click descends one level of the address lists: position 3, then 0, then 0.
        placeList.performItemClick(null, 3, 0);
        placeList.performItemClick(null, 0, 0);
        placeList.performItemClick(null, 0, 0);
        Screens.settle(100);

        // The title is edited in ChangeNickNameActivity, which the form starts for a result.
        create.findViewById(R.id.ll_program_title).performClick();
        Intent titleIntent = shadowOf(create).getNextStartedActivity();
        ChangeNickNameActivity title = Robolectric.buildActivity(ChangeNickNameActivity.class, titleIntent).setup().get();
        ((EditText) title.findViewById(R.id.et_nickname)).setText("茶园春茶采摘");
        title.findViewById(R.id.tv_right_title).performClick();
        // The title screen's result intent is handed back by hand, because activities built
        // separately under Robolectric do not return results to each other.
        shadowOf(create).receiveResult(titleIntent, Activity.RESULT_OK, shadowOf(title).getResultIntent());

        // 图片预告，用相机拍一张
        create.findViewById(R.id.ll_pre_program).performClick();
        // Position 1 of the first sheet picks the photo trailer, as the later /files/live/img/
        // path check confirms. Position 0 of the camera sheet then records a camera intent.
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 1);
        create.findViewById(R.id.layout_program_camera).performClick();
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 0);
        Intent camera = shadowOf(create).getNextStartedActivity();
        // No camera runs under Robolectric, so the test writes a 64x36 JPEG at
        // Constant.SAMPLE_FILE, the file the form shows after the camera returns. mkdirs makes
        // sure its directory exists.
        File photo = Constant.SAMPLE_FILE;
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // An empty result intent is enough, because the picture is read from the file rather than
        // from the intent.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, create.findViewById(R.id.image_upload_view).getVisibility());

        create.findViewById(R.id.btn_submit_apply).performClick();
        // Polls up to 40 times at 200 ms, about 8 s, for the upload and submit to finish; the next
        // line fails with a message if they did not.
        for (int i = 0; i < 40 && !create.isFinishing(); i++) {
            Screens.settle(200);
        }
        assertTrue("the programme was submitted", create.isFinishing());
        JSONObject created = server.data.find("live_programs", "lvl_live_title", "茶园春茶采摘");
        assertEquals("10", created.getString("lvl_live_check_status"));
        assertEquals("20", created.getString("lvl_live_trailer_mode"));
        // The three place clicks resolve to area id "12" in the stored programme.
        assertEquals("12", created.getString("lvl_live_area_id"));
        // Compared in whole minutes, because dividing by 60000 drops the seconds and milliseconds
        // the pickers cannot set. For example, 09:30:41.250 and 09:30:00.000 give the same minute
        // count.
        assertEquals(start.getTimeInMillis() / 60000, created.getLongValue("lvl_live_start_time") / 60000);
        // The stored path contains "/files/". Taking the substring after indexOf + 7, the length
        // of "/files/", gives a path relative to uploadDir. For example,
        // ".../files/live/img/a.jpg" becomes "live/img/a.jpg". An equal length shows that the
        // whole photo arrived.
        String trailer = created.getString("lvl_live_trailer_path");
        assertTrue(trailer, trailer.contains("/files/live/img/") && new File(server.uploadDir,
                trailer.substring(trailer.indexOf("/files/") + 7)).length() == photo.length());

        // 回到节目单，新节目在审核中
        mineController.pause().stop().restart().start().resume();
        // The pause-to-resume cycle brings the screen back to the front; the settle waits for the
        // list to be read again.
        Screens.settle(800);
        View menu = MyProgramActivityTest.page(mine, ProgramMenuFragment.class);
        assertEquals("处理中", ((android.widget.TextView) ProgramIndexActivityTest.row(menu, "茶园春茶采摘")
                .findViewById(R.id.tv_check_status)).getText().toString());
    }

    /** A rejected programme shows why; its title is changed and it goes back to the review. */
    @Test
    public void rejectedProgrammeIsChangedAndSentBack() throws Exception {
        MyProgramActivity mine = MyProgramActivityTest.openMyPrograms();
        // Tapping the rejected programme's row records the intent for the form, so the form opens
        // with that programme's data.
        ProgramIndexActivityTest.row(MyProgramActivityTest.page(mine, ProgramMenuFragment.class), "全麦面粉磨制").performClick();
        NewProgramActivity edit = Robolectric.buildActivity(NewProgramActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // Waits until the rejection panel shows, which happens only after the programme's details
        // have loaded.
        ShopScreens.waitFor(() -> edit.findViewById(R.id.layout_no_pass).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_no_pass).getVisibility());
        edit.findViewById(R.id.btn_watch_no_pass_reason).performClick();
        // The screen's texts serve as the failure message, to show what was on screen if no dialog
        // opened.
        assertTrue(Screens.texts(edit) + "", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        edit.findViewById(R.id.ll_program_title).performClick();
        Intent titleIntent = shadowOf(edit).getNextStartedActivity();
        ChangeNickNameActivity title = Robolectric.buildActivity(ChangeNickNameActivity.class, titleIntent).setup().get();
        ((EditText) title.findViewById(R.id.et_nickname)).setText("全麦面粉石磨现磨");
        title.findViewById(R.id.tv_right_title).performClick();
        shadowOf(edit).receiveResult(titleIntent, Activity.RESULT_OK, shadowOf(title).getResultIntent());

        edit.findViewById(R.id.btn_submit_apply).performClick();
        ShopScreens.waitFor(edit::isFinishing);
        // The programme is found by its id because its title has just changed.
        JSONObject changed = server.data.find("live_programs", "lvl_id", "5");
        assertEquals("全麦面粉石磨现磨", changed.getString("lvl_live_title"));
        assertEquals("10", changed.getString("lvl_live_check_status"));
        // The place was not touched, so the stored area id stays "3".
        assertEquals("3", changed.getString("lvl_live_area_id"));
        assertTrue(edit.isFinishing());
    }

    /** A video trailer recorded on the phone is uploaded with its cover, and the programme waits for review. */
    @Test
    public void recordedVideoTrailerIsUploadedWithItsCover() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MyProgramActivity mine = MyProgramActivityTest.openMyPrograms();
        mine.findViewById(R.id.tv_right_title).performClick();
        NewProgramActivity create = Robolectric.buildActivity(NewProgramActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The start is two days ahead at the current time of day, and the end is one hour later.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        chooseTime(create, 0, start);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        chooseTime(create, 1, end);
        create.findViewById(R.id.ll_location).performClick();
        Screens.settle(100);
        ListView placeList = ((DialogFragment) create.getSupportFragmentManager()
                .findFragmentByTag("NewAddressSelectStayingDialogFragment")).getView().findViewById(R.id.lv_new_address_dialog);
        // The place is picked through a different first-level position than in the photo test: 2,
        // then 0, then 0.
        placeList.performItemClick(null, 2, 0);
        placeList.performItemClick(null, 0, 0);
        placeList.performItemClick(null, 0, 0);
        create.findViewById(R.id.ll_program_title).performClick();
        Intent titleIntent = shadowOf(create).getNextStartedActivity();
        ChangeNickNameActivity title = Robolectric.buildActivity(ChangeNickNameActivity.class, titleIntent).setup().get();
        ((EditText) title.findViewById(R.id.et_nickname)).setText("龙井炒茶");
        title.findViewById(R.id.tv_right_title).performClick();
        shadowOf(create).receiveResult(titleIntent, Activity.RESULT_OK, shadowOf(title).getResultIntent());

        // 视频预告（默认）：录一段小视频
        create.findViewById(R.id.layout_program_camera).performClick();
        // With the default video trailer there is no sheet, so the camera button records the
        // intent for TranscribeVideoActivity directly.
        Intent recordIntent = shadowOf(create).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<TranscribeVideoActivity> recordScreen =
                Robolectric.buildActivity(TranscribeVideoActivity.class, recordIntent).setup();
        TranscribeVideoActivity record = recordScreen.get();
        record.findViewById(R.id.btn_start_record).performClick();
        // Advances the main looper 4 s between start and stop so that a recording is made before
        // it is stopped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        record.findViewById(R.id.ib_stop_record).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_record_success).getVisibility());
        // Upload sets the recorder's result intent, which carries the clip's path under
        // "filePath".
        record.findViewById(R.id.btn_upload).performClick();
        Intent recorded = shadowOf(record).getResultIntent();
        // 录像机写下的片子（设备的部分）
        File clip = new File(recorded.getStringExtra("filePath"));
        // The test writes 4096 bytes at that path so that the file exists and has content for the
        // upload. mkdirs creates its directory first.
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        shadowOf(create).receiveResult(recordIntent, Activity.RESULT_OK, recorded);

        create.findViewById(R.id.btn_submit_apply).performClick();
        // Polls up to 40 times at 200 ms, as in the photo test; this test then checks the server's
        // data directly.
        for (int i = 0; i < 40 && !create.isFinishing(); i++) {
            Screens.settle(200);
        }
        JSONObject created = server.data.find("live_programs", "lvl_live_title", "龙井炒茶");
        assertEquals("10", created.getString("lvl_live_trailer_mode"));
        String trailer = created.getString("lvl_live_trailer_path");
        assertTrue(trailer, trailer.contains("/files/live/video/") && trailer.endsWith(".mp4"));
        // The cover is stored at the trailer path with ".jpg" appended.
        assertEquals(trailer + ".jpg", created.getString("lvl_live_cover_img"));
        // The same prefix arithmetic maps the cover's path into uploadDir, showing that the cover
        // file itself was uploaded.
        assertTrue(new File(server.uploadDir, trailer.substring(trailer.indexOf("/files/") + 7) + ".jpg").isFile());
    }
}
