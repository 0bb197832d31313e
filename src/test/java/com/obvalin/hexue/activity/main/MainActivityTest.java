package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import app.course.MainTabs;
import app.payment.NoticeWebViewClient;
import app.dialog.CountdownHelper;

import com.google.gson.JsonArray;
import com.obvalin.hexue.activity.WebviewActivityTest;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.TestSchool;

// The main screen: popup notices with their read log, double back to leave, the tab from the intent.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainTabs {

    private JsonArray readBy(String noticeId) {
        return school.server.find("popNotices", "id", noticeId).getAsJsonArray("readBy");
    }

    // J4: the school's notices one after another, the forced one after its countdown; each confirm is
    // logged and a confirmed notice does not pop up again
    @Test
    public void popupNoticesAreReadOneAfterAnother() throws Exception {
        CountdownHelper.dialog = null;
        start("10001stu01", new Intent().putExtra("showDialog", true));
        TestSchool.await(() -> CountdownHelper.dialog != null);
        assertEquals("Exam week arrangements", text(CountdownHelper.dialog.getWindow().getDecorView(), R.id.tv_multiple_dialog_notice_title));
        TextView confirm = CountdownHelper.dialog.findViewById(R.id.tv_multiple_notice_confirm);
        assertEquals("下一个(3s)", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        TestSchool.await(() -> readBy("PN1").size() == 1);
        assertEquals("[\"S1\"]", readBy("PN1").toString());

        assertEquals("Library opening hours", text(CountdownHelper.dialog.getWindow().getDecorView(), R.id.tv_multiple_dialog_notice_title));
        confirm = CountdownHelper.dialog.findViewById(R.id.tv_multiple_notice_confirm);
        assertEquals("已读", confirm.getText().toString());
        confirm.performClick();
        TestSchool.await(() -> readBy("PN2").size() == 1);
        assertNull(CountdownHelper.dialog);

        MainActivity again = start("10001stu01", new Intent());
        TestSchool.await(() -> again.homeFragment.courseData != null);
        TestSchool.answered(); // the popup notices (105) too
        assertNull(CountdownHelper.dialog);
    }

    // J16: one back press only warns; a second within 2 s leaves the app
    // J6 from a notice: a linked Word file is saved under its own ending
    @Test
    public void noticeLinkIsSavedUnderItsFileType() throws Exception {
        start("10001stu01", new Intent());
        school.server.files.put("timetable.docx", new byte[]{1, 2, 3});
        new NoticeWebViewClient(main).shouldOverrideUrlLoading(null, WebviewActivityTest.link(school.server.url + "/files/timetable.docx"));
        TestSchool.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("文件已经下载到 .*hexue \\d+\\.docx"));
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeaves() {
        start("10001stu01", new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.lastBackPressTime -= 2100; // the first press is now more than 2 s ago
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    // the tab comes from the starting intent and from later ones; -1 and no position keep the tab
    @Test
    public void tabFollowsThePositionExtra() {
        start("10001stu01", new Intent().putExtra("position", "2"));
        assertEquals(2, main.viewPager.getCurrentItem());
        main.onNewIntent(new Intent().putExtra("position", "3"));
        main.onNewIntent(new Intent().putExtra("position", "-1"));
        main.onNewIntent(new Intent());
        assertEquals(3, main.viewPager.getCurrentItem());
    }
}
