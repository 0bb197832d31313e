/*
 * Gives the video cache proxy the request headers for every URL from one shared static map, so
 * entries put into mMapHeadData apply to all proxied requests.
 */
package com.shuyu.gsyvideoplayer.cache;

import com.danikula.videocache.headers.HeaderInjector;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

public class ProxyCacheUserAgentHeadersInjector implements HeaderInjector {

    public static final Map<String, String> mMapHeadData = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        Debuger.printfLog("****** proxy addHeaders ****** "+mMapHeadData.size());
        return mMapHeadData;
    }
}
