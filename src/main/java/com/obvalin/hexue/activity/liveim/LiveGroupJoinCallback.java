/*
 * Makes sure the current user is in the live room's chat group once the UIKit step it is
 * registered for succeeds. On success it fetches the list of joined groups and looks for
 * activity.liveInfo.groupId. If that ID is found it calls
 * LivePullHexueActivity.onGroupJoined(activity) directly. Otherwise it asks V2TIMManager to join
 * and hands the outcome to JoinGroupCallBack. Either failure shows a long toast with the error
 * code and text.
 */
package com.obvalin.hexue.activity.liveim;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import app.core.ListUtils;
import callback.JoinGroupCallBack;

public class LiveGroupJoinCallback implements IUIKitCallBack {
    /**
     * Supplies the group ID to look for and receives the joined-group result.
     */
    public final LivePullHexueActivity activity;

    public LiveGroupJoinCallback(LivePullHexueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        // 1、获取已加入群列表，判断是否在群中
        // 2、如果不在群中，则加群
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> joinedGroupList) {
                boolean inGroup = false;
                // With no joined groups inGroup stays false and a join is attempted.
                if (ListUtils.isNotEmpty(joinedGroupList)) {
                    for (int i = 0; i < joinedGroupList.size(); i++) {
                        V2TIMGroupInfo v2TIMGroupInfo = joinedGroupList.get(i);
                        // Compares by group ID only and stops at the first match, so duplicate
                        // entries make no difference.
                        if (ListUtils.isEqual(v2TIMGroupInfo.getGroupID(), activity.liveInfo.groupId)) {
                            inGroup = true;
                            break;
                        }
                    }
                }
                if (inGroup) {
                    LivePullHexueActivity.onGroupJoined(activity);
                } else {
                    // The join message is an empty string, and further handling belongs to
                    // JoinGroupCallBack.
                    V2TIMManager.getInstance().joinGroup(activity.liveInfo.groupId, "", new JoinGroupCallBack(activity));
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("获取群列表失败, errCode = " + code + ", errInfo = " + desc);
            }
        });
    }
}
