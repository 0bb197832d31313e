/*
 * Shows one course score. initViews reads the score id and course name from the intent, and
 * initDatas posts the id to /common/getScoreInfo. onSuccess fills the total and the four part
 * scores, and picks a pass or fail tag and colour from the total. The exam records from the same
 * reply are kept and listed in a bottom dialog when the exam record view is tapped.
 */
package com.obvalin.hexue.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.core.CacheUtils;
import app.core.ListUtils;
import app.core.NumberUtil;
import app.dialog.BottomListDialog;

import com.obvalin.hexue.entity.MyScoreBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyScoreDetailActivity extends BaseActivity {
    public String scoreId, courseName;
    public TextView releaseScoreView, releaseNameView, offlineScoreView, interactiveScoreView, homeworkScoreView, examScoreView;
    public ImageView scoreTagView;
    /**
     * Exam records from the last reply; null until onSuccess runs, and the record dialog only
     * opens when this list has items.
     */
    public List<MyScoreBean.RecordList> records;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_score;
    }

    @Override
    public void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        // scoreId comes from the extras read in initViews, so the request only carries it if
        // initViews has already run.
        params.put("scoreId", scoreId);
        getDataByPost(100, "/common/getScoreInfo", params, MyScoreBean.class);
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scoreId = bundle.getString("scoreID");
            // The extra keys "scoreID" and "CourseNam" must match the keys the launching screen
            // uses, character for character.
            courseName = bundle.getString("CourseNam");
        }

        initBaseTitle("成绩详情");

        releaseScoreView = findViewById(R.id.mine_release_score);
        releaseNameView = findViewById(R.id.mine_release_name);
        offlineScoreView = findViewById(R.id.tv_off_score);
        interactiveScoreView = findViewById(R.id.tv_on_interaction);
        examScoreView = findViewById(R.id.tv_exam_score);
        homeworkScoreView = findViewById(R.id.tv_on_job);
        scoreTagView = findViewById(R.id.iv_score_tag);

        // The tag stays hidden until a reply with a non-empty score shows it.
        scoreTagView.setVisibility(View.GONE);

        getView(R.id.tv_exam_record);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_exam_record) { //考试记录
            // With no records, or before the reply has arrived, the tap does nothing.
            if (ListUtils.isNotEmpty(records)) {
                final List<String> list = new ArrayList<>();
                for (MyScoreBean.RecordList record : records) {
                    // Each line reads title, a colon, four spaces and the score, e.g. "Final:
                    // 85".
                    list.add(record.title + ":    " + record.score);
                }

                BottomListDialog bottomListDialog = new BottomListDialog(mActivity);
                bottomListDialog.setOptions(list);
                bottomListDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        MyScoreBean myScoreBean = (MyScoreBean) data;
        MyScoreBean.DataBean scoreData = myScoreBean.data;
        records = scoreData.list;

        // The course name comes from the intent, not from the reply.
        releaseNameView.setText(courseName);
        String score = scoreData.score;
        releaseScoreView.setText(score);
        if (!CacheUtils.isEmpty(score)) { //成绩不为空
            double currentScore = NumberUtil.parseDouble(score);
            scoreTagView.setVisibility(View.VISIBLE);
            // 60 is the pass mark: "60" shows the qualified tag in green, while "59.5" shows the
            // failed tag in red.
            if (currentScore >= 60) { //合格
                scoreTagView.setImageResource(R.mipmap.icon_score_qualified);
                releaseScoreView.setTextColor(ContextCompat.getColor(this, R.color.tv_color_green));
            } else { //不合格
                scoreTagView.setImageResource(R.mipmap.icon_score_flunk);
                releaseScoreView.setTextColor(ContextCompat.getColor(this, R.color.tv_color_red));
            }
        } else {
            // An empty score hides the tag and shows the score text in grey.
            scoreTagView.setVisibility(View.GONE);
            releaseScoreView.setTextColor(ContextCompat.getColor(this, R.color.tv_color_99));
        }

        offlineScoreView.setText(scoreData.offlineScore);
        interactiveScoreView.setText(scoreData.interactiveScore);
        homeworkScoreView.setText(scoreData.homeworkScore);
        examScoreView.setText(scoreData.examScore);
    }
}
