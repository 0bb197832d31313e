/*
 * Defines in code the columns of four SQLite tables (cache, cookie, download and upload) and
 * creates them when the database is first opened. The constructor fills each TableEntity's column
 * list through ColumnUtil.addColumn. onCreate then passes each definition's buildTableString
 * result to execSQL. Any version change, up or down, drops all four tables and calls onCreate
 * again, so stored rows are discarded rather than migrated. The context comes from OkGo, which has
 * to be initialised before the first instance is built.
 */
package app.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.TableEntity;
import app.util.HtmlUtils;

/**
 *Sqlite存储管理
 *
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Static, so every CacheDbHelper instance shares this one lock.
     */
    public static final Lock lock = new ReentrantLock();

    //tables start
    public TableEntity cacheTable;
    public TableEntity cookieTable;
    public TableEntity downloadTable;
    public TableEntity uploadTable;
    //tables end

    public CacheDbHelper() {
        // requireContext is static because no instance method can run before super() returns.
        // Version 1 is the schema version the platform compares with the stored one to choose
        // between onUpgrade and onDowngrade.
        super(requireContext(), "", null, 1);
        cacheTable = new TableEntity("cache");
        cookieTable = new TableEntity("cookie");
        downloadTable = new TableEntity("download");
        uploadTable = new TableEntity("upload");

        {

            //建表
            TableEntity tableDef = cacheTable;
            // Each addColumn call appends the column passed in and returns a new pending one, so
            // the list lags one column behind the chain. Here key (primary key, not null) is
            // appended by the localExpire call, localExpire by the head call and head by the data
            // call. data is appended only by the explicit add below, giving key, localExpire,
            // head, data. These names must match the keys CacheEntryStore reads and writes.
            TableColumn tableColumn = new TableColumn("key", "VARCHAR", true, true);//CacheEntity
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "localExpire", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "head", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "data", "BLOB");
            // Appends the last pending column; without this line the final column of each chain
            // would never reach its table.
            tableDef.columns.add(tableColumn);
        }

        {   //建表
            TableEntity tableDef = cookieTable;
            // No column in this table is built with the primary-key or not-null flags.
            TableColumn tableColumn = new TableColumn("host", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "name", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "domain", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "cookie", "BLOB");
            tableDef.columns.add(tableColumn);
            //index
            tableColumn = new TableColumn("host", "name", "domain");
            tableDef.columns.add(tableColumn);
        }

        {
            //建表
            TableEntity tableDef = downloadTable;
            // The download and upload definitions are column-for-column identical: tag as the
            // not-null primary key, followed by fourteen more columns.
            TableColumn tableColumn = new TableColumn("tag", "VARCHAR", true, true);
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "url", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "folder", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "filePath", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "fileName", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "fraction", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "totalSize", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "currentSize", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "status", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "priority", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "date", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "request", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "extra1", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "extra2", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "extra3", "BLOB");
            tableDef.columns.add(tableColumn);
        }

        {   //建表
            TableEntity tableDef = uploadTable;
            TableColumn tableColumn = new TableColumn("tag", "VARCHAR", true, true);
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "url", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "folder", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "filePath", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "fileName", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "fraction", "VARCHAR");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "totalSize", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "currentSize", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "status", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "priority", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "date", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "request", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "extra1", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "extra2", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "extra3", "BLOB");
            tableDef.columns.add(tableColumn);
        }
    }

    /**
     * If OkGo holds no context, Objects.requireNonNull throws NullPointerException with the init
     * message, so no helper is built without one.
     */
    private static Context requireContext() {
        OkGo okGo = OkGo.getInstance();
        Objects.requireNonNull(okGo.getContext(), "please call OkGo.getInstance().init() first in application!");
        return okGo.getContext();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs one CREATE statement per table, using the column lists assembled in the
        // constructor.
        db.execSQL(cacheTable.buildTableString());
        db.execSQL(cookieTable.buildTableString());
        db.execSQL(downloadTable.buildTableString());
        db.execSQL(uploadTable.buildTableString());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Replaces the platform default for downgrades, which throws, with the same
        // drop-and-recreate as an upgrade. Opening with a lower version therefore wipes the four
        // tables instead of failing.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Each drop is guarded by HtmlUtils.tableExists and also uses IF EXISTS. The tables are
     * dropped before onCreate so that it rebuilds them from the current definitions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop tables
        if (HtmlUtils.tableExists(db, cacheTable)) db.execSQL("DROP TABLE IF EXISTS cache");
        if (HtmlUtils.tableExists(db, cookieTable)) db.execSQL("DROP TABLE IF EXISTS cookie");
        if (HtmlUtils.tableExists(db, downloadTable)) db.execSQL("DROP TABLE IF EXISTS download");
        if (HtmlUtils.tableExists(db, uploadTable)) db.execSQL("DROP TABLE IF EXISTS upload");
        //onCreate
        onCreate(db);
    }

}
