package com.obberex.obsalia.activity.v2.ar;

import android.app.Activity;
import android.compat.Compatibility;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 12 s AR recording as the device runs it: the user allows the screen capture, time passes. */
public final class ArRecording {

    /** The platform's change id "a MediaProjection needs a callback" (MediaProjection.MEDIA_PROJECTION_REQUIRES_CALLBACK). */
    private static final long MEDIA_PROJECTION_REQUIRES_CALLBACK = 269849258L;

    private ArRecording() {
    }

    /** Taps record, allows the capture when the system asks, lets 14 s pass; returns the share screen the clip opened. */
    public static Intent record(Activity screen, View recordButton) {
        // The device's storage, where the recorder writes the clip, is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the screen capture was not asked for", consent);
        // The device runs the app at its target SDK (28), where a projection needs no callback
        // registered before the capture starts (required only from target SDK 34).
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(),
                Collections.singleton(MEDIA_PROJECTION_REQUIRES_CALLBACK)));
        try {
            shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, allowedCapture());
        } finally {
            Compatibility.clearOverrides();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ArShareActivity.class.getName())) {
                return intent;
            }
        }
        throw new AssertionError("ArShareActivity was not started");
    }

    /** The system's answer when the user allows the capture: it carries the device's projection. */
    private static Intent allowedCapture() {
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(ArRecording.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    if (type == boolean.class) {
                        return true;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    return type == int.class ? 0 : null;
                });
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }
}
