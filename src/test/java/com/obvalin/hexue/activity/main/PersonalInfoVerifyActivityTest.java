/*
 * Walks the enrolment gate screens with Robolectric against a TestSchool server: personal-data
 * confirmation with its agreements and SMS code, the new student's step list, and the face check.
 * start() signs a student in and opens a screen with the pay and related beans that the login flow
 * passes. It keeps one server per test, so later sign-ins switch students on the same data. Tests
 * act on views, then check both the screen (toasts, started intents, enabled states) and the
 * server's JSON, which the screens update. next(), text() and readAgreements() are static and are
 * also used by the payment tests.
 */
package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexue.entity.PayRelatedInfoBean;
import com.obvalin.hexuezaixian.R;

import app.dialog.MessageDialog;
import app.dialog.SimpleDialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// The enrolment gate's screens: J25/J26 confirming personal data and agreements, J27 the new student's steps, J12 face.
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoVerifyActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    TestSchool school;
    /**
     * The signed-in student's server record; tests read the server's updates from it and change it
     * to steer the screens.
     */
    JsonObject student;

    // a gate screen as LoginActivity.startNextActivity opens it, with the student's pay state from the server
    <T extends Activity> ActivityController<T> start(Class<T> screen, String username) throws Exception {
        // Keeps the test's first server, so a later call only signs in another student on the same
        // data.
        school = school != null ? school : new TestSchool();
        student = school.signIn(app, username);
        Intent intent = new Intent(app, screen);
        // The pay and related JSON of the student are converted by Gson into the beans the gate
        // screens read from their extras.
        intent.putExtra("pay base info", new Gson().fromJson(student.get("pay"), PayBaseInfoBean.DataDTO.class));
        intent.putExtra("pay relate info", new Gson().fromJson(student.get("related"), PayRelatedInfoBean.DataDTO.class));
        return Robolectric.buildActivity(screen, intent).setup();
    }

    PersonalInfoVerifyActivity open(String username) throws Exception {
        PersonalInfoVerifyActivity activity = start(PersonalInfoVerifyActivity.class, username).get();
        // Both the personal info and the agreement titles load from the server, so the test waits
        // for both before acting.
        TestSchool.await(() -> activity.personalInfo != null && activity.ssTitle != null);
        return activity;
    }

    static String next(android.app.Activity activity) {
        // Consumes the next started intent; it throws if the activity has started nothing.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void readAgreements(PersonalInfoVerifyActivity activity) {
        // Clicks the four agreement popups in turn; each click toggles that agreement's box and
        // logs a read, so running it twice would untick them all.
        for (int id : new int[]{R.id.activity_personal_info_popup_start_school_btn, R.id.activity_personal_info_popup_ss_btn,
                R.id.activity_personal_info_master_popup_btn, R.id.activity_personal_info_master_temporary_popup_btn}) {
            activity.findViewById(id).performClick();
        }
    }

    @Before
    public void noDialog() {
        MessageDialog.dialog = null;
        // Both dialog managers hold their dialog in a static field, so each is reset before every
        // test.
        SimpleDialogManager.dialog = null;
    }

    @After
    public void stop() {
        school.stop();
    }

    @Test
    public void newStudentConfirmsEditedDataWithSmsCode() throws Exception {
        PersonalInfoVerifyActivity activity = open("10001stu02");
        // rows and editability from the school's field choice; values from the student's data
        assertEquals("Wang Fang", text(activity, R.id.activity_personal_info_verify_name_tv));
        // This school's field choice hides the post code row, locks nationality and shows the SMS
        // code row.
        assertEquals(View.GONE, activity.postCodeLl.getVisibility());
        assertFalse(activity.nationEt.isEnabled());
        assertEquals(View.VISIBLE, activity.codeLl.getVisibility());

        activity.findViewById(R.id.activity_personal_info_politic_ll).performClick();
        RecyclerView picker = activity.politicPickerRv;
        // A RecyclerView creates its rows only when measured and laid out; exact sizes give it
        // room for the choices, so getChildAt(1), the second option, exists.
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 480, 2000);
        picker.getChildAt(1).performClick();
        assertEquals("共青团员", activity.politicTv.getText().toString());
        // add entries up to four, delete two again after confirming
        activity.findViewById(R.id.activity_personal_info_work_experience_add_btn).performClick();
        // post2Et belongs to the second entry, which the first add created; the saved second entry
        // later carries this post.
        activity.post2Et.setText("Cashier");
        activity.findViewById(R.id.activity_personal_info_work_experience_add_btn).performClick();
        activity.findViewById(R.id.activity_personal_info_work_experience_add_btn).performClick();
        assertEquals(View.GONE, activity.workExperienceAddBtn.getVisibility()); // four at most
        for (int id : new int[]{R.id.activity_personal_info_work_experience_delete4_btn, R.id.activity_personal_info_work_experience_delete3_btn}) {
            activity.findViewById(id).performClick();
            // Each delete asks in a simple dialog, and confirming removes the entry, taking four
            // entries down to two.
            SimpleDialogManager.dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();
        }
        assertEquals(2, activity.workExperienceList.size());

        activity.findViewById(R.id.activity_personal_info_get_code_tv).performClick();
        // Sending the code makes the button unclickable while the countdown runs, and its text
        // then shows the countdown's first value.
        TestSchool.await(() -> !activity.getCodeTv.isClickable());
        assertEquals("59s 后重新获取", activity.getCodeTv.getText().toString());
        // The server keeps the last code sent to each phone number, so the test can enter the
        // right one.
        activity.codeEt.setText(school.server.codes.get("13800000002"));
        readAgreements(activity);
        activity.confirmBtn.performClick();
        TestSchool.await(activity::isFinishing);

        assertEquals("个人信息确认成功", ShadowToast.getTextOfLatestToast());
        // The server record now holds the confirmation and the edits: the chosen political status
        // and the two remaining entries, the second with the typed post.
        assertEquals(1, student.getAsJsonObject("related").get("infoConfirmStatus").getAsInt());
        JsonObject info = student.getAsJsonObject("info");
        assertEquals("共青团员", info.get("political").getAsString());
        JsonArray entries = info.getAsJsonArray("stuEducationalVOs");
        assertEquals(2, entries.size());
        assertEquals("Cashier", entries.get(1).getAsJsonObject().get("post").getAsString());
    }

    // J26: texts from the server; closing a popup ticks (or unticks) its box and logs the read; all four are needed
    @Test
    public void allFourAgreementsMustBeReadAtTheOneSchool() throws Exception {
        PersonalInfoVerifyActivity activity = open("10001stu02");
        assertEquals("我已认真阅读并知晓《学籍管理办法》", text(activity, R.id.activity_personal_info_verify_student_status_content_tv));
        activity.codeEt.setText("123456");
        readAgreements(activity);
        activity.findViewById(R.id.activity_personal_info_master_popup_btn).performClick(); // read again: unticked
        assertFalse(activity.confirmBtn.isEnabled());
        activity.findViewById(R.id.activity_personal_info_master_popup_btn).performClick();
        assertTrue(activity.confirmBtn.isEnabled());
        // Six reads are logged: four by readAgreements and two more for the popup clicked twice
        // after it.
        TestSchool.await(() -> school.server.data.getAsJsonArray("actionLogs").size() == 6);
        // the logs arrive in any order: this agreement was read three times
        assertEquals(3, school.server.data.getAsJsonArray("actionLogs").toString().split("《学历证书电子注册说明》").length - 1);
    }

    // after confirming: a wrong code is refused; a student who is not new goes to the main screen, or at the one
    // school is offered the pay notice and then the pay page
    @Test
    public void confirmationLeadsOnByStudentAndSchool() throws Exception {
        PersonalInfoVerifyActivity activity = open("10001stu02");
        // A wrong code with all boxes ticked is refused by the server, and the confirmation status
        // stays 0.
        activity.codeEt.setText("000000");
        readAgreements(activity);
        activity.confirmBtn.performClick();
        TestSchool.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, student.getAsJsonObject("related").get("infoConfirmStatus").getAsInt());

        // open() reuses the server, so this only signs in another student; with no agreements at
        // that school, confirm works at once.
        PersonalInfoVerifyActivity other = open("10445stu03"); // no agreements elsewhere
        other.confirmBtn.performClick();
        TestSchool.await(() -> shadowOf(other).peekNextStartedActivity() != null);
        Intent main = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is asked to show its dialog when it opens.
        assertTrue(main.getBooleanExtra("showDialog", false));

        // S1 is already confirmed; setting it back to 0 lets the gate run again for that student.
        school.server.find("students", "id", "S1").getAsJsonObject("related").addProperty("infoConfirmStatus", 0);
        activity = open("10001stu01");
        readAgreements(activity);
        activity.confirmBtn.performClick();
        // This student is not new, so a simple dialog offers the pay notice, and confirming it
        // shows the notice with its due date.
        TestSchool.await(() -> SimpleDialogManager.dialog != null && SimpleDialogManager.dialog.isShowing());
        SimpleDialogManager.dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();
        TestSchool.await(() -> MessageDialog.dialog != null && MessageDialog.dialog.isShowing());
        assertTrue(((TextView) MessageDialog.dialog.findViewById(R.id.tv_dialog_scroll_message)).getText().toString().contains("31 March 2027"));
        MessageDialog.dialog.findViewById(R.id.tv_dialog_scroll_confirm).performClick();
        assertEquals(PayWebViewActivity.class.getName(), next(activity));
    }

    // J27: each step opens its screen until the server has it done; then the main screen
    @Test
    public void newStudentGoesThroughTheStepsToTheMainScreen() throws Exception {
        // The controller is kept so the same screen can be paused and resumed later.
        ActivityController<StartSchoolActivity> controller = start(StartSchoolActivity.class, "10001stu02");
        StartSchoolActivity activity = controller.get();
        TestSchool.await(() -> activity.runningRequestCount == 0);
        assertEquals("人脸识别：去识别", text(activity, R.id.tv_start_school_face));
        activity.findViewById(R.id.tv_start_school_enter).performClick();
        // Enter is refused while any step is undone.
        assertEquals("请先完成以上步骤", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_start_school_info).performClick();
        assertEquals(PersonalInfoVerifyActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_start_school_face).performClick();
        assertEquals(FaceVerifyActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_start_school_pay).performClick();
        assertEquals(PayNoticesActivity.class.getName(), next(activity));

        JsonObject related = student.getAsJsonObject("related"); // face passed by hand after the machine; paid
        related.addProperty("infoConfirmStatus", 1);
        related.addProperty("faveVerifyStatus", 2);
        related.addProperty("artificialCheckStatus", 1);
        student.getAsJsonObject("pay").addProperty("isPay", 1);
        // Pause and resume make the screen fetch the states again; the wait ends once the pay step
        // reads as done.
        controller.pause().resume();
        TestSchool.await(() -> text(activity, R.id.tv_start_school_pay).endsWith("已完成"));
        assertEquals("人脸识别：已完成", text(activity, R.id.tv_start_school_face));
        activity.findViewById(R.id.tv_start_school_enter).performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        // Entering the main screen also finishes the step list.
        assertTrue(activity.isFinishing());
    }

    // J12: a face-check order from the server; the SDK refuses (no camera, no licence), the reason is shown and the
    // student stays unverified. A student with no face check asked is refused by the server.
    @Test
    public void faceCheckRefusedLeavesTheStudentUnverified() throws Exception {
        // This test builds its own server, since it opens screens without start().
        school = new TestSchool();
        student = school.signIn(app, "10001stu02");
        FaceVerifyActivity face = Robolectric.buildActivity(FaceVerifyActivity.class).setup().get();
        // The face id arrives from the face order the server creates for this student.
        TestSchool.await(() -> face.faceId != null);
        assertEquals(school.server.data.getAsJsonArray("faceOrders").get(0).getAsJsonObject().get("faceId").getAsString(), face.faceId);
        // The SDK cannot run here, so its reason is shown as a toast and the face status stays 0.
        assertEquals("Face verification is not available on this device", ShadowToast.getTextOfLatestToast());
        assertEquals(0, student.getAsJsonObject("related").get("faveVerifyStatus").getAsInt());

        school.signIn(app, "10001stu01");
        // The second student has no face check asked, so the server refuses and no second order is
        // created.
        FaceVerifyActivity none = Robolectric.buildActivity(FaceVerifyActivity.class).setup().get();
        TestSchool.await(() -> none.runningRequestCount == 0);
        assertEquals("no face check is asked of this student", ShadowToast.getTextOfLatestToast());
        assertEquals(1, school.server.data.getAsJsonArray("faceOrders").size());
    }
}
