/*
 * Opens NewStudentNoticeLoadActivity from the login screen with the notice-download preference
 * set, submits name, ID number and e-mail through ask, and checks the saved file, the intent
 * started to open it, and the server's record of the request. ask clears the toast history, then
 * waits for either a saved file or the refusal toast before it presses the open-file action, so
 * each case sees only its own toasts.
 */
package com.obvalin.hexue.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.SpUtils;

import com.obvalin.hexue.activity.workandexam.ShowPdfActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import server.TestSchool;

// J23, J24: a new student gets the electronic admission notice from the login screen and opens it.
@RunWith(RobolectricTestRunner.class)
public class NewStudentNoticeLoadActivityTest {
    /**
     * showedToast compares whole texts, so this must match the server's refusal exactly.
     */
    static final String REFUSED = "no admission notice for this name and ID number";
    TestSchool school;

    @After
    public void stop() {
        // Each test calls open first, which sets school.
        school.stop();
    }

    NewStudentNoticeLoadActivity open() throws Exception {
        school = new TestSchool();
        // Stored before the login is built, so the value is in place when the screen starts.
        SpUtils.put(RuntimeEnvironment.getApplication(), "LOGIN_SCHOOL_DOWN_LOAD_NOTICE", "1");
        LoginActivity login = LoginActivityTest.open(school, "10001stu01");
        login.noticeLoadText.performClick();
        return Robolectric.buildActivity(NewStudentNoticeLoadActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    static void ask(NewStudentNoticeLoadActivity notices, String name, String cardNum, String email) throws Exception {
        // Cleared so that showedToast below sees only this request's toasts.
        ShadowToast.reset();
        notices.nameEdit.setText(name);
        notices.cardNumberEdit.setText(cardNum);
        notices.emailEdit.setText(email);
        notices.submitButton.performClick();
        TestSchool.await(() -> notices.noticeFile != null || ShadowToast.showedToast(REFUSED));
        // Pressed even after a refusal; with no file the screen only shows its prompt.
        notices.findViewById(R.id.activity_notice_load_open_file_tv).performClick();
    }

    @Test
    public void noticeIsDownloadedAndOpened() throws Exception {
        NewStudentNoticeLoadActivity notices = open();
        notices.findViewById(R.id.activity_notice_load_open_file_tv).performClick();
        // Before any download the open action only asks for the notice first.
        assertEquals("请先下载电子录取通知书", ShadowToast.getTextOfLatestToast());

        ask(notices, "Wang Fang", "110101200102021234", "");
        assertEquals("电子录取通知书.pdf", notices.noticeFile.getName());
        assertTrue(new String(Files.readAllBytes(notices.noticeFile.toPath()), "UTF-8").contains("(Wang Fang, ID 110101200102021234)"));
        Intent pdf = shadowOf(notices).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF viewer gets the saved file's absolute path as its url extra.
        assertEquals(notices.noticeFile.getAbsolutePath(), pdf.getStringExtra("url"));
    }

    // a name and ID number the school has no notice for is refused; a notice that is neither PDF nor picture
    // is handed to a viewer; an e-mail given is kept by the server
    @Test
    public void unknownStudentIsRefusedAndOtherFilesGoToAViewer() throws Exception {
        NewStudentNoticeLoadActivity notices = open();
        // Disabled while the fields are still empty.
        assertFalse(notices.submitButton.isEnabled());
        ask(notices, "Wang Fang", "110101199903031234", "");
        assertTrue(ShadowToast.showedToast(REFUSED));
        assertNull(notices.noticeFile);

        // Needed because this notice is handed to a viewer through the FileProvider, whose roots
        // must lie on the external storage.
        LoginActivityTest.downloadsOnExternalStorage();
        ask(notices, "Chen Jing", "110101200304041234", "chenjing@example.com");
        // The server keeps the e-mail on the matching admission notice.
        assertEquals("chenjing@example.com", school.server.find("admissionNotices", "name", "Chen Jing").get("emailedTo").getAsString());
        Intent view = shadowOf(notices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer's URI ends with the saved file's name.
        assertEquals(notices.noticeFile.getName(), view.getData().getLastPathSegment());
    }
}
