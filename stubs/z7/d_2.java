// Stands in for the scrambled logger of the HTTP client: a writes the line to android.util.Log.
package z7;

import android.util.Log;

public class d_2 {
    public static void a(String message) {
        Log.d("OkGo", message);
    }
}
