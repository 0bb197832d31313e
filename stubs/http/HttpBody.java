// Stands in for OkGo's HttpParams: the values of a request by name, sent as a form.
package http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpBody {
    public final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    public void put(String key, String value, boolean replace) {
        List<String> list = values.get(key);
        if (list == null || replace) {
            list = new ArrayList<>();
            values.put(key, list);
        }
        list.add(value);
    }
}
