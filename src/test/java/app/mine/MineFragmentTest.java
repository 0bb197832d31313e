package app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.course.MainTabs;

import com.google.gson.JsonArray;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestSchool;

// The mine tab: profile, rows per the school's switches, each row's screen, the e-invoice page.
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MainTabs {

    private View mine(String user) throws Exception {
        MineFragment mine = start(user, new Intent().putExtra("position", "3")).mineFragment;
        TestSchool.await(() -> mine.userInfo != null);
        return mine.rootView;
    }

    // J36: the student's profile and unread dot; rows shown per the school's switches
    @Test
    public void profileAndRows() throws Exception {
        View root = mine("10001stu01");
        TestSchool.answered(); // the menu reply (201) too
        assertEquals("Li Ming", text(root, R.id.mine_my_name));
        assertEquals("2024001", text(root, R.id.mine_my_stuno));
        assertEquals("Computer Science  |  2024", text(root, R.id.tv_class));
        assertEquals("Bachelor (upgrade)", text(root, R.id.tv_level));
        assertEquals("North Centre  (010-62000001)", text(root, R.id.tv_location_phone));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_msg).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_open_invoice).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_digital_student_card).getVisibility());
    }

    // another school: no degree or invoice rows, a digital student card; no unread dot once all is read
    @Test
    public void rowsOfAnotherSchool() throws Exception {
        JsonArray reads = school.server.data.getAsJsonObject("noticeReads").getAsJsonArray("S3");
        reads.add("SN4");
        reads.add("M4");
        View root = mine("10445stu03");
        await(root.findViewById(R.id.ll_degree), View.GONE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_open_invoice).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_no_exam).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_msg).getVisibility());
        Intent card = started(root.findViewById(R.id.ll_digital_student_card));
        assertEquals("DigitalStudentIDCardActivity", screen(card));
        assertEquals(school.server.url + "/files/avatar-2023003.png", card.getStringExtra("avatarUrl"));
    }

    // the card row while the student's info could not be had: the card opens without a picture
    @Test
    public void cardOpensWithoutTheInfo() throws Exception {
        school.server.route("/common/getUserInfo", call -> {
            throw new server.SchoolServer.Refusal("500", "busy");
        });
        View card = start("10445stu03", new Intent().putExtra("position", "3")).mineFragment.rootView.findViewById(R.id.ll_digital_student_card);
        await(card, View.VISIBLE);
        TestSchool.answered();
        assertEquals(null, started(card).getStringExtra("avatarUrl"));
    }

    // J37: each row starts its screen; the phone row passes the phone, or binds one when there is none
    @Test
    public void rowsStartTheirScreens() throws Exception {
        View root = mine("10001stu01");
        int[] rows = {R.id.ll_my_score, R.id.iv_set, R.id.iv_msg, R.id.ll_personinfo, R.id.ll_modify_pwd, R.id.ll_degree,
                R.id.ll_my_fee_info, R.id.ll_no_exam};
        String[] screens = {"MyScoreListActivity", "SettingActivity", "MsgNoticeActivity", "PersonInfoActivity",
                "ReplacePwdActivity", "DegreeApplyRecordActivity", "StuFeeInfoActivity", "AddNoExamActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], screen(started(root.findViewById(rows[i]))));
        }
        Intent phone = started(root.findViewById(R.id.ll_modify_phone));
        assertEquals("ModifyPhoneVerifyActivity", screen(phone));
        assertEquals("13800000001", phone.getStringExtra("phone"));

        school.server.find("students", "id", "S1").addProperty("phone", "");
        main.mineFragment.refreshLayout.autoRefresh();
        TestSchool.await(() -> main.mineFragment.mobile.isEmpty());
        assertEquals("BindingPhoneActivity", screen(started(root.findViewById(R.id.ll_modify_phone))));
    }

    // J38: the e-invoice row opens the page the server gives for type 1
    @Test
    public void invoiceRowOpensTheInvoicePage() throws Exception {
        mine("10001stu01").findViewById(R.id.ll_open_invoice).performClick();
        TestSchool.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("WebviewActivity", screen(page));
        assertEquals(school.server.url + "/h5/service?userId=S1", page.getStringExtra("url"));
    }
}
