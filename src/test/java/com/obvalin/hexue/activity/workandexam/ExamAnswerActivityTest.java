/*
 * Tests ExamAnswerActivity, the in-app answering screen reached by a long press on the start
 * button of a homework or exam details screen. open builds the details screen, takes the intent it
 * started and builds the answering screen from it, then waits until pages exist or a new toast
 * appears. pick, type and rows reach into a page fragment's views. next presses the next button
 * and waits until the server's stored attempt holds a given number of answers. attempt always
 * reads the attempt at index 4 of the server's list. SimpleDialogManager.dialog is reset before
 * each test so that no earlier dialog is read.
 */
package com.obvalin.hexue.activity.workandexam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnswerSheetDialog;
import app.exam.answer.ExamQuestionFragment;
import app.exam.answer.ReadWriteFragment;
import app.dialog.SimpleDialogManager;

import com.google.gson.JsonObject;
import com.obvalin.hexuezaixian.R;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.TestSchool;

// J71-J74: answering a paper in the app's own screen, opened by a long press on the details screen's start button.
@RunWith(RobolectricTestRunner.class)
public class ExamAnswerActivityTest {
    TestSchool school;

    @Before
    public void start() throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        // The static dialog reference survives between tests, so clearing it lets the waits on
        // dialog != null see only this test's dialog.
        SimpleDialogManager.dialog = null;
    }

    @After
    public void stop() {
        school.stop();
    }

    ExamAnswerActivity open(Class<? extends Activity> details, String extra, String id, String course) throws Exception {
        Activity screen = Robolectric.buildActivity(details, new Intent().putExtra(extra, id).putExtra("courseOpenId", course)).setup().get();
        screen.findViewById(R.id.online_next_btn).performLongClick();
        int toasts = ShadowToast.shownToastCount(); // a toast of an earlier screen is not this paper's answer
        ExamAnswerActivity exam = Robolectric.buildActivity(ExamAnswerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        TestSchool.await(() -> exam.fragments.size() > 0 || ShadowToast.shownToastCount() > toasts);
        // A short idle of the main looper runs the work posted while the pages were created,
        // before the test touches their views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return exam;
    }

    JsonObject attempt() {
        // The index is fixed: answering in these tests is expected to save into the fifth attempt
        // of the server data.
        return school.server.data.getAsJsonArray("attempts").get(4).getAsJsonObject();
    }

    // a view of a page
    static <T extends View> T rows(ExamAnswerActivity exam, int page, int id) {
        return exam.fragments.get(page).getView().findViewById(id);
    }

    static void pick(ExamAnswerActivity exam, int page, int... options) {
        // Each index is a child of the page's option list, so several indexes make a multiple
        // choice; for example, pick(exam, 1, 0, 2) clicks the first and third options.
        for (int option : options) {
            ((ViewGroup) rows(exam, page, R.id.lv_option)).getChildAt(option).performClick();
        }
    }

    static void type(ViewGroup rows, String... texts) {
        // Fills blanks in order: texts[i] goes into the et_answer field of the i-th row.
        for (int i = 0; i < texts.length; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.et_answer)).setText(texts[i]);
        }
    }

    void next(ExamAnswerActivity exam, int answers) throws Exception {
        exam.nextButton.performClick();
        // Answers are saved when a page is left, so the stored answer count reaching the expected
        // number shows the save landed. The idle afterwards lets the pager settle on the next
        // page.
        TestSchool.await(() -> attempt().getAsJsonObject("answers").size() == answers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void everyKindOfQuestionIsAnsweredAndThePaperHandedIn() throws Exception {
        ExamAnswerActivity exam = open(WorkListDetailsActivity.class, "homeWorkId", "H1", "C1");
        // The title counts pages: eight questions, numbered from 1.
        assertEquals("题目1/8", exam.title_base_title.getText().toString());
        pick(exam, 0, 1);
        next(exam, 1);
        pick(exam, 1, 0, 2);
        next(exam, 2);
        pick(exam, 2, 1);
        next(exam, 3);
        // Q4 has two blanks, and their texts are stored joined by a comma: e and e^x become e,e^x.
        type(rows(exam, 3, R.id.lv_edittext), "e", "e^x");
        next(exam, 4);
        ((TextView) rows(exam, 4, R.id.et_answer)).setText(" For every epsilon a delta ");
        next(exam, 5);
        // Page 5 is a reading with two parts, each with its own option list, and index 1 picks the
        // second option in both.
        ViewGroup parts = rows(exam, 5, R.id.lv_question);
        ((ViewGroup) parts.getChildAt(0).findViewById(R.id.lv_option)).getChildAt(1).performClick();
        ((ViewGroup) parts.getChildAt(1).findViewById(R.id.lv_option)).getChildAt(1).performClick();
        next(exam, 6);
        type(rows(exam, 6, R.id.lv_question), "4 m/s");
        next(exam, 7);
        // Page 8 has a type the screen cannot show, so it carries only this notice.
        assertEquals("不支持此类型题目，请在PC端答题", ((TextView) rows(exam, 7, R.id.tv_no_data)).getText().toString());

        // On the last page, next asks for confirmation to hand in, and the message begins with the
        // count of unanswered questions. Confirming submits the paper and closes the screen.
        exam.nextButton.performClick();
        assertTrue(WorkAndExamListsTest.message().startsWith("当前还有2题未做答"));
        SimpleDialogManager.dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();
        TestSchool.await(exam::isFinishing);
        JsonObject saved = attempt(), answers = saved.getAsJsonObject("answers");
        assertTrue(saved.get("submitted").getAsBoolean());
        // isSubmitWithoutAll being 1 records that the paper went in with questions unanswered.
        assertEquals("1", saved.get("isSubmitWithoutAll").getAsString());
        // scored from the keys: Q1, Q2 and the reading's two parts right, Q3 wrong; the rest waits for marking
        assertEquals("30", saved.get("giveScore").getAsString());
        assertEquals("2", saved.get("isMarked").getAsString());
        assertEquals("e,e^x", answers.getAsJsonObject("Q4").get("answer").getAsString());
        assertEquals("For every epsilon a delta", answers.getAsJsonObject("Q5").get("answer").getAsString());
        assertEquals("4 m/s", answers.getAsJsonObject("Q7").getAsJsonObject("Q7a").get("answer").getAsString());
    }

    // a paper opened again shows the true/false answers saved before, also in a reading's parts, once each
    @Test
    public void savedTrueFalseAnswersShowAgain() throws Exception {
        ExamAnswerActivity exam = open(WorkListDetailsActivity.class, "homeWorkId", "H1", "C1");
        // pick works on any page's views, but next saves the current page, so the pager is moved
        // to page 2 before pressing it.
        pick(exam, 2, 1);
        exam.viewPager.setCurrentItem(2);
        next(exam, 1);
        ViewGroup parts = rows(exam, 5, R.id.lv_question);
        ((ViewGroup) parts.getChildAt(1).findViewById(R.id.lv_option)).getChildAt(0).performClick();
        exam.viewPager.setCurrentItem(5);
        next(exam, 2);
        // Waits until the stored Q6 holds two entries before the paper is reopened.
        TestSchool.await(() -> attempt().getAsJsonObject("answers").getAsJsonObject("Q6").size() == 2);

        // Opening again loads the saved attempt, so the options come back marked with the earlier
        // answers.
        exam = open(WorkListDetailsActivity.class, "homeWorkId", "H1", "C1");
        assertTrue(((ExamQuestionFragment) exam.fragments.get(2)).options.get(1).isAnswer);
        ReadWriteFragment reading = (ReadWriteFragment) exam.fragments.get(5);
        reading.optionList.getAdapter().notifyDataSetChanged(); // the parts bound again
        // Rebinding must not duplicate options: the part still has exactly two, and the first one
        // is marked as the answer.
        assertEquals(2, reading.subQuestions.get(1).options.size());
        assertTrue(reading.subQuestions.get(1).options.get(0).isAnswer);
    }

    // J72: the answer sheet marks the answered pages and jumps; the requirements dialog shows the paper's remarks
    @Test
    public void answerSheetAndRequirements() throws Exception {
        ExamAnswerActivity exam = open(ExamListDetailsActivity.class, "examPaperId", "E1", "C1");
        pick(exam, 0, 1);
        // title_base_xiaoxi opens the answer sheet, which has one entry per page: three for paper
        // E1.
        exam.findViewById(R.id.title_base_xiaoxi).performClick();
        TestSchool.await(() -> ShadowDialog.getLatestDialog() instanceof AnswerSheetDialog);
        AnswerSheetDialog sheet = (AnswerSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, sheet.adapter.data.size());
        assertTrue(sheet.adapter.data.get(0).isAnswered);
        assertFalse(sheet.adapter.data.get(1).isAnswered);
        // Called for its side effect of measuring and laying out the sheet's list, so that child 2
        // exists to be clicked.
        WorkAndExamListsTest.text(sheet.recyclerView, 2, R.id.tv_question_index);
        sheet.recyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Clicking the third entry moves the answering screen to index 2.
        assertEquals(2, exam.currentIndex);

        // iv_right2 opens the requirements dialog, whose list shows the paper's remarks.
        exam.findViewById(R.id.iv_right2).performClick();
        RecyclerView remarks = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_options);
        assertEquals("Closed book, no calculator.", WorkAndExamListsTest.text(remarks, 0, R.id.tv_remark));
    }

    // J73: the countdown runs from replyTime; when it ends the answers are handed in and the screen says so
    @Test
    public void timeRunningOutSubmitsThePaper() throws Exception {
        ExamAnswerActivity exam = open(ExamListDetailsActivity.class, "examPaperId", "E1", "C1");
        // 1:29:59 is one second under 90 minutes, so advancing the clock by 91 minutes passes
        // zero.
        assertEquals("1:29:59", exam.countDownView.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(91));
        // At zero, the screen submits on its own and shows a dialog, which the test waits for.
        TestSchool.await(() -> SimpleDialogManager.dialog != null);
        assertEquals("作答时间已结束，已为您自动提交，点击确认返回", WorkAndExamListsTest.message());
        assertTrue(attempt().get("submitted").getAsBoolean());
    }

    // the server refuses a paper whose attempts are used up; a back submit (400) it refuses still closes the screen
    @Test
    public void refusedPaperAndRefusedBackSubmit() throws Exception {
        // H3's attempts are used up, so opening fails with a toast and creates no pages. The toast
        // count taken in open lets that new toast end the wait.
        open(WorkListDetailsActivity.class, "homeWorkId", "H3", "C2");
        assertEquals("作答次数已用尽", ShadowToast.getTextOfLatestToast());

        ExamAnswerActivity exam = open(ExamListDetailsActivity.class, "examPaperId", "E1", "C1");
        // The copy is added after the answering screen has opened, so the refusal comes only when
        // the back submit reaches the server.
        JsonObject elsewhere = school.server.find("attempts", "id", "A3").deepCopy();
        elsewhere.addProperty("id", "A9"); // meanwhile handed in elsewhere: 2 of 2
        school.server.data.getAsJsonArray("attempts").add(elsewhere);
        exam.onBackPressed();
        TestSchool.await(() -> SimpleDialogManager.dialog != null);
        // Confirming the back dialog submits. The refusal shows as a toast, the screen finishes
        // anyway, and the stored attempt stays unsubmitted.
        SimpleDialogManager.dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();
        TestSchool.await(exam::isFinishing);
        assertTrue(exam.isFinishing());
        assertEquals("作答次数已用尽", ShadowToast.getTextOfLatestToast());
        assertFalse(attempt().get("submitted").getAsBoolean());
    }
}
