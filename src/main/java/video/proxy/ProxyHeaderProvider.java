package video.proxy;

import com.danikula.videocache.headers.HeaderInjector;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

public class ProxyHeaderProvider implements HeaderInjector {

    public static final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        Debuger.printfLog("****** proxy addHeaders ****** "+headers.size());
        // Returns the shared static map itself for every URL, so edits reach all later requests.
        return headers;
    }
}
