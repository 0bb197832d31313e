// Stands in for the video cache's header injector: the headers to send with the request for a URL.
package videocache;

import java.util.Map;

public interface HeaderProvider {

    Map<String, String> addHeaders(String url);
}
