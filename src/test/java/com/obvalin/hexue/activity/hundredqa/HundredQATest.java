/*
 * Runs the question-and-answer screens under Robolectric against a TestSchool server that is
 * signed in as one student. The type list starts the question list of a type, which in turn starts
 * one question's answer. The search box starts a results screen that can search again in place.
 * Each test makes its own server, and stop stops it only if one was made.
 */
package com.obvalin.hexue.activity.hundredqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.entity.QaSearchBean;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestSchool;

// Questions and answers: types, the questions of a type, search and reading one answer.
@RunWith(RobolectricTestRunner.class)
public class HundredQATest {
    TestSchool school;

    @After
    public void stop() {
        if (school != null) {
            school.stop();
        }
    }

    /**
     * Reads a TextView of a row by child index; rows exist as children only once the list is laid
     * out, which is why the list screens are built visible and awaited by child count.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void typeListOpensItsQuestionsAndAnAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        // visible() attaches the screen to a window, so its RecyclerView lays out rows that
        // getChildAt can reach.
        HundredQuestionsAnswersActivity types = Robolectric.buildActivity(HundredQuestionsAnswersActivity.class).setup().visible().get();
        RecyclerView typeRows = types.findViewById(R.id.questions_answers_type_rv);
        TestSchool.await(() -> typeRows.getChildCount() == 3);
        assertEquals("Fees", text(typeRows, 1, R.id.item_hundred_questions_answers_tv));
        typeRows.getChildAt(1).performClick();
        // The intent the type row started is used as is to build the question screen.
        Intent next = shadowOf(types).getNextStartedActivity();

        HundredQADetailActivity detail = Robolectric.buildActivity(HundredQADetailActivity.class, next).setup().visible().get();
        RecyclerView questions = detail.findViewById(R.id.questions_answers_detail_question_rv);
        // The Fees type holds two questions, and the second is tapped to open its answer.
        TestSchool.await(() -> questions.getChildCount() == 2);
        assertEquals("How can I pay the tuition fee?", text(questions, 0, R.id.item_hundred_qa_detail_question_tv));
        questions.getChildAt(1).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();

        // The answer screen is read right after setup, with no wait for a server reply.
        HundredQAContentActivity content = Robolectric.buildActivity(HundredQAContentActivity.class, open).setup().get();
        TextView question = content.findViewById(R.id.qa_content_question_tv);
        assertEquals("Can I get an electronic invoice for the fee?", question.getText().toString());
        // as HTML text, not as a URL-escaped one ('%' and '#' stay whole)
        assertEquals("<p>Yes: Mine, then Open electronic invoice, once the payment is confirmed.</p>",
                shadowOf((android.webkit.WebView) content.findViewById(R.id.qa_content_answer_webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void searchFindsQuestionsHoldingTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        HundredQuestionsAnswersActivity types = Robolectric.buildActivity(HundredQuestionsAnswersActivity.class).setup().get();
        ((TextView) types.findViewById(R.id.questions_answers_et)).setText("EXAM");
        // The uppercase query still finds the two exam questions; the search runs on the click,
        // and its result rides to the next screen as a serializable extra.
        types.findViewById(R.id.questions_answers_search_tv).performClick();
        // The results screen is started only after the reply, so the test waits for a started
        // intent before taking it.
        TestSchool.await(() -> shadowOf(types).peekNextStartedActivity() != null);
        Intent results = shadowOf(types).getNextStartedActivity();
        assertEquals(2, ((QaSearchBean) results.getSerializableExtra("search result")).getData().getList().size()); // the exam seat and the exam exemption questions

        HundredQASearchActivity search = Robolectric.buildActivity(HundredQASearchActivity.class, results).setup().visible().get();
        RecyclerView rows = search.findViewById(R.id.search_qa_rv);
        // The results come in the intent, so the list has both rows as soon as the screen is set
        // up.
        assertEquals(2, rows.getChildCount());
        assertEquals("Exams", text(rows, 0, R.id.item_hundred_qa_search_type_tv));
        ((TextView) search.findViewById(R.id.search_qa_et)).setText("personal data");
        // A new search from the results screen refills its own list instead of starting another
        // screen, so the adapter's item count is awaited.
        search.findViewById(R.id.search_qa_search_tv).performClick();
        TestSchool.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        // The opened question's intent carries the content show text flag as false, with the
        // tapped question first in content_qa_list.
        assertFalse(open.getBooleanExtra("content show text", true));
        assertEquals("How do I confirm my personal data?", open.getStringArrayListExtra("content_qa_list").get(0));

        // nothing matches: an empty result; the other school's questions are not searched
        ((TextView) search.findViewById(R.id.search_qa_et)).setText("video");
        search.findViewById(R.id.search_qa_search_tv).performClick();
        TestSchool.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
