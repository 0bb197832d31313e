/*
 * Tests the parents' tax report screens against a TestSchool server. The read-only screen loads
 * the report, and its edit button opens the edit form for a result. The form saves to the server
 * and finishes with RESULT_OK, and the test hands that result back so the first screen reloads and
 * shows the saved values. Other students cover a school where editing is refused and an empty
 * report whose form stops at a missing field. The regulations screen is checked only for its text.
 */
package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BottomListDialog;

import com.google.gson.JsonObject;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// The parents' data for the tax report: shown, edited where allowed, saved and shown again; and the
// student-status regulations (static text).
@RunWith(RobolectricTestRunner.class)
public class StuReportTaxTest {
    Application app = RuntimeEnvironment.getApplication();
    TestSchool school;

    @After
    public void stop() {
        school.stop();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void parentsAreShownEditedAndShownAgain() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        StuReportTaxActivity screen = Robolectric.buildActivity(StuReportTaxActivity.class).setup().get();
        // The report arrives from the server, so the test waits for it before reading the labels.
        TestSchool.await(() -> screen.reportTaxInfo != null);
        assertEquals("Li Guo", text(screen, R.id.tv_stureporttax_name1));
        assertEquals("护照", text(screen, R.id.tv_stureporttax_type2));

        screen.findViewById(R.id.title_base_right).performClick();
        // getNextStartedActivityForResult returns the intent sent for a result; the edit form is
        // built from it so it gets the same extras.
        Intent toEdit = shadowOf(screen).getNextStartedActivityForResult().intent;
        EditStuReportTaxActivity edit = Robolectric.buildActivity(EditStuReportTaxActivity.class, toEdit).setup().get();
        assertEquals("E12345678", text(edit, R.id.et_editstureporttax_no2));
        ((TextView) edit.findViewById(R.id.et_editstureporttax_name2)).setText("Zhang Yue");
        edit.findViewById(R.id.et_editstureporttax_type2).performClick();
        // The type field opens a BottomListDialog, whose list needs measuring and laying out
        // before it has rows to click.
        RecyclerView types = ((BottomListDialog) ShadowDialog.getLatestDialog()).recyclerView;
        types.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 800, 2000);
        types.findViewHolderForAdapterPosition(0).itemView.performClick(); // 居民身份证
        ((TextView) edit.findViewById(R.id.et_editstureporttax_no2)).setText("370102197003035525");
        edit.findViewById(R.id.ll_editstureporttax_no).performClick();
        edit.findViewById(R.id.title_base_right).performClick();
        TestSchool.await(edit::isFinishing);
        // Saving finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The server's report for S1 now holds the chosen certificate type.
        JsonObject report = school.server.data.getAsJsonObject("taxReports").getAsJsonObject("S1");
        assertEquals("0", report.get("isIncumbency").getAsString());
        assertEquals("居民身份证", report.get("certificatesType2").getAsString());
        // Robolectric does not pass the result on by itself; receiveResult hands it to the first
        // screen, which then reloads and shows the saved name and number.
        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, null);
        TestSchool.await(() -> "Zhang Yue".equals(text(screen, R.id.tv_stureporttax_name2)));
        assertEquals("370102197003035525", text(screen, R.id.tv_stureporttax_no2));
    }

    @Test
    public void editingIsRefusedWhereNotAllowedAndFieldsAreRequired() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10445stu03");
        StuReportTaxActivity barred = Robolectric.buildActivity(StuReportTaxActivity.class).setup().get();
        TestSchool.await(() -> barred.reportTaxInfo != null);
        assertEquals("Zhao Min", text(barred, R.id.tv_stureporttax_name1));
        barred.findViewById(R.id.title_base_right).performClick();
        // This school does not allow editing, so the edit button only shows a toast and starts
        // nothing.
        assertEquals("当前不允许编辑!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(barred).getNextStartedActivity());
        // Stops the first server before it is replaced, since @After stops only the one held at
        // the end.
        school.stop();

        // none written yet: nothing is shown, and the form asks for the first missing field
        school = new TestSchool();
        school.signIn(app, "10001stu02");
        StuReportTaxActivity empty = Robolectric.buildActivity(StuReportTaxActivity.class).setup().get();
        TestSchool.await(() -> empty.reportTaxInfo != null);
        // With no report written, the labels stay empty.
        assertEquals("", text(empty, R.id.tv_stureporttax_name1));
        empty.findViewById(R.id.title_base_right).performClick();
        EditStuReportTaxActivity edit = Robolectric.buildActivity(EditStuReportTaxActivity.class,
                shadowOf(empty).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) edit.findViewById(R.id.et_editstureporttax_name1)).setText("Wang Jun");
        edit.findViewById(R.id.title_base_right).performClick();
        // With only the father's name filled, the form stops at the father's certificate type and
        // stays open.
        assertEquals("请选择父亲证件类型!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused save sent nothing, so S2's record on the server is unchanged.
        assertEquals("", school.server.data.getAsJsonObject("taxReports").getAsJsonObject("S2").get("id").getAsString());
    }

    @Test
    public void studentStatusRegulationsAreShown() throws Exception {
        school = new TestSchool(); // not called: the screen fetches nothing
        // @After still calls school.stop(), so the field must be set even though this screen uses
        // no server.
        StudentStatusManageActivity screen = Robolectric.buildActivity(StudentStatusManageActivity.class).setup().get();
        String content = text(screen, R.id.activity_stu_status_manage_content_tv);
        // Checking both ends of the text shows the whole regulations text was loaded, not just
        // part of it.
        assertTrue(content.startsWith("第一章  总  则\n第一条"));
        assertTrue(content.endsWith("第三十九条  本规定由继续教育学院负责解释。\n"));
    }
}
