// Stand-in for Tencent IM v2's group manager: lists the groups joined through V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        for (String id : V2TIMManager.getInstance().joinedGroups) {
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(id);
            list.add(info);
        }
        callback.onSuccess(list);
    }
}
