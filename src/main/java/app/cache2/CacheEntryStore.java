/*
 * Maps cache entries to and from rows of the cache table defined in CacheDbHelper, serialising
 * response headers and payload into BLOB columns. A single instance is created lazily through the
 * nested Holder class.
 */
package app.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import app.cache.CacheEntity;
import com.lzy.okgo.db.BaseDao;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.utils.IOUtils;

public class CacheEntryStore extends BaseDao<Object> {

    /**
     * Builds a CacheDbHelper, so OkGo must be initialised before Holder.instance is first touched,
     * or that first access fails.
     */
    private CacheEntryStore() {
        super(new CacheDbHelper());
    }

    public static class Holder {
        public static final CacheEntryStore instance = new CacheEntryStore();
    }


    /**
     * The argument must be a CacheEntity, or the cast throws. The four keys match the cache
     * table's columns.
     */
    public ContentValues toValues(Object t) {
        CacheEntity cacheEntity = (CacheEntity) t;
        ContentValues values = new ContentValues();
        values.put("key", cacheEntity.key);
        values.put("localExpire", cacheEntity.localExpire);
        values.put("head", IOUtils.toByteArray(cacheEntity.responseHeaders));
        values.put("data", IOUtils.toByteArray(cacheEntity.data));
        return values;
    }

    /**
     * Reverses toValues: the BLOBs go back through IOUtils.toObject, and head is cast to
     * HttpHeaders.
     */
    public Object fromCursor(Cursor cursor) {
        CacheEntity<Object> cacheEntity = new CacheEntity<>();
        cacheEntity.key = cursor.getString(cursor.getColumnIndex("key"));
        cacheEntity.localExpire = cursor.getLong(cursor.getColumnIndex("localExpire"));
        cacheEntity.responseHeaders = (HttpHeaders) IOUtils.toObject(cursor.getBlob(cursor.getColumnIndex("head")));
        cacheEntity.data = IOUtils.toObject(cursor.getBlob(cursor.getColumnIndex("data")));
        return cacheEntity;
    }




}
