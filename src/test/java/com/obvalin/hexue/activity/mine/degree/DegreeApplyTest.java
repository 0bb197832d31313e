/*
 * Covers the degree English flow against the test server for two students: 10001stu01, stored as
 * S1, whose school has the application window open, and 10445stu03, stored as S3, whose school has
 * it closed. The records screen lists each application with its status and any reject reason, and
 * it offers a link to the form only while the window is open. The form loads exam types and
 * provinces into bottom list dialogs and takes photos from the static PictureSelector.gallery
 * list. It uploads those photos and posts the application. The success screen sends the
 * certificate by express to a region chosen in CityListDialogActivity. Results are checked in the
 * server's degreeApplications and degreeCertificates data and in its files map.
 */
package com.obvalin.hexue.activity.mine.degree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BottomListDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvalin.hexue.activity.CityListDialogActivity;
import com.obvalin.hexuezaixian.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// Degree English: the records with their reject reason and the application window, applying with
// certificate photos, and arranging how the degree certificate is collected (region picker).
@RunWith(RobolectricTestRunner.class)
public class DegreeApplyTest {
    /**
     * Shared by all tests as the context for signing in.
     */
    Application app = RuntimeEnvironment.getApplication();
    TestSchool school;

    @After
    public void stop() {
        // The gallery is static and feeds every photo pick, so it is emptied here to keep one
        // test's photos out of the next.
        PictureSelector.gallery.clear();
        school.stop();
    }

    // Taps the option at position in the bottom list dialog last shown.
    static void pick(int position) {
        // Finds the row by adapter position, so the dialog's list is passed through
        // TestSchool.laidOut before the view holder is looked up.
        TestSchool.laidOut(((BottomListDialog) ShadowDialog.getLatestDialog()).recyclerView).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    JsonArray applications(String student) {
        // Returns the server's stored applications for one student id such as "S1", read before
        // and after a submit.
        return school.server.data.getAsJsonObject("degreeApplications").getAsJsonArray(student);
    }

    @Test
    public void recordsShowStatusAndRejectReasonAndLeadToApplying() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        DegreeApplyRecordActivity records = Robolectric.buildActivity(DegreeApplyRecordActivity.class).setup().get();
        // Waits for both the records list and the window status, because the link checked below
        // depends on both.
        TestSchool.await(() -> records.recordList.getVisibility() == View.VISIBLE && records.applyTimeStatus == 1);
        RecyclerView list = TestSchool.laidOut(records.recordList);

        assertEquals(2, list.getAdapter().getItemCount());
        // The 2025-04-02 application comes first and the refused, older one second.
        View passed = list.getChildAt(0), refused = list.getChildAt(1); // the newest first
        assertEquals("2025-04-02", ((TextView) passed.findViewById(R.id.tv_apply_time)).getText().toString());
        // The reason view is hidden for the passed record and shown with the server's text for the
        // refused one.
        assertEquals(View.GONE, passed.findViewById(R.id.tv_reason).getVisibility());
        TextView reason = refused.findViewById(R.id.tv_reason);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("The certificate photo is unreadable", reason.getText().toString());
        // the window is open: the empty view's link text leads to the application form
        assertEquals(View.VISIBLE, records.applyNavigateView.getVisibility());
        records.applyNavigateView.performClick();
        assertEquals(DegreeApplyActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedWindowIsToldAndRefused() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10445stu03");
        DegreeApplyRecordActivity records = Robolectric.buildActivity(DegreeApplyRecordActivity.class).setup().get();
        TestSchool.await(() -> records.recordList.getVisibility() == View.VISIBLE && "不在申报时间内".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("不在申报时间内", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, records.applyNavigateView.getVisibility());
        records.findViewById(R.id.ll_apply).performClick();
        // With the window closed the apply row starts no activity at all.
        assertNull(shadowOf(records).getNextStartedActivity());

        // the form itself is refused by the server: nothing is stored, the form stays
        DegreeApplyActivity form = Robolectric.buildActivity(DegreeApplyActivity.class).setup().get();
        // Both the province and exam type lists must have loaded before their pickers can open.
        TestSchool.await(() -> form.provinces != null && form.examTypes != null);
        form.findViewById(R.id.tv_exam_type).performClick();
        pick(2);
        // The date is written straight into the view here instead of going through the picker.
        form.examTimeView.setText("2025-04-19");
        form.findViewById(R.id.tv_province).performClick();
        pick(1);
        form.scoreEdit.setText("70");
        File photo = File.createTempFile("cert", ".jpg");
        Files.write(photo.toPath(), new byte[] {7});
        // Photos reach the form through PictureSelector.gallery; tapping the upload row adds what
        // the gallery holds.
        PictureSelector.gallery.add(new LocalMedia(photo.getPath()));
        form.findViewById(R.id.ll_upload_img).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        TestSchool.await(() -> "Not in the application window".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not in the application window", ShadowToast.getTextOfLatestToast());
        // Only S3's one earlier application is stored, so the refused submit added nothing.
        assertEquals(1, applications("S3").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void applicationGoesOutWithItsUploadedPhotos() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        DegreeApplyActivity form = Robolectric.buildActivity(DegreeApplyActivity.class).setup().get();
        TestSchool.await(() -> form.provinces != null && form.examTypes != null);

        form.findViewById(R.id.tv_exam_type).performClick();
        pick(1);
        form.findViewById(R.id.tv_exam_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so month 11 is December, and the server receives
        // "2024-12-14".
        date.updateDate(2024, 11, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the date on through its handler
        form.findViewById(R.id.tv_province).performClick();
        // one row per province, though the places come one per county
        assertEquals(Arrays.asList("Shandong", "Jiangsu", "Beijing", "Hainan"), ((BottomListDialog) ShadowDialog.getLatestDialog()).adapter.data);
        // Position 1 is Jiangsu, which reaches the server as provinceId 320000.
        pick(1);
        form.scoreEdit.setText("455");
        form.certificateNoEdit.setText("CET6-2024-0091");
        form.examNoEdit.setText("320102242117");
        // no photo yet: nothing is sent
        form.findViewById(R.id.btn_submit).performClick();
        // runningRequestCount stays 0, which shows that the submit without photos started no
        // request.
        assertEquals(0, form.runningRequestCount);

        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("cert" + i, ".jpg");
            Files.write(photo.toPath(), new byte[] {1, 2, (byte) i});
            PictureSelector.gallery.add(new LocalMedia(photo.getPath()));
        }
        form.findViewById(R.id.ll_upload_img).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        TestSchool.await(form::isFinishing);

        // Index 2 is the new entry, after S1's two earlier applications.
        JsonObject added = applications("S1").get(2).getAsJsonObject();
        assertEquals("CET-6", added.get("courseName").getAsString());
        assertEquals("2024-12-14", added.get("examTime").getAsString());
        assertEquals("320000", added.get("provinceId").getAsString());
        assertEquals("455", added.get("score").getAsString());
        assertEquals("320102242117", added.get("ticketNum").getAsString());
        assertEquals("2", added.get("applyStatus").getAsString());
        JsonArray photos = added.getAsJsonArray("attachment");
        assertEquals(2, photos.size());
        // Each attachment is a URL under /files/; removing everything up to /files/ leaves the key
        // under which the server keeps the uploaded file.
        assertTrue(school.server.files.containsKey(photos.get(1).getAsString().replaceAll(".*/files/", "")));
    }

    @Test
    public void certificateIsSentByExpressToThePickedRegion() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        DegreeApplySuccessActivity screen = Robolectric.buildActivity(DegreeApplySuccessActivity.class).setup().get();
        // degreeId is set once the certificate data has loaded; at first the rb_ziqu option is
        // checked.
        TestSchool.await(() -> screen.degreeId != null);
        assertEquals("1042312025000317", screen.degreeNoView.getText().toString());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_ziqu)).isChecked());

        screen.findViewById(R.id.rb_kuaidi).performClick();
        // Choosing rb_kuaidi shows the address fields.
        assertEquals(View.VISIBLE, screen.addressLayout.getVisibility());
        screen.nameEdit.setText("Li Ming");
        screen.phoneEdit.setText("13800000001");
        screen.detailAddressEdit.setText("12 Hill Street");
        // no region yet: the server refuses and the screen stays
        screen.submitBtn.performClick();
        TestSchool.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("address"));
        assertFalse(screen.isFinishing());

        screen.provinceView.performClick();
        // The region picker is started for a result, which is handed back to the screen below with
        // receiveResult.
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        CityListDialogActivity picker = Robolectric.buildActivity(CityListDialogActivity.class, toPicker).setup().get();
        TestSchool.await(() -> !picker.shown.isEmpty());
        ListView places = picker.listView;
        // Each tap goes one level deeper, from province to city to district, and the third tap
        // completes the choice and finishes the picker.
        places.performItemClick(null, 0, 0); // Shandong
        assertEquals("Qingdao", places.getAdapter().getItem(1));
        places.performItemClick(null, 1, 0); // Qingdao
        places.performItemClick(null, 0, 0); // Shinan
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked names are joined with no separator, and the server stores the address in that
        // same form.
        assertEquals("ShandongQingdaoShinan", screen.provinceView.getText().toString());

        screen.submitBtn.performClick();
        TestSchool.await(screen::isFinishing);
        JsonObject certificate = school.server.data.getAsJsonObject("degreeCertificates").getAsJsonObject("S1");
        assertEquals("3", certificate.get("type").getAsString());
        assertEquals("ShandongQingdaoShinan", certificate.get("address").getAsString());
        assertEquals("12 Hill Street", certificate.get("detailAddress").getAsString());
        // all is given for the express now: opened again, the screen shows it and offers no submit
        DegreeApplySuccessActivity again = Robolectric.buildActivity(DegreeApplySuccessActivity.class).setup().get();
        TestSchool.await(() -> again.degreeId != null);
        // Opened again, the screen shows the stored express choice checked and hides the submit
        // button.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_kuaidi)).isChecked());
        assertEquals(View.GONE, again.submitBtn.getVisibility());
    }
}
