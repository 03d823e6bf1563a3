package com.obsalia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.obberex.obsalia.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the screens that take a picture through AccountManagementDialogFragment
 * ("choose from album"): grants the storage permissions, picks the file in the gallery the
 * screen opened and hands the gallery's answer back to the screen.
 */
public final class Pictures {

    private Pictures() {
    }

    /** A small picture file of one colour, as a camera or gallery would give. */
    public static File picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File picture(String name) throws IOException {
        return picture(name, Color.GREEN);
    }

    /** After a tap that showed the picture dialog: "choose from album", then the gallery answers with the file. */
    public static void pickFromAlbum(FragmentActivity activity, File picture) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screens.settle(40);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AccountManagementDialogFragment");
        assertNotNull("the picture dialog is shown", dialog);
        dialog.getView().findViewById(R.id.tv_dialog_headshot_choose).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the gallery was opened", gallery);
        Intent answer = new Intent();
        answer.setData(Uri.fromFile(picture));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, answer);
        Screens.settle(40);
    }
}
