/*
 * A Robolectric test of the course tab: it adds a course to the server data, opens MainActivity,
 * switches to the course tab with its radio button and walks the three state tabs. Along the way
 * it checks the rows, the toast for a course that has not started and the intent a finished course
 * starts.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// The course tab: the student's courses as studying / not started / finished.
@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest extends MainTabs {

    // J34: each tab lists its courses with term and progress; a not-started course does not open
    @Test
    public void coursesByStateOpenUnlessNotStarted() throws Exception {
        // C8 is added for S1 and S3 with no progress; it shows up under 未开课.
        school.server.data.getAsJsonArray("courses").add(JsonParser.parseString("{courseOpenId:'C8',courseName:'Contract Law',"
                + "term:'2025-2026 Spring',type:3,students:['S1','S3']}"));
        MyCourseFragment tab = start("10001stu01", new Intent()).myCourseFragment;
        // Switches the main screen to the course tab before waiting for its data.
        main.findViewById(R.id.rb_mycourse).performClick();
        TestSchool.await(() -> tab.courseData != null);
        assertEquals(1, tab.courses.size());
        assertEquals("Advanced Mathematics", text(row(tab.recyclerView, 0), R.id.tv_item_fg_studycourse_name));

        assertTrue(click(tab.magicIndicator, "未开课"));
        assertEquals("2025-2026 Spring", text(row(tab.recyclerView, 0), R.id.tv_item_fg_studycourse_term));
        // No activity is started; a toast refuses instead.
        assertNull(started(row(tab.recyclerView, 0)));
        assertEquals("暂未开课!", ShadowToast.getTextOfLatestToast());

        assertTrue(click(tab.magicIndicator, "已修课程"));
        // C2 is finished, at full progress.
        assertEquals("100%", text(row(tab.recyclerView, 0), R.id.tv_item_fg_studycourse_progressnum));
        Intent course = started(row(tab.recyclerView, 0));
        assertEquals("CourseInfoActivity", screen(course));
        assertEquals("C2", course.getStringExtra("courseOpenId"));
    }
}
