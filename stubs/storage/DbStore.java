// Stands in for OkGo's BaseDao: the base of the app's cache store, made with its database helper (which the store does not read back).
package storage;

import android.database.sqlite.SQLiteOpenHelper;

public class DbStore {
    public DbStore(SQLiteOpenHelper helper) {
    }
}
