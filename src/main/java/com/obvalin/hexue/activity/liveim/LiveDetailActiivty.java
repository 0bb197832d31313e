/*
 * Loads one live room with request code 100, fills the name, course, teacher, time and
 * introduction texts from the answer, and keeps the room in detail. The enter button works only
 * after that answer arrives: it checks the room's status and copies its fields into a
 * LivePlayerIMBean for LivePullHexueActivity.
 */
package com.obvalin.hexue.activity.liveim;

import android.content.Intent;

import com.obvalin.hexue.entity.LiveDetailBean;
import com.obvalin.hexue.entity.LivePlayerIMBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

import app.base.BaseActivity;

/**
 * A live room's details, for the room id the list passes; while the room is live ("1") it can be
 * entered.
 */
public class LiveDetailActiivty extends BaseActivity {
    public LiveDetailBean.Data detail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initViews() {
        initBaseTitle("直播详情");
        setTVText("进入直播", getView(R.id.tv_live_detail_enter));
    }

    @Override
    public void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra(""));
        getDataByGet(100, "/live/getLiveInfo", params, LiveDetailBean.class, true);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        detail = ((LiveDetailBean) data).data;
        // When the answer has no data, detail becomes null and the enter button does nothing.
        if (detail != null) {
            setTVText(detail.name, R.id.tv_live_detail_name);
            setTVText(detail.courseName, R.id.tv_live_detail_course);
            setTVText(detail.teacherName, R.id.tv_live_detail_teacher);
            // Shown as the start date, two spaces, then the start and end times joined by a dash.
            setTVText(detail.startDate + "  " + detail.startTime + "-" + detail.endTime, R.id.tv_live_detail_time);
            setTVText(detail.introduction, R.id.tv_live_detail_introduction);
        }
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_live_detail_enter && detail != null) {
            // Only status "1" lets the user in; any other value, null included, gives the not-live
            // toast.
            if (!"1".equals(detail.status)) {
                toast("当前不在直播中");
                return;
            }
            // The player receives the pull URL, IM group id and user signature along with the
            // display fields, all under the extra "liveInfo".
            LivePlayerIMBean liveInfo = new LivePlayerIMBean();
            liveInfo.id = detail.id;
            liveInfo.name = detail.name;
            liveInfo.courseName = detail.courseName;
            liveInfo.status = detail.status;
            liveInfo.pullURL = detail.pullURL;
            liveInfo.groupId = detail.groupId;
            liveInfo.userSig = detail.userSig;
            liveInfo.remark = detail.remark;
            startActivity(new Intent(this, LivePullHexueActivity.class).putExtra("liveInfo", liveInfo));
        }
    }
}
