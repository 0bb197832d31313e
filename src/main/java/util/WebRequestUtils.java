/*
 * Checks whether the full URL text of a WebView request contains the given text.
 */
package util;

import android.webkit.WebResourceRequest;

public class WebRequestUtils {
    public static boolean urlContains(WebResourceRequest request, String text) {
        return request.getUrl().toString().contains(text);
    }
}
