// Stand-in for Tencent IM v2's plain callback (joinGroup).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
