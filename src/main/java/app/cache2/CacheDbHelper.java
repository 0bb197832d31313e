package app.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import network.OkGo;
import table.TableDef;
import app.util.HtmlUtils;

/**
 *Sqlite存储管理
 *
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    public static final Lock lock = new ReentrantLock();

    //tables start
    public TableDef cacheTable;
    public TableDef cookieTable;
    public TableDef downloadTable;
    public TableDef uploadTable;
    //tables end

    public CacheDbHelper() {
        super(requireContext(), "", null, 1);
        cacheTable = new TableDef("cache");
        cookieTable = new TableDef("cookie");
        downloadTable = new TableDef("download");
        uploadTable = new TableDef("upload");

        {

            //建表
            TableDef tableDef = cacheTable;
            TableColumn tableColumn = new TableColumn("key", "VARCHAR", true, true);//CacheEntity
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "localExpire", "INTEGER");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "head", "BLOB");
            tableColumn = ColumnUtil.addColumn(tableDef.columns, tableColumn, "data", "BLOB");
            tableDef.columns.add(tableColumn);
        }

        {   //建表
            TableDef tableDef = cookieTable;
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
            TableDef tableDef = downloadTable;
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
            TableDef tableDef = uploadTable;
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

    private static Context requireContext() {
        OkGo okGo = OkGo.Holder.instance;
        Objects.requireNonNull(okGo.context, "please call OkGo.getInstance().init() first in application!");
        return okGo.context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(cacheTable.toSql());
        db.execSQL(cookieTable.toSql());
        db.execSQL(downloadTable.toSql());
        db.execSQL(uploadTable.toSql());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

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
