/*
 * Drives the settings and account screens of a signed-in student against the test server. The
 * settings screen shows the size of the app's cache directory at once and shows the bound phone
 * once the server answers. The password screen checks its two new fields before the server judges
 * the current password. Changing the phone goes through a password check and then a code sent to
 * the new number. Every screen that completes finishes with result code 11. Server-side changes
 * are read back from the JsonObject that signIn returns.
 */
package com.obvalin.hexue.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.core.SpUtils;

import com.google.gson.JsonObject;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.TestSchool;

// Settings and the account: bound phone and cache; password and phone changes.
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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

    /**
     * Sets the text directly on the view, which fills an EditText without any key events.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void settingsShowPhoneAndClearCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        // A 3072-byte file makes the cache 3072 / 1024 = 3.0K in the format the settings screen
        // shows.
        Files.write(new File(app.getCacheDir(), "pic.tmp").toPath(), new byte[3072]);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView phone = setting.findViewById(R.id.tv_phoneno), cache = setting.findViewById(R.id.tv_cache);
        assertEquals("3.0K", cache.getText().toString());
        // The cache size is already checked without waiting, but the phone number only appears
        // once the server answers.
        TestSchool.await(() -> phone.length() > 0);
        assertEquals("13800000001", phone.getText().toString());

        phone.performClick();
        // Tapping the phone opens the verification screen and passes the current number as the
        // "phone" extra, which the third test also relies on.
        Intent verify = shadowOf(setting).getNextStartedActivity();
        assertEquals("13800000001", verify.getStringExtra("phone"));
        cache.performClick();
        // Clearing removes the file, so the size shown becomes 0K.
        assertEquals("0K", cache.getText().toString());
    }

    @Test
    public void passwordChangeTakesTheCurrentPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        JsonObject student = school.signIn(app, "10001stu01");
        ReplacePwdActivity replace = Robolectric.buildActivity(ReplacePwdActivity.class).setup().get();
        type(replace, R.id.et_now_login_pwd, "Wrong123");
        type(replace, R.id.et_new_pwd, "NewPass#88");
        type(replace, R.id.et_sure_pwd, "NewPass#89");
        replace.findViewById(R.id.btn_confirm).performClick();
        // The two new passwords differ, so this toast is checked at once with no wait, before any
        // answer from the server.
        assertEquals("两次输入的密码不一样!", ShadowToast.getTextOfLatestToast());
        type(replace, R.id.et_sure_pwd, "NewPass#88");
        replace.findViewById(R.id.btn_confirm).performClick();
        // With matching new passwords, the wrong current password reaches the server, its refusal
        // comes back as a toast, and the screen stays open.
        TestSchool.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(replace.isFinishing());

        type(replace, R.id.et_now_login_pwd, "Pass1234");
        replace.findViewById(R.id.btn_confirm).performClick();
        TestSchool.await(replace::isFinishing);
        assertEquals("NewPass#88", student.get("password").getAsString());
        // A successful change updates both the server's student record and the password saved
        // locally under LOGIN_PASSWORD.
        assertEquals("NewPass#88", SpUtils.getString(app, "LOGIN_PASSWORD", ""));
        assertEquals(11, shadowOf(replace).getResultCode());
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        JsonObject student = school.signIn(app, "10001stu01");
        // The verification screen checks the typed password against this saved value: a wrong one
        // is refused with a toast that is asserted without waiting.
        SpUtils.put(app, "LOGIN_PASSWORD", "Pass1234");
        Intent start = new Intent(app, ModifyPhoneVerifyActivity.class).putExtra("phone", "13800000001");
        ModifyPhoneVerifyActivity verify = Robolectric.buildActivity(ModifyPhoneVerifyActivity.class, start).setup().get();
        type(verify, R.id.mine_now_login_pwd, "Pass12345");
        verify.findViewById(R.id.mine_next_step).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.mine_now_login_pwd, "Pass1234");
        verify.findViewById(R.id.mine_next_step).performClick();
        // A correct password starts the binding screen for a result; that intent is used to build
        // the next activity.
        Intent bind = shadowOf(verify).getNextStartedActivityForResult().intent;

        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class, bind).setup().get();
        type(binding, R.id.input_new_phone, "13912345678");
        binding.findViewById(R.id.mine_code).performClick();
        // codePhone is set only after the code request for the typed number has been answered, so
        // the code exists on the server before the next step.
        TestSchool.await(() -> binding.codePhone != null);
        type(binding, R.id.mine_input_code, "000000");
        binding.findViewById(R.id.mine_next_code_step).performClick();
        TestSchool.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())); // the server checks the code

        // The real code is taken from the server's codes map, keyed by the new phone number.
        type(binding, R.id.mine_input_code, school.server.codes.get("13912345678"));
        binding.findViewById(R.id.mine_next_code_step).performClick();
        TestSchool.await(binding::isFinishing);
        assertEquals(11, shadowOf(binding).getResultCode());
        // The server's record now holds the new number, and the screen returned result code 11
        // like the password screen does.
        assertEquals("13912345678", student.get("phone").getAsString());
    }
}
