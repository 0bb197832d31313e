/*
 * Converts objects to and from JSON through one Gson instance per parser; fromJson takes a Type
 * for generic targets such as lists, while parse takes a Class.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's JSON helper, on Gson.
 */
public class JsonParser {
    public Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
