package com.obvalin.hexue.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.core.SpUtils;

import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexuezaixian.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestSchool;

// Signing in: the account goes with the school's code, the token is kept and sent, and a paid
// student with confirmed data lands on the main screen.
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void paidStudentSignsInToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSchool school = new TestSchool();
        school.signIn(app, "10001stu01");
        SpUtils.put(app, "access-token", "");
        app.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE).edit().putBoolean("isCheckedPrivacy", true).commit();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText("stu01");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("Pass1234");
        login.findViewById(R.id.tv_login_submit).performClick();
        TestSchool.await(login::isFinishing);

        // the token the server issued for this student is kept and taken by later calls
        assertEquals("S1", school.server.tokens.get(SpUtils.get(app, "access-token", "")).get("id").getAsString());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showDialog", false));
        school.stop();
    }
}
