/*
 * Opens the feedback screen from SystemSettingActivity as member 13800000000, types a complaint,
 * picks an album picture through Pictures, submits, and checks the server's feedbacks row and the
 * uploaded file. The second test builds the screen with no login and hands its text field to
 * Screens.typeInTheMiddleOfFullText, which does its own checks.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with a photo from the settings is stored on the server with the photo. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Clears any saved session, so only the login inside the test applies.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackWithPhoto() throws Exception {
        Screens.login("13800000000", "123456");
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_suggestion).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class, next).setup().get();
        ((EditText) suggestions.findViewById(R.id.et_suggestions)).setText("苹果到货有磕碰，希望加强包装");
        suggestions.findViewById(R.id.iv_image_suggestions).performClick();
        Pictures.pickFromAlbum(suggestions, Pictures.picture("bruise"));
        // Picking the first picture reveals the second image slot.
        assertEquals(View.VISIBLE, suggestions.findViewById(R.id.iv_image_suggestions1).getVisibility());
        suggestions.findViewById(R.id.tv_right_title).performClick();
        // The screen finishes once the upload and submission succeed. Polling waits up to 5 s.
        for (int i = 0; i < 100 && !suggestions.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue(suggestions.isFinishing());
        // Member 1 is the account logged in above.
        JSONObject feedback = server.data.find("feedbacks", "memberId", "1");
        assertEquals("苹果到货有磕碰，希望加强包装", feedback.getString("content"));
        assertEquals(1, feedback.getJSONArray("images").size());
        // The stored image URL has a /files/ path. Stripping that prefix gives the file's name in
        // the server's upload folder.
        String path = new URL(feedback.getJSONArray("images").getString(0)).getPath();
        assertTrue(new File(server.uploadDir, path.substring("/files/".length())).length() > 0);
    }

    @Test
    public void typingInTheMiddleOfFullTextKeepsTheText() {
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        Screens.typeInTheMiddleOfFullText(suggestions.findViewById(R.id.et_suggestions));
    }
}
