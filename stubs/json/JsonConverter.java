// Stands in for OkGo's JSON converter: serialize writes an object as JSON through Gson.
package json;

import com.google.gson.Gson;

public class JsonConverter {
    public String serialize(Object src) {
        return new Gson().toJson(src);
    }
}
