/*
 * Tests the homework and exam list and detail screens against a TestSchool server with a signed-in
 * student. open and openExam start a details screen and wait for its detail. list starts a
 * course's exam list and waits for its adapter, and text lays out a RecyclerView and reads a row's
 * text. message reads the shared SimpleDialogManager dialog, and page checks that the next started
 * screen is the web screen and parses its URL. Answering and past attempts are checked only
 * through the URL handed to the web screen. text and message are static and are reused by
 * ExamAnswerActivityTest.
 */
package com.obvalin.hexue.activity.workandexam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SpUtils;
import app.dialog.SimpleDialogManager;

import com.google.gson.JsonObject;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import server.TestSchool;

// J63-J70: homework and exam lists and details; answering and past attempts open H5 pages (outside: URL checked only).
@RunWith(RobolectricTestRunner.class)
public class WorkAndExamListsTest {
    /**
     * The same Application signs in and later supplies the stored access token that the answer
     * page URL must carry.
     */
    Application app = RuntimeEnvironment.getApplication();
    TestSchool school;

    @Before
    public void start() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        // Cleared so that message returns an empty string until a dialog from this test is shown.
        SimpleDialogManager.dialog = null;
    }

    @After
    public void stop() {
        school.stop();
    }

    WorkListDetailsActivity open(String homeWorkId, String courseOpenId) throws Exception {
        WorkListDetailsActivity details = Robolectric.buildActivity(WorkListDetailsActivity.class,
                new Intent().putExtra("homeWorkId", homeWorkId).putExtra("courseOpenId", courseOpenId)).setup().get();
        TestSchool.await(() -> details.detail != null);
        return details;
    }

    static String text(RecyclerView list, int row, int id) {
        // measure(0, 0) passes unspecified specs, and the fixed 800 by 2000 layout then creates
        // the row views. Rows that fall past that height would not exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    static String message() {
        // Returns an empty string instead of null when no dialog has been shown, so the waits can
        // call equals on it directly.
        return SimpleDialogManager.dialog == null ? "" : ((TextView) SimpleDialogManager.dialog.findViewById(R.id.tv_dialog_simple_message)).getText().toString();
    }

    // the URL of the H5 page started in the web screen, with "#/" dropped so its query can be read
    static Uri page(Activity screen, String path) {
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The target is checked first, so an intent for the wrong screen fails here instead of at
        // the URL read.
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith("https://app.resource.example//#/" + path + "?"));
        // Removing the hash route moves the query out of the fragment, so getQueryParameter can
        // read it: .../#/AnswerQes?workId=H1 becomes .../AnswerQes?workId=H1.
        return Uri.parse(url.replace("#/", ""));
    }

    // from the home tile: the homework of all the student's courses, with the best score where handed in
    @Test
    public void homeworkListOpensTheDetails() throws Exception {
        WorkListActivity works = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        // The list loads asynchronously, and works stays null until the server answers.
        TestSchool.await(() -> works.works != null);
        assertEquals("Limits and continuity", text(works.recyclerView, 0, R.id.item_online_title));
        // The row text contains the en space U+2002, which is replaced so the expected text can
        // use plain spaces.
        assertEquals("最终得分：72  总分：100", text(works.recyclerView, 0, R.id.tv_total_score).replace('\u2002', ' '));
        assertEquals("40", text(works.recyclerView, 3, R.id.tv_total_score)); // not handed in yet: the total only
        // Four rows hold the homework of every course together, so H3 of course C2 appears among
        // the C1 rows.
        assertEquals(4, works.recyclerView.getChildCount());
        works.recyclerView.getChildAt(2).performClick();
        Intent details = shadowOf(works).getNextStartedActivity();
        assertEquals(WorkListDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("H3", details.getStringExtra("homeWorkId"));
        assertEquals("C2", details.getStringExtra("courseOpenId"));
    }

    @Test
    public void detailsShowAttemptsAndOpenTheAnswerAndRecordPages() throws Exception {
        WorkListDetailsActivity details = open("H1", "C1");
        assertEquals("Limits and continuity（总分100分）", details.titleView.getText().toString());
        // timesView shows the attempts used over the attempts allowed, 1 of 2 here. With none
        // used, it shows only 0, as H2 does below.
        assertEquals("1/2", details.timesView.getText().toString());
        assertEquals("72", details.scoreView.getText().toString());
        assertEquals("72", text(details.recyclerView, 0, R.id.item_online_next_status));
        details.recyclerView.getChildAt(0).performClick(); // J66: a past attempt
        Uri url = page(details, "homeworkList");
        assertEquals("A1", url.getQueryParameter("paperId"));
        assertEquals("1", url.getQueryParameter("isDisplayAnswer"));

        details.nextButton.performClick(); // J65: answering, once the server says the window is open
        // Unlike the refusals, starting the answer page waits for the server's date check, so the
        // test waits for an intent instead of reading one at once.
        TestSchool.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        url = page(details, "AnswerQes");
        assertEquals("H1", url.getQueryParameter("workId"));
        // The token in the URL must equal the access-token saved at sign-in.
        assertEquals(SpUtils.get(app, "access-token", ""), url.getQueryParameter("access_token"));
        assertEquals(school.server.url, url.getQueryParameter("baseUrl"));
    }

    // attempts used up are refused before asking; a closed answer window by the server's date check
    @Test
    public void usedAttemptsAndClosedWindowAreRefused() throws Exception {
        WorkListDetailsActivity used = open("H3", "C2");
        assertEquals("1/1", used.timesView.getText().toString());
        // The message is read right after the click, without waiting, since the refusal needs no
        // answer from the server.
        used.nextButton.performClick();
        assertEquals("作答次数已用尽", message());
        assertNull(shadowOf(used).getNextStartedActivity());

        WorkListDetailsActivity closed = open("H2", "C1");
        assertEquals("0", closed.timesView.getText().toString());
        closed.nextButton.performClick();
        // H2's refusal comes back from the server, so the test waits for the dialog text.
        TestSchool.await(() -> message().equals("不在作答时间范围内"));
        assertEquals("不在作答时间范围内", message());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    ExamListDetailsActivity openExam(String examPaperId, String courseOpenId) throws Exception {
        ExamListDetailsActivity details = Robolectric.buildActivity(ExamListDetailsActivity.class,
                new Intent().putExtra("examPaperId", examPaperId).putExtra("courseOpenId", courseOpenId)).setup().get();
        TestSchool.await(() -> details.detail != null);
        return details;
    }

    ExamListActivity list(String courseOpenId, String name) throws Exception {
        ExamListActivity exams = Robolectric.buildActivity(ExamListActivity.class,
                new Intent().putExtra("courseOpenId", courseOpenId).putExtra("course_name", name)).setup().get();
        // The adapter is set only once the papers arrive, so its presence marks that the load has
        // finished.
        TestSchool.await(() -> exams.recyclerView.getAdapter() != null);
        return exams;
    }

    // from the course screen; a course without papers shows the empty view
    @Test
    public void examPapersOfTheCourseOpenTheirDetails() throws Exception {
        ExamListActivity exams = list("C1", "Advanced Mathematics");
        // The title is the course name followed by a fixed suffix. When no name is passed, the
        // default title checked below is used.
        assertEquals("Advanced Mathematics考试", exams.title_base_title.getText().toString());
        assertEquals("Calculus final", text(exams.recyclerView, 1, R.id.item_online_title));
        assertEquals("2027-01-31 23:59:00", text(exams.recyclerView, 0, R.id.item_online_end_time));
        assertEquals(2, exams.recyclerView.getChildCount());
        exams.recyclerView.getChildAt(1).performClick();
        Intent details = shadowOf(exams).getNextStartedActivity();
        assertEquals(ExamListDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("E2", details.getStringExtra("examPaperId"));
        assertEquals("C1", details.getStringExtra("courseOpenId"));

        school.server.data.getAsJsonArray("exams").remove(2); // the only paper of C2
        ExamListActivity none = list("C2", null);
        assertEquals("在线考试", none.title_base_title.getText().toString());
        none.recyclerView.measure(0, 0);
        none.recyclerView.layout(0, 0, 800, 2000);
        // An empty list still has one child, the empty view, which has no item_online_title.
        assertEquals(1, none.recyclerView.getChildCount());
        assertNull(none.recyclerView.getChildAt(0).findViewById(R.id.item_online_title));
    }

    @Test
    public void detailsOpenTheAnswerAndRecordPages() throws Exception {
        ExamListDetailsActivity details = openExam("E1", "C1");
        assertEquals("Calculus mid-term（总分100分）", details.titleView.getText().toString());
        assertEquals("1/2", details.timesView.getText().toString());
        assertEquals("64", details.scoreView.getText().toString());
        // explanationView is hidden for E1; E3 at the end shows it.
        assertEquals(View.GONE, details.explanationView.getVisibility());
        assertEquals("64", text(details.recyclerView, 0, R.id.item_online_next_status));
        details.recyclerView.getChildAt(0).performClick(); // J70: a past record, with the answers
        Uri url = page(details, "homeworkList");
        assertEquals("A3", url.getQueryParameter("paperId"));
        assertEquals("1", url.getQueryParameter("isDisplayAnswer"));

        details.nextButton.performClick(); // J69
        url = page(details, "AnswerQes");
        assertEquals("E1", url.getQueryParameter("workId"));
        // The exam page also gets the student's user id, S1.
        assertEquals("S1", url.getQueryParameter("userId"));
        assertEquals(school.server.url, url.getQueryParameter("baseUrl"));
    }

    // not started, attempts used up, and a homework to hand in first all keep the H5 page closed
    @Test
    public void answeringIsRefusedWhenNotAllowed() throws Exception {
        ExamListDetailsActivity early = openExam("E2", "C1");
        // The refusal for a paper that has not started is read at once from the dialog, and no web
        // screen starts.
        early.nextButton.performClick();
        assertEquals("考试时间未到", message());
        assertNull(shadowOf(early).getNextStartedActivity());

        // A second copy of A3 under a new id brings E1 to 2 of 2 before the details load, so both
        // the count and the refusal reflect it.
        JsonObject second = school.server.find("attempts", "id", "A3").deepCopy();
        second.addProperty("id", "A9");
        school.server.data.getAsJsonArray("attempts").add(second);
        ExamListDetailsActivity full = openExam("E1", "C1");
        assertEquals("2/2", full.timesView.getText().toString());
        full.nextButton.performClick();
        assertEquals("考试次数已用尽", message());
        assertNull(shadowOf(full).getNextStartedActivity());

        ExamListDetailsActivity locked = openExam("E3", "C2");
        // E3 depends on a homework that is not handed in, so the start button is disabled and the
        // explanation names that homework.
        assertFalse(locked.nextButton.isEnabled());
        assertEquals(View.VISIBLE, locked.explanationView.getVisibility());
        assertEquals("Hand in the homework \"Vocabulary check\" first.", locked.explanationView.getText().toString());
    }
}
