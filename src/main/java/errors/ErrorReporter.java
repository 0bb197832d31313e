package errors;

import android.util.Log;

public class ErrorReporter {
    // Crashes are only logged; no report is sent anywhere.
    public static void report(Throwable error) {
        Log.e("ErrorReporter", "caught", error);
    }
}
