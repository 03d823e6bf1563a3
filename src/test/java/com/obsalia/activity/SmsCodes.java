package com.obsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.server.ObsaliaServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the screens that ask an SMS code through the slider captcha: after the caller's
 * "get code" click it runs the LoginImgVerificationActivity the caller started, drops the slider on
 * the gap the server drew, hands the result back to the caller and returns the code the server's
 * SMS stand-in kept.
 */
public final class SmsCodes {

    private SmsCodes() {
    }

    public static String passCaptcha(Activity caller, ObsaliaServer server, String phone, String type) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        // Started activities are kept for results too: the caller's own start may come before the captcha.
        for (int i = 0; i < 100 && (started == null || !started.intent.getComponent().getClassName().equals(LoginImgVerificationActivity.class.getName())); i++) {
            Screens.settle(50);
            started = shadowOf(caller).getNextStartedActivityForResult();
        }
        assertNotNull("the captcha screen was started", started);
        assertEquals(LoginImgVerificationActivity.class.getName(), started.intent.getComponent().getClassName());
        JSONObject first = server.data.find("captchas", "phone", phone);
        LoginImgVerificationActivity verify = Robolectric.buildActivity(LoginImgVerificationActivity.class, started.intent).setup().get();
        // The screen's first check (position 0) uses up the picture; it then loads a new one.
        JSONObject captcha = first;
        for (int i = 0; i < 100 && (captcha == null || captcha == first); i++) {
            Screens.settle(50);
            captcha = server.data.find("captchas", "phone", phone);
        }
        SeekBar seekBar = verify.findViewById(R.id.seek_bar);
        seekBar.setProgress(Math.round(captcha.getFloatValue("position") * 100));
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        for (int i = 0; i < 100 && !verify.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        shadowOf(caller).receiveResult(started.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        for (Object row : server.data.table("sms_codes")) {
            JSONObject sms = (JSONObject) row;
            if (phone.equals(sms.getString("phone")) && type.equals(sms.getString("type"))) {
                return sms.getString("code");
            }
        }
        throw new AssertionError("no SMS code of type " + type + " for " + phone);
    }
}
