// Stands in for OkGo's HttpHeaders: headers by name (serializable, as the cache stores them).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
