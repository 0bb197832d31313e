/*
 * Shows the live rooms in a vertical list. initViews builds the list and its adapter, initDatas
 * asks the server for the rooms, and onSuccess hands the room list from the reply to the adapter.
 */
package com.obvalin.hexue.activity.liveim;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.entity.LiveRoomBean;
import com.obvalin.hexuezaixian.R;

import adapter.LiveRoomAdapter;
import app.base.BaseActivity;

/**
 * All live rooms of the student's courses; a tap opens the room's details.
 */
public class LiveListActivity extends BaseActivity {
    /**
     * Created in initViews, so it exists before onSuccess fills it.
     */
    public LiveRoomAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initViews() {
        initBaseTitle("直播");
        RecyclerView recyclerView = getViewNoClickable(R.id.rv_live_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mode 1: every room, spaced apart
        adapter = new LiveRoomAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        // The layout shown in place of rows when there are no rooms.
        adapter.setEmptyView(R.layout.live_empty_view);
    }

    @Override
    public void initDatas() {
        getDataByGet(100, "/live/getLiveList", null, LiveRoomBean.class);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // No request-code check is needed, as 100 is the only request this screen sends.
        adapter.setList(((LiveRoomBean) data).data);
    }
}
