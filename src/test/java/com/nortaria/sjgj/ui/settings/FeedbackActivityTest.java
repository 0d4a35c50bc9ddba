package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.nortaria.sjgj.R;

import com.google.gson.JsonObject;
import com.nortaria.sjgj.constants.AppConstants;

import localserver.CoreEndpoints;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        View submit = activity.findViewById(R.id.feedback_sub_submit);
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.inputContent)).setText("the list is slow");
        ((EditText) activity.findViewById(R.id.inputContact)).setText("user@example.com");
        assertTrue(submit.isEnabled());
        submit.performClick();
        com.nortaria.sjgj.net.NetManagerTest.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.clear_sdk_feedback_submit_ok), ShadowToast.getTextOfLatestToast());
        JsonObject sent = CoreEndpoints.feedback.get(CoreEndpoints.feedback.size() - 1);
        assertEquals("user%40example.com", sent.get("contact").getAsString());
        assertTrue(sent.get("content").getAsString().startsWith("the+list+is+slow"));
        AppConstants.APPID = AppConstants.AES_KEY = AppConstants.AES_IV = AppConstants.MD5 = "";
    }

    @Test
    public void emptyFeedbackGetsTheCodesMessage() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.inputContent)).setText("only content");
        activity.findViewById(R.id.feedback_sub_submit).setEnabled(true);
        activity.findViewById(R.id.feedback_sub_submit).performClick();
        assertEquals(activity.getString(R.string.clear_sdk_feedback_submit_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
