/*
 * Robolectric test of a member without a store who opens one and then renames it, with storage and
 * camera permissions granted and external storage mounted. From the Mine tab it reaches the hub,
 * and the hub then starts the add screen. Each row is filled by clicking it and answering the
 * editor or gallery it starts, using receiveResult. setText and pickPicture share this pattern:
 * click lays the rows out, and nextForResult finds the request to answer. After saving, the store
 * record is checked, and the hub's store icon opens the settings screen, where the name is changed
 * and checked again.
 */
package com.obsalia.activity.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.obsalia.activity.ChangeNickNameActivity;
import com.obsalia.activity.Pictures;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A certified member without a store opens one from the hub, then renames it in the store settings. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreAddActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13600005001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openAStoreThenRenameIt() throws Exception {
        MainActivity main = ShopScreens.main(R.id.radio_mine);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.getView().findViewById(R.id.tv_earn_money_parent).performClick();
            }
        }
        MyStoreManageActivity hub = ShopScreens.next();
        // The hub is started first and then starts the add screen for this member.
        MyStoreAddActivity add = ShopScreens.next();
        add.findViewById(R.id.btn_my_store_no_set).performClick();
        Screens.settle(100);
        ListView rows = add.findViewById(R.id.list_view);
        setText(add, rows, 0, "小赵的花店");
        pickPicture(add, rows, 1, "logo");
        pickPicture(add, rows, 2, "banner");
        setText(add, rows, 3, "鲜花当日达");
        add.findViewById(R.id.btn_setting).performClick();
        // Saving finishes the add screen; the store record is read only after that.
        ShopScreens.waitFor(add::isFinishing);

        JSONObject store = server.data.find("my_stores", "ds_shop_owner", 5001);
        assertEquals("小赵的花店", store.getString("ds_name"));
        assertEquals("鲜花当日达", store.getString("ds_shop_desc"));
        // Logo and background must hold uploaded URLs starting with http, not local file paths.
        assertTrue(store.getString("ds_logo"), store.getString("ds_logo").startsWith("http"));
        assertTrue(store.getString("ds_shop_background"), store.getString("ds_shop_background").startsWith("http"));
        // After saving, the store page is the screen started last.
        assertEquals(MyStoreActivity.class.getName(), ShopScreens.started().getComponent().getClassName());

        // the hub's store icon opens the settings of the store just opened
        hub.findViewById(R.id.image_store_icon).performClick();
        MyStoreSettingActivity setting = ShopScreens.next();
        ListView settingRows = setting.findViewById(R.id.list_view);
        setText(setting, settingRows, 0, "小赵花坊");
        setting.findViewById(R.id.btn_setting).performClick();
        ShopScreens.waitFor(setting::isFinishing);
        assertEquals("小赵花坊", server.data.find("my_stores", "ds_shop_owner", 5001).getString("ds_name"));
    }

    /** Taps the row and answers the text editor it opens. */
    private static void setText(Activity activity, ListView rows, int row, String text) throws InterruptedException {
        click(rows, row);
        ShadowActivity.IntentForResult editor = nextForResult(activity, ChangeNickNameActivity.class);
        // The editor's answer carries the new text under the extra key "result".
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("result", text));
        Screens.settle(50);
    }

    /** Taps the row, "choose from album" in the popup, and answers the gallery with a picture, which is uploaded. */
    private static void pickPicture(Activity activity, ListView rows, int row, String name) throws Exception {
        click(rows, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.list_view);
        // Position 1 among the popup's choices is the album option.
        choices.getAdapter().getView(1, null, choices).performClick();
        ShadowActivity.IntentForResult gallery = nextForResult(activity, null);
        Intent answer = new Intent().setData(Uri.fromFile(Pictures.picture(name)));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, answer);
        // A long settle gives the picked picture time to upload before the next row is filled.
        Screens.settle(1500);
    }

    private static void click(ListView rows, int row) {
        rows.measure(0, 0);
        // Laid out 1000 by 3000 so every row has a child view at its index, because getChildAt
        // only returns laid-out rows.
        rows.layout(0, 0, 1000, 3000);
        View child = rows.getChildAt(row);
        // The row index is passed as both the position and the id.
        rows.performItemClick(child, row, row);
    }

    /** The next screen started for a result (of that class, when given), skipping earlier ones. */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        // Drops earlier started screens until one fits. With a class given, intents with no
        // component or another class are skipped; with null, only request code 17 is skipped,
        // since && binds tighter than ||.
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
            if (next == null) {
                // Running out of started screens fails the test.
                throw new AssertionError("no screen started for a result");
            }
        } while (screen != null && (next.intent.getComponent() == null
                || !screen.getName().equals(next.intent.getComponent().getClassName()))
                || screen == null && next.requestCode == 17);
        return next;
    }
}
