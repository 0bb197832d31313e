/*
 * Static helpers sending messages to Android's log under one tag; e accepts any object, null
 * included.
 */
package logging;

import android.util.Log;

public class Logger {
    public static final String TAG = "AppLogs";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
