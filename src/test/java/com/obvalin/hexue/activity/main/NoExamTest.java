/*
 * Signs a student in to the TestSchool server and drives AddNoExamActivity and NoExamActivity,
 * then checks the server's noExamApplications data and the list rows built from it. The photo is
 * fed through the static PictureSelector.gallery list, which stop() clears while shutting the
 * server, so pictures from one test do not reach the next. TestSchool.laidOut is applied before
 * rows are read, so the RecyclerViews have child views.
 */
package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BottomListDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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

// Exam exemption: applying for a course with a photo, and the list of applications.
@RunWith(RobolectricTestRunner.class)
public class NoExamTest {
    Application app = RuntimeEnvironment.getApplication();
    TestSchool school;

    @After
    public void stop() {
        // The gallery is static; clearing it keeps a later test from picking up this test's photo.
        PictureSelector.gallery.clear();
        school.stop();
    }

    @Test
    public void exemptionIsAppliedForWithItsPhoto() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        AddNoExamActivity screen = Robolectric.buildActivity(AddNoExamActivity.class).setup().get();
        // The course list comes from the server; clicks before it arrives would find no courses.
        TestSchool.await(() -> screen.courseList != null);
        // no course chosen: refused on the spot
        screen.findViewById(R.id.bt_addnoexam_submit).performClick();
        assertEquals("请先选择免试课程", ShadowToast.getTextOfLatestToast());

        // the passed application's course is not offered again, the refused one is
        screen.typeText.performClick();
        // The course picker is the latest dialog shown.
        BottomListDialog courses = (BottomListDialog) ShadowDialog.getLatestDialog();
        // The course list is checked in full and in order, so a passed course offered again would
        // fail it.
        assertEquals(Arrays.asList("College English II", "Modern Chinese History"), courses.adapter.data);
        // Position 1 is the second course, the one chosen.
        TestSchool.laidOut(courses.recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Modern Chinese History", screen.typeText.getText().toString());

        // A temporary three-byte JPEG stands in the gallery as the one picture the picker returns.
        File photo = File.createTempFile("history", ".jpg");
        Files.write(photo.toPath(), new byte[] {4, 5, 6});
        PictureSelector.gallery.add(new LocalMedia(photo.getPath()));
        // getView(0, ...) builds the grid's first cell directly, so its image can be clicked
        // without laying out the grid.
        screen.adapter.getView(0, null, screen.courseGrid).findViewById(R.id.item_iv_gv_image).performClick();
        // One photo was taken from the gallery.
        assertEquals(1, screen.imagePaths.size());
        screen.findViewById(R.id.bt_addnoexam_submit).performClick();
        // The submit uploads and posts in the background; the wait ends on the success toast.
        TestSchool.await(() -> "提交申请成功!".equals(ShadowToast.getTextOfLatestToast()));

        JsonArray applications = school.server.data.getAsJsonObject("noExamApplications").getAsJsonArray("S1");
        // The new application is the last entry in S1's array.
        JsonObject added = applications.get(applications.size() - 1).getAsJsonObject();
        // NC3 is the course ID stored for the chosen course.
        assertEquals("NC3", added.get("courseId").getAsString());
        assertEquals("2", added.get("applyStatus").getAsString());
        // The part of the url after /files/ must be a key in the server's file store, so the photo
        // was uploaded.
        assertTrue(school.server.files.containsKey(added.get("url").getAsString().replaceAll(".*/files/", "")));
        // The title bar's right action opens the application list.
        screen.findViewById(R.id.title_base_right).performClick();
        assertEquals(NoExamActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicationsShowTheirCourseStatusAndRemark() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        NoExamActivity records = Robolectric.buildActivity(NoExamActivity.class).setup().get();
        // The adapter is set only once the list has loaded.
        TestSchool.await(() -> records.adapter != null);
        RecyclerView list = TestSchool.laidOut(records.rv);
        // S1 has two applications, one passed and one refused.
        assertEquals(2, list.getAdapter().getItemCount());
        View passed = list.getChildAt(0), refused = list.getChildAt(1); // the newest first
        assertEquals("Computer Basics", ((TextView) passed.findViewById(R.id.tv_item_noexam_coursename)).getText().toString());
        assertEquals(View.GONE, passed.findViewById(R.id.tv_item_noexam_remark).getVisibility());
        assertEquals("Modern Chinese History", ((TextView) refused.findViewById(R.id.tv_item_noexam_coursename)).getText().toString());
        assertEquals("The self-study certificate is for another course", ((TextView) refused.findViewById(R.id.tv_item_noexam_remark)).getText().toString());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_item_noexam_remark).getVisibility());
        // a row that showed a pending application (no icon) shows the icon once it is decided
        JsonObject decided = school.server.data.getAsJsonObject("noExamApplications").getAsJsonArray("S1").get(1).getAsJsonObject();
        decided.addProperty("applyStatus", "2");
        // initDatas reloads the list, and answered is called before the row is read.
        records.initDatas();
        TestSchool.answered();
        assertEquals(View.GONE, TestSchool.laidOut(records.rv).getChildAt(0).findViewById(R.id.iv_item_noexam_applystatus).getVisibility());
        decided.addProperty("applyStatus", "1");
        records.initDatas();
        TestSchool.answered();
        assertEquals(View.VISIBLE, TestSchool.laidOut(records.rv).getChildAt(0).findViewById(R.id.iv_item_noexam_applystatus).getVisibility());
        // The first school is stopped here because the field is replaced below; @After stops only
        // the second.
        school.stop();

        // a student with no application sees the empty view
        school = new TestSchool();
        // This account has no exemption application.
        school.signIn(app, "10445stu03");
        NoExamActivity none = Robolectric.buildActivity(NoExamActivity.class).setup().get();
        TestSchool.await(() -> none.adapter != null);
        RecyclerView empty = TestSchool.laidOut(none.rv);
        // A single child with no course-name view is the empty view, not an application row.
        assertEquals(1, empty.getChildCount());
        assertEquals(null, empty.getChildAt(0).findViewById(R.id.tv_item_noexam_coursename));
    }
}
