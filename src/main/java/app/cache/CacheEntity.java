/*
 * Holds one cached response: its key, the response headers, a payload of type T, a local expiry
 * time and a validity flag. toString prints every field except valid.
 */
package app.cache;

import java.io.Serializable;

import com.lzy.okgo.model.HttpHeaders;

public class CacheEntity<T> implements Serializable {
    public String key;
    public HttpHeaders responseHeaders;
    public T data;
    public long localExpire;
    public boolean valid;

    @Override
    public String toString() {
        return "CacheEntity{" + "key='" + key + '\'' + ", responseHeaders=" + responseHeaders +
                ", data=" + data + ", localExpire=" + localExpire + '}';
    }
}
