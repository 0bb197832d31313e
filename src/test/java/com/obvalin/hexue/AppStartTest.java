/*
 * Drives a cold start the way the launcher does. The application object comes from the manifest
 * and the launch intent is resolved through the package manager. The flow then runs through the
 * school search and pick to a sign-in that ends on the main screen. An in-process school server is
 * started only when the hexue.server system property is absent; otherwise requests go to the
 * server that property names. The search screen is built as a separate activity, so the test
 * passes its result intent to the login screen itself.
 */
package com.obvalin.hexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SpUtils;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.activity.login.LoginActivityTest;
import com.obvalin.hexue.activity.login.QuerySchoolActivity;
import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexuezaixian.R;

import network.request.RequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestSchool;

// The start (MyApp from the manifest, the launcher from the launcher intent) up to sign-in, through the school
// search and pick (J20): against the server given by -Dhexue.server=..., else an in-process one.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFindsTheSchoolAndSignsIn() throws Exception {
        TestSchool school = System.getProperty("hexue.server") == null ? new TestSchool() : null;
        // Drops any request model left in the static field by an earlier test, so requests in this
        // run are set up anew.
        RequestModel.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // The application Robolectric built from the manifest must be the same object MyApp
        // recorded as its instance.
        assertSame(app, MyApp.instance);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        login.schoolText.performClick();
        Intent search = shadowOf(login).getNextStartedActivity();
        QuerySchoolActivity query = Robolectric.buildActivity(QuerySchoolActivity.class, search).setup().get();
        query.schoolNameEdit.setText("e");
        RecyclerView rows = query.schoolRecyclerView;
        // The search answers asynchronously; the single letter typed must match exactly two
        // schools before any row is read.
        TestSchool.await(() -> query.schools.size() == 2);
        // Robolectric does no layout by itself, so the list is measured and laid out by hand;
        // without it no view holder exists at position 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hexue Test University", ((TextView) first.findViewById(R.id.item_getschoollist_name)).getText().toString());
        first.performClick();
        // The picked school reaches the login screen only through this hand-delivered result,
        // built from the intent the search screen set.
        shadowOf(login).receiveResult(search, Activity.RESULT_OK, shadowOf(query).getResultIntent());
        assertEquals("Hexue Test University", login.schoolText.getText().toString());
        // The pick is also kept in shared preferences, with the school's code stored under
        // LOGIN_SCHOOL_CODE.
        assertEquals("10001", SpUtils.get(app, "LOGIN_SCHOOL_CODE", ""));

        // The storage permission is granted and the privacy box ticked first, so the submit below
        // runs with both already in place.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        login.findViewById(R.id.activity_login_privacy_iv).performClick();
        LoginActivityTest.submit(login, "stu01", "Pass1234");
        assertEquals(MainActivity.class.getName(), LoginActivityTest.next(login));
        // Only the in-process server is stopped; an external one named by the property is left
        // running.
        if (school != null) {
            school.stop();
        }
    }
}
