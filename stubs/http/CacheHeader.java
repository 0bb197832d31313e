// Stands in for OkGo's HttpHeaders (also named headers.CacheHeader and model.CacheHeader): headers by name.
package http;

import java.util.LinkedHashMap;

public class CacheHeader extends LinkedHashMap<String, String> {
}
