/*
 * Handles taps on score rows. When the owning adapter has a listener set, it opens the score
 * detail screen with the row's score id, course name and score packed in a bundle. The adapter's
 * context is cast to MyScoreListActivity, so the adapter must be built with that activity as its
 * context.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvalin.hexue.activity.mine.MyScoreDetailActivity;
import com.obvalin.hexue.activity.mine.MyScoreListActivity;
import com.obvalin.hexue.entity.Fragment_Mine_Bean;

/**
 * @Description 成绩列表item点击监听
 */
public class ScoreClickListener implements View.OnClickListener {
    public final ScoreListAdapter adapter;
    public final Fragment_Mine_Bean.ScoreListBean bean;

    public ScoreClickListener(ScoreListAdapter adapter, Fragment_Mine_Bean.ScoreListBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time rather than at construction, so setting it after
        // binding still enables navigation; with no listener set, taps do nothing.
        ScoreListAdapter.ScoreItemListener listener = adapter.listener;
        if (listener != null) {
            MyScoreListActivity activity = (MyScoreListActivity) adapter.context;
            Intent intent = new Intent(activity, MyScoreDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("scoreID", bean.getId());
            bundle.putString("CourseNam", bean.getCourseName());
            bundle.putString("getScore", bean.getScore());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
