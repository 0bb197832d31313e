package app.config;

import android.text.TextUtils;

import app.core.SpUtils;

import com.obvalin.hexue.MyApp;

// The platform (school list) URL comes from the property "hexue.server.<ENV>" or "hexue.server"; other paths go to
// the chosen school's SCHOOL_BASE_URL.
public class AppConfig {

    public enum Environment2 {
        TEST, PRO;

        public String platformUrl() {
            return System.getProperty("hexue.server." + name(), System.getProperty("hexue.server", "http://127.0.0.1:8080"));
        }
    }

    // A build for production unless the property "hexue.env" names another environment.
    public static Environment2 currentEnvironment = Environment2.valueOf(System.getProperty("hexue.env", "PRO"));

    public static String getBaseUrl(String path) {
        String schoolUrl = SpUtils.get(MyApp.instance, "SCHOOL_BASE_URL", "");
        return (TextUtils.isEmpty(schoolUrl) ? currentEnvironment.platformUrl() : schoolUrl) + path;
    }

    public static String getUrl(String path) {
        if (path.startsWith("/common/getSchoolList")) {
            return currentEnvironment.platformUrl() + path;
        }
        return getBaseUrl(path);
    }

    public static String buildUrl(String path) {
        return getBaseUrl(path);
    }
}
