/*
 * Drives AddSecondReplyActivity against a TestSchool server. Each test signs in a student, opens
 * the form with the extras carried by a reply to reply R201, fills the content and presses the
 * title bar's right button. It then checks either the server's stored JSON or the toast shown. The
 * static PictureSelector.gallery, filled through AddTopicActivityTest.picture, lives across tests,
 * so stop clears it along with the server.
 */
package com.obvalin.hexue.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// Replying to the teacher's reply with a picture; a locked topic refuses it.
@RunWith(RobolectricTestRunner.class)
public class AddSecondReplyActivityTest {
    /**
     * Set only inside open, so every test must call open before stop runs, because stop calls
     * school.stop() on it.
     */
    TestSchool school;

    // as OnLineTalkInfoActivity opens the form from the teacher's reply
    AddSecondReplyActivity open(String topicId, String content) throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        // The extras describe an answer to reply R201 by TE1. The replyName given here is the name
        // the first test later finds stored on the new reply.
        AddSecondReplyActivity activity = Robolectric.buildActivity(AddSecondReplyActivity.class, new Intent().putExtra("courseOpenId", "C1")
                .putExtra("topicId", topicId).putExtra("parentId", "R201").putExtra("replyOne", "TE1")
                .putExtra("replyName", "Prof. Chen").putExtra("isTeacher", true)).setup().get();
        ((TextView) activity.findViewById(R.id.tv_addreply_content)).setText(content);
        return activity;
    }

    @After
    public void stop() {
        PictureSelector.gallery.clear();
        school.stop();
    }

    @Test
    public void replyToTheTeacherGoesUnderHisReplyWithItsPicture() throws Exception {
        AddSecondReplyActivity activity = open("T101", "Thanks, dividing by x works.");
        AddTopicActivityTest.picture("work.jpg", new byte[] {7, 7, 7});
        activity.findViewById(R.id.iv_addreply_pic).performClick();
        activity.findViewById(R.id.title_base_right).performClick();
        // Posting is asynchronous; the activity finishing is the sign that the server took the
        // reply.
        TestSchool.await(activity::isFinishing);

        // The first topic of C1 and its first reply hold the sons list the new reply joins, and
        // the newest son is the last entry.
        JsonArray sons = school.server.data.getAsJsonObject("topics").getAsJsonArray("C1").get(0).getAsJsonObject()
                .getAsJsonArray("replies").get(0).getAsJsonObject().getAsJsonArray("sons");
        JsonObject reply = sons.get(sons.size() - 1).getAsJsonObject();
        assertEquals("Thanks, dividing by x works.", reply.get("content").getAsString());
        assertEquals("Prof. Chen", reply.get("replyName").getAsString());
        String url = reply.getAsJsonArray("pictureUrls").get(0).getAsString();
        // Only the prefix and the file-name ending of the URL are fixed; the server chooses what
        // lies between them.
        assertTrue(url, url.startsWith(school.server.url + "/files/") && url.endsWith("work.jpg"));
    }

    @Test
    public void lockedTopicRefusesTheReply() throws Exception {
        AddSecondReplyActivity activity = open("T103", "When are the results out?");
        activity.findViewById(R.id.title_base_right).performClick();
        // A refusal arrives as a toast, so the test waits for any toast before reading it.
        // isFinishing being false shows the form stayed open.
        TestSchool.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("This topic is locked", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
