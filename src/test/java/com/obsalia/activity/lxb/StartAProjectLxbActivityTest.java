/*
 * Publishes and edits village projects through their form screens as member 13900000000. Camera
 * and storage permissions are granted and external storage is reported mounted, so photo taking
 * can run. One test fills the project form, adds three photos and one reward, confirms the reward
 * list and checks the rows the server stored. Two others reopen a stored project or a saved
 * reward, save it unchanged, and check that one value survives. Photos are faked by writing a
 * small JPEG to Constant.SAMPLE_FILE before returning a successful camera result, and both edit
 * tests call LxbNewProject.trim() at their start and end.
 */
package com.obsalia.activity.lxb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.LxbNewProject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A certified member publishes a project with three photos and a reward; it waits for the review. */
@RunWith(RobolectricTestRunner.class)
public class StartAProjectLxbActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The photo sheet's camera, and a picture taken. */
    private static void takePhoto(FragmentActivity activity, int shade) throws Exception {
        // The photo sheet is a dialog fragment; the settle lets it be added before the lookup by
        // tag.
        Screens.settle(100);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AccountManagementDialogFragment"))
                .getView().findViewById(R.id.tv_dialog_headshot_shot).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The parent folders are made first, since ImageIO.write fails when the target directory
        // does not exist.
        Constant.SAMPLE_FILE.getParentFile().mkdirs();
        BufferedImage picture = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        // One white pixel at (shade, shade) makes each picture differ; shade must stay under 60,
        // the image height.
        picture.setRGB(shade, shade, 0xFFFFFF);
        ImageIO.write(picture, "jpg", Constant.SAMPLE_FILE);
        // The camera result carries an empty intent; the picture exists only in the file written
        // above.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Screens.settle(300);
    }

    private static void pick(FragmentActivity activity, String tag, int listId, int row) throws InterruptedException {
        Screens.settle(100);
        // Finds the list inside the dialog fragment with the given tag and clicks a row by
        // position, passing no row view to the click handler.
        ListView list = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(listId);
        list.performItemClick(null, row, 0);
        Screens.settle(100);
    }

    @Test
    public void publishAProjectWithPhotosAndAReward() throws Exception {
        MainActivity main = LxbScreens.openLxbTab();
        main.findViewById(R.id.iv_right).performClick();
        // The popup item tagged "0" must lead to StartAProjectLxbActivity, as the lookup after the
        // settle requires.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("0").performClick();
        Screens.settle(800);
        StartAProjectLxbActivity start = LxbScreens.next(main, StartAProjectLxbActivity.class);

        start.findViewById(R.id.ll_project_label).performClick();
        pick(start, "LxbProjectLabelDialogFragment", R.id.lv_project_label, 0);
        ((EditText) start.findViewById(R.id.et_target_amount)).setText("800");
        ((EditText) start.findViewById(R.id.et_logistic_fee)).setText("包邮");
        start.findViewById(R.id.tv_delivery_time).performClick();
        // Row 1 of the time list; the stored vh_send_goods_time checked below is that row's text.
        pick(start, "LxbTimeDescDialogFragment", R.id.lv_time_desc, 1);
        ((EditText) start.findViewById(R.id.et_project_title)).setText("古法山茶油众筹");
        ((EditText) start.findViewById(R.id.et_product_info)).setText("深山里的老茶树结的茶籽，用古法冷榨成油，支持即可收到新油。");
        GridView photos = start.findViewById(R.id.grid_view);
        for (int i = 0; i < 3; i++) {
            // Each pass clicks the grid's current last cell, re-read because the count changes as
            // photos are added, then supplies a photo.
            photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).performClick();
            takePhoto(start, i);
        }
        ((CheckBox) start.findViewById(R.id.cb_agreement)).setChecked(true);
        start.findViewById(R.id.btn_bottom).performClick();
        // Publishing goes through the server, so a longer settle comes before the reward screen is
        // expected.
        Screens.settle(2500);

        ProductInReturnActivity reward = LxbScreens.next(start, ProductInReturnActivity.class);
        ((EditText) reward.findViewById(R.id.et_support_amount)).setText("88");
        ((EditText) reward.findViewById(R.id.et_content)).setText("山茶油500ml一瓶");
        ((EditText) reward.findViewById(R.id.et_limited_amount)).setText("30");
        reward.findViewById(R.id.iv_pic).performClick();
        // Shade 7 keeps the reward's picture different from the three project photos, which use
        // shades 0 to 2.
        takePhoto(reward, 7);
        reward.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(1200);
        ProductInReturnSettingActivity settings = LxbScreens.next(reward, ProductInReturnSettingActivity.class);
        // Exactly the one reward just saved is listed.
        assertEquals(1, ((ListView) settings.findViewById(R.id.lv_listview)).getAdapter().getCount());
        settings.findViewById(R.id.btn_bottom).performClick();
        // Submitting asks for confirmation, and the dialog's positive button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(1000);
        LxbScreens.next(settings, ApplicationCompletedActivity.class);

        JSONObject project = server.data.find("lxb_projects", "vh_title", "古法山茶油众筹");
        // Checks the server's stored row directly; the 800 typed into the form is stored with two
        // decimals as "800.00".
        assertEquals("10", project.getString("vh_check_status"));
        assertEquals("1", project.getString("vh_type"));
        assertEquals("800.00", project.getString("vh_target_money"));
        assertEquals("项目成功结束后15天内", project.getString("vh_send_goods_time"));
        // Three photos give three comma-separated paths, and the joined string begins with
        // "village/img/".
        assertEquals(3, project.getString("imgArr").split(",").length);
        assertTrue(project.getString("imgArr"), project.getString("imgArr").startsWith("village/img/"));
        // The reward row is found by the project's vh_id, which ties it to the project just
        // stored.
        JSONObject given = server.data.find("lxb_returns", "vhr_vh_id", project.getString("vh_id"));
        assertEquals("88.00", given.getString("vhr_support_money"));
        assertEquals(30, given.getIntValue("vhr_limit_sum"));
        // The address choice was never touched in this test, and it is stored as 1.
        assertEquals(1, given.getIntValue("vhr_need_send_goods"));
    }

    /** A rejected project edited and sent again unchanged keeps its ten days left, as the screen shows them. */
    @Test
    public void anEditedProjectKeepsItsDuration() throws Exception {
        LxbNewProject.trim();
        // Opens "乡村图书角" through the tv_end_now action, which must lead to the edit form as the
        // next line expects.
        ProjectInfoActivity project = LxbScreens.manageProject("乡村图书角", R.id.tv_end_now);
        StartAProjectLxbActivity edit = LxbScreens.next(project, StartAProjectLxbActivity.class);
        // The form is polled until the stored label shows, before its day count is read.
        ShopScreens.waitFor(() -> "助学助老".equals(((TextView) edit.findViewById(R.id.tv_project_label)).getText().toString()));
        assertEquals("10", ((TextView) edit.findViewById(R.id.tv_day)).getText().toString());
        ((CheckBox) edit.findViewById(R.id.cb_agreement)).setChecked(true);
        edit.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(2500);
        LxbScreens.next(edit, ProductInReturnSettingActivity.class).findViewById(R.id.btn_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The row is fetched once and then polled, so the wait depends on find handing back the
        // object the server updates.
        JSONObject stored = server.data.find("lxb_projects", "vh_id", "4");
        ShopScreens.waitFor(() -> "10".equals(stored.getString("vh_check_status")));
        // 86400000 ms is one day; the span from start to end, rounded to whole days, must still be
        // 10.
        assertEquals(10, Math.round((stored.getLongValue("vh_end_time") - stored.getLongValue("vh_start_time")) / 86400000d));
        LxbNewProject.trim();
    }

    /** A reward saved with no address needed keeps that choice when it is opened again and saved unchanged. */
    @Test
    public void anEditedRewardKeepsItsAddressChoice() throws Exception {
        LxbNewProject.trim();
        // Opens the reward form directly as a first reward, without going through the project
        // form.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ProductInReturnActivity.class)
                .putExtra("num", "1").putExtra("firstTime", true);
        ProductInReturnActivity reward = Robolectric.buildActivity(ProductInReturnActivity.class, first).setup().get();
        ((EditText) reward.findViewById(R.id.et_support_amount)).setText("20");
        ((EditText) reward.findViewById(R.id.et_content)).setText("感谢信一封");
        reward.findViewById(R.id.ll_address_needed).performClick();
        Screens.settle(100);
        ((DialogFragment) reward.getSupportFragmentManager().findFragmentByTag("LxbAddressNeededDialogFragment"))
                .getView().findViewById(R.id.rb_no_need).performClick();
        reward.findViewById(R.id.iv_pic).performClick();
        takePhoto(reward, 5);
        reward.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(1200);
        ProductInReturnSettingActivity settings = LxbScreens.next(reward, ProductInReturnSettingActivity.class);
        // The saved choice is read from the LxbNewProject draft, not from the server, and must be
        // 0.
        assertEquals(0, LxbNewProject.newProject().getProductList().get(0).getVhr_need_send_goods().intValue());

        ((ListView) settings.findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
        ProductInReturnActivity edit = LxbScreens.next(settings, ProductInReturnActivity.class);
        edit.findViewById(R.id.btn_bottom).performClick();
        Screens.settle(300);
        // After saving again with nothing changed, the draft still holds 0.
        assertEquals(0, LxbNewProject.newProject().getProductList().get(0).getVhr_need_send_goods().intValue());
        LxbNewProject.trim();
    }
}
