/*
 * Opens a room from the LivePlayerIMBean passed in the "liveInfo" extra. initViews reads it and
 * sets the title from it. initDatas fills the course and remark texts, shows an entering status
 * and signs in to TUIKit with the stored user id and the room's userSig.
 */
package com.obvalin.hexue.activity.liveim;

import com.obvalin.hexue.entity.LivePlayerIMBean;
import com.obvalin.hexuezaixian.R;
import com.tencent.qcloud.tim.uikit.TUIKit;

import app.base.BaseActivity;
import app.core.SpUtils;

// The live room: the stream is not played (stand-in player); the student signs in to IM and joins the room's group.
public class LivePullHexueActivity extends BaseActivity {
    public LivePlayerIMBean liveInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_pull;
    }

    @Override
    public void initViews() {
        liveInfo = (LivePlayerIMBean) getIntent().getSerializableExtra("liveInfo");
        initBaseTitle(liveInfo.name);
    }

    @Override
    public void initDatas() {
        setTVText(liveInfo.courseName, R.id.tv_live_pull_course);
        setTVText(liveInfo.remark, R.id.tv_live_pull_remark);
        setTVText("正在进入直播间", R.id.tv_live_pull_status);
        TUIKit.login(SpUtils.getString(this, "userId", ""), liveInfo.userSig, new LiveGroupJoinCallback(this));
    }

    /**
     * Static and given the activity, so code that holds only the activity reference can switch the
     * status to the joined text.
     */
    public static void onGroupJoined(LivePullHexueActivity activity) {
        activity.setTVText("已进入直播间", R.id.tv_live_pull_status);
    }
}
