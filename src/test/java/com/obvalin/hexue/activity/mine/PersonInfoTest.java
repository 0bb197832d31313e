/*
 * Tests the personal info screen, its edit form and the digital student card. PersonInfoActivity
 * shows four tabs in a ViewPager, and each tab lists label and value rows. The edit form shows
 * only the fields that the student's school lets be changed, and a new phone also needs a code.
 * Saving writes into the "info" object of the student's server record. Resuming the info screen
 * loads it again into HomeInfoFragment.data, from which the tabs are rebuilt. The last test signs
 * in a student of school 10445 to read the card.
 */
package com.obvalin.hexue.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obvalin.hexue.activity.mine.info.EditInfoActivity;
import com.obvalin.hexue.activity.mine.info.PersonInfoActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragment.HomeInfoFragment;
import fragment.PersonInfoTabFragment;
import server.TestSchool;

// Personal info: the four tabs, the change application and the digital student card.
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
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

    // the value shown in a tab's row with the label
    private static String row(PersonInfoTabFragment tab, String label) {
        // Scans every row of the tab's infoLayout; with no matching label it returns null, which
        // makes the caller's assertEquals fail with a clear message.
        for (int i = 0; i < tab.infoLayout.getChildCount(); i++) {
            View row = tab.infoLayout.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.tv_item_person_info_label)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_item_person_info_value)).getText().toString();
            }
        }
        return null;
    }

    // the tab shown on the page (the pager keeps the fragments it made first and rebuilds their views)
    private static PersonInfoTabFragment tab(PersonInfoActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.vp_info);
        // Selecting the page makes the pager create or reattach that fragment, and idling lets
        // that happen before the lookup.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this tag finds the fragment for the page.
        return (PersonInfoTabFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_info + ":" + page);
    }

    @Test
    public void tabsShowTheInfoAndAnEditAppliesTheChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        JsonObject student = school.signIn(app, "10001stu01");
        ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        PersonInfoActivity info = controller.get();
        // The tabs are only read after the pager has an adapter, which is the point at which the
        // screen has its data.
        TestSchool.await(() -> ((ViewPager) info.findViewById(R.id.vp_info)).getAdapter() != null);
        assertEquals("Li Ming", row(tab(info, 0), "姓名"));
        assertEquals("1 River Road", row(tab(info, 3), "家庭住址"));

        // The title bar's right button opens the edit form, and the same id saves the form below.
        info.findViewById(R.id.title_base_right).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        EditInfoActivity form = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        // The e-mail row turning visible shows that the school's list of editable fields has
        // arrived.
        TestSchool.await(() -> form.emailLayout.getVisibility() == View.VISIBLE);
        // school 10001 lets phone (with a code), e-mail, address, political status, education be changed
        assertEquals(View.GONE, form.nameLayout.getVisibility());
        assertEquals(View.VISIBLE, form.verifyCodeLayout.getVisibility());
        form.emailEditText.setText("ming.li@example.com");
        form.addressEditText.setText("8 Garden Road");
        form.findViewById(R.id.activity_edit_political_rl).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_options);
        shadowOf(Looper.getMainLooper()).idle();
        // The third option in the political status list is the one stored on the server as 中共党员.
        options.getChildAt(2).performClick();
        form.findViewById(R.id.title_base_right).performClick();
        TestSchool.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = student.getAsJsonObject("info");
        assertEquals("ming.li@example.com", stored.get("email").getAsString());
        assertEquals("8 Garden Road", stored.get("homeAddress").getAsString());
        assertEquals("中共党员", stored.get("political").getAsString());

        // Pausing and resuming makes the info screen fetch the record again; the test waits for
        // the shared HomeInfoFragment.data to hold the new address and then reads the rebuilt tab.
        controller.pause().resume();
        TestSchool.await(() -> "8 Garden Road".equals(HomeInfoFragment.data.homeAddress));
        assertEquals("8 Garden Road", row(tab(info, 3), "家庭住址"));
    }

    @Test
    public void aNewPhoneNeedsTheCodeSentToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        JsonObject student = school.signIn(app, "10001stu01");
        ActivityController<EditInfoActivity> controller = Robolectric.buildActivity(EditInfoActivity.class).setup();
        EditInfoActivity form = controller.get();
        TestSchool.await(() -> form.phoneLayout.getVisibility() == View.VISIBLE);
        form.phoneEditText.setText("13700001111");
        form.findViewById(R.id.title_base_right).performClick();
        // Submitting a new phone without a code is refused by the server with the wrong-code
        // toast, and the stored phone stays as it was.
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("13800000001", student.getAsJsonObject("info").get("phone").getAsString());

        form.verifyCodeButton.performClick();
        // The code exists on the server once it has been sent to the new number, keyed by that
        // number.
        TestSchool.await(() -> school.server.codes.containsKey("13700001111"));
        controller.pause().stop().restart().start().resume(); // back from reading the code: the edits stay
        TestSchool.answered();
        form.verifyCodeEditText.setText(school.server.codes.get("13700001111"));
        // lastSubmitTime is reset to 0 so that the second submit is handled like the first one
        // rather than as a repeat.
        form.lastSubmitTime = 0;
        form.findViewById(R.id.title_base_right).performClick();
        TestSchool.await(form::isFinishing);
        // Only with the right code does the server store the new phone in the student's info.
        assertEquals("13700001111", student.getAsJsonObject("info").get("phone").getAsString());
    }

    @Test
    public void digitalCardShowsTheStudentOfSchool10445() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10445stu03");
        // The avatar URL points at the test server's files path, and the name and school shown on
        // the card come from the signed-in student's data.
        Intent start = new Intent(app, DigitalStudentIDCardActivity.class).putExtra("avatarUrl", school.server.url + "/files/none.png");
        DigitalStudentIDCardActivity card = Robolectric.buildActivity(DigitalStudentIDCardActivity.class, start).setup().get();
        TextView name = card.findViewById(R.id.activity_digital_card_name_tv);
        TestSchool.await(() -> name.length() > 0);
        // The card shows the school 10445 student's name, and the school name under it.
        assertEquals("Zhao Lei", name.getText().toString());
        assertEquals("South Centre", ((TextView) card.findViewById(R.id.activity_digital_card_school_name_tv)).getText().toString());
    }
}
