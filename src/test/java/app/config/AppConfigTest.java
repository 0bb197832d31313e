/*
 * A Robolectric test of AppConfig.getUrl: before any school base URL is stored, paths resolve
 * against the current environment's platform URL; once SCHOOL_BASE_URL is saved through SpUtils,
 * the login path resolves against it while the school list path still uses the platform.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.core.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The school list comes from the platform; every other call goes to the chosen school's server.
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void urlsFollowTheChosenSchool() {
        Application app = RuntimeEnvironment.getApplication();
        String platform = AppConfig.currentEnvironment.platformUrl();
        assertEquals(platform + "/user/login", AppConfig.getUrl("/user/login"));

        SpUtils.put(app, "SCHOOL_BASE_URL", "http://127.0.0.1:9/school");
        assertEquals("http://127.0.0.1:9/school/user/login", AppConfig.getUrl("/user/login"));
        assertEquals(platform + "/common/getSchoolList", AppConfig.getUrl("/common/getSchoolList"));
    }
}
