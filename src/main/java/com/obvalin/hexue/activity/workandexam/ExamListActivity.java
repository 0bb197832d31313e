/*
 * Lists the online exams of one course. The course id comes from the launching intent, and the
 * list is fetched on every resume and on pull-to-refresh, which calls onResume. Each successful
 * reply rebuilds the adapter. Tapping an exam opens ExamListDetailsActivity with that exam's paper
 * id and course id.
 */
package com.obvalin.hexue.activity.workandexam;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.core.ListUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.ExamWorkBean;
import com.obvalin.hexuezaixian.R;

import adapter.ExamWorkAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class ExamListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public String courseOpenId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        courseOpenId = intent.getStringExtra("courseOpenId");
        String courseName = intent.getStringExtra("course_name");
        // The title is the course name plus 考试 when a name was passed, otherwise 在线考试.
        initBaseTitle(ListUtils.isNotEmptyText(courseName) ?courseName+"考试":"在线考试");
        recyclerView = findViewById(R.id.online_work_recy);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reruns onResume, which sends the request again; onSuccess or onError
                // then closes the refresh indicator.
                onResume();
            }
        };
    }

    @Override
    public void initDatas() { }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        params.put("courseOpenId",courseOpenId);
        // Sent as request code 200, and the reply is parsed as an ExamWorkBean.
        getDataByPost(200, "/home/getExamPaperList ",params,ExamWorkBean.class);
    }

    @Override
    public void onError(int reqcode, CommonBean e) {
        super.onError(reqcode, e);
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onSuccess(int reqCode, Object o) {
        super.onSuccess(reqCode, o);
        // Every success is treated as the list reply, whatever its request code.
        refreshLayout.finishRefresh(true);
        ExamWorkBean beans = (ExamWorkBean) o;
        final List<ExamWorkBean.DataBean> list = beans.getData();
        // The layout manager and adapter are recreated on each load, so the list shows the latest
        // reply.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExamWorkAdapter adapter = new ExamWorkAdapter(R.layout.item_online_exam, list);
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(ExamListActivity.this, ExamListDetailsActivity.class);
                // list is the final local from this reply, so a click reads the entry that was
                // shown.
                intent.putExtra("examPaperId", list.get(position).examPaperId);
                intent.putExtra("courseOpenId", list.get(position).courseOpenId);
                startActivity(intent);
            }

        };
        recyclerView.setAdapter(adapter);
        // The empty view appears when the reply holds no exams.
        adapter.setEmptyView(R.layout.common_empty_view);
    }
}
