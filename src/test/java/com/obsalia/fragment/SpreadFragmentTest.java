/*
 * Hosts SpreadFragment in a minimal activity, logs in, and points the my_store_member_id
 * preference at Constant.MEMBERID before checking the store name and the save action. Saving needs
 * three steps in order: a click on the action row at position 4, an answer to the storage
 * permission request the screen made, and then polling of the icon folder for a new non-empty
 * file. The folder is listed before the grant, so only a picture written by this save counts.
 */
package com.obsalia.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.base.BaseActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store spread page. No screen of the app starts SpreadFragment (SpreadActivity hosts
 * StoreSpreadFragment), so the test hosts it the way the app hosts its fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreadFragmentTest {
    private ObsaliaServer server;

    /** A plain screen holding the fragment. */
    public static class Host extends BaseActivity {
        /**
         * Created along with the activity so the test can reach the fragment's view through
         * host.spread.
         */
        SpreadFragment spread = new SpreadFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.frame_layout);
            setContentView(frame);
            // commitNow attaches the fragment synchronously, so its view exists as soon as setup
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, spread).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** The owner's store is shown; "save" (after the storage grant) writes the page picture. */
    @Test
    public void showsTheStoreAndSavesItsPicture() throws Exception {
        Screens.login("13900000000", "123456");
        SharedUtil.setPreferStr("my_store_member_id", Constant.MEMBERID);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screens.settle(1500);
        // The expected store is the my_stores row whose ds_shop_owner is the same id put in the
        // preference.
        JSONObject store = server.data.find("my_stores", "ds_shop_owner", Constant.MEMBERID);
        View page = host.spread.getView();
        assertEquals(store.getString("ds_name"), ((TextView) page.findViewById(R.id.tv_store_name_mid)).getText().toString());

        RecyclerView actions = page.findViewById(R.id.recycler_view_spread);
        // The list gets no real layout here, so after scrolling it is measured and laid out by
        // hand at 2000 by 200; without that, findViewHolderForAdapterPosition(4) finds no holder.
        actions.scrollToPosition(4);
        actions.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 2000, 200);
        actions.findViewHolderForAdapterPosition(4).itemView.performClick();
        Screens.settle(1000);
        File folder = new File(SDUtil.SDRootDir() + "icon");
        // The folder is listed after the click but before the grant; a missing folder gives a null
        // list, which counts as empty.
        List<String> before = folder.list() == null ? new ArrayList<>() : Arrays.asList(folder.list());
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The click has to have asked for write access; answering through
        // onRequestPermissionsResult with a grant is what lets the save go on.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // the page picture: a file of this save's own, written in full
        File picture = null;
        // Polls up to 100 rounds of 100 ms and keeps going while the new file is still empty, so a
        // picture caught mid-write is not taken.
        for (int i = 0; i < 100 && (picture == null || picture.length() == 0); i++) {
            Screens.settle(100);
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (!before.contains(file.getName())) {
                    picture = file;
                }
            }
        }
        // If no new file appeared, picture is still null and this line fails.
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
    }
}
