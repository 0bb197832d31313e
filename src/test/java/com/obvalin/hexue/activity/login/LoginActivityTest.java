/*
 * Drives LoginActivity under Robolectric against a TestSchool server whose JSON data each test
 * edits first and reads back afterwards. The static open helper prepares the chosen school, the
 * privacy flag and the storage permission before building the screen. submit fills the form and
 * blocks until the login reacts, and answerStorage feeds a permission answer into the
 * RxPermissions fragment. Tests then read the next started intent, toasts, dialogs and server
 * records to see which screen the gate chose. The static state in AppConfig.currentEnvironment and
 * SimpleDialogManager.dialog is reset around every test, and school is created lazily so a test
 * can change server data before its first open.
 */
package com.obvalin.hexue.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.core.SpUtils;
import app.dialog.SimpleDialogManager;

import com.google.gson.JsonObject;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.activity.main.StartSchoolActivity;
import com.obvalin.hexue.activity.mine.SettingActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;

import com.tbruyelle.rxpermissions3.RxPermissionsFragment;
import server.TestSchool;

// The login screen against the stand-in server: sign-in and the gate after it (storage permission, version
// check, pay checks), session end, updates, environment picker, remembered account, the school note link, and
// the password screens it starts.
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The permission that open grants and that tests deny on the shadow application; answerStorage
     * returns it as the only entry of the result arrays.
     */
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Assertions compare an intent's whole flag set with this pair, so any extra flag on a restart
     * intent would fail them.
     */
    static final int NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(String) on first use or by a test directly; stop() shuts it down only when it is
     * set.
     */
    TestSchool school;

    // The login screen with the account's school chosen, the privacy box ticked and storage allowed earlier.
    static LoginActivity open(TestSchool school, String username) {
        // Each call builds a new activity, so a test that opens twice gets two screens sharing the
        // same preferences and server.
        Application app = RuntimeEnvironment.getApplication();
        // The school is signed in before the build, so the activity sees it from its first
        // lifecycle call.
        school.signIn(app, username);
        // commit() writes synchronously, so the flag is already stored when the activity is built
        // two lines below.
        app.getSharedPreferences("SP_HEXUE", 0).edit().putBoolean("isCheckedPrivacy", true).commit();
        // Granting here lets sign-in go on without a request; tests that need the request call
        // denyPermissions after open, as gateChoosesTheNextScreenFromTheStudentsState does.
        shadowOf(app).grantPermissions(STORAGE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Reuses the test's school when one exists, so server edits made before the call stay visible,
     * and creates one otherwise.
     */
    LoginActivity open(String username) throws Exception {
        school = school != null ? school : new TestSchool();
        return open(school, username);
    }

    /**
     * Returns once the login has reacted in any way the tests check: it is finishing, it started a
     * screen, an update dialog is showing, a new toast appeared, or a permission was asked for.
     */
    public static void submit(LoginActivity login, String account, String password) throws Exception {
        login.phoneEdit.setText(account);
        login.passwordEdit.setText(password);
        // The toast count and the last request are taken before the click, so a toast or request
        // left by an earlier submit cannot end the wait below at once.
        int toasts = ShadowToast.shownToastCount();
        Object asked = shadowOf(login).getLastRequestedPermission();
        login.submitText.performClick();
        // The permission value is compared by reference, so any new value recorded after the click
        // ends the wait.
        TestSchool.await(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null
                || login.updateDialog != null || login.updateHelper.dialog != null
                || ShadowToast.shownToastCount() > toasts || shadowOf(login).getLastRequestedPermission() != asked);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a second call reads the
     * following one; with none started, getComponent is called on null and throws a
     * NullPointerException.
     */
    public static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void noDialog() {
        // The field is static and outlives a test; clearing it lets checks for a non-null dialog
        // refer to the running test only.
        SimpleDialogManager.dialog = null;
    }

    @After
    public void stop() {
        // Tests set this static, and it would otherwise carry over into the tests that run after
        // them.
        AppConfig.currentEnvironment = AppConfig.Environment2.PRO;
        if (school != null) {
            school.stop();
        }
    }

    @Test
    public void paidStudentSignsInToTheMainScreen() throws Exception {
        LoginActivity login = open("10001stu01");
        submit(login, "stu01", "Pass1234");
        // the token the server issued is kept; the version check has noted the app
        assertEquals("S1", school.server.tokens.get(SpUtils.get(app, "access-token", "")).get("id").getAsString());
        assertEquals("1.5.9", school.server.find("students", "id", "S1").get("appVersion").getAsString());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Read with a default of false, so the check fails both when the extra is missing and when
        // it is false.
        assertTrue(main.getBooleanExtra("showDialog", false));
    }

    // J1's branches (the forced password change: ForceChangePassWordActivityTest): wrong password, new unpaid
    // student, unconfirmed data, the H5 flow, storage refused
    @Test
    public void gateChoosesTheNextScreenFromTheStudentsState() throws Exception {
        // Created before open so S2's isUpPassWord can be set to 0 first;
        // forcedPasswordChangeIsUsedAtTheNextSignIn shows that an unchanged S2 is sent to the
        // forced change instead of reaching StartSchoolActivity.
        school = new TestSchool();
        school.server.find("students", "id", "S2").addProperty("isUpPassWord", 0);
        LoginActivity login = open("10001stu02");
        // The refusal toast ends submit's wait; the same screen is then used for the correct
        // password.
        submit(login, "stu02", "wrong");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        submit(login, "stu02", "Pass1234");
        assertEquals(StartSchoolActivity.class.getName(), next(login));
        // Every case opens a new login screen, so next reads that screen's own started intent and
        // not one left by an earlier case.
        submit(login = open("10445stu03"), "stu03", "Pass1234");
        assertEquals(PersonalInfoVerifyActivity.class.getName(), next(login));
        // no pay record: taken as a new student who has not paid
        JsonObject pay = school.server.find("students", "id", "S3").remove("pay").getAsJsonObject();
        submit(login = open("10445stu03"), "stu03", "Pass1234");
        assertEquals(StartSchoolActivity.class.getName(), next(login));
        school.server.find("students", "id", "S3").add("pay", pay);

        // With status 1 and the pay record restored, the gate starts WebviewActivity; the page
        // behind its url extra is fetched and must name the student.
        school.server.find("students", "id", "S3").addProperty("status", 1);
        submit(login = open("10445stu03"), "stu03", "Pass1234");
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The delimiter \A matches only at the start of input, so next() returns the whole page as
        // one string.
        try (Scanner html = new Scanner(new URL(page.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(html.useDelimiter("\\A").next().contains("Zhao Lei"));
        }

        login = open("10001stu01");
        // Denied after open, so sign-in has to ask for storage; answerStorage then refuses it.
        shadowOf(app).denyPermissions(STORAGE);
        submit(login, "stu01", "Pass1234");
        answerStorage(login, false);
        assertEquals("申请获取存储空间权限，拒绝后无法使用App", ((TextView) SimpleDialogManager.dialog.findViewById(R.id.tv_dialog_simple_message)).getText().toString());
        // appVersion is still absent, so the version check never reached the server after the
        // refusal.
        assertNull(school.server.find("students", "id", "S1").get("appVersion"));
    }

    // The user's answer to the storage permission the login asked for.
    static void answerStorage(LoginActivity login, boolean granted) throws Exception {
        // Taken before the answer, so the wait below ends once a different intent is at the head
        // of the queue or the dialog appears.
        Intent started = shadowOf(login.getApplication()).peekNextStartedActivity();
        // The request goes through RxPermissionsFragment, so the result is handed to each such
        // fragment directly rather than to the activity.
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RxPermissionsFragment) {
                // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
                fragment.onRequestPermissionsResult(42, new String[]{STORAGE}, new int[]{granted ? 0 : -1});
            }
        }
        // refused: the dialog at once; allowed: the version check, whose answer may start a screen
        TestSchool.await(() -> SimpleDialogManager.dialog != null || shadowOf(login.getApplication()).peekNextStartedActivity() != started);
    }

    // J2: a session the server no longer knows sends the user back to login; so does signing out
    @Test
    public void unknownTokenAndSignOutReturnToLogin() throws Exception {
        LoginActivity login = open("10001stu01");
        // Denying the permission makes sign-in stop at the request, which leaves the version check
        // until answerStorage.
        shadowOf(app).denyPermissions(STORAGE);
        submit(login, "stu01", "Pass1234");
        // Emptying the token map after sign-in makes the session unknown to the server before the
        // check that follows the answer.
        school.server.tokens.clear();
        answerStorage(login, true);
        // peek leaves the intent queued, so the next line's get reads the flags of that same
        // intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());

        // A new sign-in, because the earlier session was dropped.
        school.signIn(app, "10001stu01");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        Intent out = shadowOf(settings).getNextStartedActivity();
        assertEquals(NEW_TASK, out.getFlags());
        // Starting the login from the sign-out intent lets its startup clear the token; the
        // default "x" proves the key is stored as empty rather than missing.
        Robolectric.buildActivity(LoginActivity.class, out).setup();
        assertEquals("", SpUtils.get(app, "access-token", "x"));
    }

    // As on a device, Downloads lies on the external storage the FileProvider shares (roots kept by an earlier
    // test are dropped); installing is allowed.
    static void downloadsOnExternalStorage() throws Exception {
        // The external storage root becomes the parent of the public Download folder, so Downloads
        // lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("Download").getParentFile().toPath());
        // sCache is FileProvider's static map of path strategies; emptying it makes the next
        // lookup build its roots for the new external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Lets the install intent be started without a request to allow installs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    // J3: an optional update is downloaded from the server and handed to the installer through the FileProvider;
    // a forced one cannot be put off and closes the app
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        school = new TestSchool();
        JsonObject version = school.server.data.getAsJsonObject("app");
        version.addProperty("versionName", "1.6.0");
        // The path that store returns is cut after its last slash, so the app record names only
        // the stored file.
        version.addProperty("file", school.server.store("hexue_1.6.0.apk", "hexue 1.6.0".getBytes()).replaceAll(".*/", ""));
        downloadsOnExternalStorage();
        LoginActivity login = open("10001stu01");
        submit(login, "stu01", "Pass1234");
        // An optional update shows updateDialog, titled with the new version.
        assertEquals("1.6.0", login.updateDialog.titleView.getText().toString());
        login.updateDialog.confirmButton.performClick();
        // The download runs in the background; the wait ends once the install intent is queued.
        TestSchool.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.obvalin.hexuezaixian.fileProvider", install.getData().getAuthority());
        // The file is found from the URI's last segment under public Downloads, so the URI has to
        // name the file as it was saved.
        File apk = new File(Environment.getExternalStoragePublicDirectory("Download"), install.getData().getLastPathSegment());
        assertEquals("hexue 1.6.0", new String(Files.readAllBytes(apk.toPath())));

        // A minVersion equal to the new version makes the installed one too old, turning the
        // update into a forced one shown through updateHelper.dialog.
        version.addProperty("minVersion", "1.6.0");
        LoginActivity forced = open("10001stu01");
        submit(forced, "stu01", "Pass1234");
        assertEquals(View.GONE, forced.updateHelper.dialog.cancelButton.getVisibility());
        forced.updateHelper.dialog.confirmButton.performClick();
        // Confirming the forced update finishes the login after it starts an ACTION_VIEW intent.
        TestSchool.await(forced::isFinishing);
        assertEquals(Intent.ACTION_VIEW, shadowOf(forced).getNextStartedActivity().getAction());
    }

    // J15: outside production a long press on the logo picks the environment
    @Test
    public void environmentPickerSwitchesTheServer() throws Exception {
        // Set before open so the screen is built outside production; stop() sets PRO again
        // afterwards.
        AppConfig.currentEnvironment = AppConfig.Environment2.TEST;
        LoginActivity login = open("10001stu01");
        login.findViewById(R.id.iv_login_logo).performLongClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView options = picker.findViewById(R.id.rcv_options);
        // Measuring and laying out inside a 1000 by 1000 frame makes the RecyclerView bind its
        // rows, so a view holder exists for the click below.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        assertEquals(2, options.getAdapter().getItemCount());
        // The row at position 1 switches to PRO, as the next assertion shows.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AppConfig.Environment2.PRO, AppConfig.currentEnvironment);
        login.findViewById(R.id.iv_login_logo).performLongClick();
        // The latest dialog is still the first picker, so the second long press opened none.
        assertEquals(picker, ShadowDialog.getLatestDialog()); // no picker in production
    }

    // J19: only a school whose code has 10445 shows the note link; it opens the report page in the web view
    @Test
    public void schoolNoteLinkOpensTheReportPage() throws Exception {
        // Hidden as INVISIBLE, which keeps its space, not GONE.
        assertEquals(View.INVISIBLE, open("10001stu01").noteText.getVisibility());
        LoginActivity login = open("10445stu03");
        assertEquals(View.VISIBLE, login.noteText.getVisibility());
        login.noteText.performClick();
        assertEquals("http://student.portal.example/#/reportHome", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    // J17: a ticked "remember me" fills account and password at the next start; unticked it forgets them
    @Test
    public void rememberMeFillsTheNextLogin() throws Exception {
        LoginActivity login = open("10001stu01");
        // The box is ticked through its icon and later unticked through its text; both toggle the
        // same setting.
        login.rememberIcon.performClick();
        submit(login, "stu01", "Pass1234");
        LoginActivity again = open("10001stu01");
        assertEquals("stu01 Pass1234", again.phoneEdit.getText() + " " + again.passwordEdit.getText());
        again.rememberText.performClick();
        submit(again, "stu01", "Pass1234");
        // A third screen opens with an empty account field.
        assertEquals("", open("10001stu01").phoneEdit.getText().toString());
        // The default "x" proves the password is stored as empty rather than missing.
        assertEquals("", SpUtils.get(app, "LOGIN_PASSWORD", "x"));
    }

    // J18: the agreement and privacy pages open from their rows (the login's own links are cut off by the first
    // commit's blank span colour)
    @Test
    public void agreementPagesOpen() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_user_agreement).performClick();
        // Each row's started intent builds the target activity, whose title is then checked.
        assertEquals("用户协议", Robolectric.buildActivity(UserAgreementActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get().title_base_title.getText().toString());
        settings.findViewById(R.id.ll_privacy_policy).performClick();
        assertEquals("隐私政策", Robolectric.buildActivity(PrivacyPolicyDetailActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get().title_base_title.getText().toString());
    }
    // J22: the first sign-in must set a new password; the next sign-in takes it. Refusals: the two new passwords
    // differ, a wrong old password (the server's).
    @Test
    public void forcedPasswordChangeIsUsedAtTheNextSignIn() throws Exception {
        LoginActivity login = open("10001stu02");
        submit(login, "stu02", "Pass1234");
        // Kept so it can be passed back with receiveResult once the change is made.
        Intent force = shadowOf(login).getNextStartedActivity();
        // The empty default also covers a token that was never stored.
        assertEquals("", SpUtils.get(app, "access-token", "")); // no session before the change
        ForceChangePassWordActivity change = Robolectric.buildActivity(ForceChangePassWordActivity.class, force).setup().get();
        change.nowLoginEt.setText("Pass4321");
        change.newPwdEt.setText("Meadow#77");
        // With only two of the three fields filled, the button stays disabled.
        assertFalse(change.confirmButton.isEnabled());
        change.confirmPwdEt.setText("Meadow#78");
        // Differing new passwords are refused on the screen before anything is sent.
        change.confirmButton.performClick();
        assertEquals("两次输入的密码不一样!", ShadowToast.getTextOfLatestToast());
        change.confirmPwdEt.setText("Meadow#77");
        change.confirmButton.performClick();
        // The server refuses the old password, and the stored password stays as it was.
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast().startsWith("wrong"));
        assertEquals("Pass1234", school.server.find("students", "id", "S2").get("password").getAsString());

        change.nowLoginEt.setText("Pass1234");
        change.confirmButton.performClick();
        TestSchool.await(change::isFinishing);
        assertEquals("Meadow#77", school.server.find("students", "id", "S2").get("password").getAsString());
        // The change screen's result is delivered to the login for the kept intent; afterwards its
        // password field is empty.
        shadowOf(login).receiveResult(force, 11, null);
        assertEquals("", login.passwordEdit.getText().toString());
        submit(login, "stu02", "Meadow#77");
        // The new password now passes the gate and reaches StartSchoolActivity.
        assertEquals(StartSchoolActivity.class.getName(), next(login));
    }

    /**
     * With a null code it presses get-code instead of submit, so one helper both asks for an SMS
     * and sends the reset; both password fields get the same value.
     */
    static void send(ForgetPasswordActivity reset, String phone, String code, String password) {
        reset.phoneTv.setText(phone);
        reset.codeTv.setText(code);
        reset.newPwdTv.setText(password);
        reset.againPwdTv.setText(password);
        reset.findViewById(code == null ? R.id.tv_loginnote_getcode : R.id.tv_loginnote_submit).performClick();
    }

    // J21: "forgot password" (only once a school is chosen) sends an SMS code that sets a new password.
    // Refusals: a wrong code, a weak password.
    @Test
    public void smsCodeSetsANewPassword() throws Exception {
        school = new TestSchool();
        // Built while the school exists but nobody is signed in, so no school is chosen yet.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgetText.performClick();
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
        school.signIn(app, "10001stu01");
        login.forgetText.performClick();
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        send(reset, "13800000001", null, "");
        // The get-code button stops being clickable while its countdown runs.
        TestSchool.await(() -> !reset.getCodeTv.isClickable());
        assertEquals("59s后重新获取", reset.getCodeTv.getText().toString());

        // A code the server never issued is refused.
        send(reset, "13800000001", "000000", "River#2025");
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast().startsWith("wrong"));
        // The code the server issued, with a password the screen refuses before sending.
        send(reset, "13800000001", school.server.codes.get("13800000001"), "river2025");
        // startsWith is used because the weak-password message continues past this prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码长度至少8位"));
        reset.newPwdTv.setText("River#2025");
        reset.againPwdTv.setText("River#2052");
        reset.findViewById(R.id.tv_loginnote_submit).performClick();
        assertEquals("两次输入的密码不一样!", ShadowToast.getTextOfLatestToast());
        // Called before reading the server, so any request still open has been answered when the
        // password is checked.
        TestSchool.answered();
        assertEquals("Pass1234", school.server.find("students", "id", "S1").get("password").getAsString());

        // The same issued code is sent again and now goes through with a strong password.
        send(reset, "13800000001", school.server.codes.get("13800000001"), "River#2025");
        TestSchool.await(reset::isFinishing);
        assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("River#2025", school.server.find("students", "id", "S1").get("password").getAsString());
    }
}
