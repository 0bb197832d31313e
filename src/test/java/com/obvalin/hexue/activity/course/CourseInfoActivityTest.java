/*
 * Opens the course page the way the home list does, with the course's list item as JSON and a
 * starting tab, against an in-process school server with a student signed in. It then checks the
 * header and each tab. Asynchronous loads are awaited with TestSchool.await, and lists are laid
 * out with TestSchool.laidOut before rows are read. The header shows the course's progress, tutor
 * and reduce text and opens the introduction, homework and exam screens. Notices are listed newest
 * first and lose the unread dot once read. Chapter rows expand and their cells start study
 * screens. The e-book tab shows the score and opens the reader.
 */
package com.obvalin.hexue.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SpUtils;
import app.course.CourseNoticeFragment;
import app.course.CourseProcessFragment;
import app.course.EBookFragment;

import com.google.gson.JsonObject;
import com.obvalin.hexue.activity.ebook.EBookInfoActivity;
import com.obvalin.hexue.entity.ChapterDataBean;
import com.obvalin.hexue.activity.workandexam.WorkListActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import server.TestSchool;

// The course page opened from the home list: the course's data in the header, its links, and its tabs: notices,
// the chapter tree with the student's progress, the e-books.
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {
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

    // Opens the course as the home list does (its item as COURSEINFO) at the tab given.
    public static CourseInfoActivity open(TestSchool school, String courseOpenId, int tab) throws Exception {
        // The list item is built from the server's course record with only two fields, and the
        // name is copied from courseName.
        JsonObject course = school.server.find("courses", "courseOpenId", courseOpenId), item = new JsonObject();
        item.add("courseOpenId", course.get("courseOpenId"));
        item.add("name", course.get("courseName"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class)
                .putExtra("courseOpenId", courseOpenId).putExtra("COURSEINFO", item.toString()).putExtra("CURRENTPOSITION", tab);
        CourseInfoActivity activity = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        // Setup returns before the course info arrives; waiting for courseInfo lets callers read
        // the header at once.
        TestSchool.await(() -> activity.courseInfo != null);
        return activity;
    }

    public static void tap(RecyclerView list, int position) {
        // Laying the list out first makes a view holder exist at the position; idling the main
        // looper then runs what the click posted.
        TestSchool.laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourseWithItsProgressAndFourTabs() throws Exception {
        CourseInfoActivity activity = open(school, "C1", 1);
        assertEquals("Advanced Mathematics", text(activity, R.id.tv_header_courseinfo_name));
        // Progress appears both as percentage text and as the bar's value, 40 for C1 in each.
        assertEquals("40%", text(activity, R.id.tv_header_courseinfo_process));
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.pb_header_courseinfo_process)).getProgress());
        assertEquals("Prof. Chen", text(activity, R.id.tv_header_courseinfo_tutor));
        // The reduce text is compared with the server's own value for its first course instead of
        // restating it here.
        assertEquals(school.server.data.getAsJsonArray("courses").get(0).getAsJsonObject().get("reduce").getAsString(), text(activity, R.id.tv_header_courseinfo_reduce));
        // The page has four tabs whatever the starting tab is.
        assertEquals(4, activity.viewPager.getAdapter().getCount());
    }

    @Test
    public void headerOpensTheIntroductionHomeworkAndExams() throws Exception {
        CourseInfoActivity activity = open(school, "C2", 1);
        activity.findViewById(R.id.tv_header_courseinfo_introduction).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntorductionActivity.class.getName(), next.getComponent().getClassName());
        // The introduction text is passed on as the content extra.
        assertEquals(school.server.find("courses", "courseOpenId", "C2").get("introduction").getAsString(), next.getStringExtra("content"));
        activity.findViewById(R.id.tv_header_courseinfo_work).performClick();
        Intent work = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkListActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("C2", work.getStringExtra("courseOpenId"));
        activity.findViewById(R.id.tv_header_courseinfo_exam).performClick();
        // The exam screen gets the course's name as course_name, College English for C2.
        assertEquals("College English", shadowOf(activity).getNextStartedActivity().getStringExtra("course_name"));
    }

    @Test
    public void aCourseTheStudentIsNotInIsRefused() throws Exception {
        // Signs a second student in over the first; this student is not enrolled in C2.
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu02");
        // No COURSEINFO extra here, so the page opens from the course id alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("courseOpenId", "C2");
        CourseInfoActivity activity = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("not enrolled in College English", ShadowToast.getTextOfLatestToast());
        // Once the server refuses, no tab fragments are made.
        assertEquals(0, activity.fragments.size());
    }

    @Test
    public void aReplyWithoutCourseDataStillOpensTheTabs() throws Exception {
        // The course info route is replaced with one that answers with null, so the reply carries
        // no course data.
        school.server.route("/course/getCourseInfo", call -> null);
        assertEquals(4, open(school, "C1", 1).fragments.size());
    }

    static int dot(CourseNoticeFragment notices, int row) {
        // Reads the visibility of a notice row's unread dot from its laid-out view.
        return TestSchool.laidOut(notices.recyclerView).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_coursenotices_color).getVisibility();
    }

    @Test
    public void noticesNewestFirstAndReadingOneMarksItRead() throws Exception {
        CourseInfoActivity course = open(school, "C1", 0);
        CourseNoticeFragment notices = (CourseNoticeFragment) course.fragments.get(0);
        TestSchool.await(() -> notices.noticeList.size() > 0);
        // C1 has three notices, and the newest, the moved deadline, comes first.
        assertEquals(3, notices.noticeList.size());
        assertEquals("Homework 2 deadline moved", notices.noticeList.get(0).getTitle());
        // Row 1 still shows its unread dot before the tap.
        assertEquals(View.VISIBLE, dot(notices, 1));

        tap(notices.recyclerView, 1);
        Intent page = shadowOf(course).getNextStartedActivity();
        // Opening the notice starts a web page for its id, N102 for row 1.
        assertEquals(school.server.url + "/course/courseNotice?noticeId=N102", page.getStringExtra("url"));
        // the web view's load, with the token header it sends
        HttpURLConnection load = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
        // Sends the same token header the web view sends, to show the page serves the notice body
        // to the signed-in student.
        load.setRequestProperty("access_token", SpUtils.get(course, "access-token", ""));
        assertTrue(new String(load.getInputStream().readAllBytes(), "UTF-8").contains("<h3>Live tutorial on limits</h3>"));
        // The result coming back from the page is what marks the notice read; the test then waits
        // for the dot to go.
        shadowOf(course).receiveResult(page, Activity.RESULT_OK, null);
        TestSchool.await(() -> dot(notices, 1) == View.GONE);
        assertEquals(View.GONE, dot(notices, 1));
    }

    @Test
    public void chaptersOpenAndCellsStartTheirStudyScreen() throws Exception {
        CourseInfoActivity course = open(school, "C1", 1);
        CourseProcessFragment chapters = (CourseProcessFragment) course.fragments.get(1);
        TestSchool.await(() -> chapters.items.size() > 0);
        assertEquals(14, chapters.items.size()); // 2 chapters, 4 sections, 8 cells
        assertEquals(70.0, ((ChapterDataBean) chapters.items.get(0)).getPercent(), 0); // videos, documents: (100 + 100 + 80 + 0) / 4
        tap(chapters.recyclerView, 1); // chapter 1 (the header is row 0)
        tap(chapters.recyclerView, 5); // section 1.2
        tap(chapters.recyclerView, 8); // its quiz
        // A quiz cell is not opened on mobile: it shows a toast and starts no screen.
        assertEquals("手机版暂不支持, 请去PC端查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(course).getNextStartedActivity());
        tap(chapters.recyclerView, 6); // its video
        Intent video = shadowOf(course).getNextStartedActivity();
        assertEquals(CourseStudyVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video cell passes its own cell id to the video screen.
        assertEquals("c103", video.getStringExtra("cellId"));
        tap(chapters.recyclerView, 7); // its summary sheet
        // A summary sheet opens the picture detail screen instead.
        assertEquals(CourseStudyPicDetailActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eBooksWithTheScoreOpenInTheReader() throws Exception {
        CourseInfoActivity course = open(school, "C1", 2);
        EBookFragment books = (EBookFragment) course.fragments.get(2);
        TestSchool.await(() -> books.eBookList.size() > 0);
        // The course score sits in the list's header view, not in a book row.
        assertEquals("2.5", ((TextView) books.headerView.findViewById(R.id.tv_header_coursescore_score)).getText().toString());
        // With the header at row 0, row 2 holds the second book.
        View row = TestSchool.laidOut(books.recyclerView).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Exercises in Calculus", ((TextView) row.findViewById(R.id.tv_item_ebooklist_ebookname)).getText().toString());
        assertEquals("Advanced Mathematics", ((TextView) row.findViewById(R.id.tv_item_ebooklist_coursename)).getText().toString());
        // Tapping the first book opens the reader and passes the course id.
        tap(books.recyclerView, 1);
        Intent reader = shadowOf(course).getNextStartedActivity();
        assertEquals(EBookInfoActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("C1", reader.getStringExtra("courseOpenId"));
    }
}
