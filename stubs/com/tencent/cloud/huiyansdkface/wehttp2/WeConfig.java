// Stand-in for the face verification SDK's HTTP settings: taken and dropped, as no request is ever sent.
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeConfig {

    public WeConfig timeout(long connect, long read, long write) {
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        return this;
    }
}
