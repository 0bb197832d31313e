/*
 * Reads and writes string values in the private preferences file "SP_HEXUE"; each call looks the
 * file up again through the context, and getString and putString are plain aliases of get and put.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings in the app's preferences file "SP_HEXUE", the one LoginActivity also reads directly.
 */
public class SpUtils {
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        // commit() writes synchronously and returns only once the value is stored, so a read made
        // right after sees it.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }
}
