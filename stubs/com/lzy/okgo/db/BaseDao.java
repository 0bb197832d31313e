// Stands in for OkGo's BaseDao: the base of the app's cache store, made with its database helper (which the store does not read back).
package com.lzy.okgo.db;

import android.database.sqlite.SQLiteOpenHelper;

public class BaseDao<T> {
    public BaseDao(SQLiteOpenHelper helper) {
    }
}
