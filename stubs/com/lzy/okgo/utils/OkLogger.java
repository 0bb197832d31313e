// Stands in for OkGo's OkLogger: d writes the line to android.util.Log under the tag "OkGo".
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    public static void d(String msg) {
        Log.d("OkGo", msg);
    }
}
