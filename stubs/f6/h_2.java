// Stands in for the scrambled Gson: h/toJson write JSON, b/c/fromJson read it, all through com.google.gson.Gson.
package f6;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class h_2 {
    private final Gson gson = new Gson();

    public String h(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T b(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T c(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
