/*
 * Robolectric tests of MainActivity's home tab against the TestSchool server: each test signs a
 * student in through MainTabs, waits for the home fragment's course data and study info,
 * optionally changes the server's JSON data, and then checks views, started intents and server
 * records. Looper time is advanced by hand, so the ticker's turns and the continue card's hiding
 * happen on demand.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.dialog.SimpleDialogManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.TestSchool;

// The home tab: custom notice, ticker, banners, continue card, tiles per switches, course list, refresh.
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest extends MainTabs {

    /**
     * Starts MainActivity for the user with showDialog set as asked, and returns the home fragment
     * only once both its course data and its study info have arrived, so the views bound from them
     * are filled.
     */
    private CourseFragment home(String user, boolean showDialog) throws Exception {
        CourseFragment home = start(user, new Intent().putExtra("showDialog", showDialog)).homeFragment;
        TestSchool.await(() -> home.courseData != null && home.studyInfo != null);
        return home;
    }

    /**
     * Runs everything posted to the main looper within the given span, which drives delayed tasks
     * such as the ticker's turns.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The course's progress object in the server data, keyed by student id; a change shows up in
     * the next answer.
     */
    private JsonObject progress(String courseOpenId) {
        return school.server.find("courses", "courseOpenId", courseOpenId).getAsJsonObject("progress");
    }

    // J5: only right after login the school's custom notice shows; "知道了" logs it and it is not offered again
    @Test
    public void customNoticeAfterLoginIsLogged() throws Exception {
        // Clears the static dialog so that one left over from an earlier test cannot pass or fail
        // the checks.
        SimpleDialogManager.dialog = null;
        // With showDialog false, no custom notice is offered.
        home("10001stu01", false);
        TestSchool.answered(); // the custom notice (104) too
        assertNull(SimpleDialogManager.dialog);
        // With showDialog true, as right after login, the notice appears.
        home("10001stu01", true);
        TestSchool.await(() -> SimpleDialogManager.dialog != null);
        View dialog = SimpleDialogManager.dialog.getWindow().getDecorView();
        assertTrue(text(dialog, R.id.tv_dialog_simple_message).startsWith("Spring term classes begin on 2 March."));
        assertEquals("知道了", text(dialog, R.id.tv_dialog_simple_confirm));
        // Confirming sends the log to the server, which records it under noticeLogs for S1.
        dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();
        TestSchool.await(() -> school.server.data.getAsJsonObject("noticeLogs").has("S1"));
        assertNull(SimpleDialogManager.dialog);
        // Once the notice is logged, a second start with showDialog true no longer offers it.
        home("10001stu01", true);
        TestSchool.answered(); // the custom notice (104) too
        assertNull(SimpleDialogManager.dialog);
    }

    // J28: the school's notices turn every 2.5 s and wrap; a tap opens the shown one's page
    @Test
    public void tickerOpensTheShownSchoolNotice() throws Exception {
        CourseFragment home = home("10001stu01", false);
        assertEquals("Spring term registration opens 20 February", home.noticeText.getText().toString());
        // Just past one 2.5 s turn, so the second notice is the one shown when the click comes.
        idle(2520);
        Intent page = started(home.noticeText);
        assertEquals("消息详情", page.getStringExtra("title"));
        // Fetches the page's HTML to check that it belongs to the notice shown.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h3>Degree English exam sign-up</h3>") && html.contains("by 10 December"));
        }
        // Two more turns bring the first notice back, so the ticker wraps.
        idle(2 * 2520);
        assertEquals("Spring term registration opens 20 February", home.noticeText.getText().toString());
    }

    // J29: one banner page per banner of the student's school
    @Test
    public void bannersOfTheSchool() throws Exception {
        // The student's school has two banners in the server data.
        assertEquals(2, home("10001stu01", false).banner.mViews.size());
    }

    // J30: the cell of the latest study session and its course, opened at the process tab; the card then hides
    @Test
    public void continueCardOpensTheLastStudiedCourse() throws Exception {
        // S1 has two sessions; the one given the larger logId, e103, must win as the latest.
        JsonObject logs = school.server.data.getAsJsonObject("studyLogs").getAsJsonObject("S1");
        logs.getAsJsonObject("c103").addProperty("logId", "1500");
        logs.getAsJsonObject("e103").addProperty("logId", "2001");
        CourseFragment home = home("10001stu01", false);
        assertEquals("College English", text(home.rootView, R.id.tv_fg_course_coursename));
        assertEquals("Dialogue at the station", text(home.rootView, R.id.tv_fg_course_topicname));
        Intent course = started(home.rootView.findViewById(R.id.tv_fg_course_continue));
        assertEquals("CourseInfoActivity", screen(course));
        assertEquals("C2", course.getStringExtra("courseOpenId"));
        // Position 1 selects the process tab of the course page.
        assertEquals(1, course.getIntExtra("CURRENTPOSITION", 0));
        // Opening the course from the card hides the card.
        assertEquals(View.GONE, home.continueLayout.getVisibility());
    }

    // no session: the studied open course, or with none an empty card opening the first listed course; the card
    // hides after 3 s and by its X
    @Test
    public void continueCardFallsBackAndHides() throws Exception {
        // With the default data, the card shows the studied open course.
        assertEquals("Advanced Mathematics", text(home("10001stu01", false).rootView, R.id.tv_fg_course_coursename));
        // Zero progress leaves no studied course, so the card is empty.
        progress("C1").addProperty("S1", 0);
        CourseFragment home = home("10001stu01", false);
        assertEquals("", text(home.rootView, R.id.tv_fg_course_coursename));
        // Three seconds hide the card on their own.
        idle(3000);
        assertEquals(View.GONE, home.continueLayout.getVisibility());
        // Shown again by hand so the X can be tested separately.
        home.continueLayout.setVisibility(View.VISIBLE);
        home.rootView.findViewById(R.id.iv_fg_course_delete).performClick();
        assertEquals(View.GONE, home.continueLayout.getVisibility());
        // The empty card opens the first listed course, C1.
        assertEquals("C1", started(home.rootView.findViewById(R.id.iv_fg_course_continue)).getStringExtra("courseOpenId"));
    }

    // J31: tiles shown per the school's switches, each starting its screen; tile 7 the face H5 page
    @Test
    public void tilesFollowTheSwitchesAndOpenTheirScreens() throws Exception {
        CourseFragment home = home("10001stu01", false);
        // onlinePayment is 0 in the default switches, and waiting on it means the switch answer
        // has arrived.
        await(home.menuPayNotice, View.GONE);
        assertEquals(View.VISIBLE, home.liveAllView.getVisibility());
        View[] tiles = {home.menuNotice, home.menuExam, home.menuWork, home.menuScore, home.menuTeachPlan, home.menuQuestions};
        String[] screens = {"MsgNoticeActivity", "ExamListActivity", "WorkListActivity", "MyScoreListActivity",
                "TeachPlanActivity", "HundredQuestionsAnswersActivity"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(View.VISIBLE, tiles[i].getVisibility());
            // Each visible tile starts its own screen, compared by simple class name.
            assertEquals(screens[i], screen(started(tiles[i])));
        }
        Intent face = started(home.menuWebView);
        // The face page URL carries device=1 and the student's id.
        assertEquals("https://face-h5.school.example/api/common/login/login_hx?device=1&userId=S1", face.getStringExtra("url"));
        // Because the default here is true, the check passes only if the extra is present and
        // false.
        assertFalse(face.getBooleanExtra("titleState", true));
    }

    // J32: studying and finished courses in two tabs, a row opens its course; "查看全部" goes to the course tab
    @Test
    public void courseListTabsOpenTheCourse() throws Exception {
        // A second studying course for S1, at 15 percent progress.
        school.server.data.getAsJsonArray("courses").add(JsonParser.parseString("{courseOpenId:'C7',courseName:'Modern History',"
                + "term:'2024-2025 Autumn',type:1,students:['S1'],progress:{S1:15}}"));
        CourseFragment home = home("10001stu01", false);
        // Position 0 holds the list header, so the courses start at 1.
        View first = row(home.courseRecycler, 1);
        assertEquals("Advanced Mathematics", text(first, R.id.tv_item_fg_studycourse_name));
        assertEquals("2024-2025 Autumn", text(first, R.id.tv_item_fg_studycourse_term));
        assertEquals("40%", text(first, R.id.tv_item_fg_studycourse_progressnum));
        assertEquals("15%", text(row(home.courseRecycler, 2), R.id.tv_item_fg_studycourse_progressnum));

        // The finished tab holds only C2.
        assertTrue(click(home.indicator, "已修课程"));
        assertEquals(1, home.courseList.size());
        Intent course = started(row(home.courseRecycler, 1));
        assertEquals("C2", course.getStringExtra("courseOpenId"));
        // The course is passed as JSON in COURSEINFO, and its name is checked.
        assertEquals("College English", JsonParser.parseString(course.getStringExtra("COURSEINFO")).getAsJsonObject().get("name").getAsString());

        home.headerView.findViewById(R.id.tv_header_fg_course_all).performClick();
        // 查看全部 switches the main pager to page 1, the course tab.
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    // J33: a pull reloads the notices, the lists, the card and the switches from the changed state
    @Test
    public void pullRefreshShowsTheNewState() throws Exception {
        CourseFragment home = home("10001stu01", false);
        // Waiting for the first switch answer makes the later change observable.
        await(home.menuPayNotice, View.GONE);
        // These are server-side changes a pull should pick up: new progress, the payment switch
        // turned on and the first notice removed.
        progress("C1").addProperty("S1", 65);
        school.server.data.getAsJsonObject("menus").getAsJsonObject("10001").getAsJsonObject("home").addProperty("onlinePayment", 1);
        school.server.data.getAsJsonArray("schoolNotices").remove(0);
        // Three seconds hide the continue card, so seeing it again proves that the refresh
        // reloaded it.
        idle(3000);
        assertTrue(home.refreshLayout.autoRefresh());
        await(home.continueLayout, View.VISIBLE);
        await(home.menuPayNotice, View.VISIBLE);
        // The progress text updates only after the refresh finishes, so it is awaited before the
        // check.
        TestSchool.await(() -> "65%".equals(text(row(home.courseRecycler, 1), R.id.tv_item_fg_studycourse_progressnum)));
        assertEquals("65%", text(row(home.courseRecycler, 1), R.id.tv_item_fg_studycourse_progressnum));
        // With the first notice removed, the ticker starts from what was the second.
        assertEquals("Degree English exam sign-up", home.noticeText.getText().toString());
    }
}
