/*
 * Result of joining an IM group for a live room: on success the activity is handed to
 * LivePullHexueActivity.onGroupJoined, and on failure a long toast shows the SDK's error code and
 * description.
 */
package callback;

import com.obvalin.hexue.activity.liveim.LivePullHexueActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class JoinGroupCallBack implements V2TIMCallback {
    public final LivePullHexueActivity activity;

    public JoinGroupCallBack(LivePullHexueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        LivePullHexueActivity.onGroupJoined(activity);
    }

    @Override
    public void onError(int code, String desc) {
        ToastUtil.toastLongMessage("加群失败, errCode = " + code + ", errInfo = " + desc);
    }
}
