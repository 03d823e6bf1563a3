package com.obberex.obsalia;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalia.activity.LoginActivity;
import com.obsalia.instance.CartInstance;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

import com.obsalia.server.ObsaliaServer;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend replacement in-process, waiting on the app, and what a screen shows. */
public final class Screens {

    private static final File STORAGE = createStorage();

    private Screens() {
    }

    private static File createStorage() {
        try {
            return java.nio.file.Files.createTempDirectory("obsalia-storage").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the backend replacement afresh; the app starts logged out (its statics outlive a test). */
    public static ObsaliaServer startServer() throws Exception {
        // The app's paths (Constant) are fixed once per process, as on a device: set before
        // Constant is first touched.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        Constant.MEMBERID = "";
        Constant.MEMBERNAME = "";
        Constant.TOKEN = "";
        Constant.MEMBERINVITATIONCODE = "";
        // A ButterKnife click whose re-enabling post died with an earlier test's looper would
        // drop every later click in this JVM.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // A fresh process holds none of an earlier test's requests, whose answers would land on this test's screens.
        com.obsalia.net.NetManager.getInstance().getRequestQueue().cancelAll(request -> true);
        String host = System.getProperty("obsalia.host");
        int port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        return new ObsaliaServer(new File("stubs/server/seed.json"), port).start();
    }

    /**
     * Logs in through the app's login screen with phone and password (seed: 13800000000 and
     * 13900000000, password 123456) and waits for the session to be written.
     */
    public static void login(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.obberex.obsalia.R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(com.obberex.obsalia.R.id.et_password)).setText(password);
        login.findViewById(com.obberex.obsalia.R.id.btn_login).performClick();
        for (int i = 0; i < 100 && StrUtil.isBlank(Constant.TOKEN); i++) {
            settle(50);
        }
        if (StrUtil.isBlank(Constant.TOKEN)) {
            throw new AssertionError("login of " + phone + " failed");
        }
    }

    /**
     * Starts a test logged out with an empty cart, as a fresh process would: the app's statics
     * (Constant, CartInstance) outlive a test under Robolectric.
     */
    public static void logout() {
        SharedUtil.clearData();
        CartInstance.getInstance().setCarList(null);
    }

    /**
     * Runs the services the app started since the last call, as the device would (Robolectric
     * only records startService): each is created and given its start command.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper for about ms of real and app time, so replies from the network land. */
    public static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Scrolls the list to its last row and lets it come to rest there, as a paging list waits for. */
    public static void scrollToTheEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getAdapter().getCount() - 1);
        settle(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(1000);
    }

    /**
     * Types one character in the middle of a field that already holds its cap of 200 characters:
     * the text stays as it was and the cursor stays where the character was typed.
     */
    public static void typeInTheMiddleOfFullText(EditText field) {
        String full = new String(new char[200]).replace('\0', '好');
        field.setText(full);
        field.setSelection(100);
        field.getText().insert(100, "坏");
        assertEquals(full, field.getText().toString());
        assertEquals(100, field.getSelectionEnd());
    }

    /** The texts of the visible TextViews under the activity's window, one line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
