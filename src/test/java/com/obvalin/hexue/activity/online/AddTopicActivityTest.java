/*
 * Tests posting a forum topic through AddTopicActivity with a TestSchool server. Before every
 * test, open signs in and starts the activity for course C1. write fills the title and content
 * fields, and topics reads the course's topic list back from the server's JSON. Pictures are
 * written to the cache directory and added to PictureSelector.gallery, which the picture tile
 * draws from. stop clears that gallery and the server. picture is static so
 * AddSecondReplyActivityTest can reuse it.
 */
package com.obvalin.hexue.activity.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvalin.hexuezaixian.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// A new forum topic: the pictures picked are uploaded, kept by the server and go with the topic by their URLs.
@RunWith(RobolectricTestRunner.class)
public class AddTopicActivityTest {
    TestSchool school;
    AddTopicActivity activity;

    @Before
    public void open() throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        activity = Robolectric.buildActivity(AddTopicActivity.class, new Intent().putExtra("courseOpenId", "C1")).setup().get();
    }

    @After
    public void stop() {
        PictureSelector.gallery.clear();
        school.stop();
    }

    // a picture in the picker's stand-in gallery
    public static File picture(String name, byte[] bytes) throws Exception {
        // Real bytes on disk let the test compare what the server stored with the file. A
        // zero-length file drives the empty-upload case.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        PictureSelector.gallery.add(new LocalMedia(file.getPath()));
        return file;
    }

    void write(String title, String content) {
        ((TextView) activity.findViewById(R.id.tv_addtopic_title)).setText(title);
        ((TextView) activity.findViewById(R.id.tv_addtopic_content)).setText(content);
    }

    JsonArray topics() {
        return school.server.data.getAsJsonObject("topics").getAsJsonArray("C1");
    }

    @Test
    public void topicGoesOutWithItsUploadedPictures() throws Exception {
        File graph = picture("graph.jpg", new byte[] {1, 2, 3});
        picture("sketch.png", new byte[] {9, 8});
        write("Taylor series", "Where does the remainder term come from?");
        activity.findViewById(R.id.iv_addtopic_pic).performClick();
        assertEquals(3, activity.pictureGrid.getAdapter().getCount()); // two pictures and the add tile
        activity.findViewById(R.id.title_base_right).performClick();
        TestSchool.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A new topic is appended, so the last element is the one just posted.
        JsonObject topic = topics().get(topics().size() - 1).getAsJsonObject();
        assertEquals("Taylor series", topic.get("title").getAsString());
        JsonArray urls = topic.getAsJsonArray("pictureUrls");
        assertEquals(2, urls.size());
        String url = urls.get(0).getAsString();
        assertTrue(url, url.startsWith(school.server.url + "/files/") && url.endsWith("graph.jpg"));
        // The server keys stored files by the last URL path segment, so that segment looks up the
        // uploaded bytes for comparison.
        assertArrayEquals(Files.readAllBytes(graph.toPath()), school.server.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void missingTitleOrRefusedUploadPostsNothingAndLeavingAsksFirst() throws Exception {
        // Counted first so the later check proves that neither refused attempt added a topic.
        int before = topics().size();
        write("", "Some text");
        activity.findViewById(R.id.title_base_right).performClick();
        // The toast is read right after the click without waiting, so the empty-title check
        // happens before any request.
        assertEquals("请先输入帖子标题!", ShadowToast.getTextOfLatestToast());

        picture("empty.jpg", new byte[0]); // the server keeps no empty file
        write("Empty picture", "Some text");
        activity.findViewById(R.id.iv_addtopic_pic).performClick();
        activity.findViewById(R.id.title_base_right).performClick();
        // The empty upload is refused by the server, so the test waits for its toast. The
        // unchanged topic count shows the topic is not posted once an upload fails.
        TestSchool.await(() -> "The file is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The file is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(before, topics().size());
        assertFalse(activity.isFinishing());

        // Back does not finish directly: it opens a confirmation dialog, and only its confirm
        // button finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出编辑?", ((TextView) dialog.findViewById(R.id.tv_dialog_simple_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
