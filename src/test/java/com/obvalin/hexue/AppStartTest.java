package com.obvalin.hexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.core.SpUtils;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: the application from the manifest, then the launcher activity from the launcher intent.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheSavedSchool() {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.instance);
        SpUtils.put(app, "LOGIN_SCHOOL", "Test School");
        SpUtils.put(app, "LOGIN_SCHOOL_CODE", "ts");
        SpUtils.put(app, "SCHOOL_BASE_URL", "http://127.0.0.1:1");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        assertEquals("Test School", ((TextView) login.findViewById(R.id.tv_login_school)).getText().toString());
        // initDatas clears the session of any earlier login
        assertEquals("", SpUtils.get(app, "access-token", "x"));
    }
}
