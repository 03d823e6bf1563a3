package com.obsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.instance.AddressInstance;
import com.obsalia.service.ObsaliaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the account forms: the region picker, and fields edited in ChangeNickNameActivity. */
public final class Forms {

    private Forms() {
    }

    /** Reads the region tree as the app does at start (SplashActivity starts ObsaliaService). */
    public static void loadRegions() throws InterruptedException {
        if (AddressInstance.getProvices() == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObsaliaService.class);
            Robolectric.buildService(ObsaliaService.class, intent).create().startCommand(0, 1);
            for (int i = 0; i < 200 && AddressInstance.getProvices() == null; i++) {
                Screens.settle(50);
            }
        }
        assertNotNull("the region tree was read", AddressInstance.getProvices());
    }

    /** In the region dialog the last tap opened: province, city and county by their places in the lists. */
    public static void pickRegion(FragmentActivity activity, int province, int city, int county) throws InterruptedException {
        Screens.settle(40);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NewAddressSelectStayingDialogFragment");
        assertNotNull("the region dialog is shown", dialog);
        ListView list = dialog.getView().findViewById(R.id.lv_new_address_dialog);
        for (int position : new int[]{province, city, county}) {
            list.performItemClick(null, position, position);
            Screens.settle(20);
        }
    }

    /** Taps the row that opens ChangeNickNameActivity for result, types the text, saves and hands it back. */
    public static void editField(Activity host, int rowId, String text) {
        host.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        ChangeNickNameActivity editor = Robolectric.buildActivity(ChangeNickNameActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_nickname)).setText(text);
        editor.findViewById(R.id.tv_right_title).performClick();
        shadowOf(host).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
