// Stand-in for Tencent IM v2's group info bean.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {

    private String groupID;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}
