/*
 * Lists a course's online homework and opens WorkListDetailsActivity for the tapped item.
 * initViews reads courseOpenId, hooks pull-to-refresh to initDatas and builds a first adapter
 * through loadWorks(null). initDatas posts request 100. onSuccess hands the response to loadWorks,
 * which rebuilds the adapter with the new list. Both onSuccess and onError stop the refresh
 * indicator.
 */
package com.obvalin.hexue.activity.workandexam;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.ExamWorkBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;
import java.util.List;

import adapter.ExamWorkStatusAdapter;

import app.base.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 在线作业列表
 */
public class WorkListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public String courseOpenId;
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the last loaded list, so loadWorks(null) redisplays whatever was loaded before.
     */
    public List<ExamWorkBean.DataBean> works;
    public static final int INITIAL_PAGE = 0;

    @Override
    public void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseOpenId", courseOpenId);
        // The whole list is fetched in one request; a refresh repeats this same request.
        getDataByPost(100, "/home/getHomeworkList", map, ExamWorkBean.class);
    }

    @Override
    public void initViews() {
        initBaseTitle("");
        courseOpenId = getIntent().getStringExtra("courseOpenId");
        recyclerView = findViewById(R.id.online_work_recy);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDatas();
            }
        };
        // At this point works is still null, so the list shows the empty view until request 100
        // returns.
        loadWorks(null);
    }

    /**
     * Every call creates a new layout manager, adapter and click listener rather than updating the
     * existing adapter.
     */
    public final void loadWorks(ExamWorkBean examWorkBean) {
        if (null != examWorkBean) {
            works = examWorkBean.getData();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExamWorkStatusAdapter adapter = new ExamWorkStatusAdapter(R.layout.item_online_work, works);
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ExamWorkBean.DataBean bean = (ExamWorkBean.DataBean) adapter.data.get(position);
                if (null != bean) {
                    Intent intent = new Intent();
                    intent.setClass(WorkListActivity.this, WorkListDetailsActivity.class);
                    // The item's homeId is sent under the "homeWorkId" key, which is the key
                    // WorkListDetailsActivity reads.
                    intent.putExtra("homeWorkId", bean.homeId);
                    intent.putExtra("courseOpenId", bean.courseOpenId);
                    startActivity(intent);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_empty_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    public void onError(int requestCode, CommonBean bean) {
        super.onError(requestCode, bean);
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        refreshLayout.finishRefresh(true);
        // The response is cast to ExamWorkBean without checking requestCode; this class only ever
        // sends request 100.
        loadWorks((ExamWorkBean) data);
    }
}
