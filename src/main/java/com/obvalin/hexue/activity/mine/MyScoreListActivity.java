/*
 * Lists the user's scores. initDatas posts to /newApi/getMyScore, and a pull on the refresh layout
 * calls initDatas again. onSuccess gives the returned score list to ScoreListAdapter and redraws
 * it. Both onSuccess and onError end the refresh, with success true or false, so the spinner stops
 * either way.
 */
package com.obvalin.hexue.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ScoreListAdapter;
import app.base.BaseActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.Fragment_Mine_Bean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

/**
 * 我的成绩列表页
 */

public class MyScoreListActivity extends BaseActivity {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView scoreRecycler;
    public ScoreListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_score_list;
    }

    @Override
    public void initDatas() {
        getDataByPost(100, "/newApi/getMyScore", null, Fragment_Mine_Bean.class);
    }

    @Override
    public void initViews() {
        initBaseTitle("我的成绩");
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pulling down repeats the same request, so a refresh replaces the whole list instead of
        // adding to it.
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDatas();
            }
        };

        scoreRecycler = findViewById(R.id.rcv_score);
        scoreRecycler.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ScoreListAdapter(this);
        scoreRecycler.setAdapter(adapter);
        // An empty listener implementation: items get a listener object, but this screen adds no
        // behaviour of its own.
        adapter.listener = new ScoreListAdapter.ScoreItemListener() {};
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        // Called before the tag check, so any successful reply stops the refresh animation.
        refreshLayout.finishRefresh(true);
        if (tag == 100) {
            List<Fragment_Mine_Bean.ScoreListBean> scores = ((Fragment_Mine_Bean) data).getData().getScoreList();
            // The adapter's list is swapped and notifyDataSetChanged redraws every row.
            adapter.scores = scores;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int tag, CommonBean body) {
        super.onError(tag, body);
        refreshLayout.finishRefresh(false);
    }
}
