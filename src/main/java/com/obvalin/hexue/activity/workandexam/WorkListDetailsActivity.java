/*
 * Shows one homework's details and attempt history, and gates a new attempt with two checks. Every
 * onResume, and every pull-to-refresh, posts request 100. Its response is stored in detail, fills
 * the views and sets noAnswersLeft. Tapping the next button after that first load either shows an
 * out-of-attempts dialog or sends request 101, which asks the server whether now is inside the
 * answering window. The 101 response then shows a dialog or opens the answer page in
 * WebviewActivity. A long press opens ExamAnswerActivity with page_id "1".
 */
package com.obvalin.hexue.activity.workandexam;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.IsAnswerDateBean;
import com.obvalin.hexue.entity.OnlineWorkDetailBean;
import com.obvalin.hexuezaixian.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import adapter.WorkHistoryAdapter;

import app.base.BaseActivity;
import app.core.ListUtils;
import app.dialog.SimpleDialogManager;

import app.config.AppConfig;
import network.request.RequestModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.HtmlUtils;

/**
 * 查看作业详情
 */
public class WorkListDetailsActivity extends BaseActivity {

    public String homeWorkId;
    public String courseOpenId;
    public TextView titleView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView timesView;
    public TextView remarkView;
    public Button nextButton;
    public RecyclerView recyclerView;
    public WorkHistoryAdapter recordAdapter;
    public View recordLayout;
    public SmartRefreshLayout refreshLayout;
    public TextView scoreView;
    public TextView repayTimeView;
    /**
     * Keeps the whole response; it is null until the first request 100 succeeds. Both onClick and
     * the record click listener read it.
     */
    public OnlineWorkDetailBean detail;
    /**
     * Set only from a request 100 response and read only in onClick.
     */
    public boolean noAnswersLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_list_details;
    }

    @Override
    public void initDatas() {
        // Refresh reuses onResume, so the same request 100 runs again. This needs refreshLayout to
        // have been found in initViews first.
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onResume();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new WorkHistoryAdapter(R.layout.item_workexam_record);
        recordAdapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OnlineWorkDetailBean.DataBean.StuHistoryList recordsBean = (OnlineWorkDetailBean.DataBean.StuHistoryList) adapter.data.get(position);
                if (null != recordsBean) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("paperId", recordsBean.id);
                    // Defaults to "0" when the details have not loaded yet; otherwise the server's
                    // isDisplayAnswer value is passed through unchanged.
                    String isDisplayAnswer = "0";
                    if (detail != null && detail.data != null) {
                        isDisplayAnswer = detail.data.isDisplayAnswer;
                    }
                    map.put("isDisplayAnswer", isDisplayAnswer);
                    map.put("baseUrl", AppConfig.getBaseUrl(""));
                    map.put("access_token", HtmlUtils.getAccessToken(WorkListDetailsActivity.this));
                    Intent intent = new Intent(WorkListDetailsActivity.this, WebviewActivity.class);
                    intent.putExtra("url", RequestModel.buildUrl("https://app.resource.example//#/homeworkList", map));
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            }
        };
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        homeWorkId = intent.getStringExtra("homeWorkId");
        courseOpenId = intent.getStringExtra("courseOpenId");
        initBaseTitle("");
        refreshLayout = findViewById(R.id.refreshLayout);
        remarkView = findViewById(R.id.tv_remark);
        titleView = findViewById(R.id.online_exam_homework_title);
        startTimeView = findViewById(R.id.online_exam_homework_start_time);
        endTimeView = findViewById(R.id.online_exam_homework_end_time);
        timesView = findViewById(R.id.online_exam_homework_times);
        nextButton = getView(R.id.online_next_btn);
        // A long press answers in the app's own screen instead of the H5 page.
        nextButton.setOnLongClickListener(v -> { startActivity(new Intent(this, ExamAnswerActivity.class).putExtra("WORK_ID", homeWorkId).putExtra("page_id", "1")); return true; });
        scoreView = findViewById(R.id.tv_score);
        repayTimeView = getView(R.id.tv_repay_time);
        recyclerView = findViewById(R.id.online_exam_recycler);
        recordLayout = findViewById(R.id.rl_record);
    }

    @Override
    public void onError(int requestCode, CommonBean bean) {
        super.onError(requestCode, bean);
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (detail == null) return;
        if (id == R.id.online_next_btn) {
            // Only the attempt count is checked locally. The time window is left to the server, so
            // the answer page opens later from onSuccess with code 101, not here.
            if (noAnswersLeft) {
                SimpleDialogManager.showSimple(this, "", "作答次数已用尽", "", null, null).showDialog();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("courseOpenId", courseOpenId);
                map.put("homeWorkId", homeWorkId);
                // Unlike request 100, which is a POST, this check is sent as a GET.
                getDataByGet(101, "/study/getIsAnswerDate", map, IsAnswerDateBean.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("courseOpenId", courseOpenId);
        map.put("homeWorkId", homeWorkId);
        getDataByPost(100, "/study/detail", map, OnlineWorkDetailBean.class);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        refreshLayout.finishRefresh(true);
        if (requestCode == 100) {
            detail = (OnlineWorkDetailBean) data;
            OnlineWorkDetailBean.DataBean dataBean = detail.data;
            titleView.setText(Html.fromHtml(dataBean.title + "<font color='#999999'><small>（总分" + dataBean.totalScore + "分）</small></font>"));

            if (ListUtils.hasText(dataBean.remark)) {
                remarkView.setText(new StringBuffer().append("").append(dataBean.remark).toString());
                remarkView.setVisibility(View.VISIBLE);
            } else {
                remarkView.setVisibility(View.GONE);
            }
            String endTime = dataBean.endReplyDate;
            String startTime = dataBean.startReplyDate;
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
            repayTimeView.setText(new StringBuffer().append(dataBean.replyTime + "").toString());
            // The score is shown as received, including 0; the exam details screen blanks a zero
            // score instead.
            scoreView.setText(new StringBuffer().append(dataBean.giveScore + "").toString());
            com.google.android.material.internal.c_2.g(endTime);
            com.google.android.material.internal.c_2.g(startTime);
            new Date().getTime();
            int replyCount = dataBean.replyCount;
            int answerCount = dataBean.stuCount;
            int totalCount = dataBean.workTotalCount;
            // For example, stuCount 2 and replyCount 3 show "2/3"; with replyCount -1 only "2" is
            // shown.
            timesView.setText(new StringBuffer().append(answerCount).append(-1 == replyCount ? "" : "/" + replyCount).toString());
            // Attempts count as used up only when there is a limit and stuCount has reached both
            // replyCount and workTotalCount. For example, with replyCount 3 and workTotalCount 5,
            // stuCount 3 gives false and stuCount 5 gives true.
            if (replyCount != -1 && replyCount <= answerCount && totalCount <= answerCount) {
                noAnswersLeft = true;
            } else {
                noAnswersLeft = false;
            }
            //历史记录
            List<OnlineWorkDetailBean.DataBean.StuHistoryList> stuHistoryList = dataBean.stuHistoryList;
            // On an empty history only the layout is hidden; the adapter keeps its earlier list
            // because setList is not called.
            if (ListUtils.isNotEmpty(stuHistoryList)) {
                nextButton.setText("");
                recordLayout.setVisibility(View.VISIBLE);
                recordAdapter.setList(stuHistoryList);
            } else {
                nextButton.setText("");
                recordLayout.setVisibility(View.GONE);
            }
        } else if (requestCode == 101) {
            // A null response ends here without any message, so the tap has no visible effect.
            if (data == null) return;
            IsAnswerDateBean isAnswerDateBean = (IsAnswerDateBean) data;
            // A data value of 0 means the dialog is shown; any other value opens the answer page.
            // Unlike the exam screen, the URL carries no userId.
            if (isAnswerDateBean.getData() == 0) {
                SimpleDialogManager.showSimple(this, "", "不在作答时间范围内", "", null, null).showDialog();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("workId", homeWorkId);
                map.put("access_token", HtmlUtils.getAccessToken(mActivity));
                map.put("baseUrl", AppConfig.getBaseUrl(""));
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("url", RequestModel.buildUrl("https://app.resource.example//#/AnswerQes", map));
                intent.putExtra("title", "");
                intent.putExtra("titleState", false);
                startActivity(intent);
            }
        }

    }
}
