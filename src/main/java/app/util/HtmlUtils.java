package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import auth.TokenStore;

import com.lzy.okgo.db.TableEntity;

/**
 * Helpers for the HTML of question titles and H5 pages; also the cache database's table check.
 */
public class HtmlUtils {

    public static String getAccessToken(Context context) {
        return TokenStore.getToken(context);
    }

    // Question title HTML as sent, with escaped tags turned back into tags; null gives "".
    public static String decode(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    public static String formatHtml(String html) {
        return decode(html);
    }

    // Name of a question type code, as ExamAnswerActivity picks the fragments.
    public static CharSequence label(String type) {
        if ("1".equals(type)) {
            return "单选题";
        } else if ("2".equals(type)) {
            return "多选题";
        } else if ("3".equals(type)) {
            return "判断题";
        } else if ("4".equals(type)) {
            return "填空题";
        } else if ("14".equals(type)) {
            return "材料分析题";
        }
        return "";
    }

    public static CharSequence getQuestionTypeName(String type) {
        return label(type);
    }

    public static CharSequence getTypeName(String type) {
        return label(type);
    }

    public static boolean tableExists(SQLiteDatabase db, TableEntity table) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table.tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
