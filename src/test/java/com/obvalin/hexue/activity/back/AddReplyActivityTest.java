/*
 * Posts a reply through the older reply screen as a signed-in student, with text and two gallery
 * pictures. It then reads the server's topic data to confirm that the reply landed with its author
 * and both picture URLs. A second screen checks the leaving flow: back asks for confirmation, and
 * when the screen is recreated while asking, the question shows again on the new activity and
 * confirming finishes it. The after-method clears the shared gallery list so the pictures do not
 * carry into later tests.
 */
package com.obvalin.hexue.activity.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.obvalin.hexue.activity.online.AddTopicActivityTest;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.TestSchool;

// The older reply form: a reply with two pictures joins the topic; leaving asks first.
@RunWith(RobolectricTestRunner.class)
public class AddReplyActivityTest {
    TestSchool school;

    @After
    public void stop() {
        PictureSelector.gallery.clear();
        school.stop();
    }

    @Test
    public void replyWithPicturesJoinsTheTopic() throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        // Both pictures are placed in the gallery; the single tap on the picture button below
        // takes the two of them.
        AddTopicActivityTest.picture("notes1.jpg", new byte[] {1});
        AddTopicActivityTest.picture("notes2.jpg", new byte[] {2});
        AddReplyActivity activity = Robolectric.buildActivity(AddReplyActivity.class,
                new Intent().putExtra("courseOpenId", "C2").putExtra("topicId", "T104")).setup().get();
        ((TextView) activity.findViewById(R.id.tv_addreply_content)).setText("My notes of chapter 4.");
        activity.findViewById(R.id.iv_addreply_pic).performClick();
        // The title bar's right button submits, and the screen finishes only after the server has
        // answered, which is what the wait relies on.
        activity.findViewById(R.id.title_base_right).performClick();
        TestSchool.await(activity::isFinishing);

        // The new reply is read as the last element in the replies of topic C2's first entry, so
        // replies already in the server data do not affect the check.
        JsonArray replies = school.server.data.getAsJsonObject("topics").getAsJsonArray("C2").get(0).getAsJsonObject().getAsJsonArray("replies");
        JsonObject reply = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals("My notes of chapter 4.", reply.get("content").getAsString());
        // The author name comes from the signed-in student's record; the form never sets it.
        assertEquals("Li Ming", reply.get("userName").getAsString());
        JsonArray urls = reply.getAsJsonArray("pictureUrls");
        assertEquals(2, urls.size());
        // Order is kept: the second URL ends with the second picture's file name.
        assertTrue(urls.toString(), urls.get(1).getAsString().endsWith("notes2.jpg"));

        ActivityController<AddReplyActivity> screen = Robolectric.buildActivity(AddReplyActivity.class,
                new Intent().putExtra("courseOpenId", "C2").putExtra("topicId", "T104")).setup();
        screen.get().onBackPressed();
        activity = screen.recreate().get(); // turned while it asks: it asks on the new screen
        activity.onBackPressed();
        // The dialog's context wraps the recreated activity, which shows the question was built on
        // the new screen and not left on the destroyed one.
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_simple_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
