/*
 * Runs the teaching plan screen against the test school server for a signed-in student, waits for
 * the plan list to fill, and then reads its rows. Term headers and course entries share one
 * RecyclerView, so the row index decides which kind of row a check reads. Once the student's major
 * has no plan in the server data, a pull to refresh has to leave only the empty view in the list.
 */
package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexuezaixian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestSchool;

// The teaching plan of the student's major, term by term.
@RunWith(RobolectricTestRunner.class)
public class TeachPlanActivityTest {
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
     * Reads through the list's attached children, not its adapter, so the row must already be laid
     * out on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void planListsTheCoursesOfEachTerm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        TeachPlanActivity plan = Robolectric.buildActivity(TeachPlanActivity.class).setup().visible().get();
        RecyclerView rows = plan.findViewById(R.id.rv_teachplan);
        // Seven children: term 1's header is at row 0 and its courses are at rows 1 and 2, term
        // 2's header is at row 3, and more rows follow it.
        TestSchool.await(() -> rows.getChildCount() == 7);
        assertEquals("1", text(rows, 0, R.id.tv_item_teachplan_title));
        assertEquals("Advanced Mathematics", text(rows, 1, R.id.tv_item_teachplan_content_coursename));
        assertEquals("Degree course", text(rows, 1, R.id.tv_item_teachplan_content_isdegree));
        TextView open = rows.getChildAt(1).findViewById(R.id.tv_item_teachplan_content_isopen);
        TextView notOpen = rows.getChildAt(2).findViewById(R.id.tv_item_teachplan_content_isopen);
        assertEquals(app.getColor(R.color.tv_color_blue), open.getCurrentTextColor());
        assertEquals(app.getColor(R.color.tv_color_99), notOpen.getCurrentTextColor());
        assertEquals("2", text(rows, 3, R.id.tv_item_teachplan_title));

        // a major without a plan: the pulled list comes back empty
        school.server.data.getAsJsonObject("teachPlans").remove("Computer Science");
        ((SmartRefreshLayout) plan.findViewById(R.id.srl_teachplan)).autoRefresh();
        // Waits on the activity's own planList rather than on the view, because once the plan is
        // empty the adapter still reports one item.
        TestSchool.await(() -> plan.planList.isEmpty());
        assertEquals(1, rows.getAdapter().getItemCount()); // the empty view
    }
}
