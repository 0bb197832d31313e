// Stand-in for Tencent IM v2's V2TIMManager: no IM server; groups joined are kept in this process and
// callbacks answer at once.
package com.tencent.imsdk.v2;

import java.util.LinkedHashSet;
import java.util.Set;

public class V2TIMManager {

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    final Set<String> joinedGroups = new LinkedHashSet<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        joinedGroups.add(groupID);
        callback.onSuccess();
    }
}
