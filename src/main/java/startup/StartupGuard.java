package startup;

import com.obvalin.hexue.MyApp;

public class StartupGuard {
    // A context is attached only once the application has started.
    public static void check() {
        if (MyApp.instance == null) {
            throw new IllegalStateException("application not started");
        }
    }
}
