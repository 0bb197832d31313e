// Stands in for the scrambled HTTP headers (OkGo's HttpHeaders, here http.CacheHeader): b puts a header.
package v7;

import http.CacheHeader;

public class a_2 extends CacheHeader {
    public void b(String name, String value) {
        put(name, value);
    }
}
