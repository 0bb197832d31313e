/*
 * Handles a tap on a question row. It copies that question and its answer into a two-item list,
 * question first and answer second, and starts the content screen with that list in a bundle.
 */
package handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvalin.hexue.activity.hundredqa.HundredQAContentActivity;
import com.obvalin.hexue.activity.hundredqa.HundredQADetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Opens the tapped question with its answer.
 */
public class QaQuestionClickHandler implements OnItemClickListener {
    public final HundredQADetailActivity activity;

    public QaQuestionClickHandler(HundredQADetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ArrayList<String> content = new ArrayList<>();
        // position indexes questionList directly, so that list must be the one the adapter shows.
        content.add(activity.questionList.get(position).getQuestion());
        content.add(activity.questionList.get(position).getAnswer());
        Intent intent = new Intent(activity, HundredQAContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("content_qa_list", content);
        // A flag is sent under the key "content show text" alongside the list; the key contains
        // spaces, so the receiving screen must use exactly the same string.
        bundle.putBoolean("content show text", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
