// Stand-in for the face verification SDK's HTTP client: hands out its settings only, sends nothing.
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeOkHttp {

    private final WeConfig config = new WeConfig();

    public WeConfig config() {
        return config;
    }
}
