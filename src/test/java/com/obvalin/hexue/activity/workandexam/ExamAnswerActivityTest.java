package com.obvalin.hexue.activity.workandexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.time.Duration;

import network.request.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

// Answering an online exam: when the time runs out, the open answer is saved and the paper submitted.
@RunWith(RobolectricTestRunner.class)
public class ExamAnswerActivityTest {

    @Test
    public void timeRunningOutSubmitsThePaper() throws Exception {
        LocalServer server = new LocalServer(RuntimeEnvironment.getApplication());
        server.replies.put("/home/getPaper", "{\"code\":\"200\",\"data\":{\"replyTime\":1,\"examPaper\":{\"courseOpenId\":\"c\"},"
                + "\"stuPaperMongo\":{\"id\":\"P\",\"bigQuestions\":[{\"id\":\"B\",\"stuQuestions\":[{\"id\":\"Q\",\"questionType\":\"1\","
                + "\"title\":\"t\",\"options\":[{\"content\":\"a\",\"sortOrder\":\"1\"}]}]}]}}}");
        server.replies.put("/submit/doExamPaperJudgment", "{\"code\":\"200\"}");
        server.replies.put("/submit/onlineExamPaperSave", "{\"code\":\"200\"}");
        ExamAnswerActivity activity = Robolectric.buildActivity(ExamAnswerActivity.class,
                new Intent().putExtra("WORK_ID", "W").putExtra("page_id", "2")).setup().visible().get();
        LocalServer.await(() -> activity.countDownView.getText().length() > 0);
        assertEquals("0:0:59", activity.countDownView.getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        LocalServer.await(() -> server.asked.contains("/submit/onlineExamPaperSave"));
        assertTrue(server.asked.toString(), server.asked.contains("/submit/onlineExamPaperSave"));
        server.stop();
    }
}
