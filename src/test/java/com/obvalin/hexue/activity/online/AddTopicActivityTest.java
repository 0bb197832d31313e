package com.obvalin.hexue.activity.online;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvalin.hexuezaixian.R;

import java.io.File;
import java.nio.file.Files;

import network.request.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A new forum topic with a picture: the picture is picked, uploaded, and its URL goes with the topic.
@RunWith(RobolectricTestRunner.class)
public class AddTopicActivityTest {

    @After
    public void emptyGallery() {
        PictureSelector.gallery.clear();
    }

    @Test
    public void topicGoesOutWithTheUploadedPicture() throws Exception {
        LocalServer server = new LocalServer(RuntimeEnvironment.getApplication());
        server.replies.put("/common/uploadFile", "{\"code\":\"200\",\"data\":\"http://files/1.jpg\"}");
        server.replies.put("/onLineTalk/addTopic", "{\"code\":\"200\"}");
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        PictureSelector.gallery.add(new LocalMedia(picture.getPath()));

        AddTopicActivity activity = Robolectric.buildActivity(AddTopicActivity.class,
                new Intent().putExtra("courseOpenId", "c1")).setup().get();
        ((TextView) activity.findViewById(R.id.tv_addtopic_title)).setText("T");
        ((TextView) activity.findViewById(R.id.tv_addtopic_content)).setText("C");
        activity.findViewById(R.id.iv_addtopic_pic).performClick();
        activity.findViewById(R.id.title_base_right).performClick();
        LocalServer.await(activity::isFinishing);

        String topic = server.bodies.get("/onLineTalk/addTopic");
        assertTrue(topic, topic.contains("\"pictureUrls\":\"http://files/1.jpg\"") && topic.contains("\"courseOpenId\":\"c1\""));
        assertTrue(server.bodies.get("/common/uploadFile").contains("filename=\"" + picture.getName() + "\""));
        server.stop();
    }
}
