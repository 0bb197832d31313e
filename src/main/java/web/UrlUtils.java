package web;

import android.webkit.WebResourceRequest;

public class UrlUtils {
    // Whether the requested URL's path ends with suffix, e.g. ".pdf".
    public static boolean hasSuffix(WebResourceRequest request, String suffix) {
        String path = request.getUrl().getPath();
        return path != null && path.toLowerCase().endsWith(suffix);
    }
}
