/*
 * Shows one exam paper's details and past attempts, and decides whether a new attempt may start.
 * initViews reads examPaperId and courseOpenId from the intent and binds the views. initDatas
 * wires the record list. Every onResume, and every pull-to-refresh (which calls onResume), posts
 * request 100 for the paper info. onSuccess stores detail, fills the views and sets three flags:
 * not started, ended and attempts used up. onClick reads those flags and either shows a dialog or
 * opens the answer page in WebviewActivity; a long press opens ExamAnswerActivity instead.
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
import com.obvalin.hexue.entity.OnlineExamDetailBean;
import com.obvalin.hexuezaixian.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import adapter.ExamRecordAdapter;

import app.base.BaseActivity;
import app.core.ListUtils;
import app.core.NumberUtil;
import app.core.SpUtils;
import app.dialog.SimpleDialogManager;

import app.config.AppConfig;
import network.request.RequestModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.HtmlUtils;

public class ExamListDetailsActivity extends BaseActivity {
    public TextView titleView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView timesView;
    public TextView scoreView;
    public TextView remarkView;
    public TextView explanationView;

    public Button nextButton;
    public RecyclerView recyclerView;
    public ExamRecordAdapter recordAdapter;
    public View recordLayout;
    public SmartRefreshLayout refreshLayout;
    public TextView repayTimeView;
    /**
     * Null until the first successful request 100, and onClick does nothing while it is null, so
     * the button is inert before the first load.
     */
    public OnlineExamDetailBean.DataBean detail;

    public String examPaperId;
    public String courseOpenId;
    /**
     * The three flags are recomputed from the latest response in onSuccess and only read in
     * onClick.
     */
    public boolean answerFull;
    public boolean answerEnded;
    public boolean answerNotStarted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list_details;
    }

    @Override
    public void initDatas() {
        // This relies on recyclerView having already been found in initViews, otherwise the call
        // fails on a null field.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ExamRecordAdapter(R.layout.item_workexam_record);
        // Tapping a past record opens the homework list page in the webview with isDisplayAnswer
        // always "1". WorkListDetailsActivity instead takes this value from its response.
        recordAdapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is fetched by position from the adapter's data and cast to a record; a
                // null entry is ignored.
                OnlineExamDetailBean.DataBean.RecordsBean recordsBean = (OnlineExamDetailBean.DataBean.RecordsBean) adapter.data.get(position);
                if (null != recordsBean) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("paperId", recordsBean.getId());
                    map.put("isDisplayAnswer", "1");
                    map.put("baseUrl", AppConfig.getBaseUrl(""));
                    map.put("access_token", HtmlUtils.getAccessToken(ExamListDetailsActivity.this));
                    Intent intent = new Intent(ExamListDetailsActivity.this, WebviewActivity.class);
                    intent.putExtra("url", RequestModel.buildUrl("https://app.resource.example//#/homeworkList", map));
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            }
        };
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void initViews() {
        examPaperId = getIntent().getStringExtra("examPaperId");
        courseOpenId = getIntent().getStringExtra("courseOpenId");
        initBaseTitle("");
        remarkView = findViewById(R.id.tv_remark);
        explanationView = findViewById(R.id.tv_explanation);
        titleView = findViewById(R.id.online_exam_homework_title);
        startTimeView = findViewById(R.id.online_exam_homework_start_time);
        endTimeView = findViewById(R.id.online_exam_homework_end_time);
        timesView = findViewById(R.id.online_exam_homework_times);
        scoreView = findViewById(R.id.tv_score);
        nextButton = getView(R.id.online_next_btn);
        // A long press answers in the app's own screen instead of the H5 page.
        nextButton.setOnLongClickListener(v -> { startActivity(new Intent(this, ExamAnswerActivity.class).putExtra("WORK_ID", examPaperId).putExtra("page_id", "2")); return true; });
        repayTimeView = getView(R.id.tv_repay_time);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh reuses onResume so the same request 100 runs. The spinner is stopped in
        // onSuccess or onError.
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ExamListDetailsActivity.this.onResume();
            }
        };

        recyclerView = findViewById(R.id.online_exam_recycler);
        recordLayout = findViewById(R.id.rl_record);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (detail == null) return;
        switch (id) {
            case R.id.online_next_btn:
                // Only one message is shown, by precedence: not started, then ended, then attempts
                // used up. For example, a paper whose start is in the future and whose attempts
                // are used up shows "考试时间未到".
                if (answerFull || answerEnded || answerNotStarted) {
                    String message;
                    if (answerNotStarted) {
                        message = "考试时间未到";
                    } else if (answerEnded) {
                        message = "考试时间已截止";
                    } else {
                        message = "考试次数已用尽";
                    }
                    SimpleDialogManager.showSimple(this, "", message, "", null, null).showDialog();
                } else {
                    // The answer page receives the paper id, the userId stored in SpUtils (empty
                    // if none), the access token and the base URL, all passed to
                    // RequestModel.buildUrl.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workId", examPaperId);
                    map.put("userId", SpUtils.getString(mActivity, "userId", ""));
                    map.put("access_token", HtmlUtils.getAccessToken(mActivity));
                    map.put("baseUrl", AppConfig.getBaseUrl(""));
                    Intent intent = new Intent(mActivity, WebviewActivity.class);
                    intent.putExtra("url", RequestModel.buildUrl("https://app.resource.example//#/AnswerQes", map));
                    intent.putExtra("title", "");
                    intent.putExtra("titleState", false);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, CommonBean bean) {
        super.onError(requestCode, bean);
        // Any failed request stops the refresh indicator as unsuccessful, so it does not spin
        // forever.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("courseOpenId", courseOpenId);
        map.put("examPaperId", examPaperId);
        // Request code 100 must match the check in onSuccess, or the response is ignored apart
        // from ending the refresh.
        getDataByPost(100, "/home/getExamPaperInfo ", map, OnlineExamDetailBean.class);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // The refresh is finished as successful for every request code, before the code is
        // checked.
        refreshLayout.finishRefresh(true);
        if (requestCode == 100) {
            detail = ((OnlineExamDetailBean) data).data;
            // The total score is appended to the paper name in small grey text through
            // Html.fromHtml.
            titleView.setText(Html.fromHtml(detail.name + "<font color='#999999'><small>（总分" + detail.totalScore + "分）</small></font>"));

            if (ListUtils.hasText(detail.remark)) {
                remarkView.setText(new StringBuffer().append("").append(detail.remark).toString());
                remarkView.setVisibility(View.VISIBLE);
            } else {
                remarkView.setVisibility(View.GONE);
            }
            startTimeView.setText(detail.startReplyDate);
            endTimeView.setText(detail.endReplyDate);
            repayTimeView.setText(new StringBuffer().append(detail.replyTime + "").toString());
            // A given score that parses to exactly 0.0 is shown as blank, so a zero score and no
            // score look the same.
            if (0.0 == NumberUtil.parseNumber(detail.giveScore).doubleValue())
                scoreView.setText("");
            else
                scoreView.setText(new StringBuffer().append(detail.giveScore).append("").toString());

            // The values returned for the start and end dates are compared below with the current
            // time in epoch milliseconds.
            long startTime = com.google.android.material.internal.c_2.g(detail.startReplyDate);
            long endTime = com.google.android.material.internal.c_2.g(detail.endReplyDate);
            long currentTime = new Date().getTime();
            // Each time bound is exclusive: the paper counts as not started only when now is
            // strictly before the start, and as ended only when now is strictly after the end. A
            // time exactly equal to either bound stays open.
            if (currentTime < startTime) {
                answerNotStarted = true;
            } else {
                answerNotStarted = false;
            }

            if (currentTime > endTime) {
                answerEnded = true;
            } else {
                answerEnded = false;
            }

            // A replyCount of -1 means no limit: only the answer count is shown and answerFull
            // stays false. Otherwise, for example, answerCount 3 and replyCount 3 show "3/3" and
            // set answerFull.
            if (-1 == detail.replyCount) {
                timesView.setText(detail.answerCount + "");
                answerFull = false;
            } else {
                timesView.setText(detail.answerCount + "/" + detail.replyCount);
                if (detail.answerCount >= detail.replyCount) {
                    answerFull = true;
                } else {
                    answerFull = false;
                }
            }
            List<OnlineExamDetailBean.DataBean.RecordsBean> recordsBeans = detail.records;
            // When the new response has no records, only the layout is hidden. The adapter keeps
            // its previous list because setList is not called.
            if (ListUtils.isNotEmpty(recordsBeans)) {
                nextButton.setText("");
                recordLayout.setVisibility(View.VISIBLE);
                recordAdapter.setList(recordsBeans);
            } else {
                nextButton.setText("");
                recordLayout.setVisibility(View.GONE);
            }

            // isCanAnswer from the server enables or disables the button independently of the
            // three local flags, and shows the server's explanation when answering is not allowed.
            if (detail.isCanAnswer) {
                nextButton.setEnabled(true);
                explanationView.setVisibility(View.GONE);
            } else {
                nextButton.setEnabled(false);
                explanationView.setVisibility(View.VISIBLE);
                explanationView.setText(detail.explanation);

            }

        }
    }
}
