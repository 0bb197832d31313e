// Stands in for a scrambled date helper: parses a "yyyy-MM-dd HH:mm:ss" date-time to epoch millis.
package com.google.android.material.internal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class c_2 {

    public static long g(CharSequence text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(String.valueOf(text)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
