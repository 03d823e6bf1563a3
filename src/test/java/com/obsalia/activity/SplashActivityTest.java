/*
 * Drives SplashActivity under Robolectric against a fresh ObsaliaServer, logging out before and
 * after each test so no saved member changes which screen the splash opens. One test walks the
 * five-page guide into the launch ad's countdown and on to MainActivity, then checks that a second
 * launch no longer shows the guide. Push taps go through NotificationBroadcastReceiver, which
 * starts the splash with the payload, and openPush skips the ad to read the screen that follows.
 * The version tests add an app_versions row through publish, and prompt runs the started services,
 * then polls for the version dialog by its fragment tag.
 */
package com.obsalia.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.receiver.NotificationBroadcastReceiver;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First start shows the guide, then the server's launch ad counts down into MainActivity.
 * A tapped push notification opens its target. A newer version on the server prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Started anew for each test; its data tables are read and written directly to arrange rows
     * and to check what the app sent.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Clears any member left by an earlier test, so the push to type 140 lands on the login
        // screen.
        Screens.logout();
    }

    @After
    public void tearDown() {
        // Logging out again keeps this test's member out of the next test's launch.
        Screens.logout();
        server.stop();
    }

    @Test
    public void guideThenAdCountdownThenMain() throws Exception {
        // Nothing has set the first_login preference yet, so the guide block rl_top is shown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_top).getVisibility());
        ViewPager guide = splash.findViewById(R.id.view_pager);
        assertEquals(5, guide.getAdapter().getCount());
        // Moves to the last of the five pages (index 4), then clicks every child that has a click
        // listener, so the test does not depend on which page view holds the button that leaves
        // the guide.
        guide.setCurrentItem(4);
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        // Leaving the guide shows the ad block rl_splash, whose tv_time shows the countdown.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_splash).getVisibility());
        TextView skip = splash.findViewById(R.id.tv_time);
        Intent next = null;
        boolean counted = false;
        // Polls up to 60 times at 200 ms, about 12 s. It notes whether the countdown text ever
        // contained 3 and stops at the first started activity.
        for (int i = 0; i < 60 && next == null; i++) {
            Screens.settle(200);
            counted |= skip.getText().toString().contains("3");
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue("the ad's countdown was shown", counted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A second launch in the same test finds the guide hidden, because the first run left the
        // first-start flag set.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_top).getVisibility());
    }

    /** Push payloads of three types open the product, the rejected-orders list and, logged out, the login. */
    @Test
    public void pushOpensItsTarget() throws Exception {
        // Setting first_login skips the guide, so each push goes straight to the ad and then its
        // target.
        SharedUtil.setPreferBool("first_login");
        Intent product = openPush("{\"type\":\"20\",\"linkid\":\"3\"}");
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("goodId"));
        Intent rejected = openPush("{\"type\":\"60\",\"linkid\":\"9\"}");
        assertEquals(OrderNotificationActivity.class.getName(), rejected.getComponent().getClassName());
        assertEquals(1537, rejected.getIntExtra("data", 0));
        // This payload has no linkid. No member is logged in, so the app opens login instead of
        // the target.
        Intent wallet = openPush("{\"type\":\"140\"}");
        assertEquals(LoginActivity.class.getName(), wallet.getComponent().getClassName());
    }

    /** Taps a notification carrying the push extras, then skips the launch ad; the screen it opens. */
    private Intent openPush(String extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the clicked action and the payload under the push
        // library's extra key.
        Intent click = new Intent("notification_clicked").setClass(app, NotificationBroadcastReceiver.class);
        click.putExtra("cn.jpush.android.EXTRA", extras);
        new NotificationBroadcastReceiver().onReceive(app, click);
        // The receiver starts the splash from the application context, so the intent is read from
        // the application's shadow and not from an activity's.
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        TextView skip = splash.findViewById(R.id.tv_time);
        // The skip view stays hidden until the ad has loaded. The loop below waits up to about 10
        // s for its text.
        assertEquals(View.GONE, skip.getVisibility());
        for (int i = 0; i < 50 && skip.getText().length() == 0; i++) {
            Screens.settle(200);
        }
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        Screens.settle(300);
        // Skipping the ad starts the push target, again on the application.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A newer version on the server prompts; update asks for storage, downloads and installs it. */
    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // Area code 1 is the ordinary prompt that can be dismissed, unlike the forced code 2 used
        // in the test below.
        JSONObject release = publish("1");
        // Constant fixes the app's folder once per process (the JVM here): storage is set to it.
        File apkFolder = new File(Constant.APK_LOCATION).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(apkFolder.getParentFile().toPath());
        // The folder must exist before the download can write the file at Constant.APK_LOCATION.
        apkFolder.mkdirs();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment prompt = prompt(splash);
        assertTrue(((TextView) prompt.getDialog().findViewById(R.id.tv_title)).getText().toString()
                .contains(release.getString("version_code")));
        prompt.getDialog().findViewById(R.id.positiveButton).performClick();
        // The update button only records a storage permission request with code 165. The test
        // answers it by calling the result callback with both storage permissions granted.
        assertEquals(165, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(165, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent install = null;
        // Discards any other started intent, such as MainActivity, and keeps only the ACTION_VIEW
        // one that opens the package installer.
        for (int i = 0; i < 50 && install == null; i++) {
            Screens.settle(200);
            Intent next = shadowOf(splash).getNextStartedActivity();
            install = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match, byte for byte, the apk the server serves from its upload
        // folder.
        assertArrayEquals(Files.readAllBytes(new File(server.uploadDir, "obsalia-5.1.0.apk").toPath()),
                Files.readAllBytes(new File(Constant.APK_LOCATION).toPath()));
        // Starting the installer leaves the splash running.
        assertFalse(splash.isFinishing());
    }

    /** A forced version (area_code 2) has no cancel, keeps the launch screen, and cancelling ends it. */
    @Test
    public void forcedVersionHoldsTheLaunchScreen() throws Exception {
        publish("2");
        SharedUtil.setPreferBool("first_login");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment prompt = prompt(splash);
        View cancel = prompt.getDialog().findViewById(R.id.negativeButton);
        assertEquals(View.GONE, cancel.getVisibility());
        // With the forced prompt open, 7 s pass and no next screen is started.
        Screens.settle(7000);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Cancelling a forced update finishes the splash, and so the app.
        cancel.performClick();
        assertTrue(splash.isFinishing());
    }

    /** Publishes version 5.1.0 (510) on the server, above the app's 509. */
    private JSONObject publish(String areaCode) {
        // The true argument gives fastjson an insertion-ordered map, so the row keeps its fields
        // in the order they are put.
        JSONObject release = new JSONObject(true);
        // The app compares version 510 with its own 509 and finds a newer version, while
        // version_code 5.1.0 is the text the prompt shows.
        release.put("version", "510");
        release.put("version_code", "5.1.0");
        release.put("version_url", ObsaliaServer.root() + "/files/obsalia-5.1.0.apk");
        release.put("upgrade_tips", "修复已知问题");
        release.put("area_code", areaCode);
        server.data.table("app_versions").add(release);
        return release;
    }

    /** Runs the version check the launch screen started and waits for its prompt. */
    private static DialogFragment prompt(SplashActivity splash) throws Exception {
        // The splash starts the version check in a service, and that service does not run until
        // the test runs the started services here.
        Screens.runStartedServices();
        DialogFragment prompt = null;
        // Polls up to 50 times at 100 ms. If the dialog never appears, this returns null.
        for (int i = 0; i < 50 && prompt == null; i++) {
            Screens.settle(100);
            prompt = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PromptNewVersionDialogFragment");
        }
        return prompt;
    }
}
