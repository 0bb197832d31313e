/*
 * A Robolectric test of the exam tab: it opens MainActivity at that tab, waits for the exam list,
 * and reads the batch rows and the nested exam rows. It then empties the student's arrangements on
 * the server and pulls to refresh.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestSchool;

// The exam tab: the student's offline exam arrangements by batch.
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest extends MainTabs {

    // J35: each batch with its exams (course, number, room, seat, time, place); none after a refresh empties them
    @Test
    public void examArrangementsByBatch() throws Exception {
        // The position extra is passed as the string "2".
        ExamFragment tab = start("10001stu01", new Intent().putExtra("position", "2")).examFragment;
        TestSchool.await(() -> tab.examList != null);
        View batch = row(tab.recyclerView, 0);
        assertEquals("2024-2025 autumn final exams", text(batch, R.id.tv_exam_batch));
        // Each batch row holds its own list; position 1 is that batch's second exam.
        View exam = row(batch.findViewById(R.id.rcv_course), 1);
        int[] ids = {R.id.tv_item_fg_exam_coursename, R.id.tv_item_fg_exam_numname, R.id.tv_item_fg_exam_id,
                R.id.tv_item_seatNum, R.id.tv_item_fg_exam_beginname, R.id.tv_item_fg_exam_place};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(exam, id)).append(';');
        }
        // The fields are joined with ';' in the order of ids and checked in one assertion.
        assertEquals("College English;Exam 5;Room 310;8;2027-01-16 14:00-16:00;Teaching Block B, North Centre;", shown.toString());
        assertEquals("2024-2025 autumn resit", text(row(tab.recyclerView, 1), R.id.tv_exam_batch));

        school.server.data.getAsJsonObject("examArrangements").remove("S1");
        assertTrue(tab.refreshLayout.autoRefresh());
        TestSchool.await(() -> tab.examList.isEmpty());
        // An empty list still counts as one item.
        assertEquals(1, tab.adapter.getItemCount()); // the empty view
    }
}
