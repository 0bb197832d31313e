// Stands in for OkGo's BaseDao: the base of the app's cache store, holding its database helper.
package storage;

import android.database.sqlite.SQLiteOpenHelper;

public class DbStore {
    public final SQLiteOpenHelper helper;

    public DbStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }
}
