// Stand-in for the face verification SDK's HTTP settings: timeouts in seconds and the log level.
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeConfig {

    public long connectTimeout, readTimeout, writeTimeout;
    public WeLog.Level logLevel;

    public WeConfig timeout(long connect, long read, long write) {
        connectTimeout = connect;
        readTimeout = read;
        writeTimeout = write;
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        logLevel = level;
        return this;
    }
}
