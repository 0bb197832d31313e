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

import network.request.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Signing in: the account goes with the school's code, the token is kept and sent, and a paid
// student with confirmed data lands on the main screen.
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void paidStudentSignsInToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = new LocalServer(app);
        server.replies.put("/auth/login", "{\"code\":\"200\",\"data\":{\"isUpPassWord\":0,\"token\":\"T1\",\"userId\":\"U1\",\"status\":0}}");
        server.replies.put("/common/updateStuAppInfo", "{\"code\":\"200\",\"data\":{\"updateStatus\":\"1\"}}");
        server.replies.put("/payInfo/getPayBaseInfo", "{\"code\":\"200\",\"data\":{\"isPay\":1}}");
        server.replies.put("/payInfo/getPayRelatedInfo", "{\"code\":\"200\",\"data\":{\"infoConfirmStatus\":1}}");
        SpUtils.put(app, "LOGIN_SCHOOL", "Test School");
        SpUtils.put(app, "LOGIN_SCHOOL_CODE", "ts");
        app.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE).edit().putBoolean("isCheckedPrivacy", true).commit();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText("007");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("secret");
        login.findViewById(R.id.tv_login_submit).performClick();
        LocalServer.await(login::isFinishing);

        assertTrue(server.bodies.get("/auth/login").contains("\"username\":\"ts007\""));
        assertEquals("T1", server.lastToken);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showDialog", false));
        server.stop();
    }
}
