// Stand-in for the face verification SDK's HTTP logger: only its levels.
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeLog {

    public enum Level {
        BODY
    }
}
