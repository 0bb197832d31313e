package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * The app's cache folders, and checks and joins of form texts.
 */
public class CacheUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // At least 8 characters from at least three of: digits, upper case, lower case, other signs.
    public static boolean isPassword(String password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        int kinds = 0;
        String[] patterns = {".*[0-9].*", ".*[A-Z].*", ".*[a-z].*", ".*[^0-9A-Za-z].*"};
        for (String pattern : patterns) {
            if (password.matches(pattern)) {
                kinds++;
            }
        }
        return kinds >= 3;
    }

    // A mainland mobile number: 11 digits starting with 1.
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9][0-9]{9}");
    }

    // The items separated by commas; null gives "".
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static String joinList(List<String> list) {
        return listToString(list);
    }

    public static String joinPaths(List<String> list) {
        return listToString(list);
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    // Internal and external cache together, e.g. "0K", "12.5K", "3.2MB".
    public static String getTotalCacheSize(Context context) {
        double kb = (sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / 1024.0;
        if (kb < 1024) {
            return kb == 0 ? "0K" : String.format("%.1fK", kb);
        }
        double mb = kb / 1024;
        return mb < 1024 ? String.format("%.1fMB", mb) : String.format("%.1fGB", mb / 1024);
    }
}
