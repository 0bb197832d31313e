// Stand-in for the face verification SDK's error bean.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {

    private final String desc;

    public WbFaceError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
