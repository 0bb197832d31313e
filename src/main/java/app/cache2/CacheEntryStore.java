package app.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import app.cache.CacheEntity;
import codec.CacheCodec;
import http.CacheHeader;
import storage.DbStore;

public class CacheEntryStore extends DbStore {

    private CacheEntryStore() {
        super(new CacheDbHelper());
    }

    public static class Holder {
        public static final CacheEntryStore instance = new CacheEntryStore();
    }


    public ContentValues toValues(Object t) {
        CacheEntity cacheEntity = (CacheEntity) t;
        ContentValues values = new ContentValues();
        values.put("key", cacheEntity.key);
        values.put("localExpire", cacheEntity.localExpire);
        values.put("head", CacheCodec.encode(cacheEntity.responseHeaders));
        values.put("data", CacheCodec.encode(cacheEntity.data));
        return values;
    }

    public Object fromCursor(Cursor cursor) {
        CacheEntity<Object> cacheEntity = new CacheEntity<>();
        cacheEntity.key = cursor.getString(cursor.getColumnIndex("key"));
        cacheEntity.localExpire = cursor.getLong(cursor.getColumnIndex("localExpire"));
        cacheEntity.responseHeaders = (CacheHeader) CacheCodec.decode(cursor.getBlob(cursor.getColumnIndex("head")));
        cacheEntity.data = CacheCodec.decode(cursor.getBlob(cursor.getColumnIndex("data")));
        return cacheEntity;
    }




}
