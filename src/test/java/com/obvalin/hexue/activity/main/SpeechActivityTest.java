/*
 * Checks the voice assistant reached from the main screen: the speech icon starts SpeechActivity,
 * which is then built from that very intent. Text set in the input box is sent like spoken words;
 * a phrase the server maps to a screen starts the scores list, and one it cannot map shows a toast
 * and starts nothing.
 */
package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.obvalin.hexue.activity.mine.MyScoreListActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// The voice assistant: what the student says is sent to the server, whose answer names the screen to open.
@RunWith(RobolectricTestRunner.class)
public class SpeechActivityTest {
    TestSchool school;

    @After
    public void stop() {
    }

    @Test
    public void spokenWordsOpenTheScreenTheServerNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_main_speech).performClick();
        // Building from the intent MainActivity started gives the speech screen whatever extras
        // main put on it.
        SpeechActivity speech = Robolectric.buildActivity(SpeechActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ((EditText) speech.findViewById(R.id.et_speech)).setText("帮我查一下成绩");
        speech.findViewById(R.id.tv_speech_send).performClick();
        // peek leaves the intent queued, so the next line can read it.
        TestSchool.await(() -> shadowOf(speech).peekNextStartedActivity() != null);
        assertEquals(MyScoreListActivity.class.getName(), shadowOf(speech).getNextStartedActivity().getComponent().getClassName());

        // words that name no screen open nothing
        ((EditText) speech.findViewById(R.id.et_speech)).setText("今天天气怎么样");
        speech.findViewById(R.id.tv_speech_send).performClick();
        // The answer comes back later, so the test waits for the toast.
        TestSchool.await(() -> "没有找到相关功能".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有找到相关功能", ShadowToast.getTextOfLatestToast());
        // The first start was taken off the queue above, so null here means the second phrase
        // started nothing.
        assertNull(shadowOf(speech).getNextStartedActivity());
    }
}
