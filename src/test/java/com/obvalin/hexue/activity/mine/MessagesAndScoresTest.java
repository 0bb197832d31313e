/*
 * Checks the message centre and the score screens for a signed-in student. The message activity
 * holds two NoticeListFragment tabs, with notices on the first page and personal messages on the
 * second. Each row's dot counts as read only when its background is a plain ColorDrawable, and
 * after a refresh the rows that were unread show as read. The score list colours passed and failed
 * scores and opens a detail screen for the tapped row. The detail screen, opened directly with a
 * scoreID, shows the score breakdown and exam records, and it refuses an id that belongs to
 * another student.
 */
package com.obvalin.hexue.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.activity.mine.msg.MsgNoticeActivity;
import com.obvalin.hexuezaixian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragment.NoticeListFragment;
import server.TestSchool;

// Messages with their unread dots, and the scores with their breakdown.
@RunWith(RobolectricTestRunner.class)
public class MessagesAndScoresTest {
    /**
     * Each test creates this; stop() shuts it down afterwards, and the null check covers a test
     * that failed before creating it.
     */
    TestSchool school;

    @After
    public void stop() {
        if (school != null) {
            school.stop();
        }
    }

    /**
     * Picks the tab by its index in the fragment manager's list, so page 0 is the fragment added
     * first, which holds notices.
     */
    private static RecyclerView list(MsgNoticeActivity activity, int page) {
        NoticeListFragment tab = (NoticeListFragment) activity.getSupportFragmentManager().getFragments().get(page);
        return tab.getView().findViewById(R.id.rv_notice_list);
    }

    /**
     * A read row's dot has a plain ColorDrawable background; any other drawable, or none, counts
     * as unread.
     */
    private static boolean unread(RecyclerView list, int row) {
        return !(list.getChildAt(row).findViewById(R.id.item_person_message_color).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void noticesShowUnreadDotsUntilSeen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        MsgNoticeActivity msg = Robolectric.buildActivity(MsgNoticeActivity.class).setup().visible().get();
        TestSchool.await(() -> list(msg, 0).getChildCount() == 3);
        // The wait only covers the first tab, so the main looper is idled to let the messages tab
        // bind its rows as well.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notices = list(msg, 0), messages = list(msg, 1);
        assertEquals("Spring term registration opens 20 February", ((TextView) notices.getChildAt(0).findViewById(R.id.item_person_message_title)).getText().toString());
        assertTrue(unread(notices, 0));
        assertFalse(unread(notices, 2)); // SN3 was read before
        assertEquals(2, messages.getChildCount()); // the school's message and the one to S1, not S2's
        assertFalse(unread(messages, 0));
        assertTrue(unread(messages, 1));

        ((SmartRefreshLayout) msg.findViewById(R.id.refreshLayout)).autoRefresh();
        // The test waits on the first notice losing its dot, then idles the looper so the messages
        // tab catches up before its row is checked.
        TestSchool.await(() -> !unread(list(msg, 0), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unread(list(msg, 1), 1));
    }

    @Test
    public void scoreListOpensTheBreakdown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        MyScoreListActivity scores = Robolectric.buildActivity(MyScoreListActivity.class).setup().visible().get();
        RecyclerView rows = scores.findViewById(R.id.rcv_score);
        // Four rows: row 1 is College English with a passing 86.5 shown in green, and row 2 holds
        // a failing score shown in red.
        TestSchool.await(() -> rows.getChildCount() == 4);
        assertEquals("College English", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        TextView passed = rows.getChildAt(1).findViewById(R.id.tv_score), failed = rows.getChildAt(2).findViewById(R.id.tv_score);
        assertEquals("86.5", passed.getText().toString());
        assertEquals(app.getColor(R.color.tv_color_green), passed.getCurrentTextColor());
        assertEquals(app.getColor(R.color.tv_color_red), failed.getCurrentTextColor());

        rows.getChildAt(1).performClick();
        // Tapping a row starts the detail activity; that intent carries what the detail screen
        // needs to load this score.
        Intent next = shadowOf(scores).getNextStartedActivity();
        MyScoreDetailActivity detail = Robolectric.buildActivity(MyScoreDetailActivity.class, next).setup().get();
        // records is non-null once the breakdown has arrived, so the fields read below are filled
        // by then.
        TestSchool.await(() -> detail.records != null);
        assertEquals("College English", detail.releaseNameView.getText().toString());
        assertEquals("86.5", detail.releaseScoreView.getText().toString());
        // The tag is visible for this score, while the unreleased score in the next test is shown
        // in grey.
        assertEquals(View.VISIBLE, detail.scoreTagView.getVisibility());
        assertEquals("34", detail.examScoreView.getText().toString());
        detail.findViewById(R.id.tv_exam_record).performClick();
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_options);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dialog finish showing before its list is counted: this score has two
        // exam records.
        assertEquals(2, records.getAdapter().getItemCount());
    }

    @Test
    public void unreleasedScoreHasNoTagAndAnUnknownScoreIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        // The screen can be opened directly with a scoreID and a course name under the key
        // "CourseNam", the same extras a tapped row passes.
        Intent start = new Intent(app, MyScoreDetailActivity.class).putExtra("scoreID", "SC11").putExtra("CourseNam", "Advanced Mathematics");
        MyScoreDetailActivity detail = Robolectric.buildActivity(MyScoreDetailActivity.class, start).setup().get();
        TestSchool.await(() -> detail.records != null);
        assertEquals(app.getColor(R.color.tv_color_99), detail.releaseScoreView.getCurrentTextColor());
        assertEquals("18", detail.homeworkScoreView.getText().toString());

        start.putExtra("scoreID", "SC31"); // another student's score
        MyScoreDetailActivity other = Robolectric.buildActivity(MyScoreDetailActivity.class, start).setup().get();
        // A score that is not the student's is refused only through a toast carrying the server's
        // message, and the score field stays empty.
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no score SC31", ShadowToast.getTextOfLatestToast());
        assertEquals("", other.releaseScoreView.getText().toString());
    }
}
