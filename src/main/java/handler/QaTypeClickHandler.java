/*
 * Handles a tap on a category row. It puts that row's entry from the activity's typeList into a
 * bundle and opens the question list screen with it. putSerializable only accepts a Serializable
 * value, so the entry type has to implement it.
 */
package handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvalin.hexue.activity.hundredqa.HundredQADetailActivity;
import com.obvalin.hexue.activity.hundredqa.HundredQuestionsAnswersActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Opens the questions of the tapped type.
 */
public class QaTypeClickHandler implements OnItemClickListener {
    public final HundredQuestionsAnswersActivity activity;

    public QaTypeClickHandler(HundredQuestionsAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(activity, HundredQADetailActivity.class);
        Bundle bundle = new Bundle();
        // The key "type result" carries the whole entry, not just its id.
        bundle.putSerializable("type result", activity.typeList.get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
