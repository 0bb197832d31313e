/*
 * Drives the course's study screens under Robolectric against a TestSchool server that is signed
 * in as one student, then reads what that server stored. Each test opens a course page and taps
 * down the chapters tab with study() to reach a cell. It then checks the video or document screen
 * that the tap starts. log() and progress() read student S1's stored study log and course
 * progress. wait() moves the main looper's clock, so timed logs fire without real waiting.
 */
package com.obvalin.hexue.activity.course;

import static com.obvalin.hexue.activity.course.CourseInfoActivityTest.open;
import static com.obvalin.hexue.activity.course.CourseInfoActivityTest.tap;
import static com.obvalin.hexue.activity.course.CourseInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import app.course.CourseProcessFragment;

import com.google.gson.JsonObject;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import server.TestSchool;

// Studying the cells the chapters tab opens: videos log their position a minute in, on a switch and on back;
// documents are logged as studied; the course page shows the progress that follows.
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {
    /**
     * Built anew before each test, so server data changed by one test does not reach the next.
     */
    TestSchool school;

    @Before
    public void signIn() throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
    }

    @After
    public void stop() {
        school.stop();
    }

    // Taps rows of the chapters tab; the last opens a cell, whose screen is started.
    static <T extends android.app.Activity> T study(CourseInfoActivity course, Class<T> screen, int... rows) throws Exception {
        // Index 1 of the course page's fragments is taken as the chapters tab.
        CourseProcessFragment chapters = (CourseProcessFragment) course.fragments.get(1);
        // The chapter rows arrive in a server reply, and tapping before they are in would hit an
        // empty list.
        TestSchool.await(() -> chapters.items.size() > 0);
        // Rows are tapped in the given order because each tap expands the list: with 1, 5, 6 the
        // first opens chapter 1, the next a section inside it, and the last the cell.
        for (int row : rows) {
            tap(chapters.recyclerView, row);
        }
        // The screen is built from the intent the course page started on the last tap, and setup
        // takes it through create, start and resume.
        return Robolectric.buildActivity(screen, shadowOf(course).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns once the video screen has a study log id or has shown a toast, so the same helper
     * serves both a playable cell and one whose video is missing.
     */
    static CourseStudyVideoActivity video(CourseInfoActivity course, int... rows) throws Exception {
        CourseStudyVideoActivity video = study(course, CourseStudyVideoActivity.class, rows);
        TestSchool.await(() -> video.logId != null || ShadowToast.getTextOfLatestToast() != null);
        return video;
    }

    /**
     * Reads the stored log of one cell for student S1 from the server's studyLogs data; if S1 has
     * no entry, Gson returns null and this line throws a NullPointerException.
     */
    JsonObject log(String cellId) {
        return school.server.data.getAsJsonObject("studyLogs").getAsJsonObject("S1").getAsJsonObject(cellId);
    }

    /**
     * Reads the student's whole-course progress for C1 as a whole percentage from the course
     * record the server keeps.
     */
    int progress() {
        return school.server.find("courses", "courseOpenId", "C1").getAsJsonObject("progress").get("S1").getAsInt();
    }

    /**
     * Idles the main looper for the given virtual time and runs every task that falls due, so a
     * one-minute timer fires after 60000 ms of test time.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Plays a cell that resumes at 720 s, checks the position log sent after a minute, then the
     * log the back press sends and the course progress that follows from it.
     */
    @Test
    public void videoResumesAndLogsThePositionAMinuteInAndOnBack() throws Exception {
        CourseInfoActivity course = open(school, "C1", 1);
        CourseStudyVideoActivity video = video(course, 1, 5, 6); // chapter 1, section 1.2, "Limits intuitively"
        assertEquals("Limits intuitively", video.videoPlayer.getTitleTextView().getText().toString());
        assertEquals(school.server.url + "/files/c103_limits.mp4", video.previewUrl);
        // 60300 ms passes the one-minute mark by 300 ms, which gives the timer room to fire.
        wait(60300); // resumed where the student stopped (720 s), the first log a minute after the start
        TestSchool.await(() -> log("c103").get("videoEndTime").getAsInt() != 720);
        TestSchool.answered(); // and its reply is in, so that only the back press's own update closes the screen
        // 779 is the 720 s start plus the 59 s counted when the first log went out; the back press
        // below moves it on to 780.
        assertEquals(779, log("c103").get("videoEndTime").getAsInt());
        assertEquals(87, log("c103").get("process").getAsInt());

        video.onBackPressed();
        TestSchool.await(video::isFinishing);
        assertEquals(780, log("c103").get("videoEndTime").getAsInt());
        assertEquals(730 + 60, log("c103").get("studyTime").getAsInt());
        assertEquals(41, progress()); // (100 + 100 + 87) / 7 cells
        // The course page updates its header from a later reply, so the text is awaited before it
        // is asserted.
        TestSchool.await(() -> text(course, R.id.tv_header_courseinfo_process).equals("41%")); // refreshed
        assertEquals("41%", text(course, R.id.tv_header_courseinfo_process));
    }

    /**
     * Full screen turns the screen to landscape, and back only leaves full screen. The player's
     * catalog then switches to another video, which logs the old cell, and to a document, which
     * hands over to the document screen.
     */
    @Test
    public void catalogSwitchesCellsAndFullScreenTurnsTheScreen() throws Exception {
        CourseStudyVideoActivity video = video(open(school, "C1", 1), 1, 5, 6);
        wait(300);
        video.videoPlayer.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        video.onBackPressed(); // only leaves full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());

        wait(10000); // played on from 720 s
        video.videoPlayer.getCataLogButton().performClick();
        tap(video.recyclerView, 1); // section 1.1
        tap(video.recyclerView, 2); // "What is a function"
        TestSchool.await(() -> video.videoPlayer.getTitleTextView().getText().toString().equals("What is a function"));
        // The switch sends the old cell's log asynchronously, so the test waits until its end time
        // has moved off 720 before reading it.
        TestSchool.await(() -> log("c103").get("videoEndTime").getAsInt() != 720);
        assertEquals(730, log("c103").get("videoEndTime").getAsInt()); // the old cell's log went with its position
        // After the switch the screen holds the log id the server keeps for c101, so later logs go
        // to the new cell.
        assertEquals(log("c101").get("logId").getAsString(), video.logId);

        video.videoPlayer.getCataLogButton().performClick();
        tap(video.recyclerView, 6); // "Limit laws", a document
        // A document cell is not played here: the video screen starts another screen with the
        // document's cell id and then finishes.
        assertEquals("c104", shadowOf(video).getNextStartedActivity().getStringExtra("cellId"));
        TestSchool.await(video::isFinishing);
        assertTrue(video.isFinishing());
    }

    /**
     * C2's cell e103 has no video, so the screen toasts and keeps no log id; neither the
     * one-minute timer nor the back press changes the stored log.
     */
    @Test
    public void aCellWithoutVideoSaysSoAndLogsNothing() throws Exception {
        CourseStudyVideoActivity video = video(open(school, "C2", 1), 1, 5, 6); // Unit 2, "Dialogue at the station"
        assertEquals("视频丢失, 请联系讲师!", ShadowToast.getTextOfLatestToast());
        assertNull(video.logId);
        // This is the stored log id before anything could be sent; it is compared with the one
        // read at the end.
        String session = log("e103").get("logId").getAsString();
        // 61 s passes the one-minute log timer.
        wait(61000);
        video.onBackPressed();
        assertTrue(video.isFinishing());
        TestSchool.answered(); // a log sent would have been answered
        assertEquals(session, log("e103").get("logId").getAsString());
    }

    /**
     * A null reply to the cell-info request gets the same missing-video toast as a cell without a
     * video.
     */
    @Test
    public void aCellReplyWithoutDataSaysTheVideoIsMissing() throws Exception {
        school.server.route("/course/getCellInfo", call -> null);
        video(open(school, "C1", 1), 1, 5, 6);
        assertEquals("视频丢失, 请联系讲师!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A document's pages show as page over total and turn with the pager. Switching documents by
     * the catalog logs the document left as fully studied, and choosing a video hands over to the
     * video screen.
     */
    @Test
    public void documentPagesTurnAndEachDocumentLeftIsLogged() throws Exception {
        CourseStudyPicDetailActivity doc = study(open(school, "C1", 1), CourseStudyPicDetailActivity.class, 1, 5, 7); // "Limit laws"
        TestSchool.await(() -> doc.picPager.getAdapter() != null);
        assertEquals("Limit laws", doc.titleView.getText().toString());
        // The counter is the pager index plus one over the page count, so setCurrentItem(2) shows
        // 3/4.
        assertEquals("1/4", doc.pageView.getText().toString());
        doc.picPager.setCurrentItem(2);
        assertEquals("3/4", doc.pageView.getText().toString());

        doc.findViewById(R.id.iv_course_study_detail_pic_catalog).performClick();
        tap(doc.catalogList, 1); // section 1.1
        tap(doc.catalogList, 3); // "Function notation handout"
        TestSchool.await(() -> doc.titleView.getText().toString().equals("Function notation handout"));
        assertEquals("1/3", doc.pageView.getText().toString());
        // The log for the document just left, c104, comes from a server reply, so it is awaited;
        // 100 is the process a document is logged with.
        TestSchool.await(() -> log("c104").get("process").getAsInt() == 100);
        assertEquals(100, log("c104").get("process").getAsInt());

        doc.findViewById(R.id.iv_course_study_detail_pic_catalog).performClick();
        tap(doc.catalogList, 5); // "Limits intuitively", a video
        assertEquals(CourseStudyVideoActivity.class.getName(), shadowOf(doc).getNextStartedActivity().getComponent().getClassName());
        // The document screen finishes after starting the video screen, and the progress then
        // counts c104 at 100.
        TestSchool.await(doc::isFinishing);
        assertEquals(54, progress()); // (100 + 100 + 80 + 100) / 7
    }
}
